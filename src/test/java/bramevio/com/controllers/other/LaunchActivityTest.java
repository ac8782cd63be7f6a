/*
 * Checks two startup paths. LaunchActivity forwards push extras to HomeActivity. A plain launch
 * makes HomeActivity load constants from the stub ApiServer, after which the contact form shows a
 * banner. Robolectric records started activities but does not create them, so each test builds
 * HomeActivity from the intent LaunchActivity recorded.
 */
package bramevio.com.controllers.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bramevio.com.R;
import bramevio.com.ads.AdViewFactory;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.stubs.server.ApiServer;
import bramevio.com.utils.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @After
    public void tearDown() {
        // Stops the server and resets the three AppState globals that the constants load fills.
        ApiServer.stop();
        AppConstants.AppState.ads = null;
        AppConstants.AppState.infoList = null;
        AppConstants.AppState.skus = null;
    }

    @Test
    public void launchOpensHomeWithThePushExtras() {
        Intent push = new Intent()
                .putExtra("actionMethod", "YAZI")
                .putExtra("actionID", "12")
                .putExtra("actionName", "A column");
        // The intent has no component; buildActivity still creates LaunchActivity with these
        // extras.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, push).setup().get();

        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("YAZI", next.getStringExtra("actionMethod"));
        assertEquals("12", next.getStringExtra("actionID"));
        assertEquals("A column", next.getStringExtra("actionName"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // getInstance returns the instance just created, so HomeActivity keeps a static reference
        // to itself.
        assertSame(home, HomeActivity.getInstance());
        // The push extras carry through into HomeActivity's own intent.
        assertEquals("12", home.getIntent().getStringExtra("actionID"));
    }

    @Test
    public void homeLoadsTheConstantsAtStartAndTheContactFormGetsItsBanner() throws Exception {
        ApiServer.start();
        // An ACTION_MAIN intent, as from a launcher, with no push extras.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(launch).getNextStartedActivity()).setup().get();
        // Loading is asynchronous, so this polls up to 200 × 20 ms ≈ 4 s on ads alone. infoList
        // and skus are then expected to be set as well.
        for (int i = 0; i < 200 && AppConstants.AppState.ads == null; i++) {
            Thread.sleep(20);
            shadowOf(home.getMainLooper()).idle();
        }
        // Both counts of 2 come from the stub server's constants.
        assertEquals(2, AppConstants.AppState.infoList.size());
        assertEquals(2, AppConstants.AppState.skus.size());

        home.findViewById(R.id.imageViewInfo).performClick();
        shadowOf(home.getMainLooper()).idle();
        home.getSupportFragmentManager().findFragmentByTag("").getView().findViewById(R.id.linearLayoutAboutContactUs).performClick();
        shadowOf(home.getMainLooper()).idle();
        ViewGroup banner = home.getCurrentFragment().getView().findViewById(R.id.linearLayoutContactBanner);
        // The contact form's banner slot holds exactly one ad view built from the loaded config.
        assertEquals(1, banner.getChildCount());
        assertTrue(AdViewFactory.isAdView(banner.getChildAt(0)));
    }
}
