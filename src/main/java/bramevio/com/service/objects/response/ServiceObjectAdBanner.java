/*
 * Gson fills these fields from the ad JSON by matching field names; keys absent from the reply
 * leave the strings null and provider 0.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectAdBanner extends ServiceObjectBase {
    private String cls;
    private String layoutID;
    private int provider;
    private String adID;

    /**
     * The no-argument constructor lets Gson create the object before it sets the fields.
     */
    public ServiceObjectAdBanner() {
    }

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public String getLayoutID() {
        return layoutID;
    }

    public void setLayoutID(String layoutID) {
        this.layoutID = layoutID;
    }

    public int getProvider() {
        return provider;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }
}
