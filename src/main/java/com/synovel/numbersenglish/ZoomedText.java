/*
 * Fills the screen with a single centred TextView at 48 sp, set from the "TEXT" string extra, with
 * no layout resource.
 */
package com.synovel.numbersenglish;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the "TEXT" extra in large type.
 */
public class ZoomedText extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(48);
        textView.setText(getIntent().getStringExtra("TEXT"));
        // The bare TextView becomes the content view, so it is the first child of
        // android.R.id.content.
        setContentView(textView);
    }
}
