package bramevio.com.service.objects.response;

public class ServiceObjectYaziActivity extends ServiceObjectBase {
    private int comment;
    private int emoji;

    public ServiceObjectYaziActivity() {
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
