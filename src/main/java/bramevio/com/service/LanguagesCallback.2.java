package bramevio.com.service;

import java.util.List;

import bramevio.com.service.cache.CacheDatabaseHelper;
import bramevio.com.service.objects.response.common.ServiceRootObject;

import retrofit2.Response;

class LanguagesCallback implements CacheDatabaseHelper.ResultCallback {

  final GazeteCallback gazeteCallback;
  final Response response;

  LanguagesCallback(GazeteCallback gazeteCallback, Response response) {
    this.gazeteCallback = gazeteCallback;
    this.response = response;
  }

  @Override
  public void onListStored(List originalList) {
    // The list is cached and delivered only after the languages have been stored. originalList is
    // ignored; the results come from the held response.
    gazeteCallback.task.repository.cacheAndDeliver("getList", ((ServiceRootObject) response.body()).getData().getResults(), null, gazeteCallback.task.listKey,
        gazeteCallback.task.cacheKey, gazeteCallback.task.cachePolicy, gazeteCallback.task.callback);
  }
}
