/*
 * Computes the c2 field of the user-activity request from the repository's context and the shared
 * request timestamp, anew on each toString call.
 */
package bramevio.com.service;

import org.sombrenuit.dk.sd.Sd;

class UserActivityRenderToken {

  private final UserActivityTask task;
  private final long timestamp;

  UserActivityRenderToken(UserActivityTask task, long timestamp) {
    this.task = task;
    this.timestamp = timestamp;
  }

  @Override
  public String toString() {
    // The result depends on the context, this fixed string and the request timestamp.
    String token = Sd.render28(task.repository.context, "BNOPDP3KMm", String.valueOf(timestamp));
    System.gc();
    return token;
  }
}
