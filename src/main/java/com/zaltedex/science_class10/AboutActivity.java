/*
 * Screen that only inflates the about layout when created; it keeps no state and reacts to no
 * input.
 */
package com.zaltedex.science_class10;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the about text.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }
}
