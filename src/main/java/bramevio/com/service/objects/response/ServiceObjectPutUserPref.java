package bramevio.com.service.objects.response;

public class ServiceObjectPutUserPref extends ServiceObjectBase {
    private String name;
    private String value;

    public ServiceObjectPutUserPref() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
