/*
 * Gson-filled description of one interstitial ad; the type field is a plain int, and AD_TYPE
 * supplies the numbers it is compared against.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectAdInterstitial extends ServiceObjectBase {
    /**
     * Holds an AD_TYPE value as a number: 0 matches SERVICE_EVENT.getValue() and 1 matches
     * FRAGMENT.getValue(). A missing key also reads as 0.
     */
    private int type;
    private String cls;
    private String groupID;
    /**
     * timeout and wait are longs, and limit and showtime are ints; each stays 0 when its key is
     * absent.
     */
    private long timeout;
    private int limit;
    private long wait;
    private int provider;
    private String adID;
    private int showtime;

    public ServiceObjectAdInterstitial() {
    }

    /**
     * Where an interstitial is shown: on a service event or by an AdFragment.
     */
    public enum AD_TYPE {
        SERVICE_EVENT(0),
        FRAGMENT(1);

        /**
         * The number stored in the type field; this enum offers no lookup from a number back to
         * its constant.
         */
        private final int value;

        AD_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public long getWait() {
        return wait;
    }

    public void setWait(long wait) {
        this.wait = wait;
    }

    public int getProvider() {
        return provider;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public int getShowtime() {
        return showtime;
    }

    public void setShowtime(int showtime) {
        this.showtime = showtime;
    }
}
