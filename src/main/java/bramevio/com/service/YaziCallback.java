/*
 * Handles the reply to the detail request made by YaziTask. The reply's results go to
 * repository.cacheAndDeliver under "getYazi" with the task's params, cache key and policy. A
 * network failure, or any exception while reading the body, goes to repository.loadFromStore with
 * the same params and cache key.
 */
package bramevio.com.service;

import bramevio.com.service.objects.response.ServiceObjectYaziDetail;
import bramevio.com.service.objects.response.common.ServiceRootObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class YaziCallback implements Callback<ServiceRootObject<ServiceObjectYaziDetail>> {

  final YaziTask task;

  YaziCallback(YaziTask task) {
    this.task = task;
  }

  @Override
  public void onFailure(Call<ServiceRootObject<ServiceObjectYaziDetail>> call, Throwable t) {
    task.repository.loadFromStore("getYazi", task.params, null, task.cacheKey, t, task.callback);
  }

  @Override
  public void onResponse(Call<ServiceRootObject<ServiceObjectYaziDetail>> call, Response<ServiceRootObject<ServiceObjectYaziDetail>> response) {
    try {
      // Passes the task's params and a null list key, where the comments and list callbacks pass
      // null params.
      task.repository.cacheAndDeliver("getYazi", response.body().getData().getResults(), task.params, null, task.cacheKey, task.cachePolicy, task.callback);
    } catch (Exception e) {
      task.repository.loadFromStore("getYazi", task.params, null, task.cacheKey, null, task.callback);
    }
  }
}
