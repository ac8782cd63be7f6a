/*
 * The two shadows return already-completed Tasks, so code waiting on a token or a subscription
 * gets its answer at once. Tests compare against TOKEN to match what the app sends, and read
 * topics to see which subscriptions were made.
 */
package bramevio.com.platform.pushnotification;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric shadows that answer in place of Google Play services, which the served Firebase
 * needs for a token and for topics: a fixed token, and the topics subscribed are recorded.
 * Use with instrumentedPackages "com.google.firebase.iid" and "com.google.firebase.messaging".
 */
public class PlayServicesShadows {

    public static final String TOKEN = "device-token-1";
    /**
     * A shared static list that this class never clears, so entries from earlier tests remain
     * unless a test clears it.
     */
    public static final List<String> topics = new ArrayList<>();

    @Implements(value = FirebaseInstanceId.class, isInAndroidSdk = false)
    public static class InstanceId {
        @Implementation
        public Task<InstanceIdResult> getInstanceId() {
            // Tasks.forResult gives a completed, successful task, so attached listeners run
            // without waiting.
            return Tasks.<InstanceIdResult>forResult(new InstanceIdResult() {
                @Override
                public String getId() {
                    return "instance-1";
                }

                @Override
                public String getToken() {
                    return TOKEN;
                }
            });
        }
    }

    @Implements(value = FirebaseMessaging.class, isInAndroidSdk = false)
    public static class Messaging {
        @Implementation
        public Task<Void> subscribeToTopic(String topic) {
            // Adds happen under the list's own lock, so readers on other threads should lock the
            // same list.
            synchronized (topics) {
                topics.add(topic);
            }
            // A completed task with a null result, which is what success looks like for a
            // Task<Void>.
            return Tasks.forResult(null);
        }
    }
}
