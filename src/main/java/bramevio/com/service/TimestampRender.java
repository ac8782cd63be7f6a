/*
 * Produces the c2 value for the user-history request by passing the context, a fixed string and
 * the decimal timestamp to Sd.render5.
 */
package bramevio.com.service;

import org.sombrenuit.dk.sd.Sd;

class TimestampRender {
    final UserHistoryTask task;
    final long timestamp;

    TimestampRender(UserHistoryTask task, long timestamp) {
        this.task = task;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        String result = Sd.render5(task.repository.context, "wUj5tdr7xb", String.valueOf(timestamp));
        System.gc();
        return result;
    }
}
