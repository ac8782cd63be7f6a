/*
 * Prepares the Robolectric device before the real application starts: it writes a fixed ANDROID_ID
 * into secure settings, grants three permissions, and then runs Bramevio's own onCreate.
 */
package bramevio.com;

import android.Manifest;
import android.provider.Settings;

import org.robolectric.Shadows;

/**
 * The Application Robolectric creates for every test and for StartApp (its Test* convention):
 * the app, on a device that has an ANDROID_ID, which the app sends as its AppID header, and that
 * granted the manifest's normal permissions at install (analytics checks them). Robolectric's
 * device has neither.
 */
public class TestBramevio extends Bramevio {

    public static final String DEVICE_ID = "a1b2c3d4e5f60718";

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        Shadows.shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK);
        // Both steps come before super.onCreate, so the app's startup code already sees the ID and
        // the permissions.
        super.onCreate();
    }
}
