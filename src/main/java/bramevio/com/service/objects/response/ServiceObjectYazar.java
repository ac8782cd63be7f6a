/*
 * Mutable holder of a ServiceObjectYazar row: ints ID, gid and hit, strings yazar, gazete, lang,
 * cid and category, and the isFav flag. TopicData turns the int ID into a string topic id and
 * reads yazar and gazete for its display fields.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectYazar extends ServiceObjectBase {
    private int ID;
    private String yazar;
    private int gid;
    private String gazete;
    private int hit;
    private String lang;
    /**
     * The field is named isFav and paired with getIsFav and setIsFav, so bean-style tools see a
     * property called isFav.
     */
    private boolean isFav;
    /**
     * cid is a String here, while ServiceObjectNews keeps cid as an int.
     */
    private String cid;
    private String category;

    public ServiceObjectYazar() {
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getYazar() {
        return yazar;
    }

    public void setYazar(String yazar) {
        this.yazar = yazar;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getGazete() {
        return gazete;
    }

    public void setGazete(String gazete) {
        this.gazete = gazete;
    }

    public int getHit() {
        return hit;
    }

    public void setHit(int hit) {
        this.hit = hit;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public boolean getIsFav() {
        return isFav;
    }

    public void setIsFav(boolean isFav) {
        this.isFav = isFav;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
