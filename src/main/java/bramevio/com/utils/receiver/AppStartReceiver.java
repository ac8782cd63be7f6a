package bramevio.com.utils.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.service.ApiRepository;
import bramevio.com.service.objects.response.ServiceObjectAdInterstitial;
import bramevio.com.service.objects.response.ServiceObjectConstants;
import bramevio.com.service.objects.response.ServiceObjectToken;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.LoadListener;
import bramevio.com.utils.NetworkUtils;

public class AppStartReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {

        // Skips the sticky value replayed when the receiver is registered. Only real changes are
        // handled.
        if (isInitialStickyBroadcast())
            return;

        // A connection code of 0 stops all work, since every step below needs the network.
        if (NetworkUtils.getConnectionCode(context) == NetworkUtils.CODE_NONE)
            return;

        if (!AppUtils.getDelayedInterstitial().equals("")){

            ServiceObjectAdInterstitial interstitial =
                    new Gson().fromJson(AppUtils.getDelayedInterstitial(),ServiceObjectAdInterstitial.class);

            // A showtime of -1 is passed through as navigation count -1. Every other showtime uses
            // 0.
            int navigationCount = 0;
            if (interstitial.getShowtime() == -1)
                navigationCount = -1;

            AppUtils.showInterstitialAd(interstitial,context,navigationCount,false);

            // Cleared after showing, so a stored interstitial is shown once.
            AppUtils.setDelayedInterstitial("");
        }

        // Everything below, the token request included, only runs while the one-time tutorial is
        // still due.
        if (!AppUtils.shouldShowOneTimeTutorial())
            return;

        //get token if needed
        if (AppUtils.getTokenKey()==null){

            class Call {
                class TokenClass {

                    String appId;
                    String os;
                    String brand;
                    String model;
                    String hash;
                    long timestamp;

                    @Override
                    public String toString() {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("AppID", appId);
                            object.put("os", os);
                            object.put("brand", brand);
                            object.put("model", model);
                            object.put("hash", hash);
                            object.put("t", timestamp);
                            String str = object.toString();
                            String base64 = AppUtils.base64Encode(str);
                            return base64;
                        } catch (JSONException e) {
                            // A JSON failure yields null in place of the encoded payload.
                            return null;
                        }
                    }

                    void setTimestamp(long timestamp){
                        this.timestamp = timestamp;
                    }

                    String getManufacturer(){
                        return Build.MANUFACTURER;
                    }

                    String getModel(){
                        return Build.MODEL;
                    }

                    String getOsName(){
                        return "Android";
                    }

                    long getTimestamp() {
                        return timestamp;
                    }

                    String getAppId(){
                        return AppUtils.getAndroidId();
                    }

                    String computeHash(){
                        // The timestamp is set before hashing because it is part of the hash
                        // input. The "t" field sent in toString must be the same value the hash
                        // was built from.
                        setTimestamp(System.currentTimeMillis());
                        return new Object() {
                            private String md5(String in) {
                                MessageDigest digest;
                                try {
                                    digest = MessageDigest.getInstance("MD5");
                                    byte[] bytes = in.getBytes("UTF-8");
                                    byte[] md5 = digest.digest(bytes);

                                    StringBuffer sb = new StringBuffer();
                                    for (int i=0; i<md5.length; i++) {
                                        // OR-ing 0x100 forces three hex digits, and the substring
                                        // keeps the last two. This keeps leading zeros: 0x0A
                                        // becomes "10a", then "0a".
                                        sb.append(Integer.toHexString((md5[i] & 0xFF) | 0x100).substring(1,3));
                                    }

                                    return sb.toString();
                                } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                                }
                                return "";
                            }

                            String sha1(String s) {
                                String sha1 = null;
                                try {
                                    MessageDigest crypt = MessageDigest.getInstance("SHA-1");
                                    byte[] bytes = s.getBytes("UTF-8");
                                    crypt.update(bytes, 0, bytes.length);
                                    byte[] sha1hash = crypt.digest();
                                    StringBuilder builder = new StringBuilder();
                                    for (byte hashByte : sha1hash) {
                                        // Uppercase hex, lowercased on return, so both digests
                                        // feed on as lowercase hex.
                                        builder.append(String.format("%02X", hashByte));
                                    }
                                    sha1 = builder.toString();

                                } catch (NoSuchAlgorithmException e) {
                                    e.printStackTrace();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // Throws if the digest failed, since sha1 is then still null.
                                return sha1.toLowerCase(Locale.ENGLISH);
                            }

                            @Override
                            public String toString(){
                                String qe = "qe";
                                try {
                                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                                    // only the first signature is used
                                    for (Signature signature : info.signatures) {
                                        MessageDigest md = MessageDigest.getInstance("SHA");
                                        md.update(signature.toByteArray());
                                        String s = Base64.encodeToString(md.digest(), Base64.NO_WRAP).trim();
                                        // Hash input is the timestamp, then "qe", then the Base64
                                        // SHA digest of the signing certificate. The result is MD5
                                        // of SHA-1 of that string.
                                        return md5(sha1(getTimestamp() + qe + s));
                                    }
                                } catch (Exception e) {
                                }
                                // Reached when the package has no signatures or any step throws.
                                // The hash is then an empty string.
                                return "";
                            }
                        }.toString();
                    }

                    TokenClass collect(){
                        appId = getAppId();
                        os = getOsName();
                        brand = getManufacturer();
                        model = getModel();
                        // appId, os, brand and model are gathered first. computeHash also sets the
                        // timestamp, so the whole payload is filled by this one call.
                        hash = computeHash();

                        return this;
                    }
                }

                TokenClass object;

                TokenClass collect(){
                    object = new TokenClass().collect();
                    return object;
                }
            }

            Call call = new Call();
            call.collect();

            new ApiRepository(context).getToken(call.object.toString(), new ApiRepository.ResultCallback<ServiceObjectToken>() {
                @Override
                public void onResult(ServiceObjectToken returnObject, String returnMessage) {
                    // Both parts are stored as preferences on success. Errors are ignored, so a
                    // later broadcast retries while getTokenKey() is still null.
                    AppUtils.putStringPreference("tokenKey",returnObject.getToken());
                    AppUtils.putStringPreference("tokenSecret" ,returnObject.getSecret());
                }

                @Override
                public void onError(ServiceObjectToken returnObject, Throwable error, String returnMessage) {

                }
            });
        }

        // load the constants
        if (AppConstants.AppState.ads == null) {

            new ApiRepository(context).loadConstants("", new ApiRepository.ListCallback<ServiceObjectConstants>() {
                @Override
                public void onResult(List<ServiceObjectConstants> returnObject, String returnMessage) {
                    try {
                        if (HomeActivity.getInstance() != null) {

                            if (HomeActivity.getInstance().getCurrentFragment() != null) {
                                HomeActivity.getInstance().getCurrentFragment().bindView(HomeActivity.getInstance().getCurrentFragment().getView());
                                HomeActivity.getInstance().getCurrentFragment().getViewHelper().refreshView(HomeActivity.getInstance().getCurrentFragment().getViewHelper().getContentView());
                            }

                            AppUtils.checkPurchases((Activity) HomeActivity.getInstance(), (LoadListener) null);
                        }
                    } catch (Exception e){

                    }
                }

                @Override
                public void onError(List<ServiceObjectConstants> returnObject, Throwable error, String returnMessage) {

                }
            });
        }

    }

}
