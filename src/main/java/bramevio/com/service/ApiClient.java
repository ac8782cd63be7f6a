/*
 * Builds the Retrofit ApiService lazily and caches it in a static field; setBaseUrl drops the
 * cache so that the next getService builds a client for the new address. Each interface method
 * only describes a request: it returns a Call that sends nothing until it is enqueued or executed,
 * and Gson turns the reply into the declared response type. Most methods take the shared device
 * header map plus a per-request field map. A few take only headers, and getToken and getLanguages
 * take neither.
 */
package bramevio.com.service;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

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
import bramevio.com.utils.AppConstants;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Holds the one Retrofit service of the app. Every call but getLanguages (a GET) is a form POST to
 * the service method's name under the base URL; the device headers travel as headers, the
 * per-request t/c/c2 map as form fields. The base URL is AppConstants' API address unless the
 * system property "bramevio.api.url" or setBaseUrl names another one.
 */
public class ApiClient {
    /**
     * The property is read once, when the class is initialized; setting it later has no effect,
     * and after that only setBaseUrl changes the address.
     */
    public static final String BASE_URL_PROPERTY = "bramevio.api.url";

    /**
     * The default joins the two AppConstants parts with nothing between them, so whatever slash
     * separates or ends them must already be part of those values.
     */
    private static String baseUrl = System.getProperty(BASE_URL_PROPERTY, AppConstants.ImageUrls.apiBaseUrl + AppConstants.ImageUrls.apiVersion);
    /**
     * Null until the first getService and again after each setBaseUrl; it is guarded by the class
     * lock together with baseUrl.
     */
    private static ApiService service;

    public static synchronized ApiService getService() {
        // Retrofit checks the base URL here, not in setBaseUrl: a URL without a trailing slash
        // throws IllegalArgumentException on this build.
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    // replies reach the callbacks on the main thread, also where Retrofit does
                    // not detect Android (Robolectric)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        // Every later call returns this same object until setBaseUrl clears it.
        return service;
    }

    public static ApiService getInstance() {
        // Returns the same cached service as getService; YazarListTask uses this name and
        // UserActivityTask uses getService.
        return getService();
    }

