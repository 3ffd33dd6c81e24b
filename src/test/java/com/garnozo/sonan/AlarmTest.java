/*
 * Runs the alarm flow under Robolectric. It adds, edits, merges and deletes alarm times through
 * AlarmActivity's dialogs and checks the results in DatabaseHandler. It also sends AlarmReceiver
 * broadcasts that post notifications for alarms due at the faked local time, covers the hourly
 * random reminder, and checks the repeating AlarmManager schedule. Each test starts from the
 * database and settings that AppTest's launch seeds, and clockAt moves the default time zone,
 * which AppTest restores after each test.
 */
package com.garnozo.sonan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import com.garnozo.sonan.BroadcastReceivers.AlarmReceiver;
import com.garnozo.sonan.SonanTools.Statics;
import com.garnozo.sonan.SqliteManager.Alarm;
import com.garnozo.sonan.SqliteManager.AlarmDays;
import com.garnozo.sonan.SqliteManager.Group;
import com.garnozo.sonan.SqliteManager.SonanGroups;
import com.garnozo.sonan.Tools.SharedPrefs;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

public class AlarmTest extends AppTest {

    /**
     * The ids of the seven day toggles in the dialog; allBut picks from this array.
     */
    private static final int[] DAYS = {R.id.txtSaturday, R.id.txtSunday, R.id.txtMonday, R.id.txtTuesDay,
            R.id.txtWednesday, R.id.txtThursday, R.id.txtFriday};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by alarms(); it holds one child view per stored alarm time of the opened sona or group.
     */
    private ViewGroup rows;

    private AlarmActivity alarms(int id, int type) {
        AlarmActivity activity = start(AlarmActivity.class, "ID", id, "Type", type, "Title", "أضف تنبيه");
        rows = activity.findViewById(R.id.root_layout);
        return activity;
    }

    /** Opens the time dialog with a click, sets the time, switches the given days and saves. */
    private static void save(View opener, int hour, int minute, int... days) {
        opener.performClick();
        Dialog dialog = dialog();
        TimePicker picker = dialog.findViewById(R.id.timePicker1);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        // Each click toggles a day. In a new alarm's dialog all days start on, so the listed days
        // are switched off; an edit dialog starts from the stored days.
        for (int day : days) dialog.findViewById(day).performClick();
        dialog.findViewById(R.id.btnYes).performClick();
    }

    /** The days other than the one kept, to switch off in the dialog where all start on. */
    private static int[] allBut(int kept) {
        // Six slots for the seven days minus the kept one; for example, allBut(R.id.txtSunday)
        // turns off all but Sunday.
        int[] others = new int[6];
        for (int i = 0, j = 0; i < DAYS.length; i++) if (DAYS[i] != kept) others[j++] = DAYS[i];
        return others;
    }

    @Test
    public void alarmTimesAreAddedEditedAndDeleted() {
        AlarmActivity activity = alarms(1, Statics.KEY_SONA);
        View add = activity.findViewById(R.id.imgAdd);

        // Friday is switched off, and the time is stored unpadded as "9:5".
        save(add, 9, 5, R.id.txtFriday);
        Alarm alarm = DB.getAlarm(1, "9:5", Statics.KEY_SONA);
        assertNull(DB.getAlarmDays(alarm.getId(), Calendar.FRIDAY));
        assertNotNull(DB.getAlarmDays(alarm.getId(), Calendar.SUNDAY));
        assertEquals(1, rows.getChildCount());
        assertEquals("9:5", text(rows, R.id.TxTTime).getText().toString());
        assertEquals(activity.getColor(R.color.day_off), text(rows, R.id.txtFriday).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.day_on), text(rows, R.id.txtSunday).getCurrentTextColor());

