/*
 * Read-only holder of app-wide settings: a privacy policy, an ads object, info entries, a
 * background image, a delay, several limits, subscription SKUs, and string or integer maps. Every
 * member has only a getter, so callers cannot replace a value. The getters hand out the stored
 * lists and maps themselves, so a caller who changes one changes this object's state.
 */
package bramevio.com.service.objects.response;

import java.util.HashMap;
import java.util.List;

public class ServiceObjectConstants extends ServiceObjectBase {
    private String privacyPolicy;
    private ServiceObjectAds ads;
    private List<ServiceObjectInfo> info;
    private String top_bg_img;
    /**
     * These plain int fields start at 0 until assigned, so a reader cannot tell a real zero from a
     * value that was never set.
     */
    private int readability_mode_delay;
    private int offline_article_limit;
    private List<ServiceObjectSku> subs;
    /**
     * Each getter returns this HashMap instance, not a copy, so a put or remove by a caller is
     * seen by every later reader.
     */
    private HashMap<String, String> service_url;
    private HashMap<String, Integer> show_pages;
    private int subscribed_author_free_limit;
    private int subscribed_newssource_free_limit;
    private HashMap<String, String> trusted_ip;
    private HashMap<String, String> inapp_text;

    public ServiceObjectConstants() {
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public ServiceObjectAds getAds() {
        return ads;
    }

    public List<ServiceObjectInfo> getInfo() {
        return info;
    }

    public String getTop_bg_img() {
        return top_bg_img;
    }

    public int getReadability_mode_delay() {
        return readability_mode_delay;
    }

    public int getOffline_article_limit() {
        return offline_article_limit;
    }

    public List<ServiceObjectSku> getSubs() {
        return subs;
    }

    public HashMap<String, String> getService_url() {
        return service_url;
    }

    public HashMap<String, Integer> getShow_pages() {
        return show_pages;
    }

    public int getSubscribed_author_free_limit() {
        return subscribed_author_free_limit;
    }

    public int getSubscribed_newssource_free_limit() {
        return subscribed_newssource_free_limit;
    }

    public HashMap<String, String> getTrusted_ip() {
        return trusted_ip;
    }

    public HashMap<String, String> getInapp_text() {
        return inapp_text;
    }
}
