/*
 * Extends ServiceObjectYazi, so it keeps every article field and the inherited ad. It adds int
 * comment and emoji values, each with a getter and setter.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectUserActivity extends ServiceObjectYazi {
    private int comment;
    private int emoji;

    public ServiceObjectUserActivity() {
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getEmoji() {
        return emoji;
    }

    public void setEmoji(int emoji) {
        this.emoji = emoji;
    }
}
