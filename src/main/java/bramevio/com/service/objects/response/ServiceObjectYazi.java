/*
 * Article list row. It extends AdObject, so each row can also carry an Ad. It holds a long ID;
 * ints yid, gid, total and floor; strings yazar, gazete, title, dscr, tarih, lang, favicon, cid,
 * category and readtime; a nested Teaser; and the yazarFav flag. Teaser is its own Serializable
 * value, so its image and text travel together. ServiceObjectUserActivity extends this class, so
 * any field added here appears there too.
 */
package bramevio.com.service.objects.response;

import java.io.Serializable;

import bramevio.com.service.objects.stub.AdObject;

public class ServiceObjectYazi extends AdObject {
    /**
     * ID is a long here but an int in ServiceObjectYaziDetail, so narrowing a value above
     * 2147483647 to int would overflow.
     */
    private long ID;
    private int yid;
    private int gid;
    private String yazar;
    private String gazete;
    private String title;
    private String dscr;
    private String tarih;
    private int total;
    private int floor;
    private String lang;
    /**
     * teaser is null until setTeaser runs, so check it before reading img or text.
     */
    private Teaser teaser;
    private String favicon;
    private boolean yazarFav;
    private String cid;
    private String category;
    /**
     * readtime is kept as a String, so arithmetic on it needs parsing first.
     */
    private String readtime;

    /**
     * The public no-argument constructor lets a mapper create the row before filling its fields
     * one by one.
     */
    public ServiceObjectYazi() {
    }

    /**
     * Teaser image and text of an article. Stored as JSON (Jackson) in the teaser column.
     */
    public static class Teaser implements Serializable {
        private String img;
        private String text;

        /**
         * Starts with img and text null; the setters fill them afterwards.
         */
        public Teaser() {
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public int getYid() {
        return yid;
    }

    public void setYid(int yid) {
        this.yid = yid;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getYazar() {
        return yazar;
    }

    public void setYazar(String yazar) {
        this.yazar = yazar;
    }

    public String getGazete() {
        return gazete;
    }

    public void setGazete(String gazete) {
        this.gazete = gazete;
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

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public Teaser getTeaser() {
        return teaser;
    }

    public void setTeaser(Teaser teaser) {
        this.teaser = teaser;
    }

    public String getFavicon() {
        return favicon;
    }

    public void setFavicon(String favicon) {
        this.favicon = favicon;
    }

    public void setYazarFav(boolean yazarFav) {
        this.yazarFav = yazarFav;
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

    public String getReadtime() {
        return readtime;
    }

    public void setReadtime(String readtime) {
        this.readtime = readtime;
    }
}
