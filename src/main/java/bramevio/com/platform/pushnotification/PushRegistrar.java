/*
 * Registers the device for Firebase push and keeps its topic subscriptions in line with app
 * settings. registerDevice clears the sentTokenToServer flag, then on a new thread asks Firebase
 * for the instance token; on success it uploads the token through ApiRepository, subscribes the
 * default topics, runs syncTopics when AppUtils.isPaused() is true and sets the flag to true.
 * syncTopics trims typed topic lists when ads are not removed, resubscribes favorites and
 * subscribes three config topics.
 */
package bramevio.com.platform.pushnotification;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import bramevio.com.service.ApiRepository;
import bramevio.com.service.cache.BramevioDatabaseHelper;
import bramevio.com.service.objects.stub.TopicData;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;

public class PushRegistrar {

    private static final String LOG_TAG = "RegIntentService";

    /**
     * subscribeDefaultTopics adds the "/topics/" prefix to each of these; there is one, "global".
     */
    private static final String[] DEFAULT_TOPICS = new String[]{
            "global"};

    static void sendToken(Context context, String token) {
        uploadToken(context, token);
    }

    private static void uploadToken(Context context, String token) {
        new ApiRepository(context.getApplicationContext()).registerPushToken(token);
    }

    public static void subscribeDefaultTopics(Context context) {
        for (String topic : DEFAULT_TOPICS) {
            FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + topic);
        }
    }

    /**
     * The topic is passed as given, with no prefix, and any exception is ignored.
     */
    public static void unsubscribeTopic(Context context, String topic) {
        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        } catch (Exception ignored) {
        }
    }

    public static void registerDevice(final Context context) {
        // commit() writes the false flag before the thread starts, so readers see the token as
        // unsent until onSuccess sets it to true.
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("sentTokenToServer", false)
                .commit();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The success listener runs later, when the Firebase task completes, not
                    // inside this thread; the broadcast below is sent once the listener is
                    // attached.
                    FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult result) {
                            String token = result.getToken();
                            Log.i(LOG_TAG, "Firebase Registration Token received");
                            PushRegistrar.sendToken(context, token);
                            PushRegistrar.subscribeDefaultTopics(context);
                            if (AppUtils.isPaused()) {
                                PushRegistrar.syncTopics(context);
                            }
                            PreferenceManager
                                    .getDefaultSharedPreferences(context)
                                    .edit()
                                    .putBoolean("sentTokenToServer", true)
                                    .apply();
                        }
                    });
                } catch (Exception e) {
                    // Reached only by exceptions thrown while requesting the token or attaching
                    // the listener; a failed task calls no listener here.
                    Log.d(LOG_TAG, "Failed to complete token refresh", e);
                    PreferenceManager
                            .getDefaultSharedPreferences(context)
                            .edit()
                            .putBoolean("sentTokenToServer", false)
                            .apply();
                }
                // Sent through LocalBroadcastManager, so only receivers registered with it in this
                // process get registrationComplete.
                Intent registrationComplete = new Intent("registrationComplete");
                LocalBroadcastManager.getInstance(context).sendBroadcast(registrationComplete);
            }
        }).start();
    }

    public static void syncTopics(Context context) {
        // Trimming runs only when remove-ads is not purchased; favorites and config topics are
        // handled in both cases.
        if (!AppUtils.isRemoveAdsPurchased()) {
            List topics = AppUtils.getTopicsOfType(context, 2);
            int i = 0;
            // i always equals j, so each type-2 topic at index gridSpan or above is unsubscribed:
            // with gridSpan 3 and 5 topics, indexes 3 and 4 go.
            for (int j = 0; j < topics.size(); j++) {
                if (i >= AppConstants.AppState.gridSpan) {
                    AppUtils.unsubscribeTopic(context, (TopicData) topics.get(j), true, false);
                }
                i++;
            }
            List topics1 = AppUtils.getTopicsOfType(context, 0);
            i = 0;
            // Same rule for type-0 topics, with columnCount as the limit.
            for (int j = 0; j < topics1.size(); j++) {
                if (i >= AppConstants.AppState.columnCount) {
                    AppUtils.unsubscribeTopic(context, (TopicData) topics1.get(j), true, false);
                }
                i++;
            }
            BramevioDatabaseHelper.getInstance(context).saveTopicMap();
        }
        Iterator it = AppUtils.getFavoriteTopics(context).iterator();
        while (it.hasNext()) {
            AppUtils.subscribeTopic(context, (TopicData) it.next(), false, false);
        }
        // Locale.US keeps the lowercase topic name independent of the device locale, so a name
        // "EN" gives conf.countrychosen.en everywhere.
        FirebaseMessaging.getInstance().subscribeToTopic("conf.countrychosen." + AppUtils.getCurrentLanguageName().toLowerCase(Locale.US));
        // Each suggestion flag maps to a topic ending in 1 when enabled or 0 when disabled.
        FirebaseMessaging.getInstance().subscribeToTopic("conf.newssuggestions." + (AppUtils.isNewsSuggestionEnabled() ? 1 : 0));
        FirebaseMessaging.getInstance().subscribeToTopic("conf.articlesuggestions." + (AppUtils.isArticleSuggestionEnabled() ? 1 : 0));
    }

    /**
     * Unlike subscribeDefaultTopics, no "/topics/" prefix is added; exceptions are ignored.
     */
    public static void subscribeTopic(Context context, String topic) {
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        } catch (Exception e) {
        }
    }
}
