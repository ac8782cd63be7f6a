// Stand-in for com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateLanguage (Firebase ML Kit), not the real library.
// A language is an int: its index in CODES (0 = "af" ... 58 = "zh").
package com.google.firebase.ml.naturallanguage.translate;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseTranslateLanguage {
    private static final String[] CODES = {"af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo",
            "es", "et", "fa", "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is", "it", "ja", "ka", "kn",
            "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt", "ro", "ru", "sk", "sl", "sq", "sv", "sw", "ta",
            "te", "th", "tl", "tr", "uk", "ur", "vi", "zh"};

    public static Set<Integer> getAllLanguages() {
        Set<Integer> languages = new LinkedHashSet<>();
        for (int i = 0; i < CODES.length; i++)
            languages.add(i);
        return languages;
    }

    public static String languageCodeForLanguage(int language) {
        return language >= 0 && language < CODES.length ? CODES[language] : "";
    }
}
