/*
 * Shows the lessons of one category. onCreate reads the category id and list position from the
 * launching intent, reads a voice status plus the category's name and detail from the SQLite
 * database that AdHelper returns, and fills the list from a cursor that stays open for the adapter
 * until onDestroy closes it. Tapping a row starts LessonNameActivity with that lesson's id and the
 * tapped position. Back and the up arrow restart CategoryActivity in a cleared task and pass it
 * this category's id and position. The toolbar menu leads to alerts, about, the store listing and
 * a feedback email.
 */
package com.zaltedex.science_class10;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ui.cursor.LockedCategoryAdapter;

import helpers.AdConfig;
import helpers.AdHelper;

import java.util.Objects;

public class LessonsActivity extends AppCompatActivity {
    /**
     * Status column of the first row of the voice table, read once in onCreate.
     */
    public int voiceStatus;
    public Toolbar toolbar;
    public FrameLayout adViewContainer;
    public AdConfig adConfig;
    public AdHelper databaseHelper;
    public Boolean adsEnabled = false;

    public static final String TAG = AdHelper.getTag();
    public SQLiteDatabase database;
    /**
     * Backs the list adapter, so it must stay open while the list is shown; onDestroy closes it.
     */
    public Cursor lessonCursor;

    /**
     * The category's _id. It is concatenated into both category queries and passed on to
     * CategoryActivity and LessonNameActivity.
     */
    public int categoryId;
    /**
     * Row the list scrolls to. It comes from the positioncat extra (0 when absent) and is handed
     * back to CategoryActivity.
     */
    public int categoryPosition;
    /**
     * Copies of the category name and detail shown on screen, kept for sharenow.
     */
    public String shareTitle, shareDetail;


    public ListView lessonList;


    public void openAlerts() {
        startActivity(new Intent(this, com.zaltedex.science_class10.alerts.AlertListActivity.class));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled id returns true; any other id falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Navigate back to the category screen
                openCategory();
                return true;
            case R.id.alert:
                openAlerts();
                return true;
            case R.id.about:
                openAbout();
                return true;
            case R.id.apps:
                openAppStore();
                return true;
            case R.id.contact:
                sendFeedback();
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void openAppStore() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Tries the store app first. If no activity can handle this URI, the catch opens the web
        // listing instead.
        i.setData(Uri.parse("market://search?q=pub:example_publisher"));
        try {
            startActivity(i);
        } catch (android.content.ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=example_publisher")));
        }
    }

    public void openAbout() {
        Intent i = new Intent(this, AboutActivity.class);
        i.putExtra("page", "about");
        startActivity(i);
    }

    public void openCategory() {
        Intent i = new Intent(this, com.zaltedex.science_class10.CategoryActivity.class);
        // Together with CLEAR_TASK, the category screen starts as the root of a fresh task and the
        // current task's activities are finished, so screens are replaced rather than stacked.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Hands CategoryActivity this screen's category id and position under the same keys this
        // screen reads them from.
        i.putExtra("catid", categoryId);
        i.putExtra("positioncat", categoryPosition);
        startActivity(i);
    }

