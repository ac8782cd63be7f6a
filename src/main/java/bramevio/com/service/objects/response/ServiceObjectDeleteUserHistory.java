package bramevio.com.service.objects.response;

public class ServiceObjectDeleteUserHistory extends ServiceObjectBase {
    private int deleted;

    public ServiceObjectDeleteUserHistory() {
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }
}
