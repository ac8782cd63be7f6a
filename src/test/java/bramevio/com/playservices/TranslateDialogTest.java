/*
 * Opens TranslateDialog on a bare AppCompatActivity and picks the source and target languages by
 * the code that ends each spinner entry. It then presses the positive button and polls until the
 * LoadListener receives its result: the translated header, the translated body with a notice
 * appended, and the target code. A second dialog, shown with a null listener, has its neutral
 * button place a list fragment in android.R.id.content that shows the languages used in the run.
 */
package bramevio.com.playservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.SpannableString;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bramevio.com.R;
import bramevio.com.utils.LoadListener;

@RunWith(RobolectricTestRunner.class)
public class TranslateDialogTest {

    @Test
    public void translatesHeaderAndLinesToThePickedLanguage() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element holder lets the anonymous listener hand its array back to the test.
        final String[][] result = new String[1][];
        TranslateDialog.create().show(activity, activity.getSupportFragmentManager(), android.R.id.content, "Header",
                new SpannableString("line one\n\nline two"), new LoadListener<String[]>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(String[] strings) {
                        result[0] = strings;
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog belongs to a fragment and is not otherwise referenced, so the latest shown
        // dialog is taken.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        pick(dialog.findViewById(R.id.dialog_fragment_translate_spinner_from), "(en)");
        pick(dialog.findViewById(R.id.dialog_fragment_translate_spinner_to), "(de)");

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Polls up to 250 rounds of 20 ms, idling the main looper after each sleep so that the
        // result posted to the main thread is delivered.
        for (int i = 0; i < 250 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(result[0]);
        assertEquals("[de] Header", result[0][0]);
        // The actual text is used as the failure message. Each non-empty line gets the "[de] "
        // prefix, while the blank line between them is kept.
        assertTrue(result[0][1], result[0][1].startsWith("[de] line one\n\n[de] line two\nTHIS SERVICE MAY CONTAIN TRANSLATIONS"));
        assertEquals("de", result[0][2]);
        // Confirming also dismisses the dialog.
        assertFalse(dialog.isShowing());

        // "Sources" opens the list of the languages downloaded for that run.
        TranslateDialog.create().show(activity, activity.getSupportFragmentManager(), android.R.id.content, "Header",
                new SpannableString("x"), null);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sources list is the root view of the fragment placed into android.R.id.content.
        ListView sources = (ListView) activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        // The two entries follow the order of the run: the source language first, then the target.
        assertEquals(2, sources.getCount());
        assertTrue(sources.getItemAtPosition(0) + "", ((String) sources.getItemAtPosition(0)).endsWith("(en)"));
        assertTrue(sources.getItemAtPosition(1) + "", ((String) sources.getItemAtPosition(1)).endsWith("(de)"));
    }

    /**
     * Selects the last entry whose text ends with code and leaves the selection unchanged when
     * none match; the looper is idled so that selection listeners run.
     */
    private static void pick(Spinner spinner, String code) {
        for (int i = 0; i < spinner.getCount(); i++)
            if (((String) spinner.getItemAtPosition(i)).endsWith(code))
                spinner.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
