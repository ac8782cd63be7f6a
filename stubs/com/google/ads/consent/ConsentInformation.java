// Stand-in for the Google Mobile Ads Consent SDK (com.google.ads.consent), not the real library.
// It asks no server: the status is the one the form stored in this app's prefs (UNKNOWN at first).
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    private static final String PREFS = "mobileads_consent";
    private static final String KEY_STATUS = "consent_status";

    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // This never calls onFailedToUpdateConsentInfo, which the real SDK calls when its request
        // fails.
        listener.onConsentInfoUpdated(ConsentStatus.valueOf(prefs.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name())));
    }

    void setConsentStatus(ConsentStatus status) {
        prefs.edit().putString(KEY_STATUS, status.name()).apply();
    }
}
