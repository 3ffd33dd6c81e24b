package com.garnozo.sonan.Tools;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Sets the fonts from assets: the icon font that draws the app's glyphs, and the label font.
 */
public class UIHelper {

    private static final String ICON_FONT = "fonts/icons.ttf";
    private static final String LABEL_FONT = "fonts/JannaLT-Regular.ttf";

    public static void SetTextIconFont(Context context, TextView textView) {
        textView.setTypeface(TypefaceUtils.load(context.getAssets(), ICON_FONT));
    }

    public static void SetTextIconFont(Activity activity, int viewId) {
        SetTextIconFont(activity, activity.findViewById(viewId));
    }

    public static void SetTextLabelFont(Context context, TextView textView) {
        textView.setTypeface(TypefaceUtils.load(context.getAssets(), LABEL_FONT));
    }
}
