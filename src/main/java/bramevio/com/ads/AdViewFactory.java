/*
 * Builds banner AdViews on the HomeActivity instance, picks their size, starts loading at once and
 * records the outcome in the view's tag. The tag stays unset until one of the listener callbacks
 * runs. isAdView and destroyAdView let callers that hold a plain View check and release the ad.
 */
package bramevio.com.ads;

import android.content.res.Configuration;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import bramevio.com.controllers.home.HomeActivity;

public class AdViewFactory {
    public static boolean isAdView(View view) {
        return view instanceof AdView;
    }

    /**
     * Non-adaptive path, so the ad is always AdSize.BANNER.
     */
    public static View createAdView(String adId) {
        return createAdView(adId, false);
    }

    public static View createAdView(String adId, boolean adaptive) {
        // The ad view is created on HomeActivity's current instance, so that activity must exist
        // before any call.
        final AdView adView = new AdView(HomeActivity.getInstance());
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdUnitId(adId);
        // AdView takes its size only once: the default size, or the adaptive one chosen below.
        if (!adaptive) {
            adView.setAdSize(AdSize.BANNER);
        } else {
            // Tablets get a size by orientation, read once at creation: LEADERBOARD in landscape,
            // FULL_BANNER in portrait. Phones get SMART_BANNER in either orientation.
            if (HomeActivity.isTablet) {
                if (HomeActivity.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // landscape
                    adView.setAdSize(AdSize.LEADERBOARD);
                } else {
                    // portrait
                    adView.setAdSize(AdSize.FULL_BANNER);
                }
            } else {
                adView.setAdSize(AdSize.SMART_BANNER);
            }
        }

        adView.loadAd(adRequest);
        // The listener is attached after loadAd has been called, and only its callbacks write the
        // tag.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The tag holds the load outcome: false after internal or network errors and after
                // onAdLoaded(), true for any other failure code.
                if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR || errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    adView.setTag(false);
                } else {
                    adView.setTag(true);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setTag(false);
            }
        });

        return adView;
    }

    /**
     * The view must be one for which isAdView returns true; any other View makes the cast throw
     * ClassCastException.
     */
    public static void destroyAdView(View adView) {
        ((AdView) adView).destroy();
    }
}
