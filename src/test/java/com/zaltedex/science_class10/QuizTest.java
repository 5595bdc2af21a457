/*
 * Drives lesson 1 through QuestionActivity, where row 0 is a page and rows 1 to 3 are questions,
 * then checks ResultActivity. Each screen is started at a given row with a running score, and the
 * score and row number travel on in the intent that the Next button starts. answerAndGoOn taps
 * options, advances the main looper clock and then presses Next, so delayed work has run before
 * Next is checked. The tests also check the sound flag stored in the voice table and the score
 * ResultActivity writes to the lesson table.
 */
package com.zaltedex.science_class10;

import static com.zaltedex.science_class10.Screens.chosen;
import static com.zaltedex.science_class10.Screens.next;
import static com.zaltedex.science_class10.Screens.queryInt;
import static com.zaltedex.science_class10.Screens.start;
import static com.zaltedex.science_class10.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** A lesson's pages and questions, and its result. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Starts lesson 1 at row number with the score gathered so far.
     */
    private static QuestionActivity question(int number, int score) {
        return start(QuestionActivity.class, "lessonid", 1, "catid", 1, "positioncat", 0, "position", 0,
                "qunumber", number, "score", score);
    }

    /**
     * Taps each option in the given order, then moves the main looper clock 400 ms ahead so that
     * anything the screen posted with a delay up to that has run before Next is expected to be
     * visible.
     */
    private static Intent answerAndGoOn(QuestionActivity screen, int... options) {
        for (int option : options) screen.findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, screen.nextButton.getVisibility());
        screen.nextButton.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void contentPageShowsItsTextWithNextAtOnce() {
        // On a page, Next is shown at once with no answer needed.
        QuestionActivity screen = question(0, 0);
        assertEquals("1.", text(screen, R.id.qunum));
        assertEquals("Balanced equations", text(screen, R.id.content_head));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.content_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.qu_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.nextButton.getVisibility());
    }

    @Test
    public void aPointOnlyWhenTheFirstTapIsRight() {
        QuestionActivity screen = question(1, 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qu_layout).getVisibility());
        assertEquals(View.GONE, screen.nextButton.getVisibility());
        // B is wrong and A is right, so the first tap misses and the score stays at 2 on row 2.
        Intent next = answerAndGoOn(screen, R.id.optb, R.id.opta);
        assertEquals(QuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("qunumber", 0));
        assertEquals(2, next.getIntExtra("score", -1));

        // A right first tap raises the score from 2 to 3.
        assertEquals(3, answerAndGoOn(question(1, 2), R.id.opta).getIntExtra("score", -1));
    }

    @Test
    public void wrongTapMarksOnlyThatOption() {
        QuestionActivity screen = question(2, 0);
        // A is the wrong option on row 2, so only it is disabled and the other options can still
        // be tapped.
        screen.optionAButton.performClick();
        assertFalse(screen.optionAButton.isEnabled());
        assertTrue(screen.optionBButton.isEnabled());
        assertEquals(View.GONE, screen.nextButton.getVisibility());
    }

    @Test
    public void lastRowLeadsToTheResult() {
        QuestionActivity screen = question(3, 1);
        // Row 3 has no third option, and Next is labelled for the result screen because this is
        // the last row.
        assertEquals(View.GONE, screen.optionCButton.getVisibility());
        assertEquals("Result", screen.nextButton.getText().toString());
        Intent result = answerAndGoOn(screen, R.id.opta);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // A right answer takes the score from 1 to 2, and that score is passed on to the result
        // screen.
        assertEquals(2, result.getIntExtra("score", -1));
    }

    @Test
    public void soundToggleIsStored() {
        question(0, 0).findViewById(R.id.voice).performClick();
        // The first tap turns the flag from its start value to 0 in row 1 of the voice table, and
        // a new screen reads that stored value back.
        assertEquals(0, queryInt("SELECT status FROM voice WHERE _id = 1"));
        QuestionActivity again = question(1, 0);
        assertEquals(0, again.soundStatus);
        again.findViewById(R.id.voice).performClick();
        assertEquals(1, queryInt("SELECT status FROM voice WHERE _id = 1"));
    }

    @Test
    public void backAsksBeforeQuitting() {
        QuestionActivity screen = question(1, 0);
        screen.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to quit this lesson?", shadowOf(dialog).getMessage().toString());
        assertFalse(screen.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button listener runs through a message posted to the main looper, so the
        // looper must be idled before the started intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, next(screen, LessonsActivity.class).getIntExtra("catid", 0));
    }

    @Test
    public void resultScoresStoresAndOffersTheNextLesson() {
        ResultActivity screen = start(ResultActivity.class, "lessonid", 1, "catid", 1, "score", 3, "qunumber", 4);
        // A score of 3 counts as 6 marks, which is all 6 of lesson 1's marks, so the screen shows
        // 100 padded with spaces.
        assertEquals(" 100 ", text(screen, R.id.percentView));
        assertEquals("Out of 6 marks you scored 6.", text(screen, R.id.detail));
        assertEquals(R.drawable.congrats, shadowOf(((ImageView) screen.findViewById(R.id.imgresult)).getDrawable()).getCreatedFromResId());
        // The stored score is the mark count, twice the score extra.
        assertEquals(6, queryInt("SELECT score FROM lesson WHERE _id = ?", "1"));

        screen.nextButton.performClick();
        // Next opens the intro of the lesson that follows, lesson 2.
        assertEquals(2, next(screen, LessonNameActivity.class).getIntExtra("lessonid", 0));
        assertEquals("Repeat", screen.retryButton.getText().toString());
        screen.retryButton.performClick();
        // Repeat starts the lesson again from row 0.
        assertEquals(0, next(screen, QuestionActivity.class).getIntExtra("qunumber", -1));
        screen.shareButton.performClick();
        // The two-argument getParcelableExtra needs API 33 or newer.
        assertTrue(shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class)
                .getStringExtra(Intent.EXTRA_TEXT).startsWith("I scored 100% in the lesson \"Chemical Equations\"!"));
    }

    @Test
    public void noCongratsUpToSeventyNinePercentAndNoNextAfterTheLastLesson() {
        // Score 2 is 4 of lesson 4's 6 marks, which shows as 66% when truncated: below the
        // congrats image.
        ResultActivity screen = start(ResultActivity.class, "lessonid", 4, "catid", 2, "score", 2);
        assertEquals(" 66 ", text(screen, R.id.percentView));
        assertNull(((ImageView) screen.findViewById(R.id.imgresult)).getDrawable());
        // Lesson 4 is the last lesson, so there is no Next.
        assertEquals(View.GONE, screen.nextButton.getVisibility());
        assertEquals(4, queryInt("SELECT score FROM lesson WHERE _id = ?", "4"));
    }
}
