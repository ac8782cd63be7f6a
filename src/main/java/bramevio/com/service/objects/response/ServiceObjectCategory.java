/*
 * Mutable holder for a category row with a string ID, name and safeurl, each read and written
 * through a plain getter and setter.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectCategory extends ServiceObjectBase {
    private String ID;
    private String name;
    private String safeurl;

    public ServiceObjectCategory() {
    }

    /**
     * Sets only the ID, so name and safeurl stay null until their setters run.
     */
    public ServiceObjectCategory(String ID) {
        this.ID = ID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSafeurl() {
        return safeurl;
    }

    public void setSafeurl(String safeurl) {
        this.safeurl = safeurl;
    }
}
