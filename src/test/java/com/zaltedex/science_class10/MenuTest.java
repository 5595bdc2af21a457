/*
 * Checks the options menu on every screen that has one, using screens() to start each screen with
 * the extras it needs. Each menu click is followed by reading the intent it started, and that read
 * removes the intent from the queue, so the next check sees only the next click's intent. The
 * store link is checked twice: once with any intent allowed to start, and once after
 * Screens.onlyABrowser leaves only the web addresses resolvable. Up navigation is checked per
 * screen against a parallel array, and a last test checks that About shows its text.
 */
package com.zaltedex.science_class10;

import static com.zaltedex.science_class10.Screens.chosen;
import static com.zaltedex.science_class10.Screens.next;
import static com.zaltedex.science_class10.Screens.onlyABrowser;
import static com.zaltedex.science_class10.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltedex.science_class10.alerts.AlertActivity;
import com.zaltedex.science_class10.alerts.AlertListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The options menu of every screen that has one, and the About screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * The order is fixed because upGoesToTheScreenAbove pairs each entry with the same index of
     * its above array; MainActivity is left out and is added only by the first test.
     */
    private static Activity[] screens() {
        return new Activity[] {
                start(CategoryActivity.class),
                start(LessonsActivity.class, "catid", 1),
                start(LessonNameActivity.class, "lessonid", 1, "catid", 1),
                start(QuestionListActivity.class, "catid", 1, "lessonid", 1),
                start(QuestionActivity.class, "lessonid", 1, "catid", 1),
                start(ResultActivity.class, "lessonid", 1, "catid", 1, "score", 1),
                start(AlertListActivity.class),
                start(AlertActivity.class)};
    }

    @Test
    public void menuOpensAboutAlertsAppsAndFeedback() {
        // copyOf pads the array to nine with a null slot, and the next line fills it.
        Activity[] screens = java.util.Arrays.copyOf(screens(), 9);
        screens[8] = start(MainActivity.class);
        for (Activity screen : screens) {
            shadowOf(screen).clickMenuItem(R.id.about);
            next(screen, AboutActivity.class);
            shadowOf(screen).clickMenuItem(R.id.alert);
            next(screen, AlertListActivity.class);
            shadowOf(screen).clickMenuItem(R.id.apps);
            // Without onlyABrowser, startActivity succeeds for any intent, so the store app's
            // market link is what gets started.
            assertEquals("market", shadowOf(screen).getNextStartedActivity().getData().getScheme());
            shadowOf(screen).clickMenuItem(R.id.contact);
            assertEquals("feedback@example.com", chosen(screen).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        }
    }

    @Test
    public void appsFallBackToTheWebWithNoStoreApp() {
        Activity[] screens = screens();
        // Called after the screens are started, so it affects only the menu clicks; an intent with
        // no registered activity now fails to start, and the https scheme shows that the web
        // address was used instead.
        onlyABrowser();
        for (Activity screen : screens) {
            shadowOf(screen).clickMenuItem(R.id.apps);
            assertEquals("https", shadowOf(screen).getNextStartedActivity().getData().getScheme());
        }
    }

    @Test
    public void upGoesToTheScreenAbove() {
        // above[i] is the expected parent of screens()[i]: the four lesson-level screens lead up
        // to LessonsActivity, and the alert screen leads up to the alert list.
        Class<?>[] above = {MainActivity.class, CategoryActivity.class, LessonsActivity.class, LessonsActivity.class,
                LessonsActivity.class, LessonsActivity.class, MainActivity.class, AlertListActivity.class};
        Activity[] screens = screens();
        for (int i = 0; i < screens.length; i++) {
            shadowOf(screens[i]).clickMenuItem(android.R.id.home);
            Intent up = next(screens[i], above[i]);
            // Those four screens were all started with catid 1 and must pass it up.
            if (above[i] == LessonsActivity.class) assertEquals(1, up.getIntExtra("catid", 0));
        }
    }

    @Test
    public void aboutShowsTheAboutText() {
        AboutActivity about = start(AboutActivity.class);
        // The About text view is the first child of the activity's content frame.
        TextView shown = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.about_text), shown.getText().toString());
    }
}
