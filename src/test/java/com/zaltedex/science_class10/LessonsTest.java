/*
 * Robolectric tests for the category list, a category's lessons, the lesson intro and the content
 * list, run against the app's bundled database. Each test starts a screen through Screens.start
 * and reads list rows by asking the adapter for views directly, so no layout pass is needed. It
 * taps rows through performItemClick and checks the intent the screen starts next with
 * Screens.next. Tests that edit data call Screens.sql before starting the screen, so the list's
 * cursor already sees the edit.
 */
package com.zaltedex.science_class10;

import static com.zaltedex.science_class10.Screens.button;
import static com.zaltedex.science_class10.Screens.chosen;
import static com.zaltedex.science_class10.Screens.next;
import static com.zaltedex.science_class10.Screens.sql;
import static com.zaltedex.science_class10.Screens.start;
import static com.zaltedex.science_class10.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import androidx.cursoradapter.widget.CursorAdapter;
import hotchemi.android.rate.AppRate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The category list, a category's lessons, the lesson intro and the content list. */
@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    /**
     * A null convertView makes the adapter inflate a fresh row each call; the recycling check
     * further down passes a used row instead.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Passes the row view and the adapter's id at that position to the list's item-click listener,
     * as a touch on that row would.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
    }

    @Test
    public void categoryListShowsCountsAndOpensTheTappedCategory() {
        CategoryActivity screen = start(CategoryActivity.class);
        ListView list = screen.findViewById(R.id.categorylist);
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("Chemical Reactions", text(first, R.id.catname));
        // Two lessons in category 1 with three questions each give the 6 questions.
        assertEquals("2 topics with 6 questions", text(first, R.id.textDetail));
        // Score above the dashes and the category's highest mark below: both lessons start at 0
        // and each can reach 6, so 6 + 6 = 12.
        assertEquals("0\n---\n12", text(first, R.id.textScore));

        tap(list, 1);
        // Row 1 is the second category, whose id is 2, so the list order follows the ids.
        assertEquals(2, next(screen, LessonsActivity.class).getIntExtra("catid", 0));
    }

    @Test
    public void lessonsOfACategoryShowScoresAndOpenTheTappedLesson() {
        LessonsActivity screen = start(LessonsActivity.class, "catid", 1);
        assertEquals("Chemical Reactions", text(screen, R.id.textView5));
        assertEquals("Equations and the kinds of reactions", text(screen, R.id.textView6));
        ListView list = screen.findViewById(R.id.categorylist);
        View first = row(list, 0);
        // Rows are numbered from 1 in front of the lesson name.
        assertEquals("1. Chemical Equations", text(first, R.id.catname));
        assertEquals("0%", text(first, R.id.textDetail));
        assertEquals("You are at 0 out of 6", text(first, R.id.textScore));

        tap(list, 1);
        Intent lesson = next(screen, LessonNameActivity.class);
        assertEquals(2, lesson.getIntExtra("lessonid", 0));
        // The category id is carried on to the intro along with the lesson id.
        assertEquals(1, lesson.getIntExtra("catid", 0));

        screen.onBackPressed();
        // Back does not simply finish the screen: it starts the category list with the current
        // category id and then finishes.
        assertEquals(1, next(screen, CategoryActivity.class).getIntExtra("catid", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void lessonIsUnlockedFromSixtyPercent() {
        // Lesson 1 gets 4 of its 6 marks, which shows as 66% because the percentage is truncated,
        // not rounded; lesson 2 gets 3 of 6, which is 50%.
        sql("UPDATE lesson SET score = ? WHERE _id = ?", 4, 1);
        sql("UPDATE lesson SET score = ? WHERE _id = ?", 3, 2);
        ListView list = start(LessonsActivity.class, "catid", 1).findViewById(R.id.categorylist);
        assertEquals("66%", text(row(list, 0), R.id.textDetail));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.lock).getVisibility());
        assertEquals("50%", text(row(list, 1), R.id.textDetail));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.lock).getVisibility());
        // Row 0 has its lock hidden; reusing it for row 1 must show the lock again, so the adapter
        // has to set the lock's visibility in both cases rather than only when a lesson is locked.
        View recycled = list.getAdapter().getView(1, row(list, 0), list);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.lock).getVisibility());
    }

    @Test
    public void tapsOpenTheTappedRowWhenSomeHaveNoQuestions() {
        // With every content row of lesson 1 made a plain page, lesson 1 has no questions and is
        // not listed, so row 0 is lesson 2 and the tap must open that lesson rather than the
        // lesson at the raw position.
        sql("UPDATE content SET content_type = ? WHERE lessonid = ?", "content", 1);
        LessonsActivity lessons = start(LessonsActivity.class, "catid", 1);
        tap(lessons.findViewById(R.id.categorylist), 0);
        assertEquals(2, next(lessons, LessonNameActivity.class).getIntExtra("lessonid", 0));

        // Lesson 2 now has no questions either, so category 1 has nothing to show and row 0 of the
        // category list is category 2.
        sql("UPDATE content SET content_type = ? WHERE lessonid = ?", "content", 2);
        CategoryActivity categories = start(CategoryActivity.class);
        tap(categories.findViewById(R.id.categorylist), 0);
        assertEquals(2, next(categories, LessonsActivity.class).getIntExtra("catid", 0));
    }

    @Test
    public void shareTextsCarryWhatTheScreenShows() {
        CategoryActivity categories = start(CategoryActivity.class);
        button(categories, "Share").performClick();
        assertTrue(chosen(categories).getStringExtra(Intent.EXTRA_TEXT).startsWith("Science Class 10\nPick a chapter"));
        LessonsActivity lessons = start(LessonsActivity.class, "catid", 2);
        button(lessons, "Share").performClick();
        assertTrue(chosen(lessons).getStringExtra(Intent.EXTRA_TEXT).startsWith("Light\nReflection and refraction\n"));
        QuestionListActivity contents = start(QuestionListActivity.class, "catid", 2, "lessonid", 3);
        button(contents, "Share").performClick();
        // The content list's share text gives the category name and then the lesson name in
        // parentheses.
        assertTrue(chosen(contents).getStringExtra(Intent.EXTRA_TEXT).startsWith("Light\n(Reflection)\n"));
    }

    @Test
    public void lessonIntroCountsItsContentAndStartsTheQuestions() {
        LessonNameActivity screen = start(LessonNameActivity.class, "lessonid", 1, "qunumber", 0, "catid", 1, "positioncat", 0);
        assertEquals("Chemical Equations", text(screen, R.id.lname));
        // Lesson 1 has four content rows: one page and three questions.
        assertEquals("This lesson has 4 pages and questions.", text(screen, R.id.ldetail));
        screen.findViewById(R.id.buttonNext).performClick();
        Intent questions = next(screen, QuestionActivity.class);
        assertEquals(1, questions.getIntExtra("lessonid", 0));
        // A default of -1 makes a missing extra fail the check instead of passing as 0.
        assertEquals(0, questions.getIntExtra("qunumber", -1));
    }

    @Test
    public void ratingPromptShowsOnTheTenthLaunch() {
        // The prompt's counts outlive a test, as they outlive a launch
        AppRate.with(RuntimeEnvironment.getApplication()).clearSettingsParam();
        // Nine launches stay below the prompt's threshold; only the tenth start brings the dialog
        // up.
        for (int launch = 1; launch < 10; launch++) {
            start(LessonNameActivity.class, "lessonid", 1, "catid", 1);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        start(LessonNameActivity.class, "lessonid", 1, "catid", 1);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Enjoying the app? Please rate it.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void contentListShowsDecodedTitlesAndReturnsToTheSameCategory() {
        QuestionListActivity screen = start(QuestionListActivity.class, "catid", 1, "lessonid", 1);
        ListView list = screen.findViewById(R.id.categorylist);
        // One row per content row of lesson 1.
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(text(row(list, 0), R.id.catname).startsWith("1. A chemical equation shows"));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.progress).getVisibility());

        tap(list, 2);
        // The row position is passed on unchanged as the question number.
        assertEquals(2, next(screen, QuestionActivity.class).getIntExtra("qunumber", 0));
        // requery returns false on a closed cursor, so this checks that the tap leaves the list's
        // cursor open.
        assertTrue(((CursorAdapter) list.getAdapter()).getCursor().requery());

        // A fresh screen is started so that the back test reads the intent from the back press and
        // not one left over from the tap.
        screen = start(QuestionListActivity.class, "catid", 1, "lessonid", 1);
        screen.onBackPressed();
        assertEquals(1, next(screen, LessonsActivity.class).getIntExtra("catid", 0));
    }
}
