package bramevio.com.service.objects.response;

public class ServiceObjectSubscription extends ServiceObjectBase {
    private String id;
    private String productId;
    private boolean active;

    public ServiceObjectSubscription() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
