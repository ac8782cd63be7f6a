package bramevio.com.service;

import java.util.HashMap;

/**
 * Gazete listesini almak icin task olusturulur
 */
class GazeteListTask implements ApiRepository.VoidCallback {

  final ApiRepository repository;
  final String listKey;
  final String cacheKey;
  final ApiRepository.CachePolicy cachePolicy;
  final ApiRepository.ListCallback callback;

  GazeteListTask(ApiRepository repository, String listKey, String cacheKey, ApiRepository.CachePolicy cachePolicy, ApiRepository.ListCallback callback) {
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
    // Only "t" goes into the per-request map.
    headers.put("t", String.valueOf(timeSend));

    GazeteSignatureHash signatureHash = new GazeteSignatureHash(this, timeSend);
    // c and c2 go into this request's copy of the repository's headers, so the shared map and
    // other requests never carry them.
    HashMap<String, String> signedHeaders = new HashMap<>(repository.headers);
    signedHeaders.put("c", signatureHash.toString());

    GazeteRenderToken renderToken = new GazeteRenderToken(this, timeSend);
    signedHeaders.put("c2", renderToken.toString());

    ApiClient.getInstance().getGazeteList(listKey, signedHeaders, headers).enqueue(new GazeteCallback(this));
  }
}
