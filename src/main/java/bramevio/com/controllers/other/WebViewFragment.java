/*
 * Shows one URL in a WebView with pull-to-refresh, a progress bar, an offline failure view with a
 * retry button, and a JavaScript bridge that opens a detail screen. onCreateView builds and wires
 * every view, then loadPage reads the url argument and loads it only when the network is up.
 * onStart adds a scroll listener that allows pull-to-refresh only while the page is at its top,
 * and onStop removes it. The Pausable pause and resume methods hide or show the progress bar.
 * CustomWebViewClient receives the loading frame, the refresh layout, the root layout and this
 * fragment twice.
 */
package bramevio.com.controllers.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.IOException;
import java.io.InputStream;

import bramevio.com.R;
import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.CustomWebViewClient;
import bramevio.com.utils.Pausable;

public class WebViewFragment extends Fragment implements Pausable
{
    
    /**
     * Set in onCreateView and null before it.
     */
    public WebView webView;
    /**
     * Set from the url argument by loadPage and reused by pull-to-refresh.
     */
    public String url;
    View rootView;
    private RelativeLayout rootLayout;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;
    private FrameLayout smallLoadingFrame;
    private LinearLayout failureView;
    /**
     * Kept so that onStop removes the exact instance that onStart added.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    
    /**
     * Reloads the last url directly, without the network check and failure view handling of
     * loadPage.
     */
    private void reloadPage()
    {
        webView.loadUrl( url );
    }
    
    /**
     * Only shows the bar; pause has already reset its progress to zero.
     */
    @Override
    public void resume()
    {
        progressBar.setVisibility( ProgressBar.VISIBLE );
    }
    
