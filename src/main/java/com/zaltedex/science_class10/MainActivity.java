/*
 * Home screen. onCreate sets up a banner area, preloads one interstitial ad and subscribes to
 * messaging topics. The category button (gocat) shows the loaded interstitial when ads are
 * enabled, and the ad's dismiss or show-failure callback opens CategoryActivity; otherwise the
 * category opens at once. Back must be pressed twice within 2000 ms, and a runnable posted on a
 * Handler clears the first press. A value stored under "regId" in shared preferences decides
 * whether the one-time Firebase setup runs.
 */
package com.zaltedex.science_class10;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import helpers.AdConfig;
import helpers.AdHelper;

public class MainActivity extends AppCompatActivity {
    public Boolean adsEnabled = false;
    public FrameLayout adContainer;
    /**
     * Null until a load succeeds. It is set back to null on load failure and when the ad shows,
     * and gocat treats null as having no ad.
     */
    public InterstitialAd interstitialAd;
    public AdConfig adConfig;
    public AdHelper adManager;


    public static void onMobileAdsInitialized(InitializationStatus initializationStatus) {
        // Nothing to do once initialization has completed
    }

    public void openCategory() {
        startActivity(new Intent(this, com.zaltedex.science_class10.CategoryActivity.class));
    }

    public void alert(View view) {
        startActivity(new Intent(this, com.zaltedex.science_class10.alerts.AlertListActivity.class));

    }

    /**
     * onCreate is the caller, so each creation of this activity loads at most one ad. After it has
     * shown, gocat opens the category directly.
     */
    public void loadInterstitialAd(Activity activity) {
        // Initialize the Mobile Ads SDK
        MobileAds.initialize(activity, initializationStatus -> onMobileAdsInitialized(initializationStatus));

        // Create an ad request
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load the interstitial ad
        InterstitialAd.load(this, getResources().getString(R.string.int_ad_unit_id)
                , adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Leaving the reference null makes gocat skip the ad.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        MainActivity.this.interstitialAd = interstitialAd;
                        // Both dismissing and failing to show open the category, so the user
                        // moves on either way. Showing clears the reference, so a loaded ad is
                        // shown at most once.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                openCategory();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                openCategory();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                MainActivity.this.interstitialAd = null;
                            }
                        });
                    }
                });
    }

    /**
     * Set by the first press. It is cleared by the second press or by the runnable 2000 ms later.
     */
    public boolean backPressedOnce = false; // Flag to track back press behavior

    /**
     * Two presses within 2000 ms exit. The pending reset is removed before exiting so it does not
     * fire afterwards, and the flag is reset for when the app comes back.
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            // Cancels the pending reset so it cannot fire after the activity is gone.
            handler.removeCallbacks(resetBackPressRunnable);
            backPressedOnce = false;
            super.onBackPressed(); // Exit the app on second press
        } else {
            this.backPressedOnce = true;
            Toast.makeText(this, "Press again to exit !", Toast.LENGTH_SHORT).show();
            // Example: a press at 0 ms sets the flag and schedules a reset at 2000 ms. A press at
            // 1500 ms exits; a press at 2500 ms finds the flag cleared, so it shows the toast
            // again and starts a new window.
            handler.postDelayed(resetBackPressRunnable, 2000);
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so the reset runs on the same
     * thread as onBackPressed.
     */
    public Handler handler = new Handler();

    /**
     * Held in a final field so the instance posted in onBackPressed is the same one
     * removeCallbacks matches.
     */
    public final Runnable resetBackPressRunnable = () -> resetBackPressed();

    private void resetBackPressed() {
        backPressedOnce = false; // Reset the flag after a delay
    }

    /**
     * apply() writes in the background. The value is read back under "regId" in onCreate.
     */
    public final void saveRegistrationId(String regId) {
        SharedPreferences sPref = getApplicationContext().getSharedPreferences(getString(R.string.prefname), MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putString("regId", regId);
        editor.apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);

        adConfig = new AdConfig(getApplicationContext());
        adsEnabled = adConfig.isAdsEnabled();

        adManager = new AdHelper(this);

        // Ads
        adContainer = findViewById(R.id.ad_view_container);
        // The banner is requested whatever the setting; the lines below only hide the container
        // when ads are off.
        adManager.loadBannerAd(this, adContainer, getResources().getString(R.string.ad_unit_id));
        if (adsEnabled)
            adContainer.setVisibility(View.VISIBLE);
        else
            adContainer.setVisibility(View.GONE);
        loadInterstitialAd(this);
        // firebase


        adManager.initialize(getApplicationContext());
        // Subscribes twice: once to the plain topic and once to the topic with the suffix from
        // getTopicSuffix.
        adManager.subscribeToTopic(this, "" + getString(R.string.topic_firebase_msg));
        adManager.subscribeToTopic(this, getString(R.string.topic_firebase_msg) + adManager.getTopicSuffix());
        // Get saved registration id
        SharedPreferences shref = getApplicationContext().getSharedPreferences(getString(R.string.prefname), MODE_PRIVATE);
        // "no" is the default, meaning nothing has been saved yet.
        String savedRegistrationId = shref.getString("regId", "no");

        // Check if regId was already generated and saved
        if (savedRegistrationId.equals("no")) {
            FirebaseApp.initializeApp(getApplicationContext());
            FirebaseMessaging.getInstance().subscribeToTopic(getResources().getString(R.string.topic_firebase_msg));
            // Once any value is saved, the check above fails on later launches, so this block runs
            // again only if the preference is cleared.
            saveRegistrationId(FirebaseMessaging.getInstance().getToken().toString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu options from the res/menu/menu_main.xml file.
        // This adds menu items to the app bar.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The menu items lead where the home screen's buttons do.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // There is no default branch, so unknown ids reach the superclass. The handlers ignore
        // their View argument, so null is passed.
        switch (item.getItemId()) {
            case R.id.contact:
                sendmail(null);
                return true;
            case R.id.about:
                goabout(null);
                return true;
            case R.id.apps:
                goapps(null);
                return true;
            case R.id.alert:
                alert(null);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void goabout(View view) {
        startActivity(new Intent(this, AboutActivity.class));
    }

    public void goapps(View view) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://search?q=pub:example_publisher"));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=example_publisher"));
            startActivity(intent);
        }
    }

    /**
     * The ad's dismiss and failure callbacks open the category. Without a loaded ad, or with ads
     * off, the category opens at once.
     */
    public void gocat(View view) {
        // Both conditions are required: with ads off, even a loaded ad is skipped.
        if (adsEnabled && interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            openCategory();
        }
    }

    public void sendmail(View view) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        // The feedbackfrom format string takes this app's package name as its argument.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedbackfrom,""+getPackageName()));
        emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.feedbackrequest));
        try {
            startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.sendmail)));
        } catch (android.content.ActivityNotFoundException ex) {
            // Shown when no app can take the send intent.
            Toast.makeText(this, getResources().getString(R.string.noemailclint), Toast.LENGTH_SHORT).show();
        }
    }

}
