/*
 * Checks the splash launcher. A first launch has already seeded the data, and a second launch
 * still finds 8 categories and 7 sonan, stores the default preferences and has two alarms
 * scheduled. After five seconds of emulated time it starts the category home with its page title
 * and finishes. The started intent is then used to build the home screen, which has three pages.
 */
package com.garnozo.sonan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.garnozo.sonan.Tools.SharedPrefs;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {

    @Test
    public void launcherSeedsOnceSavesDefaultsStartsAlarmsAndOpensCategories() {
        // AppTest has launched the app once already: this second launch adds no rows.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The counts match a single seeding, so the second launch added nothing.
        assertEquals(8, DB.getCategoryCount());
        assertEquals(7, DB.getSonaCount());
        assertEquals("الصلاة", DB.getCategory(DB.getSona(3).getCategoryId()).getName());
        SharedPrefs prefs = new SharedPrefs(splash);
        // Defaults are stored as strings: "1" for the on switches and for the tab, "18" for the
        // font size.
        assertEquals("1", prefs.GetPreferences(R.string.diacritics, null));
        assertEquals("18", prefs.GetPreferences(R.string.font_size, null));
        assertEquals("1", prefs.GetPreferences(R.string.alarm_random, null));
        assertEquals("1", prefs.GetPreferences(R.string.alarm_specific, null));
        assertEquals("1", prefs.GetPreferences(R.string.selected_tab, null));
        AlarmManager alarms = (AlarmManager) splash.getSystemService(Context.ALARM_SERVICE);
        // Two alarms match both reminder preferences being on; SettingsTest shows one left when
        // the specific reminder is off.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        // The splash waits for this delay before it moves on.
        idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("أبواب السنن", next.getStringExtra("Page"));
        assertTrue(splash.isFinishing());

        CategoryActivity home = Robolectric.buildActivity(CategoryActivity.class, next).setup().get();
        assertEquals(3, home.Pager.getAdapter().getCount());
    }
}
