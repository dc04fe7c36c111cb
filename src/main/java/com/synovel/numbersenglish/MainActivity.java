package com.synovel.numbersenglish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import numbers.english.R;

/**
 * The launcher: one button opens the converter and three open the quiz at each level.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The converter gets no extras; only the quiz buttons pass a level.
        findViewById(R.id.btn_number_to_word).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, NumberToWordActivity.class));
            }
        });
        setupQuizButton(R.id.btn_easy, R.string.easy);
        setupQuizButton(R.id.btn_medium, R.string.medium);
        setupQuizButton(R.id.btn_hard, R.string.hard);
    }

    /**
     * QuizActivity compares the "type" extra with these same strings to pick the level.
     */
    private void setupQuizButton(int buttonId, final int levelRes) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, QuizActivity.class);
                // The level travels as the label text, not the resource id, so with the default
                // strings the quiz gets "Easy", "Medium" or "Hard", as the launcher test expects.
                intent.putExtra("type", getString(levelRes));
                startActivity(intent);
            }
        });
    }
}
