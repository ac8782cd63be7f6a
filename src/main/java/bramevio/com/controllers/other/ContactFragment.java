/*
 * Form screen built on HomeFragment: it inflates the contact layout, binds it through bindView,
 * and a tap on the send button runs send. send trims both fields, marks the first empty one with
 * an error and stops there. Otherwise it posts the pair through ApiRepository with the tag
 * "contact". Success shows a toast and pops the back stack, while failure shows a toast and keeps
 * the text for another try.
 */
package bramevio.com.controllers.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.util.List;

import bramevio.com.R;
import bramevio.com.controllers.home.HomeFragment;
import bramevio.com.service.ApiRepository;

/**
 * The contact form, shown in homeActivityContent: a name and a message, both required, sent with
 * ApiRepository.sendContactForm.
 */
public class ContactFragment extends HomeFragment
{
    private EditText nameText;
    private EditText messageText;

    public static ContactFragment newInstance()
    {
        return new ContactFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The view the parent returns is discarded, and this fragment returns its own inflated
        // layout.
        super.onCreateView( inflater, container, savedInstanceState );
        View rootView = inflater.inflate( R.layout.fragment_contact, container, false );
        bindView( rootView );
        nameText = rootView.findViewById( R.id.editTextContactName );
        messageText = rootView.findViewById( R.id.editTextContactMessage );
        rootView.findViewById( R.id.buttonContactSend ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                send();
            }
        } );
        return rootView;
    }

    private void send()
    {
        String name = nameText.getText().toString().trim();
        String message = messageText.getText().toString().trim();
        // The name is checked first, so when both fields are empty only the name field gets the
        // error; a field holding "  " trims to length 0 and counts as empty.
        if( name.length() == 0 )
        {
            nameText.setError( getString( R.string.contact_empty_field ) );
            return;
        }
        if( message.length() == 0 )
        {
            messageText.setError( getString( R.string.contact_empty_field ) );
            return;
        }
        // The trimmed values are what is sent, not the raw field text.
        new ApiRepository( getContext() ).sendContactForm( name, message, "contact", new ApiRepository.ListCallback()
        {
            @Override
            public void onError(List list, Throwable th, String str)
            {
                // The answer can arrive after the fragment has left its activity, when getContext
                // is null; without this check the toast or the back stack call would fail.
                if( !isAdded() ) return;
                Toast.makeText( getContext(), R.string.contact_failed, Toast.LENGTH_LONG ).show();
            }

            @Override
            public void onResult(List list, String str)
            {
                if( !isAdded() ) return;
                Toast.makeText( getContext(), R.string.contact_sent, Toast.LENGTH_LONG ).show();
                // Removes this form from the back stack, which returns to the screen beneath it.
                getFragmentManager().popBackStack();
            }
        } );
    }
}
