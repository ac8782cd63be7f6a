/*
 * Fragment whose whole view is a ListView created in code. It asks a new TranslateDialog for its
 * languages and, when the list arrives, fills the view with each item's display name through a
 * plain one-line ArrayAdapter.
 */
package bramevio.com.controllers.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import bramevio.com.playservices.TranslateDialog;
import bramevio.com.utils.LoadListener;

/**
 * Lists the translation languages already downloaded (the translate dialog's "sources" button).
 */
public class TranslateSourcesFragment extends Fragment
{
	
	public static TranslateSourcesFragment newInstance()
	{
		return new TranslateSourcesFragment();
	}
	
	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState )
	{
		// Returned right away while still empty; the adapter is set later, when loadLanguages
		// answers.
		final ListView listView = new ListView( inflater.getContext() );
		TranslateDialog.create().loadLanguages( new LoadListener<ArrayList<TranslateDialog.LanguageItem>>()
		{
			@Override
			public void onStart()
			{
				
			}
			
			@Override
			public void onResult(
					ArrayList<TranslateDialog.LanguageItem> items )
			{
				ArrayList<String> names = new ArrayList<>();
				// The names keep the order of the items given.
				for( TranslateDialog.LanguageItem item : items )
					names.add( item.displayName );
				listView.setAdapter( new ArrayAdapter<>( listView.getContext(), android.R.layout.simple_list_item_1, names ) );
			}
		} );
		return listView;
	}
	
}
