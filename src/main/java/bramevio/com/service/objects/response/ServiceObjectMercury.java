/*
 * Read-only holder of a title and a content string, with no setters or constructor.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectMercury extends ServiceObjectBase {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
