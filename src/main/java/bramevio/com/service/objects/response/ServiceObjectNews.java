/*
 * Mutable holder of a news item: a string ID, ints sid and cid, and strings for source, date, url,
 * title, dscr, content, img, lang and lang_audio. It also has a long timestamp and the no_content
 * pair. Most fields have a matching getter and setter, and the class enforces no relation between
 * them.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectNews extends ServiceObjectBase {
    /**
     * ID is a String while sid and cid are ints, so compare IDs with equals, not ==.
     */
    private String ID;
    private int sid;
    private int cid;
    private String source;
    private String date;
    private String url;
    private String title;
    /**
     * dscr and content are independent strings, and setting one leaves the other as it was.
     */
    private String dscr;
    private String content;
    private String img;
    /**
     * timestamp is a long, kept apart from the String date, and nothing here keeps the two
     * consistent.
     */
    private long timestamp;
    private String lang;
    /**
     * lang_audio is stored separately from lang, so the two may differ.
     */
    private String lang_audio;
    private int no_content;
    private String no_content_url;

    public ServiceObjectNews() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDscr() {
        return dscr;
    }

    public void setDscr(String dscr) {
        this.dscr = dscr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getLang_audio() {
        return lang_audio;
    }

    public void setLang_audio(String lang_audio) {
        this.lang_audio = lang_audio;
    }

    public void setNo_content(int no_content) {
        this.no_content = no_content;
    }

    public void setNo_content_url(String no_content_url) {
        this.no_content_url = no_content_url;
    }
}
