/*
 * Checks that a new token passed to PushListenerService.onNewToken is registered with the stub
 * ApiServer under the test device id, and that the global and language topics are subscribed.
 * PlayServicesShadows replaces the Firebase instance-id and messaging classes in the instrumented
 * packages and records every subscribed topic in its topics collection.
 */
package bramevio.com.platform.pushnotification;

import static bramevio.com.platform.pushnotification.PushListenerServiceTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import bramevio.com.TestBramevio;
import bramevio.com.stubs.server.ApiServer;
import bramevio.com.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesShadows.InstanceId.class, PlayServicesShadows.Messaging.class},
        instrumentedPackages = {"com.google.firebase.iid", "com.google.firebase.messaging"})
public class PushRegistrarTest {

    @After
    public void tearDown() {
        ApiServer.stop();
        // Resets the paused flag so that later tests do not inherit the state set here.
        AppUtils.setPaused(false);
    }

    @Test
    public void newTokenIsRegisteredWithTheServerAndTheDefaultAndLanguageTopicsSubscribed() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ApiServer.start();
        // topics is static and shared across tests, so it is cleared before this test counts
        // subscriptions.
        PlayServicesShadows.topics.clear();
        // the purchase state is known (checkPurchases ran), so the topics are synced too
        AppUtils.setPaused(true);

        // The server is expected to store PlayServicesShadows.TOKEN rather than the string passed
        // here, as the assertion below shows.
        Robolectric.buildService(PushListenerService.class).create().get().onNewToken("refreshed");

        // Registration is asynchronous: the test waits first for the sentTokenToServer flag, then
        // for exactly one entry in the server's pushTokens map.
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sentTokenToServer", false));
        waitFor(() -> ApiServer.state().getAsJsonObject("pushTokens").size() == 1);
        assertEquals(PlayServicesShadows.TOKEN, ApiServer.state().getAsJsonObject("pushTokens").get(TestBramevio.DEVICE_ID).getAsString());
        assertTrue(PlayServicesShadows.topics.contains("/topics/global"));
        assertTrue(PlayServicesShadows.topics.contains("conf.countrychosen.tr"));
    }
}
