/*
 * Runs a timed multiple-choice quiz that shows a number through NumberWords.convertToWords and
 * offers four numeric choices, one of them correct. onCreate binds views and settings, then
 * nextQuestion picks a value for the level, derives three wrong values, places them around a
 * random correct slot and starts a 20-second countdown whose remaining seconds set the points a
 * correct tap earns. A tap scores the answer, disables the options and plays a scale animation;
 * onAnimationEnd then ends the quiz after 20 correct answers, moves on after a correct one, or
 * stops the timer and shows a dialog whose button moves on. The timer, timerRunning and
 * remainingTime are shared by the countdown, the lifecycle callbacks and the score screen launch.
 */
package com.synovel.numbersenglish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.synovel.numbersenglish.utils.NumberWords;
import com.synovel.numbersenglish.utils.PromptDialog;
import com.synovel.numbersenglish.utils.StatusBarHelper;
import com.synovel.numbersenglish.utils.ThemeUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import numbers.english.R;

/**
 * Registers itself as the listener of scaleAnimation, so onAnimationEnd is where control resumes
 * after every answer.
 */
public class QuizActivity extends AppCompatActivity implements Animation.AnimationListener {

    String type,sign;
    String easyLevel,mediumLevel,hardLevel,operation;
    double baseValue;
    int baseNumber;
    /**
     * Slot of the correct answer, 1 to 4 for options A to D, drawn anew in each nextQuestion call.
     */
    int answerPosition;
    /**
     * Each correct answer appends the running correct count (1, 2, 3, ...), so its size equals the
     * number of correct answers sent to the score screen.
     */
    ArrayList<Integer> correctList=new ArrayList<>();


    TextView numberView,timeView,optionAView,optionBView,optionCView,optionDView,scoreView,plusScoreView;

    Animation scaleAnimation,blinkAnimation;
    LinearLayout background,optionView,optionLayout;
    RelativeLayout frameA,frameB,frameC,frameD,scoreBackground;

    boolean lastAnswerCorrect;
    /**
     * pointsPerQuestion is rewritten on each timer tick and added to score by a correct answer; it
     * is 0 until the first tick.
     */
    int score,pointsPerQuestion;
    boolean timerRunning;
    /**
     * Locale.US symbols give a '.' separator, so text from this "#0.00" pattern (two decimals) can
     * be read back by Double.parseDouble.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
    /**
     * Chooses between whole-number and decimal formatting of the choices; checkAnswer must format
     * the correct value the same way displayOptions does or a correct tap fails to match.
     */
    boolean numDecimalPoint;

    CountDownTimer timer;
    /**
     * Seconds left on the current question; the countdown writes it and onResume restarts from it.
     */
    long remainingTime;

    double correctValue;
    double upperValue;
    double lowerValue;
    double lowestValue;


    int textColor,backgroundColor;
    ProgressBar progressBar,timeProgressBar;

    /**
     * questionCount counts questions shown, including the current one; answeredCorrectly drives
     * the progress bar and the 20-answer end.
     */
    int questionCount=0,correctCount=0,answeredCorrectly = 0;
    boolean isSound,isVibration;
    int theme;


    List<TextView> options =new ArrayList<>();
    List<Double> answers=new ArrayList<>();
    /**
     * Indexes line up with options, so options.get(i) and frameViews.get(i) are the text and frame
     * of the same choice.
     */
    List<RelativeLayout> frameViews =new ArrayList<>();

    Random random=new Random();
    MediaPlayer mPlayer;


    @SuppressLint("SetTextI18n")
    private void initViews() {
        // Read before applyTheme, which indexes the theme color arrays with it.
        theme = getIntent().getIntExtra("theme_position", 0);
        sign = getIntent().getStringExtra("sign");
        operation=getIntent().getStringExtra("operation");


        blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.textblink);
        scaleAnimation   = AnimationUtils.loadAnimation(this, R.anim.scale);
        // Wiring the listener here is what makes onAnimationEnd run after each checkAnswer.
        scaleAnimation.setAnimationListener(this);


        // Sound and vibration default to on when never saved.
        SharedPreferences preferences = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        isSound= preferences.getBoolean("isSound",true);
        isVibration= preferences.getBoolean("isVibration",true);


        type=getIntent().getStringExtra("type");
        decimalFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

