/*
 * Tests the settings and about screens. Switches store "1" or "0", and turning the specific
 * reminder on schedules its alarm at once. The chosen font size is saved as a string and used by a
 * newly built sonan list. The about screen shows its texts and has a background on each image.
 */
package com.garnozo.sonan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.ListView;

import com.garnozo.sonan.BroadcastReceivers.AlarmReceiver;
import com.garnozo.sonan.Tools.SharedPrefs;

import org.junit.Test;

public class SettingsTest extends AppTest {

    @Test
    public void togglesStoreOneOrZeroAndSwitchingAReminderOnStartsIt() {
        SettingsActivity settings = start(SettingsActivity.class, "Page", "الإعدادات");
        SharedPrefs prefs = new SharedPrefs(settings);
        AlarmManager alarms = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
        // All three switches start on, which matches the defaults saved at launch.
        assertTrue(settings.Diacritics.isChecked() && settings.AlarmRandom.isChecked() && settings.AlarmSpecific.isChecked());

        settings.Diacritics.performClick();
        assertEquals("0", prefs.GetPreferences(R.string.diacritics, null));
        settings.AlarmSpecific.performClick();
        assertEquals("0", prefs.GetPreferences(R.string.alarm_specific, null));
        // Broadcasting to AlarmReceiver schedules alarms again from the preferences, so with the
        // specific reminder off only one remains.
        settings.sendBroadcast(new Intent(settings, AlarmReceiver.class));
        idle();
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // Switching it back on schedules its alarm straight away, with no broadcast.
        settings.AlarmSpecific.performClick();
        assertEquals("1", prefs.GetPreferences(R.string.alarm_specific, null));
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void theChosenFontSizeIsStoredAndAppliedToTheLists() {
        SettingsActivity settings = start(SettingsActivity.class, "Page", "الإعدادات");
        assertEquals("18", settings.SpinnerFontSize.getSelectedItem());
        // Position 0 of the spinner is "14".
        settings.SpinnerFontSize.setSelection(0);
        idle();
        assertEquals("14", new SharedPrefs(settings).GetPreferences(R.string.font_size, null));

        ListView list = list(start(SonanActivity.class, "Page", "السنن", "Type", 0));
        // getTextSize is in pixels, so 14sp is converted with the display metrics and compared
        // within 0.01.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, settings.getResources().getDisplayMetrics());
        assertEquals(size, text(row(list, 0), R.id.txtTitle).getTextSize(), 0.01);
    }

    @Test
    public void aboutShowsItsTextsAndImages() {
        AboutActivity about = start(AboutActivity.class, "Page", "عن التطبيق");
        assertEquals(about.getString(R.string.txt1), text(about.getWindow().getDecorView(), R.id.txt1).getText().toString());
        assertEquals(about.getString(R.string.txt6), text(about.getWindow().getDecorView(), R.id.txt6).getText().toString());
        // Each listed image must have a background drawable set.
        for (int id : new int[]{R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.imgDawa, R.id.imgqv})
            assertNotNull(about.findViewById(id).getBackground());
    }
}
