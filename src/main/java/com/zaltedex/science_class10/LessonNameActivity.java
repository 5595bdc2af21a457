/*
 * Shows one lesson's name and its content count before the quiz begins. onCreate reads "catid",
 * "lessonid", "positioncat" and "qunumber" from the intent, runs two queries on the AdHelper
 * database and slides the texts and the next button in from the sides. It also sets up the rating
 * prompt and the banner ad. The next button starts QuestionActivity at position 0. Back and up
 * both start LessonsActivity again with the same category, lesson and position ids.
 */
package com.zaltedex.science_class10;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltedex.science_class10.alerts.AlertListActivity;

import helpers.AdConfig;
import helpers.AdHelper;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.StoreType;

import java.util.Objects;

public class LessonNameActivity extends AppCompatActivity {
    public static final String adTag = AdHelper.getTag();
    public FrameLayout adContainer;
    public AdHelper adHelper;
    public AdConfig adConfig;
    public Boolean adEnabled=false;
    /**
     * All four come from the launching intent, and getInt gives 0 for any missing key.
     */
    public int lessonId, catId, positionCat, quNumber;
    public SQLiteDatabase database;
    public int quCount;

    public Button nextButton;
    public Toolbar toolbar;
    /**
     * Used as the rating dialog's button listener and logs the index of the pressed button under
     * MainActivity's class name.
     */
    public static void logRating(int which) {
        Log.d(MainActivity.class.getName(), Integer.toString(which));
    }

    @Override
    public void onBackPressed() {
        // Starts LessonsActivity with this screen's ids first, and then the default back handling
        // finishes this activity.
        openLessons();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.questionname);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The prompt needs no install days, but it waits for 10 launches and comes back 2 days
        // after "later". It cannot be dismissed without choosing a button. monitor() counts this
        // launch, and the next call shows the dialog only once those conditions are met.
        AppRate.with(LessonNameActivity.this)
                .setStoreType(StoreType.GOOGLEPLAY)
                .setInstallDays(0)
                .setLaunchTimes(10)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .setCancelable(false)
                .setOnClickButtonListener(LessonNameActivity::logRating)
                .setTitle(R.string.new_rate_dialog_title)
                .setTextLater(R.string.new_rate_dialog_later)
                .setTextNever(R.string.new_rate_dialog_never)
                .setTextRateNow(R.string.new_rate_dialog_ok)
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(LessonNameActivity.this);
        adContainer = findViewById(R.id.ad_view_container);
        adConfig=new AdConfig(getApplicationContext());
        adEnabled=adConfig.isAdsEnabled();
        if (adEnabled==true) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }
        adHelper=new AdHelper(LessonNameActivity.this);
        adContainer = findViewById(R.id.ad_view_container);
        adHelper.loadBannerAd(this, adContainer, getResources().getString(R.string.ad_unit_id));
        Bundle extras = getIntent().getExtras();
        // The intent must carry extras, since getExtras is used without a null check.
        catId = extras.getInt("catid");
        lessonId = extras.getInt("lessonid");
        positionCat = extras.getInt("positioncat");
        quNumber = extras.getInt("qunumber");
        nextButton = findViewById(R.id.buttonNext);
        TextView lname = findViewById(R.id.lname);
        TextView detail = findViewById(R.id.detail);
        database = adHelper.getDatabase(this);
        // Expects a lesson row with this id, because moveToFirst's result is not checked; column 1
        // is lesson_name.
        Cursor cursor = database.rawQuery("SELECT _id,lesson_name  FROM lesson WHERE _id=" + lessonId, null);
        cursor.moveToFirst();
        String lessonName = cursor.getString(1);
        cursor.close();
        lname.setText(lessonName);

        // Counts every content row of the lesson, whatever its content_type, and the count fills
        // the lesson_detail format string.
        Cursor quCursor = database.rawQuery("SELECT COUNT(*) AS qucount FROM content WHERE content.lessonid= "
                + lessonId, null);
        quCursor.moveToFirst();
        quCount = quCursor.getInt(0);
        quCursor.close();
        TextView ldetail = findViewById(R.id.ldetail);
        String quInfo = getResources().getString(R.string.lesson_detail,
                "" + quCount);
        // Parsed as HTML so any markup in the lesson_detail resource is rendered.
        ldetail.setText(Html.fromHtml(quInfo));

        // The name and detail views slide in from the left, and the count and next button slide in
        // from the right; each animation runs when its view is drawn.
        lname.setAnimation(createLeftSlideAnimation());
        ldetail.setAnimation(createRightSlideAnimation());
        nextButton.setAnimation(createRightSlideAnimation());
        detail.setAnimation(createLeftSlideAnimation());

        nextButton.setOnClickListener(this::openQuestions);
    }
    /**
     * Starts the view one parent width to the left (-1.0) and moves it to its place over 500 ms,
     * speeding up as it goes.
     */
    public final Animation createLeftSlideAnimation() {
        Animation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }
    /**
     * Same as createLeftSlideAnimation but starts one parent width to the right (+1.0), so the view
     * still moves inward.
     */
    public final Animation createRightSlideAnimation() {
        Animation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);


        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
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
                // Up goes back to the lesson list the same way as the back key, but without
                // finishing this activity.
                openLessons();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void openAbout() {

        Intent curIntent = new Intent(this, AboutActivity.class);
        curIntent.putExtra("page", "about");
        startActivity(curIntent);
    }

    public void openAlerts() {

        Intent curIntent = new Intent(LessonNameActivity.this, AlertListActivity.class);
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
    /**
     * Sends back the same catid, lessonid and positioncat this screen received.
     */
    public void openLessons() {
        Intent curIntent = new Intent(this, LessonsActivity.class);
        curIntent.putExtra("catid", catId);
        curIntent.putExtra("lessonid", lessonId);
        curIntent.putExtra("positioncat", positionCat);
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
                    LessonNameActivity.this,
                    "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }

    }
    private void openQuestions(View view) {
        Intent quIntent = new Intent(getBaseContext(), QuestionActivity.class);
        quIntent.putExtra("lessonid", lessonId);
        quIntent.putExtra("catid", catId);
        quIntent.putExtra("positioncat", positionCat);
        // Starts the quiz at its first item, position 0, and passes quNumber on unchanged from
        // this screen's own extras.
        quIntent.putExtra("position", 0);
        quIntent.putExtra("qunumber", quNumber);
        startActivity(quIntent);
    }
}
