/*
 * Places a server-configured banner ad into a layout of a subclass's view, and shows an
 * interstitial when the fragment's view is created and again when it is destroyed. All ad data
 * comes from AppConstants.AppState.ads. An entry applies to this fragment when the runtime class
 * name contains the entry's cls string, and the first match wins. Subclasses call loadBanner with
 * their inflated view once the fragment is attached, because it uses getResources and getContext.
 * onCreateView returns no view, so subclasses supply their own layout.
 */
package bramevio.com.controllers.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.inmobi.ads.InMobiBanner;

import bramevio.com.ads.AdViewFactory;
import bramevio.com.service.objects.response.ServiceObjectAdBanner;
import bramevio.com.service.objects.response.ServiceObjectAdInterstitial;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;

public class AdFragment extends Fragment
{
    
    /**
     * Found in onCreateView and reused by onDestroyView, so the same entry drives both the entry
     * and the exit interstitial calls.
     */
    private ServiceObjectAdInterstitial interstitial = null;
    /**
     * Set only when a match is found, so an entry found by an earlier loadBanner call stays in
     * place if a later search finds nothing.
     */
    private ServiceObjectAdBanner banner = null;
    /**
     * Receives whatever showInterstitialIfDue returns; it is only written here.
     */
    private Object adHolder;
    
    public void loadBanner(View fragmentView)
    {
        if( fragmentView == null ) return;
        // Returns quietly when no ad configuration has loaded or it has no banner list.
        if( AppConstants.AppState.ads == null || AppConstants.AppState.ads.getBanner() == null ) return;
        // Substring match: a cls of "NewsFragment" matches any class whose full name contains that
        // text.
        for( ServiceObjectAdBanner adBanner : AppConstants.AppState.ads.getBanner() )
            if( this.getClass().getName().contains( adBanner.getCls() ) )
            {
                banner = adBanner;
                break;
            }
        if( banner == null ) return;
        // The layout id comes from the server by resource name and is resolved at runtime, so it
        // must name an id in this package; when no view is found the method ends below.
        View v = fragmentView.findViewById(
                    getResources()
                        .getIdentifier( banner.getLayoutID(), "id", getContext().getPackageName() )
            );
        if( v == null ) return;
        // The target must be a LinearLayout; any other view type throws ClassCastException here.
        LinearLayout ll = (LinearLayout) v;
        // check first if there's any current ad in this layout, then destroy it before adding new
        int childs = ll.getChildCount();
        for(int i=0; i<childs; i++)
        {
            View child = ll.getChildAt( i );
            // Views built by AdViewFactory are destroyed through it and InMobi banners through
            // their own destroy, so each provider releases its own resources.
            if( AdViewFactory.isAdView( child ) )
            {
                ll.removeViewAt( i );
                AdViewFactory.destroyAdView( child );
            }
            else if( child instanceof InMobiBanner )
            {
                ll.removeViewAt( i );
                ( (InMobiBanner) child ).destroy();
            }
        }
        if( AppUtils.isRemoveAdsPurchased() )
        {
            return; // don't show any ads when ad removal was purchased, but still run the cleanup above
        }
        // Provider 1 builds a full-width view through AdViewFactory, 3 builds an InMobiBanner and
        // 4 builds an AdView; any other code adds nothing.
        if( banner.getProvider() == 1 )
        {
            ll.addView( AdViewFactory.createAdView( banner.getAdID(), true ), new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
        }
        else if( banner.getProvider() == 3 )
        {
            // The local variable shadows the field, hence this.banner for the configuration; the
            // ad ID is parsed as a long, so a non-numeric ID throws NumberFormatException.
            final InMobiBanner banner = new InMobiBanner( getContext(), Long.valueOf( this.banner.getAdID() ) );
            // Fixed 320 by 90 dp slot, converted to pixels for the screen density.
            ll.addView( banner, new LinearLayout.LayoutParams( AppUtils.dpToPixels( 320 ), AppUtils.dpToPixels( 90 ) ) );
            banner.load();
        }
        else if( banner.getProvider() == 4 )
        {
            final AdView banner = new AdView( getContext(), this.banner.getAdID(), AdSize.BANNER_HEIGHT_90 );
            ll.addView( banner, new LinearLayout.LayoutParams( AppUtils.dpToPixels( 320 ), AppUtils.dpToPixels( 90 ) ) );
            banner.loadAd();
        }
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Without an interstitial configuration nothing is shown; the method returns no view in
        // every case.
        if( AppConstants.AppState.ads == null || AppConstants.AppState.ads.getInterstitial() == null ) return null;
        for( ServiceObjectAdInterstitial interstitial1 : AppConstants.AppState.ads.getInterstitial() )
            if( interstitial1.getType() == ServiceObjectAdInterstitial.AD_TYPE.FRAGMENT.getValue() )
                if( this.getClass().getName().contains( interstitial1.getCls() ) )
                {
                    interstitial = interstitial1;
                    break;
                }
        // Passes 0 on view creation; onDestroyView passes -1 for the same entry, so the two calls
        // differ only in this argument.
        if( interstitial != null ) adHolder = AppUtils.showInterstitialIfDue( interstitial, getActivity(), 0 );
        return null;
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Runs after the superclass teardown and only when onCreateView found an entry.
        if( interstitial != null ) adHolder = AppUtils.showInterstitialIfDue( interstitial, getActivity(), -1 );
    }
}
