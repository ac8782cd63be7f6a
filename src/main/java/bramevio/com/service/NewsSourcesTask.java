/*
 * Builds and enqueues the news sources request for one language. invoke reads one millisecond
 * timestamp and uses it for all three per-request headers. t carries the timestamp in decimal,
 * while c and c2 come from SignatureHashAlt and SdHashAlt built with this task and the same time.
 * This map is sent beside the repository's shared headers, and NewsSourcesCallback handles the
 * reply.
 */
package bramevio.com.service;

import java.util.HashMap;

/**
 * Haber kaynaklarini almak icin task
 */
class NewsSourcesTask implements ApiRepository.VoidCallback {

  final ApiRepository repository;
  final String language;
  final HashMap extraParams;
  final ApiRepository.CachePolicy cachePolicy;
  final ApiRepository.ListCallback callback;
  final String cacheKey;

  NewsSourcesTask(ApiRepository repository, String language, HashMap extraParams, ApiRepository.CachePolicy cachePolicy, ApiRepository.ListCallback callback,
      String cacheKey) {
    this.repository = repository;
    this.language = language;
    this.extraParams = extraParams;
    this.cachePolicy = cachePolicy;
    this.callback = callback;
    this.cacheKey = cacheKey;
  }

  @Override
  public void invoke() {
    // A single clock read feeds t, c and c2, so all three are derived from the same instant.
    long timeSend = System.currentTimeMillis();

    HashMap<String, String> headers = new HashMap<>();
    headers.put("t", String.valueOf(timeSend));

    SignatureHashAlt signatureHash = new SignatureHashAlt(this, timeSend);
    // c and c2 go in the per-request map here, not in the repository's shared headers.
    headers.put("c", signatureHash.toString());

    SdHashAlt sdHash = new SdHashAlt(this, timeSend);
    headers.put("c2", sdHash.toString());

    ApiClient.getInstance().getNewsSources(language, repository.headers, headers).enqueue(new NewsSourcesCallback(this));
  }
}
