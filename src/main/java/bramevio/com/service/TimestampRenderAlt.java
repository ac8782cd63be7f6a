/*
 * Produces the c2 header value for the combined listing request from the context, a fixed string
 * and the decimal timestamp, via Sd.render0.
 */
package bramevio.com.service;

import org.sombrenuit.dk.sd.Sd;

class TimestampRenderAlt {
    final ThemAllTask task;
    final long timestamp;

    TimestampRenderAlt(ThemAllTask task, long timestamp) {
        this.task = task;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        String result = Sd.render0(task.repository.context, "rf5sGsvObW", String.valueOf(timestamp));
        System.gc();
        return result;
    }
}
