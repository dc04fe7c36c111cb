package com.synovel.numbersenglish.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import numbers.english.R;

public class ThemeUtils {
    // The "theme_position" extra indexes both arrays, so they keep one length.
    private static final int[] START_COLORS = {R.color.quiz_start};
    private static final int[] END_COLORS = {R.color.quiz_end};

    /**
     * Must run before setContentView, so the layout is inflated with the app's theme.
     */
    public static void applyTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }

    /**
     * Returns the shared array, not a copy, so callers must not write to it.
     */
    public static int[] getStartColors() {
        return START_COLORS;
    }

    public static int[] getEndColors() {
        return END_COLORS;
    }

    /**
     * A square fill of the colour, edged with a white stroke of the given width.
     */
    public static GradientDrawable createStrokedGradientDrawable(int strokeWidth, Context context, int colorRes) {
        // A new GradientDrawable is a rectangle with no corner radius, which gives the square
        // fill.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(context, colorRes));
        // The stroke width is in pixels.
        drawable.setStroke(strokeWidth, ContextCompat.getColor(context, R.color.white));
        return drawable;
    }

    /**
     * A rounded left-to-right gradient from the start to the end colour, edged in the start colour.
     */
    public static GradientDrawable createGradientDrawable(int strokeWidth, int cornerRadius, Context context, int startColorRes, int endColorRes) {
        // The corner radius and stroke width are in pixels; the stroke uses the start colour, so
        // the edge matches the gradient's left side.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ContextCompat.getColor(context, startColorRes), ContextCompat.getColor(context, endColorRes)});
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(strokeWidth, ContextCompat.getColor(context, startColorRes));
        return drawable;
    }
}
