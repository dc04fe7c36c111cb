/*
 * Builds its whole screen in code as one centred 30-sp TextView, filling the score_result string
 * with the "score", "true_ques" and "total_ques" int extras in that order.
 */
package com.synovel.numbersenglish;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import numbers.english.R;

/**
 * Shows the quiz's score and its correct answers of the questions shown.
 */
public class ScoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView scoreView = new TextView(this);
        scoreView.setGravity(Gravity.CENTER);
        scoreView.setTextSize(30);
        // Any missing extra is shown as 0, so opening this screen with a bare intent reads as an
        // empty result.
        scoreView.setText(getString(R.string.score_result, getIntent().getIntExtra("score", 0),
                getIntent().getIntExtra("true_ques", 0), getIntent().getIntExtra("total_ques", 0)));
        setContentView(scoreView);
    }
}
