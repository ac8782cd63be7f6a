/*
 * Decides where a list comes from once a BramevioDatabaseHelper step reports it is done. Under
 * CACHE_ONLY it asks repository.cache to load the list asynchronously, and a CacheLoadCallback
 * holding this task either delivers the rows or runs the fallback. Under any other policy it runs
 * the fallback at once.
 */
package bramevio.com.service;

import java.util.Map;

import bramevio.com.service.cache.BramevioDatabaseHelper;

class CacheFirstTask implements BramevioDatabaseHelper.DoneCallback {

  final ApiRepository repository;
  final ApiRepository.CachePolicy cachePolicy;
  final String listKey;
  final String cacheKey;
  final Map params;
  final ApiRepository.ListCallback callback;
  final String resultKey;
  final ApiRepository.VoidCallback fallback;

  CacheFirstTask(ApiRepository repository, ApiRepository.CachePolicy cachePolicy, String listKey, String cacheKey, Map params,
      ApiRepository.ListCallback callback, String resultKey, ApiRepository.VoidCallback fallback) {
    this.repository = repository;
    this.cachePolicy = cachePolicy;
    this.listKey = listKey;
    this.cacheKey = cacheKey;
    this.params = params;
    this.callback = callback;
    this.resultKey = resultKey;
    this.fallback = fallback;
  }

  @Override
  public void onDone() {
    // Only CACHE_ONLY reads the cache here; every other policy value goes straight to the
    // fallback.
    if (cachePolicy == ApiRepository.CachePolicy.CACHE_ONLY) {
      repository.cache.loadListAsync(listKey, cacheKey, params, new CacheLoadCallback(this));
    } else {
      fallback.invoke();
    }
  }
}
