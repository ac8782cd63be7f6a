/*
 * Adds nothing to ServiceObjectBase; an instance holds no data.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectTutorial extends ServiceObjectBase {
}
