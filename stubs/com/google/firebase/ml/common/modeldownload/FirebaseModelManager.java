// Stand-in for com.google.firebase.ml.common.modeldownload.FirebaseModelManager (Firebase ML Kit), not the real library.
// "Downloaded" models are only kept in memory; nothing is downloaded.
package com.google.firebase.ml.common.modeldownload;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseModelManager {
    private static final FirebaseModelManager INSTANCE = new FirebaseModelManager();
    private final Set<FirebaseRemoteModel> downloaded = new LinkedHashSet<>();

    public static FirebaseModelManager getInstance() {
        return INSTANCE;
    }

    public synchronized <T extends FirebaseRemoteModel> Task<Set<T>> getDownloadedModels(Class<T> modelClass) {
        Set<T> models = new LinkedHashSet<>();
        for (FirebaseRemoteModel model : downloaded)
            if (modelClass.isInstance(model))
                models.add(modelClass.cast(model));
        // This task is already complete and lists only models added in this process, unlike
        // Firebase, which reports the models stored on the device.
        return Tasks.forResult(models);
    }

    public synchronized Task<Void> deleteDownloadedModel(FirebaseRemoteModel model) {
        downloaded.remove(model);
        return Tasks.forResult(null);
    }

    /** Not in the real API: lets the stand-in translator record what it "downloaded". */
    public synchronized void addDownloadedModel(FirebaseRemoteModel model) {
        downloaded.add(model);
    }
}
