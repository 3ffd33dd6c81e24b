package com.garnozo.sonan.Tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, one preferences file. Each key is a string resource id whose text names
 * the preference.
 */
public class SharedPrefs {

    private Context context;
    private SharedPreferences preferences;

    public SharedPrefs(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("Sonan", Context.MODE_PRIVATE);
    }

    public String GetPreferences(int key, String defaultValue) {
        return preferences.getString(context.getString(key), defaultValue);
    }

    public void SavePreferences(int key, String value) {
        preferences.edit().putString(context.getString(key), value).apply();
    }
}
