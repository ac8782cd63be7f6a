package bramevio.com.service.objects.response.common;

import java.util.List;

import bramevio.com.service.objects.response.ServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.service.objects.response.ServiceObjectLanguage;
import bramevio.com.service.objects.response.ServiceObjectTotals;

/**
 * Envelope of a list answer: {"error": ..., "data": {"status": ..., "results": [...], ...}}.
 * Besides the results, data carries what some lists send along (image paths, categories,
 * languages, the user id, a popup, per-newspaper counts and totals).
 */
public class ServiceRootObject<T> {
    private Data<T> data;
    private String error;

    public ServiceRootObject() {
    }

    public Data<T> getData() {
        return data;
    }

    public void setData(Data<T> data) {
        this.data = data;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public static class Data<T> {
        private boolean status;
        private List<T> results;
        private Paths paths;
        private List<ServiceObjectCategory> categories;
        private List<ServiceObjectLanguage> languages;
        private String userId;
        private String imgpath;
        private String iconpath;
        private Popup popup;
        private List<ServiceObjectGazete> gazete_yazi_sayilari;
        private ServiceObjectTotals totals;

        public Data() {
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public List<T> getResults() {
            return results;
        }

        public void setResults(List<T> results) {
            this.results = results;
        }

        public Paths getPaths() {
            return paths;
        }

        public void setPaths(Paths paths) {
            this.paths = paths;
        }

        public List<ServiceObjectCategory> getCategories() {
            return categories;
        }

        public void setCategories(List<ServiceObjectCategory> categories) {
            this.categories = categories;
        }

        public List<ServiceObjectLanguage> getLanguages() {
            return languages;
        }

        public void setLanguages(List<ServiceObjectLanguage> languages) {
            this.languages = languages;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getImgpath() {
            return imgpath;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public String getIconpath() {
            return iconpath;
        }

        public void setIconpath(String iconpath) {
            this.iconpath = iconpath;
        }

        public Popup getPopup() {
            return popup;
        }

        public void setPopup(Popup popup) {
            this.popup = popup;
        }

        public List<ServiceObjectGazete> getGazete_yazi_sayilari() {
            return gazete_yazi_sayilari;
        }

        public void setGazete_yazi_sayilari(List<ServiceObjectGazete> gazete_yazi_sayilari) {
            this.gazete_yazi_sayilari = gazete_yazi_sayilari;
        }

        public ServiceObjectTotals getTotals() {
            return totals;
        }

        public void setTotals(ServiceObjectTotals totals) {
            this.totals = totals;
        }
    }

    /**
     * Image paths: root is prefixed to lang, cat, teaser, gazete and ads; yazar is a full base.
     */
    public static class Paths {
        private String root;
        private String lang;
        private String cat;
        private String teaser;
        private String gazete;
        private String ads;
        private String yazar;

        public Paths() {
        }

        public String getRoot() {
            return root;
        }

        public void setRoot(String root) {
            this.root = root;
        }

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String getCat() {
            return cat;
        }

        public void setCat(String cat) {
            this.cat = cat;
        }

        public String getTeaser() {
            return teaser;
        }

        public void setTeaser(String teaser) {
            this.teaser = teaser;
        }

        public String getGazete() {
            return gazete;
        }

        public void setGazete(String gazete) {
            this.gazete = gazete;
        }

        public String getAds() {
            return ads;
        }

        public void setAds(String ads) {
            this.ads = ads;
        }

        public String getYazar() {
            return yazar;
        }

        public void setYazar(String yazar) {
            this.yazar = yazar;
        }
    }

    public static class Popup {
        private String url;
        private String text;

        public Popup() {
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
