/*
 * Holds an int id and a comment string, exposed through getters only, with no setters.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectCommentMain extends ServiceObjectBase {
    private int id;
    private String comment;

    public int getId() {
        return id;
    }

    public String getComment() {
        return comment;
    }
}
