// Stand-in for com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage (Firebase ML Kit), not the real library.
// Only the members the app calls; see FirebaseTranslator for what the stand-in "translation" does.
package com.google.firebase.ml.naturallanguage;

import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslator;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslatorOptions;

public class FirebaseNaturalLanguage {
    private static final FirebaseNaturalLanguage INSTANCE = new FirebaseNaturalLanguage();

    public static FirebaseNaturalLanguage getInstance() {
        return INSTANCE;
    }

    public FirebaseTranslator getTranslator(FirebaseTranslatorOptions options) {
        return new FirebaseTranslator(options);
    }
}
