/*
 * Integer codes shared between screens: dialog types for AddDialog, list types for SonaFragment's
 * "Type" argument, weekday numbers, alarm kinds, and the kind of owner an id refers to.
 */
package com.garnozo.sonan.SonanTools;

public class Statics {

    public static final int DIALOG_ADD_GROUP = 1;
    public static final int DIALOG_DELETE_GROUP = 2;

    public static final int All = 0;
    public static final int Favourite = 1;
    public static final int Category = 2;
    public static final int Group = 3;
    public static final int AllGroups = 4;
    public static final int AddToGroup = 5;

    /**
     * Days run from 1 for Sunday to 7 for Saturday, the same numbering as java.util.Calendar's
     * DAY_OF_WEEK.
     */
    public static final int DAY_SUNDAY = 1;
    public static final int DAY_MONDAY = 2;
    public static final int DAY_TUESDAY = 3;
    public static final int DAY_WEDNESDAY = 4;
    public static final int DAY_THURSDAY = 5;
    public static final int DAY_FRIDAY = 6;
    public static final int DAY_SATURDAY = 7;

    public static final int ALARM_SPECIFIC = 1;
    public static final int ALARM_RANDOM = 2;

    /**
     * With KEY_GROUP the id beside it is a group id, as in AddDialog's alarm lookup and
     * SonaFragment's alarm intent.
     */
    public static final int KEY_SONA = 1;
    public static final int KEY_GROUP = 2;

}
