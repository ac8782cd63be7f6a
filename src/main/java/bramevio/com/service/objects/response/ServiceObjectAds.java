/*
 * Groups the ad configuration from the server: interstitial, banner and list entries, plus the
 * publisher ids, each deserialized by Gson into the element type declared beside it.
 */
package bramevio.com.service.objects.response;

import java.util.List;

public class ServiceObjectAds extends ServiceObjectBase {
    /**
     * Each list stays null, not empty, when its key is missing from the reply, and the getters
     * return the stored list itself.
     */
    private List<ServiceObjectAdInterstitial> interstitial;
    private List<String> publisherIds;
    private List<ServiceObjectAdBanner> banner;
    private List<ServiceObjectAdBase> list;

    public ServiceObjectAds() {
    }

    public List<ServiceObjectAdInterstitial> getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(List<ServiceObjectAdInterstitial> interstitial) {
        this.interstitial = interstitial;
    }

    public List<String> getPublisherIds() {
        return publisherIds;
    }

    public void setPublisherIds(List<String> publisherIds) {
        this.publisherIds = publisherIds;
    }

    public List<ServiceObjectAdBanner> getBanner() {
        return banner;
    }

    public void setBanner(List<ServiceObjectAdBanner> banner) {
        this.banner = banner;
    }

    public List<ServiceObjectAdBase> getList() {
        return list;
    }

    public void setList(List<ServiceObjectAdBase> list) {
        this.list = list;
    }
}
