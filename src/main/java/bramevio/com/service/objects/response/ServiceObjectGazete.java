/*
 * Mutable holder for a ServiceObjectGazete row: int ID, blog and sum, strings gazete, favicon,
 * lang and langLong, and a pinned flag. Each field has a getter and setter. pinned uses the
 * isPinned form, and the others use get.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectGazete extends ServiceObjectBase {
    private int ID;
    private String gazete;
    /**
     * blog is an int, not a boolean, and this class gives no meaning to any of its values.
     */
    private int blog;
    private String favicon;
    private String lang;
    private String langLong;
    private int sum;
    /**
     * pinned is false on a new instance until setPinned runs.
     */
    private boolean pinned;

    public ServiceObjectGazete() {
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getGazete() {
        return gazete;
    }

    public void setGazete(String gazete) {
        this.gazete = gazete;
    }

    public int getBlog() {
        return blog;
    }

    public void setBlog(int blog) {
        this.blog = blog;
    }

    public String getFavicon() {
        return favicon;
    }

    public void setFavicon(String favicon) {
        this.favicon = favicon;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getLangLong() {
        return langLong;
    }

    public void setLangLong(String langLong) {
        this.langLong = langLong;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
}
