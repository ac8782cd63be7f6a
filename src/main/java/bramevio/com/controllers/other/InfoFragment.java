/*
 * A title-less dialog that inflates its layout by data binding and dismisses itself from the
 * header's back button. It hands its root view, together with the host activity, to
 * AboutLinksController.
 */
package bramevio.com.controllers.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import bramevio.com.R;
import bramevio.com.databinding.FragmentInfoBinding;
import bramevio.com.utils.AboutLinksController;

/**
 * The Info hub: a dialog of rows that AboutLinksController wires to the other screens, followed by
 * the server's info links. Each row closes this dialog before opening its screen.
 */
public class InfoFragment extends DialogFragment
{
    /**
     * Set in onCreateView and kept for as long as the fragment lives.
     */
    FragmentInfoBinding binding;

    public static InfoFragment newInstance()
    {
        return new InfoFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        // Set in onCreate, before the dialog is created, so that the style and the theme take
        // effect.
        setStyle( DialogFragment.STYLE_NO_TITLE, R.style.InfoDialogTheme );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = FragmentInfoBinding.inflate( inflater, container, false );
        binding.executePendingBindings();
        binding.collapseHeader.backButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        } );
        // Without a fragment the rows use the activity's manager: they dismiss this dialog and put
        // the contact form into the activity's homeActivityContent.
        new AboutLinksController( getActivity(), binding.getRoot() );
        // The same root the controller was given is returned, so its wiring applies to the view
        // that is shown.
        return binding.getRoot();
    }
}
