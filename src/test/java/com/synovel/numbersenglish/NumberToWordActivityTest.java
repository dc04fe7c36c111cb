/*
 * Drives the converter through its keypad and result buttons under Robolectric, each test starting
 * it from the launcher's own intent. press turns characters into keypad clicks, result reads the
 * words field, and assertResultShown checks that the five result views appear or vanish together.
 * The tests cover conversion as digits are typed and deleted, the format error, speech, copy,
 * share, zoom and the home arrow.
 */
package com.synovel.numbersenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import numbers.english.R;

@RunWith(RobolectricTestRunner.class)
public class NumberToWordActivityTest {

    /**
     * The words field and four result buttons, expected to show and hide as one group.
     */
    private static final int[] RESULT_VIEWS = {R.id.res_txt, R.id.but_listen_output, R.id.but_zoom, R.id.but_copy, R.id.but_share};

    private static ActivityController<NumberToWordActivity> startConverter() {
        // Starting from the launcher's click gives the activity the same intent a user's tap
        // would.
        return Robolectric.buildActivity(NumberToWordActivity.class, MainActivityTest.clickOnLauncher(R.id.btn_number_to_word)).setup();
    }

    private static NumberToWordActivity openConverter() {
        return startConverter().get();
    }

    /**
     * Presses the keypad's buttons: digits, "." for the point and "<" for correct.
     */
    private static void press(NumberToWordActivity activity, String keys) {
        for (char key : keys.toCharArray()) {
            // getIdentifier gives 0 for a name with no id, so only digits, '.' and '<' are usable
            // keys; '7' finds R.id.button7.
            int id = key == '.' ? R.id.buttonpoint : key == '<' ? R.id.buttoncorrect
                    : activity.getResources().getIdentifier("button" + key, "id", activity.getPackageName());
            activity.findViewById(id).performClick();
        }
    }

    private static String result(NumberToWordActivity activity) {
        return ((EditText) activity.findViewById(R.id.res_txt)).getText().toString();
    }

    private static void assertResultShown(NumberToWordActivity activity, boolean shown) {
        for (int id : RESULT_VIEWS) {
            // Hidden means GONE, not INVISIBLE.
            assertEquals(shown ? View.VISIBLE : View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void keypadConvertsTheWholeInput() {
        NumberToWordActivity activity = openConverter();
        // Ten digits, under 2147483647, converted as the groups 1 | 234 | 567 | 890.
        press(activity, "1234567890");
        assertEquals("one billion two hundred thirty-four million five hundred sixty-seven thousand eight hundred ninety", result(activity));
        assertResultShown(activity, true);
        // Eight deletions leave "12", so the result follows the input on every key.
        press(activity, "<<<<<<<<");
        assertEquals("twelve", result(activity));
        // Emptying the input hides the result and sets no error: empty input is not a format
        // error.
        press(activity, "<<");
        assertEquals("", ((EditText) activity.findViewById(R.id.edt_from)).getText().toString());
        assertResultShown(activity, false);
        assertNull(((EditText) activity.findViewById(R.id.edt_from)).getError());
    }

    @Test
    public void inputThatIsNoWholeIntShowsTheFormatError() {
        NumberToWordActivity activity = openConverter();
        EditText input = activity.findViewById(R.id.edt_from);
        // A lone point, a fraction and 3000000000 (above 2147483647) all fail as an int; each
        // round deletes as many characters as it typed, so the next starts from empty input.
        for (String keys : new String[]{".", "1.5", "3000000000"}) {
            press(activity, keys);
            assertEquals("Enter a whole number up to 2147483647", input.getError().toString());
            assertResultShown(activity, false);
            assertEquals("", result(activity));
            press(activity, "<".repeat(keys.length()));
        }
    }

    @Test
    public void listenSpeaksTheResultInTheStringsLanguageUntilTheScreenCloses() {
        ActivityController<NumberToWordActivity> controller = startConverter();
        NumberToWordActivity activity = controller.get();
        // Reports a successful engine start to the activity's own listener, after which the
        // language is expected to be plain "en".
        shadowOf(activity.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(new Locale("en"), shadowOf(activity.tts).getCurrentLanguage());
        press(activity, "21");
        activity.findViewById(R.id.but_listen_output).performClick();
        assertEquals("twenty-one", shadowOf(activity.tts).getLastSpokenText());
        // QUEUE_FLUSH cuts off any speech still playing instead of queueing behind it.
        assertEquals(TextToSpeech.QUEUE_FLUSH, shadowOf(activity.tts).getQueueMode());
        // Taking the screen through pause, stop and destroy must shut the engine down.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(activity.tts).isShutdown());
    }

    @Test
    public void copyPutsTheResultOnTheClipboardOrSaysThereIsNothing() {
        NumberToWordActivity activity = openConverter();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A known clip goes in first, so the test can tell that copying with no result leaves it
        // untouched.
        clipboard.setPrimaryClip(ClipData.newPlainText("old", "before"));
        activity.findViewById(R.id.but_copy).performClick();
        assertEquals("before", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Nothing to copy", toastText());

        // 105 becomes "one hundred five", with no "and".
        press(activity, "105");
        activity.findViewById(R.id.but_copy).performClick();
        assertEquals("one hundred five", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", toastText());
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void shareSendsTheResultThroughAChooser() {
        NumberToWordActivity activity = openConverter();
        press(activity, "40");
        activity.findViewById(R.id.but_share).performClick();
        // The share button starts a chooser, and the ACTION_SEND intent rides inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("forty", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void zoomShowsTheResultLarge() {
        NumberToWordActivity activity = openConverter();
        press(activity, "13");
        activity.findViewById(R.id.but_zoom).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoomedText.class.getName(), intent.getComponent().getClassName());
        // The zoom intent is started for real, so its text can be read from the new screen.
        ZoomedText zoomed = Robolectric.buildActivity(ZoomedText.class, intent).setup().get();
        TextView text = (TextView) ((ViewGroup) zoomed.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("thirteen", text.getText().toString());
    }

    @Test
    public void homeArrowClosesTheScreen() {
        NumberToWordActivity activity = openConverter();
        // Sends the action bar's up arrow as a menu click.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
