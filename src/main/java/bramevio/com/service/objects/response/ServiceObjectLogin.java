package bramevio.com.service.objects.response;

public class ServiceObjectLogin extends ServiceObjectBase {
    private int id;
    private String email;

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }
}
