/*
 * Collects the app's static helpers: typed wrappers over the default SharedPreferences of the
 * Bramevio application instance, date parsing and relative-day labels, encoding and string
 * helpers, interstitial ad pacing, billing checks, push topic subscriptions, and snackbar and
 * dialog helpers. Most settings pass through getStringPreference and putStringPreference or their
 * int and boolean forms, so each getter's key must match the key its setter writes. Several values
 * are also held in static fields (token key and secret, dark theme, voted categories, the
 * remove-ads and paused flags), and every caller in the process shares them. Interstitial pacing
 * keeps a counter, a timeout and a wait per ad group in preferences; showInterstitialIfDue reads
 * them and showInterstitialAd resets them. Topic changes go to PushRegistrar first and then to
 * BramevioDatabaseHelper, whose topic map is stored only when saveTopicMap runs.
 */
package bramevio.com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import bramevio.com.Bramevio;
import bramevio.com.R;
import bramevio.com.content.StringPair;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.controllers.home.center.YaziListAdapter;
import bramevio.com.controllers.other.InAppPurchaseActivity;
import bramevio.com.ads.InterstitialAdHelper;
import bramevio.com.billing.BillingManager;
import bramevio.com.playservices.PlayServicesChecker;
import bramevio.com.platform.pushnotification.PushRegistrar;
import bramevio.com.service.cache.BramevioDatabaseHelper;
import bramevio.com.service.objects.response.IServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectAdInterstitial;
import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.service.objects.response.ServiceObjectSku;
import bramevio.com.service.objects.response.ServiceObjectYazar;
import bramevio.com.service.objects.stub.TopicData;
import bramevio.com.utils.ui.listeners.ActionClickListener;

public class AppUtils {

	/**
	 * Patterns shared by the date helpers below; each helper builds its own SimpleDateFormat per
	 * call, which uses the device's default time zone and locale.
	 */
	private static String dateFormat = "yyyy-MM-dd";
	private static String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Process-wide flag; checkPurchases sets it to true after each subscription answer, and
	 * isPaused reads it.
	 */
	private static boolean paused = false;
	/**
	 * Held in memory only, so it starts false in every new process until checkPurchases sets it;
	 * it gates interstitials and the topic limits in toggleTopicWithSync.
	 */
	private static boolean removeAdsPurchased = false;
	private static Stack<ArrayList<Long>> pendingTimestamps, completedTimestamps;
	/**
	 * Start as empty strings so that the first getTokenKey and getTokenSecret calls read the
	 * stored preference.
	 */
	private static String cachedTokenKey = "", cachedTokenSecret = "";
	/**
	 * Null means the preference has not been read yet; isDarkTheme fills it on first use and
	 * setDarkTheme overwrites it.
	 */
	private static Boolean darkThemeCache = null;

