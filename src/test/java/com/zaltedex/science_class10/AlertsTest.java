/*
 * Tests push handling and the alert screens together: MyFirebaseMessagingService turns a message
 * map into a stored row and a notification, AlertListActivity lists stored rows, and AlertActivity
 * shows, shares and links one alert. The database is read through queryInt, notifications through
 * the shadow NotificationManager, and started activities through the Screens helpers. Messages
 * with a link are expected to notify only after their image load ends, so those tests poll with
 * waitFor.
 */
package com.zaltedex.science_class10;

import static com.zaltedex.science_class10.Screens.button;
import static com.zaltedex.science_class10.Screens.chosen;
import static com.zaltedex.science_class10.Screens.next;
import static com.zaltedex.science_class10.Screens.queryInt;
import static com.zaltedex.science_class10.Screens.start;
import static com.zaltedex.science_class10.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.zaltedex.science_class10.alerts.AlertActivity;
import com.zaltedex.science_class10.alerts.AlertListActivity;
import com.zaltedex.science_class10.alerts.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Pushed messages, the alerts list and one alert. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
    /**
     * A file URI to an image in the project's resources, so image loads read from disk; the
     * relative path holds when tests run from the module directory.
     */
    private static final String IMAGE = new File("src/main/res/drawable/congrats.png").toURI().toString();

    private static MyFirebaseMessagingService push(String type, String link) {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The title carries HTML tags and the message a line break and a URL, which later checks
        // expect stripped, kept or turned into links.
        service.onMessageReceived(new RemoteMessage(Map.of("title", "<b>New</b> quiz", "message",
                "Try it at\nhttps://example.com/quiz", "type", type, "dated", "16-12-2026", "link", link)));
        return service;
    }

    private static List<Notification> notifications() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return shadowOf(manager).getAllNotifications();
    }

    /** Image loads run off the main thread and deliver on it. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times with 20 ms sleeps, about 5 seconds, idling the main looper each
        // round so posted results are delivered.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void newTokenIsSaved() {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-1");
        // The token is expected under regId in the app's preference file.
        assertEquals("token-1", RuntimeEnvironment.getApplication()
                .getSharedPreferences("science_class10_prefs", 0).getString("regId", null));
    }

    @Test
    public void knownTypesAreStoredAndEveryMessageIsNotified() {
        push("ALERT", "");
        // Tags are stripped before storing: "<b>New</b> quiz" is saved as "New quiz".
        assertEquals(1, queryInt("SELECT COUNT(*) FROM alerts WHERE title = ?", "New quiz"));
        assertEquals(1, notifications().size());
        assertEquals("New quiz", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        // Tapping the notification is expected to open the alerts list, the same target
        // AdHelper.createPendingIntent builds.
        assertEquals(AlertListActivity.class.getName(),
                shadowOf(notifications().get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        push("alerts", "");
        // Type alerts adds no row, so the count stays 1, yet the notification count rises to 2.
        assertEquals(1, queryInt("SELECT COUNT(*) FROM alerts"));
        assertEquals(2, notifications().size());

        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(Map.of("message", "Only a message")));
        // A map with only a message, no title, type or link, still posts a notification.
        assertEquals(3, notifications().size());
    }

    @Test
    public void messageWithALinkIsNotifiedOnceItsImageLoadsOrFails() throws InterruptedException {
        push("dailymsg", IMAGE);
        // The row is stored at once, before the notification that waits for the image.
        assertEquals(1, queryInt("SELECT COUNT(*) FROM alerts WHERE link = ?", IMAGE));
        waitFor(() -> notifications().size() == 1);
        // A missing file makes the image load fail, and a notification must still follow.
        push("dailymsg", new File("missing.png").toURI().toString());
        waitFor(() -> notifications().size() == 2);
    }

    @Test
    public void alertsListIsEmptyUntilAnAlertIsStored() {
        AlertListActivity empty = start(AlertListActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.nullbox).getVisibility());
        button(empty, "Share").performClick();
        // Sharing an empty list must not put the word null in the shared text.
        assertFalse(chosen(empty).getStringExtra(Intent.EXTRA_TEXT).contains("null"));
    }

    @Test
    public void storedAlertIsListedAndOpens() {
        push("other", "");
        AlertListActivity screen = start(AlertListActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.nullbox).getVisibility());
        ListView list = screen.findViewById(R.id.listView1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("New quiz", text(row, R.id.title_text));
        assertEquals("16-12-2026", text(row, R.id.dated));
        row.performClick();
        // The tap passes the stored type and message as extras, with the line break kept.
        Intent open = next(screen, AlertActivity.class);
        assertEquals("other", open.getStringExtra("type"));
        assertEquals("Try it at\nhttps://example.com/quiz", open.getStringExtra("message"));
    }

    @Test
    public void alertShowsLinkedMessageAndImageAndGoesBackToTheList() throws InterruptedException {
        AlertActivity screen = start(AlertActivity.class, "title", "<b>New</b> quiz", "message",
                "Try it at\nhttps://example.com/quiz", "type", "alert", "dated", "16-12-2026", "link", "");
        assertEquals("New quiz", text(screen, R.id.title_text));
        assertEquals("16-12-2026", text(screen, R.id.dated));
        TextView message = screen.findViewById(R.id.detail_text);
        // The URL inside the message becomes a link span.
        assertEquals("https://example.com/quiz", message.getUrls()[0].getURL());
        // An empty link leaves the image view gone.
        assertEquals(View.GONE, screen.alertImage.getVisibility());
        button(screen, "Share").performClick();
        // The share subject keeps the raw title with its tags, unlike the shown title.
        assertEquals("<b>New</b> quiz", chosen(screen).getStringExtra(Intent.EXTRA_SUBJECT));
        screen.onBackPressed();
        // Back is expected to start the alerts list with FLAG_ACTIVITY_CLEAR_TASK set.
        assertTrue((next(screen, AlertListActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        AlertActivity linked = start(AlertActivity.class, "title", "t", "message", "m", "type", "alert",
                "dated", "d", "link", IMAGE);
        assertEquals(View.VISIBLE, linked.alertImage.getVisibility());
        // The image view shows at once, but its drawable arrives only after the background load,
        // hence the wait.
        waitFor(() -> ((ImageView) linked.alertImage).getDrawable() != null);
    }
}
