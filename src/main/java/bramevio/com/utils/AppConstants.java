/*
 * Holds app-wide values as static fields grouped in nested classes: API and image base addresses,
 * request tag strings, preference key names, runtime state shared across the process, and theme
 * colours. Most groups are constants. AppState and the image address strings are not final, so
 * anything that writes them changes what every later reader sees. ThemeColors fills its colour
 * ints only in its constructor, so one instance must be built with a Context before those ints are
 * read.
 */
package bramevio.com.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import bramevio.com.R;
import bramevio.com.service.objects.response.ServiceObjectAds;
import bramevio.com.service.objects.response.ServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectInfo;
import bramevio.com.service.objects.response.ServiceObjectSku;
import bramevio.com.service.objects.response.ServiceObjectTotals;

public class AppConstants {
    public static final boolean enabled = true;

    public static final int defaultTimeout = 30;

    /**
     * Fixed once at class load from the running API level: a device on API 21 or higher gets 10,
     * and an API 19 device gets 30.
     */
    public static final int pageSize = Build.VERSION.SDK_INT >= 21 ? 10 : 30;

    public static final String constLoadedKey = "const_loaded_bc";

    /**
     * The four view-type ids are the distinct ints 0 to 3. Code that stores or compares them
     * relies on these exact values, so renumbering changes which layout an existing id selects.
     */
    public static final int viewTypeDefault = 0;
    public static final int viewTypeList = 1;
    public static final int viewTypeGrid = 2;
    public static final int viewTypeCompact = 3;

    /**
     * The API base and version are final. The image prefixes are not, so reassigning one at run
     * time changes every later lookup. Each prefix has an id and extension appended by its caller,
     * as FeedbackViews does with catImageUrl + id + ".png".
     */
    public static class ImageUrls {
        public static final String apiBaseUrl = "https://203.0.113.10/api/";
        public static final String apiVersion = "v.2.0/";

        public static String gazeteImageUrl = "https://img.newsreader.example/gz/";
        public static String teaserImageUrl = "https://img.newsreader.example/teaser/";
        public static String adsImageUrl = "https://img.newsreader.example/yazi/ads/";
        public static String yazi100ImageUrl = "https://img.newsreader.example/yz/100/";
        public static String yazi300ImageUrl = "https://img.newsreader.example/yz/300/";
        public static String coverImageUrl = "https://img.newsreader.example/yz/cover/";
        public static String news320ImageUrl = "https://img.newsreader.example/news/320/";
        public static String newsIconUrl = "https://img.newsreader.example/news/icon/";

        /**
         * Starts equal to newsIconUrl but is a separate field, so reassigning one leaves the other
         * unchanged.
         */
        public static String newsIconBaseUrl = "https://img.newsreader.example/news/icon/";
        public static String langImageUrl = "https://img.newsreader.example/lang/";
        public static String catImageUrl = "https://img.newsreader.example/cat/";
    }

    public static class ServiceRequestNames {
        public static final String serviceTag = "Service";
        public static final String defaultRequestTag = "ServiceDefaultRequest";
        public static final String yazarAllRequestTag = "ServiceYazarAllRequest";
        public static final String gazeteRequestTag = "ServiceGazeteRequest";
        public static final String yaziRequestTag = "ServiceYaziRequest";
        public static final String yaziDetailRequestTag = "ServiceYaziDetailRequest";
        public static final String yaziActivityRequestTag = "ServiceYaziActivityRequest";
    }

    /**
     * Each value is the key string under which a setting is stored. Renaming a value leaves data
     * saved under the old string unreachable.
     */
    public static class PrefKeys {
        public static final String sentTokenToServerKey = "sentTokenToServer";
        public static final String registrationCompleteKey = "registrationComplete";
        public static final String userNameKey = "userName";
        public static final String userNameV2Key = "userNameV2";
        public static final String tokenKeyKey = "tokenKey";
        public static final String tokenSecretKey = "tokenSecret";
        public static final String userAccountIdKey = "userAccountId";

        public static final String showOneTimeTutorialKey = "showOneTimeTutorial";
        public static final String checkedNewsSourcesKey = "checkedNewsSources";
        public static final String checkedNewsSourcesChangedKey = "checkedNewsSourcesChanged";
        public static final String votedCategoriesKey = "votedCategories";
        public static final String newsSuggestionKey = "newsSuggestion";
        public static final String articleSuggestionKey = "articleSuggestion";

        public static final String isDarkThemeKey = "isDarkTheme";
        public static final String ttsSpeedKey = "ttsSpeed";
        public static final String ttsBackgroundKey = "ttsBackground";

        public static final String pageTypeKey = "pageType";
        public static final String pageTypeHistoryKey = "pageTypeHistory";
        public static final String pageTypeCategoryKey = "pageTypeCategory";

