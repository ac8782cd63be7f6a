/*
 * Runs when the repository invokes it: enqueues getYazarList with the shared headers and a
 * timestamp field, and hands itself to YazarListCallback for the reply.
 */
package bramevio.com.service;

import java.util.HashMap;

/**
 * Sends the author-list request for one language. No c/c2 helper exists for this call, so only
 * "t" goes with the shared headers.
 */
class YazarListTask implements ApiRepository.VoidCallback {
    final ApiRepository repository;
    final String source;
    final String listKey;
    final String cacheKey;
    final ApiRepository.CachePolicy cachePolicy;
    final ApiRepository.ListCallback callback;

    YazarListTask(ApiRepository repository, String source, String listKey, String cacheKey,
                  ApiRepository.CachePolicy cachePolicy, ApiRepository.ListCallback callback) {
        this.repository = repository;
        this.source = source;
        this.listKey = listKey;
        this.cacheKey = cacheKey;
        this.cachePolicy = cachePolicy;
        this.callback = callback;
    }

    @Override
    public void invoke() {
        HashMap<String, String> body = new HashMap<>();
        body.put("t", String.valueOf(System.currentTimeMillis()));
        // listKey goes out as the lang field and source as source; getInstance returns the same
        // cached service as getService.
        ApiClient.getInstance().getYazarList(listKey, source, repository.headers, body)
                .enqueue(new YazarListCallback(this));
    }
}
