package bramevio.com.service;

import java.util.HashMap;

/**
 * Yazi detayi icin olusturulacak task icin yardimci task sinifi
 */
class YaziTask implements ApiRepository.VoidCallback {

  final ApiRepository repository;
  final String yaziId;
  final String language;
  final HashMap params;
  final String cacheKey;
  final ApiRepository.CachePolicy cachePolicy;
  final ApiRepository.ListCallback callback;

  YaziTask(ApiRepository repository, String yaziId, String language, HashMap params, String cacheKey, ApiRepository.CachePolicy cachePolicy,
      ApiRepository.ListCallback callback) {
    this.repository = repository;
    this.yaziId = yaziId;
    this.language = language;
    this.params = params;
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

    YaziSignatureHash signatureHash = new YaziSignatureHash(this, timeSend);
    // c and c2 go into this request's copy of the repository's headers, so the shared map and
    // other requests never carry them.
    HashMap<String, String> signedHeaders = new HashMap<>(repository.headers);
    signedHeaders.put("c", signatureHash.toString());

    YaziRenderToken renderToken = new YaziRenderToken(this, timeSend);
    signedHeaders.put("c2", renderToken.toString());

    ApiClient.getInstance().getYazi(yaziId, language, signedHeaders, headers).enqueue(new YaziCallback(this));
  }
}
