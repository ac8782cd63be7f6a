/*
 * Builds and enqueues the combined listing request for an optional gazete, yazar and category in
 * one language. The reply goes to ThemAllResponseCallback, which reads this task's repository,
 * language, params, secondaryKey and callback. Unlike the other signed requests here, only the
 * timestamp goes in the body, while the c and c2 values are sent as headers.
 */
package bramevio.com.service;

import java.util.HashMap;

import bramevio.com.service.objects.response.ServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.service.objects.response.ServiceObjectYazar;
import bramevio.com.utils.AppUtils;

class ThemAllTask implements ApiRepository.VoidCallback {
    final ApiRepository repository;
    final ServiceObjectGazete gazete;
    final ServiceObjectYazar yazar;
    final ServiceObjectCategory category;
    final String language, secondaryKey;
    final boolean includeDeviceInfo;
    final HashMap params;
    final ApiRepository.ListCallback callback;

    ThemAllTask(ApiRepository repository, ServiceObjectGazete gazete, boolean includeDeviceInfo,
                ServiceObjectYazar yazar, ServiceObjectCategory category, String language,
                HashMap params, ApiRepository.ListCallback callback, String secondaryKey) {
        this.repository = repository;
        this.gazete = gazete;
        this.includeDeviceInfo = includeDeviceInfo;
        this.yazar = yazar;
        this.category = category;
        this.language = language;
        this.params = params;
        this.callback = callback;
        this.secondaryKey = secondaryKey;
    }

    @Override
    public void invoke() {
        String getCurrent = null;
        String getAll = null;
        // With no gazete, or a gazete whose id is 0, getCurrent is "1" and getAll is "50". Any
        // other gazete sends both as null.
        if (gazete == null || gazete.getID() == 0) {
            getCurrent = "1";
            getAll = "50";
        }

        // The device info JSON is built only when includeDeviceInfo is set; otherwise null is
        // passed in its place.
        String deviceInfoJson = includeDeviceInfo ? AppUtils.buildDeviceInfoJson() : null;
        long t = System.currentTimeMillis();
        HashMap<String, String> body2 = new HashMap<>();
        body2.put("t", String.valueOf(t));

        // This request carries the check values in its own copy of the shared headers
        HashMap<String, String> signedHeaders = new HashMap<>(repository.headers);
        // Writing into the copy keeps c and c2 out of repository.headers, which the other tasks
        // send unchanged.
        signedHeaders.put("c", new SignatureDigestAlt(this, t).toString());
        signedHeaders.put("c2", new TimestampRenderAlt(this, t).toString());

        // A missing gazete, yazar or category is sent as null rather than as an id string.
        ApiClient.getService().getThemAll(
                gazete == null ? null : String.valueOf(gazete.getID()),
                yazar == null ? null : String.valueOf(yazar.getID()),
                category == null ? null : String.valueOf(category.getID()),
                language, getCurrent, getAll,
                signedHeaders, deviceInfoJson, body2)
                .enqueue(new ThemAllResponseCallback(this));
    }
}
