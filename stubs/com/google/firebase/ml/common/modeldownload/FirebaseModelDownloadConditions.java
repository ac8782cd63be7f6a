// Stand-in for com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions (Firebase ML Kit), not the real library.
package com.google.firebase.ml.common.modeldownload;

public class FirebaseModelDownloadConditions {
    private final boolean wifiRequired;

    private FirebaseModelDownloadConditions(boolean wifiRequired) {
        this.wifiRequired = wifiRequired;
    }

    public boolean isWifiRequired() {
        return wifiRequired;
    }

    public static class Builder {
        private boolean wifiRequired;

        public Builder requireWifi() {
            wifiRequired = true;
            return this;
        }

        public FirebaseModelDownloadConditions build() {
            return new FirebaseModelDownloadConditions(wifiRequired);
        }
    }
}
