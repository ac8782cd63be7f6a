package bramevio.com.service.objects.response;

public class ServiceObjectLogin extends ServiceObjectBase {
    private int id;
    private String email;

    public ServiceObjectLogin() {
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
}
