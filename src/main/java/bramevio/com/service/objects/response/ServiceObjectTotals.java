package bramevio.com.service.objects.response;

public class ServiceObjectTotals extends ServiceObjectBase {
    private int total;

    public ServiceObjectTotals() {
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