        optionLayout = findViewById(R.id.option_layout);
        timeView = findViewById(R.id.txt_time);
        numberView = findViewById(R.id.txt_numberX);
        optionAView = findViewById(R.id.txt_option_a);
        optionBView = findViewById(R.id.txt_option_b);
        optionCView = findViewById(R.id.txt_option_c);
        optionDView = findViewById(R.id.txt_option_d);
        frameA = findViewById(R.id.frame_a);
        frameB = findViewById(R.id.frame_b);
        frameC = findViewById(R.id.frame_c);
        frameD = findViewById(R.id.frame_d);
        scoreView = findViewById(R.id.txt_score);
        plusScoreView = findViewById(R.id.txt_plus_score);
        optionView = findViewById(R.id.optionView);
        timeProgressBar=findViewById(R.id.time_progress_bar);
        background=findViewById(R.id.background);
        scoreBackground=findViewById(R.id.btn_score_bg);
        progressBar=findViewById(R.id.progress_bar);
        // Must run after all findViewById calls, because it styles the views bound above.
        applyTheme();


        easyLevel=getString(R.string.easy);
        mediumLevel=getString(R.string.medium);
        hardLevel=getString(R.string.hard);

        frameViews.add(frameA);
        frameViews.add(frameB);
        frameViews.add(frameC);
        frameViews.add(frameD);

        options.add(optionAView);
        options.add(optionBView);
        options.add(optionCView);
        options.add(optionDView);

        // The level names come from string resources and are matched with equals, so the "type"
        // extra must equal one of them exactly; a missing or empty extra falls back to easy.
        if (TextUtils.isEmpty(type)) {
            type = easyLevel;
        }

