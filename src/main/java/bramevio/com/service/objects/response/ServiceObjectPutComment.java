/*
 * Holds only an int id, readable through getId with no setter.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectPutComment extends ServiceObjectBase {
    private int id;

    public int getId() {
        return id;
    }
}
