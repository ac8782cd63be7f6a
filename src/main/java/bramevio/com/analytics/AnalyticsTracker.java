/*
 * Wraps Firebase Analytics and fetches the instance on each call. setUserProperties sets the app's
 * user id both as the user id and as the ID property, and the Android id as AppID. resetAnalytics
 * clears collected data, and logEvent forwards a named event with its Bundle.
 */
package bramevio.com.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import bramevio.com.utils.AppUtils;

public class AnalyticsTracker {
    public static void setUserProperties(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setUserId(AppUtils.getBramevioUserId());
        firebaseAnalytics.setUserProperty("ID", AppUtils.getBramevioUserId());
        firebaseAnalytics.setUserProperty("AppID", AppUtils.getAndroidId());
    }

    public static void resetAnalytics(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.resetAnalyticsData();
    }

    public static void logEvent(Context context, String eventName, Bundle bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }
}