        // No day clicks, so the edit keeps the stored days while the 9:5 alarm is replaced by a
        // 9:10 one.
        save(rows.findViewById(R.id.ivEdit), 9, 10);
        assertNull(DB.getAlarm(1, "9:5", Statics.KEY_SONA));
        alarm = DB.getAlarm(1, "9:10", Statics.KEY_SONA);
        assertNull(DB.getAlarmDays(alarm.getId(), Calendar.FRIDAY));
        assertNotNull(DB.getAlarmDays(alarm.getId(), Calendar.SATURDAY));
        assertEquals("9:10", text(rows, R.id.TxTTime).getText().toString());

        rows.findViewById(R.id.ivDelete).performClick();
        // Deleting asks for confirmation first; after yes, both the alarm and its days are gone.
        dialog().findViewById(R.id.imgYes).performClick();
        assertEquals(0, rows.getChildCount());
        assertEquals(0, DB.getAlarm(1, Statics.KEY_SONA).size());
        assertNull(DB.getAlarmDays(alarm.getId(), Calendar.SATURDAY));
    }

    @Test
    public void aTimeThatExistsMergesTheDaysWhetherAddedOrEditedOnto() {
        AlarmActivity activity = alarms(2, Statics.KEY_SONA);
        View add = activity.findViewById(R.id.imgAdd);
        save(add, 7, 0, allBut(R.id.txtSunday));
        // The second 7:00 shows a toast and merges Monday into the existing alarm instead of
        // adding a row.
        save(add, 7, 0, allBut(R.id.txtMonday));
        assertEquals(" هذا التوقيت موجود بالفعل سيتم تعديل الايام فقط ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DB.getAlarm(2, Statics.KEY_SONA).size());
        int seven = DB.getAlarm(2, "7:0", Statics.KEY_SONA).getId();
        assertNotNull(DB.getAlarmDays(seven, Calendar.SUNDAY));
        assertNotNull(DB.getAlarmDays(seven, Calendar.MONDAY));

        save(add, 8, 0, allBut(R.id.txtTuesDay));
        // Row 1 is the 8:00 alarm. Editing it to 7:00 merges its Tuesday into the 7:00 alarm and
        // removes it, leaving the original id.
        save(rows.getChildAt(1).findViewById(R.id.ivEdit), 7, 0);
        List<Alarm> left = DB.getAlarm(2, Statics.KEY_SONA);
        assertEquals(1, left.size());
        assertEquals(seven, left.get(0).getId());
        assertNotNull(DB.getAlarmDays(seven, Calendar.TUESDAY));
        assertEquals(1, rows.getChildCount());
    }

    /** Moves the default time zone so that the local clock reads this weekday and time. */
    private static void clockAt(int day, int hour, int minute) {
        // The default zone's raw offset becomes target minus the current UTC instant. Seconds are
        // set to 20 so the clock stays inside the target minute during the test, and milliseconds
        // are copied from now, so the difference is exact. Setting DAY_OF_WEEK stays within the
        // current week, so the offset is under seven days and fits in an int.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar target = (Calendar) now.clone();
        target.set(Calendar.DAY_OF_WEEK, day);
        target.set(Calendar.HOUR_OF_DAY, hour);
        target.set(Calendar.MINUTE, minute);
        target.set(Calendar.SECOND, 20);
        TimeZone.setDefault(new SimpleTimeZone((int) (target.getTimeInMillis() - now.getTimeInMillis()), "Test"));
    }

    private void broadcast() {
        // An explicit intent to the receiver, as the scheduled alarms send; idle then runs the
        // receiver on the main looper.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        idle();
    }

    private Notification posted(int id) {
        // Specific alarms post under their alarm row id and the random reminder under 0, as the
        // tests below read them.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aBroadcastPostsTheSonaDueThisMinuteAndOpensItsDetails() {
        // Sona 3's title and its category's name are expected from the seeded data.
        int id = (int) DB.addAlarm(new Alarm(3, "21:45", Statics.KEY_SONA));
        DB.addAlarmDays(new AlarmDays(id, Calendar.MONDAY));
        clockAt(Calendar.MONDAY, 21, 45);
        broadcast();

        Notification notification = posted(id);
        assertEquals("السواك عند كل صلاة", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("باب الصلاة", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SonaDetailsActivity.class.getName(), opens(notification).getComponent().getClassName());
        assertEquals(3, opens(notification).getIntExtra("Sona", 0));
    }

    @Test
    public void eachAlarmOpensItsOwnPageAndAnotherWeekdayStaysSilent() {
        DB.addGroup(new Group("أذكار"));
        int group = DB.getGroup("أذكار").getId();
        DB.addSonanGroups(new SonanGroups(6, group));
        // Three Friday 8:0 alarms (two sonan and a group holding sona 6) plus one Saturday alarm.
        // Each due alarm posts under its own id, and the group's opens SonanActivity with its id
        // and a count of its sonan.
        int sona = (int) DB.addAlarm(new Alarm(6, "8:0", Statics.KEY_SONA));
        int second = (int) DB.addAlarm(new Alarm(5, "8:0", Statics.KEY_SONA));
        int owner = (int) DB.addAlarm(new Alarm(group, "8:0", Statics.KEY_GROUP));
        int other = (int) DB.addAlarm(new Alarm(7, "8:0", Statics.KEY_SONA));
        for (int alarm : new int[]{sona, second, owner}) DB.addAlarmDays(new AlarmDays(alarm, Calendar.FRIDAY));
        DB.addAlarmDays(new AlarmDays(other, Calendar.SATURDAY));
        clockAt(Calendar.FRIDAY, 8, 0);
        broadcast();

        assertEquals(6, opens(posted(sona)).getIntExtra("Sona", 0));
        assertEquals(5, opens(posted(second)).getIntExtra("Sona", 0));
        Notification list = posted(owner);
        assertEquals("أذكار", list.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("1 سنة", list.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SonanActivity.class.getName(), opens(list).getComponent().getClassName());
        assertEquals(3, opens(list).getIntExtra("Type", 0));
        assertEquals(group, opens(list).getIntExtra("Group", 0));
        // The Saturday alarm shares the time but not the weekday, so nothing is posted for it.
        assertNull(posted(other));
    }

    @Test
    public void theRandomReminderAtMinuteThirtyPicksEverySeededSona() {
        clockAt(Calendar.SUNDAY, 14, 30);
        Set<Integer> picked = new HashSet<>();
        // Each broadcast at minute 30 replaces notification 0. With 7 seeded sonan picked
        // uniformly, missing a given one in 100 draws has a chance of (6/7)^100, about 2e-7.
        for (int i = 0; i < 100; i++) {
            broadcast();
            Notification notification = posted(0);
            int sona = opens(notification).getIntExtra("Sona", 0);
            assertEquals(DB.getSona(sona).getTitle(), notification.extras.getString(Notification.EXTRA_TITLE));
            picked.add(sona);
        }
        assertEquals(7, picked.size());

        clockAt(Calendar.SUNDAY, 14, 31);
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        broadcast();
        // At minute 31 the random reminder does not fire, so nothing reappears after cancelAll.
        assertNull(posted(0));
    }

    @Test
    public void bothAlarmsRepeatAndASettingSwitchedOffStopsItsAlarm() {
        // Launch leaves two repeating alarms: the hourly one triggering at minute 30 and the other
        // repeating every 60000 ms.
        List<ScheduledAlarm> scheduled = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(2, scheduled.size());
        for (ScheduledAlarm alarm : scheduled) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            if (alarm.getIntervalMs() == AlarmManager.INTERVAL_HOUR) assertEquals(30, at.get(Calendar.MINUTE));
            else assertEquals(60 * 1000, alarm.getIntervalMs());
        }

        SharedPrefs prefs = new SharedPrefs(app);
        prefs.SavePreferences(R.string.alarm_specific, "0");
        // With the specific setting at "0", a broadcast cancels that alarm and leaves only the
        // hourly one.
        broadcast();
        scheduled = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(AlarmManager.INTERVAL_HOUR, scheduled.get(0).getIntervalMs());

        prefs.SavePreferences(R.string.alarm_random, "0");
        // Switching the random setting off too cancels the last alarm.
        broadcast();
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }
}
