/*
 * Builds and enqueues the user-history request for the stored user id, then passes the reply to
 * HistoryCallback. That callback reads listKey, cacheKey, policy and callback back from this task.
 */
package bramevio.com.service;

import java.util.HashMap;

import bramevio.com.utils.AppUtils;

class UserHistoryTask implements ApiRepository.VoidCallback {
    final ApiRepository repository;
    final String listKey, cacheKey;
    final ApiRepository.CachePolicy policy;
    final ApiRepository.ListCallback callback;

    UserHistoryTask(ApiRepository repository, String listKey, String cacheKey,
                    ApiRepository.CachePolicy policy, ApiRepository.ListCallback callback) {
        this.repository = repository;
        this.listKey = listKey;
        this.cacheKey = cacheKey;
        this.policy = policy;
        this.callback = callback;
    }

    @Override
    public void invoke() {
        // t, c and c2 all derive from this one timestamp. SignatureDigest and TimestampRender each
        // receive it instead of reading the clock again.
        long timestamp = System.currentTimeMillis();
        HashMap<String, String> body = new HashMap<>();
        body.put("t", String.valueOf(timestamp));
        body.put("c", new SignatureDigest(this, timestamp).toString());
        body.put("c2", new TimestampRender(this, timestamp).toString());

        ApiClient.getService().getUserHistory(AppUtils.getBramevioUserId(), repository.headers, body)
                .enqueue(new HistoryCallback(this));
    }
}
