/*
 * Base for screens that need a ready-built ad request and a network check through Util.
 */
package uet.translate.all.language.voice.translator;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;

public class BaseActivity extends AppCompatActivity {
    public AdRequest adRequest = new AdRequest.Builder().build();

    public boolean checkForInternet() {
        return Util.of().isNetworkAvailable(this);
    }
}
