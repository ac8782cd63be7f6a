/*
 * Wires the translate dialog's three buttons once it is shown and runs the translation itself.
 * Cancel dismisses. The neutral button dismisses and opens the sources fragment. OK locks the
 * controls, then on a background thread builds a translator from TranslateDialog's static source
 * and target languages, downloads its model if needed, and translates the header and each line of
 * the text separately. Every finished header or line, successful or failed, increments the shared
 * pendingCount on the TranslateDialog under its lock, and the callback that brings it to the line
 * count hands the collected pieces to deliverResult.
 */
package bramevio.com.playservices;

import android.content.DialogInterface;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import bramevio.com.controllers.other.TranslateSourcesFragment;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.LoadListener;

/**
 * Holds every view and argument the button handlers need, since the handlers are attached only
 * after the dialog is shown.
 */
class DialogShowListener implements DialogInterface.OnShowListener
{
    /**
     * Owner of the shared pendingCount and of deliverResult; also the lock object for every count
     * update.
     */
    final TranslateDialog translateDialog;
    final AlertDialog dialog;
    final FragmentManager manager;
    final int containerId;
    final ProgressBar progressBar;
    final TextView statusText;
    final CheckBox cloudCheckbox;
    final Spinner sourceSpinner;
    final Spinner targetSpinner;
    /**
     * Body to translate; it is split on newlines so each line is translated on its own.
     */
    final Spannable text;
    final String header;
    /**
     * Receives the three-part result after translation, or onStart when the model download fails
     * or is cancelled.
     */
    final LoadListener<String[]> listener;

    /**
     * Only stores references; nothing is read until a button is clicked.
     */
    DialogShowListener(TranslateDialog translateDialog, AlertDialog dialog, FragmentManager manager, int containerId, ProgressBar progressBar, TextView statusText, CheckBox cloudCheckbox, Spinner sourceSpinner, Spinner targetSpinner, Spannable text, String header, LoadListener<String[]> listener)
    {
        this.translateDialog = translateDialog;
        this.dialog = dialog;
        this.manager = manager;
        this.containerId = containerId;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.cloudCheckbox = cloudCheckbox;
        this.sourceSpinner = sourceSpinner;
        this.targetSpinner = targetSpinner;
        this.text = text;
        this.header = header;
        this.listener = listener;
    }