    public void loadPage()
    {
        // Requires the arguments that newInstance sets; without them this throws
        // NullPointerException.
        url = getArguments().getString( "url" );
        // Offline, the current page is left as it is and the failure view with its retry button is
        // shown over it.
        if( AppUtils.isNetworkAvailable( getContext() ) )
        {
            failureView.setVisibility( View.GONE );
            webView.loadUrl( url );
        }
        else
            failureView.setVisibility( View.VISIBLE );
    }
    
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState )
    {
        rootView = inflater.inflate( R.layout.fragment_webview, container, false );
        swipeRefresh = rootView.findViewById( R.id.fragment_webview_swipe_refresh_lst_feed );
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener()
                {
                    @Override
                    public void onRefresh()
                    {
                        // Refresh items
                        new Handler().postDelayed( new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                reloadPage();
                            }
                        }, 100 );
                    }
                }
        );
        webView = rootView.findViewById( R.id.fragment_webview_webview );
        rootLayout = rootView.findViewById( R.id.relativeLayout );
        progressBar = rootView.findViewById( R.id.fragment_webview_progress_bar );
        // Tints both the indeterminate and the progress drawables, so the bar matches the app
        // colour in either mode.
        progressBar.getIndeterminateDrawable().setColorFilter( getContext().getResources().getColor(
                R.color.bramevioBlue ),
                PorterDuff.Mode.SRC_IN );
        progressBar.getProgressDrawable().setColorFilter( getContext().getResources().getColor( R.color.bramevioBlue ),
                PorterDuff.Mode.SRC_IN );
        smallLoadingFrame = rootView.findViewById( R.id.small_loading_frame );
        // Starts hidden; the web view client receives it along with the other views.
        smallLoadingFrame.setVisibility( FrameLayout.GONE );
        webView.setWebViewClient( new CustomWebViewClient( smallLoadingFrame, swipeRefresh, rootLayout, this, this ) );
        webView.setWebChromeClient( new WebChromeClient()
        {
            @Override
            public void onProgressChanged(
                    final WebView view,
                    final int newProgress )
            {
                super.onProgressChanged( view, newProgress );
                // Forwards each progress value, from 0 to 100, to the bar on the main thread.
                AppUtils.runOnMainThread( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        progressBar.setProgress( newProgress );
                    }
                } );
            }
        } );
        // JavaScript is enabled for the pages and the bridge; LOAD_NO_CACHE makes every load
        // bypass the cache.
        webView.getSettings().setJavaScriptEnabled( true );
        webView.getSettings().setCacheMode( WebSettings.LOAD_NO_CACHE );
        // The bridge is attached only from API 17, where only methods marked @JavascriptInterface
        // are callable from the page, under the global name BramevioAndroid.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 )
        {
            webView.addJavascriptInterface( new JavaScriptBridge( getActivity(), webView, this ), "BramevioAndroid" );
        }
        // KitKat and later use a hardware layer, Honeycomb to Jelly Bean a software layer, and
        // older versions keep the default.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
        {
            webView.setLayerType( View.LAYER_TYPE_HARDWARE, null );
        }
        else if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
        {
            webView.setLayerType( View.LAYER_TYPE_SOFTWARE, null );
        }
        failureView = rootView.findViewById( R.id.fragment_webview_failure );
        rootView.findViewById( R.id.fragment_webview_failure_retry ).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        loadPage();
                    }
                }
        );
        // The first load runs during view creation, which is why failureView is bound before this
        // call.
        loadPage();
        return rootView;
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        // The assignment inside the call stores the listener for onStop; the tree observer reports
        // scrolls anywhere in the view tree, including the WebView.
        swipeRefresh.getViewTreeObserver().addOnScrollChangedListener( scrollListener = new ViewTreeObserver.OnScrollChangedListener()
        {
            @Override
            public void onScrollChanged()
            {
                // At scrollY 0 a pull refreshes the page; at any other offset refresh is disabled.
                if( webView.getScrollY() == 0 )
                {
                    swipeRefresh.setEnabled( true );
                }
                else
                {
                    swipeRefresh.setEnabled( false );
                }
            }
        } );
    }
    
    @Override
    public void onStop()
    {
        // Removed before super.onStop, pairing each add in onStart with one removal.
        swipeRefresh.getViewTreeObserver().removeOnScrollChangedListener( scrollListener );
        super.onStop();
    }
    
    public static WebViewFragment newInstance(
            String url )
    {
        Bundle args = new Bundle();
        args.putString( "url", url );
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments( args );
        return fragment;
    }
    
    @Override
    public void pause()
    {
        // Hiding the bar and resetting it to 0 means the next resume shows it starting from empty.
        progressBar.setVisibility( ProgressBar.GONE );
        progressBar.setProgress( 0 );
    }
    
    public void setStatusBarColor(
            int color )
    {
        // Below Lollipop nothing happens; from Lollipop the window must draw system bar
        // backgrounds for the colour to appear.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
        {
            getActivity().getWindow().addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
            getActivity().getWindow().setStatusBarColor( color );
        }
    }
    
    private void injectScriptAsset(
            WebView webView,
            String localScript )
    {
        InputStream input;
        try
        {
            // Reads the asset whole, Base64-encodes it and appends it as a script element in the
            // page head through a javascript: URL, where atob decodes it; the encoding keeps
            // quotes and newlines in the script from breaking the string literal.
            input = getActivity().getAssets().open( localScript );
            byte[] buffer = new byte[input.available()];
            input.read( buffer );
            input.close();
            String encoded = Base64.encodeToString( buffer, Base64.NO_WRAP );
            webView.loadUrl( "javascript:(function() {"+
                    "var parent = document.getElementsByTagName('head').item(0);"+
                    "var script = document.createElement('script');"+
                    "script.type = 'text/javascript';"+
                    "script.innerHTML = window.atob('"+encoded+"');"+
                    "parent.appendChild(script)" +
                    "})()" );
        }
        catch( IOException e )
        {
        }
    }
    
    /**
     * Object exposed to page scripts; it holds the activity, WebView and fragment it was created
     * with.
     */
    public class JavaScriptBridge
    {
        Context context;
        WebView webView;
        WebViewFragment fragment;
        
        JavaScriptBridge(
                Context context,
                WebView webView,
                WebViewFragment fragment )
        {
            this.context = context;
            this.webView = webView;
            this.fragment = fragment;
        }
        
        /**
         * Page scripts call this with plain strings, which are packed into a ServiceObjectNews
         * with no_content set to -3; bridge calls arrive on a WebView background thread, not the
         * main thread.
         */
        @JavascriptInterface
        public void showDetail(String url, String title, String desc, String source, String noContentUrl,
                               String date, String langAudio)
        {
            ServiceObjectNews news = new ServiceObjectNews();
            news.setNo_content( -3 );
            news.setTitle( title );
            news.setSource( source );
            news.setUrl( url );
            news.setContent( desc );
            news.setNo_content_url( noContentUrl );
            news.setDate( date );
            news.setLang_audio( langAudio );
            // Uses the outer fragment's context and startActivity, so the fragment must still be
            // attached when the page calls this; the item goes to YaziDetailActivity under the key
            // sob.
            Intent i = new Intent(getContext(), YaziDetailActivity.class);
            i.putExtra("sob", news);
            startActivity(i);
        }
    }
}
