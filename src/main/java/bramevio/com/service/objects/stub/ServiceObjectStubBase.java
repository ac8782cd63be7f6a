/*
 * Concrete AdObject with no fields beyond the inherited ad.
 */
package bramevio.com.service.objects.stub;

/**
 * A list row that only holds an ad (AdInsertingAdapter).
 */
public class ServiceObjectStubBase extends AdObject {

    public ServiceObjectStubBase() {
    }
}
