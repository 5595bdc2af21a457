/*
 * Lists the course's categories with lesson, question and score totals from a single SQL aggregate
 * and opens LessonsActivity for the tapped category. onCreate sets up the toolbar and the banner
 * ad, then builds the list from a cursor that stays open until onDestroy closes it. An optional
 * "catid" extra scrolls the list to that category's row. The options menu and the share handler
 * start other screens, a store page, an email chooser or a share chooser through intents.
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

import app.ui.cursor.CategoryProgressAdapter;

import com.zaltedex.science_class10.alerts.AlertListActivity;

import helpers.AdConfig;
import helpers.AdHelper;

import java.util.Objects;

/**
 * Holds the list cursor and the database handle from AdHelper between onCreate and onDestroy, so
 * the list's rows stay readable while the activity lives.
 */
public class CategoryActivity extends AppCompatActivity {

    public static final String adTag = AdHelper.getTag();
    public FrameLayout adContainer;
    public AdHelper adHelper;
    public AdConfig adConfig;
    public Boolean adEnabled=false;
    public SQLiteDatabase database;
    public Cursor cursor;
    public Toolbar toolbar;
    public String shareSubject;
    public String shareTitle;
    /**
     * Set on each row tap and sent on as the "catid" extra.
     */
    public int selectedCatId;
    /**
     * Taken from the launching intent, or 0 when the "catid" extra is absent.
     */
    public int initialCatId;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.category);
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        shareTitle = getString(R.string.app_name);
        shareSubject = getString(R.string.category_detail);
        adContainer =  findViewById(R.id.ad_view_container);
        adConfig=new AdConfig(getApplicationContext());
        // The container stays in the layout either way, and only its visibility follows the flag;
        // the banner load below runs in both cases.
        adEnabled=adConfig.isAdsEnabled();
        if (adEnabled==true) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }
        adHelper=new AdHelper(CategoryActivity.this);
        adContainer =  findViewById(R.id.ad_view_container);
        adHelper.loadBannerAd(this, adContainer, getResources().getString(R.string.ad_unit_id));


        Bundle extras = getIntent().getExtras();
        if(extras!=null && extras.containsKey("catid")){
            initialCatId = extras.getInt("catid");
        }else
        {
            initialCatId =0;
        }
        // The list position is one less than the category id, so catid 3 selects row 2; with no
        // extra it comes out as -1.
        final int selection = initialCatId -1;

        database = adHelper.getDatabase(this);
        TextView guidetext = findViewById(R.id.textView5);
        guidetext.setVisibility(View.GONE);
        ListView lv = findViewById(R.id.categorylist);

        // The inner subquery counts the 'qu' content rows of each lesson, and the inner joins drop
        // lessons with no questions. Lessons are then grouped by category, so a category whose
        // lessons have 4 and 6 questions gives totallesson 2 and totalqu 10. The catid alias is
        // the column openLessonsAt reads.
        String getcategory =
                "SELECT  *, category._id AS catid,catimg, category.catname AS catname, COUNT(lesson._id) AS totallesson," +
                        "SUM(con.cid) AS totalqu, \n" +
                        "SUM(score) AS totalscore FROM lesson INNER JOIN (SELECT content.lessonid as lid, COUNT(*) AS cid from content "+
                        " WHERE content.content_type='qu' \n" +
                        " GROUP BY content.lessonid) AS con ON (lesson._id=con.lid)" +
                        " INNER JOIN category ON (category._id=lesson.catid)" +
                        " GROUP BY category._id";
        cursor = database.rawQuery(getcategory, null);
        // The adapter reads its rows from this cursor, which stays open until onDestroy.
        CategoryProgressAdapter categoryProgressAdapter = new CategoryProgressAdapter(this, R.layout.onecat, cursor, 0);
        lv.setAdapter(categoryProgressAdapter);
        lv.setSelection(selection);
        // Taps go to openLessonsAt, which reads the category id from the tapped row.
        lv.setOnItemClickListener((parent, view, position, id) -> openLessonsAt(parent, view, position, id));
    }

    private void openLessonsAt(AdapterView<?> parent, View view, int position, long id) {
        Intent curIntent = new Intent(CategoryActivity.this, LessonsActivity.class);
        // The tapped row's catid, read from the list's own cursor, which stays open.
        Cursor rcat = (Cursor) parent.getItemAtPosition(position);
        // The adapter hands back its shared cursor moved to the tapped position, so the id is read
        // right away, before anything else moves it.
        selectedCatId = rcat.getInt(rcat.getColumnIndex("catid"));
        curIntent.putExtra("catid", selectedCatId);
        startActivity(curIntent);
    }

    @Override
    public void onDestroy() {
        // Closes the cursor before the superclass teardown, since the adapter no longer needs its
        // rows.
        cursor.close();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_new, menu);
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.contact:
                sendFeedback();
                return true;

            case R.id.about:
                openAbout();
                return true;
            case R.id.apps:
                openDeveloperApps();
                return true;
            case R.id.alert:
                openAlerts();
                return true;
            case android.R.id.home:
                navigateHome();
                return true;
        }
        // Items not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    public void openAbout() {

        Intent curIntent = new Intent(this, AboutActivity.class);
        curIntent.putExtra("page", "about");
        startActivity(curIntent);
    }

    public void openAlerts() {

        Intent curIntent = new Intent(this, AlertListActivity.class);
        startActivity(curIntent);
    }

    public void openDeveloperApps() {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:example_publisher"));

        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=example_publisher")));
        }
    }

    public void navigateHome() {
        Intent curIntent = new Intent(this, MainActivity.class);
        // Together with CLEAR_TASK this empties the task, so MainActivity becomes its only
        // activity and back does not return here.
        curIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        curIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(curIntent);
    }

    public void sendFeedback() {

        Intent i = new Intent(Intent.ACTION_SEND);
        // The rfc822 type keeps the chooser to email apps, and when none can take it the catch
        // shows a toast.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        i.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here.......");
        try {
            startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(
                    CategoryActivity.this,
                    "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Takes a View so it can serve as a click handler, though the view is never read. The text is
     * the app name, then the category_detail string, then the store link, each on its own line.
     */
    public void sharenow(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.putExtra(Intent.EXTRA_SUBJECT,
                getString(R.string.app_name));
        intent.putExtra(
                Intent.EXTRA_TEXT,
                shareTitle
                        + "\n"
                        + shareSubject
                        + "\n Find at - "
                        + "\n https://play.google.com/store/apps/details?id=com.example.sciencehindi_class_10");
        startActivity(Intent.createChooser(intent, "How do you want to share?"));

    }
}
