/*
 * Shows the outcome of a lesson's quiz and records it. onCreate reads the lesson, category and
 * correct-answer count from the intent and scales that count by the marks per question. It then
 * queries the lesson name, category name, number of question rows and total lesson count, and
 * displays the percentage. Before the database is closed, the scaled score is written back into
 * the lesson row. An interstitial ad is requested at start; the Next button shows it if it has
 * loaded, and its dismissal or failure to show opens the next lesson, otherwise Next opens it
 * directly. Retry restarts the quiz, and back or up resets the task to the lesson list.
 */
package com.zaltedex.science_class10;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltedex.science_class10.alerts.AlertListActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

import helpers.AdConfig;
import helpers.AdHelper;

import java.util.Objects;

@SuppressWarnings("deprecation")
public class ResultActivity extends AppCompatActivity {

    public Button nextButton;
    public SQLiteDatabase database;
    public int lessonId;
    public int positionCat;
    /**
     * Already multiplied by the marks per question, so it compares directly with maxScore.
     */
    public int score;
    /**
     * Question count for the lesson times the marks per question.
     */
    public int maxScore;
    public int listPosition;
    public Toolbar toolbar;
    public Button retryButton;
    public String lessonName;
    public int categoryId;
    public AdHelper adManager;
    public FrameLayout adContainer;
    public Boolean adsEnabled = false;
    /**
     * Null until a load succeeds and set back to null once the ad is shown or if loading fails;
     * showNextLesson uses this to choose between showing the ad and navigating.
     */
    public InterstitialAd interstitialAd;
    public static final String defaultTag = AdHelper.getTag();
    public AdConfig adConfig;
    public String shareMessage;
    public Button shareButton;
    public String catName;

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.result);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

//        Create home button
        final ActionBar actionBar = getSupportActionBar();
        // Throws at once if the theme gives no action bar, rather than failing when the up arrow
        // is enabled.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);

        adManager = new AdHelper(this);
        adContainer = findViewById(R.id.ad_view_container);
        // The banner is requested before the ads flag is read; the flag only sets the container's
        // visibility.
        adManager.loadBannerAd(this, adContainer, getResources().getString(R.string.ad_unit_id));

        adConfig = new AdConfig(getApplicationContext());
        adsEnabled = adConfig.isAdsEnabled();
        // Show the ad container only when ads are enabled
        if (adsEnabled) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }

//        Report the quiz submission to the tracker configured in xml
        GoogleAnalytics.getInstance(this).newTracker(R.xml.tracker_config)
                .send(new HitBuilders.EventBuilder()
                .setCategory("UX")
                .setAction("click")
                .setLabel("submit")
                .build());

        // The bundle is assumed present; getInt returns 0 for any missing key.
        Bundle extras = getIntent().getExtras();
        lessonId = extras.getInt("lessonid");
        categoryId = extras.getInt("catid");
        // The "score" extra is a count of correct answers. If questionmarks were 2, seven correct
        // answers would give a score of 14.
        score = extras.getInt("score") * getResources().getInteger(R.integer.questionmarks);
        listPosition = extras.getInt("position");
        positionCat = extras.getInt("positioncat");

        // Prepared here but written only near the end of onCreate, once the display is filled in.
        ContentValues values = new ContentValues();
        values.put("score", score);

        database = adManager.getDatabase(this);
        // Joins the lesson to its category and its content rows and counts only rows of type 'qu'.
        // As an aggregate without GROUP BY it returns exactly one row; the name columns come back
        // null when nothing matches.
        String query = "SELECT  lesson._id, lesson_name, category.catname, COUNT(content._id) FROM lesson INNER JOIN category ON lesson.catid=category._id  INNER JOIN content ON content.lessonid=lesson._id WHERE content.content_type='qu' AND lesson._id="
                + lessonId;

        Cursor detailsCursor = database.rawQuery(query, null);

        // Counts every lesson in the table, across all categories, to decide whether Next is
        // offered.
        String lessonQuery = "SELECT  COUNT(lesson._id) AS lessoncount FROM lesson";

        detailsCursor.moveToFirst();
        lessonName = detailsCursor.getString(1);
        this.catName = detailsCursor.getString(2);
        int questions = detailsCursor.getInt(3);
        detailsCursor.close();
//        Get data from database lesson table

        Cursor lessonCursor = database.rawQuery(lessonQuery, null);
        lessonCursor.moveToFirst();
        int countlessons = lessonCursor.getInt(0);
        lessonCursor.close();

        // With 10 questions and 2 marks each, maxScore is 20.
        maxScore = questions * getResources().getInteger(R.integer.questionmarks);

        // Integer division truncates. A score of 14 out of 20 gives 1400 / 20 = 70, and 2 marks
        // out of 3 gives 200 / 3 = 66.
        int percentage = (score * 100) / maxScore;

        TextView percentView = findViewById(R.id.percentView);
        TextView textView = findViewById(R.id.lessonName);
        TextView catView = findViewById(R.id.catname);
        TextView title = findViewById(R.id.detail);

        textView.setText(lessonName);
        catView.setText("(" + catName + ")");
        percentView.setText(" " + percentage + " ");
        // The detail_messages string takes maxScore and then score as text arguments, and the
        // result is rendered as HTML.
        title.setText(
                Html.fromHtml(
                        getResources().getString(
                                R.string.detail_messages,""+maxScore,""+
                                        score)));

        ImageView imgResult;
