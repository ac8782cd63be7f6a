package bramevio.com;

import android.provider.Settings;

/**
 * The Application Robolectric creates for every test and for StartApp (its Test* convention):
 * the app, on a device that has an ANDROID_ID, which the app sends as its AppID header.
 * Robolectric's device has none.
 */
public class TestBramevio extends Bramevio {

    public static final String DEVICE_ID = "a1b2c3d4e5f60718";

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        super.onCreate();
    }
}
