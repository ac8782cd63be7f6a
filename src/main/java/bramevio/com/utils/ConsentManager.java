/*
 * Runs the consent flow of the Google ads consent SDK for users who have not bought ad removal. It
 * asks the SDK for the consent status of the publisher IDs in AppState.ads and stores the status
 * ordinal as a preference. When the status is UNKNOWN or the caller forces it, it loads a form
 * offering personalized, non-personalized and ad-free choices. The loaded form is shown on the
 * main thread. Closing it either starts the purchase screen or stores the chosen status. The
 * consentForm field holds the latest form so the load callback can show it.
 */
package bramevio.com.utils;

import android.app.Activity;
import android.content.Intent;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

import bramevio.com.controllers.other.InAppPurchaseActivity;
import bramevio.com.service.objects.response.ServiceObjectAds;

public class ConsentManager {

    private ConsentForm consentForm;

    public void requestConsent(Activity activity) {
        refreshConsent(activity, false);
    }

    public void refreshConsent(final Activity activity, final boolean force) {
        // Returns before any SDK call, so a purchaser gets neither a status update nor a form.
        if (AppUtils.isRemoveAdsPurchased()) {
            return;
        }

        ConsentInformation consentInformation = ConsentInformation.getInstance(activity);

        ServiceObjectAds ads = AppConstants.AppState.ads;
        // Without ad config or publisher IDs there is nothing to ask about, so nothing is
        // requested or stored.
        if (ads == null || ads.getPublisherIds() == null || ads.getPublisherIds().size() <= 0) {
            return;
        }

        String[] publisherIds = new String[AppConstants.AppState.ads.getPublisherIds().size()];
        // toArray fills the presized array when it fits, giving an array exactly as long as the ID
        // list.
        publisherIds = AppConstants.AppState.ads.getPublisherIds().toArray(publisherIds);

        consentInformation.requestConsentInfoUpdate(
                publisherIds,
            new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    // Stored on every update, before the form decision, so the preference holds
                    // the latest status even when no form appears.
                    AppUtils.putIntPreference(AppConstants.PrefKeys.consentStatusKey, consentStatus.ordinal());

                    // With force false, only an UNKNOWN status leads to a form. With force true, a
                    // form is built whatever the status.
                    if (force || consentStatus == ConsentStatus.UNKNOWN) {
                        URL privacyUrl = null;
                        try {
                            // A null policy address in AppState falls back to a fixed one. If
                            // parsing fails, the trace is printed and privacyUrl stays null, which
                            // is passed to the builder as is.
                            privacyUrl = new URL(AppConstants.AppState.privacyPolicyUrl == null ? "https://newsreader.example/policy/privacy" : AppConstants.AppState.privacyPolicyUrl);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }

                        // Stored in the field rather than a local because the load callback reads
                        // consentForm when it fires. If a second call replaces the field before
                        // the first form loads, that callback shows the newer form.
                        consentForm = new ConsentForm.Builder(activity, privacyUrl)
                                .withListener(new ConsentFormListener() {
                                    @Override
                                    public void onConsentFormLoaded() {
                                        AppUtils.runOnMainThread(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // A finishing activity can no longer host the form,
                                                        // so showing is skipped.
                                                        if (!activity.isFinishing()) {
                                                            consentForm.show();
                                                        }
                                                    }
                                                }
                                        );
                                    }

                                    @Override
                                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                        // Choosing ad-free starts InAppPurchaseActivity for a
                                        // result and leaves the stored status as the update step
                                        // wrote it. Any other choice overwrites it with the status
                                        // picked in the form.
                                        if (userPrefersAdFree) {
                                            Intent iapIntent = new Intent(activity, InAppPurchaseActivity.class);

                                            activity.startActivityForResult(iapIntent, 30);
                                        }

                                        else {
                                            AppUtils.putIntPreference(
                                                    AppConstants.PrefKeys.consentStatusKey,
                                                    consentStatus.ordinal());
                                        }
                                    }

                                    @Override
                                    public void onConsentFormOpened() {
                                    }

                                    @Override
                                    public void onConsentFormError(String errorDescription) {
                                    }
                                })
                                .withPersonalizedAdsOption()
                                .withNonPersonalizedAdsOption()
                                .withAdFreeOption()
                                .build();

                        // Showing waits for onConsentFormLoaded above.
                        consentForm.load();
                    }
                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                }
            });
    }
}
