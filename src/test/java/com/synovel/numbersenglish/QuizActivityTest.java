/*
 * Runs the quiz at each level under Robolectric, starting it from the launcher's intent and moving
 * time on the main looper with advance, so the countdown and delayed steps run without real
 * waiting. The tests read the quiz's fields (correctValue, answerPosition, options, score,
 * questionCount, type) next to its views. They check the question display, the 20-second countdown
 * with shrinking points, scoring of right and wrong taps, the wrong-answer dialog, both ways the
 * quiz ends, each level's number range, option rules and closing by back or home.
 */
package com.synovel.numbersenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synovel.numbersenglish.utils.NumberWords;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import numbers.english.R;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    private static ActivityController<QuizActivity> startQuiz(int levelButtonId) {
        return Robolectric.buildActivity(QuizActivity.class, MainActivityTest.clickOnLauncher(levelButtonId)).setup();
    }

    private static QuizActivity openQuiz(int levelButtonId) {
        return startQuiz(levelButtonId).get();
    }

    private static void advance(long millis) {
        // idleFor runs, in order, every task on the main looper that falls due within the span,
        // timer ticks included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(QuizActivity quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    /**
     * Taps the option that shows the number, or with correct false the first one that does not.
     */
    private static void tapOption(QuizActivity quiz, boolean correct) {
        for (TextView option : quiz.options) {
            // Options show plain digits, so each is compared with the answer's int form; if
            // nothing matches, nothing is tapped.
            if (option.getText().toString().equals(String.valueOf((int) quiz.correctValue)) == correct) {
                option.performClick();
                return;
            }
        }
    }

    private static void assertScoreScreen(QuizActivity quiz, int score, int correct, int total) {
        Intent intent = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), intent.getComponent().getClassName());
        // The -1 default tells a missing extra apart from a real zero.
        assertEquals(score, intent.getIntExtra("score", -1));
        assertEquals(correct, intent.getIntExtra("true_ques", -1));
        assertEquals(total, intent.getIntExtra("total_ques", -1));
    }

    @Test
    public void questionShowsTheNumberInWordsAndOneOptionWithItsDigits() {
        QuizActivity quiz = openQuiz(R.id.btn_hard);
        int number = (int) quiz.correctValue;
        assertEquals(NumberWords.convertToWords(number), text(quiz, R.id.txt_numberX));
        int[] options = {R.id.txt_option_a, R.id.txt_option_b, R.id.txt_option_c, R.id.txt_option_d};
        for (int i = 0; i < options.length; i++) {
            // Only the option at answerPosition, counted from 1 for a to 4 for d, may show the
            // answer's digits; the other three must differ.
            assertEquals(i + 1 == quiz.answerPosition, text(quiz, options[i]).equals(String.valueOf(number)));
        }
        // A new question starts at 20 s with the bar at 20, worth 500 points.
        assertEquals("20", text(quiz, R.id.txt_time));
        assertEquals(20, ((ProgressBar) quiz.findViewById(R.id.time_progress_bar)).getProgress());
        assertEquals("+500", text(quiz, R.id.txt_plus_score));
    }

    @Test
    public void timeCountsDownAndPointsShrinkAsItRunsOut() {
        QuizActivity quiz = openQuiz(R.id.btn_easy);
        // Points shown at 20 s left, then after each further second down to 1 s.
        String[] points = {"500", "500", "500", "500", "500", "500", "450", "450", "450", "350", "350",
                "200", "200", "100", "100", "100", "100", "100", "100", "100"};
        // From the table: 500 from 20 s to 15 s, 450 from 14 to 12, 350 at 11 and 10, 200 at 9 and
        // 8, then 100 down to 1.
        for (int i = 0; i < points.length; i++) {
            assertEquals(String.valueOf(20 - i), text(quiz, R.id.txt_time));
            assertEquals(20 - i, ((ProgressBar) quiz.findViewById(R.id.time_progress_bar)).getProgress());
            assertEquals("+" + points[i], text(quiz, R.id.txt_plus_score));
            advance(1000);
        }
    }

    @Test
    public void pausedQuizKeepsTheTimeBarsScale() {
        ActivityController<QuizActivity> controller = startQuiz(R.id.btn_easy);
        ProgressBar bar = controller.get().findViewById(R.id.time_progress_bar);
        // Eight seconds pass, leaving 12; pause and resume must keep the bar's maximum at 20
        // rather than rescaling it.
        advance(8000);
        controller.pause().resume();
        assertEquals(20, bar.getMax());
        assertEquals(12, bar.getProgress());
    }

    @Test
    public void rightAnswerScoresAndAsksANewQuestion() {
        QuizActivity quiz = openQuiz(R.id.btn_medium);
        // After 6 s, 14 s remain, worth 450 by the countdown table, so one right tap scores 450.
        advance(6000);
        tapOption(quiz, true);
        assertEquals("450", text(quiz, R.id.txt_score));
        // Options stay disabled for the 500 ms before the next question.
        assertFalse(quiz.findViewById(R.id.txt_option_a).isEnabled());
        advance(500);
        assertEquals(2, quiz.questionCount);
        assertEquals("20", text(quiz, R.id.txt_time));
        // The progress bar counts answered questions, while questionCount is already on the next
        // one.
        assertEquals(1, ((ProgressBar) quiz.findViewById(R.id.progress_bar)).getProgress());
        assertTrue(quiz.findViewById(R.id.txt_option_a).isEnabled());
    }

    @Test
    public void wrongAnswerTakesPointsAndShowsTheDialog() {
        QuizActivity quiz = openQuiz(R.id.btn_easy);
        // A right tap at full time first brings the score to 500.
        tapOption(quiz, true);
        advance(500);
        tapOption(quiz, false);
        // 500 minus 250: a wrong tap costs 250 points.
        assertEquals("250", text(quiz, R.id.txt_score));
        advance(500);
        // The dialog appears only after a further 500 ms.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Wrong answer", ((TextView) dialog.findViewById(R.id.prompt_heading)).getText().toString());
        assertEquals("Next", ((TextView) dialog.findViewById(R.id.prompt_button)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        // The timer stopped: waiting past its end opens no score screen.
        advance(30000);
        assertNull(shadowOf(quiz).getNextStartedActivity());

        // Next closes the dialog, moves on to question 3, enables the options again and restarts
        // the clock.
        dialog.findViewById(R.id.prompt_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, quiz.questionCount);
        assertTrue(quiz.findViewById(R.id.txt_option_a).isEnabled());
        advance(2000);
        assertEquals("19", text(quiz, R.id.txt_time));
    }

    @Test
    public void scoreBelowZeroKeepsTheLastShownScore() {
        QuizActivity quiz = openQuiz(R.id.btn_easy);
        tapOption(quiz, false);
        // A first wrong tap takes the score field to -250, but the shown score stays at the last
        // value, 0.
        assertEquals(-250, quiz.score);
        assertEquals("0", text(quiz, R.id.txt_score));
    }

    @Test
    public void quizEndsWhenTimeRunsOut() {
        QuizActivity quiz = openQuiz(R.id.btn_easy);
        tapOption(quiz, true);
        // First answer at full time gives 500; after 500 ms the second question starts, and 21 s
        // with no tap runs out its clock, so the result is 500 points, 1 right, 2 shown.
        advance(500);
        advance(21000);
        assertScoreScreen(quiz, 500, 1, 2);
    }

    @Test
    public void quizEndsAfterTwentyCorrectAnswers() {
        QuizActivity quiz = openQuiz(R.id.btn_hard);
        // Twenty right taps at full time make 20 × 500 = 10000; the check before each tap proves
        // the quiz has not ended early.
        for (int i = 0; i < 20; i++) {
            assertNull(shadowOf(quiz).getNextStartedActivity());
            tapOption(quiz, true);
            advance(500);
        }
        assertScoreScreen(quiz, 10000, 20, 20);
    }

    @Test
    public void eachLevelAsksNumbersInItsRangeWithNoNegativeOption() {
        int[] buttons = {R.id.btn_easy, R.id.btn_medium, R.id.btn_hard};
        // Expected ranges per level: Easy 1 to 10, Medium 21 to 30, Hard 10 to 1009.
        int[][] ranges = {{1, 10}, {21, 30}, {10, 1009}};
        for (int level = 0; level < buttons.length; level++) {
            QuizActivity quiz = openQuiz(buttons[level]);
            // Nineteen answers keep the quiz open, since it ends at the twentieth right one.
            for (int question = 0; question < 19; question++) {
                int number = (int) quiz.correctValue;
                assertTrue(number >= ranges[level][0] && number <= ranges[level][1]);
                for (TextView option : quiz.options) {
                    assertTrue(Integer.parseInt(option.getText().toString()) >= 0);
                }
                tapOption(quiz, true);
                advance(500);
            }
        }
        // An intent with no "type" extra falls back to Easy.
        QuizActivity noType = Robolectric.buildActivity(QuizActivity.class, new Intent()).setup().get();
        assertEquals("Easy", noType.type);
    }

    @Test
    public void negativeWrongAnswersAreReplacedByOtherLevelValues() {
        QuizActivity quiz = openQuiz(R.id.btn_easy);
        // Wrong options are drawn at random, so each case is recomputed 50 times.
        for (int i = 0; i < 50; i++) {
            quiz.correctValue = 5;
            quiz.computeOptions();
            // For 5 the upper option is exactly 15, while the two lower ones must be other Easy
            // values, distinct from 5 and from each other.
            assertEquals(15, (int) quiz.upperValue);
            assertTrue(quiz.lowerValue >= 1 && quiz.lowerValue <= 10 && quiz.lowerValue != 5);
            assertTrue(quiz.lowestValue >= 1 && quiz.lowestValue <= 10 && quiz.lowestValue != 5);
            assertNotEquals(quiz.lowerValue, quiz.lowestValue, 0);

            quiz.correctValue = 9;
            quiz.computeOptions();
            // For 9 the lowest option is expected to be 1 and the lower one another Easy value
            // from 2 to 10.
            assertEquals(1, (int) quiz.lowestValue);
            assertTrue(quiz.lowerValue >= 2 && quiz.lowerValue <= 10 && quiz.lowerValue != 9);
        }
    }

    @Test
    public void backAndHomeCloseTheQuizAndStopItsTimer() {
        QuizActivity quiz = openQuiz(R.id.btn_easy);
        // Back finishes the quiz; waiting 30 s after it proves the timer no longer opens the score
        // screen.
        quiz.onBackPressed();
        assertTrue(quiz.isFinishing());
        advance(30000);
        assertNull(shadowOf(quiz).getNextStartedActivity());

        QuizActivity other = openQuiz(R.id.btn_easy);
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertTrue(other.isFinishing());
    }
}
