/*
 * Drives the contact form end to end. It opens the Info hub from HomeActivity and taps its contact
 * row, checks that an empty message is flagged, then sends. Finally it confirms that the stub
 * ApiServer recorded the message and that the form closed. The stub server is started before and
 * stopped after each test.
 */
package bramevio.com.controllers.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    @Before
    public void setUp() {
        ApiServer.start();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    @Test
    public void contactFormCatchesAnEmptyFieldAndSendsTheMessage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.imageViewInfo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Info hub is found by type among the attached fragments, not by tag.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof InfoFragment) f.getView().findViewById(R.id.linearLayoutAboutContactUs).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The contact form is expected to be HomeActivity's current fragment after the two taps.
        View form = home.getCurrentFragment().getView();
        EditText name = form.findViewById(R.id.editTextContactName);
        EditText message = form.findViewById(R.id.editTextContactMessage);

        name.setText("Ayla");
        form.findViewById(R.id.buttonContactSend).performClick();
        // With the name filled and the message empty, only the message field gets the error and
        // the name has none.
        assertEquals(home.getString(R.string.contact_empty_field), String.valueOf(message.getError()));
        assertNull(name.getError());

        message.setText("The app is fine.");
        form.findViewById(R.id.buttonContactSend).performClick();
        // Sending is asynchronous, so this polls up to 100 × 50 ms ≈ 5 s until a toast appears.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(home.getString(R.string.contact_sent), ShadowToast.getTextOfLatestToast());
        // Exactly one stored contact shows that only the second click sent anything; the first was
        // stopped by validation.
        assertEquals(1, ApiServer.state().getAsJsonArray("contacts").size());
        assertEquals("The app is fine.", ApiServer.state().getAsJsonArray("contacts").get(0).getAsJsonObject().get("message").getAsString());
        // A successful send leaves HomeActivity with no current fragment.
        assertNull("the form closes once sent", home.getCurrentFragment());
    }
}
