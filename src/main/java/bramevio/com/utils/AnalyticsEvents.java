/*
 * Turns app actions into analytics events. Callers pass an event name constant and positional
 * parameters. logSourceEvent puts those parameters into a map under property keys chosen by the
 * event, and sendEvent copies the map into an Android Bundle for AnalyticsTracker. When a non-null
 * "from" origin comes with a category, source or bookmark event, the same map is sent a second
 * time under a more specific name picked from that origin. startSession and endSession just
 * forward to AnalyticsTracker to set user properties or reset analytics. The class holds only
 * constants, so each call builds its own map and nothing is shared between calls.
 */
package bramevio.com.utils;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import bramevio.com.analytics.AnalyticsTracker;

public class AnalyticsEvents {
    // Custom Keys
    public static final String KEY_ID = "ID";
    public static final String KEY_APP_ID = "AppID";

    // Main Screen Events
    public static final String EVENT_MAIN_TAB_HISTORY = "Event_Main_Tab_History";
    public static final String EVENT_MAIN_TAB_ACTUAL = "Event_Main_Tab_Actual";
    public static final String EVENT_MAIN_TAB_COMMENTS = "Event_Main_Tab_Comments";
    public static final String EVENT_MAIN_TAB_FAVORITES = "Event_Main_Tab_Favorites";
    public static final String EVENT_MAIN_TYPE_AUTHORS = "Event_Main_Type_Authors";
    public static final String EVENT_MAIN_TYPE_NEWS = "Event_Main_Type_News";

    // Menu Events
    public static final String EVENT_MENU_NOTIFICATIONS = "Event_Menu_Notifications";
    public static final String EVENT_MENU_DAY_NIGHT = "Event_Menu_Day_Night";
    public static final String EVENT_MENU_READ_WITH_BRAMEVIO = "Event_Menu_Read_With_Bramevio";
    public static final String EVENT_MENU_INFO = "Event_Menu_Info";

    // Article Events
    public static final String EVENT_ARTICLE = "Event_Article";
    public static final String EVENT_ARTICLE_SAVED_ADD = "Event_Article_Saved_Add";
    public static final String EVENT_ARTICLE_SAVED_REMOVE = "Event_Article_Saved_Remove";
    public static final String EVENT_ARTICLE_HITS = "Event_Article_Hits";
    public static final String EVENT_ARTICLE_SHARE = "Event_Article_Share";
    public static final String EVENT_ARTICLE_READABILITY = "Event_Article_Readability";
    public static final String EVENT_ARTICLE_VOICE = "Event_Article_Voice";
    public static final String EVENT_ARTICLE_OPTIONS = "Event_Article_Options";
    public static final String EVENT_ARTICLE_COMMENT = "Event_Article_Comment";

    // Archive Events
    public static final String EVENT_ARCHIVE_TAB_ACTIVITY = "Event_Archive_Tab_Activity";
    public static final String EVENT_ARCHIVE_TAB_SAVED = "Event_Archive_Tab_Saved";
    public static final String EVENT_ARCHIVE_TAB_READ = "Event_Archive_Tab_Read";
    public static final String EVENT_ARCHIVE_HISTORY_REMOVE = "Event_Archive_History_Remove";

    // Article Options Events
    public static final String EVENT_AN_OPTIONS_COLOR = "Event_An_Options_Color";
    public static final String EVENT_AN_OPTIONS_SIZE = "Event_An_Options_Size";
    public static final String EVENT_AN_OPTIONS_LINE_HEIGHT = "Event_An_Options_Line_Height";
    public static final String EVENT_AN_OPTIONS_FONT = "Event_An_Options_Font";

    // Article Voice Events
    public static final String EVENT_ARTICLE_VOICE_BACKGROUND = "Event_Article_Voice_Background";
    public static final String EVENT_ARTICLE_VOICE_FORWARD = "Event_Article_Voice_Forward";
    public static final String EVENT_ARTICLE_VOICE_REWIND = "Event_Article_Voice_Rewind";
    public static final String EVENT_ARTICLE_VOICE_SLOW = "Event_Article_Voice_Slow";
    public static final String EVENT_ARTICLE_VOICE_FAST = "Event_Article_Voice_Fast";

