package bramevio.com.service;

import java.util.HashMap;

/**
 * Yazi detayi icin olusturulacak task icin yardimci task sinifi
 */
class YaziTask implements ApiRepository.VoidCallback {

  final ApiRepository repository;
  final String yaziId;
  final String yaziSlug;
  final HashMap params;
  final String cacheKey;
  final ApiRepository.CachePolicy cachePolicy;
  final ApiRepository.ListCallback callback;

  YaziTask(ApiRepository repository, String yaziId, String yaziSlug, HashMap params, String cacheKey, ApiRepository.CachePolicy cachePolicy,
      ApiRepository.ListCallback callback) {
    this.repository = repository;
    this.yaziId = yaziId;
    this.yaziSlug = yaziSlug;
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
    // c and c2 are written into the repository's shared map. They overwrite earlier values there
    // and stay for later requests that send that map.
    repository.headers.put("c", signatureHash.toString());

    YaziRenderToken renderToken = new YaziRenderToken(this, timeSend);
    repository.headers.put("c2", renderToken.toString());

    // The shared map now carries this call's c and c2.
    ApiClient.getInstance().getYazi(yaziId, yaziSlug, repository.headers, headers).enqueue(new YaziCallback(this));
  }
}
