/*
 * Starts the app through its launcher entry and checks the home screen: where each button leads,
 * the fallbacks when only a browser is available, the timing of back-to-exit, and how turning the
 * ad preference off hides the banner and keeps interstitials from showing. The first test also
 * checks that the first launch saves a token and subscribes to two topics, and that a later launch
 * keeps that token. launch prints the view tree so a failing run shows the screen's layout.
 */
package com.zaltedex.science_class10;

import static com.zaltedex.science_class10.Screens.button;
import static com.zaltedex.science_class10.Screens.chosen;
import static com.zaltedex.science_class10.Screens.next;
import static com.zaltedex.science_class10.Screens.onlyABrowser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app from the manifest's launcher entry, as Android does, and prints the home screen. */
    static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity named in the manifest; if none exists this is null and
        // getComponent throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the views exist before printing.
        Activity home = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("Home screen of " + home.getTitle() + " (" + screen.getSimpleName() + "):");
        print((ViewGroup) home.findViewById(android.R.id.content), "  ");
        return home;
    }

    private static void print(ViewGroup group, String indent) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only buttons show their label; a view that is INVISIBLE or GONE is marked hidden.
            String shown = child instanceof Button ? " \"" + ((Button) child).getText() + "\"" : "";
            System.out.println(indent + child.getClass().getSimpleName() + shown
                    + (child.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
            if (child instanceof ViewGroup) print((ViewGroup) child, indent + "  ");
        }
    }

    @Test
    public void homeButtonsOpenEachPartAndTheFirstStartRegisters() throws Exception {
        Activity home = launch();
        assertEquals(MainActivity.class, home.getClass());
        // With the ads preference unset, the banner container is expected to be visible.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ad_view_container).getVisibility());

        button(home, "Start").performClick();
        next(home, CategoryActivity.class);
        button(home, "Alerts").performClick();
        next(home, com.zaltedex.science_class10.alerts.AlertListActivity.class);
        button(home, "About").performClick();
        next(home, AboutActivity.class);
        button(home, "More apps").performClick();
        // With a store app present, More apps opens a market: URI.
        assertEquals("market", shadowOf(home).getNextStartedActivity().getData().getScheme());
        button(home, "Feedback").performClick();
        assertEquals("Feedback from " + app.getPackageName(), chosen(home).getStringExtra(Intent.EXTRA_SUBJECT));

        String regId = app.getSharedPreferences("science_class10_prefs", 0).getString("regId", "no");
        // The default no stands for a missing token, so any other value shows launch saved one.
        assertNotEquals("no", regId);
        assertTrue(FirebaseMessaging.getInstance().topics.contains("science_class10"));
        // The second topic adds AdHelper.getTopicSuffix to the base name; it expects versionCode
        // 1, giving "_1".
        assertTrue(FirebaseMessaging.getInstance().topics.contains("science_class10_1"));
        launch();
        // A second launch must keep the token saved by the first.
        assertEquals(regId, app.getSharedPreferences("science_class10_prefs", 0).getString("regId", "no"));
    }

    @Test
    public void noStoreOrMailAppFallsBackToTheWebAndAToast() throws Exception {
        Activity home = launch();
        // From here only a browser can handle intents, so the store link falls back to a web page
        // and mail to a toast.
        onlyABrowser();

        button(home, "More apps").performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=example_publisher"),
                shadowOf(home).getNextStartedActivity().getData());
        button(home, "Feedback").performClick();
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        Activity home = launch();
        home.onBackPressed();
        // Waiting 2001 ms lets the first press expire, so the second press starts a new window and
        // does not exit; the third, inside it, finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        home.onBackPressed();
        assertEquals("Press again to exit !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adContainerFollowsTheAdPreference() throws Exception {
        // commit writes synchronously, so the preference is in place before launch reads it.
        app.getSharedPreferences("science_class10_prefs", 0).edit().putBoolean("ads", false).commit();
        MainActivity home = (MainActivity) launch();
        assertEquals(View.GONE, home.findViewById(R.id.ad_view_container).getVisibility());
        // An interstitial that fails the test if shown, so Start must open the category screen
        // without showing an ad.
        home.interstitialAd = new InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            @Override
            public void show(Activity activity) {
                fail("an interstitial while ads are off");
            }
        };
        button(home, "Start").performClick();
        next(home, CategoryActivity.class);
    }
}
