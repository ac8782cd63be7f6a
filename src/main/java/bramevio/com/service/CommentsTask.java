/*
 * Starts the comments request for one yaziId. invoke enqueues ApiClient's getComments call with
 * the language name from AppUtils and the repository's shared headers. A CommentsCallback bound to
 * this task later reads back its repository, cache key, policy and callback when the reply
 * arrives.
 */
package bramevio.com.service;

import bramevio.com.utils.AppUtils;

class CommentsTask implements ApiRepository.VoidCallback {

  final ApiRepository repository;
  final String yaziId;
  final String cacheKey;
  final ApiRepository.CachePolicy cachePolicy;
  final ApiRepository.ListCallback callback;

  CommentsTask(ApiRepository repository, String yaziId, String cacheKey, ApiRepository.CachePolicy cachePolicy, ApiRepository.ListCallback callback) {
    this.repository = repository;
    this.yaziId = yaziId;
    this.cacheKey = cacheKey;
    this.cachePolicy = cachePolicy;
    this.callback = callback;
  }

  @Override
  public void invoke() {
    ApiClient.getInstance()
        .getComments(yaziId, AppUtils.getCurrentLanguageName(), repository.headers)
        .enqueue(new CommentsCallback(this));
  }
}