//        if result is greater than 79 then congrats image is displayed to the image view.
        imgResult = findViewById(R.id.imgresult);
        // The congratulations image appears only from 80 percent up; otherwise the layout's own
        // image stays.
        if (percentage > 79) {
            imgResult.setImageResource(R.drawable.congrats);
        }

        nextButton = findViewById(R.id.buttonNext);
        retryButton = findViewById(R.id.retryButton);

        // Next is shown only when the total lesson count exceeds this lesson's id. With 12
        // lessons, lesson 11 shows Next and lesson 12 hides it.
        if (countlessons > lessonId) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }
        retryButton.setText("Repeat");

//        Load the interstitial ad
        loadInterstitialAd(this);

//        Next button click. Loading the ads on click or just open the next lesson.
        nextButton.setOnClickListener(this::showNextLesson);

//        On clicking Retry quiz is called and will retry
        retryButton.setOnClickListener(this::retryQuiz);

        // Overwrites the lesson row's score with the scaled value. The database is closed
        // immediately after, and nothing later in this activity uses it.
        database.update("lesson", values, "_id=" + lessonId, null);
        database.close();

        // Fills the shareresult string with the lesson name and a percentage such as "70%", then
        // appends a store link built from the package name.
        shareMessage = getResources().getString(
                R.string.shareresult,""+lessonName,""+percentage+"%")+
                "\nhttps://play.google.com/store/apps/details?id="+getPackageName();
        shareButton=findViewById(R.id.share);
        shareButton.setOnClickListener(this::shareResult);

    }

    /**
     * When an ad has loaded, showing it defers navigation to its full-screen callbacks; otherwise
     * the next lesson opens at once with the same extras openNextLesson sends.
     */
    private void showNextLesson(View v) {
        if(interstitialAd!=null) {
            interstitialAd.show(ResultActivity.this);
        } else {
            Intent i = new Intent(getBaseContext(), LessonNameActivity.class);
            // Moves to the next lesson id and category position and starts at question 0.
            i.putExtra("lessonid", lessonId + 1);
            i.putExtra("catid",categoryId);
            i.putExtra("positioncat", positionCat + 1);
            i.putExtra("qunumber", 0);
            startActivity(i);
        }
    }

    /**
     * Restarts the same lesson from question 0, keeping the category and its list position.
     */
    private void retryQuiz(View v) {
        Intent intent = new Intent(this, QuestionActivity.class);
        intent.putExtra("lessonid", lessonId);
        intent.putExtra("catid", categoryId);
        intent.putExtra("qunumber", 0);
        intent.putExtra("positioncat", positionCat);
        startActivity(intent);
    }

    private void shareResult(View v){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "Share with"));
    }

    /**
     * Passed to MobileAds.initialize as its completion callback and does nothing.
     */
    public static void onAdsInitialized(InitializationStatus initStat) {
        // You may choose to perform any follow up tasks that needs to be performed only after
        // Ads SDK has completed initialization.
    }

    /**
     * Initializes the Mobile Ads SDK and requests one interstitial under int_ad_unit_id. The
     * result arrives later through the load callback, so interstitialAd may still be null when
     * Next is pressed.
     */
    public void loadInterstitialAd(Activity myActivity) {

        MobileAds.initialize(myActivity, initStat -> onAdsInitialized(initStat));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        String adUnitId;
        adUnitId = getResources().getString(R.string.int_ad_unit_id);
//      Load ads here
        InterstitialAd.load(this, adUnitId, adRequest, new InterstitialAdLoadCallback()  {
                //        Called when the ad fails to load
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Leaving the reference null makes Next open the next lesson directly.
                    interstitialAd=null;
                }
//        Called when the ad has loaded
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    // The interstitialAd reference will be null until
                    // an ad is loaded.
                    interstitialAd = ad;

                    // Both the dismissal and the failure-to-show callbacks call openNextLesson, so
                    // once the ad is shown the user still moves on.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                        //        Called once the ad is closed
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            openNextLesson();
                        }

                        //        Called if the ad fails to appear
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            openNextLesson();
                        }

                        //        Called when the ad screen opens
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Set the reference to null so the ad is not
                            // shown a second time.
                            interstitialAd = null;
                        }
                    });
                }
        });

    }

    /**
     * Sends the same extras as the no-ad branch of showNextLesson: the next lesson id and category
     * position, starting at question 0.
     */
    public void openNextLesson(){
        Intent i = new Intent(getBaseContext(), LessonNameActivity.class);
        i.putExtra("lessonid", lessonId + 1);
        i.putExtra("catid",categoryId);
        i.putExtra("positioncat", positionCat + 1);
        i.putExtra("qunumber", 0);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // Both back and the up arrow go through openLessons, which replaces the whole task.
        this.openLessons();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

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
        Intent i = new Intent(ResultActivity.this, AboutActivity.class);
        i.putExtra("page", "about");
        startActivity(i);
    }

    public void openAlerts(){
        Intent i = new Intent(ResultActivity.this, AlertListActivity.class);
        startActivity(i);
    }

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
     * NEW_TASK together with CLEAR_TASK removes the result and question screens from the task and
     * makes LessonsActivity its root, so back from there does not return here.
     */
    public void openLessons(){
        Intent intent = new Intent(ResultActivity.this, LessonsActivity.class);
        intent.putExtra("positioncat", positionCat);
        intent.putExtra("catid", categoryId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The mail type targets mail apps through a chooser; if none is installed, a short toast is
     * shown.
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

}
