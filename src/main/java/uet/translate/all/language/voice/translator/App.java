/*
 * Keeps the Application in a static instance for code without a Context, and creates the process's
 * AppOpenManager.
 */
package uet.translate.all.language.voice.translator;

import android.app.Application;

public class App extends Application {
    public static App instance;
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appOpenManager = new AppOpenManager(this);
    }
}
