/*
 * Mutable holder of a language entry with ID, lang_code, lang_name, country_code and country_name
 * strings. Its snake_case accessors follow the field names. ServiceRootObject.Data carries a list
 * of these beside its results.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectLanguage extends ServiceObjectBase {
    /**
     * ID is a String here, while ServiceObjectGazete and ServiceObjectYazar keep int IDs, so
     * compare it with equals.
     */
    private String ID;
    private String lang_code;
    private String lang_name;
    private String country_code;
    private String country_name;

    public ServiceObjectLanguage() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getLang_code() {
        return lang_code;
    }

    public void setLang_code(String lang_code) {
        this.lang_code = lang_code;
    }

    public String getLang_name() {
        return lang_name;
    }

    public void setLang_name(String lang_name) {
        this.lang_name = lang_name;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }
}
