/*
 * Checks the feedback button's category vote against the local ApiServer stub. openCategories
 * binds the button to an item, taps it and waits for the choice dialog, and clicking a list item
 * sends the vote. Success is read from the server's recorded state and from the voted-categories
 * preference. Failure is forced by stopping the server after the dialog has opened. waitFor and
 * startServer are package-visible and are reused by other tests.
 */
package bramevio.com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.service.ApiRepository;
import bramevio.com.stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackViewsTest {

    /**
     * Polls at most 100 times, 50 ms apart, for about five seconds, and idles the main looper each
     * round so callbacks posted from worker threads run. A timeout returns silently, so callers
     * assert afterwards.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The server replacement on 127.0.0.1. */
    static void startServer() {
        ApiServer.start();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    @Test
    public void categoryVoteIsSentAndRemembered() throws Exception {
        startServer();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlertDialog categories = openCategories(home, new ImageView(home), "11");
        // Position 1 in the category list is "Ekonomi".
        assertEquals("Ekonomi", categories.getListView().getAdapter().getItem(1).toString());
        categories.getListView().performItemClick(null, 1, 1);
        waitFor(() -> AppUtils.getVotedCategories().containsKey("11"));

        // The server counts votes under "item:value", so clicking position 1 for item 11 sent the
        // value 2 once.
        assertEquals(1, ApiServer.state().getAsJsonObject("votes").get("11:2").getAsInt());
        // The vote is remembered as the value the server received.
        assertEquals("2", AppUtils.getVotedCategories().get("11"));
    }

    @Test
    public void aVoteTheServerNeverGetsIsNotRememberedAndSaysSo() throws Exception {
        startServer();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ImageView icon = new ImageView(home);
        ((ViewGroup) home.findViewById(android.R.id.content)).addView(icon);
        AlertDialog categories = openCategories(home, icon, "12");
        // Stopping the server after the dialog is open makes only the vote request fail.
        ApiServer.stop();
        categories.getListView().performItemClick(null, 1, 1);
        waitFor(() -> home.findViewById(com.google.android.material.R.id.snackbar_text) != null);

        TextView message = home.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(home.getString(R.string.failed_tryagain), message.getText().toString());
        // A failed vote is not recorded, so the item could be voted again.
        assertFalse(AppUtils.getVotedCategories().containsKey("12"));
    }

    /** Binds the feedback button for the item, taps it and returns the category choices. */
    private static AlertDialog openCategories(HomeActivity home, ImageView icon, String itemId) throws InterruptedException {
        FeedbackViews.bindFeedbackButton(home, new ApiRepository(home), "", itemId, icon, new TextView(home));
        icon.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
