/*
 * Checks the purchase check that a connectivity broadcast starts once the app is past its first
 * start. It runs against fake billing and the stub server, finds no purchase, sets the paused
 * state and leaves the remove-ads flag off. Billing and the preferences are in place before
 * HomeActivity is built.
 */
package bramevio.com.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bramevio.com.billing.FakePlayBilling;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseCheckTest {

    @After
    public void tearDown() {
        ApiServer.stop();
        AppConstants.AppState.ads = null;
    }

    @Test
    public void connectivityCheckFindsNoPurchaseAndLeavesTheAppUnpaid() throws Exception {
        FeedbackViewsTest.startServer();
        // The fake billing is installed on the application before the activity starts using it.
        FakePlayBilling.install(RuntimeEnvironment.getApplication());
        // past the first start: the receiver's work is due
        AppUtils.putStringPreference("CurrentGazeteLanguage", "TR");
        AppUtils.putBooleanPreference("showOneTimeTutorial", false);
        Robolectric.buildActivity(HomeActivity.class).setup();

        // The broadcast goes through the application, so the receiver registered there receives
        // it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The check finishes asynchronously, so the test polls until the paused state is set.
        FeedbackViewsTest.waitFor(() -> AppUtils.isPaused());

        assertTrue(AppUtils.isPaused());
        assertFalse(AppUtils.isRemoveAdsPurchased());
    }
}
