// Stand-in for the Google Mobile Ads Consent SDK (com.google.ads.consent), not the real library.
// The form is a plain AlertDialog listing the options the builder enabled; the choice is stored
// through ConsentInformation and reported to the listener.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {
    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final boolean personalized;
    private final boolean nonPersonalized;
    private final boolean adFree;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener != null ? builder.listener : new ConsentFormListener() {};
        personalized = builder.personalized;
        nonPersonalized = builder.nonPersonalized;
        adFree = builder.adFree;
    }

    /**
     * Reports the form as loaded at once, without fetching anything; the real SDK loads a web page
     * first and may call onConsentFormError instead.
     */
    public void load() {
        listener.onConsentFormLoaded();
    }

    /**
     * This works whether or not load() was called, unlike the real SDK, which reports an error
     * when the form has not been loaded.
     */
    public void show() {
        final List<String> labels = new ArrayList<>();
        final List<ConsentStatus> choices = new ArrayList<>();
        if (personalized) {
            labels.add("Yes, show me relevant ads");
            choices.add(ConsentStatus.PERSONALIZED);
        }
        if (nonPersonalized) {
            labels.add("No, show me ads that are less relevant");
            choices.add(ConsentStatus.NON_PERSONALIZED);
        }
        if (adFree) {
            labels.add("Pay for the ad-free version");
            choices.add(null);
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(privacyUrl == null ? "Ads consent" : "Ads consent (" + privacyUrl + ")")
                .setCancelable(false)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        ConsentStatus status = choices.get(which);
                        if (status != null) {
                            ConsentInformation.getInstance(context).setConsentStatus(status);
                        }
                        listener.onConsentFormClosed(status == null ? ConsentStatus.UNKNOWN : status, status == null);
                    }
                })
                .create();
        dialog.show();
        listener.onConsentFormOpened();
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalized;
        private boolean nonPersonalized;
        private boolean adFree;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public Builder withAdFreeOption() {
            adFree = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
