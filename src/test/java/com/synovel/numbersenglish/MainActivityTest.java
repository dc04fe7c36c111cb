/*
 * Starts the launcher under Robolectric, clicks each of its four buttons and checks the intent
 * fired: the converter for one, the quiz with the level name in "type" for the others. The
 * converter and quiz tests start their activities from the intent clickOnLauncher returns.
 */
package com.synovel.numbersenglish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import numbers.english.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Clicks one of the launcher's buttons and returns the intent that it sends.
     */
    static Intent clickOnLauncher(int buttonId) {
        // A fresh launcher for each click, so no intent from an earlier click is read.
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        launcher.findViewById(buttonId).performClick();
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenTheConverterAndTheQuizAtEachLevel() {
        assertEquals(NumberToWordActivity.class.getName(), clickOnLauncher(R.id.btn_number_to_word).getComponent().getClassName());
        int[] buttons = {R.id.btn_easy, R.id.btn_medium, R.id.btn_hard};
        String[] levels = {"Easy", "Medium", "Hard"};
        for (int i = 0; i < buttons.length; i++) {
            Intent intent = clickOnLauncher(buttons[i]);
            assertEquals(QuizActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(levels[i], intent.getStringExtra("type"));
        }
    }
}
