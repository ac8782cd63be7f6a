/*
 * Exercises the Info hub opened from HomeActivity's info button. Each fixed row starts an
 * activity, shows a dialog or opens a form, and the configured link list adds rows that open
 * WebViewActivity. setUp fills AppState.infoList with one internal link before HomeActivity is
 * built. The helpers reopen the hub for every tap, because a tapped row closes it, and return the
 * intent Robolectric recorded. The sync row opens a web page whose action icon leads to
 * SyncActivity. The About page is checked for its title, its URL and how it handles a refresh.
 */
package bramevio.com.controllers.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.controllers.notifications.NotificationsSettingsActivity;
import bramevio.com.service.objects.response.ServiceObjectAds;
import bramevio.com.service.objects.response.ServiceObjectInfo;
import bramevio.com.utils.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {

    /**
     * Built anew in setUp for every test.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        ServiceObjectInfo link = new ServiceObjectInfo();
        link.setTitle("Imprint");
        link.setTarget("internal");
        link.setUrl("https://newsapp.example/imprint");
        // Set before HomeActivity is built so the hub's link rows come from this list.
        AppConstants.AppState.infoList = Arrays.asList(link);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppConstants.AppState.infoList = null;
        // The consent test sets ads, so both globals are cleared here.
        AppConstants.AppState.ads = null;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first attached fragment of the given type, or null when there is none. This lets
     * tests assert both that a screen is shown and that it has closed.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** Opens the Info hub with HomeActivity's info button, taps a row and returns what it started. */
    private Intent tap(int rowId) {
        home.findViewById(R.id.imageViewInfo).performClick();
        idle();
        View info = shown(InfoFragment.class).getView();
        info.findViewById(rowId).performClick();
        idle();
        // getNextStartedActivity takes the intent off Robolectric's queue and gives null when the
        // row started no activity.
        return shadowOf(home).getNextStartedActivity();
    }

    private Intent tapLink() {
        home.findViewById(R.id.imageViewInfo).performClick();
        idle();
        ViewGroup links = shown(InfoFragment.class).getView().findViewById(R.id.linearLayoutInfoLinks);
        // Link rows are built from infoList in order, so child 0 is the single configured entry.
        assertEquals("Imprint", ((TextView) links.getChildAt(0).findViewById(R.id.textViewInfoItemTitle)).getText().toString());
        links.getChildAt(0).performClick();
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void infoRowsStartTheirScreens() {
        assertEquals("https://newsapp.example", tap(R.id.linearLayoutAboutBramevioCom).getDataString());
        // Checked right after the first tap; each later tap reopens the hub itself.
        assertNull("a row closes the Info hub", shown(InfoFragment.class));
        assertEquals(NotificationsSettingsActivity.class.getName(), tap(R.id.linearLayoutAboutNotifications).getComponent().getClassName());
        assertEquals("https://twitter.com/exampleapp", tap(R.id.linearLayoutAboutTwitter).getDataString());
        // Only the prefix is fixed; the lang value is left unchecked.
        assertTrue(tap(R.id.linearLayoutAboutFacebook).getDataString().startsWith("https://newsapp.example/social/?type=fb&lang="));
        assertEquals(InAppPurchaseActivity.class.getName(), tap(R.id.linearLayoutAboutSubscription).getComponent().getClassName());
        Intent link = tapLink();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        // An internal link opens the app's WebViewActivity, with the link's address in the "url"
        // extra.
        assertEquals("https://newsapp.example/imprint", link.getStringExtra("url"));

        // sync: a web page whose action icon opens SyncActivity and closes the page
        Intent sync = tap(R.id.linearLayoutAboutSync);
        assertEquals(WebViewActivity.class.getName(), sync.getComponent().getClassName());
        // The recorded intent is replayed into a real WebViewActivity so its action icon can be
        // tested.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, sync).setup().get();
        View action = page.findViewById(R.id.imageViewWebViewAction);
        assertEquals(View.VISIBLE, action.getVisibility());
        action.performClick();
        assertEquals(SyncActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // One click both starts SyncActivity and finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void infoRowsShowAboutContactAndConsent() {
        tap(R.id.linearLayoutAboutUs);
        assertNotNull(shown(AboutFragment.class));
        assertNull(shown(InfoFragment.class));
        // Dismissing and idling clears the About dialog before the next tap reopens the hub.
        shown(AboutFragment.class).dismiss();
        idle();

        tap(R.id.linearLayoutAboutContactUs);
        // Contact is shown as HomeActivity's current fragment, not through a started activity.
        assertTrue(home.getCurrentFragment() instanceof ContactFragment);

        ServiceObjectAds ads = new ServiceObjectAds();
        ads.setPublisherIds(Arrays.asList("pub-0000000000000000"));
        // The consent row is tapped only after an ads config with a publisher ID list is in place.
        AppConstants.AppState.ads = ads;
        tap(R.id.linearLayoutAboutConsent);
        assertNotNull("the consent form is shown", ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aboutShowsItsPageAndStopsRefreshingWhenReloaded() throws Exception {
        tap(R.id.linearLayoutAboutUs);
        AboutFragment about = shown(AboutFragment.class);
        assertEquals("BRAMEVIO", about.binding.collapseHeader.getTitle());
        // The title is also read from the TextView beside the back button, child 1 of the button's
        // parent.
        assertEquals("BRAMEVIO", ((TextView) ((ViewGroup) about.binding.collapseHeader.backButton.getParent()).getChildAt(1)).getText().toString());
        assertEquals(AboutFragment.ABOUT_URL, shadowOf(about.binding.webView).getLastLoadedUrl());

        SwipeRefreshLayout swipe = about.binding.swipeRefreshLayout;
        // mListener is private in SwipeRefreshLayout. Reflection reaches the listener
        // AboutFragment registered so onRefresh can be called without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        // The page-load callbacks fire while the indicator is on, then onRefresh runs; after
        // idling, the indicator must be off.
        shadowOf(about.binding.webView).performSuccessfulPageLoadClientCallbacks();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idle();
        assertTrue(!swipe.isRefreshing());
    }
}
