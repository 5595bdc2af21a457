/*
 * Shows the content rows of one lesson as a scrollable list, headed by the lesson's category name
 * and the lesson name. onCreate reads the category, lesson and scroll position from the launching
 * intent and opens the database through AdHelper. It looks up both names, then hands a live cursor
 * over the lesson's content rows to the list adapter. That cursor and the database stay open until
 * onDestroy closes them in that order. Tapping a row opens QuestionActivity at that index, while
 * back and the up arrow return to LessonsActivity for the same category.
 */
package com.zaltedex.science_class10;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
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

import com.zaltedex.science_class10.alerts.AlertListActivity;

import app.ui.cursor.Base64TitleAdapter;

import helpers.AdConfig;
import helpers.AdHelper;

import java.util.Objects;

@SuppressWarnings("deprecation")
public class QuestionListActivity extends AppCompatActivity {

    /**
     * Obtained from adManager in onCreate and kept open while questionCursor feeds the list;
     * onDestroy closes it.
     */
    public SQLiteDatabase database;
    public Cursor questionCursor;
    public int lessonId;
    public int categoryId;
    public Toolbar toolbar;
    /**
     * Row scrolled into view when the list first appears: the "position" extra if present,
     * otherwise 0.
     */
    public int listPosition;
    public int categoryPosition;
    public AdHelper adManager;
    public FrameLayout adContainer;
    public Boolean adsEnabled = false;
    /**
     * shareIntro holds the category name and shareText the lesson name in parentheses; onCreate
     * sets both and sharenow reads them.
     */
    public String shareText, shareIntro;
    public AdConfig adConfig;
    public static final String defaultTag = AdHelper.getTag();

//    if you press the back button you are automatically directed to lesson names
    @Override
    public void onBackPressed() {
        // Starting LessonsActivity before the default handling finishes this screen means back
        // lands on the lesson list for this category with its saved position.
        openLessons();
        super.onBackPressed();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.category);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // Fails fast with NullPointerException if the theme supplies no action bar, before the up
        // arrow is enabled on it.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        setSupportActionBar(toolbar);

//        Ads container initialization
        adContainer = findViewById(R.id.ad_view_container);
        // The flag only decides whether the container is visible; the banner load below runs
        // either way.
        adConfig = new AdConfig(getApplicationContext());
        adsEnabled = adConfig.isAdsEnabled();
        // Show the ad container only when ads are enabled
        if (adsEnabled) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }
        adManager = new AdHelper(this);
        adContainer = findViewById(R.id.ad_view_container);
        adManager.loadBannerAd(this, adContainer, getResources().getString(R.string.ad_unit_id));

        // The bundle is used without a null check, and getInt yields 0 for any key that is
        // missing.
        Bundle extras = getIntent().getExtras();

//        Values passed in by the calling activity.
        categoryId = extras.getInt("catid");
        lessonId = extras.getInt("lessonid");
        categoryPosition = extras.getInt("positioncat");

//        if getting extra from intent is not null then the required value in extras bundle will be fetched.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("position")) {
            listPosition = this.getIntent().getExtras().getInt("position");
        } else {
            listPosition = 0;
        }

        database = adManager.getDatabase(this);

        // The category id must exist, since getString on a cursor with no row throws; only column
        // 0 (catname) is read.
        Cursor qionames = database.rawQuery(
                "select catname, catdetail  from category WHERE _id=" + categoryId, null);
        qionames.moveToFirst();
        String categoryname = qionames.getString(0);
        qionames.close();
        ListView listView1 = findViewById(R.id.categorylist);
        // Column 1 of this query is lesson_name; the same precondition applies to the lesson id.
        Cursor lessonName = this.database.rawQuery("SELECT _id,lesson_name  FROM lesson WHERE _id=" + lessonId, null);
        lessonName.moveToFirst();
        String lessonname = lessonName.getString(1);
        lessonName.close();

