/*
 * Handles the Retrofit reply to a comments request started by CommentsTask. The results in the
 * body go to repository.cacheAndDeliver under "getComments" with the task's cache key and policy.
 * A network failure, or any exception while reading the body, falls back to
 * repository.loadFromStore for the same cache key.
 */
package bramevio.com.service;

import bramevio.com.service.objects.response.ServiceObjectCommentMain;
import bramevio.com.service.objects.response.common.ServiceRootObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CommentsCallback implements Callback<ServiceRootObject<ServiceObjectCommentMain>> {

  final CommentsTask task;

  CommentsCallback(CommentsTask task) {
    this.task = task;
  }

  @Override
  public void onFailure(Call<ServiceRootObject<ServiceObjectCommentMain>> call, Throwable t) {
    task.repository.loadFromStore("getComments", null, null, task.cacheKey, t, task.callback);
  }

  @Override
  public void onResponse(Call<ServiceRootObject<ServiceObjectCommentMain>> call, Response<ServiceRootObject<ServiceObjectCommentMain>> response) {
    try {
      // A reply that is not successful has a null body in Retrofit, so this chain throws and lands
      // in the catch below.
      task.repository.cacheAndDeliver("getComments", response.body().getData().getResults(), null, "", task.cacheKey, task.cachePolicy, task.callback);
    } catch (Exception e) {
      // Passes null where onFailure passes the Throwable.
      task.repository.loadFromStore("getComments", null, null, task.cacheKey, null, task.callback);
    }
  }
}
