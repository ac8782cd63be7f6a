/*
 * Produces the c2 header value for a GazeteListTask request. toString returns what Sd.render1
 * gives for the repository's context, a fixed string and the request timestamp in decimal.
 */
package bramevio.com.service;

import org.sombrenuit.dk.sd.Sd;

class GazeteRenderToken {

  private final GazeteListTask task;
  private final long timestamp;

  GazeteRenderToken(GazeteListTask task, long timestamp) {
    this.task = task;
    this.timestamp = timestamp;
  }

  @Override
  public String toString() {
    String token = Sd.render1(task.repository.context, "FbaGBMCPch", String.valueOf(timestamp));
    System.gc();
    return token;
  }
}