	/**
	 * Returns the MD5 digest as 32 lower-case hex characters, hashing the bytes of the input in
	 * the platform default charset, and returns "" if the MD5 algorithm is unavailable.
	 */
	public static String md5(String input) {
		String result = "";

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(input.getBytes());
			byte[] digest = md.digest();
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns a negative byte into its unsigned value, so -1 becomes
				// 255 and prints as "ff"; the loop below pads single digits, so 0x0a prints as
				// "0a" rather than "a".
				String hex = Integer.toHexString(b & 0xff);
				while (hex.length() < 2) hex = "0" + hex;
				sb.append(hex);
			}
			result = sb.toString();
		}
		catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Every preference helper in this class uses the same default SharedPreferences file of the
	 * application singleton.
	 */
	public static String getStringPreference(String key, String defValue) {
		return PreferenceManager.getDefaultSharedPreferences(Bramevio.getInstance()).getString(key, defValue);
	}

	/**
	 * apply() returns before the write reaches disk; putStringPreferenceCommit uses commit(),
	 * which writes synchronously before it returns.
	 */
	public static void putStringPreference(String key, String value) {
			PreferenceManager.getDefaultSharedPreferences(Bramevio.getInstance()).edit().putString(key, value).apply();
	}

	public static void putStringPreferenceCommit(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(Bramevio.getInstance()).edit().putString(key, value).commit();
	}

	/**
	 * Null, "" and whitespace-only text such as "   " all give false.
	 */
	public static boolean isNotBlank(String text) {
		return text != null && !text.trim().equalsIgnoreCase("");
	}

	public static String base64Encode(String text) {
		// Base64.DEFAULT wraps long output into lines and ends it with a newline, so the returned
		// string can hold line breaks.
		byte[] bytes = Base64.encode(text.getBytes(), Base64.DEFAULT);
		try {
			return new String(bytes, "UTF-8");
		}
		catch (UnsupportedEncodingException ex) {

		}
		return "";
	}

	/**
	 * Builds the token text + "::" + md5(hash), then encodes it with the URL-safe alphabet on one
	 * line. For text "42" the token encodes "42::" followed by 32 hex digits, and getFirstPart
	 * recovers "42".
	 */
	public static String encodeWithHash(String text, String hash) {
		return Base64.encodeToString((text + "::" + md5(hash)).getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
	}

	public static String base64Decode(String text) {
		// Android's Base64.decode throws IllegalArgumentException on malformed input; only the
		// charset exception is caught here.
		byte[] bytes = Base64.decode(text.getBytes(), Base64.DEFAULT);
		try {
			return new String(bytes, "UTF-8");
		}
		catch (UnsupportedEncodingException ex) {

		}
		return "";
	}

	public static String getFirstPart(String text) {
		// encodeWithHash writes the URL-safe alphabet, so the token is read with it too.
		String decoded = new String(Base64.decode(text, Base64.URL_SAFE), StandardCharsets.UTF_8);
		// Splitting keeps only what comes before the first "::". A decoded "abc" with no separator
		// returns "abc", a decoded "::x" gives an empty first part, and a decoded "::" splits into
		// no parts, so the method returns "".
		String[] arr = decoded.split("::");
		if (arr.length > 0) {
			return arr[0];
		}

		return "";
	}

	public static void putBooleanPreference(String key, boolean val) {
			PreferenceManager.getDefaultSharedPreferences(Bramevio.getInstance()).edit().putBoolean(key, val).apply();
	}

	public static long toLocalTime(long unixTime) {
		// Both values are in milliseconds. In a zone three hours ahead of UTC the offset is
		// 10,800,000 ms, and it is measured for the current moment rather than for unixTime.
		return unixTime + getTimeZoneOffset();
	}

	public static long getTimeZoneOffset() {
		Calendar calendar = Calendar.getInstance();
		TimeZone timeZone = calendar.getTimeZone();
		// getOffset includes any daylight-saving shift in force at this moment.
		return timeZone.getOffset(new Date().getTime());
	}

	public static String nullToEmpty(String text) {
		return (text == null) ? "" : text;
	}

	public static void setCurrentLanguageName(String name) {
		AppUtils.putStringPreference("CurrentGazeteLanguage", name);
	}

	public static void setCurrentLanguageCode(String code) {
		// The code is stored lower-cased with Locale.US, so "TR" is saved as "tr" whatever the
		// device locale.
		AppUtils.putStringPreference("CurrentGazeteLanguageCode", code.toLowerCase(Locale.US));
	}

	public static String getCurrentLanguageName() {
		// Falls back to "TR", or to "tr" for the code, when nothing has been stored yet;
		// shouldShowOneTimeTutorial checks the same name key to tell whether it was ever set.
		return AppUtils.getStringPreference("CurrentGazeteLanguage", "TR");
	}

	public static String getCurrentLanguageCode() {
		return AppUtils.getStringPreference("CurrentGazeteLanguageCode", "tr");
	}

	public static void setHistoryPageType(YaziListAdapter.PageType type) {
		// Page types are stored by their toString form and read back through PageType.fromString,
		// so both must round-trip.
		AppUtils.putStringPreference("pageTypeHistory", type.toString());
	}

	public static void setCategoryPageType(YaziListAdapter.PageType type) {
		AppUtils.putStringPreference("pageTypeCategory", type.toString());
	}
	public static void setPageType(YaziListAdapter.PageType type) {
		AppUtils.putStringPreference("pageType", type.toString());
	}

	public static YaziListAdapter.PageType getPageType() {
		// Each page-type slot has its own default: FAVORITES for the main page, INVALID for
		// categories and HISTORY_SAVED for history.
		return YaziListAdapter.PageType.fromString(AppUtils.getStringPreference("pageType", YaziListAdapter.PageType.FAVORITES.toString()));
	}

	public static YaziListAdapter.PageType getCategoryPageType() {
		return YaziListAdapter.PageType.fromString(AppUtils.getStringPreference("pageTypeCategory", YaziListAdapter.PageType.INVALID.toString()));
	}

	public static YaziListAdapter.PageType getHistoryPageType() {
		return YaziListAdapter.PageType.fromString(AppUtils.getStringPreference("pageTypeHistory", YaziListAdapter.PageType.HISTORY_SAVED.toString()));
	}

	public static int getActionBarSize(Context context) {
		TypedValue tv = new TypedValue();
		// Resolves the theme's action bar size attribute and converts its dimension to pixels for
		// this display; 0 when the theme does not define it.
		if (context.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
			int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
			return actionBarHeight;
		}
		else {
			return 0;
		}
	}

	public static int getScaledActionBarHeight(Context context) {
		// Four action-bar heights: a 56 dp bar at density 2 is 112 px, which returns 448.
		return getActionBarSize(context) * 4;
	}

	public static void setUserAuthorization(String text) {
		AppUtils.putStringPreference("userAuthorization", text);
	}

	public static void setBramevioUserId(String text) {
		AppUtils.putStringPreference("BramevioUserId", text);
	}

	public static String getBramevioUserId() {
		return AppUtils.getStringPreference("BramevioUserId", "");
	}

	public static String getUserAccountId() {
		return AppUtils.getStringPreference("userAccountId", "");
	}

	public static void setUserAccountId(int userId) {
		// The id is stored as a string, so getUserAccountId returns "" instead of a number when
		// unset.
		AppUtils.putStringPreference("userAccountId", "" + userId);
	}

	public static String getUserAuthorization() {
		return AppUtils.getStringPreference("userAuthorization", "");
	}

	public static void setUserAuthorizationEmail(String text) {
		AppUtils.putStringPreference("userAuthorizationEmail", text);
	}

	public static String getUserAuthorizationEmail() {
		return AppUtils.getStringPreference("userAuthorizationEmail", "");
	}

	public static boolean isArticleSuggestionEnabled() {
		// Stored as an int rather than a boolean: unset counts as enabled (default 1), and any
		// stored value other than 1 disables it.
		return AppUtils.getIntPreference("articleSuggestion", 1) == 1;
	}

	public static boolean isNewsSuggestionEnabled() {
		return AppUtils.getIntPreference("newsSuggestion", 1) == 1;
	}

	/**
	 * Takes the text after the last '.' as the extension. With no dot, lastIndexOf gives -1 and
	 * the whole URL is used. A query string defeats the lookup: "a.gif?x=1" yields "gif?x=1", has
	 * no MIME type and returns false.
	 */
	public static boolean isGifOrVideoUrl(String url) {
		int q = url.lastIndexOf('.');
		String s = (url.substring(q + 1)).toLowerCase();
		if (s.equals("svg")) return false;
		// MimeTypeMap maps known extensions to MIME types; any type containing "gif" or "video"
		// counts, and "gifv" is accepted separately because the map has no entry for it.
		String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(s);
		if (mimetype != null && (mimetype.contains("gif") || mimetype.contains("video"))) return true;
		return s.equals("gifv");
	}

	public static String getTokenKey() {
		// Once a non-empty value is cached it is never reread, so a later change to the tokenKey
		// preference is not seen in this process; a missing preference returns null and is retried
		// on the next call.
		if (cachedTokenKey == null || cachedTokenKey.equals("")) {
			cachedTokenKey = AppUtils.getStringPreference("tokenKey", null);
		}
		return cachedTokenKey;
	}

	public static String getTokenSecret() {
		// Same caching as getTokenKey, applied to the tokenSecret preference.
		if (cachedTokenSecret == null || cachedTokenSecret.equals("")) {
			cachedTokenSecret = AppUtils.getStringPreference("tokenSecret", null);
		}
		return cachedTokenSecret;
	}

	public static boolean isNewsPageType(YaziListAdapter.PageType pageType) {
		return  (pageType == YaziListAdapter.PageType.NEWS_CURRENT || pageType == YaziListAdapter.PageType.NEWS_FAVORITES ||
				pageType == YaziListAdapter.PageType.NEWS_CATEGORY);
	}

	public static boolean isHistoryPageType(YaziListAdapter.PageType pageType) {
		return  (pageType == YaziListAdapter.PageType.HISTORY_SAVED || pageType == YaziListAdapter.PageType.HISTORY_ACTIVITY ||
				pageType == YaziListAdapter.PageType.HISTORY_READ);
	}

	public static int getCategoryHeaderViewId(YaziListAdapter.PageType pageType) {
		// History types share one header, both favorite types share another, comments have their
		// own, and every other type falls to the All header.
		switch (pageType) {
			case HISTORY_SAVED:
			case HISTORY_ACTIVITY:
			case HISTORY_READ:
				return R.id.checkableImageViewCategoryHeaderHistory;
			case FAVORITES:
			case NEWS_FAVORITES:
				return R.id.checkableImageViewCategoryHeaderFav;
			case ALL_COMMENTS:
				return R.id.checkableImageViewCategoryHeaderComments;
			default:
				return R.id.checkableImageViewCategoryHeaderAll;
		}
	}

	public static int getHistoryHeaderViewId(YaziListAdapter.PageType pageType) {
		// Only saved and activity get their own radio button; HISTORY_READ and any non-history
		// type select the Read button.
		switch (pageType) {
			case HISTORY_SAVED:
				return R.id.radioButtonYaziHeaderMainSaved;
			case HISTORY_ACTIVITY:
				return R.id.radioButtonYaziHeaderMainActivity;
			default:
				return R.id.radioButtonYaziHeaderMainRead;
		}
	}

	public static void putIntPreference(String key, int val) {
			PreferenceManager.getDefaultSharedPreferences(Bramevio.getInstance()).edit().putInt(key, val).apply();
	}

	public static int getIntPreference(String key, int defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(Bramevio.getInstance()).getInt(key, defaultValue);
	}

	public static boolean getBooleanPreference(String key, boolean defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(Bramevio.getInstance()).getBoolean(key, defaultValue);
	}

	public static void setDarkTheme(boolean b) {
		// The cache is updated first, and commit() writes synchronously, so the value is stored
		// before this method returns.
		darkThemeCache = b;
		PreferenceManager.getDefaultSharedPreferences(Bramevio.getInstance()).edit().putBoolean("isDarkTheme", b).commit();
	}

	public static boolean isDarkTheme() {
		// Read once per process; afterwards only setDarkTheme changes the returned value.
		if (darkThemeCache == null) {
			darkThemeCache = AppUtils.getBooleanPreference("isDarkTheme", false);
		}
		return darkThemeCache;
	}

	public static void setNewsSuggestion(int val) {
		AppUtils.putIntPreference("newsSuggestion", val);
	}

	public static void setArticleSuggestion(int val) {
		AppUtils.putIntPreference("articleSuggestion", val);
	}

	public static void setRemoveAdsPurchased(boolean val) {
		// Not persisted; see the field for who sets it.
		removeAdsPurchased = val;
	}

	public static boolean isRemoveAdsPurchased() {
		return removeAdsPurchased;
	}

	/**
	 * Null until getVotedCategories first runs; after that the same map instance is handed to
	 * every caller, so changes a caller makes to it show up in the cache.
	 */
	private static HashMap<String, String> votedCategoriesCache = null;

	public static HashMap<String, String> getVotedCategories() {
		if (votedCategoriesCache == null) {
			Gson gson = new Gson();
			// Parses the JSON object stored under votedCategories; the "{}" default gives an empty
			// map on first use.
			HashMap<String, String> table = gson.fromJson(AppUtils.getStringPreference("votedCategories", "{}"),
					new TypeToken<HashMap<String, String>>() {}.getType());
			votedCategoriesCache = table;
		}
		return votedCategoriesCache;
	}

	public static void putVotedCategory(String category, String voteStatus) {
		// Called only for its side effect of loading the cache before the put; a second vote for
		// the same category replaces the first.
		AppUtils.getVotedCategories();
		votedCategoriesCache.put(category, voteStatus);

		saveVotedCategories(votedCategoriesCache);
	}

	public static void saveVotedCategories(HashMap<String, String> categories) {
		AppUtils.getVotedCategories();
		// Serializes the cached map as JSON back into the votedCategories preference; the call
		// above makes sure the cache exists first.
		AppUtils.putStringPreference("votedCategories", new Gson().toJson(votedCategoriesCache));
	}

	public static void setPaused(boolean _paused) {
		paused = _paused;
	}

	public static boolean isPaused() {
		return paused;
	}

	public static boolean shouldShowOneTimeTutorial() {
		// If no language name was ever stored, the flag is set false and false is returned.
		// Otherwise a flag that is true or missing is cleared and false is returned. True comes
		// back only when a language name exists and the flag is already false, and since the flag
		// then stays false, every later call returns true as well.
		if (AppUtils.getStringPreference("CurrentGazeteLanguage", null) == null) {
			AppUtils.putBooleanPreference("showOneTimeTutorial", false);
			return false;
		}
		if (AppUtils.getBooleanPreference("showOneTimeTutorial", true)) {
			AppUtils.putBooleanPreference("showOneTimeTutorial", false);
			return false;
		}
		return true;
	}

	public static String formatDateOnly(long time) {
		// time is milliseconds since the epoch; the result holds only the yyyy-MM-dd date in the
		// default time zone.
		Date date = new Date(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
		return simpleDateFormat.format(date);
	}

	public static Date parseDate(String dateValue) {
		SimpleDateFormat s = new SimpleDateFormat(dateFormat);
		try {
			// A failed parse, including null input, returns the current date rather than throwing,
			// so callers cannot tell a bad string from "now".
			return s.parse(dateValue);
		}
		catch (Exception ex) {
			return new Date();
		}
	}

	public static Date parseDateTime(String dateValue) {
		SimpleDateFormat s = new SimpleDateFormat(dateTimeFormat);
		try {
			// Same fallback as parseDate, for the date-and-time pattern.
			return s.parse(dateValue);
		}
		catch (Exception ex) {
			return new Date();
		}
	}


	public static String formatTimestamp(long time) {
		Date date = new Date(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateTimeFormat);
		return simpleDateFormat.format(date);
	}

	public static String formatDateTime(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateTimeFormat);
		return simpleDateFormat.format(date);
	}

	public static String getCurrentDateTime() {
		Date date = new Date();
		return formatDateTime(date);
	}

	public static boolean isOlderThanMinutes(String dateStop, String dateStart, int minutes) {
		// Computes stop minus start; an unparseable side becomes "now". Integer division
		// truncates, so 119,999 ms counts as one minute, and a negative difference returns false
		// for any positive threshold.
		long diff = parseDateTime(dateStop).getTime() - parseDateTime(dateStart).getTime();
		if (diff / (60 * 1000) >= minutes) {
			return true;
		}
		return false;
	}

	public static boolean isOlderThanSeconds(String dateStop, String dateStart, int seconds) {
		// Same as isOlderThanMinutes but in whole seconds: 2,999 ms counts as 2 seconds.
		long diff = parseDateTime(dateStop).getTime() - parseDateTime(dateStart).getTime();
		if (diff / 1000 >= seconds) {
			return true;
		}
		return false;
	}

	public static boolean isNotToday(String article) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
		String today = simpleDateFormat.format(new Date());
		// Looks for today's yyyy-MM-dd text anywhere in the string, so any string that holds
		// today's date counts as today; null returns false.
		if (article != null && !article.contains(today)) {
			return true;
		}

		return false;
	}

	/**
	 * Uses the same branches as formatRelativeDay but returns the chosen string resource id, or -1
	 * when no relative label applies, so callers can test for "today" without formatting.
	 */
	private static int dayLabelResId(long timestamp) {
		Calendar calendar = Calendar.getInstance();
		Calendar now = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		now.setTimeInMillis(System.currentTimeMillis());
		// Day-of-year difference, only meaningful within one calendar year; a timestamp from the
		// previous year never gets a relative label, even one from the day before.
		int daySpan = now.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);

		if (now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
			if (daySpan == 0) {
				return R.string.today;
			}
			else if (daySpan == 1) {
				return R.string.yesterday;
			}
			else if (daySpan == 2) {
				return R.string.previous_day;
			}
			else if (daySpan > 0 && daySpan < 7) {
				return R.string.x_days_ago;
			}
			else if (daySpan < 0) {
				return R.string.today;
			}
		}

		return -1;
	}

	private static String formatRelativeDay(long timestamp) {
		Calendar calendar = Calendar.getInstance();
		Calendar now = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		now.setTimeInMillis(System.currentTimeMillis());
		// daySpan is now minus the timestamp in calendar days, so 1 means the day before today,
		// whatever the hour.
		int daySpan = now.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);

		if (now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
			if (daySpan == 0) {
				return Bramevio.getInstance().getString(R.string.today);
			}
			else if (daySpan == 1) {
				return Bramevio.getInstance().getString(R.string.yesterday);
			}
			else if (daySpan == 2) {
				return Bramevio.getInstance().getString(R.string.previous_day);
			}
			else if (daySpan > 0 && daySpan < 7) {
				// The span is passed as the format argument, so a span of 4 fills 4 into
				// x_days_ago; spans of 7 or more fall through to the date format below.
				return Bramevio.getInstance().getString(R.string.x_days_ago, daySpan);
			}
			else if (daySpan < 0) {
				return Bramevio.getInstance().getString(R.string.today);
			}
		}
		// Older or other-year timestamps print as a two-digit day and the full month name in the
		// device locale.
		return DateFormat.format("dd MMMM", calendar).toString();
	}

	public static String formatRelativeDaySafe(long timestamp) {
		try {
			// Any exception from formatting or resource lookup becomes "" here.
			return formatRelativeDay(timestamp);
		}
		catch (Exception ex) {
			return "";
		}
	}

	public static String formatRelativeDateTime(String dstr) {
		SimpleDateFormat format1 = new SimpleDateFormat(dateTimeFormat);
		try {
			Date date = format1.parse(dstr);
			long timestamp = date.getTime();
			// Today's items show only the clock as HH:mm; other days get the relative label with
			// no time.
			if (dayLabelResId(timestamp) == R.string.today) {
				format1 = new SimpleDateFormat("HH:mm");
				return format1.format(date);
			}
			else {
				return formatRelativeDay(timestamp);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return "";
	}

	public static String formatDate(String dstr) {
		SimpleDateFormat format1 = new SimpleDateFormat(dateFormat);

		try {
			Date date = format1.parse(dstr);
			long timestamp = date.getTime();
			// The input holds only a date, so the timestamp is midnight of that day in the default
			// zone before labelling.
			return formatRelativeDay(timestamp);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return "";
	}

	public static String formatDateTimeWithClock(String dstr) {
		SimpleDateFormat format1 = new SimpleDateFormat(dateTimeFormat);

		try {
			Date date = format1.parse(dstr);
			long timestamp = date.getTime();
			format1 = new SimpleDateFormat("HH:mm");
			// Joins the relative label and the clock, giving "<yesterday label>, 14:05" for an
			// item from 14:05 the day before.
			return formatRelativeDay(timestamp) + ", " + format1.format(date);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return "";
	}

	public static boolean isValidEmail(String email) {
		Pattern emailPattern = Pattern.compile(
				"[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
						"\\@" +
						"[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
						"(" +
						"\\." +
						"[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
						")+"
		);
		Matcher makeMatch = emailPattern.matcher(email);
		return makeMatch.matches();
	}

	public static String getAndroidId() {
		// Reads the device's ANDROID_ID secure setting.
		return Settings.Secure.getString(Bramevio.getInstance().getBaseContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	//region Interstitial Ad
	public static void setInterstitialCounter(String groupID, int counter) {
		// Pacing values are stored as strings, one key per ad group, and parsed back by the
		// getters below.
		AppUtils.putStringPreference("InterstitialCounter_" + groupID, "" + counter);
	}
	public static void setInterstitialTimeout(String groupID, long time) {
		AppUtils.putStringPreference("InterstitialTimeout_" + groupID, "" + time);
	}
	public static void setInterstitialWait(String groupID, long time) {
		AppUtils.putStringPreference("InterstitialWait_" + groupID, "" + time);
	}

	public static int getInterstitialCounter(String groupID) {
		return Integer.parseInt(AppUtils.getStringPreference("InterstitialCounter_" + groupID, "0"));
	}
	public static long getOrStartInterstitialTimeout(String groupID, long def) {
		// -9999 marks that no timeout is stored yet; the first call starts a window ending def
		// milliseconds from now and saves it.
		long res = Long.parseLong(AppUtils.getStringPreference("InterstitialTimeout_" + groupID, "-9999"));
		if (res == -9999) {
			res = System.currentTimeMillis() + def;
			AppUtils.setInterstitialTimeout(groupID, res);
		}
		return res;
	}
	public static long getInterstitialWait(String groupID) {
		return Long.parseLong(AppUtils.getStringPreference("InterstitialWait_" + groupID, "0"));
	}

	/**
	 * Every call counts one chance to show. For limit 3 and a stored counter of 1, this call
	 * stores 2 and shows nothing; the next stores 3 and shows, and the provider branch resets the
	 * counter to 0 and starts the wait. Returns the provider's ad object, or null when nothing is
	 * shown.
	 */
	public static Object showInterstitialIfDue(final ServiceObjectAdInterstitial obj, final Context context, int orientationInt) {
		// No interstitials once ads have been removed by purchase
		if (AppUtils.isRemoveAdsPurchased()) {
			return null;
		}

		int counter = getInterstitialCounter(obj.getGroupID());
		counter = counter+1;
		AppUtils.setInterstitialCounter(obj.getGroupID(), counter);

		boolean timedOut = false;
		// The first call for a group also starts its timeout window here.
		if (System.currentTimeMillis() >= getOrStartInterstitialTimeout(obj.getGroupID(), obj.getTimeout())) {
			// When the timeout window has elapsed, the counter is raised to the limit so the check
			// below passes, the window restarts, and the wait period is skipped.
			counter = obj.getLimit();
			AppUtils.setInterstitialTimeout(obj.getGroupID(), System.currentTimeMillis() + obj.getTimeout());
			timedOut = true;
		}

		if (timedOut == false){
			long wait = getInterstitialWait(obj.getGroupID());
			// Between shows, the wait stored by showInterstitialAd blocks ads until its end time
			// passes.
			if (System.currentTimeMillis() <= wait) {
				return null;
			}
		}

		if (counter >= obj.getLimit()) {
			return showInterstitialAd(obj, context, orientationInt, true);
		}
		else {
			return null;
		}
	}

	// Provider 1: InterstitialAdHelper, 3: InMobi, 4: Facebook
	public static Object showInterstitialAd(final ServiceObjectAdInterstitial interstitial, final Context context, int orientationInt, final boolean canStore) {
		if (interstitial.getProvider() == 1) {
			final Object helperAd = InterstitialAdHelper.createInterstitialAd(context);
			final Object adRequest = InterstitialAdHelper.prepareAdRequest(helperAd, interstitial.getAdID());

			// && binds tighter than ||: a non-negative showtime needs orientationInt 0, and
			// showtime -1 needs orientationInt -1. Any other pair skips the ad, returns null and
			// leaves counter and wait untouched.
			if (interstitial.getShowtime() >= 0 && orientationInt == 0 || interstitial.getShowtime() == -1 && orientationInt == -1) {
				InterstitialAdHelper.showInterstitialAd(helperAd, interstitial.getShowtime(), canStore, new LoadListener<Object>() {
					@Override
					public void onStart() {
						// When the helper starts, the interstitial is saved as JSON in the single
						// delayed-interstitial slot.
						AppUtils.setDelayedInterstitial(new Gson().toJson(interstitial));
					}

					@Override
					public void onResult(Object object) {

					}
				});
				// Counter and wait are reset before the load starts, so pacing applies even if the
				// ad later fails to load.
				AppUtils.setInterstitialCounter(interstitial.getGroupID(), 0);
				AppUtils.setInterstitialWait(interstitial.getGroupID(), System.currentTimeMillis() + interstitial.getWait());
				InterstitialAdHelper.loadAd(helperAd, adRequest);
				return helperAd;
			}
		}
		else if (interstitial.getProvider() == 3) {
			if (interstitial.getShowtime() >= 0 && orientationInt == 0 || interstitial.getShowtime() == -1 && orientationInt == -1) {
				// The ad id must be numeric here; Long.valueOf throws NumberFormatException
				// otherwise.
				final InMobiInterstitial inMobiAd = new InMobiInterstitial(context, Long.valueOf(interstitial.getAdID()), null);
				inMobiAd.setListener(new InterstitialAdEventListener() {
					@Override
					public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
						super.onAdLoadSucceeded(inMobiInterstitial);
						// A showtime of 0 shows at once; any other value is a delay in
						// milliseconds before show().
						if (interstitial.getShowtime() == 0) {
							inMobiAd.show();
						}
						else {
							// new Handler() binds to the looper of the thread running this
							// callback, and the show is then moved to the main thread.
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									AppUtils.runOnMainThread(new Runnable() {
										@Override
										public void run() {
											inMobiAd.show();
										}
									});
								}
							}, interstitial.getShowtime());
						}
					}

					@Override
					public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
						super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);

						// With canStore false, failures are not kept; otherwise only internal and
						// network errors are saved for a later retry through
						// getDelayedInterstitial.
						if (canStore == false) {
							return;
						}

						if (inMobiAdRequestStatus.getStatusCode() == InMobiAdRequestStatus.StatusCode.INTERNAL_ERROR || inMobiAdRequestStatus.getStatusCode() == InMobiAdRequestStatus.StatusCode.NETWORK_UNREACHABLE) {
							AppUtils.setDelayedInterstitial(new Gson().toJson(interstitial));
						}
					}
				});
				AppUtils.setInterstitialCounter(interstitial.getGroupID(), 0);
				AppUtils.setInterstitialWait(interstitial.getGroupID(), System.currentTimeMillis() + interstitial.getWait());
				inMobiAd.load();
				return inMobiAd;
			}
		}
		else if (interstitial.getProvider() == 4) {
			if (interstitial.getShowtime() >= 0 && orientationInt == 0 || interstitial.getShowtime() == -1 && orientationInt == -1) {
				// The Facebook interstitial takes the ad id string as its placement id.
				final InterstitialAd facebookAd = new InterstitialAd(context, interstitial.getAdID());
				facebookAd.setAdListener(new InterstitialAdListener() {
					@Override
					public void onError(Ad ad, AdError adError) {
						if (canStore == false) {
							return;
						}

						// Every error except no-fill and load-too-frequently is saved as a delayed
						// interstitial.
						if (adError.getErrorCode() != AdError.NO_FILL.getErrorCode() && adError.getErrorCode() != AdError.LOAD_TOO_FREQUENTLY.getErrorCode()) {
							AppUtils.setDelayedInterstitial(new Gson().toJson(interstitial));
						}
					}

					@Override
					public void onAdLoaded(Ad ad) {
						if (interstitial.getShowtime() == 0) {
							facebookAd.show();
						}
						else {
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									AppUtils.runOnMainThread(new Runnable() {
										@Override
										public void run() {
											facebookAd.show();
										}
									});
								}
							}, interstitial.getShowtime());
						}
					}

					@Override
					public void onAdClicked(Ad ad) {

					}

					@Override
					public void onInterstitialDisplayed(Ad ad) {

					}

					@Override
					public void onInterstitialDismissed(Ad ad) {

					}

					@Override
					public void onLoggingImpression(Ad ad) {

					}
				});
				// Same pacing reset as the other providers, done before loadAd.
				AppUtils.setInterstitialCounter(interstitial.getGroupID(), 0);
				AppUtils.setInterstitialWait(interstitial.getGroupID(), System.currentTimeMillis() + interstitial.getWait());
				facebookAd.loadAd();
				return facebookAd;
			}
		}

		// Reached for an unknown provider or when showtime and orientationInt do not match.
		return null;
	}

	public static void setDelayedInterstitial(String json) {
		// A single slot: a new JSON replaces the previous one, and the getter returns "" when none
		// is stored.
		AppUtils.putStringPreference("delayedInterstitial", json);
	}

	public static String getDelayedInterstitial() {
		return AppUtils.getStringPreference("delayedInterstitial", "");
	}
	//endregion

	public static void setTtsBackground(boolean b) {
		AppUtils.putBooleanPreference("ttsBackground", b);
	}

	public static boolean isTtsBackground() {
		return AppUtils.getBooleanPreference("ttsBackground", false);
	}

	/**
	 * Null and "" come back unchanged. Only the first character is upper-cased (default locale),
	 * and the rest is trimmed, so "hello world " becomes "Hello world", while " ab" stays " ab"
	 * because its first character is the space.
	 */
	public static String capitalizeFirst(String text) {
		if (text == null || text.isEmpty()) {
			return text;
		}

		StringBuilder sb;

		// Upper-case the first character and trim the rest
		String s1 = text.substring(0,1);
		String s2 = text.substring(1);
		s1 = s1.toUpperCase();
		sb = new StringBuilder();
		sb.append(s1);
		sb.append(s2.trim());
		return sb.toString();
	}

	public static boolean containsIgnoringTurkish(final String str, final String searchStr) {
		// Tries a plain case-insensitive match first, then folds ç ö ş ğ ü ı to their ASCII
		// letters on both sides. "Çiçek" does not contain "cicek" after lower-casing alone, but
		// does after folding.
		boolean result = str.toLowerCase().contains(searchStr.toLowerCase());
		if (result == false) {
			result = str.toLowerCase().replace("ç","c").replace("ö","o").replace("ş","s").replace("ğ","g").replace("ü","u").replace("ı","i").contains(
					searchStr.toLowerCase().replace("ç","c").replace("ö","o").replace("ş","s").replace("ğ","g").replace("ü","u").replace("ı","i"));
		}
		return result;
	}

	public static void runOnMainThread(Runnable runnable) {
		// Already on the main thread, the runnable runs synchronously before this returns;
		// otherwise it is posted and runs later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		}
		else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

	public static void runInBackground(Runnable runnable) {
		// Starts a new unpooled thread for each call, with no handle returned to the caller.
		Thread thread = new Thread(runnable);
		thread.start();
	}

	public static int pixelsToDp(int pixels) {
		// Uses the system display density and truncates toward zero: 3 px at density 2.0 gives 1
		// dp.
		float scale = Resources.getSystem().getDisplayMetrics().density;
		return (int) (pixels / scale);
	}

	public static int dpToPixels(int dp) {
		float scale = Resources.getSystem().getDisplayMetrics().density;
		// Also truncates: 10 dp at density 2.625 is 26.25, which returns 26 px.
		return (int) (dp * scale);

	}

	public static void setCheckBoxTint(AppCompatCheckBox checkBox, int uncheckedColor, int checkedColor) {
		// A minus sign on state_checked means "not checked"; ColorStateList picks the first
		// matching row, so the unchecked color applies unless the box is checked.
		int[][] states = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}};
		int[] colors = {uncheckedColor, checkedColor};
		checkBox.setSupportButtonTintList(new ColorStateList(states, colors));
	}

	public static String getAppVersionName() {
		try {
			String versionName = Bramevio.getInstance().getApplicationContext().getPackageManager()
					.getPackageInfo(Bramevio.getInstance().getApplicationContext().getPackageName(), 0).versionName;
			return versionName;
		}
		catch (PackageManager.NameNotFoundException ex) {
			ex.printStackTrace();
		}

		// Returned when the package manager cannot find this app's own package.
		return "";
	}

	/**
	 * Builds a JSON text by hand as an array of single-key objects. Build and Locale strings are
	 * URL-encoded one by one, and then the whole document is URL-encoded again, so the result is a
	 * percent-encoded string. Favorite ids, news sources, the remove-ads flag, the mobile codes
	 * and the app version are appended along the way.
	 */
	public static String buildDeviceInfoJson() {
		String result = "";
		StringBuilder version = new StringBuilder();
		try {
			version.append("{\"properties\":[");
			version.append("{\"BOARD\":\"" + URLEncoder.encode(Build.BOARD, "utf-8") + "\"},");
			version.append("{\"BOOTLOADER\":\"" + URLEncoder.encode(Build.BOOTLOADER, "utf-8") + "\"},");
			version.append("{\"BRAND\":\"" + URLEncoder.encode(Build.BRAND, "utf-8") + "\"},");
			version.append("{\"CPU_ABI\":\"" + URLEncoder.encode(Build.CPU_ABI, "utf-8") + "\"},");
			version.append("{\"CPU_ABI2\":\"" + URLEncoder.encode(Build.CPU_ABI2, "utf-8") + "\"},");
			version.append("{\"DEVICE\":\"" + URLEncoder.encode(Build.DEVICE, "utf-8") + "\"},");
			version.append("{\"DISPLAY\":\"" + URLEncoder.encode(Build.DISPLAY, "utf-8") + "\"},");
			version.append("{\"FINGERPRINT\":\"" + URLEncoder.encode(Build.FINGERPRINT, "utf-8") + "\"},");
			version.append("{\"HARDWARE\":\"" + URLEncoder.encode(Build.HARDWARE, "utf-8") + "\"},");
			version.append("{\"HOST\":\"" + URLEncoder.encode(Build.HOST, "utf-8") + "\"},");
			version.append("{\"ID\":\"" + URLEncoder.encode(Build.ID, "utf-8") + "\"},");
			version.append("{\"MANUFACTURER\":\"" + URLEncoder.encode(Build.MANUFACTURER, "utf-8") + "\"},");
			version.append("{\"MODEL\":\"" + URLEncoder.encode(Build.MODEL, "utf-8") + "\"},");
			version.append("{\"PRODUCT\":\"" + URLEncoder.encode(Build.PRODUCT, "utf-8") + "\"},");
			version.append("{\"RADIO\":\"" + URLEncoder.encode(Build.RADIO, "utf-8") + "\"},");
			version.append("{\"SERIAL\":\"" + URLEncoder.encode(Build.SERIAL, "utf-8") + "\"},");
			version.append("{\"TAGS\":\"" + URLEncoder.encode(Build.TAGS, "utf-8") + "\"},");
			version.append("{\"TIME\":\"" + Build.TIME + "\"},");
			version.append("{\"LANGUAGE\":\"" + URLEncoder.encode(Locale.getDefault().getDisplayLanguage(), "utf-8") + "\"},");
			version.append("{\"COUNTRY\":\"" + URLEncoder.encode(Locale.getDefault().getCountry(), "utf-8") + "\"},");
			version.append("{\"IS_TABLET\":\"" + URLEncoder.encode(String.valueOf(HomeActivity.isTablet), "utf-8") + "\"},");

			version.append("{\"AndroidVersion\":\"" + URLEncoder.encode(Build.VERSION.RELEASE, "utf-8") + "\"},");
			version.append("{\"AndroidSDK_INT\":\"" + Build.VERSION.SDK_INT + "\"},");
			// Favorite author ids and pinned newspaper ids come from the local database as
			// ready-made strings.
			String favYazar = BramevioDatabaseHelper.getInstance(Bramevio.getInstance()).getFavoriteYazarIdsAsString();
			version.append("{\"FavYazar\":\"" + favYazar + "\"},");
			String favGazete = BramevioDatabaseHelper.getInstance(Bramevio.getInstance()).getFavoriteGazeteIdsAsString();
			version.append("{\"PinnedGazete\":\"" + favGazete + "\"},");
			String newsSources = AppUtils.getStringPreference("checkedNewsSources", "");
			// One Base64 line: a line break inside the JSON string would break the document.
			version.append("{\"NewsSources\":\"" + Base64.encodeToString(newsSources.getBytes(), Base64.NO_WRAP) + "\"},");
			version.append("{\"RemoveAdsPurchased\":\"" + (AppUtils.isRemoveAdsPurchased() ? "1" : "0") + "\"},");

			TelephonyManager manager = (TelephonyManager) Bramevio.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			// Splits the operator code as MCC (first three digits) and MNC (the rest): "12345"
			// gives "123" and "45". A shorter or empty code throws in substring; that is caught,
			// both codes are skipped, and the carrier name is still added.
			String networkOperator = manager.getNetworkOperator();
			if (networkOperator != null) {
				try {
					version.append("{\"MOBILE_COUNTRY_CODE\":\"" + networkOperator.substring(0, 3) + "\"},");
					version.append("{\"MOBILE_NETWORK_CODE\":\"" + networkOperator.substring(3) + "\"},");
				}
				catch (Exception ex) {

				}
				version.append("{\"CARRIER_NAME\":\"" + manager.getNetworkOperatorName() + "\"},");
			}
			version.append("{\"AppVersion\":\"" + URLEncoder.encode(AppUtils.getAppVersionName(), "utf-8") + "\"}");

			version.append("]}");
			// The second, whole-document encoding is applied here.
			return URLEncoder.encode(version.toString(), "utf-8");
		}
		catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}

		// Returned only if UTF-8 is reported unsupported.
		return result;
	}


	public static List<TopicData> getTopicsOfType(Context context, int topicType) {
		// Filters the database's topic map by type; the list follows HashMap iteration order,
		// which is not stable.
		HashMap<String, TopicData> topicMap = BramevioDatabaseHelper.getInstance(context).getTopicMap();
		List<TopicData> topics = new ArrayList<TopicData>();
		for (Map.Entry<String,TopicData> entry : topicMap.entrySet()) {
			if (entry.getValue().type == topicType) {
				topics.add(entry.getValue());
			}
		}
		return topics;
	}

	/**
	 * Without billing, the listener gets false at once and push topics are synced. With billing,
	 * the manager is initialized; once ready, owned purchases are checked, and if any exist the
	 * ids of AppState.skus are checked for an active subscription, which sets the remove-ads flag,
	 * sets paused and syncs topics. The listener hears isOwned right after that check starts,
	 * before its result arrives; when nothing is owned, only the listener is told.
	 */
	public static void checkPurchases(final Activity activity, @Nullable final LoadListener<Boolean> listener) {
		boolean isBillingAvailable = BillingManager.getInstance(activity).isBillingAvailable();
		if (isBillingAvailable) {
			final BillingManager.BillingListener bl = new BillingManager.BillingListener() {
				@Override
				public void onInitialized() {
					BillingManager.getInstance(activity).checkOwnedPurchases(new LoadListener<Boolean>() {
						 @Override
						 public void onStart() {

						 }
						 @Override
						 public void onResult(Boolean isOwned) {
							 if (isOwned) {
								 ArrayList<StringPair> skus = new ArrayList<StringPair>();
								 if (AppConstants.AppState.skus != null) {
									 for (ServiceObjectSku sku : AppConstants.AppState.skus) {
										 // Only the first field of each pair is filled, with the
										 // sku id.
										 StringPair pair = new StringPair();
										 pair.first = sku.getId();
										 skus.add(pair);
									 }
								 }
								 BillingManager.getInstance(activity).checkSubscribed(skus, new LoadListener<Boolean>() {
									 @Override
									 public void onStart() {
										 // onStart shows the disabled notice and clears the
										 // remove-ads flag before any answer arrives; onResult
										 // then sets the flag from the subscription answer.
										 Toast.makeText(activity, R.string.inapppurchase_disabled, Toast.LENGTH_SHORT).show();
										 AppUtils.setRemoveAdsPurchased(false);
										 AppUtils.setPaused(true);
										 PushRegistrar.syncTopics(activity);
										 if (AppUtils.isRemoveAdsPurchased()) {
											 AppConstants.AppState.visibleCount = 0;
											 AppConstants.AppState.unreadCount = 0;
										 }
									 }

									 @Override
									 public void onResult(Boolean object) {
										 AppUtils.setRemoveAdsPurchased(object);
										 AppUtils.setPaused(true);
										 PushRegistrar.syncTopics(activity);
										 // Purchasers get both AppState counts reset to zero.
										 if (AppUtils.isRemoveAdsPurchased()) {
											 AppConstants.AppState.visibleCount = 0;
											 AppConstants.AppState.unreadCount = 0;
										 }
									 }
								 });
							 }
							 if (listener != null) {
								 listener.onResult(isOwned);
							 }
						 }
					});
				}

				@Override
				public void onError() {
					if (listener != null) {
						listener.onResult(false);
					}
				}

				@Override
				public void onPurchase(String purchaseInfo, Object receipt) {

				}
			};
			BillingManager.getInstance(activity).initBillingProcessor(bl);
		}
		else {
			if (listener != null) {
				listener.onResult(false);
			}
			PushRegistrar.syncTopics(activity);
		}
	}

	public static void refreshBillingClient(Activity activity) {
		// Releases the shared billing manager so a later getInstance call can set it up again.
		BillingManager.getInstance(activity).release();
	}

	public static boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Returns whether the billing manager consumed this activity result.
		return BillingManager.getInstance(activity).handleActivityResult(requestCode, resultCode, data);
	}

	public static boolean toggleTopic(Activity activity, TopicData data) {
		// Always saves the topic map after the change.
		return toggleTopicWithSync(activity, data, true);
	}

	/**
	 * Returns true when the topic is now subscribed, and false when it was removed or refused.
	 * Authors (type 0) are capped at columnCount and news sources (type 2) at gridSpan for users
	 * without the remove-ads purchase; any other type keeps a limit of 0, so a non-purchaser is
	 * always refused. With columnCount 3 and three stored authors, a fourth shows the subscription
	 * snackbar and returns false.
	 */
	public static boolean toggleTopicWithSync(Activity activity, TopicData data, boolean wait) {
		boolean hasTopic = BramevioDatabaseHelper.getInstance(activity).hasTopic(data);
		if (hasTopic) {
			PushRegistrar.unsubscribeTopic(activity, data.topic);
			BramevioDatabaseHelper.getInstance(activity).removeTopic(data);
		}
		else {
			boolean isSubscribed = AppUtils.isRemoveAdsPurchased();

			if (!isSubscribed) {
				int limit = 0;
				if (data.type == 0) {
					limit = AppConstants.AppState.columnCount;
				}
				else if (data.type == 2) {
					limit = AppConstants.AppState.gridSpan;
				}

				HashMap<String, TopicData> topics = BramevioDatabaseHelper.getInstance(activity).getTopicsByType(data.type);
				if (topics.size() >= limit) {
					View rootView = activity.findViewById(android.R.id.content);
					showSnackbarWithAction(rootView, R.string.inapppurchase_notsubscriber, R.string.about_subscription, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							activity.startActivity(new Intent(activity, InAppPurchaseActivity.class));
						}
					});
					return false;
				}
			}

			// The push subscription goes first, then the local record; the map reaches storage
			// only when wait is true.
			PushRegistrar.subscribeTopic(activity, data.topic);
			BramevioDatabaseHelper.getInstance(activity).putTopic(data);
		}
		// With wait false, the change stays in memory until some later saveTopicMap call.
		if (wait) {
			BramevioDatabaseHelper.getInstance(activity).saveTopicMap();
		}
		return !hasTopic;
	}

	public static void subscribeTopic(Context context, TopicData data, boolean putTopic, boolean save) {
		// putTopic and save let callers batch several changes and persist them once.
		PushRegistrar.subscribeTopic(context, data.topic);
		if (putTopic) {
			BramevioDatabaseHelper.getInstance(context).putTopic(data);
		}
		if (save) {
			BramevioDatabaseHelper.getInstance(context).saveTopicMap();
		}
	}

	public static void unsubscribeTopic(Context context, TopicData data, boolean removeTopic, boolean save) {
		// Mirror of subscribeTopic: the push unsubscription happens whatever the flags say.
		PushRegistrar.unsubscribeTopic(context, data.topic);
		if (removeTopic) {
			BramevioDatabaseHelper.getInstance(context).removeTopic(data);
		}
		if (save) {
			BramevioDatabaseHelper.getInstance(context).saveTopicMap();
		}
	}

	// Topic type 2: news source
	public static TopicData categoryToTopic(IServiceObjectCategory category) {
		// Any category that is not a news source gives null, so callers must check the result.
		if (category instanceof ServiceObjectNewsSources) {
			return new TopicData(2, category);
		}

		return null;
	}

	// Topic type 0: author
	public static TopicData yazarToTopic(ServiceObjectYazar yazar) {
		return new TopicData(0, yazar);
	}

	public static List<TopicData> getFavoriteTopics(Context context) {
		HashMap<String, TopicData> topicMap = BramevioDatabaseHelper.getInstance(context).getTopicMap();
		List<TopicData> topics = new ArrayList<TopicData>();
		for (Map.Entry<String,TopicData> entry : topicMap.entrySet()) {
			// Copies every stored topic regardless of type, in HashMap iteration order.
			topics.add(entry.getValue());
		}
		return topics;
	}

	public static boolean isTopicSubscribed(Context context, TopicData data) {
		return BramevioDatabaseHelper.getInstance(context).hasTopic(data);
	}

	public static void showErrorSnackbar(View rootView, @Nullable View.OnClickListener retryListener) {
		// With a connection the message is the generic try-again text; offline the error
		// description is shown. Both offer the retry action.
		if (isNetworkAvailable(rootView.getContext())) {
			showSnackbarWithAction(rootView, R.string.failed_tryagain, R.string.install_retry, retryListener);
		}
		else {
			showSnackbarWithAction(rootView, R.string.message_error_description, R.string.install_retry, retryListener);
		}
	}

	public static void showFailureSnackbar(View rootView, @Nullable View.OnClickListener retryListener) {
		showSnackbarWithAction(rootView, R.string.failure_yazi, R.string.install_retry, retryListener);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A network that is still connecting also counts as available.
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
		return isConnected;
	}

	/**
	 * Long duration. The action is added only when a listener is given; tapping it runs the
	 * listener and then dismisses the snackbar. Text and action are forced white, and any
	 * exception, such as Snackbar.make finding no suitable parent view, is swallowed and nothing
	 * is shown.
	 */
	public static void showSnackbarWithAction(View rootView, int textResourceId, int actionResourceId, @Nullable final View.OnClickListener listener) {
		try {
			final Snackbar sb = Snackbar.make(rootView, textResourceId, Snackbar.LENGTH_LONG);
			if (listener != null) {
				sb.setAction(actionResourceId, new ActionClickListener() {
					@Override
					public void onClick(View v) {
						super.onClick(v);
						listener.onClick(v);
						sb.dismiss();
					}
				});
			}
			TextView tv = (TextView) sb.getView().findViewById(R.id.snackbar_text);
			tv.setTextColor(Color.WHITE);
			sb.setActionTextColor(Color.WHITE).show();
		}
		catch (Exception ex) {

		}
	}

	public static void showSnackbarWithRetry(View rootView, int textResourceId, int actionResourceId, final View.OnClickListener listener) {
		try {
			// Same as showSnackbarWithAction, but with the short duration.
			final Snackbar sb = Snackbar.make(rootView, textResourceId, Snackbar.LENGTH_SHORT);
			if (listener != null) {
				sb.setAction(actionResourceId, new ActionClickListener() {
					@Override
					public void onClick(View v) {
						super.onClick(v);
						listener.onClick(v);
						sb.dismiss();
					}
				});
			}
			TextView tv = (TextView) sb.getView().findViewById(R.id.snackbar_text);
			tv.setTextColor(Color.WHITE);
			sb.setActionTextColor(Color.WHITE).show();
		}
		catch (Exception ex) {

		}
	}

	public static void showSubscriptionDialog(final View view) {
		try {
			// The positive button opens InAppPurchaseActivity from the view's context; cancel just
			// closes the dialog, and any exception leaves no dialog shown.
			final AlertDialog.Builder builder = new ThemedAlertDialog.ThemedAlertBuilder(view.getContext());
			builder.setTitle(R.string.title_subscription);
			// The message is the first entry of inappTexts in that map's iteration order. An
			// empty map throws inside the try, and no dialog appears.
			builder.setMessage(AppConstants.AppState.inappTexts.entrySet().iterator().next().getValue());
			builder.setPositiveButton(R.string.title_subscription, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					view.getContext().startActivity(new Intent(view.getContext(), InAppPurchaseActivity.class));
				}
			});
			builder.setNegativeButton(R.string.cancel, null);
			builder.show();
		}
		catch (Exception ex) {

		}
	}

	public static boolean isPushEnabled(Activity activity) {
		// Push counts as enabled exactly when Google Play services pass the checker's test for
		// this activity.
		return PlayServicesChecker.checkPlayServices(activity);
	}

	public static void updatePushSubscription(Activity activity) {
		if (AppUtils.isPushEnabled(activity)) {
			PushRegistrar.registerDevice(activity);
		}
	}

	/**
	 * Rescales progress when the expected total shrinks to the completed count. Received 50 of
	 * expected 200 with completed 100 gives scale 0.5, so expected becomes 100 and received 25.
	 * Nothing changes when completed is zero or less, or when expected is already at or below
	 * completed, which also keeps the division nonzero.
	 */
	public static void updateProgress(int completed, ValueHolder<Integer> received, ValueHolder<Integer> expected) {
		if (completed <= 0) return;

		int rec = received.get();
		int exp = expected.get();
		if (exp <= completed) return;

		float scale = (float)completed / exp;
		expected.set(completed);
		received.set((int)(rec * scale));
	}

	public static File getCacheDirectory(Context context) {
		File appCacheDir = context.getCacheDir();
		// Falls back to a path built from the package name when the system reports no cache
		// directory.
		if (appCacheDir == null) {
			String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
			Log.w("Can't define system cache directory! '%s' will be used.", cacheDirPath);
			appCacheDir = new File(cacheDirPath);
		}
		return appCacheDir;
	}

	public static void hideKeyboardFor(Activity activity) {
		// When no view has focus, getCurrentFocus returns null and nothing is hidden.
		AppUtils.hideSoftInput(activity, activity.getCurrentFocus());
	}

	public static void hideSoftInput(Activity activity, View root) {
		if (root != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
		}
	}

	/**
	 * Maps each of the two uppercase ASCII letters to its Unicode regional indicator symbol, and
	 * the pair renders as a flag: for "TR", 'T' is 0x54, and 0x54 - 0x41 + 0x1F1E6 gives 0x1F1F9.
	 * A country code shorter than two characters throws, and lower-case letters map outside the
	 * indicator range.
	 */
	public static String countryFlag(Locale locale) {
		String countryCode = locale.getCountry();
		int firstChar = Character.codePointAt(countryCode, 0) - 0x41 + 0x1F1E6;
		int secondChar = Character.codePointAt(countryCode, 1) - 0x41 + 0x1F1E6;

		return new String(Character.toChars(firstChar)) + new String(Character.toChars(secondChar));
	}

	public static String countryCodeToFlag(String countryCode) {
		// Same mapping as countryFlag, applied to a raw two-letter code.
		int firstChar = Character.codePointAt(countryCode, 0) - 0x41 + 0x1F1E6;
		int secondChar = Character.codePointAt(countryCode, 1) - 0x41 + 0x1F1E6;

		return new String(Character.toChars(firstChar)) + new String(Character.toChars(secondChar));
	}

	private static final String publicKey = "YOUR_BASE64_PUBLIC_KEY";
	public static String getPublicKey() {
		return publicKey;
	}

	public static JSONObject buildAppInfoJson(Context context) {
		// Any exception from JSONObject.put is swallowed, so a partly filled object can be
		// returned; the suggestion settings go in as 1 or 0.
		JSONObject object = new JSONObject();
		try {
			object.put("AppID", AppUtils.getAndroidId());
			object.put("AppVersion", 3402);
			object.put("Language", Locale.getDefault().getDisplayLanguage());
			object.put("Country", Locale.getDefault().getCountry());
			object.put("Country_Chosen", AppUtils.getCurrentLanguageName());
			object.put("Brand", Build.BRAND);
			object.put("Model", Build.MODEL);
			object.put("NewsSuggestions", AppUtils.isNewsSuggestionEnabled() ? 1 : 0);
			object.put("ArticleSuggestions", AppUtils.isArticleSuggestionEnabled() ? 1 : 0);
		}
		catch (Exception ex) {

		}

		return object;
	}

}
