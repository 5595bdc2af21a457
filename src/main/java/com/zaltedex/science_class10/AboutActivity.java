package com.zaltedex.science_class10;

import android.os.Bundle;

/**
 * Shows the about text.
 */
public class AboutActivity extends f.b_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }
}
