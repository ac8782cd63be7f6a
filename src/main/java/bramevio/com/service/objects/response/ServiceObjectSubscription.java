/*
 * Declares no fields of its own beyond what ServiceObjectBase gives.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectSubscription extends ServiceObjectBase {
}