    /**
     * Button listeners are set here rather than through the builder because AlertDialog closes
     * itself after a builder-set button click, and getButton returns null before the dialog
     * exists; attaching listeners directly lets OK keep the dialog open during translation.
     */
    @Override
    public void onShow(DialogInterface dialogInterface)
    {
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });

        final Button localeButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        localeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Dismisses first, then pushes the sources screen onto the back stack under the
                // name translate.
                dialog.dismiss();

                // The fragment goes into the view with containerId. Committing with
                // state loss avoids an exception if state has already been saved.
                manager.beginTransaction().addToBackStack("translate").add(containerId, TranslateSourcesFragment.newInstance(), "").commitAllowingStateLoss();
            }
        });

        final Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Shows the progress views, then disables the spinners, checkbox, OK and sources
                // buttons and back or outside cancellation so the languages cannot change and a
                // second run cannot start; Cancel stays enabled.
                progressBar.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);

                sourceSpinner.setEnabled(false);
                targetSpinner.setEnabled(false);
                cloudCheckbox.setEnabled(false);
                positiveButton.setEnabled(false);
                localeButton.setEnabled(false);
                dialog.setCancelable(false);

                // Translator setup runs off the main thread; the Task listeners below are added
                // without an executor, so by the Tasks API default they run on the main thread.
                AppUtils.runInBackground(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Reads the static languages at click time, so whatever the spinners last
                        // reported is used.
                        com.google.firebase.ml.naturallanguage.translate.FirebaseTranslatorOptions translatorOptions = new com.google.firebase.ml.naturallanguage.translate.FirebaseTranslatorOptions.Builder().setSourceLanguage(TranslateDialog.sourceLanguage).setTargetLanguage(TranslateDialog.targetLanguage).build();

                        final com.google.firebase.ml.naturallanguage.translate.FirebaseTranslator translator = com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage.getInstance().getTranslator(translatorOptions);
                        com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions.Builder builder = new com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions.Builder();
                        // A ticked checkbox restricts the model download to Wi-Fi; unticked allows
                        // any network.
                        if (cloudCheckbox.isChecked())
                        {
                            builder.requireWifi();
                        }

                        // Translation starts only after the model for this language pair is
                        // present; if it is already downloaded, no download happens.
                        translator.downloadModelIfNeeded(builder.build()).addOnSuccessListener(new OnSuccessListener<Void>()
                        {
                            @Override
                            public void onSuccess(Void unused)
                            {
                                // String.split drops trailing empty strings, so "Hello\n\nWorld"
                                // gives three lines but "Hello\n" gives one.
                                String[] lines = text.toString().split ("\n");

                                // Indexed like lines so output order matches input whichever
                                // translation finishes first; a failed line leaves null here,
                                // which deliverResult skips.
                                final String[] translatedLines = new String[lines.length];
                                // A one-element array lets the anonymous callback replace the
                                // header; if its translation fails, the original header is
                                // delivered.
                                final String[] headerArray = new String[]{header};

                                // Starts at -1 so the header plus one completion per line ends at lines.length
                                translateDialog.pendingCount = -1;

                                // Worked count for "Hello\n\nWorld": lines.length is 3, the empty
                                // line moves pendingCount from -1 to 0 straight away, and the
                                // header and two real lines add three more, so only the last of
                                // those callbacks reaches 3 and delivers.
                                translator.translate(header).addOnSuccessListener(new OnSuccessListener<String>()
                                {
                                    @Override
                                    public void onSuccess(String s)
                                    {
                                        headerArray[0] = s;

                                        // Increment and comparison happen together under the lock
                                        // so only one callback sees the final value and delivers.
                                        synchronized (translateDialog)
                                        {
                                            translateDialog.pendingCount++;

                                            if (translateDialog.pendingCount == lines.length)
                                            {
                                                translateDialog.deliverResult(headerArray[0], translatedLines, dialog, listener);
                                            }
                                        }
                                    }
                                }).addOnFailureListener(new OnFailureListener()
                                {
                                    @Override
                                    public void onFailure(@NonNull Exception e)
                                    {
                                        // A failed header still counts toward completion, and the
                                        // untranslated header is kept.
                                        synchronized (translateDialog)
                                        {
                                            translateDialog.pendingCount++;

                                            if (translateDialog.pendingCount == lines.length)
                                            {
                                                translateDialog.deliverResult(headerArray[0], translatedLines, dialog, listener);
                                            }
                                        }
                                    }
                                });

                                for (int i = 0; i < lines.length; i++)
                                {
                                    // Copied to a final local so each callback writes to its own
                                    // slot.
                                    final int finalI = i;

                                    String line = lines[i];

                                    // Empty lines are kept as they are without calling the
                                    // translator, but still counted so the total can reach
                                    // lines.length.
                                    if(line.equals(""))
                                    {
                                        translatedLines[i] = line;

                                        synchronized (translateDialog)
                                        {
                                            translateDialog.pendingCount++;

                                            if (translateDialog.pendingCount == lines.length)
                                            {
                                                translateDialog.deliverResult(headerArray[0], translatedLines, dialog, listener);
                                            }
                                        }
                                    }
                                    else
                                    {
                                        translator.translate(line).addOnSuccessListener(new OnSuccessListener<String>()
                                        {
                                            @Override
                                            public void onSuccess(String s)
                                            {
                                                translatedLines[finalI] = s;

                                                synchronized (translateDialog)
                                                {
                                                    translateDialog.pendingCount++;

                                                    if (translateDialog.pendingCount == lines.length)
                                                    {
                                                        translateDialog.deliverResult(headerArray[0], translatedLines, dialog, listener);
                                                    }
                                                }
                                            }
                                        }).addOnFailureListener(new OnFailureListener()
                                        {
                                            @Override
                                            public void onFailure(@NonNull Exception e)
                                            {
                                                // A failed line still counts so delivery is not held
                                                // up; its slot stays null and the line is left out
                                                // of the output.
                                                synchronized (translateDialog)
                                                {
                                                    translateDialog.pendingCount++;

                                                    if (translateDialog.pendingCount == lines.length)
                                                    {
                                                        translateDialog.deliverResult(headerArray[0], translatedLines, dialog, listener);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        })
                                .addOnFailureListener(new OnFailureListener()
                                {
                                    @Override
                                    public void onFailure(@NonNull Exception e)
                                    {
                                        // A failed download dismisses the dialog and reports
                                        // through the listener's onStart instead of onResult; no
                                        // translation is attempted.
                                        dialog.dismiss();

                                        listener.onStart();
                                    }
                                })
                                .addOnCanceledListener(new OnCanceledListener()
                                {
                                    @Override
                                    public void onCanceled()
                                    {
                                        // Same handling as a failed download.
                                        dialog.dismiss();

                                        listener.onStart();
                                    }
                                });
                    }
                });
            }
        });
    }
}
