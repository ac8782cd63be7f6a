/*
 * Read-only pair of token and secret strings, with no setters or constructor.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectToken extends ServiceObjectBase {
    private String token;
    private String secret;

    public String getToken() {
        return token;
    }

    public String getSecret() {
        return secret;
    }
}
