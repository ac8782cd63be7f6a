/*
 * Runs when the repository invokes it: builds the t/c/c2 field map, enqueues getUserActivity and
 * passes itself to UserActivityCallback, which reads its fields to deliver the result.
 */
package bramevio.com.service;

import java.util.HashMap;

import bramevio.com.utils.AppUtils;

/**
 * Sends the user-activity request. "t", "c" and "c2" share one timestamp.
 */
class UserActivityTask implements ApiRepository.VoidCallback {
    final ApiRepository repository;
    final String listKey;
    final String cacheKey;
    final ApiRepository.CachePolicy cachePolicy;
    final ApiRepository.ListCallback callback;

    UserActivityTask(ApiRepository repository, String listKey, String cacheKey,
               ApiRepository.CachePolicy cachePolicy, ApiRepository.ListCallback callback) {
        this.repository = repository;
        this.listKey = listKey;
        this.cacheKey = cacheKey;
        this.cachePolicy = cachePolicy;
        this.callback = callback;
    }

    @Override
    public void invoke() {
        // Each invoke takes a fresh timestamp and creates a new Call, so running the task again
        // sends new values.
        long timestamp = System.currentTimeMillis();
        HashMap<String, String> body = new HashMap<>();
        body.put("t", String.valueOf(timestamp));
        body.put("c", new UserActivitySignatureHash(this, timestamp).toString());
        body.put("c2", new UserActivityRenderToken(this, timestamp).toString());

        // The reply reaches UserActivityCallback on the main thread through ApiClient's callback
        // executor.
        ApiClient.getService().getUserActivity(AppUtils.getBramevioUserId(), repository.headers, body)
                .enqueue(new UserActivityCallback(this));
    }
}
