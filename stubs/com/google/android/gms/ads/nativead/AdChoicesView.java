/* Stand-in for Google Mobile Ads, which is not served here: answers each load on the main thread with a plain test ad. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context) {
        super(context);
    }
}
