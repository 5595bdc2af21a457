/*
 * Gathers app-wide helpers around a Context: a banner ad, the content database, push setup and
 * topic naming, HTML formatting, and the tap target for notifications. getDatabase builds the
 * database once from an asset script and marks that with version 1, so later calls only open it.
 * initialize starts Firebase and, from Android O on, creates the channel named by CHANNEL_ID.
 * getDatabase and initialize use the Context passed to them, while getTopicSuffix uses the one
 * kept at construction.
 */
package helpers;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zaltedex.science_class10.R;
import com.zaltedex.science_class10.alerts.AlertListActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Banner ads, the content database, push topics and the notification's tap target.
 */
public class AdHelper {
    public static final String DATABASE_NAME = "science.db";
    public static final String DATABASE_SCRIPT = "content.sql";
    public final Context context;

    public AdHelper(Context context) {
        this.context = context;
    }

    public static String getTag() {
        return AdHelper.class.getSimpleName();
    }

    /**
     * Clears the container first, so repeated calls leave one banner; the request carries no
     * options.
     */
    public void loadBannerAd(Activity activity, FrameLayout container, String adUnitId) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Opens a new connection, which the caller closes. On first use the tables and sample data are
     * made from the SQL script in the assets, and the database version marks that done.
     */
    public SQLiteDatabase getDatabase(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        if (db.getVersion() == 0) {
            db.beginTransaction();
            try (InputStream in = context.getAssets().open(DATABASE_SCRIPT)) {
                // Statements end at a semicolon, optional whitespace and a line break: "CREATE
                // TABLE a(x);\nINSERT INTO a VALUES(1);\n" gives two statements without their
                // semicolons, while a semicolon in the middle of a line does not split.
                Scanner statements = new Scanner(in, "UTF-8").useDelimiter(";\\s*\\n");
                while (statements.hasNext()) {
                    String statement = statements.next();
                    // Chunks holding only whitespace are never passed to execSQL.
                    if (!statement.trim().isEmpty()) {
                        db.execSQL(statement);
                    }
                }
                // The version mark commits in the same transaction as the tables, so a failure
                // part-way leaves version 0 and the next call runs the whole script again.
                db.setVersion(1);
                db.setTransactionSuccessful();
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + DATABASE_SCRIPT, e);
            } finally {
                db.endTransaction();
            }
        }
        return db;
    }

    public void initialize(Context context) {
        FirebaseApp.initializeApp(context);
        // Notification channels exist only from Android O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(context.getString(R.string.CHANNEL_ID),
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    public void subscribeToTopic(Context context, String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    public String getTopicSuffix() {
        try {
            // Example: versionCode 1 gives "_1".
            return "_" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Spanned formatText(String text) {
        // FROM_HTML_MODE_LEGACY needs Android N; older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(text);
    }

    /**
     * The notification opens the alerts list.
     */
    public PendingIntent createPendingIntent(String page, String id, String fromNotification, Context context) {
        Intent intent = new Intent(context, AlertListActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent for each call
        // with this intent, updating it rather than making a new one.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
