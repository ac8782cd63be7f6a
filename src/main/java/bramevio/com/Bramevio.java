/*
 * Application class that publishes its running instance through a static getter and, on process
 * start, sets up theme colors, app services, the ads SDK and a connectivity receiver, in that
 * order. The activity pause and resume hooks only pass a paused flag on to AppUtils.
 */
package bramevio.com;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import bramevio.com.ads.MobileAdsInitializer;
import bramevio.com.startup.AppStartup;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.receiver.AppStartReceiver;

public class Bramevio extends Application {

    private static Bramevio instance;

    public static Bramevio getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Throws a NullPointerException if called before onCreate has set instance.
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The ThemeColors object is not kept; only its constructor's work with this context
        // counts.
        new AppConstants.ThemeColors(this);
        AppStartup.initServices(this);
        // After initServices: the Ads SDK would otherwise create the shared measurement instance
        // first, with measurement disabled
        MobileAdsInitializer.initMobileAds(this, getString(R.string.admob_app_id));
        // AppStartReceiver skips the sticky replay (isInitialStickyBroadcast), so it is registered here
        registerReceiver(new AppStartReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void activityPaused() {
        // activityResumed clears the same flag, so the last of the two calls decides its value.
        AppUtils.setPaused(true);
    }

    public void activityResumed() {
        AppUtils.setPaused(false);
    }
}
