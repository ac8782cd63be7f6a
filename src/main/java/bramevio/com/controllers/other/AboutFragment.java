/*
 * A title-less dialog that inflates its layout through data binding, loads one fixed page into its
 * WebView and closes from the header's back button. Pull-to-refresh loads the same address again.
 * The WebViewClient stops the refresh spinner whenever a page load finishes.
 */
package bramevio.com.controllers.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bramevio.com.R;
import bramevio.com.databinding.FragmentAboutBinding;

/**
 * The About page: a web page under the BRAMEVIO header, reloaded by pulling it down.
 */
public class AboutFragment extends DialogFragment
{
    static final String ABOUT_URL = "https://newsapp.example/about/";

    FragmentAboutBinding binding;

    public static AboutFragment newInstance()
    {
        return new AboutFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        // Must run in onCreate, before the dialog is built, for the no-title style and the theme
        // to apply.
        setStyle( DialogFragment.STYLE_NO_TITLE, R.style.InfoDialogTheme );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = FragmentAboutBinding.inflate( inflater, container, false );
        // Runs pending bindings now instead of on the next frame, so bound values are in place
        // before the listeners are set and the view is returned.
        binding.executePendingBindings();
        binding.collapseHeader.backButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        } );
        binding.webView.setWebViewClient( new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished( view, url );
                // Also runs after the first load, when no refresh was started, and then has
                // nothing to stop.
                binding.swipeRefreshLayout.setRefreshing( false );
            }
        } );
        binding.swipeRefreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Loads the constant again instead of calling reload(), so a page the user
                // navigated to inside the view is replaced by the About page.
                binding.webView.loadUrl( ABOUT_URL );
            }
        } );
        binding.webView.loadUrl( ABOUT_URL );
        return binding.getRoot();
    }
}
