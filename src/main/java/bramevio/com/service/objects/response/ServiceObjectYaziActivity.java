/*
 * A Serializable type that adds no members to ServiceObjectBase.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectYaziActivity extends ServiceObjectBase {
}
