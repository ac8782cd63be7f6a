/*
 * Defers a fetch of the last five yazi entries for one id. invoke() signs the call with a
 * timestamp and two values derived from it, adds the favorite yazar ids from the cache, and
 * enqueues it with a Last5YaziCallback.
 */
package bramevio.com.service;

import java.util.HashMap;

class Last5YaziRequest implements ApiRepository.VoidCallback {
    final ApiRepository repository;
    final String id;
    final String language;
    final String cacheKey;
    final ApiRepository.CachePolicy cachePolicy;
    final ApiRepository.ListCallback callback;

    Last5YaziRequest(ApiRepository repo, String yaziId, String lang, String cacheKey, ApiRepository.CachePolicy cachePolicy, ApiRepository.ListCallback callback) {
        this.repository = repo;
        this.id = yaziId;
        this.language = lang;
        this.cacheKey = cacheKey;
        this.cachePolicy = cachePolicy;
        this.callback = callback;
    }

    @Override
    public void invoke() {
        // One clock read feeds "t", "c" and "c2", so all three describe the same instant; reading
        // the clock once per value would tie each value to a different time.
        long ts = System.currentTimeMillis();
        HashMap<String, String> addparams = new HashMap<>();
        addparams.put("t", String.valueOf(ts));
        addparams.put("c", new SignatureDigestLast5(this, ts).toString());
        addparams.put("c2", new TimestampRenderLast5(this, ts).toString());
        ApiClient.getInstance().getLast5Yazi(id, repository.cache.getFavoriteYazarIdsAsString(), repository.headers, addparams).enqueue(new Last5YaziCallback(this));
    }
}
