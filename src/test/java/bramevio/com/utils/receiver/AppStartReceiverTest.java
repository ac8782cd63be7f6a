/*
 * Checks under Robolectric that a connectivity broadcast, sent while the home screen is up, starts
 * the app-start work for a returning user. Afterwards the stored delayed interstitial must be
 * empty and its group counter reset, a token from the local ApiServer saved, the constants loaded
 * and the country topic subscribed. ApiServer, the shadow topic set and AppConstants.AppState.ads
 * are static, so they are reset first. The results that arrive later are polled with waitFor.
 */
package bramevio.com.utils.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.platform.pushnotification.PlayServicesShadows;
import bramevio.com.stubs.server.ApiServer;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesShadows.InstanceId.class, PlayServicesShadows.Messaging.class},
        instrumentedPackages = {"com.google.firebase.iid", "com.google.firebase.messaging"})
public class AppStartReceiverTest {

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so the static server does not outlive this test.
        ApiServer.stop();
    }

    @Test
    public void connectivityChangeReplaysTheDelayedInterstitialFetchesTheTokenLoadsTheConstantsAndChecksPurchases() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // start() rereads the data file, resets the recorded state and points ApiClient at the new
        // port, so the token check below can only match tokens handed out in this run.
        ApiServer.start();
        PlayServicesShadows.topics.clear();
        // Cleared so that the wait for ads below passes only when the constants are loaded again
        // in this run.
        AppConstants.AppState.ads = null;
        // a returning user: a language is chosen and the one-time tutorial is behind them
        AppUtils.putStringPreference("CurrentGazeteLanguage", "TR");
        AppUtils.putBooleanPreference("showOneTimeTutorial", false);
        // groupID g1 here names the InterstitialCounter_g1 preference that is checked after the
        // broadcast.
        AppUtils.setDelayedInterstitial("{\"provider\":1,\"adID\":\"interstitial-1\",\"groupID\":\"g1\",\"showtime\":0}");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", AppUtils.getDelayedInterstitial());
        assertEquals("0", AppUtils.getStringPreference("InterstitialCounter_g1", null));
        waitFor(() -> AppUtils.getStringPreference("tokenKey", null) != null);
        // The server's getToken stores every token it returns under state.tokens, so this proves
        // the saved key came from the server.
        assertTrue(ApiServer.state().getAsJsonObject("tokens").has(AppUtils.getStringPreference("tokenKey", null)));
        waitFor(() -> AppConstants.AppState.ads != null);
        // billing is unavailable here: checkPurchases leaves the user unpaid and syncs the topics
        waitFor(() -> PlayServicesShadows.topics.contains("conf.countrychosen.tr"));
        home.destroy();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 250 rounds of draining the main looper and sleeping 20 ms, about five seconds,
        // before the final assert reports "timed out".
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }
}
