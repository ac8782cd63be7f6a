package bramevio.com.service.objects.response;

public class ServiceObjectTutorial extends ServiceObjectBase {
    private String title;
    private String text;
    private String img;

    public ServiceObjectTutorial() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
