package bramevio.com.service.objects.response;

import java.util.HashMap;
import java.util.List;

public class ServiceObjectConstants extends ServiceObjectBase {
    private String privacyPolicy;
    private ServiceObjectAds ads;
    private List<ServiceObjectInfo> info;
    private String top_bg_img;
    private int readability_mode_delay;
    private int offline_article_limit;
    private List<ServiceObjectSku> subs;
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

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public ServiceObjectAds getAds() {
        return ads;
    }

    public void setAds(ServiceObjectAds ads) {
        this.ads = ads;
    }

    public List<ServiceObjectInfo> getInfo() {
        return info;
    }

    public void setInfo(List<ServiceObjectInfo> info) {
        this.info = info;
    }

    public String getTop_bg_img() {
        return top_bg_img;
    }

    public void setTop_bg_img(String top_bg_img) {
        this.top_bg_img = top_bg_img;
    }

    public int getReadability_mode_delay() {
        return readability_mode_delay;
    }

    public void setReadability_mode_delay(int readability_mode_delay) {
        this.readability_mode_delay = readability_mode_delay;
    }

    public int getOffline_article_limit() {
        return offline_article_limit;
    }

    public void setOffline_article_limit(int offline_article_limit) {
        this.offline_article_limit = offline_article_limit;
    }

    public List<ServiceObjectSku> getSubs() {
        return subs;
    }

    public void setSubs(List<ServiceObjectSku> subs) {
        this.subs = subs;
    }

    public HashMap<String, String> getService_url() {
        return service_url;
    }

    public void setService_url(HashMap<String, String> service_url) {
        this.service_url = service_url;
    }

    public HashMap<String, Integer> getShow_pages() {
        return show_pages;
    }

    public void setShow_pages(HashMap<String, Integer> show_pages) {
        this.show_pages = show_pages;
    }

    public int getSubscribed_author_free_limit() {
        return subscribed_author_free_limit;
    }

    public void setSubscribed_author_free_limit(int subscribed_author_free_limit) {
        this.subscribed_author_free_limit = subscribed_author_free_limit;
    }

    public int getSubscribed_newssource_free_limit() {
        return subscribed_newssource_free_limit;
    }

    public void setSubscribed_newssource_free_limit(int subscribed_newssource_free_limit) {
        this.subscribed_newssource_free_limit = subscribed_newssource_free_limit;
    }

    public HashMap<String, String> getTrusted_ip() {
        return trusted_ip;
    }

    public void setTrusted_ip(HashMap<String, String> trusted_ip) {
        this.trusted_ip = trusted_ip;
    }

    public HashMap<String, String> getInapp_text() {
        return inapp_text;
    }

    public void setInapp_text(HashMap<String, String> inapp_text) {
        this.inapp_text = inapp_text;
    }
}
