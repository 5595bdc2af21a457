/*
 * Shows one lesson item and quizzes the learner on it, one screen per item, chaining each screen
 * to the next by starting a fresh copy of this activity. onCreate reads the lesson, item index and
 * running score from the launching intent, then loads the item row, the sound flag and the item
 * count from the SQLite database given by AdHelper. Text columns are Base64-decoded before
 * display. Option clicks mark answers and may add to the score, and the next button forwards all
 * position extras with the item index raised by one, or opens ResultActivity after the last item.
 * Back asks before returning to LessonsActivity.
 */
package com.zaltedex.science_class10;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltedex.science_class10.alerts.AlertListActivity;

import helpers.AdConfig;
import helpers.AdHelper;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

public class QuestionActivity extends AppCompatActivity {

    /**
     * questionNumber is the zero-based index of the shown item within the lesson and doubles as
     * the OFFSET in the item query; score is carried between screens through intent extras and
     * only grows here.
     */
    public int lessonId,categoryId,position,score,categoryPosition,remainingQuestions,totalQuestions, questionNumber;
    public Button optionAButton,optionBButton,optionCButton,optionDButton,nextButton;

    /**
     * Cleared by the first wrong option on this screen, so a later correct pick on the same item
     * adds nothing to score; it starts true on every new screen.
     */
    public boolean canScore;
    /**
     * Posted by correct-answer clicks to reveal the next button after a short delay; it is
     * assigned at the end of onCreate, which finishes before any click can run.
     */
    public Runnable showNextButtonRunnable;

    /**
     * Mirror of the voice table's status column: 1 means sound on, any other value shows the mute
     * icon.
     */
    public int soundStatus;
    public SQLiteDatabase database;

    public AdHelper adManager;
    public static final String TAG = AdHelper.getTag();
    public Boolean adsEnabled = false;
    public AdConfig adConfig;

    public FrameLayout adViewContainer;
    public Toolbar toolbar;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        adViewContainer = findViewById(R.id.ad_view_container);
        // check ad enabled or not
        adConfig = new AdConfig(getApplicationContext());
        // The flag only sets whether the banner container is shown; the banner load below runs
        // either way.
        adsEnabled = adConfig.isAdsEnabled();
        if (adsEnabled) {

            adViewContainer.setVisibility(View.VISIBLE);

        } else {
            adViewContainer.setVisibility(View.GONE);
        }

        // Ad Code here
        adManager = new AdHelper(this);
        adViewContainer = findViewById(R.id.ad_view_container);
        adManager.loadBannerAd(this, adViewContainer, getResources().getString(R.string.ad_unit_id));

        // All later queries and the forwarded extras depend on these keys, which the next button
        // writes back under the same names.
        Bundle extras = getIntent().getExtras();
        categoryId = extras.getInt("catid");
        lessonId = extras.getInt("lessonid");

        questionNumber = extras.getInt("qunumber");
        score = extras.getInt("score");
        categoryPosition = extras.getInt("positioncat");

        position = extras.getInt("position");
        canScore = true;

        LinearLayout content_layout = findViewById(R.id.content_layout);
        LinearLayout qu_layout = findViewById(R.id.qu_layout);

        TextView catName = findViewById(R.id.catname);
        TextView qunum = findViewById(R.id.qunum);
        TextView content_head = findViewById(R.id.content_head);
        TextView content = findViewById(R.id.content);
        ImageView content_img = findViewById(R.id.content_img);

        TextView qu_head2 = findViewById(R.id.qu_head);
        TextView qu = findViewById(R.id.qu);
        ImageView qu_img2 = findViewById(R.id.qu_img);

        optionAButton = findViewById(R.id.opta);
        optionBButton = findViewById(R.id.optb);
        optionCButton = findViewById(R.id.optc);
        optionDButton = findViewById(R.id.optd);

        nextButton = findViewById(R.id.buttonNext);

        //Opening the database

        database = adManager.getDatabase(this);

        //Searching sound status from database