//        Load the content and show the results.
        String selection2 = "SELECT *,content._id AS conid, content.content AS contenttitle FROM content  WHERE content.lessonid= "
                + lessonId;

        getSupportActionBar().setTitle(lessonname);

        TextView categoryname1 = findViewById(R.id.textView5);
        categoryname1.setText(categoryname);
        TextView lessonTitle1 = findViewById(R.id.textView6);
        lessonTitle1.setText("(" + lessonname + ")");
        shareIntro = categoryname;
        // Copies the displayed text, so a lesson named "Acids" gives "(Acids)" here.
        shareText = lessonTitle1.getText().toString();

        // The adapter reads from this cursor for as long as the list is shown; onDestroy closes it.
        questionCursor = database.rawQuery(selection2, null);
        // The adapter binds each content row into the onelesson layout and reads from
        // questionCursor while the list is shown.
        @SuppressWarnings("deprecation")
        Base64TitleAdapter dataAdapter = new Base64TitleAdapter(this,
                R.layout.onelesson, questionCursor,
                0);
        listView1.setAdapter(dataAdapter);
        // Scrolls to listPosition so that coming back from a question can reopen the list near the
        // row that was tapped.
        listView1.setSelection(listPosition);
        listView1.setSelector(R.color.primary_dark);
        listView1.setOnItemClickListener((parent, view, position, id) -> openQuestion(parent, view, position, id));
    }

//    Opens the question tapped in the list.
    private void openQuestion(AdapterView parent, View v, int position, long id) {
        // The tapped row index is sent as qunumber, position and positioncat alike; tapping the
        // third row sends 2 in all three.
        Intent intent = new Intent(this, QuestionActivity.class);
        intent.putExtra("lessonid", this.lessonId);
        intent.putExtra("qunumber", position);
        intent.putExtra("catid", categoryId);
        intent.putExtra("position", position);
        intent.putExtra("positioncat", position);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // The cursor is closed before the database it was read from.
        questionCursor.close();
        database.close();
        super.onDestroy();
    }

//    Menu creation for sendMail feedback about and home.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

//    Handles the menu and home-button selections.
    @Override
    @SuppressLint("NonConstantResourceId")
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // The up arrow behaves like back and reopens the lesson list for this category.
            case android.R.id.home:
                this.openLessons();
                return true;

            case R.id.contact:
                sendFeedback();
                return true;

            case R.id.about:
               openAbout();
                return true;

            case R.id.apps:
                openMoreApps();
                return true;

            case R.id.alert:
                openAlerts();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void openAbout(){
        Intent i = new Intent(QuestionListActivity.this, AboutActivity.class);
        i.putExtra("page", "about");
        startActivity(i);
    }

    public void openAlerts(){
        Intent i = new Intent(QuestionListActivity.this, AlertListActivity.class);
        startActivity(i);
    }

    /**
     * Tries the store app's market URI first and falls back to the web store page when no app can
     * handle it.
     */
    public void openMoreApps(){
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://search?q=pub:example_publisher"));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=example_publisher")));
        }

    }

    /**
     * Passes the category id and its list position so LessonsActivity can show the same category
     * where it was.
     */
    public void openLessons(){
        Intent intent = new Intent(QuestionListActivity.this, LessonsActivity.class);
        intent.putExtra("catid", categoryId);
        intent.putExtra("positioncat", categoryPosition);
        startActivity(intent);
    }

    /**
     * The message/rfc822 type aims the chooser at mail apps; if none is installed, a toast is
     * shown instead of a crash.
     */
    public  void sendFeedback(){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { this.getString(R.string.email) });
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + this.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here.......");

        try
        {
            startActivity(Intent.createChooser(intent, "Send mail..."));
        }
        catch (ActivityNotFoundException ex)
        {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the app with a short text through a chooser.
     * @param view View of the button.
     */
    public void sharenow(View view){
        // The shared text is the category name, the bracketed lesson name and a store link built
        // from the package name, each on its own line.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, shareIntro + "\n"+shareText +"\n Find at - \n https://play.google.com/store/apps/details?id="+this.getPackageName());
        startActivity(Intent.createChooser(intent,"How do you want to share?"));
    }

}
