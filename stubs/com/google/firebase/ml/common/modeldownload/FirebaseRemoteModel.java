// Stand-in for com.google.firebase.ml.common.modeldownload.FirebaseRemoteModel (Firebase ML Kit), not the real library.
package com.google.firebase.ml.common.modeldownload;

public class FirebaseRemoteModel {
    private final String modelName;

    protected FirebaseRemoteModel(String modelName) {
        this.modelName = modelName;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && modelName.equals(((FirebaseRemoteModel) o).modelName);
    }

    @Override
    public int hashCode() {
        return modelName.hashCode();
    }
}
