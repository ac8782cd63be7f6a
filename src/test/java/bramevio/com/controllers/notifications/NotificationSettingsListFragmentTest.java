/*
 * Robolectric tests of the notification settings list, opened through Home and the Info hub as a
 * user would. setUp wipes the cache, starts ApiServer and fills the cache with newspapers and
 * authors through ApiRepository. It then stores two author topics and two news-source topics that
 * carry IDs only. The tests check the row order and titles, the suggestion switches and the
 * preferences the server receives, single and bulk deletion after confirming, and that a recreated
 * screen still works. Server state is read back through ApiServer.state(), and asynchronous work
 * is awaited by idling the main looper and polling.
 */
package bramevio.com.controllers.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.controllers.other.InfoFragment;
import bramevio.com.service.ApiRepository;
import bramevio.com.service.cache.BramevioDatabaseHelper;
import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.service.objects.response.ServiceObjectYazar;
import bramevio.com.service.objects.stub.TopicData;
import bramevio.com.stubs.server.ApiServer;
import bramevio.com.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsListFragmentTest {

    private Context context;
    /**
     * Kept so that aRecreatedScreenKeepsItsListAndButtons can recreate the same activity.
     */
    private ActivityController<NotificationsSettingsActivity> controller;
    private NotificationsSettingsActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The same cache reset as the detail tests: clear the singleton, then delete the database.
        Field instance = BramevioDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        context.deleteDatabase("Bramevio");
        ApiServer.start();

        // The cache holds the newspapers and authors, not the news sources.
        final boolean[] done = new boolean[2];
        // Array elements let the anonymous callbacks flag completion: index 0 is the newspapers
        // request and 1 the authors request.
        new ApiRepository(context).getList("TR", "", ApiRepository.CachePolicy.NORMAL, callback(done, 0));
        new ApiRepository(context).getYazarList("", "TR", "", ApiRepository.CachePolicy.NORMAL, callback(done, 1));
        // Both requests must finish before topics are stored, so the screen can look up the
        // authors' titles in the cache.
        waitFor(() -> done[0] && done[1]);

        // The user's topics carry only their ids: the screen fills in the titles.
        BramevioDatabaseHelper cache = BramevioDatabaseHelper.getInstance(context);
        // Inserted in descending ID order, yet the rows must still come out sorted by title.
        for (int id : new int[]{12, 11}) {
            ServiceObjectYazar yazar = new ServiceObjectYazar();
            yazar.setID(id);
            // The first TopicData argument is 0 when an author is passed and 2, below, when a news
            // source is.
            cache.putTopic(new TopicData(0, yazar));
        }
        for (String id : new String[]{"22", "21"}) {
            ServiceObjectNewsSources source = new ServiceObjectNewsSources();
            source.setId(id);
            cache.putTopic(new TopicData(2, source));
        }

        // Opened as the user does: Home, the Info hub, its notifications row.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Opening Info adds an InfoFragment to Home, and idling lets that transaction commit
        // before the fragment is looked up.
        home.findViewById(R.id.imageViewInfo).performClick();
        idle();
        InfoFragment info = (InfoFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InfoFragment).findFirst().get();
        // The notifications row starts NotificationsSettingsActivity. The shadow only records that
        // start, so the test builds the activity from the recorded intent.
        info.getView().findViewById(R.id.linearLayoutAboutNotifications).performClick();
        idle();
        Intent settings = shadowOf(home).getNextStartedActivity();
        controller = Robolectric.buildActivity(NotificationsSettingsActivity.class, settings).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recyclerViewNotificationSettingsList);
        // Lets the list bind its first rows before any test reads them.
        idle();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    @Test
    public void showsTheSwitchesThenAuthorsAndNewsSourcesWithTheirTitles() throws Exception {
        // Eight rows: four fixed rows at 0 to 3, then two authors at 4 and 5, then two news
        // sources at 6 and 7.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("Suggestions", title(0));
        assertEquals("Article", title(1));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.switchEnableDisable).getVisibility());
        assertEquals("News", title(2));
        assertEquals("Notifications", title(3));
        // Authors from the cache, sorted by title.
        assertEquals("Ayşe Demir", title(4));
        assertEquals("Mehmet Kaya", title(5));
        assertEquals(View.VISIBLE, row(5).findViewById(R.id.imageViewDelete).getVisibility());
        // News sources after the cache got them from the server, sorted by their titles.
        waitFor(() -> !title(6).isEmpty() && !title(7).isEmpty());
        assertEquals(Arrays.asList("Ekonomi Bülteni", "Haber Ajansı"), Arrays.asList(title(6), title(7)));
        // The same fetch also stored the sources in the cache.
        assertTrue(BramevioDatabaseHelper.getInstance(context).hasNewsSourceRows());

        // The logo takes the list back to the top.
        assertTrue(firstVisible() > 0);
        activity.findViewById(R.id.imageViewNotificationSettings).performClick();
        idle();
        assertEquals(0, firstVisible());
    }

    @Test
    public void suggestionSwitchesSubscribeAndTellTheServer() throws Exception {
        ((View) row(1).findViewById(R.id.switchEnableDisable)).performClick();
        // Row 1 is the article switch and starts on; a click turns the local setting off at once,
        // while the server update is awaited below.
        assertFalse(AppUtils.isArticleSuggestionEnabled());
        // suppresses maps each suggestion kind to 1 or 0. After the article switch goes off, the
        // server must see articleSuggestions 0 while newsSuggestions is still 1.
        waitFor(() -> suppresses() != null && suppresses().get("articleSuggestions").getAsInt() == 0);
        assertEquals(1, suppresses().get("newsSuggestions").getAsInt());

        ((View) row(2).findViewById(R.id.switchEnableDisable)).performClick();
        assertFalse(AppUtils.isNewsSuggestionEnabled());
        waitFor(() -> suppresses().get("newsSuggestions").getAsInt() == 0);

        ((View) row(1).findViewById(R.id.switchEnableDisable)).performClick();
        assertTrue(AppUtils.isArticleSuggestionEnabled());
        // Turning the article switch back on also puts an articleSuggestions topic into the cache.
        assertTrue(BramevioDatabaseHelper.getInstance(context).getTopicMap().containsKey("articleSuggestions"));
        waitFor(() -> suppresses().get("articleSuggestions").getAsInt() == 1);
    }

    @Test
    public void deleteOneAfterConfirmingThenClearAllThenBack() throws Exception {
        // Row 4 holds the first author by title, and its delete icon asks for confirmation first.
        row(4).findViewById(R.id.imageViewDelete).performClick();
        confirm();
        // One row fewer, and the second author moves up to position 4.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("Mehmet Kaya", title(4));
        // Author topics are keyed as yazar plus the ID; the deleted row was author 11, so yazar.11
        // must be gone.
        assertFalse(BramevioDatabaseHelper.getInstance(context).getTopicMap().containsKey("yazar.11"));
        // Three topics remain in the server's preferences: one author and two sources.
        waitFor(() -> topics() != null && topics().size() == 3);

        activity.findViewById(R.id.imageViewNotificationSettingsClearAll).performClick();
        confirm();
        // Clear all leaves only the four fixed rows and empties the cached topic map.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(BramevioDatabaseHelper.getInstance(context).getTopicMap().isEmpty());
        waitFor(() -> topics().size() == 0);

        activity.findViewById(R.id.imageViewNotificationSettingsBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedScreenKeepsItsListAndButtons() {
        activity = controller.recreate().get();
        // Looked up again, because the old list belonged to the destroyed activity.
        list = activity.findViewById(R.id.recyclerViewNotificationSettingsList);
        idle();
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("Mehmet Kaya", title(5));
        activity.findViewById(R.id.imageViewNotificationSettingsBack).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Scrolls first, because RecyclerView only holds view holders for rows it has laid out;
     * findViewHolderForAdapterPosition returns null for the rest.
     */
    private View row(int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String title(int position) {
        return ((TextView) row(position).findViewById(R.id.textViewTitle)).getText().toString();
    }

    private int firstVisible() {
        // Passing null lets the layout manager allocate the array; index 0 is the first visible
        // position of the first span.
        return ((StaggeredGridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPositions(null)[0];
    }

    /**
     * Presses the positive button of the most recent dialog, then idles so its effect reaches the
     * list.
     */
    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static JsonObject prefs() {
        // Only the first entry of the server's prefs object is used; null means nothing has been
        // sent yet.
        JsonObject all = ApiServer.state().getAsJsonObject("prefs");
        return all.size() == 0 ? null : all.entrySet().iterator().next().getValue().getAsJsonObject();
    }

    private static JsonObject suppresses() {
        JsonElement s = prefs() == null ? null : prefs().get("suppresses");
        // Null while there are no preferences or no suppresses object, so waitFor conditions can
        // check for null first.
        return s == null || !s.isJsonObject() ? null : s.getAsJsonObject();
    }

    private static List<JsonElement> topics() {
        JsonElement t = prefs() == null ? null : prefs().get("topics");
        // Null until the server holds a topics array.
        return t == null || !t.isJsonArray() ? null : t.getAsJsonArray().asList();
    }

    /**
     * Sets the flag on success and on error alike, so setUp never waits out the full timeout for a
     * failed fetch.
     */
    private static ApiRepository.ListCallback callback(boolean[] done, int i) {
        return new ApiRepository.ListCallback() {
            public void onResult(List list, String s) { done[i] = true; }
            public void onError(List list, Throwable t, String s) { done[i] = true; }
        };
    }

    private static void idle() {
        // Runs everything currently queued on the main looper, without sleeping.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idling plus a 20 ms sleep, about 10 s, then asserts so that a
        // timeout fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
