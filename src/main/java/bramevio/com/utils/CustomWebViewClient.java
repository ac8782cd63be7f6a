/*
 * Reacts to WebView page events using views, a Pausable and a fragment that the constructor
 * receives and keeps. A start resumes the Pausable and shows the small frame unless
 * pull-to-refresh already shows its spinner. A finish always clears both indicators and then
 * pauses. Only a main-frame error offers a retry, which calls back into the fragment's loadPage.
 */
package bramevio.com.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bramevio.com.controllers.other.WebViewFragment;

/**
 * Page events of WebViewFragment: the progress bar (through Pausable) and the small loading frame
 * show while a page loads; pull to refresh ends when it has loaded; a failed page offers a retry.
 */
public class CustomWebViewClient extends WebViewClient {

    private final FrameLayout smallLoadingFrame;
    private final SwipeRefreshLayout swipeRefresh;
    private final View rootLayout;
    private final Pausable pausable;
    private final WebViewFragment fragment;

    public CustomWebViewClient(FrameLayout smallLoadingFrame, SwipeRefreshLayout swipeRefresh, View rootLayout,
                               Pausable pausable, WebViewFragment fragment) {
        this.smallLoadingFrame = smallLoadingFrame;
        this.swipeRefresh = swipeRefresh;
        this.rootLayout = rootLayout;
        this.pausable = pausable;
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        pausable.resume();
        // Skipping the small frame during pull-to-refresh keeps two loading indicators from
        // showing at once.
        if (!swipeRefresh.isRefreshing()) {
            smallLoadingFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Both indicators are cleared whichever way the load began, so neither can stay on after
        // the page finishes.
        swipeRefresh.setRefreshing(false);
        smallLoadingFrame.setVisibility(View.GONE);
        pausable.pause();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failures of images or scripts inside the page are ignored; only a failed top-level
        // document brings up the retry snackbar.
        if (request.isForMainFrame()) {
            AppUtils.showErrorSnackbar(rootLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.loadPage();
                }
            });
        }
    }
}