        public static final String newsViewTypeKey = "newsViewType";

        public static final String currentGazeteLanguageKey = "CurrentGazeteLanguage";
        public static final String currentGazeteLanguageCodeKey = "CurrentGazeteLanguageCode";

        public static final String bramevioUserIdKey = "BramevioUserId";
        public static final String userAuthorizationKey = "userAuthorization";
        public static final String userAuthorizationEmailKey = "userAuthorizationEmail";

        public static final String interstitialWaitKey = "InterstitialWait";
        public static final String interstitialCounterKey = "InterstitialCounter";
        public static final String interstitialTimeoutKey = "InterstitialTimeout";

        public static final String dbClearTimeKey = "DBClearTime";

        public static final String lastYaziUpdatedTimeKey = "LastYaziUpdatedTime";
        public static final String lastNewsUpdatedTimeKey = "LastNewsUpdatedTime";
        public static final String newsMaxTimestampKey = "newsMaxTimestamp";
        public static final String newsMinTimestampKey = "newsMinTimestamp";
        public static final String newsFavMaxTimestampKey = "newsFavMaxTimestamp";
        public static final String newsFavMinTimestampKey = "newsFavMinTimestamp";

        public static final String yaziOptionColorKey = "YaziOptionColor";
        public static final String yaziOptionFontSizeKey = "YaziOptionFontSize";
        public static final String yaziOptionLineHeightKey = "YaziOptionLineHeight";
        public static final String yaziOptionFontKey = "YaziOptionFont";
        public static final String yaziOptionExpandedKey = "YaziOptionExpanded";

        public static final String notificationMainPageKey = "notificationMainPage";
        public static final String notificationCountKey = "notificationCount";
        public static final String unsavedNotificationsKey = "unsavedNotifications";

        public static final String lastSelectedToTranslateKey = "lastSelectedToTranslate";
        /**
         * ConsentManager stores a ConsentStatus ordinal under this key, not the enum name.
         */
        public static final String consentStatusKey = "consentStatus";

        public static final String delayedInterstitialKey = "delayedInterstitial";
    }

    /**
     * Process-wide mutable state with no synchronization. Most fields start null and are filled as
     * data arrives, so readers must handle that first state, as ConsentManager does for ads.
     */
    public static class AppState {
        public static int[] sampleSizes = new int[] {5, 9, 18};

        public static String popupUrl = "";
        public static String popupText = "";

        public static ServiceObjectTotals totals = null;
        public static List<ServiceObjectCategory> categories = null;
        public static List<ServiceObjectCategory> newsCategoriesFromService = null;
        public static int unreadCount = 0;

        public static HashMap<String, String> serviceUrls = null;

        /**
         * Starts as an empty list, unlike categories and the maps, which start null, so it can be
         * iterated without a null check before any data loads.
         */
        public static List<ServiceObjectSku> skus = new ArrayList<>();
        public static HashMap<String, Integer> showPages = null;

        public static boolean loaded = false;
        /**
         * Stays null until set. ConsentManager then falls back to a fixed policy address.
         */
        public static String privacyPolicyUrl;
        /**
         * Seeded with a single "en" entry so lookups for that key succeed before the real in-app
         * texts load.
         */
        public static HashMap<String, String> inappTexts = new HashMap<String, String>() {{ put("en",""); }};

        /**
         * ConsentManager returns early when this is null or has no publisher IDs.
         */
        public static ServiceObjectAds ads;

        public static List<ServiceObjectInfo> infoList;

        public static HashMap<String, String> trustedIps = null;

        public static Drawable topBackgroundImage;

        public static int columnCount = 3;
        public static int gridSpan = 3;
        public static int visibleCount = 0;
        public static String topBackgroundImageUrl;
    }

    /**
     * The resource ids are fixed at class load. The resolved colour ints are static and stay 0
     * until an instance is constructed.
     */
    public static class ThemeColors {

        public static int blackRes = R.color.bramevioBlack;
        public static int lightBlackRes = R.color.bramevioLightBlack;
        public static int darkBlackRes = R.color.bramevioDarkBlack;
        public static int smoothWhiteRes = R.color.bramevioSmoothWhite;

        public static int blackColor;
        public static int lightBlackColor;
        public static int darkBlackColor;
        public static int smoothWhiteColor;

        /**
         * Constructing any instance overwrites the shared statics for all readers, resolving each
         * id through the given Context's resources. A later instance built with another Context
         * replaces the values.
         */
        public ThemeColors(Context context) {
            blackColor = context.getResources().getColor(blackRes);
            lightBlackColor = context.getResources().getColor(lightBlackRes);
            darkBlackColor = context.getResources().getColor(darkBlackRes);
            smoothWhiteColor = context.getResources().getColor(smoothWhiteRes);
        }
    }
}
