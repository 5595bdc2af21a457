/*
 * Shows one alert's title, message, date and optional image, taken from the launching intent's
 * extras, or from placeholder values when the intent carries no extras. The message is decoded
 * from HTML to plain text and its web addresses made clickable, and a remote image is loaded only
 * when a link is present. A banner container is shown or hidden from the ad config flag and a
 * banner is loaded into it. The toolbar menu opens other screens, while Up and back both restart
 * the alert list as a fresh task. sharenow sends the alert's text through a share chooser.
 */
package com.zaltedex.science_class10.alerts;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.zaltedex.science_class10.AboutActivity;
import com.zaltedex.science_class10.R;

import helpers.AdHelper;

import helpers.AdConfig;

import java.util.Objects;

public class AlertActivity extends AppCompatActivity {

    /**
     * Filled in onCreate and read again by sharenow, so the shared text matches what is displayed.
     */
    public String title, message, type, dated,link;
    public Toolbar toolbar;
    public ImageView alertImage;
    public FrameLayout adContainer;
    public AdHelper adHelper;
    public AdConfig adStatusHelper;


    public Boolean adsEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.alertlayout);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

// Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();
        // Fails fast with a NullPointerException if the layout's toolbar yields no action bar,
        // rather than failing on the next call.
        Objects.requireNonNull(ab);

// Enable the Up button
        ab.setDisplayHomeAsUpEnabled(true);

        //Ads

        adHelper = new AdHelper(this);


        alertImage = findViewById(R.id.alert_img);
        adContainer = findViewById(R.id.ad_view_container);


// To use Pref
        adStatusHelper = new AdConfig(getApplicationContext());

        adsEnabled = adStatusHelper.isAdsEnabled();

        // Only the container's visibility follows the flag.
        if (adsEnabled) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }


        adHelper.loadBannerAd(this, adContainer, getResources().getString(R.string.ad_unit_id));

        //Ads

        adHelper = new AdHelper(this);

        adsEnabled = adStatusHelper.isAdsEnabled();

        // Bundle.getString returns null for any key the extras lack.
        if (getIntent() != null && getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("title");
            message = getIntent().getExtras().getString("message");
            type = getIntent().getExtras().getString("type");
            dated = getIntent().getExtras().getString("dated");
            link = getIntent().getExtras().getString("link");
        } else {

            title = "......";
            message = "";
            type = "alert";
            dated = "01-02-2023";
            link="";

        }

        // to convert HTML tags to text
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Newlines become "<br />" before parsing because fromHtml treats a plain newline as a
            // space; for example "a\nb" becomes "a<br />b" and then plain text with a line break.
            // toString keeps only the text, so styling such as bold is dropped.
            message = Html.fromHtml(message.replace("\n", "<br />"), Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            message = Html.fromHtml(message.replace("\n", "<br />")).toString();
        }


        TextView titleT = findViewById(R.id.title_text);
        titleT.setText(adHelper.formatText(title));

        TextView detailText = findViewById(R.id.detail_text);
        // The text must be set before Linkify runs, because addLinks scans the text the view
        // currently holds.
        detailText.setText(message);

        //to make the url clickable in TextView
        Linkify.addLinks(detailText, Linkify.WEB_URLS);


        TextView dateT = findViewById(R.id.dated);
        dateT.setText(dated);


        Log.d("MIK", link);
        // An empty link hides the image view, and any other value is loaded by Glide,
        // center-cropped to fill the view.
        if (!link.equals("")) {
            alertImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(link).centerCrop().into(alertImage);
        } else {
            alertImage.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Returning true lets the inflated menu be shown.
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // Each handled id returns true to consume the event, and any other id goes to the
            // superclass.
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


            // This id is the Up arrow enabled in onCreate, handled the same way as back.
            case android.R.id.home:
                goBackToMain();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    public void openAbout() {

        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);

    }

    public void openAlertList() {

        Intent intent = new Intent(this, AlertListActivity.class);
        startActivity(intent);

    }


    public void openAppsOnPlayStore() {

        // The market scheme needs a store app to handle it; without one, ActivityNotFoundException
        // is caught and the https page is opened in whatever handles web links.
        Uri uri = Uri.parse("market://search?q=pub:sample_publisher");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=sample_publisher")));
        }
    }

    /**
     * NEW_TASK combined with CLEAR_TASK clears the current task, so the alert list becomes its
     * only activity and back from there cannot return to this screen.
     */
    public void goBackToMain() {


        Intent intent = new Intent(this, AlertListActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);


    }

    /**
     * The message/rfc822 type limits the chooser to mail apps, and if no app can take it a toast
     * is shown instead.
     */
    public void sendFeedback() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here.......");
        try {
            startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
           Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish, so back also rebuilds the task around the alert list.
        goBackToMain();
    }


    public void sharenow(View v) {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");


        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The link is appended right after the app name with no separator; with message "Exam", an
        // empty link and app name "Sci", the text reads "Exam  \n From Sci - \n " followed by the
        // store page URL for this package.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, message+"  \n From "+getString(R.string.app_name)  + link
                + " - \n https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(sharingIntent, "Share with friends!"));

    }

}
