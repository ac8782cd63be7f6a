package bramevio.com.service.objects.response;

public class ServiceObjectUserInfo extends ServiceObjectBase {
    private int id;
    private String email;
    private String name;

    public ServiceObjectUserInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
