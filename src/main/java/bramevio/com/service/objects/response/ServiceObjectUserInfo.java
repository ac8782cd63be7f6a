/*
 * Declares no fields, so instances carry only their type.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectUserInfo extends ServiceObjectBase {
}
