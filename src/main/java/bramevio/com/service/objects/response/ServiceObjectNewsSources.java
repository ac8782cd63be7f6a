/*
 * Mutable holder of a source's string id, name and lng. It implements IServiceObjectCategory, so
 * it can be passed where that interface is expected. TopicData builds a "news." topic from its id
 * and name.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectNewsSources extends ServiceObjectBase implements IServiceObjectCategory {
    private String id;
    private String name;
    private String lng;

    public ServiceObjectNewsSources() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
