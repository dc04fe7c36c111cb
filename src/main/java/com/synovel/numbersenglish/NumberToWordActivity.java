/*
 * Lets the user enter a whole number by typing or with an on-screen digit pad, and shows it in
 * English words on every change. A text watcher on the input field calls convertInput after each
 * edit; it parses the text as an int, fills the output field through NumberWords, and shows or
 * hides the output and its four action buttons as a group. The listen, copy, share and zoom
 * handlers all read the current output text when pressed. The speech engine is created in
 * initViews and shut down in onDestroy. onCreate sets the layout and inflates the toast view
 * before initViews looks up views and wires the handlers.
 */
package com.synovel.numbersenglish;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.synovel.numbersenglish.utils.NumberWords;
import com.synovel.numbersenglish.utils.StatusBarHelper;

import java.util.Locale;

import numbers.english.R;

public class NumberToWordActivity extends AppCompatActivity {
    /**
     * View fields are filled by initViews and are null until onCreate has run it; every handler
     * below reads them.
     */
    EditText inputText;
    EditText outputText;
    Button listenButton, copyButton, shareButton, zoomButton;
    TextToSpeech tts;
    LayoutInflater inflater;
    View toastView;

    /**
     * Rebuilds the output from the input text and toggles the output field and the zoom, listen,
     * copy and share buttons together, so no action button is shown without a result.
     */
    private void convertInput() {
        try {
            // The error marker is cleared first, so a message left by an earlier bad entry goes
            // away as soon as the text parses or is emptied.
            inputText.setError(null);
            String inputString=inputText.getText().toString();
            if (!TextUtils.isEmpty(inputString)) {
                // Integer.valueOf accepts only a whole number in int range: "12" gives 12, while
                // "1.5" or "3000000000", which is above 2147483647, throws and falls into the
                // catch block below.
                int number=Integer.valueOf(inputString);
                outputText.setText(NumberWords.convertToWords(number));
                outputText.setVisibility(View.VISIBLE);
                zoomButton.setVisibility(View.VISIBLE);
                listenButton.setVisibility(View.VISIBLE);
                copyButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            } else {
                // An empty field is treated as no input rather than an error, so backspacing to
                // nothing hides the result without marking the field.
                outputText.setText("");
                outputText.setVisibility(View.GONE);
                zoomButton.setVisibility(View.GONE);
                listenButton.setVisibility(View.GONE);
                copyButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception, from parsing or from the conversion, marks the field with the
            // badformat message and hides the result just as the empty case does.
            inputText.setError(getString(R.string.badformat));
            outputText.setText("");
            outputText.setVisibility(View.GONE);
            zoomButton.setVisibility(View.GONE);
            listenButton.setVisibility(View.GONE);
            copyButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, including the toast container
        // lookup just below and every lookup in initViews.
        setContentView(R.layout.content_currency);

        StatusBarHelper.setStatusBarColor(this, R.color.grey_1000);
        inflater = getLayoutInflater();
        // The toast view is inflated once per onCreate and kept in a field. The copy handler reuses
        // it.
        toastView = inflater.inflate(R.layout.toast_layout, findViewById(R.id.toast_view_group));
        // The toolbar is set up before initViews, and the toast view above already exists when the
        // copy handler is wired.
        setupToolbar();
        initViews();
    }

    private void initViews() {
        inputText = findViewById(R.id.edt_from);
        outputText = findViewById(R.id.res_txt);
        listenButton = findViewById(R.id.but_listen_output);
        zoomButton = findViewById(R.id.but_zoom);
        copyButton = findViewById(R.id.but_copy);
        shareButton = findViewById(R.id.but_share);
        // The engine starts asynchronously, so onInit can run after the screen is shown; it is
        // bound to the application context, and onDestroy releases it.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The language is set only once the engine is reported ready.
                if (status != TextToSpeech.ERROR) {
                    // The speech locale comes from the learn_locale string resource, so the spoken
                    // language follows the app's resources rather than the device setting.
                    NumberToWordActivity.this.tts.setLanguage(new Locale(NumberToWordActivity.this.getString(R.string.learn_locale)));
                    Log.i("Initializing TTS...", "TTS initialized!");
                }
            }
        });
        setupActionButtons();
        addInputWatcher();
        setupDigitButtons();
    }

    private void setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));
        // setSupportActionBar just above is what makes getSupportActionBar return this toolbar for
        // the three calls here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.activity_learn_numbers_title);
        StatusBarHelper.setStatusBarColor(this, R.color.grey_1000);
    }

    private void setupActionButtons() {
        findViewById(R.id.but_listen_output).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Speaking output-", NumberToWordActivity.this.outputText.getText().toString());
                // From API 21 speak takes a Bundle and an utterance id; older releases only have
                // the three-argument form with a parameter map.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // QUEUE_FLUSH means a new press cuts off any speech still playing.
                    NumberToWordActivity.this.tts.speak(NumberToWordActivity.this.outputText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
                } else {
                    NumberToWordActivity.this.tts.speak(NumberToWordActivity.this.outputText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });
        findViewById(R.id.but_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int msg;
                String text=NumberToWordActivity.this.outputText.getText().toString();

                // An output that is empty, or holds only a NUL character, is not copied; the toast
                // reports copy_no_text instead.
                if (text.equals("") || text.equals("\0")) {
                    msg=R.string.copy_no_text;
                }else {
                    ((ClipboardManager) NumberToWordActivity.this.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Translated text", text));
                    msg=R.string.copied;
                }
                // The toast reuses the single view inflated in onCreate and changes only its
                // message.
                StatusBarHelper.showToast(NumberToWordActivity.this.toastView, NumberToWordActivity.this.getString(msg), NumberToWordActivity.this);
            }
        });

        findViewById(R.id.but_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SEND with a text/plain type and a chooser lets the user pick any app that
                // accepts shared text.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, NumberToWordActivity.this.outputText.getText().toString());
                intent.setType("text/plain");
                NumberToWordActivity.this.startActivity(Intent.createChooser(intent, NumberToWordActivity.this.getResources().getString(R.string.share)));
            }
        });
        findViewById(R.id.but_zoom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(NumberToWordActivity.this, ZoomedText.class);
                // ZoomedText receives the output as a string extra under the key TEXT.
                i.putExtra("TEXT", NumberToWordActivity.this.outputText.getText().toString());
                NumberToWordActivity.this.startActivity(i);
            }
        });
    }

    /**
     * Used by the digit and point buttons; replacing the whole text fires the input watcher, so
     * each press converts the number again.
     */
    public void appendToInput(String str) {
        inputText.setText(inputText.getText().toString() + str);
        inputText.setEnabled(false);
        inputText.setEnabled(true);
    }

    /**
     * Returns null or an empty string unchanged; otherwise drops the final character, so "123"
     * becomes "12".
     */
    public String removeLastChar(String str) {
        if (str == null || str.length() <= 0) {
            return str;
        }
        return str.substring(0, str.length() - 1);
    }

    public void setupDigitButtons() {
        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NumberToWordActivity.this.appendToInput("1");
            }
        });
        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NumberToWordActivity.this.appendToInput("2");
            }
        });
        findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NumberToWordActivity.this.appendToInput("3");
            }
        });
        findViewById(R.id.button4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NumberToWordActivity.this.appendToInput("4");
            }
        });
        findViewById(R.id.button5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NumberToWordActivity.this.appendToInput("5");
            }
        });
        findViewById(R.id.button6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NumberToWordActivity.this.appendToInput("6");
            }
        });
        findViewById(R.id.button7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NumberToWordActivity.this.appendToInput("7");
            }
        });
        findViewById(R.id.button8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NumberToWordActivity.this.appendToInput("8");
            }
        });
        findViewById(R.id.button9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NumberToWordActivity.this.appendToInput("9");
            }
        });
        findViewById(R.id.button0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NumberToWordActivity.this.appendToInput("0");
            }
        });
        findViewById(R.id.buttonpoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A point makes the text fail integer parsing, so "4." shows the badformat error
                // until it is removed.
                NumberToWordActivity.this.appendToInput(".");
            }
        });
        findViewById(R.id.buttoncorrect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The length check skips setText on an empty field, so pressing correct there does
                // not fire the watcher.
                if (NumberToWordActivity.this.inputText.getText().toString().length() > 0) {
                    NumberToWordActivity.this.inputText.setText(NumberToWordActivity.this.removeLastChar(NumberToWordActivity.this.inputText.getText().toString()));
                }
            }
        });
    }

    public void addInputWatcher() {
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Conversion runs on every change, whether typed, appended by a pad button or
                // trimmed by the correct button.
                NumberToWordActivity.this.convertInput();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The speech engine is bound for this screen alone, so it is released with it.
        tts.shutdown();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The toolbar's up button closes this screen and returns to the one below it in the
            // back stack.
            finish();
        }
        // The item is still passed to the superclass, whatever its id.
        return super.onOptionsItemSelected(menuItem);
    }
}
