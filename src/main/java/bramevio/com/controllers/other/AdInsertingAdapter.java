/*
 * Splices ad placeholder items into a RecyclerView data list before it is shown. insertAds gathers
 * the configured ad entries whose cls is contained in the adapter's class name and picks one of
 * them at random, weighted by its chance. It then inserts a stub item at each of that entry's
 * indices within every block of 50 items. The list is rewritten in place, so references to it held
 * elsewhere see the ads.
 */
package bramevio.com.controllers.other;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import bramevio.com.service.objects.response.ServiceObjectAdBase;
import bramevio.com.service.objects.response.ServiceObjectBase;
import bramevio.com.service.objects.stub.AdObject;
import bramevio.com.service.objects.stub.ServiceObjectStubBase;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.RandomPicker;

public abstract class AdInsertingAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
{
    
    public void insertAds(ArrayList<ServiceObjectBase> dataList)
    {
        if( AppConstants.AppState.ads == null ) return; // no ads
        ServiceObjectAdBase requestedAd = null;
        ArrayList<ServiceObjectAdBase> adBaseList = new ArrayList<>();
        // Sum of the chances of the matching entries; it is the range of the weighted draw.
        int allChances = 0;
        for( ServiceObjectAdBase ad : AppConstants.AppState.ads.getList() )
        {
            if( this.getClass().getName().contains( ad.getCls() ) )
            {
                allChances += ad.getChance();
                adBaseList.add( ad );
            }
        }
        RandomPicker rp = new RandomPicker();
        if( adBaseList.size() > 0 )
        {
            // When every chance is zero no weighted draw is made and the first match is used.
            if( allChances == 0 )
            {
                requestedAd = adBaseList.get( 0 );
            }
            else
            {
                // pick an ad weighted by its chance
                int dart = rp.nextInt( allChances );
                // Example: chances 1, 3 and 6 give allChances 10; a dart of 0 picks the first
                // entry, 1 to 3 the second and 4 to 9 the third.
                int current = 0;
                for( ServiceObjectAdBase adX : adBaseList )
                {
                    if( dart >= current && dart < adX.getChance() + current )
                    {
                        requestedAd = adX;
                        break;
                    }
                    else
                    {
                        current += adX.getChance();
                    }
                }
            }
        }
        // The list is left unchanged when no entry matched, the list is null or ad removal was
        // purchased.
        if( requestedAd == null || dataList == null || AppUtils.isRemoveAdsPurchased() )
        {
            return;
        }
        // insert the requested ad at the requested places of each page
        ArrayList<ServiceObjectBase> extendedList = new ArrayList<>();
        // Indices in getIdx are relative to each page of 50, so an index of 10 puts an ad before
        // the 11th item of every page.
        for( List p : partition( dataList, 50 ) )
        {
            // Copies the page because subList is a view of dataList; inserting into that view
            // would change dataList and invalidate the page views still to come.
            List<ServiceObjectBase> list = new ArrayList<>( p );
            // Walks backwards so an insertion never shifts a position still to be checked; an
            // index at or beyond the page size never matches, so a short last page gets only the
            // ads that fit.
            for( int i = list.size() - 1; i >= 0; i-- )
            {
                for( int j : requestedAd.getIdx() )
                {
                    if( i == j )
                    {
                        // Each ad is a fresh stub carrying the chosen entry's ad ID, with its
                        // provider as the ad type.
                        AdObject adObj = new ServiceObjectStubBase();
                        adObj.setAd( adObj.createAd() );
                        adObj.getAd().setAd_id( requestedAd.getAdID() );
                        adObj.getAd().setAd_type( requestedAd.getProvider() );
                        // A duplicated index in getIdx inserts two ads at that spot.
                        list.add( i, adObj );
                    }
                }
            }
            extendedList.addAll( list );
        }
        // Replaces the contents in place instead of returning a new list.
        dataList.clear();
        dataList.addAll( extendedList );
    }
    
    private <T> List<List<T>> partition(
            List<T> datalist,
            int size )
    {
        List<List<T>> list = new ArrayList<>();
        if( datalist == null )
        {
            return list;
        }
        for( int i = 0; i < datalist.size(); i += size )
        {
            // The last chunk is clipped at the list end: 120 items give chunks 0-49, 50-99 and
            // 100-119, all subList views rather than copies.
            list.add( datalist.subList( i, i + size >= datalist.size() ? datalist.size() : i + size ) );
        }
        return list;
    }
}