    /**
     * Points every later call at another server (ends in a slash).
     */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        // The next getService builds against the new URL. An ApiService a caller already holds
        // keeps the old address, and Calls already created are not redirected.
        service = null;
    }

    public static synchronized String getBaseUrl() {
        return baseUrl;
    }

    public interface ApiService {
        @FormUrlEncoded
        @POST("subscriptionCreate")
        Call<ServiceRootObjectSimple<ServiceObjectSubscription>> subscriptionCreate(@Field("token") String token, @Field("productId") String productId, @Field("appKey") String appKey, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        @FormUrlEncoded
        @POST("subscriptionCancel")
        Call<ServiceRootObjectSimple<ServiceObjectSubscription>> subscriptionCancel(@Field("id") String id, @Field("appKey") String appKey, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        @FormUrlEncoded
        @POST("subscriptionCheckHuawei")
        Call<ServiceRootObjectSimple<ServiceObjectHuaweiSubscription>> subscriptionCheckHuawei(@Field("purchaseToken") String purchaseToken, @Field("productId") String productId, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        @FormUrlEncoded
        @POST("putYazarCategory")
        Call<ServiceRootObjectSimple<Object>> putYazarCategory(@Field("yazarId") String yazarId, @Field("categoryId") String categoryId, @Field("lang") String lang, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        @FormUrlEncoded
        @POST("getCategories")
        Call<ServiceRootObject<ServiceObjectCategory>> getCategories(@Field("lang") String lang, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        @FormUrlEncoded
        @POST("putContactForm")
        Call<ServiceRootObject> putContactForm(@Field("name") String name, @Field("message") String message, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        @FormUrlEncoded
        @POST("accountForgotPassword")
        Call<ServiceRootObjectSimple<ServiceObjectLogin>> accountForgotPassword(@Field("email") String email, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        /**
         * The Java yaziId goes out as the form field yazi_id.
         */
        @FormUrlEncoded
        @POST("putUserSaved")
        Call<ServiceRootObjectSimple> putUserSaved(@Field("appKey") String appKey, @Field("yazi_id") String yaziId, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        /**
         * accessToken goes out as the form field access_token.
         */
        @FormUrlEncoded
        @POST("accountLogin")
        Call<ServiceRootObjectSimple<ServiceObjectLogin>> accountLogin(@Field("access_token") String accessToken, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        @FormUrlEncoded
        @POST("accountChangePassword")
        Call<ServiceRootObjectSimple<ServiceObjectLogin>> accountChangePassword(@Field("password") String password, @Field("new_password") String newPassword, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        @FormUrlEncoded
        @POST("accountGetDevices")
        Call<ServiceRootObjectSimple<ServiceObjectLogin>> accountGetDevices(@Field("userId") String userId, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        @FormUrlEncoded
        @POST("accountAddDevice")
        Call<ServiceRootObjectSimple<ServiceObjectLogin>> accountAddDevice(@Field("new_access_token") String newAccessToken, @Field("appKey") String appKey, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        @FormUrlEncoded
        @POST("accountRemoveDevice")
        Call<ServiceRootObjectSimple<ServiceObjectLogin>> accountRemoveDevice(@Field("id") String id, @Field("appKey") String appKey, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        @FormUrlEncoded
        @POST("accountRegister")
        Call<ServiceRootObjectSimple<ServiceObjectLogin>> accountRegister(@Field("mail") String mail, @Field("password") String password, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        @FormUrlEncoded
        @POST("putUserPref")
        Call<ServiceRootObjectSimple<ServiceObjectPutUserPref>> putUserPref(@Field("appKey") String appKey, @Field("name") String name, @Field("value") String value, @Field("suppresses") String suppresses, @Field("topics") String topics, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        @FormUrlEncoded
        @POST("getUserInfo")
        Call<ServiceRootObject<ServiceObjectUserInfo>> getUserInfo(@Field("userId") String userId, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        /**
         * commentCount is a primitive int, so it is always sent as its decimal text (3 becomes
         * "3"). The String fields, commentReplyId included, are left out of the form when they are
         * null.
         */
        @FormUrlEncoded
        @POST("putComment")
        Call<ServiceRootObjectSimple<ServiceObjectPutComment>> putComment(@Field("appKey") String appKey, @Field("postId") String postId, @Field("userName") String userName, @Field("message") String message, @Field("icon") String icon, @Field("commentCount") int commentCount, @Field("commentReplyId") String commentReplyId, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        /**
         * There is no field map, so no t, c or c2 go with this request; only the named fields and
         * the header map are sent.
         */
        @FormUrlEncoded
        @POST("deleteComment")
        Call<ServiceRootObject> deleteComment(@Field("appKey") String appKey, @Field("userId") String userId, @Field("comment_id") String commentId, @Field("lastyear") String lastyear, @HeaderMap HashMap<String, String> headers);

        /**
         * There is no field map here either: only yaziId, lang and the headers are sent.
         */
        @FormUrlEncoded
        @POST("getComments")
        Call<ServiceRootObject<ServiceObjectCommentMain>> getComments(@Field("yaziId") String yaziId, @Field("lang") String lang, @HeaderMap HashMap<String, String> headers);

        /**
         * deleteUserHistory, deleteUserActivity and deleteUserSaved share the same fields and
         * reply type. deleteAll is an int and is always sent, while a null id or ids is dropped
         * from the form.
         */
        @FormUrlEncoded
        @POST("deleteUserHistory")
        Call<ServiceRootObject<ServiceObjectDeleteUserHistory>> deleteUserHistory(@Field("appKey") String appKey, @Field("userId") String userId, @Field("deleteAll") int deleteAll, @Field("id") String id, @Field("ids") String ids, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        @FormUrlEncoded
        @POST("deleteUserActivity")
        Call<ServiceRootObject<ServiceObjectDeleteUserHistory>> deleteUserActivity(@Field("appKey") String appKey, @Field("userId") String userId, @Field("deleteAll") int deleteAll, @Field("id") String id, @Field("ids") String ids, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        @FormUrlEncoded
        @POST("deleteUserSaved")
        Call<ServiceRootObject<ServiceObjectDeleteUserHistory>> deleteUserSaved(@Field("appKey") String appKey, @Field("userId") String userId, @Field("deleteAll") int deleteAll, @Field("id") String id, @Field("ids") String ids, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        /**
         * offset is a boxed Long, so passing null leaves the field out instead of sending 0.
         */
        @FormUrlEncoded
        @POST("getYaziActivity")
        Call<ServiceRootObject<ServiceObjectYaziActivity>> getYaziActivity(@Field("confId") String confId, @Field("offset") Long offset, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        @FormUrlEncoded
        @POST("getTutorial")
        Call<ServiceRootObject<ServiceObjectTutorial>> getTutorial(@Field("key") String key, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        @FormUrlEncoded
        @POST("getConstantsAndroid")
        Call<ServiceRootObject<ServiceObjectConstants>> getConstantsAndroid(@Field("lang") String lang, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        /**
         * This is the only POST with neither headers nor a field map: the form carries just token,
         * and the reply is ServiceObjectToken itself rather than a root wrapper.
         */
        @FormUrlEncoded
        @POST("getToken")
        Call<ServiceObjectToken> getToken(@Field("token") String token);

        /**
         * encoded = true sends properties exactly as passed, without form-encoding it. The caller
         * must already have percent-encoded it, or an & or = inside it splits the form into extra
         * fields.
         */
        @FormUrlEncoded
        @POST("putUserPushNotificationToken")
        Call<ServiceRootObject> putUserPushNotificationToken(@Field(value = "properties", encoded = true) String properties, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        /**
         * There is no field map here. readable is a primitive int and is always sent, and the
         * reply is not wrapped in a root object.
         */
        @FormUrlEncoded
        @POST("getContentWithMercury")
        Call<ServiceObjectMercury> getContentWithMercury(@Field("url") String url, @Field("readable") int readable, @Field("lang") String lang, @HeaderMap HashMap<String, String> headers);

        @FormUrlEncoded
        @POST("getGazeteList")
        Call<ServiceRootObject<ServiceObjectGazete>> getGazeteList(@Field("lang") String lang, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        /**
         * Parameter order does not affect the form, even with the headers argument placed between
         * fields. Like properties above, device is sent already encoded, exactly as passed.
         */
        @FormUrlEncoded
        @POST("getThemAll")
        Call<ServiceRootObject<ServiceObjectYazi>> getThemAll(@Field("gazeteId") String gazeteId, @Field("yazarId") String yazarId, @Field("catId") String catId, @Field("lang") String lang, @Field("getCurrent") String getCurrent, @Field("getAll") String getAll, @HeaderMap HashMap<String, String> headers, @Field(value = "device", encoded = true) String deviceInfo, @FieldMap HashMap<String, String> sig);

        @FormUrlEncoded
        @POST("getYazi")
        Call<ServiceRootObject<ServiceObjectYaziDetail>> getYazi(@Field("yaziId") String yaziId, @Field("lang") String lang, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        /**
         * YazarListTask passes its listKey as the lang value here, and source as given.
         */
        @FormUrlEncoded
        @POST("getYazarList")
        Call<ServiceRootObject<ServiceObjectYazar>> getYazarList(@Field("lang") String lang, @Field("source") String source, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        /**
         * favYazarIds travels as yazarIds; getLast5Yazi below takes the same two fields.
         */
        @FormUrlEncoded
        @POST("getDailyYazi")
        Call<ServiceRootObject<ServiceObjectYazi>> getDailyYazi(@Field("yaziId") String yaziId, @Field("yazarIds") String favYazarIds, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        @FormUrlEncoded
        @POST("getLast5Yazi")
        Call<ServiceRootObject<ServiceObjectYazi>> getLast5Yazi(@Field("yaziId") String yaziId, @Field("yazarIds") String favYazarIds, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        @FormUrlEncoded
        @POST("getUserHistory")
        Call<ServiceRootObject<ServiceObjectYazi>> getUserHistory(@Field("userId") String userId, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        @FormUrlEncoded
        @POST("getUserSaved")
        Call<ServiceRootObject<ServiceObjectYazi>> getUserSaved(@Field("userId") String userId, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        /**
         * UserActivityTask fills userId from AppUtils.getBramevioUserId() and fills the field map
         * with t, c and c2.
         */
        @FormUrlEncoded
        @POST("getUserActivity")
        Call<ServiceRootObject<ServiceObjectUserActivity>> getUserActivity(@Field("userId") String userId, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        /**
         * A GET with no parameters, headers or field map, so nothing device-specific goes with it.
         */
        @GET("getLanguages")
        Call<ServiceRootObject<ServiceObjectLanguage>> getLanguages();

        @FormUrlEncoded
        @POST("getNewsSources")
        Call<ServiceRootObject<ServiceObjectNewsSources>> getNewsSources(@Field("lang") String lang, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);

        /**
         * hasIds is an int and is always sent; the timestamp bounds are Strings, so a null bound
         * is left out of the form.
         */
        @FormUrlEncoded
        @POST("getNews")
        Call<ServiceRootObject<ServiceObjectNews>> getNews(@Field("minTimestamp") String minTimestamp, @Field("maxTimestamp") String maxTimestamp, @Field("lang") String lang, @Field("sid") String sid, @Field("ids") String ids, @Field("cat") String cat, @Field("hasIds") int hasIds, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> sig);
    }
}
