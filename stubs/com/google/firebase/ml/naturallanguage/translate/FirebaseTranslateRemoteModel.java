// Stand-in for com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateRemoteModel (Firebase ML Kit), not the real library.
package com.google.firebase.ml.naturallanguage.translate;

import com.google.firebase.ml.common.modeldownload.FirebaseRemoteModel;

public class FirebaseTranslateRemoteModel extends FirebaseRemoteModel {
    private final int language;

    private FirebaseTranslateRemoteModel(int language) {
        super(FirebaseTranslateLanguage.languageCodeForLanguage(language));
        this.language = language;
    }

    public int getLanguage() {
        return language;
    }

    public String getLanguageCode() {
        return FirebaseTranslateLanguage.languageCodeForLanguage(language);
    }

    public static class Builder {
        private final int language;

        public Builder(int language) {
            this.language = language;
        }

        public FirebaseTranslateRemoteModel build() {
            return new FirebaseTranslateRemoteModel(language);
        }
    }
}
