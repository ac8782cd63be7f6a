/*
 * Takes WebViewFragment inside WebViewActivity through an offline start, a retry, a pull to
 * refresh and its JavaScript bridge. Robolectric's ConnectivityManager shadow is switched from no
 * network to connected Wi-Fi to drive the failure view. The WebView shadow records loaded URLs and
 * registered interfaces, so no real page is needed.
 */
package bramevio.com.controllers.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;

import bramevio.com.R;
import bramevio.com.service.objects.response.ServiceObjectNews;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    private static final String URL = "https://newsapp.example/page";

    @Test
    public void pageLoadsAfterRetryReloadsOnPullAndHandsShowDetailOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network before the activity is created, the first load shows the failure
        // view and loads no URL.
        shadowOf(cm).setActiveNetworkInfo(null);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(context, WebViewActivity.class).putExtra("url", URL)).setup().get();
        // The activity adds its fragment under the tag "webView".
        WebViewFragment fragment = (WebViewFragment) activity.getSupportFragmentManager().findFragmentByTag("webView");
        View failure = fragment.getView().findViewById(R.id.fragment_webview_failure);
        assertEquals(View.VISIBLE, failure.getVisibility());
        assertNull(shadowOf(fragment.webView).getLastLoadedUrl());

        // A connected Wi-Fi network is in place before the retry, so the retry finds a connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        fragment.getView().findViewById(R.id.fragment_webview_failure_retry).performClick();
        // The retry hides the failure view and loads the URL at once, with no looper idling
        // needed.
        assertEquals(View.GONE, failure.getVisibility());
        assertEquals(URL, shadowOf(fragment.webView).getLastLoadedUrl());

        SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.fragment_webview_swipe_refresh_lst_feed);
        // mListener is private in SwipeRefreshLayout; reflection gets the fragment's listener so
        // onRefresh can be called without a gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        shadowOf(fragment.webView).performSuccessfulPageLoadClientCallbacks();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Advances the main looper clock by 100 ms so tasks posted with a delay also run, which a
        // plain idle would not do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The last loaded URL is the same page, which shows the refresh reloaded it.
        assertEquals("pull to refresh reloads the page", URL, shadowOf(fragment.webView).getLastLoadedUrl());
        assertFalse(swipe.isRefreshing());
        // After the refresh the progress bar is hidden along with the spinner.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.fragment_webview_progress_bar).getVisibility());

        WebViewFragment.JavaScriptBridge bridge =
                (WebViewFragment.JavaScriptBridge) shadowOf(fragment.webView).getJavascriptInterface("BramevioAndroid");
        bridge.showDetail("https://news.example/1", "A title", "A summary", "A source", "", "2020-01-02", "en");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(YaziDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The bridge passes a ServiceObjectNews as the serializable "sob" extra; its title and url
        // come from the second and first arguments.
        ServiceObjectNews sob = (ServiceObjectNews) detail.getSerializableExtra("sob");
        assertEquals("A title", sob.getTitle());
        assertEquals("https://news.example/1", sob.getUrl());
    }
}
