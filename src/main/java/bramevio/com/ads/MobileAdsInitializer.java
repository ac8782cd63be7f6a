/*
 * Starts the Mobile Ads SDK by passing the Bramevio object and publisher id to
 * MobileAds.initialize.
 */
package bramevio.com.ads;

import com.google.android.gms.ads.MobileAds;

import bramevio.com.Bramevio;

public class MobileAdsInitializer {
    public static void initMobileAds(Bramevio bramevio, String publisherId) {
        MobileAds.initialize(bramevio, publisherId);
    }
}
