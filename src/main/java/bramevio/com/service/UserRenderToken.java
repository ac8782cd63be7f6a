/*
 * Produces the c2 header value for a UserSavedTask request. toString returns what Sd.render25
 * gives for the repository's context, a fixed string and the request timestamp in decimal.
 */
package bramevio.com.service;

import org.sombrenuit.dk.sd.Sd;

class UserRenderToken {

  private final UserSavedTask task;
  private final long timestamp;

  UserRenderToken(UserSavedTask task, long timestamp) {
    this.task = task;
    this.timestamp = timestamp;
  }

  @Override
  public String toString() {
    String token = Sd.render25(task.repository.context, "11OSardDPu", String.valueOf(timestamp));
    System.gc();
    return token;
  }
}
