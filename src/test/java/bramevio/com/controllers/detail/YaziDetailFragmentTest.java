/*
 * Robolectric tests of the article and news detail screen, each run against a freshly wiped cache
 * and a started ApiServer. Articles and news opened from a push are fetched by ID. Articles must
 * show again from the cache after the server stops, and an unknown news ID must end in the retry
 * snackbar. News handed over by the web page's JavaScript bridge is shown as text when it has
 * content and as the page itself when its content is empty. Results arrive from other threads, so
 * the tests poll: idle the main looper, sleep 20 ms, up to 500 times, about 10 s.
 */
package bramevio.com.controllers.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import bramevio.com.R;
import bramevio.com.controllers.other.WebViewActivity;
import bramevio.com.controllers.other.WebViewFragment;
import bramevio.com.controllers.other.YaziDetailActivity;
import bramevio.com.platform.pushnotification.PushListenerService;
import bramevio.com.service.cache.BramevioDatabaseHelper;
import bramevio.com.stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class YaziDetailFragmentTest {

    @Before
    public void startServer() throws Exception {
        // A fresh cache: nothing of an earlier test answers for the server.
        Field instance = BramevioDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Removes the on-disk database named Bramevio, so the cache starts empty.
        RuntimeEnvironment.getApplication().deleteDatabase("Bramevio");
        ApiServer.start();
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void articleFromAPushIsLoadedFromTheServerAndFromTheCacheWhenTheServerIsDown() throws Exception {
        // The launch intent a push produces, of type YAZI with article ID 103; it is reused for
        // both activities.
        Intent push = PushListenerService.createLaunchIntent(RuntimeEnvironment.getApplication(), "YAZI", "103", "Faiz kararı");

        Activity online = Robolectric.buildActivity(YaziDetailActivity.class, push).setup().get();
        waitForTitle(online);
        assertArticleShown(online);

        // With the server stopped, the second screen can only get the article from the cache the
        // first one filled.
        ApiServer.stop();
        Activity offline = Robolectric.buildActivity(YaziDetailActivity.class, push).setup().get();
        waitForTitle(offline);
        assertArticleShown(offline);
    }

    @Test
    public void newsFromAPushIsLoadedByItsIdOrShowsTheErrorSnackbar() throws Exception {
        Activity held = Robolectric.buildActivity(YaziDetailActivity.class,
                PushListenerService.createLaunchIntent(RuntimeEnvironment.getApplication(), "HABER", "n1", "Köprüde bakım")).setup().get();
        // Polls until the news body arrives, for at most about 10 s.
        for (int i = 0; i < 500 && text(held, R.id.textViewYaziDetail).isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("Köprüde bakım", text(held, R.id.customTextViewNewsTitle));
        // Only the date's prefix is checked, so the exact time format does not matter.
        assertTrue(text(held, R.id.customTextViewNewsDate).startsWith("2025-12-1"));
        assertEquals("Köprüde bakım çalışması başladı.", text(held, R.id.textViewYaziDetail).trim());

        Activity missing = Robolectric.buildActivity(YaziDetailActivity.class,
                PushListenerService.createLaunchIntent(RuntimeEnvironment.getApplication(), "HABER", "n99", "Gone")).setup().get();
        // Waits for the snackbar that the unknown ID n99 must produce.
        for (int i = 0; i < 500 && missing.findViewById(com.google.android.material.R.id.snackbar_text) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(missing.getString(R.string.failed_tryagain), text(missing, com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void newsFromAWebPageShowsItsTextOrElseItsPage() {
        // WebViewActivity hosts a WebViewFragment tagged webView, whose page reaches the app
        // through the interface registered as BramevioAndroid.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "https://news.example/")).setup().get();
        WebViewFragment fragment = (WebViewFragment) page.getSupportFragmentManager().findFragmentByTag("webView");
        // Taken from the shadow WebView, so the test calls the bridge directly, as page script
        // would.
        WebViewFragment.JavaScriptBridge bridge =
                (WebViewFragment.JavaScriptBridge) shadowOf(fragment.webView).getJavascriptInterface("BramevioAndroid");

        // Non-empty HTML content: the detail screen must show the news layout, with the tags
        // stripped from the text.
        bridge.showDetail("https://news.example/1", "Bridge closed", "<p>Traffic is diverted.</p>", "City Wire", "", "2026-12-14", "en");
        // The bridge starts the detail activity, and the test builds it from that recorded intent.
        Activity withText = Robolectric.buildActivity(YaziDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, withText.findViewById(R.id.linearLayoutNewsContainer).getVisibility());
        assertEquals("Bridge closed", text(withText, R.id.customTextViewNewsTitle));
        assertEquals("2026-12-14", text(withText, R.id.customTextViewNewsDate));
        assertEquals("Traffic is diverted.", text(withText, R.id.textViewYaziDetail).trim());

        // Empty content: the detail screen must fall back to loading the news URL in its own
        // WebView.
        bridge.showDetail("https://news.example/2", "Storm warning", "", "City Wire", "", "2026-12-15", "en");
        Activity withPage = Robolectric.buildActivity(YaziDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, withPage.findViewById(R.id.frameLayoutWebView).getVisibility());
        assertEquals("https://news.example/2", shadowOf((WebView) withPage.findViewById(R.id.webViewYaziDetail)).getLastLoadedUrl());
    }

    /**
     * Shared by the online and offline runs, so both must show the same article; the hidden
     * progress bar shows that loading finished.
     */
    private static void assertArticleShown(Activity activity) {
        assertEquals("Faiz kararı", text(activity, R.id.textViewTitle));
        assertEquals("Mehmet Kaya", text(activity, R.id.textViewYazar));
        assertEquals("Faiz kararı piyasaları etkiledi.", text(activity, R.id.textViewYaziDetail).trim());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBarYaziDetailGeneral).getVisibility());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns once the title is non-empty or after 500 rounds; the assertion then fails the test
     * if the title never arrived.
     */
    private static void waitForTitle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500 && text(activity, R.id.textViewTitle).isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("the article arrived", !text(activity, R.id.textViewTitle).isEmpty());
    }
}