    // News Events
    public static final String EVENT_NEWS = "Event_News";
    /**
     * This holds the same string as EVENT_NEWS_VOICE_PLAY_PAUSE below, so the two constants name
     * the same event.
     */
    public static final String EVENT_NEWS_VOICE_PLAY_PAUSE_ALT = "Event_News_Voice_Play_Pause";
    public static final String EVENT_NEWS_READABILITY = "Event_News_Readability";
    public static final String EVENT_NEWS_VOICE = "Event_News_Voice";
    public static final String EVENT_NEWS_SHARE = "Event_News_Share";
    public static final String EVENT_NEWS_OPTIONS = "Event_News_Options";

    // News Voice Events
    public static final String EVENT_NEWS_VOICE_PLAY_PAUSE = "Event_News_Voice_Play_Pause";
    public static final String EVENT_NEWS_VOICE_BACKGROUND = "Event_News_Voice_Background";
    public static final String EVENT_NEWS_VOICE_FORWARD = "Event_News_Voice_Forward";
    public static final String EVENT_NEWS_VOICE_REWIND = "Event_News_Voice_Rewind";
    public static final String EVENT_NEWS_VOICE_SLOW = "Event_News_Voice_Slow";
    public static final String EVENT_NEWS_VOICE_FAST = "Event_News_Voice_Fast";

    // News Category Events
    public static final String EVENT_CATEGORY_ARTICLE = "Event_Category_Article";
    /**
     * logSourceEvent sends these two itself when EVENT_CATEGORY arrives with a non-null from, so
     * callers need not log them directly.
     */
    public static final String EVENT_CATEGORY_NEWS = "Event_Category_News";

    // Country, category and source events
    public static final String EVENT_COUNTRY = "Event_Country";
    public static final String EVENT_CATEGORY = "Event_Category";
    public static final String EVENT_SOURCE = "Event_Source";
    public static final String EVENT_SOURCE_BOOKMARK_ADD = "Event_Source_Bookmark_Add";
    public static final String EVENT_SOURCE_BOOKMARK_REMOVE = "Event_Source_Bookmark_Remove";
    /**
     * These origin-specific names are private, so they are reached through logSourceEvent, which
     * picks one from the generic source or bookmark event and the from value.
     */
    private static final String EVENT_SOURCE_BOOKMARK_ADD_PAGE = "Event_Source_Bookmark_Add_Page";
    private static final String EVENT_SOURCE_BOOKMARK_REMOVE_PAGE = "Event_Source_Bookmark_Remove_Page";
    private static final String EVENT_SOURCE_BOOKMARK_ADD_MENU = "Event_Source_Bookmark_Add_Menu";
    private static final String EVENT_SOURCE_BOOKMARK_REMOVE_MENU = "Event_Source_Bookmark_Remove_Menu";
    private static final String EVENT_SOURCE_ARTICLE = "Event_Source_Article";
    private static final String EVENT_SOURCE_NEWS = "Event_Source_News";

    // Logo and author events
    public static final String EVENT_LOGO = "Event_Logo";
    public static final String EVENT_AUTHOR_TAP = "Event_Author_Tap";
    public static final String EVENT_AUTHOR_FAV_ADD = "Event_Author_Fav_Add";
    public static final String EVENT_AUTHOR_FAV_REMOVE = "Event_Author_Fav_Remove";

    /**
     * These are the Bundle keys under which logSourceEvent stores the positional parameters.
     */
    private static final String PROPERTY_COUNTRY = "Property_Country";
    private static final String PROPERTY_ID = "Property_ID";
    private static final String PROPERTY_NAME = "Property_Name";

    /**
     * logSourceEvent compares from only with VALUE_ARTICLE and VALUE_PAGE. Any other non-null
     * value, including VALUE_NEWS and VALUE_MENU, takes the else branch.
     */
    public static final String VALUE_NEWS = "news";
    public static final String VALUE_MENU = "menu";
    public static final String VALUE_PAGE = "page";
    public static final String VALUE_ARTICLE = "article";

    public static void startSession(Context context) {
        AnalyticsTracker.setUserProperties(context);
    }

    public static void endSession(Context context) {
        AnalyticsTracker.resetAnalytics(context);
    }

    /**
     * Passing a null from means only the generic event is sent, never an origin-specific copy.
     */
    public static void logEvent(Context context, String event, Object... params) {
        logSourceEvent(context, event, null, params);
    }

