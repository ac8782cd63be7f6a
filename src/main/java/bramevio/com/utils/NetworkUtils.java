/*
 * Classifies the active network as Wi-Fi, mobile or unknown, and maps that class to a connection
 * code.
 */
package bramevio.com.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_UNKNOWN = 0;
    public static final int CODE_NONE = 0;
    public static final int CODE_WIFI = 1;
    public static final int CODE_MOBILE= 2;

    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        // No active network and any other type, such as Ethernet or VPN, both fall through to
        // TYPE_UNKNOWN.
        if (null != activeNetwork) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return (TYPE_WIFI);
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return (TYPE_MOBILE);
        }

        return (TYPE_UNKNOWN);
    }

    /**
     * Translates the type into the CODE_ constants, which carry the same numbers, e.g. mobile →
     * TYPE_MOBILE 2 → CODE_MOBILE 2, and no network → 0 → CODE_NONE.
     */
    public static int getConnectionCode(Context context) {
        int code = CODE_NONE;
        int status = NetworkUtils.getNetworkType(context);
        if (status == NetworkUtils.TYPE_WIFI) {
            code = CODE_WIFI;
        } else if (status == NetworkUtils.TYPE_MOBILE) {
            code = CODE_MOBILE;
        } else if (status == NetworkUtils.TYPE_UNKNOWN) {
            code = CODE_NONE;
        }

        return code;
    }
}
