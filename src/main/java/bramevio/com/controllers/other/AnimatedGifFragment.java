/*
 * Shows one animated GIF. A thumbnail loads first, then GifLoader.GifLoadTask fetches the GIF into
 * the MVView while the progress bar shows its progress. On success the thumbnail is cleared and
 * hidden. Arguments set by newInstance are read in onCreate. onCreateView binds the views and
 * starts loading at once, unless the fragment is marked as in a pager; then loading waits for an
 * outside call to loadGif.
 */
package bramevio.com.controllers.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import bramevio.com.Bramevio;
import bramevio.com.R;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.GifLoader;
import bramevio.com.utils.ImageLoader;
import bramevio.com.utils.LoadListener;
import bramevio.com.utils.MVView;

/**
 * A fragment to play animated gifs using {@link MVView}.
 */

public class AnimatedGifFragment extends Fragment
{
	
	/**
	 * GIF source handed to the load task.
	 */
	private String url;
	/**
	 * Loaded into thumbView as a placeholder while the GIF downloads.
	 */
	private String thumbUrl;
	private String permalink;
	private String fullName;
	private View rootView;
	private Toolbar toolbar = null;
	private ProgressBar progressBar;
	private MVView mediaView;
	private ImageView thumbView;
	/**
	 * When true, onCreateView skips loading; false when the argument is absent.
	 */
	private boolean inPager;
	private FrameLayout frameLayout;
	private boolean shouldLoad = true;
	
	public void loadGif()
	{
		// Resets the bar to zero so that a repeated load starts from empty progress.
		if( progressBar != null )
		{
			progressBar.setVisibility( ProgressBar.VISIBLE );
			progressBar.setProgress( 0 );
		}
		// Uses the request manager of the application context rather than of the fragment.
		ImageLoader.getRequestManager( Bramevio.getAppContext() ).load( thumbUrl ).into( thumbView );
		// Binds the task to this fragment's activity and views, so it needs the views that
		// onCreateView sets.
		GifLoader.GifLoadTask task =
				new GifLoader.GifLoadTask( getActivity(), mediaView, progressBar, progressBar, null, false,
						false, true );
		task.setListener( new LoadListener()
		{
			@Override
			public void onStart()
			{
				
			}
			
			@Override
			public void onResult(
					final Object result )
			{
				// Moves the view changes onto the main thread whichever thread delivers the
				// result.
				AppUtils.runOnMainThread( new Runnable()
				{
					@Override
					public void run()
					{
						// The media view becomes visible whatever the result; only a true result
						// hides the thumbnail, so otherwise the thumbnail stays shown.
						mediaView.setVisibility( MVView.VISIBLE );
						if( (Boolean) result )
						{
							ImageLoader.clearImage( thumbView );
							thumbView.setVisibility( ImageView.GONE );
						}
					}
				} );
			}
		} );
		// A null url from missing arguments is passed to the task as is.
		task.execute( url );
	}
	
	@Override
	public void onCreate(
			Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// Without arguments every field stays null and inPager stays false.
		if( getArguments() != null )
		{
			// newInstance stores url and thumb with putSerializable, yet getString still returns
			// them because the stored values are Strings.
			url = getArguments().getString( "url", null );
			thumbUrl = getArguments().getString( "thumb", null );
			permalink = getArguments().getString( "permalink", null );
			fullName = getArguments().getString( "fullname", null );
			inPager = getArguments().getBoolean( "isinpager", false );
		}
		setHasOptionsMenu( true );
	}
	
	@Nullable
	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState )
	{
		// Not attached to the container here; the fragment manager adds the returned view.
		rootView = inflater.inflate( R.layout.fragment_animated_gif, container, false );
		progressBar = rootView.findViewById( R.id.loading_progress_view );
		mediaView = rootView.findViewById( R.id.fragment_animated_gif_mvv );
		thumbView = rootView.findViewById( R.id.fragment_animated_gif_iv_thumb );
		if( !inPager )
			loadGif();
		return rootView;
	}
	
	/**
	 * Variant that loads as soon as the view is created, since isinpager is always false.
	 */
	public static AnimatedGifFragment newInstance(
			String url,
			String thumb,
			String permalink,
			String fullName )
	{
		Bundle args = new Bundle();
		args.putSerializable( "url", url );
		args.putSerializable( "thumb", thumb );
		args.putString( "permalink", permalink );
		args.putString( "fullname", fullName );
		args.putBoolean( "isinpager", false );
		AnimatedGifFragment fragment = new AnimatedGifFragment();
		fragment.setArguments( args );
		return fragment;
	}
	
	/**
	 * With isInPager true, onCreateView leaves loading to a later call of loadGif.
	 */
	public static AnimatedGifFragment newInstance(
			String url,
			String thumb,
			String permalink,
			String fullName,
			boolean isInPager )
	{
		Bundle args = new Bundle();
		args.putSerializable( "url", url );
		args.putSerializable( "thumb", thumb );
		args.putString( "permalink", permalink );
		args.putString( "fullname", fullName );
		args.putBoolean( "isinpager", isInPager );
		AnimatedGifFragment fragment = new AnimatedGifFragment();
		fragment.setArguments( args );
		return fragment;
	}
	
}
