/*
 * Same pause and resume reporting as PausableActivity, for FragmentActivity subclasses: only below
 * Lollipop and after the superclass callback, with Bramevio as the application.
 */
package bramevio.com.controllers.other;

import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import bramevio.com.Bramevio;

public class PausableFragmentActivity extends FragmentActivity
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
