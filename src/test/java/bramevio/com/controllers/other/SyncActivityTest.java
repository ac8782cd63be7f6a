/*
 * Drives SyncActivity's account flows against the stub ApiServer: register, log in with an
 * "email:password" token, a wrong password, changing the password, and adding, listing and
 * removing devices. Every action is a button click whose outcome is written to one result
 * TextView. click clears it, clicks and polls until text appears, so results are compared as
 * strings. The first line of a result is the account line, ending in ": " and the email.
 */
package bramevio.com.controllers.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bramevio.com.R;
import bramevio.com.stubs.server.ApiServer;
import bramevio.com.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SyncActivityTest {

    private SyncActivity activity;

    @Before
    public void setUp() {
        ApiServer.start();
        activity = Robolectric.buildActivity(SyncActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    /**
     * Clearing first matters, because leftover text would end the wait at once and return the
     * previous result. The wait is at most 100 × 50 ms ≈ 5 s.
     */
    private String click(int buttonId) throws InterruptedException {
        TextView result = activity.findViewById(R.id.textViewSyncResult);
        result.setText("");
        activity.findViewById(buttonId).performClick();
        for (int i = 0; i < 100 && result.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.getText().toString();
    }

    private void type(int fieldId, String text) {
        ((EditText) activity.findViewById(fieldId)).setText(text);
    }

    @Test
    public void registerThenLogInShowsTheAccount() throws Exception {
        type(R.id.editTextSyncEmail, "reader@example.org");
        type(R.id.editTextSyncPassword, "secret1");
        String registered = click(R.id.buttonSyncRegister);
        // Only the first line, the account line, is kept for comparison.
        String account = registered.split("\n")[0];
        assertTrue(registered, account.endsWith(": reader@example.org"));

        type(R.id.editTextSyncToken, "reader@example.org:secret1");
        // Logging in to the just-registered account shows exactly the text that registering
        // showed.
        assertEquals(registered, click(R.id.buttonSyncLogin));
        assertEquals(account.substring(0, account.indexOf(':')), AppUtils.getUserAccountId());

        type(R.id.editTextSyncToken, "reader@example.org:wrong");
        // A wrong password yields only the sync_failed text.
        assertEquals(activity.getString(R.string.sync_failed), click(R.id.buttonSyncLogin));
    }

    @Test
    public void afterRegisterTheSameScreenChangesThePasswordAndManagesDevices() throws Exception {
        type(R.id.editTextSyncEmail, "second@example.org");
        type(R.id.editTextSyncPassword, "secret1");
        String account = click(R.id.buttonSyncRegister).split("\n")[0];

        type(R.id.editTextSyncNewPassword, "secret2");
        // A result that starts with the same account line shows the action ran for that account.
        assertTrue(click(R.id.buttonSyncChangePassword).startsWith(account));
        type(R.id.editTextSyncToken, "new-device-token");
        assertTrue(click(R.id.buttonSyncAddDevice).startsWith(account));

        String[] devices = click(R.id.buttonSyncDevices).split("\n");
        assertEquals(account, devices[0]);
        // Two lines means the account line plus a single device line.
        assertEquals(2, devices.length);
        // The device line is trimmed and split on spaces and colons, and token 1 is used as the id
        // to remove.
        String deviceId = devices[1].trim().split("[ :]")[1];
        type(R.id.editTextSyncToken, deviceId);
        // After removal the result is just the account line, with no device lines left.
        assertEquals(account, click(R.id.buttonSyncRemoveDevice));
    }
}
