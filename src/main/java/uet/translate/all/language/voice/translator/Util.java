/*
 * Helper reached through the single instance from of(), for form-encoding text as UTF-8 and
 * checking network connectivity.
 */
package uet.translate.all.language.voice.translator;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Util {
    private static final Util INSTANCE = new Util();

    public static Util of() {
        return INSTANCE;
    }

    public String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch only satisfies the checked exception.
            throw new RuntimeException(e);
        }
    }

    public boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
