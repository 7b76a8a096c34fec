package uet.translate.all.language.voice.translator;

/** Shows the held app-open ad over the current activity. */
public class ShowAdRunnable implements Runnable {
    private final AppOpenManager manager;

    public ShowAdRunnable(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Checked when it runs, because the ad or the activity may be gone by then.
        if (manager.appOpenAd != null && manager.currentActivity != null) {
            manager.appOpenAd.show(manager.currentActivity);
        }
    }
}
