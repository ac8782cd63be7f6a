package bramevio.com.service.objects.response;

public class ServiceObjectToken extends ServiceObjectBase {
    private String token;
    private String secret;

    public ServiceObjectToken() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
