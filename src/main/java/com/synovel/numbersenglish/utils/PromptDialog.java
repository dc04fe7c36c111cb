/*
 * A title-less Dialog built on the dialog_prompt layout, with one button whose click hands the
 * dialog to an OnConfirmListener. The constructor looks up the container, heading, content and
 * button once, so each setter writes straight to a cached view. Callers configure text, colour,
 * cancel rules and animation, then call show, which adds the optional scale animation.
 */
package com.synovel.numbersenglish.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import numbers.english.R;

/**
 * A dialog with a heading, a content text and one button.
 */
public class PromptDialog extends Dialog {
    View promptView;
    TextView headingView, contentView;
    Button positiveButton;
    boolean animated;

    /**
     * Gets the dialog itself, so the listener can dismiss it without holding its own reference.
     */
    public interface OnConfirmListener {
        void onConfirm(PromptDialog dialog);
    }

    public PromptDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_prompt);
        promptView = findViewById(R.id.prompt_view);
        headingView = findViewById(R.id.prompt_heading);
        contentView = findViewById(R.id.prompt_content);
        positiveButton = findViewById(R.id.prompt_button);
    }

    /**
     * When true, the dialog's view plays the scale animation each time it is shown.
     */
    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /**
     * Only the heading is coloured; the resource id is resolved to a colour with the dialog's
     * context.
     */
    public void setColor2(int colorRes) {
        headingView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setHeading(String heading) {
        headingView.setText(heading);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setNonCancelable() {
        setCancelable(false);
    }

    public void disableOutsideTouch() {
        setCanceledOnTouchOutside(false);
    }

    public void setPositiveButton(String text, final OnConfirmListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(PromptDialog.this);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The flag is read on every show, so setting it after construction still takes effect, and
        // the animation starts only once the window is shown.
        if (animated) {
            promptView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale));
        }
    }
}
