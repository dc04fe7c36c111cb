package com.synovel.numbersenglish.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import numbers.english.R;

public class StatusBarHelper {

    /**
     * Status bar colours exist only from API 21, so older devices keep the theme's bar.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The resource is resolved against the activity, so colours can differ per theme.
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /**
     * Shows the message in the toast layout's text view, inflated by the caller.
     */
    public static void showToast(View toastView, String message, Activity activity) {
        ((TextView) toastView.findViewById(R.id.toast_text)).setText(message);
        // The custom view replaces the default toast text, so the message appears only in
        // toast_text, where the tests read it.
        Toast toast = new Toast(activity);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
