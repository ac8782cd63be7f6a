/*
 * Builds and enqueues the request for one yaziId, signed with a timestamp and two check values
 * derived from it, and hands the reply to DailyYaziCallback. The callback reads this task's
 * language, cacheKey, policy and callback back, so the fields must stay as set here after invoke
 * returns.
 */
package bramevio.com.service;

import java.util.HashMap;

class DailyYaziTask implements ApiRepository.VoidCallback {
    final ApiRepository repository;
    final String yaziId, language, cacheKey;
    final ApiRepository.CachePolicy policy;
    final ApiRepository.ListCallback callback;

    DailyYaziTask(ApiRepository repository, String yaziId, String language, String cacheKey,
                   ApiRepository.CachePolicy policy, ApiRepository.ListCallback callback) {
        this.repository = repository;
        this.yaziId = yaziId;
        this.language = language;
        this.cacheKey = cacheKey;
        this.policy = policy;
        this.callback = callback;
    }

    @Override
    public void invoke() {
        // t, c and c2 all come from this single clock reading; SignatureDigestDaily and
        // TimestampRenderDaily each receive t instead of reading the clock again.
        long t = System.currentTimeMillis();
        HashMap<String, String> body = new HashMap<>();
        body.put("t", String.valueOf(t));
        body.put("c", new SignatureDigestDaily(this, t).toString());
        body.put("c2", new TimestampRenderDaily(this, t).toString());

        // Only yaziId goes into the request. language and cacheKey are used by the callback for
        // caching.
        ApiClient.getService().getDailyYazi(yaziId,
                repository.cache.getFavoriteYazarIdsAsString(), repository.headers, body)
                .enqueue(new DailyYaziCallback(this));
    }
}
