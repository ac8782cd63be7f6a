/*
 * Mutable holder of one article's full detail. It has int ID, yazarID, gazeteID, hit, the two
 * social hit values, vip, ort, comment and emoji. Its strings are yazar, gazete, content, tarih,
 * title, url, bramevio_url, lang, lang_audio, lang_country and favicon. Unlike ServiceObjectYazi,
 * it extends ServiceObjectBase directly, carries content and has no Ad. Names sit beside their
 * ids, yazar with yazarID and gazete with gazeteID, and nothing here keeps each pair in step.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectYaziDetail extends ServiceObjectBase {
    /**
     * ID is an int while ServiceObjectYazi.ID is a long, so a list ID above 2147483647 cannot be
     * held here without overflow.
     */
    private int ID;
    private String yazar;
    private int yazarID;
    private String gazete;
    private int gazeteID;
    private String content;
    private String tarih;
    private String title;
    /**
     * url and bramevio_url are two separate strings, and either may be null on its own.
     */
    private String url;
    private int hit;
    /**
     * hit, hit_social_facebook and hit_social_twitter are separate ints, and no total is derived
     * from them here.
     */
    private int hit_social_facebook;
    private int hit_social_twitter;
    private String bramevio_url;
    /**
     * vip is an int, not a boolean, and no value is interpreted inside this class.
     */
    private int vip;
    private String lang;
    private String lang_audio;
    /**
     * lang_country sits beside lang and lang_audio, and the three are set independently.
     */
    private String lang_country;
    private String favicon;
    private int ort;
    private int comment;
    private int emoji;

    public ServiceObjectYaziDetail() {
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

    public int getYazarID() {
        return yazarID;
    }

    public void setYazarID(int yazarID) {
        this.yazarID = yazarID;
    }

    public String getGazete() {
        return gazete;
    }

    public void setGazete(String gazete) {
        this.gazete = gazete;
    }

    public int getGazeteID() {
        return gazeteID;
    }

    public void setGazeteID(int gazeteID) {
        this.gazeteID = gazeteID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHit() {
        return hit;
    }

    public void setHit(int hit) {
        this.hit = hit;
    }

    public int getHit_social_facebook() {
        return hit_social_facebook;
    }

    public void setHit_social_facebook(int hit_social_facebook) {
        this.hit_social_facebook = hit_social_facebook;
    }

    public int getHit_social_twitter() {
        return hit_social_twitter;
    }

    public void setHit_social_twitter(int hit_social_twitter) {
        this.hit_social_twitter = hit_social_twitter;
    }

    public String getBramevio_url() {
        return bramevio_url;
    }

    public void setBramevio_url(String bramevio_url) {
        this.bramevio_url = bramevio_url;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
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

    public String getLang_country() {
        return lang_country;
    }

    public void setLang_country(String lang_country) {
        this.lang_country = lang_country;
    }

    public String getFavicon() {
        return favicon;
    }

    public void setFavicon(String favicon) {
        this.favicon = favicon;
    }

    public int getOrt() {
        return ort;
    }

    public void setOrt(int ort) {
        this.ort = ort;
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
