/*
 * Receives the rows loaded for a CacheFirstTask. A non-empty list goes to repository.deliverResult
 * with the task's callback and resultKey, while a null or empty list runs the task's fallback.
 */
package bramevio.com.service;

import java.util.List;

import bramevio.com.service.cache.BramevioDatabaseHelper;

class CacheLoadCallback implements BramevioDatabaseHelper.ListCallback {

  final CacheFirstTask task;

  CacheLoadCallback(CacheFirstTask task) {
    this.task = task;
  }

  @Override
  public void onListLoaded(List items) {
    if (items != null && items.size() > 0) {
      task.repository.deliverResult(task.callback, items, task.resultKey);
    } else {
      task.fallback.invoke();
    }
  }
}
