/*
 * Builds and shows the translate dialog and manages downloaded translation models. show puts every
 * translator language that matches an available device locale into two spinners, preselects the
 * app's current language as source and the last chosen target, and hands the views to
 * DialogShowListener, which runs the translation and calls back into deliverResult. The chosen
 * languages live in static fields written by the spinner listeners and read at translation time,
 * so every instance shares them. loadLanguages and deleteDownloadedLanguage list and remove
 * downloaded models, reporting through a LoadListener.
 */
package bramevio.com.playservices;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import bramevio.com.R;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.LoadListener;
import bramevio.com.utils.ThemedAlertDialog;

/**
 * Instances carry only the completion counter; create gives each dialog its own, while the
 * language choice stays static and shared.
 */
public class TranslateDialog
{
    /**
     * Counts finished header and line translations; DialogShowListener resets it to -1 for each
     * run and changes it only while holding this object's lock.
     */
    int pendingCount = 0;

    /**
     * Entry for a downloaded model: display text plus the numeric language constant used to
     * rebuild the model for deletion.
     */
    public static class LanguageItem
    {
        public String displayName;
        public int languageCode;
    }

    public static TranslateDialog create()
    {
        return new TranslateDialog();
    }

    /**
     * The context builds the views; manager and containerId are used only if the sources screen is
     * opened; header and spannable are what gets translated, and listener receives the result.
     */
    public void show(Context context, final FragmentManager manager, final int containerId, final String header, final Spannable spannable, final LoadListener<String[]> listener)
    {
        final AlertDialog dialog;

        // Keyed by lowercased language code; locales sharing a language overwrite one another, and
        // only the display language, which they share, is read later.
        HashMap<String, Locale> supportedLocaleMap = new HashMap<>();

        Locale[] locales = Locale.getAvailableLocales();
        for (Locale locale : locales)
        {
            supportedLocaleMap.put(locale.getLanguage().toLowerCase(Locale.US), locale);
        }

        ThemedAlertDialog.ThemedAlertBuilder builder = new ThemedAlertDialog.ThemedAlertBuilder(context);

        View layout;
        if(AppUtils.isDarkTheme())
        {
            layout = LayoutInflater.from(context).inflate(R.layout.dialog_fragment_translate_dark, null, false);
        }
        else
        {
            layout = LayoutInflater.from(context).inflate(R.layout.dialog_fragment_translate, null, false);
        }

        // Every language the translator supports, as numeric constants.
        Set<Integer> languages = com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateLanguage.getAllLanguages();

        HashMap<String, Integer> languageMap = new HashMap<>();

        int sourcePosition = -1;
        int targetPosition = -1;

        final ArrayList<String> languageDisplayNames = new ArrayList<>();
        final ArrayList<Integer> languageCodes = new ArrayList<>();

        // Counts only languages added to the lists, so it always equals the spinner index of the
        // next entry.
        int j = 0;
        String languageCode = AppUtils.getCurrentLanguageCode();

        String lastSelected = null;

        // Numeric target stored by the previous run; only a positive value is looked up, so the
        // default 0 leaves no preselected target.
        int lastTarget = AppUtils.getIntPreference("lastSelectedToTranslate", 0);

        if(lastTarget > 0)
        {
            lastSelected = com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateLanguage.languageCodeForLanguage(lastTarget);
        }

        for (int language : languages)
        {
            String key = com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateLanguage.languageCodeForLanguage(language);
            languageMap.put(key, language);

            // Languages with no matching device locale are left out of both spinners.
            if(supportedLocaleMap.containsKey(key))
            {
                if (languageCode.equalsIgnoreCase(key))
                {
                    sourcePosition = j;
                }

                if (lastSelected != null && lastSelected.equalsIgnoreCase(key))
                {
                    targetPosition = j;
                }

                Locale locale = supportedLocaleMap.get(key);

                // For example, a German locale on an English device gives "German (de)".
                languageDisplayNames.add(AppUtils.capitalizeFirst(locale.getDisplayLanguage()) + " (" + key + ")");
                // Kept parallel to languageDisplayNames so a spinner position maps straight to a
                // language constant.
                languageCodes.add(language);

                j++;
            }
        }

        Spinner fromCombo = layout.findViewById(R.id.dialog_fragment_translate_spinner_from);
        // In dark theme both the closed spinner and its dropdown rows get light text; otherwise
        // the default colours stay.
        fromCombo.setAdapter(new ArrayAdapter<String>(layout.getContext(), android.R.layout.simple_spinner_dropdown_item, languageDisplayNames)
        {
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
            {
                View view = super.getDropDownView(position, convertView, parent);

                if(AppUtils.isDarkTheme())
                {
                    ((TextView) view.findViewById(android.R.id.text1)).setTextColor(AppConstants.ThemeColors.smoothWhiteColor);
                }

                return view;
            }

            @Override
            @NonNull
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
            {
                View view = super.getView(position, convertView, parent);

                if(AppUtils.isDarkTheme())
                {
                    ((TextView) view.findViewById(android.R.id.text1)).setTextColor(AppConstants.ThemeColors.smoothWhiteColor);
                }

                return view;
            }
        });

        fromCombo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
            {
                // Writes the static field that DialogShowListener reads when OK is pressed.
                sourceLanguage = languageCodes.get(position);
            }

            public void onNothingSelected(AdapterView<?> adapterView)
            {
            }
        });

        // If the app language is not in the list, the spinner keeps its default first entry.
        if(sourcePosition != -1)
        {
            fromCombo.setSelection(sourcePosition);
        }

        Spinner toCombo = layout.findViewById(R.id.dialog_fragment_translate_spinner_to);
        // Same adapter and theming as the source spinner.
        toCombo.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, languageDisplayNames)
        {
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
            {
                View view = super.getDropDownView(position, convertView, parent);

                if(AppUtils.isDarkTheme())
                {
                    ((TextView) view.findViewById(android.R.id.text1)).setTextColor(AppConstants.ThemeColors.smoothWhiteColor);
                }

                return view;
            }

            @Override
            @NonNull
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
            {
                View view = super.getView(position, convertView, parent);

                if(AppUtils.isDarkTheme())
                {
                    ((TextView) view.findViewById(android.R.id.text1)).setTextColor(AppConstants.ThemeColors.smoothWhiteColor);
                }

                return view;
            }
        });

        toCombo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
            {
                targetLanguage = languageCodes.get(position);

                // Each target selection is saved so the next dialog preselects it.
                AppUtils.putIntPreference("lastSelectedToTranslate", targetLanguage);
            }

            public void onNothingSelected(AdapterView<?> adapterView)
            {
            }
        });

        if(targetPosition != -1)
        {
            toCombo.setSelection(targetPosition);
        }

        final CheckBox cloudCheckbox = layout.findViewById(R.id.dialog_fragment_translate_checkbox_wifi);

        final ProgressBar progressBar = layout.findViewById(R.id.dialog_fragment_translate_progress_bar);
        final TextView statusText = layout.findViewById(R.id.dialog_fragment_translate_please_wait);

        if(AppUtils.isDarkTheme())
        {
            // Tints the spinner backgrounds to match the light text in dark theme.
            toCombo.getBackground().setColorFilter(AppConstants.ThemeColors.smoothWhiteColor, PorterDuff.Mode.SRC_ATOP);
            fromCombo.getBackground().setColorFilter(AppConstants.ThemeColors.smoothWhiteColor, PorterDuff.Mode.SRC_ATOP);
        }

        builder.setView(layout);

        // Null listeners here; the real ones are attached in DialogShowListener once the dialog
        // shows.
        builder.setNeutralButton(R.string.sources, null);
        builder.setPositiveButton(R.string.ok, null);
        builder.setNegativeButton(R.string.cancel, null);

        dialog = builder.create();

        // The listener receives this instance, which gives its callbacks the shared counter and
        // deliverResult.
        dialog.setOnShowListener(new DialogShowListener(this, dialog, manager, containerId, progressBar, statusText, cloudCheckbox, fromCombo, toCombo, spannable, header, listener));

        dialog.show();
    }

    /**
     * Joins the lines, appends a fixed attribution notice, dismisses the dialog on the main thread
     * and passes the listener three strings: the header, the full text and the target language
     * code. The listener call itself is not posted, so it runs on the caller's thread.
     */
    final void deliverResult(String header, String[] lines, final AlertDialog dialog, LoadListener<String[]> listener)
    {
        StringBuilder fullTextBuilder = new StringBuilder();

        for (int k = 0; k < lines.length; k++)
        {
            // Null means that line's translation failed; the line is omitted rather than printed,
            // and each kept line ends with a newline.
            if(lines[k] != null)
            {
                fullTextBuilder.append(lines[k]).append("\n");
            }
        }

        fullTextBuilder.append("THIS SERVICE MAY CONTAIN TRANSLATIONS POWERED BY GOOGLE. GOOGLE DISCLAIMS ALL WARRANTIES RELATED TO THE TRANSLATIONS, EXPRESS OR IMPLIED, INCLUDING ANY WARRANTIES OF ACCURACY, RELIABILITY, AND ANY IMPLIED WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE AND NONINFRINGEMENT.");

        AppUtils.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                dialog.dismiss();
            }
        });

        // The target code comes from the static field at delivery time, not from the translator
        // that was used.
        listener.onResult(new String[]{header, fullTextBuilder.toString(), com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateLanguage.languageCodeForLanguage(targetLanguage)});
    }

    /**
     * Shared across all instances; 0 until a spinner reports a selection.
     */
    static int sourceLanguage, targetLanguage;

    /**
     * Asks the model manager for downloaded translation models and reports one LanguageItem per
     * model; the listener is called from the success callback.
     */
    public void loadLanguages(final LoadListener<ArrayList<LanguageItem>> listener)
    {
        com.google.firebase.ml.common.modeldownload.FirebaseModelManager.getInstance().getDownloadedModels(com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateRemoteModel.class).addOnSuccessListener(new OnSuccessListener<Set<com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateRemoteModel>>()
        {
            @Override
            public void onSuccess(Set<com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateRemoteModel> translateRemoteModels)
            {
                // Same lowercase language map as in show.
                HashMap<String, Locale> supportedLocaleMap = new HashMap<>();

                Locale[] locales = Locale.getAvailableLocales();
                for (Locale locale : locales)
                {
                    supportedLocaleMap.put(locale.getLanguage().toLowerCase(Locale.US), locale);
                }

                ArrayList<LanguageItem> items = new ArrayList<>();

                for(com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateRemoteModel translateRemoteModel: translateRemoteModels)
                {
                    String lang = translateRemoteModel.getLanguageCode();

                    LanguageItem languageItem = new LanguageItem();
                    languageItem.languageCode = translateRemoteModel.getLanguage();
                    if(supportedLocaleMap.containsKey(lang))
                    {
                        Locale locale = supportedLocaleMap.get(lang);

                        languageItem.displayName = AppUtils.capitalizeFirst(locale.getDisplayLanguage()) + " (" + lang + ")";
                    }
                    else
                    {
                        // Without a matching locale, the raw language code is shown.
                        languageItem.displayName = lang;
                    }

                    items.add(languageItem);
                }

                listener.onResult(items);
            }
        });
    }

    /**
     * Rebuilds the remote model from the item's numeric language and deletes it; success reports
     * true through onResult, and failure reports through onStart.
     */
    public void deleteDownloadedLanguage(LanguageItem languageItem, final LoadListener<Boolean> listener)
    {
        com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateRemoteModel model = new com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateRemoteModel.Builder(languageItem.languageCode).build();

        com.google.firebase.ml.common.modeldownload.FirebaseModelManager.getInstance().deleteDownloadedModel(model).addOnSuccessListener(new OnSuccessListener<Void>()
        {
            @Override
            public void onSuccess(Void unused)
            {
                listener.onResult(true);
            }
        }).addOnFailureListener(new OnFailureListener()
        {
            @Override
            public void onFailure(@NonNull Exception e)
            {
                listener.onStart();
            }
        });
    }
}
