/*
 * Applies the user's chosen text size to several kinds of widget. The size is read from shared
 * preferences under the font_size key as a string of sp units, and is 18 sp when nothing is
 * stored. Every call reads the preference again, so a changed setting takes effect the next time a
 * screen applies it.
 */
package com.garnozo.sonan.SonanTools;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerTabStrip;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garnozo.sonan.R;
import com.garnozo.sonan.Tools.SharedPrefs;

public class Fonts {

    private SharedPrefs Prefs;

    public Fonts(Context context) {
        Prefs = new SharedPrefs(context);
    }

    public void ChangeFont(TextView textView) {
        // Integer.parseInt throws NumberFormatException when the stored value is not a
        // whole-number string, for example "18.5".
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(Prefs.GetPreferences(R.string.font_size, "18")));
    }

    public void ChangeFont(EditText editText) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(Prefs.GetPreferences(R.string.font_size, "18")));
    }

    public void ChangeFont(Button button) {
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(Prefs.GetPreferences(R.string.font_size, "18")));
    }

    public void ChangeFont(PagerTabStrip pagerTabStrip) {
        pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(Prefs.GetPreferences(R.string.font_size, "18")));
    }

    public void ChangeFont(Activity activity, int[] lst) {
        // Each id must resolve to a TextView, or a subclass, in the activity's current content.
        for (int i = 0; i < lst.length; i++)
            ChangeFont((TextView) activity.findViewById(lst[i]));
    }
}
