/*
 * Builds the app's requests to its backend and routes the replies back to callers, either as typed
 * lists or as single results. List reads go through fetchWithCache: the database helper first
 * trims old rows, then a task object picked per endpoint decides whether cached rows are used and
 * whether the network step runs. cacheAndDeliver stores fresh lists, and loadFromStore hands
 * cached rows back when a request fails. Direct calls build a per-request header map from the same
 * timestamp: "t", a hash "c" tied to the signing certificate and device id, and in most calls
 * "c2". That map is sent next to the shared headers that initialize fills once. deliverResult and
 * deliverError post list answers to the main thread, and several replies also write app-wide state
 * in AppUtils, AppConstants.AppState and preferences.
 */
package bramevio.com.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.sombrenuit.dk.sd.Sd;

import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.service.cache.BramevioDatabaseHelper;
import bramevio.com.service.objects.response.ServiceObjectAdInterstitial;
import bramevio.com.service.objects.response.ServiceObjectAds;
import bramevio.com.service.objects.response.ServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectCommentMain;
import bramevio.com.service.objects.response.ServiceObjectConstants;
import bramevio.com.service.objects.response.ServiceObjectDeleteUserHistory;
import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.service.objects.response.ServiceObjectLanguage;
import bramevio.com.service.objects.response.ServiceObjectLogin;
import bramevio.com.service.objects.response.ServiceObjectMercury;
import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.service.objects.response.ServiceObjectPutComment;
import bramevio.com.service.objects.response.ServiceObjectPutUserPref;
import bramevio.com.service.objects.response.ServiceObjectSubscription;
import bramevio.com.service.objects.response.ServiceObjectToken;
import bramevio.com.service.objects.response.ServiceObjectTutorial;
import bramevio.com.service.objects.response.ServiceObjectUserActivity;
import bramevio.com.service.objects.response.ServiceObjectUserInfo;
import bramevio.com.service.objects.response.ServiceObjectYazar;
import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.response.ServiceObjectYaziActivity;
import bramevio.com.service.objects.response.ServiceObjectYaziDetail;
import bramevio.com.service.objects.response.common.ServiceObjectHuaweiSubscription;
import bramevio.com.service.objects.response.common.ServiceRootObject;
import bramevio.com.service.objects.response.common.ServiceRootObjectSimple;
import bramevio.com.service.objects.stub.SuggestionsData;
import bramevio.com.service.objects.stub.TopicData;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.GsonExclusions;
import bramevio.com.utils.ImageLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An instance owns its header map and keeps the context it was built with. The database helper
 * comes from a shared getInstance, and appKey is static, so both are common to all instances.
 */
public class ApiRepository {
    /**
     * Read once when the class loads and shared by every instance. It holds the same device id
     * that initialize puts in the AppID header, and the calls that take a device key pass it as an
     * argument.
     */
    private static String appKey = AppUtils.getAndroidId();
    /**
     * Set from BramevioDatabaseHelper.getInstance in initialize. It stays null when the repository
     * is built with a null context, and fetchWithCache, cacheAndDeliver, loadFromStore and getNews
     * all call into it, so those paths need a non-null context.
     */
    BramevioDatabaseHelper cache;
    Context context;
    /**
     * Shared headers sent with almost every request here. They are filled once in initialize and
     * returned as the live map by getHeaders. getToken sends none of them.
     */
    HashMap<String, String> headers = new HashMap<>();

    /**
     * The deferred network step handed to fetchWithCache. Every task object passed there has to
     * implement it, because fetchWithCache gives it to CacheFirstTask, which decides whether and
     * when it runs.
     */
    interface VoidCallback {
        void invoke();
    }

    /**
     * List-shaped answer. On error the list may be null, empty (getCategories) or hold cached rows
     * from loadFromStore, and most direct calls below pass a null Throwable. source is the
     * caller's own string echoed back, so one callback object can tell concurrent requests apart.
     */
    public interface ListCallback<T> {
        void onError(List<T> list, Throwable error, String source);

        void onResult(List<T> list, String source);
    }

    /**
     * Single-object answer. putYazarCategory, savePreferences and putComment invoke it directly
     * from the Retrofit callback, while getToken and getMercury post it through
     * AppUtils.runOnMainThread.
     */
    public interface ResultCallback<T> {
        void onError(T result, Throwable error, String source);

        void onResult(T result, String source);
    }

    /**
     * Inside this class only cacheAndDeliver tests the value itself: NO_SAVE_CACHE and
     * NO_SAVE_LOAD_CACHE skip storing a fetched list and deliver it at once. In every other place
     * the policy is only forwarded to the task objects and CacheFirstTask.
     */
    public enum CachePolicy {
        NORMAL,
        CACHE_ONLY,
        NO_SAVE_CACHE,
        NO_SAVE_LOAD_CACHE
    }

    /**
     * Both constructors run the same initialize. A null context is accepted, but then only the
     * headers are set up.
     */
    public ApiRepository(Context context) {
        initialize(context);
    }

    /**
     * The Activity itself becomes the stored context, so it is used for cache access, the
     * signing-certificate hash and broadcasts for as long as this repository is kept.
     */
    public ApiRepository(Activity activity) {
        initialize(activity);
    }

    /**
     * Every value is read once, at construction. A later login, remove-ads purchase, time-zone or
     * locale change only reaches requests made through a newly created ApiRepository. With a null
     * context the cache stays null and the c hash below falls back to an empty string, because
     * reading the package manager throws inside its catch-all.
     */
    private void initialize(Context context) {
        if (context != null) {
            this.context = context;
            this.cache = BramevioDatabaseHelper.getInstance(context);
        }
        // AppID carries the same Android id that the static appKey holds. This repeats the
        // identity in the shared headers for calls that do not take appKey as an argument.
        this.headers.put("AppID", AppUtils.getAndroidId());
        this.headers.put("os", "Android");
        // osc is the numeric SDK level and osv is the release string. An SDK level of 30, for
        // example, is sent as the text "30", while osv stays whatever Build.VERSION.RELEASE
        // reports.
        this.headers.put("osc", String.valueOf(Build.VERSION.SDK_INT));
        this.headers.put("osv", Build.VERSION.RELEASE);
        // appv is a fixed number written into the code, not read from the installed package. It
        // has to be kept in step with releases by hand.
        this.headers.put("appv", String.valueOf(3402));
        this.headers.put("brand", Build.MANUFACTURER);
        this.headers.put("model", Build.MODEL);
        // AccountID is the value AppUtils held at construction. login and register store a new id
        // through AppUtils, but this map is not updated afterwards.
        this.headers.put("AccountID", AppUtils.getUserAccountId());
        // sbs is "1" when AppUtils reports the remove-ads purchase and "0" otherwise, as of
        // construction time.
        this.headers.put("sbs", AppUtils.isRemoveAdsPurchased() ? "1" : "0");
        // tz is the offset from AppUtils converted with String.valueOf. A negative offset keeps
        // its minus sign, so -180 is sent as "-180".
        this.headers.put("tz", String.valueOf(AppUtils.getTimeZoneOffset()));
        // Lowercasing with Locale.US keeps the result independent of the device language. A
        // country "IT" becomes "it" even under a Turkish default locale, where the dotted and
        // dotless i rules would otherwise change it. An empty country gives an empty header value.
        this.headers.put("lc", Locale.getDefault().getCountry().toLowerCase(Locale.US));
        this.headers.put("flavor", "google");
    }

    /**
     * Returns the live map, not a copy. Anything a caller adds or removes here is sent with every
     * later request from this instance.
     */
    public HashMap<String, String> getHeaders() {
        return this.headers;
    }

    /**
     * Receives a freshly fetched list from a network task. For NORMAL and CACHE_ONLY the list is
     * stored first, and both it and the callback go into the YaziListRequest given to
     * storeListAsync, so this method does not call the callback itself on that path. For the two
     * NO_SAVE values it calls deliverResult right away.
     */
    void cacheAndDeliver(String tag, List list, Map<String, Object> body, String id, String source, CachePolicy cachePolicy, ListCallback listCallback) {
        if (cachePolicy != CachePolicy.NO_SAVE_CACHE && cachePolicy != CachePolicy.NO_SAVE_LOAD_CACHE) {
            this.cache.storeListAsync(tag, list, id, new YaziListRequest(this, tag, id, body, listCallback, source, list));
        } else {
            deliverResult(listCallback, list, source);
        }
    }

    /**
     * Fallback after a failed network step. It reads what the cache holds for tag, id and body and
     * passes those rows to onError together with the original Throwable t. The caller can then
     * show cached rows while still learning that the request failed.
     */
    final void loadFromStore(String tag, Map<String, Object> body, String id, String source, Throwable t, ListCallback listCallback) {
        this.cache.loadListAsync(tag, id, body, new BramevioDatabaseHelper.ListCallback() {
            @Override
            public void onListLoaded(List list) {
                ApiRepository.this.deliverError(listCallback, list, t, source);
            }
        });
    }

