/*
 * Holds title, img, target and url strings; all four have getters, and all but img have setters.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectInfo extends ServiceObjectBase {
    private String title;
    private String img;
    private String target;
    private String url;

    public ServiceObjectInfo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * There is no setImg, so img stays null unless the field is filled directly.
     */
    public String getImg() {
        return img;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
