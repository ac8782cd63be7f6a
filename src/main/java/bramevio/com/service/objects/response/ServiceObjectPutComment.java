package bramevio.com.service.objects.response;

public class ServiceObjectPutComment extends ServiceObjectBase {
    private int id;

    public ServiceObjectPutComment() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
