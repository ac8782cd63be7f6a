/*
 * initServices starts Firebase first, then opens an analytics session, then subscribes to the
 * default push topics. prepareActivity has an empty body.
 */
package bramevio.com.startup;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.FirebaseApp;

import bramevio.com.platform.pushnotification.PushRegistrar;
import bramevio.com.utils.AnalyticsEvents;

public class AppStartup {
    public static void prepareActivity(Activity activity) {

    }

    public static void initServices(Context context) {
        FirebaseApp.initializeApp(context);
        AnalyticsEvents.startSession(context);

        PushRegistrar.subscribeDefaultTopics(context);
    }
}
