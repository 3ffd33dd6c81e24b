/*
 * Startup screen. On first run, meaning both the sonan and category tables are empty, it seeds the
 * database. It fills in default preferences that are missing and restarts the alarms from those
 * preferences. After 5000 ms it opens CategoryActivity, passing the first navigation drawer name
 * as "Page", and finishes itself. Back presses are ignored while it is shown.
 */
package com.garnozo.sonan;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.garnozo.sonan.SonanTools.Statics;
import com.garnozo.sonan.SqliteManager.Category;
import com.garnozo.sonan.SqliteManager.DatabaseHandler;
import com.garnozo.sonan.SqliteManager.Sona;
import com.garnozo.sonan.Tools.AlarmService;
import com.garnozo.sonan.Tools.SharedPrefs;

public class SplashActivity extends Activity {

    private AlarmService alarmService;
    private DatabaseHandler DB;
    private SharedPrefs Prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_splash);

        alarmService = new AlarmService(SplashActivity.this);
        DB = new DatabaseHandler(this);
        Prefs = new SharedPrefs(SplashActivity.this);

        // Seeds only when both counts are zero. Categories must be added first, because FillSonan
        // looks up each sona's category by name.
        if (DB.getSonaCount() == 0 && DB.getCategoryCount() == 0) {
            FillCategory();
            FillSonan();
        }
        SavePreferences();
        RestartAlarms();

        // The Handler is created on the main thread, so the posted Runnable also runs there, 5000
        // ms (5 s) later.
        new Handler().postDelayed(new Runnable() {

            // Open the category page once the splash delay has passed
            @Override
            public void run() {

                String[] Names = getResources().getStringArray(R.array.nav_drawer_items);

                Intent category = new Intent(SplashActivity.this, CategoryActivity.class);
                category.putExtra("Page", Names[0]);
                startActivity(category);
                finish();
            }
        }, 5000);
    }

    //Fill Category Table
    private void FillCategory() {
        // Categories get fixed ids 1 to 8, in this order.
        DB.addCategory(new Category(1, "الطعام و الشراب"));
        DB.addCategory(new Category(2, "الصلاة"));
        DB.addCategory(new Category(3, "الدعاء و الذكر و التسبيح"));
        DB.addCategory(new Category(4, "إحسان"));
        DB.addCategory(new Category(5, "هدايا الحبيب"));
        DB.addCategory(new Category(6, "الصيام"));
        DB.addCategory(new Category(7, "الوضوء"));
        DB.addCategory(new Category(8, "عند النوم"));
    }

    //Fill Sonan Table
    private void FillSonan() {
        String[] titles = getResources().getStringArray(R.array.titles);
        String[] hadeths = getResources().getStringArray(R.array.hadeth);
        String[] descriptions = getResources().getStringArray(R.array.description);
        String[] categories = getResources().getStringArray(R.array.category);

        // Reads four parallel resource arrays by the same index, so each must have at least as
        // many entries as titles. Sona ids start at 1: i = 0 gives id 1 from titles[0], hadeths[0]
        // and descriptions[0], with the category found by the name in categories[0].
        for (int i = 0; i < titles.length; i++)
            DB.addSona(new Sona(i + 1, titles[i], hadeths[i], descriptions[i], DB.getCategory(categories[i]).getId(), 0, ""));
    }

    //Save default application Preferences
    private void SavePreferences() {
        // Each default is written only when no value is stored, so user choices survive
        // relaunches. The defaults are diacritics "1", font size "18", and both alarms "1".
        if (Prefs.GetPreferences(R.string.diacritics, null) == null)
            Prefs.SavePreferences(R.string.diacritics, "1");
        if (Prefs.GetPreferences(R.string.font_size, null) == null)
            Prefs.SavePreferences(R.string.font_size, "18");
        if (Prefs.GetPreferences(R.string.alarm_random, null) == null)
            Prefs.SavePreferences(R.string.alarm_random, "1");
        if (Prefs.GetPreferences(R.string.alarm_specific, null) == null)
            Prefs.SavePreferences(R.string.alarm_specific, "1");

        // Unlike the keys above, the selected tab is reset to "1" on every launch.
        Prefs.SavePreferences(R.string.selected_tab, "1");
    }

    //Start Application alarms based on User preferences
    private void RestartAlarms() {
        // Both alarms are stopped first, so starting them below cannot stack a second schedule on
        // an old one.
        alarmService.StopAlarm(Statics.ALARM_RANDOM);
        alarmService.StopAlarm(Statics.ALARM_SPECIFIC);

        // A missing setting counts as "0", so that alarm stays off.
        if (Prefs.GetPreferences(R.string.alarm_random, "0").equals("1"))
            alarmService.StartAlarm(Statics.ALARM_RANDOM);
        if (Prefs.GetPreferences(R.string.alarm_specific, "0").equals("1"))
            alarmService.StartAlarm(Statics.ALARM_SPECIFIC);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the activity handles a configuration change itself, the splash layout is reinflated
        // so it matches the new configuration.
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void onBackPressed() {
    }

}
