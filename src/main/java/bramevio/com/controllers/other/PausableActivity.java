/*
 * Tells the Bramevio application when this activity pauses or resumes, only below Lollipop; the
 * cast needs the application class to be Bramevio.
 */
package bramevio.com.controllers.other;

import android.app.Activity;
import android.os.Build;

import bramevio.com.Bramevio;

public class PausableActivity extends Activity
{
    
    @Override
    protected void onPause()
    {
        super.onPause();
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP )
            ( (Bramevio) getApplication() ).activityPaused();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP )
            ( (Bramevio) getApplication() ).activityResumed();
    }
}
