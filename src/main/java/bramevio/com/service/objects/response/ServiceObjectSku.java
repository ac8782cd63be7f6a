/*
 * Holds one string id; ServiceObjectConstants keeps a list of these as subs.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectSku extends ServiceObjectBase {
    private String id;

    public ServiceObjectSku() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
