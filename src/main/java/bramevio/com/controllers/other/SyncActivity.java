/*
 * Account screen with four text fields and seven buttons; each button makes one ApiRepository
 * call, always tagged "sync", and all calls share one callback. That callback writes either a
 * failure string or a listing of the answer's logins and their devices into a single result view,
 * so each answer replaces the last. Field values are read at tap time and trimmed by text.
 */
package bramevio.com.controllers.other;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import bramevio.com.R;
import bramevio.com.service.ApiRepository;
import bramevio.com.service.objects.response.ServiceObjectLogin;
import bramevio.com.utils.AppUtils;

/**
 * The account screen the Info hub's sync row leads to: register, log in, forgotten and changed
 * password, and the account's devices. Each answer's accounts are listed as "id: e-mail", each with
 * its devices under it as "device id: app key". Every call gets a new ApiRepository, which sends the
 * account id stored by the last register or login.
 */
public class SyncActivity extends PausableFragmentActivity
{
    private EditText emailText;
    private EditText passwordText;
    private EditText newPasswordText;
    private EditText tokenText;
    private TextView resultText;

    /**
     * One instance serves every button, so the result view shows only the latest answer, whichever
     * call produced it.
     */
    private final ApiRepository.ListCallback<ServiceObjectLogin> callback = new ApiRepository.ListCallback<ServiceObjectLogin>()
    {
        @Override
        public void onError(List<ServiceObjectLogin> list, Throwable th, String str)
        {
            // The error details and any list that came with the error are not shown, only the
            // fixed failure string.
            resultText.setText( R.string.sync_failed );
        }

        @Override
        public void onResult(List<ServiceObjectLogin> list, String str)
        {
            StringBuilder text = new StringBuilder();
            // A null list gives an empty text, which clears the result view.
            if( list != null )
            {
                for( ServiceObjectLogin login : list )
                {
                    // One line per login followed by one line per device, each ending in a
                    // newline; two logins with one device each give four lines.
                    text.append( getString( R.string.sync_result, login.getId(), login.getEmail() ) ).append( '\n' );
                    if( login.getDevices() != null )
                    {
                        for( ServiceObjectLogin.Device device : login.getDevices() )
                        {
                            text.append( getString( R.string.sync_device, device.getId(), device.getAppKey() ) ).append( '\n' );
                        }
                    }
                }
            }
            // trim drops the final newline, and an answer with no logins leaves the view blank.
            resultText.setText( text.toString().trim() );
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_sync );
        emailText = findViewById( R.id.editTextSyncEmail );
        passwordText = findViewById( R.id.editTextSyncPassword );
        newPasswordText = findViewById( R.id.editTextSyncNewPassword );
        tokenText = findViewById( R.id.editTextSyncToken );
        resultText = findViewById( R.id.textViewSyncResult );

        findViewById( R.id.buttonSyncRegister ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Register takes the email and password fields.
                apiRepository().register( text( emailText ), text( passwordText ), "sync", callback );
            }
        } );
        findViewById( R.id.buttonSyncLogin ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Login sends only the token field, not the email or the password.
                apiRepository().login( text( tokenText ), "sync", callback );
            }
        } );
        findViewById( R.id.buttonSyncForgotPassword ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                apiRepository().forgotPassword( text( emailText ), "sync", callback );
            }
        } );
        findViewById( R.id.buttonSyncChangePassword ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // passwordText is the current password here, while register uses it as the new
                // account's password.
                apiRepository().changePassword( text( passwordText ), text( newPasswordText ), "sync", callback );
            }
        } );
        findViewById( R.id.buttonSyncDevices ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The devices are asked for by the stored account id, never by anything typed on
                // the screen.
                apiRepository().getDevices( AppUtils.getUserAccountId(), "sync", callback );
            }
        } );
        findViewById( R.id.buttonSyncAddDevice ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Adding and removing a device both take the token field's value.
                apiRepository().addDevice( text( tokenText ), "sync", callback );
            }
        } );
        findViewById( R.id.buttonSyncRemoveDevice ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                apiRepository().removeDevice( text( tokenText ), "sync", callback );
            }
        } );
    }

    /**
     * A new repository is built on every call and never kept in a field.
     */
    private ApiRepository apiRepository()
    {
        return new ApiRepository( this );
    }

    private static String text(EditText editText)
    {
        // "  x  " becomes "x"; an empty field gives "" and is sent as it is, with no check.
        return editText.getText().toString().trim();
    }
}
