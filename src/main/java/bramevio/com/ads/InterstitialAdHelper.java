/*
 * Handles interstitial ads as plain Object values, and each method casts them back. Callers must
 * pass only what createInterstitialAd and prepareAdRequest returned. The flow is: create, set the
 * unit id and get a request, attach the listener with showInterstitialAd, then loadAd. The ad is
 * shown only when the attached DelayedAdListener sees onAdLoaded.
 */
package bramevio.com.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import bramevio.com.utils.LoadListener;

public class InterstitialAdHelper {

    public static Object createInterstitialAd(Context context) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setImmersiveMode(true);
        return interstitialAd;
    }

    public static Object prepareAdRequest(Object interstitialAd, String unitId) {
        ((InterstitialAd) interstitialAd).setAdUnitId(unitId);
        return new AdRequest.Builder().build();
    }

    public static void showInterstitialAd(Object interstitialAd, final long duration, final boolean showOnError, LoadListener<Object> listener) {
        final InterstitialAd ad = (InterstitialAd) interstitialAd;
        // The duration is used as the show delay in milliseconds. showOnError only decides whether
        // internal and network load errors call listener.onStart.
        ad.setAdListener(new DelayedAdListener(duration, ad, listener, showOnError));
    }

    public static void loadAd(Object interstitialAd, Object request) {
        ((InterstitialAd) interstitialAd).loadAd((AdRequest) request);
    }
}