        // Preset to the top score before the first timer tick updates it.
        plusScoreView.setText("+500");
        setupNumberSize();


    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        // Runs after initViews so the title shows the defaulted level.
        getSupportActionBar().setTitle("Quiz - " + type);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        StatusBarHelper.setStatusBarColor(this,R.color.grey_1000);
    }

    /**
     * Each listener passes its own text and frame, so the tapped frame is the one that animates.
     */
    private void setupClickListeners() {
        // Option A
        optionAView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(optionAView.getText().toString(), frameA);
            }
        });
        // Option B
        optionBView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(optionBView.getText().toString(), frameB);
            }
        });
        // Option C
        optionCView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(optionCView.getText().toString(), frameC);
            }
        });
        // Option D
        optionDView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(optionDView.getText().toString(), frameD);
            }
        });
    }

    /**
     * Callers must set remainingTime first, since the bar's maximum is taken from it (nextQuestion
     * sets 20 before calling with 20).
     */
    public void startTimer(long seconds) {
        timerRunning=true;
        timeProgressBar.setMax((int) remainingTime);
        // The extra second makes the first tick show the full count: for 20, the timer runs about
        // 21000 ms and 20999 / 1000 gives 20.
        timer = new CountDownTimer((seconds + 1) * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished / 1000;
                Log.e("continueTime",""+remainingTime);

                timeView.setText(String.valueOf(remainingTime));
                timeProgressBar.setProgress((int) remainingTime);
                // Maps seconds left to points: 15 or more gives 500, 12 to 14 gives 450, 10 to 11
                // gives 350, 8 to 9 gives 200, 5 to 7 gives 100; below 5 no branch runs, so the
                // last value, 100, is kept.
                if (remainingTime >= 15) {
                    pointsPerQuestion = 500;
                } else if (remainingTime >= 12) {
                    pointsPerQuestion = 450;
                } else if (remainingTime >= 10) {
                    pointsPerQuestion = 350;
                } else if (remainingTime >= 8) {
                    pointsPerQuestion = 200;
                } else if (remainingTime >= 5) {
                    pointsPerQuestion = 100;
                }
                plusScoreView.setText("+" + pointsPerQuestion);

            }

            // Running out of time ends the whole quiz, not just the question.
            public void onFinish() {
                timerRunning=false;
                timer.cancel();
                openScoreScreen();
            }
        }.start();
    }

    @SuppressLint("SetTextI18n")
    public void checkAnswer(String userAnswer,RelativeLayout frameView) {
        Log.e("answer",correctValue+" =="+userAnswer);
        // The correct value is turned into text the same way displayOptions wrote it, e.g. 7.0
        // becomes "7" in whole-number mode, so only the correct option's text matches.
        if(userAnswer.equals(numDecimalPoint? String.valueOf(correctValue) : String.valueOf((int) correctValue))) {
            lastAnswerCorrect = true;
            score+=pointsPerQuestion;
            correctCount++;
            correctList.add(correctCount);
            answeredCorrectly++;
        } else {
            lastAnswerCorrect = false;
            // A wrong answer costs 250 whatever the time left, so the score can go below zero.
            score-=250;
        }
        frameView.startAnimation(scaleAnimation);
        Log.e("score  ",score+"");
        // A negative score is kept internally but leaves the last non-negative value on screen.
        if(score>=0) {
            scoreView.setText(score + "");
        }
        // Disabling the options blocks a second tap while the animation plays; nextQuestion
        // enables them again.
        setOptionsEnabled(false);
        animateNumber();
    }

    public void setOptionsEnabled(boolean value) {
        optionAView.setEnabled(value);
        optionBView.setEnabled(value);
        optionCView.setEnabled(value);
        optionDView.setEnabled(value);
    }

    /**
     * Cancelling first stops a later onFinish from opening the score screen after this screen has
     * closed.
     */
    public void exitQuiz() {
        if(timerRunning) {
            timer.cancel();
        }
        finish();
    }

    /**
     * Uses the same ranges as generateQuestion: easy 1 to 10, medium 21 to 30, hard 10 to 1009;
     * any other type gives 0.
     */
    public int randomValueForLevel() {
        if (type.equals(easyLevel)) {
           return random.nextInt(10)+1;
        }
        if (type.equals(mediumLevel)) {
            return random.nextInt(10)+21;
        }
        if (type.equals(hardLevel)) {
            return random.nextInt(1000)+10;
        }
        return 0;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.e("animation",scaleAnimation+"");
        // Checked first, so the 20th correct answer ends the quiz instead of loading another
        // question.
        if(answeredCorrectly==20) {
            timerRunning=false;
            timer.cancel();
            openScoreScreen();
        }
        else if (lastAnswerCorrect) {
            nextQuestion();
        }
        else {
            // The timer is stopped so time does not run out while the wrong-answer dialog is open.
            timerRunning=false;
            timer.cancel();
            showWrongDialog();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onBackPressed() {
        exitQuiz();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.applyTheme(this);
        setContentView(R.layout.activity_quiz);
        mPlayer = new MediaPlayer();
        initViews();
        setupToolbar();
        setupClickListeners();
        // Starts the first question and its timer before the first onResume.
        nextQuestion();
        Log.e("isSound",""+isSound);
        Log.e("isVibration",""+isVibration);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_category, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer here too, since leaving through the toolbar's home button calls finish
        // without stopping it.
        mPlayer.release();
        if(timerRunning) {
            timer.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button closes the quiz without opening the score screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // timerRunning stays true here, which is what tells onResume to restart the countdown.
        if(timerRunning) {
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, where it restarts the fresh 20-second timer from
        // remainingTime.
        if(timerRunning) {
            timer.cancel();
            // startTimer takes the bar's max from remainingTime, so the full question time is put
            // back after it and the bar goes on from where it paused.
            int max = timeProgressBar.getMax();
            startTimer(remainingTime);
            timeProgressBar.setMax(max);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(timerRunning) {
            timer.cancel();
        }
    }

    /**
     * Starts ScoreActivity without finishing this activity; total_ques includes the question being
     * shown when the quiz ended.
     */
    public void openScoreScreen(){
        if(timerRunning) {
            timer.cancel();
        }
        Intent scoreIntent = new Intent(this,ScoreActivity.class);
        scoreIntent.putExtra("operation",operation);
        scoreIntent.putExtra("score",score);
        scoreIntent.putExtra("true_ques",correctList.size());
        scoreIntent.putExtra("total_ques",questionCount);
        scoreIntent.putExtra("theme_position",theme);
        scoreIntent.putExtra("sign",sign);
        startActivity(scoreIntent);
    }

    private void nextQuestion() {

        if(timerRunning) {
            timer.cancel();
        }

        // Counted before the question is built, so the first question is number 1.
        questionCount++;

        Log.e("ques_count",questionCount+"");


        for (int i = 0; i < options.size(); i++){
            options.get(i).setVisibility(View.VISIBLE);
            frameViews.get(i).setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(answeredCorrectly);

        // After the increment above, questionCount is always at least answeredCorrectly + 1, so
        // the first branch runs and the else never does.
        if(questionCount!=answeredCorrectly) {

            setOptionsEnabled(true);
            if(score>=0) {
                scoreView.setText(score+"");
            }

            // Draws the correct slot, 1 to 4, before generateQuestion, because displayOptions
            // reads it.
            answerPosition = random.nextInt(4)+1;


            generateQuestion();
            // Set before startTimer, which takes the bar's maximum from it.
            remainingTime = 20;
            startTimer(20);
        }

        else {
            openScoreScreen();
        }

    }

    public void animateNumber() {
        // Reloads the blink animation each time and plays it only while the number is visible.
        if(numberView.getVisibility()==View.VISIBLE) {
            blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.textblink);
            numberView.startAnimation(blinkAnimation);
        }
    }

    public void computeOptions() {
        // Computes the wrong answer values; negative ones are replaced with random values for the level
        if (!numDecimalPoint) {
            // Whole-number example: for 25 the wrong values are 35, 15 and 17. Only easy values
            // can go negative here, since medium and hard bases give lowerValue of at least 11 and
            // 0.
            upperValue = (correctValue+10);
            lowerValue = (correctValue-10);
            lowestValue = (correctValue-8);

        } else {
            // Formatting to two decimals and parsing back rounds the offsets, e.g. 3.14 gives
            // 3.64, 2.64 and 3.44.
            upperValue = Double.parseDouble(decimalFormat.format(correctValue + 0.5));
            lowerValue = Double.parseDouble(decimalFormat.format(correctValue - 0.5));
            lowestValue= Double.parseDouble(decimalFormat.format(correctValue + 0.3));
        }

        // A negative value is replaced by a level value of at least 1 that differs from the
        // correct value and from lowestValue. For 5, −5 might become 8; for 9, −1 must not become
        // the 1 that lowestValue already shows.
        if(lowerValue<0) {
            // Ends for the three levels, because each level range offers values of at least 1
            // other than the two excluded ones.
            while(lowerValue<1 || lowerValue==correctValue || lowerValue==lowestValue) {
                lowerValue=randomValueForLevel();
            }
        }

        // Runs after lowerValue is settled, so it only has to avoid the correct value and the new
        // lowerValue.
        if(lowestValue<0) {
            while(lowestValue<1 || lowestValue==correctValue || lowestValue==lowerValue) {
                lowestValue=randomValueForLevel();
            }
        }
        Log.e("answer========",""+correctValue);
    }

    public void displayOptions() {
        String upperValueString;
        String lowerValueString;
        String lowestValueString;
        String correctValueString;

        // Whole-number mode casts the doubles to int, so any fraction is dropped before display.
        if (!numDecimalPoint) {
            correctValueString = String.valueOf((int) correctValue);
            upperValueString = String.valueOf((int) upperValue);
            lowerValueString = String.valueOf((int) lowerValue);
            lowestValueString = String.valueOf((int) lowestValue);
        }

        else {
            correctValueString=String.valueOf(correctValue);
            upperValueString=String.valueOf(upperValue);
            lowerValueString=String.valueOf(lowerValue);
            lowestValueString=String.valueOf(lowestValue);
        }

        // Each case puts the correct text in its slot and spreads the three wrong values over the
        // others.
        switch (answerPosition) {
            // optionA is the correct answer
            case 1:
                optionAView.setText(correctValueString);
                optionBView.setText(upperValueString);
                optionCView.setText(lowerValueString);
                optionDView.setText(lowestValueString);
                break;
            // optionB is the correct answer
            case 2:
                optionBView.setText(correctValueString);
                optionAView.setText(lowerValueString);
                optionCView.setText(upperValueString);
                optionDView.setText(lowestValueString);
                break;
            // optionC is the correct answer
            case 3:
                optionCView.setText(correctValueString);
                optionAView.setText(lowerValueString);
                optionBView.setText(upperValueString);
                optionDView.setText(lowestValueString);
                break;
            // optionD is the correct answer
            case 4:
                optionDView.setText(correctValueString);
                optionAView.setText(lowestValueString);
                optionBView.setText(upperValueString);
                optionCView.setText(lowerValueString);
                break;
        }
        Log.e("op1===",""+upperValueString);

        // Adds this question's three wrong values to answers, which grows by three with each
        // question.
        answers.add(Double.parseDouble(upperValueString));
        answers.add(Double.parseDouble(lowerValueString));
        answers.add(Double.parseDouble(lowestValueString));
    }

    @SuppressLint("SetTextI18n")
    public void generateQuestion() {

        // Reset for each question, so every question built here uses whole-number formatting.
        numDecimalPoint=false;

        if(type.equals(easyLevel)) {
            baseValue=random.nextInt(10)+1;
        }
        else if (type.equals(mediumLevel)) {
            baseValue=random.nextInt(10) + 21;
        }
        else if (type.equals(hardLevel)) {
            baseValue=random.nextInt(1000)+10;
        }

        correctValue = baseValue;
        baseNumber = (int) correctValue;

        // The value is shown through NumberWords.convertToWords and the choices as numbers, so the
        // player matches the two forms.
        numberView.setText(NumberWords.convertToWords((int) correctValue));
        computeOptions();
        displayOptions();
    }

    public void setupNumberSize() {
        numberView.setTextSize(50);
    }

    /**
     * The theme index picks a start color for text and strokes and an end color for backgrounds
     * from ThemeUtils.
     */
    public void applyTheme() {
        textColor = ThemeUtils.getStartColors()[theme];
        backgroundColor = ThemeUtils.getEndColors()[theme];

        timeView.setTextColor(ContextCompat.getColor(getApplicationContext(),textColor));
        background.setBackgroundDrawable(ThemeUtils.createStrokedGradientDrawable(20,getApplicationContext(),backgroundColor));
        optionAView.setBackgroundDrawable(ThemeUtils.createGradientDrawable(5,15,getApplicationContext(),textColor,backgroundColor));
        optionBView.setBackgroundDrawable(ThemeUtils.createGradientDrawable(5,15,getApplicationContext(),textColor,backgroundColor));
        optionCView.setBackgroundDrawable(ThemeUtils.createGradientDrawable(5,15,getApplicationContext(),textColor,backgroundColor));
        optionDView.setBackgroundDrawable(ThemeUtils.createGradientDrawable(5,15,getApplicationContext(),textColor,backgroundColor));
        scoreBackground.setBackgroundDrawable(ThemeUtils.createGradientDrawable(5,15,getApplicationContext(),textColor,backgroundColor));

        // The cast needs the bar's progress drawable to be a LayerDrawable with at least two
        // layers; SRC_IN recolors each layer while keeping its shape.
        LayerDrawable timeProgressDrawable = (LayerDrawable) timeProgressBar.getProgressDrawable();
        Drawable progress = timeProgressDrawable.getDrawable(0);
        Drawable progressBackground = timeProgressDrawable.getDrawable(1);
        progress.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.progress), PorterDuff.Mode.SRC_IN);
        progressBackground.setColorFilter(ContextCompat.getColor(getApplicationContext(),textColor), PorterDuff.Mode.SRC_IN);

        LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        Drawable progress2 = progressDrawable.getDrawable(0);
        Drawable progressBackground2 = progressDrawable.getDrawable(1);
        progress2.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_IN);
        progressBackground2.setColorFilter(ContextCompat.getColor(getApplicationContext(),textColor), PorterDuff.Mode.SRC_IN);

    }


    public void showWrongDialog(){
        PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.setAnimated(true);
        promptDialog.setColor2(ThemeUtils.getStartColors()[theme]);
        promptDialog.setHeading(getString(R.string.wrong));
        promptDialog.setContent("");
        // Non-cancelable, with outside touches disabled, so the Next button is the way forward.
        promptDialog.setNonCancelable();
        promptDialog.disableOutsideTouch();
        promptDialog.setPositiveButton(getString(R.string.next), new PromptDialog.OnConfirmListener() {
            @Override
            public void onConfirm(PromptDialog dialog) {
                dialog.dismiss();
                // Moves to the next question with a fresh 20-second timer.
                nextQuestion();
            }
        });
        promptDialog.show();
    }
}