        Cursor cursor2 = database.rawQuery("SELECT status  FROM voice LIMIT 1", null);
        cursor2.moveToFirst();
        // Reads the first voice row; toggleSound later writes to the row with _id 1.
        soundStatus = cursor2.getInt(0);
        cursor2.close();

        //Gettiing Lesson Name from database

        Cursor cursor = database.rawQuery("SELECT _id,lesson_name  FROM lesson WHERE _id=" + lessonId, null);
        cursor.moveToFirst();
        String catname = cursor.getString(1);
        cursor.close();

        getSupportActionBar().setTitle(catname);
        ImageButton imageButton = findViewById(R.id.voice);
        //Showing sound status

        if (soundStatus == 1) {
            // add for sound
            imageButton.setImageResource(R.drawable.sound);

        } else {
            //set for Mute
            imageButton.setImageResource(R.drawable.mute);
        }
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSound(imageButton, v);
            }
        });

        // Picks the single content row at zero-based position questionNumber among this lesson's
        // rows; for example questionNumber 2 skips two rows and returns the third. Columns are
        // read by index, 0 to 11, so the table's column order must match these reads.
        Cursor cursor1 = database.rawQuery("SELECT * from content WHERE content.lessonid=" + lessonId + " LIMIT 1 OFFSET " + questionNumber, null);
        cursor1.moveToFirst();
        String q_no = cursor1.getString(0);
        String q_type = cursor1.getString(1);
        String qu_head = cursor1.getString(2);
        String qu_content = cursor1.getString(3);
        String qu_img = cursor1.getString(4);
        String option_a = cursor1.getString(5);
        String option_b = cursor1.getString(6);
        String option_c = cursor1.getString(7);
        String option_d = cursor1.getString(8);
        String correct_answer = cursor1.getString(9);
        String qu_info = cursor1.getString(10);
        String _image = cursor1.getString(11);

        cursor1.close();
        // Heading, body, option and info columns are stored Base64-encoded and turned back into
        // UTF-8 text here; q_no, q_type, qu_img and correct_answer are used as stored.
        byte[] qu_head_decode = Base64.decode(qu_head, Base64.DEFAULT);
        byte[] qu_content_decode = Base64.decode(qu_content, Base64.DEFAULT);
        byte[] option_a_decode = Base64.decode(option_a, Base64.DEFAULT);
        byte[] option_b_decode = Base64.decode(option_b, Base64.DEFAULT);
        byte[] option_c_decode = Base64.decode(option_c, Base64.DEFAULT);
        byte[] option_d_decode = Base64.decode(option_d, Base64.DEFAULT);
        byte[] qu_info_decode = Base64.decode(qu_info, Base64.DEFAULT);

        qu_head = new String(qu_head_decode, StandardCharsets.UTF_8);
        qu_content = new String(qu_content_decode, StandardCharsets.UTF_8);
        option_a = new String(option_a_decode, StandardCharsets.UTF_8);
        option_b = new String(option_b_decode, StandardCharsets.UTF_8);
        option_c = new String(option_c_decode, StandardCharsets.UTF_8);
        option_d = new String(option_d_decode, StandardCharsets.UTF_8);
        qu_info = new String(qu_info_decode, StandardCharsets.UTF_8);
        qunum.setText(q_no + ".");
        // Type "qu" shows the question layout and hides the next button until a correct answer;
        // any other type shows the content layout with the next button visible from the start.
        if (q_type.equals("qu")) {
            content_layout.setVisibility(View.GONE);
            qu_layout.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
        } else {
            qu_layout.setVisibility(View.GONE);
            content_layout.setVisibility(View.VISIBLE);

        }

        // Heading and image fill both the content and question layouts, since only one of them is
        // visible; "no" as a value hides the matching view.
        if (qu_head.equals("no") || qu_head.equals("")) {
            content_head.setVisibility(View.GONE);
        } else content_head.setText(qu_head);

        content.setText(qu_content);
        if (qu_img.equals("no"))
            content_img.setVisibility(View.GONE);
        else {
            // Looks the image up by drawable name at run time, so the stored name must match a
            // drawable resource in this package.
            int drawableResourceId = this.getResources().getIdentifier(qu_img, "drawable", this.getPackageName());
            content_img.setImageResource(drawableResourceId);
        }

        if (qu_head.equals("no"))
            qu_head2.setVisibility(View.GONE);
        else qu_head2.setText(qu_head);

        qu.setText(qu_content);
        if (qu_img.equals("no"))
            qu_img2.setVisibility(View.GONE);
        else {
            int drawableResourceId = this.getResources().getIdentifier(qu_img, "drawable", this.getPackageName());
            qu_img2.setImageResource(drawableResourceId);
        }

        // An option whose text is "no" or empty is hidden, which allows items with fewer than four
        // choices.
        if (option_a.equals("no") || option_a.equals("") || option_a.equals("null") || option_a.equals(null))
            optionAButton.setVisibility(View.GONE);
        else optionAButton.setText(option_a);

        if (option_b.equals("no") || option_b.equals(""))
            optionBButton.setVisibility(View.GONE);
        else optionBButton.setText(option_b);

        if (option_c.equals("no") || option_c.equals(""))
            optionCButton.setVisibility(View.GONE);
        else optionCButton.setText(option_c);

        if (option_d.equals("no") || option_d.equals(""))
            optionDButton.setVisibility(View.GONE);
        else optionDButton.setText(option_d);


        //Progress Bar

        Cursor cursor_q = database.rawQuery("SELECT COUNT(*) AS qucount FROM content WHERE content.lessonid= " + lessonId, null);
        cursor_q.moveToFirst();
        totalQuestions = cursor_q.getInt(0);
        cursor_q.close();

        // Drives a two-part progress bar by layout weight: with 10 items and questionNumber 3,
        // remainingQuestions is 7, so done_lay gets weight 7 and remain_lay gets weight 3.
        remainingQuestions = totalQuestions - questionNumber;
        LinearLayout.LayoutParams remain = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, questionNumber);
        LinearLayout.LayoutParams done = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, remainingQuestions);
        LinearLayout done_lay = findViewById(R.id.done);
        LinearLayout remain_lay = findViewById(R.id.remain);
        done_lay.setLayoutParams(done);
        remain_lay.setLayoutParams(remain);

        /*Setting on Click Listener for option button*/

        optionAButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // correct_answer holds a single letter "a" to "d"; each option listener compares
                // it with its own letter.
                if (correct_answer.equals("a")) {
                    optionAButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_right, 0, 0, 0);
                    optionAButton.setBackgroundResource(R.drawable.custom_button_qu_green);
                    // A correct pick disables all four options so the score can rise at most once
                    // per screen.
                    optionAButton.setEnabled(false);
                    optionBButton.setEnabled(false);
                    optionCButton.setEnabled(false);
                    optionDButton.setEnabled(false);

                    // Delays the reveal by 400 ms, after the green mark is shown.
                    nextButton.postDelayed(showNextButtonRunnable, 400);
                    if (canScore) {
                        score++;
                    }

                    Log.e(getClass().toString(), "Score Bottom : " + score);
                } else {

                    // A wrong pick disables only this button, so the learner can keep trying the
                    // others without scoring.
                    optionAButton.setEnabled(false);
                    optionAButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wrong, 0, 0, 0);
                    optionAButton.setBackgroundResource(R.drawable.custom_button_qu_red);
                    canScore = false;
                    // Hides the next button even on content-type items, so moving on requires a
                    // correct pick after any wrong one.
                    nextButton.setVisibility(View.GONE);
                    Log.e(getClass().toString(), "Score Bottom : " + score);

                }
            }
        });

        optionBButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (correct_answer.equals("b")) {
                    optionBButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_right, 0, 0, 0);
                    optionBButton.setBackgroundResource(R.drawable.custom_button_qu_green);
                    optionAButton.setEnabled(false);
                    optionBButton.setEnabled(false);
                    optionCButton.setEnabled(false);
                    optionDButton.setEnabled(false);
                    nextButton.postDelayed(showNextButtonRunnable, 400);
                    if (canScore) {
                        score++;
                    }
                    Log.e(getClass().toString(), "Score Bottom : " + score);
                } else {
                    optionBButton.setEnabled(false);
                    optionBButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wrong, 0, 0, 0);
                    optionBButton.setBackgroundResource(R.drawable.custom_button_qu_red);
                    canScore = false;
                    nextButton.setVisibility(View.GONE);
                    Log.e(getClass().toString(), "Score Bottom : " + score);
                }

            }
        });

        optionCButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (correct_answer.equals("c")) {
                    optionCButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_right, 0, 0, 0);
                    optionCButton.setBackgroundResource(R.drawable.custom_button_qu_green);
                    optionAButton.setEnabled(false);
                    optionBButton.setEnabled(false);
                    optionCButton.setEnabled(false);
                    optionDButton.setEnabled(false);
                    nextButton.postDelayed(showNextButtonRunnable, 400);
                    if (canScore) {
                        score++;
                    }
                    Log.e(getClass().toString(), "Score Bottom : " + score);
                } else {
                    optionCButton.setEnabled(false);
                    optionCButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wrong, 0, 0, 0);
                    optionCButton.setBackgroundResource(R.drawable.custom_button_qu_red);
                    canScore = false;
                    nextButton.setVisibility(View.GONE);
                    Log.e(getClass().toString(), "Score Bottom : " + score);
                }

            }
        });

        optionDButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (correct_answer.equals("d")) {
                    optionDButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_right, 0, 0, 0);
                    optionDButton.setBackgroundResource(R.drawable.custom_button_qu_green);
                    optionAButton.setEnabled(false);
                    optionBButton.setEnabled(false);
                    optionCButton.setEnabled(false);
                    optionDButton.setEnabled(false);
                    nextButton.postDelayed(showNextButtonRunnable, 400);

                    if (canScore) {
                        score++;
                    }

                    Log.e(getClass().toString(), "Score Bottom : " + score);
                } else {
                    optionDButton.setEnabled(false);
                    optionDButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wrong, 0, 0, 0);
                    optionDButton.setBackgroundResource(R.drawable.custom_button_qu_red);
                    canScore = false;
                    nextButton.setVisibility(View.GONE);
                    Log.e(getClass().toString(), "Score Bottom : " + score);

                }
            }
        });

        // The last item shows "Result" instead: with 10 items, questionNumber 9 gives 10 <= 10,
        // while 8 gives 10 <= 9, which is false.
        if (totalQuestions <= questionNumber + 1) {
            nextButton.setText("Result");
        }


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                Intent intent;
                // Same test as above: past the last item the chain ends in ResultActivity,
                // otherwise a new QuestionActivity shows the following item.
                if (totalQuestions <= questionNumber + 1) {

                    intent = new Intent(getBaseContext(), ResultActivity.class);

                    nextButton.setText("Result");
                } else {
                    intent = new Intent(getBaseContext(), QuestionActivity.class);

                }
                intent.putExtra("lessonid", lessonId);
                intent.putExtra("catid", categoryId);

                intent.putExtra("score", score);
                intent.putExtra("positioncat", categoryPosition);
                intent.putExtra("position", position);
                // Each screen is a new activity instance, so the index and score travel only
                // through these extras.
                intent.putExtra("qunumber", questionNumber + 1);
                startActivity(intent);

            }
        });
        // Animation
        optionAButton.setAnimation(createRightSlideAnimation());

        // Options slide in from alternating sides, A and C from the right and B and D from the
        // left.
        optionBButton.setAnimation(createLeftSlideAnimation());
        optionCButton.setAnimation(createRightSlideAnimation());
        optionDButton.setAnimation(createLeftSlideAnimation());
        nextButton.setAnimation(createRightSlideAnimation());

        // Created last, but before any click can post it.
        showNextButtonRunnable = new Runnable() {
            @Override
            public void run() {
                nextButton.setVisibility(View.VISIBLE);
            }
        };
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
        int id = item.getItemId();

        // Each handled item returns true so the default handling is skipped; unhandled items fall
        // through to the superclass.
        switch (id) {
            case R.id.about:
                openAbout();
                return true;
            case R.id.contact:
                sendFeedbackEmail();
                return true;
            case R.id.apps:
                openPublisherApps();
                return true;
            case R.id.alert:
                openAlerts();
                return true;
            // The toolbar's up arrow goes straight to the lesson list, without the confirmation
            // that the back key shows.
            case android.R.id.home:
                openLessons();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Flips the stored sound flag in the voice row with _id 1, updates the icon, and keeps
     * soundStatus in step so the next tap flips it back.
     */
    private void toggleSound(ImageButton b, View v) {
        ContentValues values = new ContentValues();
        if (soundStatus == 1) {
            values.put("status", 0);
            database.update("voice", values, "_id=1", null);
            //set for Mute
            b.setImageResource(R.drawable.mute);
            soundStatus = 0;
        } else {
            values.put("status", 1);
            database.update("voice", values, "_id=1", null);
            // add for sound
            b.setImageResource(R.drawable.sound);

            soundStatus = 1;
        }

    }
    public void openAbout() {
        Intent intent = new Intent(this, AboutActivity.class);
        intent.putExtra("page", "about");
        startActivity(intent);
    }

    public void openAlerts() {
        Intent intent = new Intent(this, AlertListActivity.class);
        startActivity(intent);
    }

    public void openPublisherApps() {
        Intent appsintent = new Intent(Intent.ACTION_VIEW);
        // Opens a store search for the publisher's apps through the market scheme, or the store's
        // web address when no store app handles it.
        appsintent.setData(Uri.parse("market://search?q=pub:sample_publisher"));

        try {
            startActivity(appsintent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=sample_publisher")));
        }

    }

    /**
     * Called from onBackPressed, so the back key never leaves the quiz without a yes.
     */
    public void confirmQuit() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Setting Dialog Message
        alertDialog.setMessage(getResources().getString(R.string.quitquiz));

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton(getResources().getString(R.string.yes), this::onQuitConfirmed);

        // Setting Negative "NO" Button
        alertDialog.setNegativeButton(getResources().getString(R.string.no), QuestionActivity::onQuitCancelled);

        // Showing Alert Message
        alertDialog.show();
    }

    private void onQuitConfirmed(DialogInterface dialog, int which) {
        openLessons();
    }

    /**
     * Empty because the dialog closes itself when a button is tapped, leaving the learner on the
     * current item.
     */
    public static void onQuitCancelled(DialogInterface dialog, int which) {
    }

    /**
     * Passes category and lesson ids so the lesson list reopens at the same place; score and
     * question index are not passed on.
     */
    public void openLessons() {
        Intent intent = new Intent(this, LessonsActivity.class);
        intent.putExtra("catid", categoryId);
        intent.putExtra("lessonid", lessonId);
        intent.putExtra("positioncat", categoryPosition);
        startActivity(intent);
    }

    /**
     * Replaces the default back behaviour with the quit dialog.
     */
    @Override
    public void onBackPressed() {
        confirmQuit();
    }

    public final Animation createLeftSlideAnimation() {

        // Starts one full view width to the left of the final position (-1.0 relative to self) and
        // moves to 0 over 500 ms, speeding up as it goes; vertical position stays fixed.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f
                , Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;

    }

    public final Animation createRightSlideAnimation() {

        // Mirror of the left slide, starting one view width to the right (+1.0).
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f
                , Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;

    }

    public void sendFeedbackEmail() {
        Intent i = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type asks for apps that handle email rather than any sharing target.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        // The subject is the feedbackfrom string formatted with this app's package name, which
        // tells the recipient which app sent the feedback.
        i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedbackfrom, "" + getPackageName()));
        i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.feedbackrequest));


        // A chooser lets the user pick the mail app; when no activity can take the intent, a toast
        // is shown instead of crashing.
        try {
            startActivity(Intent.createChooser(i, getResources().getString(R.string.sendmail)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, getResources().getString(R.string.noemailclint), Toast.LENGTH_SHORT).show();
        }
    }

}
