/*
 * A trampoline activity with no layout that starts HomeActivity, copying every extra of its own
 * intent when there are any. It finishes at once, so it does not stay in the back stack.
 */
package bramevio.com.controllers.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import bramevio.com.controllers.home.HomeActivity;

/**
 * The launcher: opens HomeActivity, handing on the push extras (actionMethod, actionID,
 * actionName) that a notification tap brings when no HomeActivity runs.
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, HomeActivity.class);
        // getExtras is null when the intent carries no extras, and putExtras is skipped then.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
