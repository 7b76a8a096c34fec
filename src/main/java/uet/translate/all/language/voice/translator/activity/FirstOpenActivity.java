package uet.translate.all.language.voice.translator.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import uet.translate.all.language.voice.translator.AppOpenManager;
import uet.translate.all.language.voice.translator.BaseActivity;
import uet.translate.all.language.voice.translator.MainActivity;
import uet.translate.all.language.voice.translator.R;
import uet.translate.all.language.voice.translator.adapter.FirstOpenPagerAdapter;
import uet.translate.all.language.voice.translator.ads.FirstOpenAdLoadCallback;
import uet.translate.all.language.voice.translator.fragment.IntroPageFourFragment;
import uet.translate.all.language.voice.translator.fragment.IntroPageOneFragment;
import uet.translate.all.language.voice.translator.fragment.IntroPageThreeFragment;
import uet.translate.all.language.voice.translator.fragment.IntroPageTwoFragment;

/**
 * Onboarding screen that shows four intro pages in a pager, then hands off to MainActivity; an
 * app-open ad load is started on creation.
 */
public class FirstOpenActivity extends BaseActivity {

    public ViewPager2 pager;
    /**
     * Holds the live instance so other classes can call nextPage or goToHome; it is cleared when
     * that instance is destroyed.
     */
    public static FirstOpenActivity instance;
    public AppOpenAd appOpenAd;

    public void nextPage(){
        // Moves one page forward; on the last of the four pages the index goes past the end.
        pager.setCurrentItem(pager.getCurrentItem()+1);
    }



    public synchronized void goToHome() {
        // The flag is set before starting MainActivity, so AppOpenManager sees an ad as already
        // showing during the switch.
        AppOpenManager.isShowingAd = true;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_open);
        pager = findViewById(R.id.view_pager);
        FirstOpenPagerAdapter adapter = new FirstOpenPagerAdapter(this);
        IntroPageOneFragment page1 = new IntroPageOneFragment();
        adapter.fragments.add(page1);
        IntroPageTwoFragment page2 = new IntroPageTwoFragment();
        adapter.fragments.add(page2);
        IntroPageThreeFragment page3 = new IntroPageThreeFragment();
        adapter.fragments.add(page3);
        IntroPageFourFragment page4 = new IntroPageFourFragment();
        adapter.fragments.add(page4);
        pager.setAdapter(adapter);
        instance = this;
        // pages are advanced only from code
        pager.setUserInputEnabled(false);
        try {
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(this, getString(R.string.admob_open_app), request, new FirstOpenAdLoadCallback(this));
        } catch (Exception e) {
            // ad loading failures are ignored
        }
    }
    @Override
    public void onDestroy() {
        // Drops the loaded ad and this instance so neither is held after the activity is gone.
        appOpenAd = null;
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
