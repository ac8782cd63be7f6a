/*
 * Defers a languages fetch: the repository runs invoke() as a VoidCallback, which enqueues
 * getLanguages and hands the reply to a LanguagesCallback that reads this object's cache key,
 * policy and callback.
 */
package bramevio.com.service;

class LanguagesRequest implements ApiRepository.VoidCallback {
    final ApiRepository repository;
    final String cacheKey;
    final ApiRepository.CachePolicy cachePolicy;
    final ApiRepository.ListCallback callback;

    LanguagesRequest(ApiRepository repo, String cacheKey, ApiRepository.CachePolicy cachePolicy, ApiRepository.ListCallback callback) {
        this.repository = repo;
        this.cacheKey = cacheKey;
        this.cachePolicy = cachePolicy;
        this.callback = callback;
    }

    @Override
    public void invoke() {
        ApiClient.getInstance().getLanguages().enqueue(new LanguagesCallback(this));
    }
}
