/*
 * Handles an alarm broadcast by reading the current time and two alarm preferences, then posting
 * notifications for whatever is due. For specific alarms it loads the stored alarms for this hour
 * and minute and notifies only those that have a row for today's weekday. For random alarms it
 * notifies a random Sona when the minute is 30. A preference value of "0" stops the matching
 * scheduled alarm through AlarmService instead. ShowNotification builds the target intent from the
 * alarm type and posts it, using the alarm id as the notification id.
 */
package com.garnozo.sonan.BroadcastReceivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import com.garnozo.sonan.R;
import com.garnozo.sonan.SonaDetailsActivity;
import com.garnozo.sonan.SonanActivity;
import com.garnozo.sonan.SonanTools.Statics;
import com.garnozo.sonan.SqliteManager.Alarm;
import com.garnozo.sonan.SqliteManager.AlarmDays;
import com.garnozo.sonan.SqliteManager.DatabaseHandler;
import com.garnozo.sonan.Tools.AlarmService;
import com.garnozo.sonan.Tools.SharedPrefs;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {

    private Context context;
    private SharedPrefs Prefs;
    private DatabaseHandler DB;

    AlarmService alarmService;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Context and helpers are stored in fields on each broadcast because ShowNotification
        // reads them later.
        this.context = context;
        Prefs = new SharedPrefs(context);
        DB = new DatabaseHandler(context);
        alarmService = new AlarmService(context);

        /*************************** Show Notification **************************/
        Calendar c = Calendar.getInstance();

        // The time string is not zero-padded, so 9:05 becomes "9:5"; that is the key passed to
        // DB.getAlarm.
        String time = c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);
        Log.d("AlarmReceiver", time);

        /* Alarm->Specific */
        if(Prefs.GetPreferences(R.string.alarm_specific, "0").equals("0")) alarmService.StopAlarm(Statics.ALARM_SPECIFIC);
        if(Prefs.GetPreferences(R.string.alarm_specific, "0").equals("1"))
        {
            List<Alarm> Alarms = DB.getAlarm(time);

            for(int i =0 ; i< Alarms.size() ; i++)
            {
                // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; a null result
                // means the alarm is not set for today.
                AlarmDays alarmDay = DB.getAlarmDays(Alarms.get(i).getId(), c.get(Calendar.DAY_OF_WEEK ));

                if(alarmDay!= null) ShowNotification(Alarms.get(i));
            }
        }

        /* Alarm->Random */
        if(Prefs.GetPreferences(R.string.alarm_random, "0").equals("0")) alarmService.StopAlarm(Statics.ALARM_RANDOM);
        if(Prefs.GetPreferences(R.string.alarm_random, "0").equals("1"))
        {
            // Random notifications fire only in a broadcast whose minute is exactly 30.
            if(c.get(Calendar.MINUTE) == 30)
            {
                Random random = new Random();
                // nextInt(n) returns 0..n-1, so adding 1 covers the Sona ids 1..n that
                // SplashActivity stores.
                int SonaID = random.nextInt(DB.getSonaCount()) + 1;

                // With id 0, every random notification shares notification id and request code 0,
                // so each new one replaces the previous one.
                ShowNotification(new Alarm(0, SonaID, time, Statics.KEY_SONA));
            }
        }
    }

    public void ShowNotification(Alarm alarm)
    {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent();

        String Title = "";
        String Description = "";

        // A type other than KEY_SONA or KEY_GROUP leaves an empty intent and a blank title and
        // text.
        switch (alarm.getType())
        {
            case Statics.KEY_SONA: Intent intent_sona = new Intent(context, SonaDetailsActivity.class);
                    intent_sona.putExtra("Page", "تفاصيل السنة");
                    intent_sona.putExtra("Sona", alarm.getSonaGroupID());
                    intent = intent_sona;

                    Title = DB.getSona(alarm.getSonaGroupID()).getTitle();
                    Description =  "باب " + DB.getCategory(DB.getSona(alarm.getSonaGroupID()).getCategoryId()).getName();
                        break;
            case Statics.KEY_GROUP: Intent intent_group = new Intent(context, SonanActivity.class);
                    intent_group.putExtra("Page", "سنن مجموعة "+ DB.getGroup(alarm.getSonaGroupID()).getName());
                    intent_group.putExtra("Type", Statics.Group);
                    intent_group.putExtra("Group", alarm.getSonaGroupID());

                    intent = intent_group;
                    Title = DB.getGroup(alarm.getSonaGroupID()).getName();
                    Description = String.valueOf(DB.getSonanCountOfGroup(alarm.getSonaGroupID())) + " سنة";

                        break;
        }

        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The alarm id is the request code, so each notification keeps its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes the extras when the same alarm rings again.
        PendingIntent pIntent = PendingIntent.getActivity(context, alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The tap target and both actions share pIntent, so View and Remind open the same screen;
        // FLAG_AUTO_CANCEL, set below, removes the notification once it is tapped.
        Notification mNotification = new Notification.Builder(context)
                .setContentTitle(Title)
                .setContentText(Description)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(pIntent)
                .setSound(soundUri)
                .addAction(R.drawable.ic_launcher, "View", pIntent)
                .addAction(0, "Remind", pIntent)
                .build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(alarm.getId(), mNotification);
    }
}
