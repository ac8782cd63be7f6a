/*
 * Read-only holder of an account's int id, its email and its list of Device entries. getDevices
 * returns the stored list itself.
 */
package bramevio.com.service.objects.response;

import java.io.Serializable;
import java.util.List;

public class ServiceObjectLogin extends ServiceObjectBase {
    private int id;
    private String email;
    /**
     * devices stays null, not empty, when never filled, so iterating it needs a null check.
     */
    private List<Device> devices;

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public List<Device> getDevices() {
        return devices;
    }

    /** One device of the account: its id, which removeDevice takes, and the AppID it signed in from. */
    public static class Device implements Serializable {
        /**
         * Device.id is a String, unlike the account's int id.
         */
        private String id;
        private String appKey;

        public String getId() {
            return id;
        }

        public String getAppKey() {
            return appKey;
        }
    }
}
