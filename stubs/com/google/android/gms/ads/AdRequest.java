/* Stand-in for Google Mobile Ads, which is not served here: answers each load on the main thread with a plain test ad. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    /** Loads still to fail; only a test sets it. */
    public static int failingLoads = 0;

    public AdRequest(Builder builder) {
    }

    /** Answers a load on the main thread: loaded, or failed while failingLoads is above zero. */
    public static void answer(Runnable loaded, Runnable failed) {
        // The real AdRequest has no such counter.
        boolean fail = failingLoads > 0;
        if (fail) {
            failingLoads--;
        }
        new Handler(Looper.getMainLooper()).post(fail ? failed : loaded);
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
