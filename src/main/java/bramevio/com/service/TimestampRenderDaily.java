/*
 * Produces the c2 body value for the DailyYaziTask request by passing the context, a fixed string
 * and the decimal timestamp to Sd.render6.
 */
package bramevio.com.service;

import org.sombrenuit.dk.sd.Sd;

class TimestampRenderDaily {
    final DailyYaziTask task;
    final long timestamp;

    TimestampRenderDaily(DailyYaziTask task, long timestamp) {
        this.task = task;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        String result = Sd.render6(task.repository.context, "f3IZ7Sxj8k", String.valueOf(timestamp));
        System.gc();
        return result;
    }
}
