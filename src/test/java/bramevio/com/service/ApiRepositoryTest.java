/*
 * Runs ApiRepository calls end to end against the stub ApiServer and checks both the delivered
 * callback values and the server's recorded state. Each call gets a Got that records a single
 * delivery, and await polls the main looper until that delivery arrives. setUp closes and clears
 * the database helper singleton, deletes the "Bramevio" database, clears the ads state and starts
 * the server, so cached lists never carry over between tests. The tests cover cached lists and
 * their offline fallback, accounts and devices, comments, saved, history and activity lists,
 * preferences, the push token, constants, and refused subscriptions.
 */
package bramevio.com.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bramevio.com.service.cache.BramevioDatabaseHelper;
import bramevio.com.service.objects.response.ServiceObjectCommentMain;
import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.service.objects.response.ServiceObjectLogin;
import bramevio.com.service.objects.response.ServiceObjectMercury;
import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.service.objects.response.ServiceObjectToken;
import bramevio.com.service.objects.response.ServiceObjectYazar;
import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.response.ServiceObjectYaziDetail;
import bramevio.com.service.objects.response.common.ServiceRootObjectSimple;
import bramevio.com.service.objects.stub.SuggestionsData;
import bramevio.com.service.objects.stub.TopicData;
import bramevio.com.stubs.server.ApiServer;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ApiRepositoryTest {

    private Context context;

    /** Records one delivery of a ListCallback or ResultCallback (raw, as the app's own callbacks). */
    static class Got implements ApiRepository.ListCallback, ApiRepository.ResultCallback {
        /**
         * Volatile so that await's loop sees a write made on another thread.
         */
        volatile boolean done;
        boolean ok;
        /**
         * Holds the list or object delivered, including the cached list that onError can carry
         * when the server is down.
         */
        Object value;
        Throwable error;
        /**
         * The string argument handed back by the callback; getList and getYazarList return what
         * they were given, e.g. "src".
         */
        String echo;

        public void onResult(List list, String s) { value = list; ok = true; echo = s; done = true; }
        public void onError(List list, Throwable t, String s) { value = list; error = t; echo = s; done = true; }
        public void onResult(Object o, String s) { value = o; ok = true; echo = s; done = true; }
        public void onError(Object o, Throwable t, String s) { value = o; error = t; echo = s; done = true; }

        /**
         * Polls every 5 ms for up to 10 seconds, idling the main looper each round so that
         * main-thread deliveries run. It asserts that a callback came and returns this for
         * chaining.
         */
        Got await() throws InterruptedException {
            for (long end = System.currentTimeMillis() + 10000; !done && System.currentTimeMillis() < end; Thread.sleep(5)) {
                ShadowLooper.idleMainLooper();
            }
            assertTrue("no callback", done);
            return this;
        }

        List list() { return (List) value; }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Reflection reaches the private static instance field; the old helper is closed before
        // the field is nulled, so the next getInstance builds a new helper over the freshly
        // deleted database.
        Field f = BramevioDatabaseHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        if (f.get(null) != null) ((BramevioDatabaseHelper) f.get(null)).close();
        f.set(null, null);
        context.deleteDatabase("Bramevio");
        // ads is cleared so that the constants test only sees values that loadConstants sets
        // itself.
        AppConstants.AppState.ads = null;
        ApiServer.start();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    private ApiRepository repo() {
        return new ApiRepository(context);
    }

    @Test
    public void cachedListsComeFromTheServerFilteredByLanguageAndIds() throws Exception {
        Got gazeteler = new Got();
        // The TR list also fills AppState.categories and points langImageUrl at the local stub
        // server.
        repo().getList("TR", "src", ApiRepository.CachePolicy.NORMAL, gazeteler);
        assertTrue(gazeteler.await().ok);
        assertEquals(2, gazeteler.list().size());
        assertEquals("src", gazeteler.echo);
        assertEquals(2, AppConstants.AppState.categories.size());
        assertTrue(AppConstants.ImageUrls.langImageUrl.startsWith("http://127.0.0.1:"));

        ServiceObjectGazete gazete = new ServiceObjectGazete();
        gazete.setID(2);
        Got themAll = new Got();
        // Asking for gazete ID 2 returns only yazis whose gid is 2, as the loop below checks.
        repo().getThemAll(gazete, null, null, "TR", false, "", ApiRepository.CachePolicy.NORMAL, themAll);
        assertTrue(themAll.await().ok);
        assertEquals(2, themAll.list().size());
        for (Object y : themAll.list()) assertEquals(2, ((ServiceObjectYazi) y).getGid());

        Got yazi = new Got();
        ApiRepository signing = repo();
        // The same repository instance is kept so that its headers can be inspected after the
        // call.
        signing.getYazi("103", "", ApiRepository.CachePolicy.NORMAL, yazi);
        assertEquals("Faiz kararı", ((ServiceObjectYaziDetail) yazi.await().list().get(0)).getTitle());
        // The request's check values stay out of the headers that the repository's later calls send.
        assertFalse(signing.headers.containsKey("c") || signing.headers.containsKey("c2"));

        Got yazarlar = new Got();
        repo().getYazarList("", "TR", "echo", ApiRepository.CachePolicy.NORMAL, yazarlar);
        assertEquals(3, yazarlar.await().list().size());
        assertEquals("echo", yazarlar.echo);

        // The first author is stored as a favourite in the local database before the last-5 and
        // daily requests are made.
        BramevioDatabaseHelper.getInstance(context).setYazarFavorite((ServiceObjectYazar) yazarlar.list().get(0), true);
        Got last5 = new Got();
        repo().getLast5Yazi(null, "", ApiRepository.CachePolicy.NO_SAVE_CACHE, last5);
        assertTrue(last5.await().ok);
        assertEquals(2, last5.list().size());
        Got daily = new Got();
        repo().getDailyYazi(null, "", ApiRepository.CachePolicy.NO_SAVE_CACHE, daily);
        assertEquals(1, daily.await().list().size());

        Got languages = new Got();
        repo().getLanguages("", ApiRepository.CachePolicy.NORMAL, languages);
        assertEquals(2, languages.await().list().size());

        Got sources = new Got();
        repo().getNewsSources("", ApiRepository.CachePolicy.NORMAL, sources);
        assertEquals(2, sources.await().list().size());

        Got news = new Got();
        // Category "32" filters the news, so every returned item has cid 32.
        repo().getNews(true, false, false, null, null, "32", "", ApiRepository.CachePolicy.NORMAL, news);
        assertEquals(2, news.await().list().size());
        for (Object n : news.list()) assertEquals(32, ((ServiceObjectNews) n).getCid());
    }

    @Test
    public void aCachedListIsServedWhenTheServerIsDown() throws Exception {
        // EN while the current language is TR: the fallback reads the list of the language asked
        Got first = new Got();
        repo().getList("EN", "", ApiRepository.CachePolicy.NORMAL, first);
        assertTrue(first.await().ok);
        // The EN list is now in the cache, and stopping the server forces the next request onto
        // the fallback.
        ApiServer.stop();

        Got offline = new Got();
        repo().getList("EN", "", ApiRepository.CachePolicy.NORMAL, offline);
        // With the server down, NORMAL reports failure through onError but still delivers the
        // cached list with it.
        assertFalse(offline.await().ok);
        assertNotNull(offline.error);
        assertEquals("Morning Ledger", ((ServiceObjectGazete) offline.list().get(0)).getGazete());

        // CACHE_ONLY reads the cache first and needs no server
        Got cached = new Got();
        repo().getList("EN", "", ApiRepository.CachePolicy.CACHE_ONLY, cached);
        assertTrue(cached.await().ok);
        assertEquals(1, cached.list().size());
    }

    @Test
    public void accountsRegisterLoginAndChangeTheirPasswordAndDevices() throws Exception {
        Got registered = new Got();
        repo().register("ali@example.org", "pw", "", registered);
        int id = ((ServiceObjectLogin) registered.await().list().get(0)).getId();
        // Registering stores the returned account id as the current user account id.
        assertEquals(String.valueOf(id), AppUtils.getUserAccountId());

        Got twice = new Got();
        repo().register("ali@example.org", "pw", "", twice);
        // A second registration with the same address is refused.
        assertFalse(twice.await().ok);

        Got wrong = new Got();
        repo().changePassword("nope", "pw2", "", wrong);
        // A wrong current password makes the change fail and leaves the old password valid for the
        // next call.
        assertFalse(wrong.await().ok);
        Got changed = new Got();
        repo().changePassword("pw", "pw2", "", changed);
        assertTrue(changed.await().ok);

        Got added = new Got();
        repo().addDevice("pairing-code", "", added);
        assertTrue(added.await().ok);
        Got login = new Got();
        // Logging in with the pairing code just added returns the same account id as the
        // registration.
        repo().login("pairing-code", "", login);
        assertEquals(id, ((ServiceObjectLogin) login.await().list().get(0)).getId());
        Got devices = new Got();
        repo().getDevices(String.valueOf(id), "", devices);
        assertTrue(devices.await().ok);

        // The device id is read from the server state: the first device of the first account.
        String deviceId = ApiServer.state().getAsJsonArray("accounts").get(0).getAsJsonObject()
                .getAsJsonArray("devices").get(0).getAsJsonObject().get("id").getAsString();
        Got removed = new Got();
        repo().removeDevice(deviceId, "", removed);
        assertTrue(removed.await().ok);
        assertEquals(0, ApiServer.state().getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("devices").size());

        Got forgot = new Got();
        repo().forgotPassword("ali@example.org", "", forgot);
        assertTrue(forgot.await().ok);
        Got unknown = new Got();
        // An address that was never registered makes the reset fail.
        repo().forgotPassword("nobody@example.org", "", unknown);
        assertFalse(unknown.await().ok);

        Got info = new Got();
        repo().getUserInfo("", info);
        assertTrue(info.await().ok);
        // getUserInfo leaves a non-empty user id that the later lists are keyed by.
        assertFalse(AppUtils.getBramevioUserId().isEmpty());
    }

    @Test
    public void commentsArePostedListedAndDeleted() throws Exception {
        Got put = new Got();
        repo().putComment("101", "Ali", "Merhaba", null, 0, null, put);
        // Null is passed for the optional arguments; the root object's status flag shows that the
        // post succeeded.
        assertTrue(((ServiceRootObjectSimple) put.await().value).isStatus());

        Got comments = new Got();
        repo().getComments("101", "0", ApiRepository.CachePolicy.NORMAL, comments);
        ServiceObjectCommentMain comment = (ServiceObjectCommentMain) comments.await().list().get(0);
        assertEquals(1, comments.list().size());
        assertEquals("Merhaba", comment.getComment());

        Got deleted = new Got();
        repo().deleteComment(String.valueOf(comment.getId()), "0", "", deleted);
        assertTrue(deleted.await().ok);
        Got again = new Got();
        repo().deleteComment(String.valueOf(comment.getId()), "0", "", again);
        // The comment is already gone, so a second delete fails.
        assertFalse(again.await().ok);
    }

    @Test
    public void savedHistoryAndActivityListsAreKeptAndDeleted() throws Exception {
        Got save = new Got();
        repo().putUserSaved("104", "", save);
        assertTrue(save.await().ok);
        Got saved = new Got();
        repo().getUserSaved("", ApiRepository.CachePolicy.NORMAL, saved);
        assertEquals(104L, ((ServiceObjectYazi) saved.await().list().get(0)).getID());
        Got unsave = new Got();
        // The id list names the yazis to remove, here 104, which was saved above.
        repo().deleteUserSaved(0, new ArrayList<>(Arrays.asList("104")), "", unsave);
        assertTrue(unsave.await().ok);
        Got none = new Got();
        repo().getUserSaved("", ApiRepository.CachePolicy.NO_SAVE_CACHE, none);
        assertTrue(none.await().list().isEmpty());

        Got read = new Got();
        // Reading a yazi records it in the user's history, so the history holds one entry
        // afterwards.
        repo().getYazi("101", "", ApiRepository.CachePolicy.NORMAL, read);
        read.await();
        Got history = new Got();
        repo().getUserHistory("", ApiRepository.CachePolicy.NO_SAVE_CACHE, history);
        assertEquals(1, history.await().list().size());
        Got cleared = new Got();
        // Passing 1 with an empty id list empties the user's history array in the server state, as
        // the assertion below checks.
        repo().deleteUserHistory(1, new ArrayList<>(), "", cleared);
        assertTrue(cleared.await().ok);
        assertEquals(0, ApiServer.state().getAsJsonObject("history").getAsJsonArray(AppUtils.getBramevioUserId()).size());

        Got first = new Got();
        repo().putComment("102", "Ali", "Güzel yazı", null, 0, null, first);
        first.await();
        Got posted = new Got();
        // The second comment on 102 is posted with 1 instead of 0; afterwards the user's activity
        // lists one entry while the yazi's activity lists two.
        repo().putComment("102", "Ali", "Bir daha", null, 1, null, posted);
        posted.await();
        Got activity = new Got();
        repo().getUserActivity("", ApiRepository.CachePolicy.NO_SAVE_CACHE, activity);
        assertEquals(1, activity.await().list().size());
        Got totals = new Got();
        repo().getYaziActivity("102", 0L, "", ApiRepository.CachePolicy.NORMAL, totals);
        assertEquals(2, totals.await().list().size());
        Got forget = new Got();
        repo().deleteUserActivity(0, new ArrayList<>(Arrays.asList("102")), "", forget);
        assertTrue(forget.await().ok);
    }

    @Test
    public void categoriesPreferencesTopicsAndPushTokenReachTheServer() throws Exception {
        Got categories = new Got();
        repo().getCategories(categories);
        assertEquals(2, categories.await().list().size());
        Got vote = new Got();
        repo().putYazarCategory("11", "2", vote);
        assertTrue(vote.await().ok);

        SuggestionsData suggestions = new SuggestionsData();
        suggestions.newsSuggestions = 1;
        Got prefs = new Got();
        // The preferences are stored in the server state under the Android id, with each TopicData
        // kept as an object holding its topic name.
        repo().savePreferences("notify", "1", suggestions, Arrays.asList(new TopicData(1, "gazete_1")), prefs);
        assertTrue(prefs.await().ok);
        JsonObject stored = ApiServer.state().getAsJsonObject("prefs").getAsJsonObject(AppUtils.getAndroidId());
        assertEquals("1", stored.get("notify").getAsString());
        assertEquals("gazete_1", stored.getAsJsonArray("topics").get(0).getAsJsonObject().get("topic").getAsString());

        // registerPushToken takes no callback, so the test polls the server state directly for up
        // to 10 seconds.
        repo().registerPushToken("push-token-1");
        for (long end = System.currentTimeMillis() + 10000; !ApiServer.state().getAsJsonObject("pushTokens").has(AppUtils.getAndroidId())
                && System.currentTimeMillis() < end; Thread.sleep(5)) ;
        assertEquals("push-token-1", ApiServer.state().getAsJsonObject("pushTokens").get(AppUtils.getAndroidId()).getAsString());
    }

    @Test
    public void constantsTokenTutorialAndReadableTextAreServed() throws Exception {
        Got constants = new Got();
        // loadConstants fills the shared AppState with the ads, info list and visible count served
        // by the stub.
        repo().loadConstants("", constants);
        assertTrue(constants.await().ok);
        assertEquals(1, AppConstants.AppState.ads.getInterstitial().size());
        assertEquals(2, AppConstants.AppState.infoList.size());
        assertEquals(20, AppConstants.AppState.visibleCount);

        Got token = new Got();
        // The token request takes its JSON payload Base64-encoded without line wrapping.
        repo().getToken(Base64.encodeToString("{\"AppID\":\"x\"}".getBytes("UTF-8"), Base64.NO_WRAP), token);
        assertFalse(((ServiceObjectToken) token.await().value).getSecret().isEmpty());

        Got tutorial = new Got();
        repo().getTutorial("home", "", tutorial);
        assertEquals(2, tutorial.await().list().size());

        Got mercury = new Got();
        // The article is fetched from the stub's base URL; the readable text keeps its sentences
        // but has the paragraph tags stripped.
        repo().getMercury(ApiClient.getBaseUrl() + "articles/101", mercury);
        ServiceObjectMercury text = (ServiceObjectMercury) mercury.await().value;
        assertEquals("Şehirde ulaşım", text.getTitle());
        assertTrue(text.getContent().contains("Yeni hatlar gerekiyor."));
        assertFalse(text.getContent().contains("<p>"));
    }

    @Test
    public void subscriptionsAreRefused() throws Exception {
        // All three subscription calls fail; the last one delivers no value with its error.
        Got create = new Got();
        repo().createSubscription("purchase-token", "remove_ads_monthly", "", create);
        assertFalse(create.await().ok);
        Got cancel = new Got();
        repo().cancelSubscription("1", "", cancel);
        assertFalse(cancel.await().ok);
        Got huawei = new Got();
        repo().checkHuaweiSubscription("purchase-token", "remove_ads_monthly", "", huawei);
        assertFalse(huawei.await().ok);
        assertNull(huawei.list());
    }
}
