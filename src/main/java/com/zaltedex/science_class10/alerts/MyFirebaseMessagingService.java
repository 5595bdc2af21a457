/*
 * Handles push messages: each message becomes a notification, and those whose type is in a fixed
 * set are also stored in the "alerts" table. onMessageReceived fills the shared fields from
 * defaults and the data map and converts the title and message from HTML to plain text, then
 * optionally calls saveAlertToDatabase, which reads those same fields, and finally calls
 * sendAlert. sendAlert picks the sound from preferences and, when a link is set, waits on a Glide
 * image load before showNotification posts. A new token is written to shared preferences and then
 * passed to sendRegistrationToServer.
 */
package com.zaltedex.science_class10.alerts;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zaltedex.science_class10.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import helpers.AdHelper;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Set in saveAlertToDatabase, or created on demand in showNotification when no alert was
     * stored.
     */
    public AdHelper dbHelper;
    public SQLiteDatabase database;
    /**
     * These fields are shared between onMessageReceived, saveAlertToDatabase and sendAlert; in
     * onMessageReceived the parameter named message hides the field, hence the this.message
     * references.
     */
    public String title, message, type, link, dated;

    @Override
    public void onNewToken(String token) {

        // The token is stored locally before it goes to the server hook.
        saveRegistrationId(token);

        sendRegistrationToServer(token);


    }


    public final void sendRegistrationToServer(String token) {
        // Add custom implementation, as needed.

    }

    public final void saveRegistrationId(String token) {

        // The token is kept under "regId" in the R.string.prefname file.
        SharedPreferences prefs = getApplicationContext()
                .getSharedPreferences(getResources().getString(R.string.prefname),
                        MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("regId", token);
        // commit writes to disk synchronously on this thread, unlike apply.
        editor.commit();


    }


    @Override
    public void onMessageReceived(RemoteMessage message) {
        // These defaults apply to a message with an empty data map, and to each key that a
        // non-empty payload lacks.
        title = getString(R.string.app_name);
        this.message = getString(R.string.default_noti);
        type = "";
        dated = "";
        link = "";

        if (message.getData().size() > 0) {
            // getOrDefault keeps the default set above for each key the payload lacks.
            title = message.getData().getOrDefault("title", title);
            this.message = message.getData().getOrDefault("message", this.message);
            type = message.getData().getOrDefault("type", type);
            dated = message.getData().getOrDefault("dated", dated);
            link = message.getData().getOrDefault("link", link);

        }


        // For example, a title of "<b>Quiz</b>" becomes "Quiz".
        title = htmlToText(title);
        this.message = htmlToText(this.message);

        // The (?i) flag makes the match case-insensitive, and matches needs the whole string:
        // "ALERT" is stored, while "alerts" or an empty type is not, though those still get a
        // notification.
        if (type.matches("(?i)alert|dailymsg|inspirational|other")) {
            saveAlertToDatabase();
        }

        // Runs for every message, whether or not it was stored.
        sendAlert(title, this.message, type, link, dated);

       Log.d("mik -data", message.getData().toString());

       Log.d("mik", title + this.message + type + link + dated);


    }


    public void showNotification(String title, String message, Uri uri, int id) {

        Bitmap largeIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher);

        // the helper is only created when the alert was stored
        if (dbHelper == null) {
            dbHelper = new AdHelper(getApplicationContext());
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.CHANNEL_ID))

                .setSmallIcon(R.drawable.ic_noti)
                .setLargeIcon(largeIcon)
                .setLights(3, 200, 200)
                .setContentTitle(title)
                .setTicker(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true)
                .setTicker(title)
                .setSound(uri)
                .setContentIntent(dbHelper.createPendingIntent("alerts", "", "true", getApplicationContext()));


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // Posting with an id already on screen replaces that notification.
            notificationManager.notify(id, builder.build());
        }


    }


    public String htmlToText(String html) {
        // to convert HTML tags to text
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // Newlines become "<br />" first so they survive parsing as line breaks, and toString
            // drops all styling.
            html = Html.fromHtml(html.replace("\n", "<br />"), Html.FROM_HTML_MODE_LEGACY).toString();

        } else {
            html = Html.fromHtml(html.replace("\n", "<br />")).toString();
        }
        return html;

    }


    public void saveAlertToDatabase() {
        dbHelper = new AdHelper(getApplicationContext());
        // insert returns the new row id, or -1 when it cannot write the row.
        database = dbHelper.getDatabase(getApplicationContext());
        // Storing to database
        ContentValues values = new ContentValues();

        values.put("title", title);
        values.put("message", this.message);
        values.put("link", link);
        values.put("type", type);
        values.put("dated", dated);

       Log.d("MIK", title + "/ " + this.message + "/ " + link);

        database.insert("alerts", null, values);
    }

    public final void sendAlert(final String title, final String message, String type, final String link, String dated) {

        // nextInt(9999) gives 0 to 9998, so ids run from 1 to 9999.
        int notificationId = new Random().nextInt(9999) + 1;

        Intent intent;


        // The extras use the same keys that AlertActivity reads.
        intent = new Intent(this, AlertActivity.class);


        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("dated", dated);
        intent.putExtra("link", link);
        intent.putExtra("type", type);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);


        // The flag lives in the file named after the app name plus "_prefs", not the prefname file
        // that holds the token; for example, if "sound" is false the uri becomes null, and true is
        // assumed when the key is absent.
        Boolean soundSetOrNot = getApplicationContext().getSharedPreferences(getString(R.string.app_name) + "_prefs", MODE_PRIVATE).getBoolean("sound", true);
        Uri uri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/noti_sound");
        if (!soundSetOrNot) {
            uri = null;
        }

        // With a link, the notification is posted from the image load callbacks, so it waits for
        // the download, and is posted too when the image fails to load.
        if (!link.equals("")) {
            // A final copy is needed because uri may be reassigned above, and the anonymous target
            // can only capture effectively final locals.
            final Uri finalUri = uri;
            Glide.with(this)
                    .asBitmap()
                    .load(link)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                            showNotification(title, message, finalUri, notificationId);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            showNotification(title, message, finalUri, notificationId);
                        }
                    });
        } else {
            showNotification(title, message, uri, notificationId);

        }


    }

}
