package com.garnozo.sonan.Tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.garnozo.sonan.BroadcastReceivers.AlarmReceiver;
import com.garnozo.sonan.SonanTools.Statics;

import java.util.Calendar;

/**
 * Schedules the two repeating broadcasts to AlarmReceiver: the specific kind at the start of every
 * minute, so stored alarm times are matched, and the random kind every hour at minute 30.
 */
public class AlarmService {

    private Context context;
    private AlarmManager alarmManager;

    public AlarmService(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Kind is Statics.ALARM_SPECIFIC or ALARM_RANDOM; starting a kind again replaces it.
     */
    public void StartAlarm(int kind) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long interval = 60 * 1000;

        if (kind == Statics.ALARM_RANDOM) {
            if (c.get(Calendar.MINUTE) >= 30) c.add(Calendar.HOUR_OF_DAY, 1);
            c.set(Calendar.MINUTE, 30);
            interval = AlarmManager.INTERVAL_HOUR;
        } else
            c.add(Calendar.MINUTE, 1);

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), interval, GetIntent(kind));
    }

    public void StopAlarm(int kind) {
        alarmManager.cancel(GetIntent(kind));
    }

    // The kind is the request code, so each kind is its own alarm.
    private PendingIntent GetIntent(int kind) {
        return PendingIntent.getBroadcast(context, kind, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
