/*
 * Declares no fields, so an instance holds nothing beyond its type.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectPutUserPref extends ServiceObjectBase {
}
