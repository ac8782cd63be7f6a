/*
 * Callers read getError and getData. Inside Data, isStatus and getResults give the flag and the
 * payload list typed by T. Data, Paths and Popup are static nested holders with getters only, and
 * every getter returns the stored reference, lists included. Optional parts such as paths, popup
 * or categories stay null on a list that does not carry them.
 */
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
    /**
     * data stays null when no data object is present, so null-check it before calling getResults.
     */
    private Data<T> data;
    private String error;

    public ServiceRootObject() {
    }

    public Data<T> getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public static class Data<T> {
        /**
         * status is false by default, so a missing flag reads the same as false.
         */
        private boolean status;
        /**
         * The element type T is fixed by the caller's declaration; results stays null rather than
         * empty when none are given.
         */
        private List<T> results;
        private Paths paths;
        private List<ServiceObjectCategory> categories;
        private List<ServiceObjectLanguage> languages;
        private String userId;
        private String imgpath;
        private String iconpath;
        private Popup popup;
        /**
         * gazete_yazi_sayilari is a list of ServiceObjectGazete entries, kept apart from the
         * results list.
         */
        private List<ServiceObjectGazete> gazete_yazi_sayilari;
        /**
         * totals is a ServiceObjectTotals, which declares no fields, so only its presence is kept.
         */
        private ServiceObjectTotals totals;

        public Data() {
        }

        public boolean isStatus() {
            return status;
        }

        public List<T> getResults() {
            return results;
        }

        public Paths getPaths() {
            return paths;
        }

        public List<ServiceObjectCategory> getCategories() {
            return categories;
        }

        public List<ServiceObjectLanguage> getLanguages() {
            return languages;
        }

        public String getUserId() {
            return userId;
        }

        public String getImgpath() {
            return imgpath;
        }

        public String getIconpath() {
            return iconpath;
        }

        public Popup getPopup() {
            return popup;
        }

        public List<ServiceObjectGazete> getGazete_yazi_sayilari() {
            return gazete_yazi_sayilari;
        }

        public ServiceObjectTotals getTotals() {
            return totals;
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

        public String getLang() {
            return lang;
        }

        public String getCat() {
            return cat;
        }

        public String getTeaser() {
            return teaser;
        }

        public String getGazete() {
            return gazete;
        }

        public String getAds() {
            return ads;
        }

        public String getYazar() {
            return yazar;
        }
    }

    /**
     * Popup holds a url and a text string, read-only like the rest of the envelope.
     */
    public static class Popup {
        private String url;
        private String text;

        public Popup() {
        }

        public String getUrl() {
            return url;
        }

        public String getText() {
            return text;
        }
    }
}
