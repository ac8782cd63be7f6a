// Stand-in for com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions (Firebase ML Kit), not the real library.
// Nothing is downloaded here, so the conditions hold nothing.
package com.google.firebase.ml.common.modeldownload;

public class FirebaseModelDownloadConditions {

    public static class Builder {
        /**
         * This is ignored here; the real builder makes downloads wait for Wi-Fi.
         */
        public Builder requireWifi() {
            return this;
        }

        public FirebaseModelDownloadConditions build() {
            return new FirebaseModelDownloadConditions();
        }
    }
}
