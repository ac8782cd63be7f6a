/*
 * Handles the reply to the saved-items request made by UserSavedTask. On success the reply's
 * results go to repository.cacheAndDeliver under "getUserSaved" with the task's list key, cache
 * key and policy. A network failure, or any exception while reading the body, calls
 * repository.loadFromStore for the same keys. The Throwable is passed only in the failure case.
 */
package bramevio.com.service;

import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.response.common.ServiceRootObject;
import bramevio.com.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UserSavedCallback implements Callback<ServiceRootObject<ServiceObjectYazi>> {

  final UserSavedTask task;

  UserSavedCallback(UserSavedTask task) {
    this.task = task;
  }

  @Override
  public void onFailure(Call<ServiceRootObject<ServiceObjectYazi>> call, Throwable t) {
    task.repository.loadFromStore("getUserSaved", null, task.listKey, task.cacheKey, t, task.callback);
  }

  @Override
  public void onResponse(Call<ServiceRootObject<ServiceObjectYazi>> call, Response<ServiceRootObject<ServiceObjectYazi>> response) {
    try {
      // A user id in the reply is handed to AppUtils.setBramevioUserId before caching. A null id keeps the
      // current one.
      if (response.body().getData().getUserId() != null) AppUtils.setBramevioUserId(response.body().getData().getUserId());
      // The user id was stored before this call, so it stays set even if cacheAndDeliver throws
      // and the store fallback runs.
      task.repository.cacheAndDeliver("getUserSaved", response.body().getData().getResults(), null, task.listKey, task.cacheKey, task.cachePolicy, task.callback);
    } catch (Exception e) {
      task.repository.loadFromStore("getUserSaved", null, task.listKey, task.cacheKey, null, task.callback);
    }
  }
}
