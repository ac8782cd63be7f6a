/*
 * Builds and enqueues the saved-items request for the id AppUtils.getBramevioUserId returns at
 * call time. invoke reads the clock once: t carries that millisecond value, and c and c2 come from
 * UserSignatureHash and UserRenderToken built with the same value. These three go in their own map
 * beside the repository's shared headers, and UserSavedCallback handles the reply.
 */
package bramevio.com.service;

import java.util.HashMap;

import bramevio.com.utils.AppUtils;

class UserSavedTask implements ApiRepository.VoidCallback {

  final ApiRepository repository;
  final String listKey;
  final String cacheKey;
  final ApiRepository.CachePolicy cachePolicy;
  final ApiRepository.ListCallback callback;

  UserSavedTask(ApiRepository repository, String listKey, String cacheKey, ApiRepository.CachePolicy cachePolicy, ApiRepository.ListCallback callback) {
    this.repository = repository;
    this.listKey = listKey;
    this.cacheKey = cacheKey;
    this.cachePolicy = cachePolicy;
    this.callback = callback;
  }

  @Override
  public void invoke() {
    long timeSend = System.currentTimeMillis();

    HashMap<String, String> headers = new HashMap<>();
    headers.put("t", String.valueOf(timeSend));

    UserSignatureHash signatureHash = new UserSignatureHash(this, timeSend);
    headers.put("c", signatureHash.toString());

    UserRenderToken renderToken = new UserRenderToken(this, timeSend);
    headers.put("c2", renderToken.toString());

    // The id is read at each invoke, so a new id stored by UserSavedCallback from an earlier reply
    // is used by the next request.
    ApiClient.getInstance().getUserSaved(AppUtils.getBramevioUserId(), repository.headers, headers).enqueue(new UserSavedCallback(this));
  }
}
