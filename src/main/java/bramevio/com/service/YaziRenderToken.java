/*
 * Produces the c2 header value for a YaziTask request. toString returns what Sd.render3 gives for
 * the repository's context, a fixed string and the request timestamp in decimal.
 */
package bramevio.com.service;

import org.sombrenuit.dk.sd.Sd;

class YaziRenderToken {

  private final YaziTask task;
  private final long timestamp;

  YaziRenderToken(YaziTask task, long timestamp) {
    this.task = task;
    this.timestamp = timestamp;
  }

  @Override
  public String toString() {
    String token = Sd.render3(task.repository.context, "eclISyS2wQ", String.valueOf(timestamp));
    System.gc();
    return token;
  }
}