    /**
     * Posts to the main thread. The callback runs before the interstitial check, so whatever
     * onResult does to the UI happens first, and the ad lookup cannot hold up delivery.
     */
    void deliverResult(ListCallback cb, List result, String responseString) {
        AppUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                cb.onResult(result, responseString);
                ServiceObjectAds ads = AppConstants.AppState.ads;
                if (ads != null && ads.getInterstitial() != null) {
                    // Show an interstitial configured for the callback's result type, if any
                    ServiceObjectAdInterstitial adObj = null;
                    // Type arguments come from the interfaces the callback's class declares. A
                    // callback written as new ListCallback<ServiceObjectNews>() exposes
                    // ServiceObjectNews, while a class that implements the raw ListCallback has no
                    // ParameterizedType and never leads to an ad.
                    for (Type t : cb.getClass().getGenericInterfaces()) {
                        if (t instanceof ParameterizedType) {
                            for (Type c : ((ParameterizedType) t).getActualTypeArguments()) {
                                for (ServiceObjectAdInterstitial adTemp : AppConstants.AppState.ads.getInterstitial()) {
                                    // Matching is a substring test on the full class name. A cls
                                    // of "ServiceObjectNews" matches
                                    // bramevio.com.service.objects.response.ServiceObjectNews and
                                    // also ServiceObjectNewsSources. Only entries of type
                                    // SERVICE_EVENT count, and the first match in list order wins.
                                    if (adTemp.getType() == ServiceObjectAdInterstitial.AD_TYPE.SERVICE_EVENT.getValue() && ((Class) c).getName().contains(adTemp.getCls())) {
                                        adObj = adTemp;
                                        break;
                                    }
                                }
                                // The two extra break checks carry the match out of the nested
                                // loops, so no later type argument or interface can replace the
                                // first entry found.
                                if (adObj != null) {
                                    break;
                                }
                            }
                        }
                        if (adObj != null) {
                            break;
                        }
                    }
                    if (adObj != null) {
                        // This code only picks which entry to offer; whether the ad actually
                        // appears is decided inside showInterstitialIfDue.
                        // HomeActivity.getInstance() is passed as the host as it is at that
                        // moment.
                        AppUtils.showInterstitialIfDue(adObj, HomeActivity.getInstance(), 0);
                    }
                }
            }
        });
    }

    /**
     * Main-thread counterpart of deliverResult without any ad lookup. The list, Throwable and
     * source reach onError unchanged, nulls included.
     */
    private void deliverError(ListCallback cb, List result, Throwable ex, String responseString) {
        AppUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                cb.onError(result, ex, responseString);
            }
        });
    }

    /**
     * Every cached read starts by trimming the cache's old rows. The network step is passed in as voidCallback,
     * and CacheFirstTask decides whether and when it runs, based on cachePolicy. The tag doubles
     * as the cache key, id narrows it (usually the language name), and source is the string echoed
     * back to the callback.
     */
    private void fetchWithCache(String tag, Map<String, Object> body, String id, String source, CachePolicy cachePolicy, ListCallback listCallback, VoidCallback voidCallback) {
        // CacheFirstTask is passed as the callback of the old-row cleanup, so the trimming is
        // started first and the task, with its network step, is handed over from there.
        this.cache.cleanupOldRowsAsync(tag, id, body, new CacheFirstTask(this, cachePolicy, tag, id, body, listCallback, source, voidCallback));
    }

    /**
     * The cache id is the caller's id rather than the language, so each id gets its own cached
     * slot under the tag "getList".
     */
    public void getList(String id, String source, CachePolicy cachePolicy, ListCallback<ServiceObjectGazete> callback) {
        fetchWithCache("getList", null, id, source, cachePolicy, callback, new GazeteListTask(this, id, source, cachePolicy, callback));
    }

    /**
     * The cache slot is tag plus current language name, so switching language reads and fills a
     * separate cached history. The same language value is given to UserHistoryTask.
     */
    public void getUserHistory(String source, CachePolicy cachePolicy, ListCallback<ServiceObjectYazi> callback) {
        String id = AppUtils.getCurrentLanguageName();
        fetchWithCache("getUserHistory", null, id, source, cachePolicy, callback, new UserHistoryTask(this, id, source, cachePolicy, callback));
    }

    /**
     * Keyed like getUserHistory but under its own tag, so saved items and history never share
     * cached rows.
     */
    public void getUserSaved(String source, CachePolicy cachePolicy, ListCallback<ServiceObjectYazi> callback) {
        String id = AppUtils.getCurrentLanguageName();
        fetchWithCache("getUserSaved", null, id, source, cachePolicy, callback, new UserSavedTask(this, id, source, cachePolicy, callback));
    }

    /**
     * The three filters go into the body map, which narrows the cache key together with id. Any of
     * them may be null, and HashMap keeps the key with a null value. includeDeviceInfo reaches
     * only ThemAllTask and does not affect caching.
     */
    public void getThemAll(ServiceObjectGazete gazete, ServiceObjectYazar yazar, ServiceObjectCategory category, String id, boolean includeDeviceInfo, String source, CachePolicy cachePolicy, ListCallback<ServiceObjectYazi> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("gazete", gazete);
        map.put("yazar", yazar);
        map.put("cat", category);
        fetchWithCache("getThemAll", map, id, source, cachePolicy, callback, new ThemAllTask(this, gazete, includeDeviceInfo, yazar, category, id, map, callback, source));
    }

    /**
     * Mind the argument order: fetchWithCache echoes responseString back to the callback, while
     * source is only handed to YazarListTask.
     */
    public void getYazarList(String source, String id, String responseString, CachePolicy cachePolicy, ListCallback<ServiceObjectYazar> callback) {
        fetchWithCache("getYazarList", null, id, responseString, cachePolicy, callback, new YazarListTask(this, source, id, responseString, cachePolicy, callback));
    }

    /**
     * The cache id is null and the article id is kept in the body, so each article gets its own
     * cached detail. The language is read now and passed to YaziTask, so a language change while
     * the request is running does not alter it.
     */
    public void getYazi(String id, String source, CachePolicy cachePolicy, ListCallback<ServiceObjectYaziDetail> callback) {
        String language = AppUtils.getCurrentLanguageName();
        HashMap<String, Object> body = new HashMap<>();
        body.put("yaziID", id);
        fetchWithCache("getYazi", body, null, source, cachePolicy, callback, new YaziTask(this, id, language, body, source, cachePolicy, callback));
    }

    /**
     * Signed call. One timestamp feeds t, c and c2, so the three header values belong together and
     * are recomputed on every call. Every failure path, network errors included, reaches onError
     * with a null Throwable and a null list.
     */
    public void createSubscription(String token, String productId, String source, ListCallback<ServiceObjectSubscription> callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            // Returns an MD5 digest as 32 lowercase hex characters, two per byte. Either checked
            // exception makes it return an empty string instead of throwing.
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        // OR-ing the unsigned byte with 256 always yields three hex digits, so
                        // substring(1, 3) keeps a leading zero. Byte 0x0A gives 266, which is
                        // "10a", so "0a" is kept. Byte -1 gives 255 | 256 = 511, which is "1ff",
                        // so "ff" is kept.
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            // Turns the 20-byte SHA-1 digest into 40 hex characters. %02X prints a negative byte
            // as its unsigned value, so -1 becomes "FF", and the final toLowerCase with
            // Locale.ENGLISH makes the output identical under any device locale.
            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", Byte.valueOf(hashByte)));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), 64);
                    // A package with more than one signer gets an empty c rather than a choice of
                    // one certificate. An empty signatures array also leaves c empty, and the
                    // request is still sent with it.
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), 2);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        requestHeaderMap.put("c2", new Object() {
            @Override
            public String toString() {
                // c2 takes the string returned by this Sd call, which receives the context, a
                // fixed string and the same timestamp text that t carries.
                String qwe = Sd.render22(ApiRepository.this.context, "XjNufGMLbd", String.valueOf(timestamp));
                System.gc();
                return qwe;
            }
        }.toString());
        final ListCallback<ServiceObjectSubscription> listCallback = callback;
        final String str = source;
        ApiClient.getService().subscriptionCreate(token, productId, appKey, this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObjectSimple<ServiceObjectSubscription>>() {
            @Override
            public void onFailure(Call<ServiceRootObjectSimple<ServiceObjectSubscription>> call, Throwable t) {
                // The Throwable t is dropped, so a caller cannot tell a network failure from a
                // reply without results.
                ApiRepository.this.deliverError(listCallback, null, null, str);
            }

            @Override
            public void onResponse(Call<ServiceRootObjectSimple<ServiceObjectSubscription>> call, Response<ServiceRootObjectSimple<ServiceObjectSubscription>> response) {
                try {
                    // A null body throws here and lands in the catch, so it ends the same way as
                    // missing results.
                    if (response.body().getResults() == null) {
                        ApiRepository.this.deliverError(listCallback, null, null, str);
                        return;
                    }
                    // The single subscription is wrapped in a one-element list to fit
                    // ListCallback. Delivery through deliverResult also allows an interstitial
                    // matched to ServiceObjectSubscription.
                    List<ServiceObjectSubscription> list = new ArrayList<>();
                    list.add(response.body().getResults());
                    ApiRepository.this.deliverResult(listCallback, list, str);
                } catch (Exception e) {
                    ApiRepository.this.deliverError(listCallback, null, null, str);
                }
            }
        });
    }

    /**
     * Signed like createSubscription and sent with the id and appKey. The reply is handled the
     * same way: one result wrapped in a list, everything else an error with no Throwable.
     */
    public void cancelSubscription(String id, String source, ListCallback<ServiceObjectSubscription> callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        // Another trace: byte 0x05 gives 5 | 256 = 261, "105" in hex, and
                        // substring(1, 3) keeps "05". Without the OR a lone "5" would shift every
                        // later digit.
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", Byte.valueOf(hashByte)));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), 64);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), 2);
                        // With t = 98765 the hashed input begins "98765qe". Because the timestamp
                        // is part of it, c changes on every call even on the same device and
                        // build.
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        requestHeaderMap.put("c2", new Object() {
            @Override
            public String toString() {
                // Each endpoint pairs its own Sd method with its own fixed string. Here c2 comes
                // from a different method and string than in createSubscription, again fed the
                // shared timestamp.
                String qwe = Sd.render24(ApiRepository.this.context, "ygf3DYiMDT", String.valueOf(timestamp));
                System.gc();
                return qwe;
            }
        }.toString());
        final ListCallback<ServiceObjectSubscription> listCallback = callback;
        final String str = source;
        ApiClient.getService().subscriptionCancel(id, appKey, this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObjectSimple<ServiceObjectSubscription>>() {
            @Override
            public void onFailure(Call<ServiceRootObjectSimple<ServiceObjectSubscription>> call, Throwable t) {
                ApiRepository.this.deliverError(listCallback, null, null, str);
            }

            @Override
            public void onResponse(Call<ServiceRootObjectSimple<ServiceObjectSubscription>> call, Response<ServiceRootObjectSimple<ServiceObjectSubscription>> response) {
                try {
                    if (response.body().getResults() == null) {
                        ApiRepository.this.deliverError(listCallback, null, null, str);
                        return;
                    }
                    List<ServiceObjectSubscription> list = new ArrayList<>();
                    list.add(response.body().getResults());
                    ApiRepository.this.deliverResult(listCallback, list, str);
                } catch (Exception e) {
                    ApiRepository.this.deliverError(listCallback, null, null, str);
                }
            }
        });
    }

    /**
     * Links an author to a category in the current language. The callback is called straight from
     * the Retrofit callback, without runOnMainThread. Errors carry a placeholder Object and an
     * empty source, and the network Throwable is passed on.
     */
    public void putYazarCategory(String yazarId, String categoryId, ResultCallback<Object> callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        // Same formatting as the other sha1Hex copies: each byte is passed to %02X
                        // as an autoboxed Byte, so a negative byte still prints as its two
                        // unsigned hex digits.
                        hexString.append(String.format("%02X", hashByte));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        // NO_WRAP keeps the Base64 text on one line without a trailing newline. A
                        // 20-byte SHA-1 digest encodes to 28 characters, one of them a padding
                        // sign.
                        String publicKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        requestHeaderMap.put("c2", new Object() {
            @Override
            public String toString() {
                String qwe = Sd.render32(ApiRepository.this.context, "69OQuptVSC", String.valueOf(timestamp));
                System.gc();
                return qwe;
            }
        }.toString());
        ApiClient.getService().putYazarCategory(yazarId, categoryId, AppUtils.getCurrentLanguageName(), this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObjectSimple<Object>>() {
            @Override
            public void onFailure(Call<ServiceRootObjectSimple<Object>> call, Throwable t) {
                callback.onError(new Object(), t, "");
            }

            @Override
            public void onResponse(Call<ServiceRootObjectSimple<Object>> call, Response<ServiceRootObjectSimple<Object>> response) {
                // Only a null body counts as failure. A body whose results are null is still
                // passed to onResult, as null.
                if (response.body() == null) {
                    callback.onError(new Object(), null, "");
                    return;
                }
                callback.onResult(response.body().getResults(), "");
            }
        });
    }

    /**
     * Loads categories for the current language. Errors pass an empty list rather than null, the
     * source is always empty, and the network Throwable is passed on.
     */
    public void getCategories(ListCallback<ServiceObjectCategory> callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", hashByte));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        requestHeaderMap.put("c2", new Object() {
            @Override
            public String toString() {
                String qwe = Sd.render31(ApiRepository.this.context, "ZRWSzBdCeH", String.valueOf(timestamp));
                System.gc();
                return qwe;
            }
        }.toString());
        ApiClient.getService().getCategories(AppUtils.getCurrentLanguageName(), this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObject<ServiceObjectCategory>>() {
            @Override
            public void onFailure(Call<ServiceRootObject<ServiceObjectCategory>> call, Throwable t) {
                callback.onError(new ArrayList(), t, "");
            }

            @Override
            public void onResponse(Call<ServiceRootObject<ServiceObjectCategory>> call, Response<ServiceRootObject<ServiceObjectCategory>> response) {
                // A missing body and missing data are both failures. Results inside data may still
                // be null and are passed through unchanged.
                if (response.body() == null || response.body().getData() == null) {
                    callback.onError(new ArrayList(), null, "");
                    return;
                }
                // The callback is called directly, so neither the main-thread post nor the
                // interstitial check of deliverResult applies to categories.
                callback.onResult(response.body().getData().getResults(), "");
            }
        });
    }

    /**
     * Takes a raw ListCallback. The list handed back is whatever results the reply contains,
     * untyped, and a parameterized callback class can still trigger an interstitial through
     * deliverResult.
     */
    public void sendContactForm(String name, String message, String source, ListCallback callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", hashByte));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        requestHeaderMap.put("c2", new Object() {
            @Override
            public String toString() {
                String qwe = Sd.render12(ApiRepository.this.context, "7wRgS0mHWC", String.valueOf(timestamp));
                System.gc();
                return qwe;
            }
        }.toString());
        ApiClient.getService().putContactForm(name, message, this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObject>() {
            @Override
            public void onFailure(Call<ServiceRootObject> call, Throwable t) {
                // Unlike most calls here, the network Throwable is passed on to the caller.
                ApiRepository.this.deliverError(callback, null, t, source);
            }

            @Override
            public void onResponse(Call<ServiceRootObject> call, Response<ServiceRootObject> response) {
                try {
                    // A null anywhere along body, data or results that throws is caught and
                    // becomes an error. Results that are simply null reach onResult as null.
                    ApiRepository.this.deliverResult(callback, response.body().getData().getResults(), source);
                } catch (Exception e) {
                    ApiRepository.this.deliverError(callback, null, null, source);
                }
            }
        });
    }

    /**
     * Sends the email through the signed path. Success is any non-null result object, wrapped as a
     * one-element list.
     */
    public void forgotPassword(String email, String source, ListCallback<ServiceObjectLogin> callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", hashByte));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        requestHeaderMap.put("c2", new Object() {
            @Override
            public String toString() {
                String qwe = Sd.render21(ApiRepository.this.context, "t0O8gSPHPa", String.valueOf(timestamp));
                System.gc();
                return qwe;
            }
        }.toString());
        ApiClient.getService().accountForgotPassword(email, this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObjectSimple<ServiceObjectLogin>>() {
            @Override
            public void onFailure(Call<ServiceRootObjectSimple<ServiceObjectLogin>> call, Throwable t) {
                ApiRepository.this.deliverError(callback, null, null, source);
            }

            @Override
            public void onResponse(Call<ServiceRootObjectSimple<ServiceObjectLogin>> call, Response<ServiceRootObjectSimple<ServiceObjectLogin>> response) {
                try {
                    // The check also covers a missing body: calling getResults on null throws, and
                    // the catch below turns that into the same error delivery.
                    if (response.body().getResults() == null) {
                        ApiRepository.this.deliverError(callback, null, null, source);
                        return;
                    }
                    List<ServiceObjectLogin> loginList = new ArrayList<>();
                    loginList.add(response.body().getResults());
                    ApiRepository.this.deliverResult(callback, loginList, source);
                } catch (Exception e) {
                    ApiRepository.this.deliverError(callback, null, null, source);
                }
            }
        });
    }

    /**
     * Saves an article for the device key. Success is judged only by the status flag, and onResult
     * receives a null list.
     */
    public void putUserSaved(String yazi_id, String source, ListCallback<ServiceRootObject> callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", hashByte));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        requestHeaderMap.put("c2", new Object() {
            @Override
            public String toString() {
                String qwe = Sd.render26(ApiRepository.this.context, "blWfrHnGbs", String.valueOf(timestamp));
                System.gc();
                return qwe;
            }
        }.toString());
        ApiClient.getService().putUserSaved(appKey, yazi_id, this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObjectSimple>() {
            @Override
            public void onFailure(Call<ServiceRootObjectSimple> call, Throwable t) {
                ApiRepository.this.deliverError(callback, null, null, source);
            }

            @Override
            public void onResponse(Call<ServiceRootObjectSimple> call, Response<ServiceRootObjectSimple> response) {
                try {
                    // A missing body and a false status both end in onError with no Throwable.
                    // Only a true status counts as saved.
                    if (response == null || response.body() == null || !response.body().isStatus()) {
                        ApiRepository.this.deliverError(callback, null, null, source);
                        return;
                    }
                    ApiRepository.this.deliverResult(callback, null, source);
                } catch (Exception e) {
                    ApiRepository.this.deliverError(callback, null, null, source);
                }
            }
        });
    }

    /**
     * The cache key is tag plus language. yazi_id goes only to DailyYaziTask, so calls with
     * different yazi_id values share one cached slot.
     */
    public void getDailyYazi(String yazi_id, String source, CachePolicy cachePolicy, ListCallback<ServiceObjectYazi> callback) {
        String id = AppUtils.getCurrentLanguageName();
        fetchWithCache("getDailyYazi", null, id, source, cachePolicy, callback, new DailyYaziTask(this, yazi_id, id, source, cachePolicy, callback));
    }

    /**
     * Keyed like getDailyYazi: yazi_id reaches only Last5YaziRequest, so every yazi_id in one
     * language reads the same cached rows under "getLast5Yazi".
     */
    public void getLast5Yazi(String yazi_id, String source, CachePolicy cachePolicy, ListCallback<ServiceObjectYazi> callback) {
        String id = AppUtils.getCurrentLanguageName();
        fetchWithCache("getLast5Yazi", null, id, source, cachePolicy, callback, new Last5YaziRequest(this, yazi_id, id, source, cachePolicy, callback));
    }

    /**
     * Trades an access token for an account. On success the account id is saved through AppUtils
     * before the callback runs, but this instance's AccountID header keeps the value read at
     * construction.
     */
    public void login(String access_token, String source, ListCallback<ServiceObjectLogin> callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", hashByte));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        requestHeaderMap.put("c2", new Object() {
            @Override
            public String toString() {
                String qwe = Sd.render16(ApiRepository.this.context, "6QQ0nRS8Eq", String.valueOf(timestamp));
                System.gc();
                return qwe;
            }
        }.toString());
        ApiClient.getService().accountLogin(access_token, this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObjectSimple<ServiceObjectLogin>>() {
            @Override
            public void onFailure(Call<ServiceRootObjectSimple<ServiceObjectLogin>> call, Throwable t) {
                ApiRepository.this.deliverError(callback, null, null, source);
            }

            @Override
            public void onResponse(Call<ServiceRootObjectSimple<ServiceObjectLogin>> call, Response<ServiceRootObjectSimple<ServiceObjectLogin>> response) {
                try {
                    ServiceObjectLogin login = response.body().getResults();
                    if (login == null) {
                        ApiRepository.this.deliverError(callback, null, null, source);
                        return;
                    }
                    // Stored before delivery, so code in onResult already sees the new id through
                    // AppUtils. A login object whose getId is null still reaches setUserAccountId.
                    AppUtils.setUserAccountId(login.getId());
                    List<ServiceObjectLogin> loginList = new ArrayList<>();
                    loginList.add(login);
                    ApiRepository.this.deliverResult(callback, loginList, source);
                } catch (Exception e) {
                    ApiRepository.this.deliverError(callback, null, null, source);
                }
            }
        });
    }

    /**
     * Sends the old and the new password as given. A non-null result object means success.
     */
    public void changePassword(String password, String new_password, String source, ListCallback<ServiceObjectLogin> callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", hashByte));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        requestHeaderMap.put("c2", new Object() {
            @Override
            public String toString() {
                String qwe = Sd.render20(ApiRepository.this.context, "yakz5Ap2gf", String.valueOf(timestamp));
                System.gc();
                return qwe;
            }
        }.toString());
        ApiClient.getService().accountChangePassword(password, new_password, this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObjectSimple<ServiceObjectLogin>>() {
            @Override
            public void onFailure(Call<ServiceRootObjectSimple<ServiceObjectLogin>> call, Throwable t) {
                ApiRepository.this.deliverError(callback, null, null, source);
            }

            @Override
            public void onResponse(Call<ServiceRootObjectSimple<ServiceObjectLogin>> call, Response<ServiceRootObjectSimple<ServiceObjectLogin>> response) {
                try {
                    if (response.body().getResults() == null) {
                        ApiRepository.this.deliverError(callback, null, null, source);
                        return;
                    }
                    List<ServiceObjectLogin> loginList = new ArrayList<>();
                    loginList.add(response.body().getResults());
                    ApiRepository.this.deliverResult(callback, loginList, source);
                } catch (Exception e) {
                    ApiRepository.this.deliverError(callback, null, null, source);
                }
            }
        });
    }

    /**
     * The reply's results are read as a single ServiceObjectLogin and wrapped in a one-element
     * list, not as a list of entries.
     */
    public void getDevices(String userId, String source, ListCallback<ServiceObjectLogin> callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", hashByte));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        requestHeaderMap.put("c2", new Object() {
            @Override
            public String toString() {
                String qwe = Sd.render19(ApiRepository.this.context, "NU1ZKaVJKs", String.valueOf(timestamp));
                System.gc();
                return qwe;
            }
        }.toString());
        ApiClient.getService().accountGetDevices(userId, this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObjectSimple<ServiceObjectLogin>>() {
            @Override
            public void onFailure(Call<ServiceRootObjectSimple<ServiceObjectLogin>> call, Throwable t) {
                ApiRepository.this.deliverError(callback, null, null, source);
            }

            @Override
            public void onResponse(Call<ServiceRootObjectSimple<ServiceObjectLogin>> call, Response<ServiceRootObjectSimple<ServiceObjectLogin>> response) {
                try {
                    if (response.body().getResults() == null) {
                        ApiRepository.this.deliverError(callback, null, null, source);
                        return;
                    }
                    List<ServiceObjectLogin> loginList = new ArrayList<>();
                    loginList.add(response.body().getResults());
                    ApiRepository.this.deliverResult(callback, loginList, source);
                } catch (Exception e) {
                    ApiRepository.this.deliverError(callback, null, null, source);
                }
            }
        });
    }

    /**
     * Sends the new access token together with appKey. The reply is handled like getDevices: one
     * result or an error with no Throwable.
     */
    public void addDevice(String new_access_token, String source, ListCallback<ServiceObjectLogin> callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", hashByte));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        requestHeaderMap.put("c2", new Object() {
            @Override
            public String toString() {
                String qwe = Sd.render17(ApiRepository.this.context, "l3agfc7QQD", String.valueOf(timestamp));
                System.gc();
                return qwe;
            }
        }.toString());
        ApiClient.getService().accountAddDevice(new_access_token, appKey, this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObjectSimple<ServiceObjectLogin>>() {
            @Override
            public void onFailure(Call<ServiceRootObjectSimple<ServiceObjectLogin>> call, Throwable t) {
                ApiRepository.this.deliverError(callback, null, null, source);
            }

            @Override
            public void onResponse(Call<ServiceRootObjectSimple<ServiceObjectLogin>> call, Response<ServiceRootObjectSimple<ServiceObjectLogin>> response) {
                try {
                    if (response.body().getResults() == null) {
                        ApiRepository.this.deliverError(callback, null, null, source);
                        return;
                    }
                    List<ServiceObjectLogin> loginList = new ArrayList<>();
                    loginList.add(response.body().getResults());
                    ApiRepository.this.deliverResult(callback, loginList, source);
                } catch (Exception e) {
                    ApiRepository.this.deliverError(callback, null, null, source);
                }
            }
        });
    }

    /**
     * Removes by id and also passes appKey. Reply handling matches getDevices.
     */
    public void removeDevice(String id, String source, ListCallback<ServiceObjectLogin> callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", hashByte));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        requestHeaderMap.put("c2", new Object() {
            @Override
            public String toString() {
                String qwe = Sd.render18(ApiRepository.this.context, "fPCco7bwzH", String.valueOf(timestamp));
                System.gc();
                return qwe;
            }
        }.toString());
        ApiClient.getService().accountRemoveDevice(id, appKey, this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObjectSimple<ServiceObjectLogin>>() {
            @Override
            public void onFailure(Call<ServiceRootObjectSimple<ServiceObjectLogin>> call, Throwable t) {
                ApiRepository.this.deliverError(callback, null, null, source);
            }

            @Override
            public void onResponse(Call<ServiceRootObjectSimple<ServiceObjectLogin>> call, Response<ServiceRootObjectSimple<ServiceObjectLogin>> response) {
                try {
                    if (response.body().getResults() == null) {
                        ApiRepository.this.deliverError(callback, null, null, source);
                        return;
                    }
                    List<ServiceObjectLogin> loginList = new ArrayList<>();
                    loginList.add(response.body().getResults());
                    ApiRepository.this.deliverResult(callback, loginList, source);
                } catch (Exception e) {
                    ApiRepository.this.deliverError(callback, null, null, source);
                }
            }
        });
    }

    /**
     * Like login, it stores the returned account id through AppUtils before delivering. The
     * headers of this instance still carry the old AccountID.
     */
    public void register(String mail, String password, String source, ListCallback<ServiceObjectLogin> callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", hashByte));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        requestHeaderMap.put("c2", new Object() {
            @Override
            public String toString() {
                // Like every c2 in this class, the value is computed at once through toString, so
                // the header map holds plain strings when the request is queued.
                String qwe = Sd.render15(ApiRepository.this.context, "hT868ccAsV", String.valueOf(timestamp));
                System.gc();
                return qwe;
            }
        }.toString());
        ApiClient.getService().accountRegister(mail, password, this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObjectSimple<ServiceObjectLogin>>() {
            @Override
            public void onFailure(Call<ServiceRootObjectSimple<ServiceObjectLogin>> call, Throwable t) {
                ApiRepository.this.deliverError(callback, null, null, source);
            }

            @Override
            public void onResponse(Call<ServiceRootObjectSimple<ServiceObjectLogin>> call, Response<ServiceRootObjectSimple<ServiceObjectLogin>> response) {
                try {
                    ServiceObjectLogin login = response.body().getResults();
                    if (login == null) {
                        ApiRepository.this.deliverError(callback, null, null, source);
                        return;
                    }
                    AppUtils.setUserAccountId(login.getId());
                    List<ServiceObjectLogin> loginList = new ArrayList<>();
                    loginList.add(login);
                    ApiRepository.this.deliverResult(callback, loginList, source);
                } catch (Exception e) {
                    ApiRepository.this.deliverError(callback, null, null, source);
                }
            }
        });
    }

    /**
     * The body map is empty but not null, and the id is the language. The echoed string given to
     * fetchWithCache is empty, while source goes only to NewsSourcesTask.
     */
    public void getNewsSources(String source, CachePolicy cachePolicy, ListCallback<ServiceObjectNewsSources> callback) {
        String language = AppUtils.getCurrentLanguageName();
        HashMap<String, Object> map = new HashMap<>();
        fetchWithCache("getNewsSources", map, language, "", cachePolicy, callback, new NewsSourcesTask(this, language, map, cachePolicy, callback, source));
    }

    /**
     * Pages news using timestamp bounds stored per language, with separate keys for favourites.
     * For language "en" (not favourites, neither flag set), it reads newsMinTimestamp_en. That
     * value is sent as minTimestamp, and maxTimestamp is null in both the body and the task
     * arguments.
     */
    public void getNews(boolean shouldDeleteAll, boolean forceMin, boolean isFavorite, String ids, String sourceIds, String cat, String source, CachePolicy cachePolicy, ListCallback<ServiceObjectNews> callback) {
        String language = AppUtils.getCurrentLanguageName();
        String minTimestamp;
        String maxTimestamp;
        if (isFavorite) {
            minTimestamp = AppUtils.getStringPreference("newsFavMinTimestamp_" + language, null);
            maxTimestamp = AppUtils.getStringPreference("newsFavMaxTimestamp_" + language, null);
        } else {
            minTimestamp = AppUtils.getStringPreference("newsMinTimestamp_" + language, null);
            maxTimestamp = AppUtils.getStringPreference("newsMaxTimestamp_" + language, null);
        }
        HashMap<String, Object> body = new HashMap<>();
        // Exactly one mode applies: shouldDeleteAll sends no bound, forceMin sends only the stored
        // max, and otherwise only the stored min is sent. The keys are put with null values rather
        // than left out, so the body, which is also part of the cache key, always holds both.
        if (shouldDeleteAll) {
            body.put("minTimestamp", null);
            body.put("maxTimestamp", null);
            minTimestamp = null;
            maxTimestamp = null;
        } else if (forceMin) {
            body.put("minTimestamp", null);
            body.put("maxTimestamp", maxTimestamp);
            minTimestamp = null;
        } else {
            body.put("minTimestamp", minTimestamp);
            body.put("maxTimestamp", null);
            maxTimestamp = null;
        }
        // Favourites and plain news live under different cache tags. The tag is also the table
        // that clearTableAsync empties, so clearing one never touches the other.
        String method = isFavorite ? "getNewsFavs" : "getNews";
        int hasIds;
        // hasIds is 1 for any non-null ids, an empty string included, and 0 only for null.
        if (ids != null) {
            hasIds = 1;
        } else {
            hasIds = 0;
        }
        // An empty category string is treated like null and adds nothing to the body.
        if (cat != null && !cat.equals("")) {
            body.put("cat", new ServiceObjectCategory(cat));
        }
        // The flag is reset before the clear starts, so only the first call after a source change
        // empties the table. That call uses NewsRequest and skips the old-row cleanup of
        // fetchWithCache, while later calls use NewsRequestV2.
        if (AppUtils.getBooleanPreference("checkedNewsSourcesChanged", false)) {
            AppUtils.putBooleanPreference("checkedNewsSourcesChanged", false);
            this.cache.clearTableAsync(method, new NewsRequest(this, sourceIds, cat, isFavorite, body, minTimestamp, maxTimestamp, language, ids, hasIds, method, source, cachePolicy, callback));
        } else {
            fetchWithCache(method, body, language, source, cachePolicy, callback, new NewsRequestV2(this, sourceIds, cat, isFavorite, body, minTimestamp, maxTimestamp, language, ids, hasIds, method, source, cachePolicy, callback));
        }
    }

    /**
     * Stores one name/value preference plus optional suppressions and topics, turned into JSON
     * text. Null inputs are sent as null. The callback may be null, and every use checks it.
     */
    public void savePreferences(String name, String value, SuggestionsData supresses, List<TopicData> topics, ResultCallback<ServiceRootObjectSimple<ServiceObjectPutUserPref>> callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", hashByte));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        requestHeaderMap.put("c2", new Object() {
            @Override
            public String toString() {
                String qwe = Sd.render13(ApiRepository.this.context, "e0LE4V8m9K", String.valueOf(timestamp));
                System.gc();
                return qwe;
            }
        }.toString());
        // A new Gson is built per call. The GsonExclusions strategy decides which fields of the
        // stub objects appear in the JSON strings.
        Gson gson = new GsonBuilder().setExclusionStrategies(new GsonExclusions()).create();
        String suppressesStr = supresses != null ? gson.toJson(supresses) : null;
        String topicsStr = topics != null ? gson.toJson(topics) : null;
        ApiClient.getService().putUserPref(appKey, name, value, suppressesStr, topicsStr, this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObjectSimple<ServiceObjectPutUserPref>>() {
            @Override
            public void onFailure(Call<ServiceRootObjectSimple<ServiceObjectPutUserPref>> call, Throwable t) {
                if (callback != null) {
                    callback.onError(null, t, null);
                }
            }

            @Override
            public void onResponse(Call<ServiceRootObjectSimple<ServiceObjectPutUserPref>> call, Response<ServiceRootObjectSimple<ServiceObjectPutUserPref>> response) {
                if (callback != null) {
                    try {
                        // The whole body is passed, null included. The catch only sees exceptions
                        // thrown by the callback's own onResult, which are then reported through
                        // onError.
                        callback.onResult(response.body(), null);
                    } catch (Exception e) {
                        callback.onError(null, e, null);
                    }
                }
            }
        });
    }

    /**
     * Fetches info for the stored user id. A user id in the reply replaces the stored one before
     * the results are delivered.
     */
    public void getUserInfo(String source, ListCallback<ServiceObjectUserInfo> callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", hashByte));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        requestHeaderMap.put("c2", new Object() {
            @Override
            public String toString() {
                String qwe = Sd.render11(ApiRepository.this.context, "H1LD2dPcjp", String.valueOf(timestamp));
                System.gc();
                return qwe;
            }
        }.toString());
        ApiClient.getService().getUserInfo(AppUtils.getBramevioUserId(), this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObject<ServiceObjectUserInfo>>() {
            @Override
            public void onFailure(Call<ServiceRootObject<ServiceObjectUserInfo>> call, Throwable t) {
                ApiRepository.this.deliverError(callback, null, null, source);
            }

            @Override
            public void onResponse(Call<ServiceRootObject<ServiceObjectUserInfo>> call, Response<ServiceRootObject<ServiceObjectUserInfo>> response) {
                try {
                    // Only a non-null user id overwrites the stored one. A missing body or data
                    // throws and becomes an error with no Throwable.
                    if (response.body().getData().getUserId() != null) {
                        AppUtils.setBramevioUserId(response.body().getData().getUserId());
                    }
                    ApiRepository.this.deliverResult(callback, response.body().getData().getResults(), source);
                } catch (Exception e) {
                    ApiRepository.this.deliverError(callback, null, null, source);
                }
            }
        });
    }

    /**
     * Posts a comment, or with commentReplyId a reply. The callback must not be null, since both
     * outcomes call it without a check.
     */
    public void putComment(String postId, String userName, String message, String icon, int commentCount, String commentReplyId, ResultCallback<ServiceRootObjectSimple<ServiceObjectPutComment>> callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", hashByte));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        requestHeaderMap.put("c2", new Object() {
            @Override
            public String toString() {
                String qwe = Sd.render14(ApiRepository.this.context, "LqAqaTnLsK", String.valueOf(timestamp));
                System.gc();
                return qwe;
            }
        }.toString());
        // The device brand fills in a missing icon. Reassigning the parameter is fine because the
        // anonymous callback below does not capture icon.
        if (icon == null) {
            icon = Build.BRAND;
        }
        ApiClient.getService().putComment(appKey, postId, userName, message, icon, commentCount, commentReplyId, this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObjectSimple<ServiceObjectPutComment>>() {
            @Override
            public void onFailure(Call<ServiceRootObjectSimple<ServiceObjectPutComment>> call, Throwable t) {
                callback.onError(null, t, null);
            }

            @Override
            public void onResponse(Call<ServiceRootObjectSimple<ServiceObjectPutComment>> call, Response<ServiceRootObjectSimple<ServiceObjectPutComment>> response) {
                try {
                    // The raw body is handed over, so callers must check it for null themselves.
                    // Failures carry a null source.
                    callback.onResult(response.body(), null);
                } catch (Exception e) {
                    callback.onError(null, e, null);
                }
            }
        });
    }

    /**
     * Cache key id is "", so all comment pages share the key of the tag. The task sends yaziId,
     * and its callback echoes lastcommentid.
     */
    public void getComments(String yaziId, String lastcommentid, CachePolicy cachePolicy, ListCallback<ServiceObjectCommentMain> callback) {
        // The string echoed back is yaziId, so the receiver can tell which article a page of
        // comments belongs to.
        fetchWithCache("getComments", null, "", yaziId, cachePolicy, callback, new CommentsTask(this, yaziId, lastcommentid, cachePolicy, callback));
    }

    /**
     * Sends only the shared headers, with no t, c or c2, and uses the stored user id. Success is
     * the status flag inside data, delivered with a null list.
     */
    public void deleteComment(String comment_id, String lastyear, String source, ListCallback callback) {
        ApiClient.getService().deleteComment(appKey, AppUtils.getBramevioUserId(), comment_id, lastyear, this.headers).enqueue(new Callback<ServiceRootObject>() {
            @Override
            public void onFailure(Call<ServiceRootObject> call, Throwable t) {
                ApiRepository.this.deliverError(callback, null, null, source);
            }

            @Override
            public void onResponse(Call<ServiceRootObject> call, Response<ServiceRootObject> response) {
                try {
                    if (!response.body().getData().isStatus()) {
                        ApiRepository.this.deliverError(callback, null, null, source);
                    } else {
                        ApiRepository.this.deliverResult(callback, null, source);
                    }
                } catch (Exception e) {
                    ApiRepository.this.deliverError(callback, null, null, source);
                }
            }
        });
    }

    /**
     * c is computed but no c2 is added. With deleteAll 0 and no ids the method returns before any
     * request, and the callback is never called.
     */
    public void deleteUserHistory(int deleteAll, ArrayList<String> ids, String source, ListCallback<ServiceObjectDeleteUserHistory> callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", hashByte));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        StringBuilder joinedIds = new StringBuilder();
        // Silent return: a caller that waits on the callback for an empty selection will not hear
        // back, so the selection should be checked before calling.
        if (deleteAll == 0 && (ids == null || ids.size() == 0)) {
            return;
        }
        String id_userhistory;
        // Example: ids ["a"] sends id "a" and an empty joined list, while ids ["a","b","c"] sends
        // "" and "a,b,c". A nonzero deleteAll sends "" and "" whatever ids hold.
        if (deleteAll == 0) {
            if (ids.size() == 1) {
                id_userhistory = ids.get(0);
            } else {
                for (int i = 0; i < ids.size(); i++) {
                    joinedIds.append(ids.get(i));
                    if (i != ids.size() - 1) {
                        joinedIds.append(",");
                    }
                }
                id_userhistory = "";
            }
        } else {
            id_userhistory = "";
        }
        ApiClient.getService().deleteUserHistory(appKey, AppUtils.getBramevioUserId(), deleteAll, id_userhistory, joinedIds.toString(), this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObject<ServiceObjectDeleteUserHistory>>() {
            @Override
            public void onFailure(Call<ServiceRootObject<ServiceObjectDeleteUserHistory>> call, Throwable t) {
                ApiRepository.this.deliverError(callback, null, null, source);
            }

            @Override
            public void onResponse(Call<ServiceRootObject<ServiceObjectDeleteUserHistory>> call, Response<ServiceRootObject<ServiceObjectDeleteUserHistory>> response) {
                try {
                    // Results are copied into a new list before delivery, so the callback gets an
                    // ArrayList it can modify without touching the parsed reply.
                    if (response.body().getData() == null || response.body().getData().getResults() == null) {
                        ApiRepository.this.deliverError(callback, null, null, source);
                        return;
                    }
                    List<ServiceObjectDeleteUserHistory> list = new ArrayList<>();
                    list.addAll(response.body().getData().getResults());
                    ApiRepository.this.deliverResult(callback, list, source);
                } catch (Exception e) {
                    ApiRepository.this.deliverError(callback, null, null, source);
                }
            }
        });
    }

    /**
     * The id is empty, so one cached language list serves whichever language the app is currently
     * set to.
     */
    public void getLanguages(String source, CachePolicy cachePolicy, ListCallback<ServiceObjectLanguage> callback) {
        fetchWithCache("getLanguages", null, "", source, cachePolicy, callback, new LanguagesRequest(this, source, cachePolicy, callback));
    }

    /**
     * Keyed by tag plus language, like the history and saved reads.
     */
    public void getUserActivity(String source, CachePolicy cachePolicy, ListCallback<ServiceObjectUserActivity> callback) {
        String id = AppUtils.getCurrentLanguageName();
        fetchWithCache("getUserActivity", null, id, source, cachePolicy, callback, new UserActivityTask(this, id, source, cachePolicy, callback));
    }

    /**
     * Same id encoding and same silent return as deleteUserHistory. Here the empty-input check
     * runs before any header is hashed.
     */
    public void deleteUserActivity(int deleteAll, ArrayList<String> ids, String source, ListCallback<ServiceObjectDeleteUserHistory> callback) {
        StringBuilder joinedIds = new StringBuilder();
        if (deleteAll == 0 && (ids == null || ids.size() == 0)) {
            return;
        }
        String id_useractivity;
        if (deleteAll == 0) {
            if (ids.size() == 1) {
                id_useractivity = ids.get(0);
            } else {
                for (int i = 0; i < ids.size(); i++) {
                    joinedIds.append(ids.get(i));
                    if (i != ids.size() - 1) {
                        joinedIds.append(",");
                    }
                }
                id_useractivity = "";
            }
        } else {
            id_useractivity = "";
        }
        // The timestamp and both hashes are taken only after the input passed the check, so an
        // empty selection costs no certificate lookup.
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", hashByte));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        requestHeaderMap.put("c2", new Object() {
            @Override
            public String toString() {
                String qwe = Sd.render29(ApiRepository.this.context, "xIpfdqFYlu", String.valueOf(timestamp));
                System.gc();
                return qwe;
            }
        }.toString());
        ApiClient.getService().deleteUserActivity(appKey, AppUtils.getBramevioUserId(), deleteAll, id_useractivity, joinedIds.toString(), this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObject<ServiceObjectDeleteUserHistory>>() {
            @Override
            public void onFailure(Call<ServiceRootObject<ServiceObjectDeleteUserHistory>> call, Throwable t) {
                ApiRepository.this.deliverError(callback, null, null, source);
            }

            @Override
            public void onResponse(Call<ServiceRootObject<ServiceObjectDeleteUserHistory>> call, Response<ServiceRootObject<ServiceObjectDeleteUserHistory>> response) {
                try {
                    if (response.body().getData() == null || response.body().getData().getResults() == null) {
                        ApiRepository.this.deliverError(callback, null, null, source);
                        return;
                    }
                    List<ServiceObjectDeleteUserHistory> list = new ArrayList<>();
                    list.addAll(response.body().getData().getResults());
                    ApiRepository.this.deliverResult(callback, list, source);
                } catch (Exception e) {
                    ApiRepository.this.deliverError(callback, null, null, source);
                }
            }
        });
    }

    /**
     * Totals are written to AppConstants.AppState before results are delivered, so the callback
     * can read them.
     */
    public void getYaziActivity(String confId, Long offset, String source, CachePolicy cachePolicy, ListCallback<ServiceObjectYaziActivity> callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", hashByte));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        requestHeaderMap.put("c2", new Object() {
            @Override
            public String toString() {
                String qwe = Sd.render4(ApiRepository.this.context, "psXiFry16m", String.valueOf(timestamp));
                System.gc();
                return qwe;
            }
        }.toString());
        HashMap<String, Object> requestBodyMap = new HashMap<>();
        requestBodyMap.put("yaziID", confId);
        // offset is passed to the service as given and may be null. Results and totals come from
        // the same data object of the reply.
        ApiClient.getService().getYaziActivity(confId, offset, this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObject<ServiceObjectYaziActivity>>() {
            @Override
            public void onFailure(Call<ServiceRootObject<ServiceObjectYaziActivity>> call, Throwable t) {
                ApiRepository.this.deliverError(callback, null, null, source);
            }

            @Override
            public void onResponse(Call<ServiceRootObject<ServiceObjectYaziActivity>> call, Response<ServiceRootObject<ServiceObjectYaziActivity>> response) {
                try {
                    // A missing body or data throws before this assignment and leaves the previous
                    // totals in place. Otherwise the totals are replaced even when results come
                    // back null.
                    AppConstants.AppState.totals = response.body().getData().getTotals();
                    ApiRepository.this.deliverResult(callback, response.body().getData().getResults(), source);
                } catch (Exception e) {
                    ApiRepository.this.deliverError(callback, null, null, source);
                }
            }
        });
    }

    /**
     * Fetches tutorial entries by key straight from the service, with no cache. Results are
     * delivered as the reply holds them.
     */
    public void getTutorial(String key, String source, ListCallback<ServiceObjectTutorial> callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", hashByte));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        requestHeaderMap.put("c2", new Object() {
            @Override
            public String toString() {
                String qwe = Sd.render10(ApiRepository.this.context, "gPisxIjMur", String.valueOf(timestamp));
                System.gc();
                return qwe;
            }
        }.toString());
        ApiClient.getService().getTutorial(key, this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObject<ServiceObjectTutorial>>() {
            @Override
            public void onFailure(Call<ServiceRootObject<ServiceObjectTutorial>> call, Throwable t) {
                ApiRepository.this.deliverError(callback, null, null, source);
            }

            @Override
            public void onResponse(Call<ServiceRootObject<ServiceObjectTutorial>> call, Response<ServiceRootObject<ServiceObjectTutorial>> response) {
                try {
                    // Null results are delivered as null. Only a missing body or data throws and
                    // becomes an error.
                    ApiRepository.this.deliverResult(callback, response.body().getData().getResults(), source);
                } catch (Exception e) {
                    ApiRepository.this.deliverError(callback, null, null, source);
                }
            }
        });
    }

    /**
     * Fetches the remote constants and publishes them into AppConstants.AppState. This request
     * carries only "t" and "c".
     */
    public void loadConstants(String source, ListCallback<ServiceObjectConstants> callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", hashByte));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        // After this line the map holds exactly t and c. The c2 header, present in most signed
        // calls, is not sent for constants.
        requestHeaderMap.remove("c2");
        ApiClient.getService().getConstantsAndroid(AppUtils.getCurrentLanguageName(), this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObject<ServiceObjectConstants>>() {
            @Override
            public void onFailure(Call<ServiceRootObject<ServiceObjectConstants>> call, Throwable t) {
                ApiRepository.this.deliverError(callback, null, null, source);
            }

            @Override
            public void onResponse(Call<ServiceRootObject<ServiceObjectConstants>> call, Response<ServiceRootObject<ServiceObjectConstants>> response) {
                try {
                    // Only the first element is used. An empty result list throws and ends in the
                    // error delivery.
                    ServiceObjectConstants constants = response.body().getData().getResults().get(0);
                    if (constants != null) {
                        // The fields are written one after another into shared static state. The
                        // fragment hook and the broadcast further down run only after all of them
                        // are set.
                        AppConstants.AppState.loaded = true;
                        AppConstants.AppState.privacyPolicyUrl = constants.getPrivacyPolicy();
                        AppConstants.AppState.ads = constants.getAds();
                        AppConstants.AppState.infoList = constants.getInfo();
                        AppConstants.AppState.topBackgroundImageUrl = constants.getTop_bg_img();
                        // The AppState names differ from the getters: unreadCount takes
                        // readability_mode_delay and visibleCount takes offline_article_limit.
                        // columnCount and gridSpan take the two free-limit values, so any reader
                        // must go by this mapping.
                        AppConstants.AppState.unreadCount = constants.getReadability_mode_delay();
                        AppConstants.AppState.visibleCount = constants.getOffline_article_limit();
                        AppConstants.AppState.skus = constants.getSubs();
                        // The detail cache is trimmed every time constants load, partway through
                        // publishing the fields.
                        BramevioDatabaseHelper.getInstance(ApiRepository.this.context).trimDetailCache();
                        AppConstants.AppState.serviceUrls = constants.getService_url();
                        AppConstants.AppState.showPages = constants.getShow_pages();
                        AppConstants.AppState.columnCount = constants.getSubscribed_author_free_limit();
                        AppConstants.AppState.gridSpan = constants.getSubscribed_newssource_free_limit();
                        AppConstants.AppState.trustedIps = constants.getTrusted_ip();
                        AppConstants.AppState.inappTexts = constants.getInapp_text();
                        // The current fragment is told first, then a local broadcast
                        // "const_loaded_bc" reaches any other registered receiver. Both happen
                        // before the background image below has loaded.
                        if (HomeActivity.getInstance() != null && HomeActivity.getInstance().getCurrentFragment() != null) {
                            HomeActivity.getInstance().getCurrentFragment().onConstantsLoaded();
                        }
                        LocalBroadcastManager.getInstance(ApiRepository.this.context).sendBroadcast(new Intent("const_loaded_bc"));
                        // The placeholder is loaded asynchronously after delivery has been
                        // scheduled, so topBackgroundImage can still hold its old value when the
                        // callback runs.
                        ImageLoader.getRequestManager(ApiRepository.this.context).load(AppConstants.AppState.topBackgroundImageUrl).into(new Target<GlideDrawable>() {
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // A failed load puts the bundled cover drawable in place, so
                                // topBackgroundImage is set from either outcome of the load.
                                AppConstants.AppState.topBackgroundImage = ApiRepository.this.context.getResources().getDrawable(bramevio.com.R.drawable.gazete_cover);
                            }

                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                AppConstants.AppState.topBackgroundImage = resource;
                            }

                            // This Target stores no request and reports no size. Only the two
                            // outcome methods above change any state.
                            @Override
                            public void setRequest(Request request) {
                            }

                            @Override
                            public void getSize(SizeReadyCallback cb) {
                            }

                            @Override
                            public Request getRequest() {
                                return null;
                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }

                            @Override
                            public void onDestroy() {
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onStop() {
                            }
                        });
                        // The reply's error string is kept in preference "e" whatever it holds,
                        // including null or empty.
                        AppUtils.putStringPreference("e", response.body().getError());
                    }
                    // Delivered with a null list even when the first constants entry is null.
                    // Callers read AppState rather than the list.
                    ApiRepository.this.deliverResult(callback, null, source);
                } catch (Exception e) {
                    ApiRepository.this.deliverError(callback, null, null, source);
                }
            }
        });
    }

    /**
     * Same id encoding as deleteUserHistory. Both "c" and "c2" are computed before the
     * empty-input check, and the callback is not called when that check returns.
     */
    public void deleteUserSaved(int deleteAll, ArrayList<String> ids, String source, ListCallback<ServiceObjectDeleteUserHistory> callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", hashByte));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        requestHeaderMap.put("c2", new Object() {
            @Override
            public String toString() {
                // Unlike deleteUserHistory, this request also carries c2, and both c and c2 are
                // computed even when the method returns right after.
                String qwe = Sd.render27(ApiRepository.this.context, "dDeQixpqa1", String.valueOf(timestamp));
                System.gc();
                return qwe;
            }
        }.toString());
        StringBuilder joinedIds = new StringBuilder();
        if (deleteAll == 0 && (ids == null || ids.size() == 0)) {
            return;
        }
        String id_userSaved;
        // A single id goes in id_userSaved. More than one goes comma-joined into joinedIds.
        // deleteAll ignores ids.
        if (deleteAll == 0) {
            if (ids.size() == 1) {
                id_userSaved = ids.get(0);
            } else {
                for (int i = 0; i < ids.size(); i++) {
                    joinedIds.append(ids.get(i));
                    if (i != ids.size() - 1) {
                        joinedIds.append(",");
                    }
                }
                id_userSaved = "";
            }
        } else {
            id_userSaved = "";
        }
        ApiClient.getService().deleteUserSaved(appKey, AppUtils.getBramevioUserId(), deleteAll, id_userSaved, joinedIds.toString(), this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObject<ServiceObjectDeleteUserHistory>>() {
            @Override
            public void onFailure(Call<ServiceRootObject<ServiceObjectDeleteUserHistory>> call, Throwable t) {
                ApiRepository.this.deliverError(callback, null, null, source);
            }

            @Override
            public void onResponse(Call<ServiceRootObject<ServiceObjectDeleteUserHistory>> call, Response<ServiceRootObject<ServiceObjectDeleteUserHistory>> response) {
                try {
                    if (response.body().getData() == null || response.body().getData().getResults() == null) {
                        ApiRepository.this.deliverError(callback, null, null, source);
                        return;
                    }
                    List<ServiceObjectDeleteUserHistory> list = new ArrayList<>();
                    list.addAll(response.body().getData().getResults());
                    ApiRepository.this.deliverResult(callback, list, source);
                } catch (Exception e) {
                    ApiRepository.this.deliverError(callback, null, null, source);
                }
            }
        });
    }

    /**
     * Sent without the shared or signed headers. Every outcome is posted to the main thread:
     * errors carry no Throwable and an empty source, success a null source.
     */
    public void getToken(String token, final ResultCallback<ServiceObjectToken> callback) {
        ApiClient.getService().getToken(token).enqueue(new Callback<ServiceObjectToken>() {
            @Override
            public void onFailure(Call<ServiceObjectToken> call, Throwable t) {
                AppUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(null, null, "");
                    }
                });
            }

            @Override
            public void onResponse(Call<ServiceObjectToken> call, final Response<ServiceObjectToken> response) {
                try {
                    if (response.body() == null) {
                        AppUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(null, null, "");
                            }
                        });
                    } else {
                        AppUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(response.body(), null);
                            }
                        });
                    }
                } catch (Exception e) {
                    AppUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(null, null, "");
                        }
                    });
                }
            }
        });
    }

    /**
     * Reports a push token. It sends t and c but no c2, and the reply is ignored in both branches.
     */
    public void registerPushToken(String token) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", hashByte));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        // The token is inserted into the JSON text as is. Token abc gives
        // {"properties":[{"PushNotificationToken":"abc"}]}, which URL encoding turns into text
        // beginning %7B%22properties%22%3A.
        String properties = "{\"properties\":[{\"PushNotificationToken\":\"" + token + "\"}]}";
        String encodedProperties;
        try {
            encodedProperties = URLEncoder.encode(properties, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // UTF-8 support is required on every Java platform, so in practice this branch is not
            // taken. If it were, an empty properties value would be sent.
            encodedProperties = "";
        }
        // Fire and forget: the server's answer is not used
        ApiClient.getService().putUserPushNotificationToken(encodedProperties, this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObject>() {
            @Override
            public void onFailure(Call<ServiceRootObject> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<ServiceRootObject> call, Response<ServiceRootObject> response) {
            }
        });
    }

    /**
     * Fetches page content for a URL in the current language, sending the shared headers. A null
     * URL fails at once without a request. Every outcome reaches the callback on the main thread
     * with an empty source.
     */
    public void getMercury(String mercuryurl, final ResultCallback<ServiceObjectMercury> callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", hashByte));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        requestHeaderMap.put("c2", new Object() {
            @Override
            public String toString() {
                String qwe = Sd.render30(ApiRepository.this.context, "0wXQGUlHGx", String.valueOf(timestamp));
                System.gc();
                return qwe;
            }
        }.toString());
        if (mercuryurl != null) {
            // The 1 and the current language name are passed through unchanged to the service call
            // next to the URL.
            ApiClient.getService().getContentWithMercury(mercuryurl, 1, AppUtils.getCurrentLanguageName(), this.headers).enqueue(new Callback<ServiceObjectMercury>() {
                @Override
                public void onFailure(Call<ServiceObjectMercury> call, Throwable t) {
                    AppUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(null, null, "");
                        }
                    });
                }

                @Override
                public void onResponse(Call<ServiceObjectMercury> call, final Response<ServiceObjectMercury> response) {
                    try {
                        if (response.body() == null) {
                            AppUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(null, null, "");
                                }
                            });
                        } else {
                            AppUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(response.body(), "");
                                }
                            });
                        }
                    } catch (Exception e) {
                        AppUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(null, null, "");
                            }
                        });
                    }
                }
            });
        } else {
            // A null URL is reported through the same main-thread post as the network paths, so
            // callers see one delivery style.
            AppUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, "");
                }
            });
        }
    }

    /**
     * Verifies a purchase token and product with the server. It is signed like createSubscription,
     * but appKey is not sent.
     */
    public void checkHuaweiSubscription(String purchaseToken, String productId, String source, ListCallback<ServiceObjectHuaweiSubscription> callback) {
        final long timestamp = System.currentTimeMillis();
        HashMap<String, String> requestHeaderMap = new HashMap<>();
        requestHeaderMap.put("t", String.valueOf(timestamp));
        requestHeaderMap.put("c", new Object() {
            private String md5Hex(String message) {
                try {
                    byte[] byteArrayDigest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < byteArrayDigest.length; i++) {
                        hexString.append(Integer.toHexString((byteArrayDigest[i] & 255) | 256).substring(1, 3));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    return "";
                } catch (UnsupportedEncodingException e2) {
                    return "";
                }
            }

            public String sha1Hex(String message) {
                String hex;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] data = message.getBytes("UTF-8");
                    md.update(data, 0, data.length);
                    byte[] hash = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte hashByte : hash) {
                        hexString.append(String.format("%02X", Byte.valueOf(hashByte)));
                    }
                    hex = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hex = null;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    hex = null;
                }
                return hex.toLowerCase(Locale.ENGLISH);
            }

            @Override
            public String toString() {
                String digested = "";
                try {
                    PackageInfo packageInfo = ApiRepository.this.context.getPackageManager().getPackageInfo(ApiRepository.this.context.getPackageName(), 64);
                    if (packageInfo.signatures.length > 1) {
                        return "";
                    }
                    Signature[] signatures = packageInfo.signatures;
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String publicKey = Base64.encodeToString(md.digest(), 2);
                        digested = md5Hex(sha1Hex(timestamp + "qe" + publicKey.trim() + AppUtils.getAndroidId()));
                    }
                } catch (Exception e) {
                }
                return digested;
            }
        }.toString());
        requestHeaderMap.put("c2", new Object() {
            @Override
            public String toString() {
                String qwe = Sd.render23(ApiRepository.this.context, "jCQEjJGjKx", String.valueOf(timestamp));
                System.gc();
                return qwe;
            }
        }.toString());
        final ListCallback<ServiceObjectHuaweiSubscription> listCallback = callback;
        final String str = source;
        ApiClient.getService().subscriptionCheckHuawei(purchaseToken, productId, this.headers, requestHeaderMap).enqueue(new Callback<ServiceRootObjectSimple<ServiceObjectHuaweiSubscription>>() {
            @Override
            public void onFailure(Call<ServiceRootObjectSimple<ServiceObjectHuaweiSubscription>> call, Throwable t) {
                ApiRepository.this.deliverError(listCallback, null, null, str);
            }

            @Override
            public void onResponse(Call<ServiceRootObjectSimple<ServiceObjectHuaweiSubscription>> call, Response<ServiceRootObjectSimple<ServiceObjectHuaweiSubscription>> response) {
                // The null checks run outside the try, so a missing body is reported directly
                // instead of through a caught exception.
                if (response.body() == null || response.body().getResults() == null) {
                    ApiRepository.this.deliverError(listCallback, null, null, str);
                    return;
                }
                try {
                    List<ServiceObjectHuaweiSubscription> subscriptions = new ArrayList<>();
                    // Wrapped as a one-element list like the other single-result calls, and
                    // delivered through deliverResult, so an interstitial matched to this type can
                    // follow.
                    subscriptions.add(response.body().getResults());
                    ApiRepository.this.deliverResult(listCallback, subscriptions, str);
                } catch (Exception e) {
                    ApiRepository.this.deliverError(listCallback, null, null, str);
                }
            }
        });
    }
}
