/*
 * Single-object counterpart of ServiceRootObject: isStatus and getResults give the flag and the
 * one T value, with no error field and no setters.
 */
package bramevio.com.service.objects.response.common;

/**
 * Envelope of a single-object answer: {"status": true, "results": {...}}.
 */
public class ServiceRootObjectSimple<T> {
    private boolean status;
    private T results;

    public ServiceRootObjectSimple() {
    }

    public boolean isStatus() {
        return status;
    }

    public T getResults() {
        return results;
    }
}