    /**
     * The number of params needed depends on the event: one for EVENT_COUNTRY and the four options
     * events, two (id, then name) for the id/name group. Fewer throws
     * ArrayIndexOutOfBoundsException, and any other event sends an empty map and ignores params. A
     * null event throws NullPointerException at the String switch. Example: logSourceEvent(ctx,
     * EVENT_SOURCE, VALUE_ARTICLE, 7, "X") sends Event_Source with Property_ID=7 and
     * Property_Name="X", then Event_Source_Article with the same map.
     */
    public static void logSourceEvent(Context context, String event, String from, Object... params) {
        Map<String, Object> map = new HashMap<>();
        switch (event) {
            case EVENT_COUNTRY:
                /**
                 *  params:
                 * 0. country
                 * */
                map.put(PROPERTY_COUNTRY, params[0]);
                break;
            case EVENT_CATEGORY:
            case EVENT_SOURCE:
            case EVENT_SOURCE_BOOKMARK_ADD:
            case EVENT_SOURCE_BOOKMARK_REMOVE:
            case EVENT_AUTHOR_TAP:
            case EVENT_AUTHOR_FAV_ADD:
            case EVENT_AUTHOR_FAV_REMOVE:
                /**
                 *  params:
                 * 0. id
                 * 1. name
                 * */
                map.put(PROPERTY_ID, params[0]);
                map.put(PROPERTY_NAME, params[1]);
                break;
            // The options events carry only a name, so their single parameter goes under
            // PROPERTY_NAME and no ID is stored.
            case EVENT_AN_OPTIONS_COLOR:
            case EVENT_AN_OPTIONS_SIZE:
            case EVENT_AN_OPTIONS_LINE_HEIGHT:
            case EVENT_AN_OPTIONS_FONT:
                map.put(PROPERTY_NAME, params[0]);
                break;
        }
        // The generic event always goes out first and unchanged, whatever from holds.
        sendEvent(context, event, map);

        // Only these four events have origin-specific variants. Any other event with a non-null
        // from still sends just the generic one.
        if (from != null) {
            switch (event) {
                case EVENT_CATEGORY:
                    // The comparison is exact and case-sensitive, so "Article" or "news" both lead
                    // to EVENT_CATEGORY_NEWS.
                    if (from.equals(VALUE_ARTICLE)) {
                        sendEvent(context, EVENT_CATEGORY_ARTICLE, map);
                    } else {
                        sendEvent(context, EVENT_CATEGORY_NEWS, map);
                    }
                    break;
                case EVENT_SOURCE:
                    if (from.equals(VALUE_ARTICLE)) {
                        sendEvent(context, EVENT_SOURCE_ARTICLE, map);
                    } else {
                        sendEvent(context, EVENT_SOURCE_NEWS, map);
                    }
                    break;
                case EVENT_SOURCE_BOOKMARK_ADD:
                    // Bookmark events split on VALUE_PAGE rather than VALUE_ARTICLE. Any other
                    // value, such as "menu", yields the Menu variant.
                    if (from.equals(VALUE_PAGE)) {
                        sendEvent(context, EVENT_SOURCE_BOOKMARK_ADD_PAGE, map);
                    } else {
                        sendEvent(context, EVENT_SOURCE_BOOKMARK_ADD_MENU, map);
                    }
                    break;
                case EVENT_SOURCE_BOOKMARK_REMOVE:
                    if (from.equals(VALUE_PAGE)) {
                        sendEvent(context, EVENT_SOURCE_BOOKMARK_REMOVE_PAGE, map);
                    } else {
                        sendEvent(context, EVENT_SOURCE_BOOKMARK_REMOVE_MENU, map);
                    }
                    break;
            }
        }

        // sendEvent has already copied the entries into its own Bundle, so clearing the map here
        // does not change what was sent.
        map.clear();
    }

    /**
     * The value type chooses the Bundle setter. Integer, String, Float and Double keep their
     * types, and anything else is stored as text through String.valueOf, so a Long 42 becomes "42"
     * and a null value becomes "null".
     */
    private static void sendEvent(Context context, String name, Map<String, Object> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() instanceof Integer) {
                bundle.putInt(param.getKey(), (Integer) param.getValue());
            } else if (param.getValue() instanceof String) {
                bundle.putString(param.getKey(), (String) param.getValue());
            } else if (param.getValue() instanceof Float) {
                bundle.putFloat(param.getKey(), (Float) param.getValue());
            } else if (param.getValue() instanceof Double) {
                bundle.putDouble(param.getKey(), (Double) param.getValue());
            } else {
                bundle.putString(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        AnalyticsTracker.logEvent(context, name, bundle);
    }
}
