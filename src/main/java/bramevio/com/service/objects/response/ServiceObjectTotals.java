/*
 * Carries no fields, so only its presence in an answer is kept.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectTotals extends ServiceObjectBase {
}
