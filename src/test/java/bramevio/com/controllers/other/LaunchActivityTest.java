package bramevio.com.controllers.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bramevio.com.controllers.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void launchOpensHomeWithThePushExtras() {
        Intent push = new Intent()
                .putExtra("actionMethod", "YAZI")
                .putExtra("actionID", "12")
                .putExtra("actionName", "A column");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, push).setup().get();

        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("YAZI", next.getStringExtra("actionMethod"));
        assertEquals("12", next.getStringExtra("actionID"));
        assertEquals("A column", next.getStringExtra("actionName"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertSame(home, HomeActivity.getInstance());
        assertEquals("12", home.getIntent().getStringExtra("actionID"));
    }
}