    public void sendFeedback() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // With this type the chooser is limited to apps that handle mail messages.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + getString(R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here.......");
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));

        } catch (android.content.ActivityNotFoundException ex) {
            // Reached when no app can take the send intent, so the user gets a message instead of
            // a crash.
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Starts the cleared category task before the default handling finishes this activity.
        openCategory();
        super.onBackPressed();  // Ensure the default behavior is also triggered
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the category layout: textView5, textView6 and categorylist hold this screen's
        // title, detail and lesson list.
        setContentView(R.layout.category);

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        // Throws if the theme supplies no action bar. The up arrow's clicks arrive as
        // android.R.id.home in onOptionsItemSelected.
        Objects.requireNonNull(actionbar).setDisplayHomeAsUpEnabled(true);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Ads
        adViewContainer = findViewById(R.id.ad_view_container);
        adConfig = new AdConfig(getApplicationContext());
        adsEnabled = adConfig.isAdsEnabled();
        // Only the container's visibility depends on the setting; the banner is still requested
        // further down either way.
        if (adsEnabled) {
            adViewContainer.setVisibility(View.VISIBLE);

        } else {
            adViewContainer.setVisibility(View.GONE);
        }
        // Ads
        databaseHelper = new AdHelper(this);
        // Ads
        adViewContainer = findViewById(R.id.ad_view_container);
        databaseHelper.loadBannerAd(this, adViewContainer, getResources().getString(R.string.ad_unit_id));
        int catIntentExtra = 0;

        // Both checks are needed: getExtras() is null when nothing was passed, and positioncat
        // stays 0 when the key is missing.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("positioncat"))
            catIntentExtra = getIntent().getExtras().getInt("positioncat");


        categoryPosition = catIntentExtra;
        // The launching intent must carry extras here, because this getExtras() call has no null
        // check. A missing catid reads as 0.
        categoryId = getIntent().getExtras().getInt("catid");


        database = databaseHelper.getDatabase(this);
        Cursor cc = database.rawQuery("SELECT status " +
                " FROM voice LIMIT 1", null);
        // Expects at least one voice row, since getInt on a cursor with no current row fails.
        cc.moveToFirst();
        voiceStatus = cc.getInt(0);
        cc.close();

        /// category title and detail
        String lessonName = "select catname, catdetail  from category WHERE _id=" + categoryId;
        Cursor le = database.rawQuery(lessonName, null);
        le.moveToFirst();
        String ln = le.getString(0);
        actionbar.setTitle(ln);

        String catdetail = le.getString(1);
        le.close();
        TextView txtcatname = findViewById(R.id.textView5);
        txtcatname.setText(ln);
        TextView txtlessoaddetail = findViewById(R.id.textView6);
        txtlessoaddetail.setText(catdetail);
        shareTitle = ln;
        shareDetail = catdetail;
        ///// lesson list from db
        lessonList = findViewById(R.id.categorylist);
        // Joins each lesson of the category to its content rows, keeps only type 'qu' and groups
        // per lesson, so qucount is its question count; a lesson with 3 'qu' rows and 2 others
        // gives one row with qucount 3. The inner join drops lessons with no question rows. The
        // aliases name the columns that openLesson reads.
        String ql = "SELECT *,lesson._id AS catid, lesson.lesson_name AS catnamea, lesson.lesson_detail AS ldetail, lesson.score as score, COUNT(content._id) AS qucount FROM lesson " +
                " INNER JOIN content ON(lesson._id=content.lessonid)" +
                " WHERE lesson.catid= " + categoryId + " AND content.content_type='qu' group by lesson._id";
        lessonCursor = database.rawQuery(ql, null);
        LockedCategoryAdapter mcur = new LockedCategoryAdapter(this, R.layout.onelesson, lessonCursor, 0);
        lessonList.setAdapter(mcur);
        lessonList.requestFocus();
        // Scrolls to the row given by positioncat, so returning from a lesson lands near the
        // lesson that was tapped.
        lessonList.setSelection(categoryPosition);
        lessonList.setOnItemClickListener((parent, view, position, id) -> openLesson(parent, view, position, id));
    }

    private void openLesson(AdapterView<?> parent, View view, int position, long id) {
        // Open the lesson at the clicked position of this category
        Intent i = new Intent(this, LessonNameActivity.class);
        // The lesson is the tapped row's, read as catid (lesson._id) from the list's own cursor,
        // which stays open.
        Cursor c = (Cursor) parent.getItemAtPosition(position);
        // Reads the catid alias from the query, which holds lesson._id. getColumnIndex gives -1 if
        // that alias is missing.
        int idl = c.getInt(c.getColumnIndex("catid"));
        i.putExtra("lessonid", idl);
        i.putExtra("qunumber", 0);
        i.putExtra("catid", categoryId);
        // Sends the tapped row as positioncat, so this position is what comes back through the
        // intents later.
        i.putExtra("positioncat", position);
        startActivity(i);
    }

    @Override
    public void onDestroy() {
        // The list must not read lessonCursor after this point.
        lessonCursor.close();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu options from the res/menu/menu_main.xml file.
        // This adds menu items to the app bar.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    /**
     * Shares the category's name and detail as shown on this screen.
     */
    public void sharenow(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // here you define the content of the Intent.
        intent.setType("text/plain");

        // Asks for the share chooser to open as its own document in the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // Sends the name, then the detail, then a store link built from this app's package name.
        String text = shareTitle + "\n" + shareDetail + "\n Find at - \n https://play.google.com/store/apps/details?id=" + getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // then start it via the following code
        startActivity(Intent.createChooser(intent, "How do you want to share?"));
    }
}
