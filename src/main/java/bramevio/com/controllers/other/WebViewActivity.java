/*
 * Activity that adds a WebViewFragment for the url extra on its first creation. When an
 * intentClass extra is present, it also shows an action icon that starts that class as an activity
 * of this app and can finish this page.
 */
package bramevio.com.controllers.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import bramevio.com.R;

/**
 * Shows the web page named by the "url" extra. When "intentClass" names a screen, an action icon
 * ("intentRes") opens it, and "intentFinishThis" closes this page as it does.
 */
public class WebViewActivity extends PausableFragmentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_webview );
        // After a recreation the fragment manager restores the fragment already added, and adding
        // it again would give two.
        if( savedInstanceState == null )
        {
            getSupportFragmentManager().beginTransaction()
                    .add( R.id.webViewActivityContent, WebViewFragment.newInstance( getIntent().getStringExtra( "url" ) ), "webView" )
                    .commit();
        }
        final String intentClass = getIntent().getStringExtra( "intentClass" );
        if( intentClass != null )
        {
            ImageView actionView = findViewById( R.id.imageViewWebViewAction );
            // A missing intentRes gives 0, and setImageResource(0) shows no image.
            actionView.setImageResource( getIntent().getIntExtra( "intentRes", 0 ) );
            actionView.setVisibility( View.VISIBLE );
            actionView.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // intentClass is a full class name of this app; intentPackage is its Java
                    // package, not an application package, so the class is resolved in this app.
                    startActivity( new Intent().setClassName( WebViewActivity.this, intentClass ) );
                    // Read at tap time from the current intent and false by default, so the page
                    // then stays under the new screen.
                    if( getIntent().getBooleanExtra( "intentFinishThis", false ) )
                        finish();
                }
            } );
        }
    }
}
