package com.garnozo.sonan.SqliteManager;

/**
 * One weekday (Calendar numbering, Sunday = 1) on which an alarm rings.
 */
public class AlarmDays {

    private int alarmId;
    private int day;

    public AlarmDays(int alarmId, int day) {
        this.alarmId = alarmId;
        this.day = day;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public int getDay() {
        return day;
    }
}
