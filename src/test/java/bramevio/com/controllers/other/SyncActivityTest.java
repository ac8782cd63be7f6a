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

    @Test
    public void registerThenLogInShowsTheAccount() throws Exception {
        ((EditText) activity.findViewById(R.id.editTextSyncEmail)).setText("reader@example.org");
        ((EditText) activity.findViewById(R.id.editTextSyncPassword)).setText("secret1");
        String registered = click(R.id.buttonSyncRegister);
        assertTrue(registered, registered.endsWith(": reader@example.org"));

        ((EditText) activity.findViewById(R.id.editTextSyncToken)).setText("reader@example.org:secret1");
        assertEquals(registered, click(R.id.buttonSyncLogin));
        assertEquals(registered.substring(0, registered.indexOf(':')), AppUtils.getUserAccountId());

        ((EditText) activity.findViewById(R.id.editTextSyncToken)).setText("reader@example.org:wrong");
        assertEquals(activity.getString(R.string.sync_failed), click(R.id.buttonSyncLogin));
    }
}
