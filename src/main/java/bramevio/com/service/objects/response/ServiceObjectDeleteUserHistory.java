/*
 * Adds no fields to ServiceObjectBase, so instances carry no data of their own.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectDeleteUserHistory extends ServiceObjectBase {
}
