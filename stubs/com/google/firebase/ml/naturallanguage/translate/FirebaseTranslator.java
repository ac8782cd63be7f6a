// Stand-in for com.google.firebase.ml.naturallanguage.translate.FirebaseTranslator (Firebase ML Kit), not the real library.
// It performs NO real translation (no translation engine is available here): translate(text) returns the text
// marked with the target language code, e.g. "[de] text". downloadModelIfNeeded records both languages as
// downloaded in FirebaseModelManager and succeeds at once.
package com.google.firebase.ml.naturallanguage.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions;
import com.google.firebase.ml.common.modeldownload.FirebaseModelManager;

public class FirebaseTranslator {
    private final FirebaseTranslatorOptions options;

    public FirebaseTranslator(FirebaseTranslatorOptions options) {
        this.options = options;
    }

    public Task<Void> downloadModelIfNeeded(FirebaseModelDownloadConditions conditions) {
        FirebaseModelManager.getInstance().addDownloadedModel(new FirebaseTranslateRemoteModel.Builder(options.getSourceLanguage()).build());
        FirebaseModelManager.getInstance().addDownloadedModel(new FirebaseTranslateRemoteModel.Builder(options.getTargetLanguage()).build());
        return Tasks.forResult(null);
    }

    public Task<String> translate(String text) {
        if (text == null)
            return Tasks.forException(new IllegalArgumentException("text is null"));
        return Tasks.forResult("[" + FirebaseTranslateLanguage.languageCodeForLanguage(options.getTargetLanguage()) + "] " + text);
    }
}
