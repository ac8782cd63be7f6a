/*
 * Exercises the cache singleton under Robolectric by storing and loading lists through its
 * asynchronous calls, each of which releases a latch so a test reads like straight-line code.
 * restart() clears the singleton by reflection to act like a cold start, so later assertions show
 * what survives in storage and what is reloaded into memory. The helper also reads static
 * AppConstants.AppState fields and preferences, and these persist across tests in one JVM, so
 * setUp and tearDown reset them. The tests cover filtering by method and language, timestamp
 * paging, the daily cleanup, the offline detail limit, favourites, saved and read articles, push
 * topics and read-aloud positions.
 */
package bramevio.com.service.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import bramevio.com.service.objects.response.ServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.service.objects.response.ServiceObjectLanguage;
import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.service.objects.response.ServiceObjectYazar;
import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.response.ServiceObjectYaziDetail;
import bramevio.com.service.objects.stub.TopicData;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class BramevioDatabaseHelperTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Dropping any helper left by an earlier test makes the first cache() call build a new one
        // on this test's application context.
        restart();
        // These AppState fields are static and the tests below read or set them, so a value left
        // by one test would change another's results.
        AppConstants.AppState.categories = null;
        AppConstants.AppState.newsCategoriesFromService = null;
        AppConstants.AppState.visibleCount = 0;
    }

    @After
    public void tearDown() throws Exception {
        // readAloudPositionsSurviveRestarts turns the purchase flag on, and clearing it keeps
        // other tests on the unpaid path.
        AppUtils.setRemoveAdsPurchased(false);
        restart();
    }

    /** Drops the singleton, as a process restart does; the next getInstance reloads the caches. */
    private static void restart() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the static field is renamed, which makes
        // every test fail in setUp.
        Field f = BramevioDatabaseHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        BramevioDatabaseHelper old = (BramevioDatabaseHelper) f.get(null);
        // The old helper is closed before the field is cleared, so the next getInstance opens the
        // stored data again as a fresh instance.
        if (old != null) old.close();
        f.set(null, null);
    }

    private BramevioDatabaseHelper cache() {
        return BramevioDatabaseHelper.getInstance(context);
    }

    /**
     * Raw List lets one helper store any response type. The filter is the assertion message, so a
     * store that fails to call back within ten seconds names its method.
     */
    private void store(String filter, List list, String lang) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        cache().storeListAsync(filter, list, lang, l -> done.countDown());
        assertTrue(filter, done.await(10, TimeUnit.SECONDS));
    }

    private List load(String filter, String lang, Map<String, Object> params) throws Exception {
        // The one-slot array carries the list out of the lambda, because captured locals must be
        // effectively final.
        List[] out = new List[1];
        CountDownLatch done = new CountDownLatch(1);
        cache().loadListAsync(filter, lang, params, l -> { out[0] = l; done.countDown(); });
        assertTrue(filter, done.await(10, TimeUnit.SECONDS));
        return out[0];
    }

    private void cleanup(String filter, Map<String, Object> params) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // Cleanup always runs for language TR, and its callback takes no argument, so the latch is
        // counted down through a method reference.
        cache().cleanupOldRowsAsync(filter, "TR", params, done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /**
     * A null entry stands for a missing bound, as newsPagesFollowTheTimestampBounds shows by
     * mixing null and set values.
     */
    private static Map<String, Object> bounds(String min, String max) {
        Map<String, Object> m = new HashMap<>();
        m.put("minTimestamp", min);
        m.put("maxTimestamp", max);
        return m;
    }

    private static ServiceObjectCategory category(String id, String name) {
        ServiceObjectCategory c = new ServiceObjectCategory(id);
        c.setName(name);
        return c;
    }

    private static ServiceObjectGazete gazete(int id, String lang) {
        ServiceObjectGazete g = new ServiceObjectGazete();
        g.setID(id);
        g.setLang(lang);
        return g;
    }

    private static ServiceObjectYazi yazi(long id, int yazarId, String lang) {
        ServiceObjectYazi y = new ServiceObjectYazi();
        y.setID(id);
        y.setYid(yazarId);
        y.setLang(lang);
        y.setTitle("t" + id);
        // The date uses the yyyy-MM-dd HH:mm:ss form and is taken from the clock at the moment the
        // item is built.
        y.setTarih(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return y;
    }

    private static ServiceObjectNews news(String id, long timestamp) {
        ServiceObjectNews n = new ServiceObjectNews();
        n.setID(id);
        n.setTimestamp(timestamp);
        return n;
    }

    private static ServiceObjectYaziDetail detail(int id) {
        ServiceObjectYaziDetail d = new ServiceObjectYaziDetail();
        d.setID(id);
        d.setContent("content " + id);
        return d;
    }

    private static Map<String, Object> yaziID(int id) {
        // The singleton map is copied into a HashMap so the parameters stay mutable. The ID is
        // passed as its decimal string.
        return new HashMap<>(Collections.singletonMap("yaziID", String.valueOf(id)));
    }

    @Test
    public void cachedListsAreStoredAndReadBackPerMethodAndLanguage() throws Exception {
        // Newspaper categories (type 0) and news categories (type 1) share ID "1".
        AppConstants.AppState.categories = new ArrayList<>(Collections.singletonList(category("1", "Spor")));
        AppConstants.AppState.newsCategoriesFromService = Arrays.asList(category("1", "Gundem"), category("9", "Ekonomi"));
        // The same method name is stored once per language, and each row has to stay under its own
        // language.
        store("getList", Collections.singletonList(gazete(5, "TR")), "TR");
        store("getList", Collections.singletonList(gazete(6, "EN")), "EN");
        ServiceObjectNewsSources source = new ServiceObjectNewsSources();
        source.setId("7");
        source.setLng("TR");
        store("getNewsSources", Collections.singletonList(source), "TR");
        // getThemAll is stored with a null language and each item carries its own. The EN load
        // below returns only item 12, so filtering goes by the item's language.
        store("getThemAll", Arrays.asList(yazi(11, 1, "TR"), yazi(12, 1, "EN")), null);

        List<ServiceObjectGazete> gazeteler = load("getList", "EN", null);
        assertEquals(1, gazeteler.size());
        assertEquals(6, gazeteler.get(0).getID());
        // Loading the newspaper list must keep "Spor" for ID 1, even though the news categories
        // use the same ID with the name "Gundem".
        assertEquals("Spor", AppConstants.AppState.categories.get(0).getName());
        assertEquals(5, ((ServiceObjectGazete) load("getList", "TR", null).get(0)).getID());
        // Still one entry: the two news categories were not merged into the newspaper categories.
        assertEquals(1, AppConstants.AppState.categories.size());
        // ID 9 exists only among the news categories, so getCategory looks them up as well.
        assertEquals("Ekonomi", cache().getCategory("9").getName());
        assertEquals("7", ((ServiceObjectNewsSources) load("getNewsSources", "TR", null).get(0)).getId());
        List<ServiceObjectYazi> yazilar = load("getThemAll", "EN", null);
        assertEquals(1, yazilar.size());
        assertEquals(12L, yazilar.get(0).getID());
    }

    @Test
    public void newsPagesFollowTheTimestampBounds() throws Exception {
        // The three rows have timestamps 100, 200 and 300, all stored under TR.
        store("getNews", Arrays.asList(news("a", 100), news("b", 200), news("c", 300)), "TR");

        // getNews sends only the minimum by default, only the maximum with forceMin.
        assertEquals(2, load("getNews", "TR", bounds("200", null)).size());
        // A minimum of 200 returns b and c, so the minimum is inclusive. A maximum of 200 returns
        // only a, so the maximum is exclusive.
        List<ServiceObjectNews> older = load("getNews", "TR", bounds(null, "200"));
        assertEquals(1, older.size());
        assertEquals("a", older.get(0).getID());
        // With no bounds, all three rows come back.
        assertEquals(3, load("getNews", "TR", bounds(null, null)).size());
        // The same query in EN finds nothing, because the rows were stored under TR.
        assertEquals(0, load("getNews", "EN", bounds(null, null)).size());
    }

    @Test
    public void cleanupTrimsTablesAndResetsOnceADay() throws Exception {
        List<ServiceObjectNews> many = new ArrayList<>();
        // The 503 rows get timestamps 0 to 502, which is three more rows than the 500 that are
        // kept.
        for (int i = 0; i < 503; i++) many.add(news("n" + i, i));
        store("getNews", many, "TR");
        ServiceObjectLanguage language = new ServiceObjectLanguage();
        language.setID("TR");
        store("getLanguages", Collections.singletonList(language), "TR");
        // A clear date that is long past, in the dd/MM/yyyy form, makes the daily reset due on the
        // next cleanup.
        AppUtils.putStringPreferenceCommit("DBClearTime", "01/01/2020");

        // A paged request trims news to the newest 500 behind the pivot row; the stale date clears
        // the reference tables and moves the next reset to tomorrow.
        cleanup("getNews", bounds("0", null));
        // 503 rows were stored and 501 remain: the 500 kept plus the pivot row.
        assertEquals(501, load("getNews", "TR", bounds(null, null)).size());
        // Languages are stored without a language filter, so they are loaded with null, and the
        // reset emptied them.
        assertEquals(0, load("getLanguages", null, null).size());
        // The expected next reset is today plus one calendar day, written in the same dd/MM/yyyy
        // form as the preference.
        GregorianCalendar tomorrow = new GregorianCalendar();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(tomorrow.getTime()), AppUtils.getStringPreference("DBClearTime", null));

        // Same day: no reset; a first page empties the news table.
        store("getLanguages", Collections.singletonList(language), "TR");
        cleanup("getNews", bounds(null, null));
        // The language row survives because the stored clear date now lies in the future.
        assertEquals(1, load("getLanguages", null, null).size());
        assertEquals(0, load("getNews", "TR", bounds(null, null)).size());
    }

    @Test
    public void offlineDetailIsBoundedByTheConstantsLimit() throws Exception {
        // visibleCount is the detail limit, so only two of the three stored details may stay.
        AppConstants.AppState.visibleCount = 2;
        store("getYazi", Arrays.asList(detail(1), detail(2), detail(3)), "TR");

        // Detail 1 is the oldest of the three, so it was evicted while storing, and detail 3
        // remains.
        assertEquals(0, load("getYazi", null, yaziID(1)).size());
        assertEquals("content 3", ((ServiceObjectYaziDetail) load("getYazi", null, yaziID(3)).get(0)).getContent());

        // A lower limit from the constants evicts the oldest, also after a restart.
        restart();
        AppConstants.AppState.visibleCount = 1;
        // The limit of 1 is applied to the details reloaded after the restart. Detail 2 goes and
        // only the newest, detail 3, stays.
        cache().trimDetailCache();
        assertEquals(0, load("getYazi", null, yaziID(2)).size());
        assertEquals(1, load("getYazi", null, yaziID(3)).size());
    }

    @Test
    public void favouriteAuthorsAndPinnedNewspapersAreToggledAndSent() throws Exception {
        ServiceObjectYazar yazar = new ServiceObjectYazar();
        yazar.setID(4);
        // Toggling an author that is not yet a favourite adds it. The pinned newspaper is toggled
        // the same way.
        cache().toggleYazarFavorite(yazar);
        cache().togglePinned(gazete(9, "TR"));
        // Each ID is followed by a comma, including the last one.
        assertEquals("4,", cache().getFavoriteYazarIdsAsString());
        assertEquals("9,", cache().getFavoriteGazeteIdsAsString());

        // After a cold start the sets are loaded, so daily posts of author 4 are flagged and served.
        restart();
        // isPinnedGazete reports a pinned newspaper as the int 1, and this comes from the sets
        // reloaded after the restart.
        assertEquals(1, cache().isPinnedGazete(9));
        // Author 4 is a favourite and author 5 is not, so only item 21 should be served.
        store("getDailyYazi", Arrays.asList(yazi(21, 4, "TR"), yazi(22, 5, "TR")), "TR");
        List<ServiceObjectYazi> daily = load("getDailyYazi", "TR", null);
        assertEquals(1, daily.size());
        assertEquals(21L, daily.get(0).getID());

        cache().toggleYazarFavorite(yazar);
        // A second toggle removes author 4, and the empty set is reported as the string "null".
        assertEquals("null", cache().getFavoriteYazarIdsAsString());
        // With no favourite authors left, this method loads no rows.
        assertEquals(0, load("getLast5Yazi", "TR", null).size());
    }

    @Test
    public void savedAndReadArticlesAreKeptCheckedAndCleared() throws Exception {
        ServiceObjectYazi y = yazi(31, 1, "TR");
        cache().addToSaved(y);
        // Adding to history stamps a read time onto the passed object itself.
        cache().addToHistoryIfAbsent(y);
        assertNotNull(y.getReadtime());

        restart();
        // Both checks must hold from stored data alone, because the helper was rebuilt.
        assertTrue(cache().isSaved(y));
        assertTrue(cache().isInHistory(y));
        assertEquals(1, load("getUserSaved", "TR", null).size());
        assertEquals(1, load("getUserHistory", "TR", null).size());

        // Clearing empties both the in-memory checks and the stored saved list.
        cache().clearUserSaved();
        cache().clearUserHistory();
        assertFalse(cache().isSaved(y));
        assertFalse(cache().isInHistory(y));
        assertEquals(0, load("getUserSaved", "TR", null).size());
    }

    @Test
    public void pushTopicsAreKeptInTheTopicFile() throws Exception {
        // A TopicData takes a type number and a topic name. Two types are used so that
        // getTopicsByType can be checked.
        cache().putTopic(new TopicData(0, "yazar.4"));
        cache().putTopic(new TopicData(2, "news.7"));
        // Saving writes the map to data/topicMap in the app's files directory.
        cache().saveTopicMap();
        assertTrue(new File(context.getFilesDir(), "data/topicMap").exists());

        restart();
        assertTrue(cache().hasTopic(new TopicData(2, "news.7")));
        // Only the topic of type 0 is returned.
        assertEquals(1, cache().getTopicsByType(0).size());
        cache().clearTopicMap();
        // The cleared map is saved too, so the empty state is what gets reloaded.
        cache().saveTopicMap();
        restart();
        assertTrue(cache().getTopicMap().isEmpty());
    }

    @Test
    public void readAloudPositionsSurviveRestarts() throws Exception {
        // The read-aloud position 42 is stored for this audio URL and written out by saveTtsMap.
        cache().putTtsValue("https://audio/1.mp3", 42);
        cache().saveTtsMap(context);

        restart();
        // Building and then dropping a helper between restarts checks that the saved value
        // outlives more than one reload.
        cache();
        restart();
        // While unpaid, the stored position is reported as 0.
        assertEquals(Integer.valueOf(0), cache().getTtsValue("https://audio/1.mp3"));
        AppUtils.setRemoveAdsPurchased(true);
        // Once the purchase flag is set, the same instance returns the stored 42.
        assertEquals(Integer.valueOf(42), cache().getTtsValue("https://audio/1.mp3"));
        assertNotNull(cache().getTtsEngine());
    }
}
