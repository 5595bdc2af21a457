/*
 * Static helpers shared by the screen tests. start builds an activity from an intent with the
 * given extras and runs it through setup. next and chosen take the oldest unread intent an
 * activity started and check its target; each call removes that intent, so every start must be
 * read in order. onlyABrowser makes the package manager resolve just the developer web pages, and
 * the database helpers open the app's database through AdHelper and close it after each statement
 * or query.
 */
package com.zaltedex.science_class10;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import helpers.AdHelper;

/** Starts screens with the intents the app sends, and reads what they show or start. */
final class Screens {
    /**
     * extras are name/value pairs: Integer values go in as int extras and any other value is cast
     * to String, so another type throws ClassCastException and an odd count overruns the array.
     * setup() takes the activity through create, start, resume and visible.
     */
    static <T extends Activity> T start(Class<T> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) intent.putExtra((String) extras[i], (int) (Integer) extras[i + 1]);
            else intent.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent next(Activity activity, Class<?> expected) {
        // Removes the oldest started intent that has not been read yet; if nothing was started it
        // gives null, and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The intent inside the chooser that the activity started last. */
    static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The intent wrapped in the chooser, which holds the share text or the mail address.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** No store app and no mail app: only a browser, for the store's web addresses. */
    static void onlyABrowser() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        for (String publisher : new String[] {"example_publisher", "sample_publisher"}) {
            Uri web = Uri.parse("https://play.google.com/store/apps/developer?id=" + publisher);
            // Registers the browser only for view intents on these two web addresses.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        }
        // With this set, startActivity throws ActivityNotFoundException for any intent with no
        // registered match, such as a market link or a mail intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    static View button(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Text matching is case-insensitive and finds any view whose text contains the label, so
        // the first match in view order is returned; no match throws IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static SQLiteDatabase db() {
        return new AdHelper(RuntimeEnvironment.getApplication()).getDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * Each call opens its own handle and closes it once the statement has run.
     */
    static void sql(String statement, Object... args) {
        SQLiteDatabase db = db();
        db.execSQL(statement, args);
        db.close();
    }

    static int queryInt(String query, String... args) {
        SQLiteDatabase db = db();
        try (android.database.Cursor c = db.rawQuery(query, args)) {
            // The result of moveToFirst is not checked, so a query with no rows throws on getInt.
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }
}
