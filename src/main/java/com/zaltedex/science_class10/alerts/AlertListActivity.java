/*
 * Lists the alerts stored in the "alerts" table, reading every row through a raw cursor that an
 * AlertAdapter binds to the list with the alertlone row layout. When the table has no rows, the
 * list gets no adapter and an empty-state box is shown instead. The database and cursor are kept
 * in fields for the activity's lifetime and are closed only in onDestroy, because the adapter
 * reads from them while the list is on screen. The ad setup and toolbar menu work as on the detail
 * screen, but Up and back restart MainActivity as a new task.
 */
package com.zaltedex.science_class10.alerts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltedex.science_class10.AboutActivity;
import com.zaltedex.science_class10.MainActivity;
import com.zaltedex.science_class10.R;

import helpers.AdHelper;

import helpers.AdConfig;
import utils.AlertAdapter;

import java.util.Objects;

public class AlertListActivity extends AppCompatActivity {

    public Toolbar toolbar;

    /**
     * Used only by sharenow: title holds the app name and message holds the activity's title.
     */
    public String title, message;
    public SQLiteDatabase database;
    public Cursor cursor;
    public static final String TAG = AdHelper.getTag();
    public FrameLayout adContainer;
    public AdHelper adHelper;
    public AdConfig adStatusHelper;


    public Boolean adsEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.maincategory);

        toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

// Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();
        Objects.requireNonNull(ab);

// Enable the Up button
        ab.setDisplayHomeAsUpEnabled(true);
        title = getString(R.string.app_name);
        message = getTitle().toString();

        //Ads
        adContainer = findViewById(R.id.ad_view_container);


// To use Pref
        adStatusHelper = new AdConfig(getApplicationContext());

        adsEnabled = adStatusHelper.isAdsEnabled();

        // Only the container's visibility follows the flag; the banner load below runs either way.
        if (adsEnabled) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        adHelper = new AdHelper(this);
        adContainer = findViewById(R.id.ad_view_container);
        adHelper.loadBannerAd(this, adContainer, getResources().getString(R.string.ad_unit_id));

        database = adHelper.getDatabase(this);
        ListView listing = findViewById(R.id.listView1);
        // The cursor is handed to the adapter and stays open until onDestroy, since closing it
        // early would leave the adapter with no rows to read.
        cursor = database.rawQuery("SELECT * FROM alerts", null);

        // With zero rows no adapter is set, so the list stays empty and the empty-state box below
        // takes its place.
        if (cursor.getCount() > 0) {
            ListAdapter listAdapter =
                    new AlertAdapter(this,
                            R.layout.alertlone, cursor, 0);
            listing.setAdapter(listAdapter);
            // Stacking from the bottom shows the last rows the cursor returns first and keeps a
            // short list against the bottom edge.
            listing.setStackFromBottom(true);

        }


        int i = cursor.getCount();
        LinearLayout nullBox = findViewById(R.id.nullbox);

        // A count of 0 shows the empty-state box, and any positive count hides it.
        if (i < 1) {
            nullBox.setVisibility(View.VISIBLE);
        } else {
            nullBox.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.alert:
                openAlertList();
                return true;

            case R.id.contact:
                sendFeedback();
                return true;
            case R.id.apps:
                openAppsOnPlayStore();

                return true;
            case R.id.about:
                openAbout();
                return true;


            case android.R.id.home:
                goBackToMain();
                return true;

            default:
                // Ids the menu does not handle go to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }


    public void openAbout() {

        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);

    }

    public void openAlertList() {

        // Starts a new instance of this same list on top of the current one.
        Intent intent = new Intent(this, AlertListActivity.class);
        startActivity(intent);

    }


    public void openAppsOnPlayStore() {

        // Without a store app, the catch falls back to the https page.
        Uri uri = Uri.parse("market://search?q=pub:sample_publisher");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=sample_publisher")));
        }
    }

    /**
     * Clearing the task leaves MainActivity as the only activity, so this list is not kept on the
     * back stack.
     */
    public void goBackToMain() {


        Intent intent = new Intent(this, MainActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);


    }

    public void sendFeedback() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here.......");
        try {
            startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(AlertListActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        goBackToMain();
    }


    public void sharenow(View v) {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The flag is set on the inner send intent, while the chooser built from it is what gets
        // started.
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // With app name "Sci" and activity title "Alerts", the text is "Alerts\nSci\n Find at - \n
        // " followed by the store URL built from this package name.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, message
                + "\n" + title + "\n Find at - \n https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(sharingIntent, "How do you want to share?"));

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        // The cursor is closed before the database it reads from, and both are closed before
        // super.onDestroy.
        cursor.close();
        database.close();
        super.onDestroy();

    }
}
