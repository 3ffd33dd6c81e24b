/*
 * Creates the six tables on first open and gives each entity type an insert, update, delete and
 * query section. Writes go through ContentValues, and reads map cursor columns by position into
 * the model classes. The shared helpers Select, Count, Delete and First do the querying, and
 * Select orders every query by id, so each single-row lookup returns the lowest-id match or null.
 * Links between tables are plain integer columns without foreign keys, so a delete removes only
 * its own table's rows.
 */
package com.garnozo.sonan.SqliteManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite database: categories, sonan, the user's groups and their links to sonan, and
 * alarm times with their weekdays.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * onUpgrade does nothing, so a higher version leaves the existing tables as they are.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "sonan.db";

    private static final String TABLE_CATEGORY = "Category";
    private static final String TABLE_SONA = "Sona";
    // "Group" is an SQL keyword, so the groups live in "Groups".
    private static final String TABLE_GROUP = "Groups";
    private static final String TABLE_SONAN_GROUPS = "SonanGroups";
    private static final String TABLE_ALARM = "Alarm";
    private static final String TABLE_ALARM_DAYS = "AlarmDays";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Category and Sona ids have no AUTOINCREMENT and are inserted explicitly, so seeded ids
        // stay fixed; the other four tables let SQLite assign ids.
        db.execSQL("CREATE TABLE " + TABLE_CATEGORY + " (id INTEGER PRIMARY KEY, name TEXT)");
        // GetSonan reads columns by index 0 to 6, so this column order and the Sona constructor's
        // argument order must stay in step.
        db.execSQL("CREATE TABLE " + TABLE_SONA + " (id INTEGER PRIMARY KEY, title TEXT, hadeth TEXT, description TEXT,"
                + " category_id INTEGER, is_favourite INTEGER, notes TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_GROUP + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_SONAN_GROUPS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, sona_id INTEGER, group_id INTEGER)");
        // sona_group_id holds either a sona id or a group id, and type says which. time is text
        // matched by exact string, so "9:5" and "09:05" are different times.
        db.execSQL("CREATE TABLE " + TABLE_ALARM + " (id INTEGER PRIMARY KEY AUTOINCREMENT, sona_group_id INTEGER, time TEXT, type INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_ALARM_DAYS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, alarm_id INTEGER, day INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /******************************* Category **********************************/

    public void addCategory(Category category) {
        ContentValues values = new ContentValues();
        values.put("id", category.getId());
        values.put("name", category.getName());
        // A second category with an existing id conflicts with the primary key; insert then
        // returns -1 rather than throwing, and no row is added.
        getWritableDatabase().insert(TABLE_CATEGORY, null, values);
    }

    public int getCategoryCount() {
        // A null where counts every row of the table.
        return Count(TABLE_CATEGORY, null);
    }

    public List<Category> getAllCategory() {
        return GetCategories(null);
    }

    public Category getCategory(int id) {
        return First(GetCategories("id = ?", String.valueOf(id)));
    }

    public Category getCategory(String name) {
        // Names are not unique; among several matches, the lowest id is returned.
        return First(GetCategories("name = ?", name));
    }

    private List<Category> GetCategories(String where, String... args) {
        List<Category> lst = new ArrayList<>();
        Cursor cursor = Select(TABLE_CATEGORY, where, args);
        while (cursor.moveToNext())
            lst.add(new Category(cursor.getInt(0), cursor.getString(1)));
        cursor.close();
        return lst;
    }

    /********************************* Sona ************************************/

    public void addSona(Sona sona) {
        ContentValues values = SonaValues(sona);
        // SonaValues leaves id out so updateSona cannot change it; only an insert supplies the id.
        values.put("id", sona.getId());
        getWritableDatabase().insert(TABLE_SONA, null, values);
    }

    public void updateSona(Sona sona) {
        // If no row has this id, nothing changes and no error is raised.
        getWritableDatabase().update(TABLE_SONA, SonaValues(sona), "id = ?", new String[]{String.valueOf(sona.getId())});
    }

    public int getSonaCount() {
        return Count(TABLE_SONA, null);
    }

    public int getSonanCountOfCategory(int categoryId) {
        return Count(TABLE_SONA, "category_id = ?", String.valueOf(categoryId));
    }

    public List<Sona> getAllSona() {
        return GetSonan(null);
    }

    public List<Sona> getFavouriteSona() {
        // The bound "1" compares as the number 1 because is_favourite has integer affinity, so
        // rows storing 1 match.
        return GetSonan("is_favourite = ?", "1");
    }

    public List<Sona> getSonanByCategory(int categoryId) {
        return GetSonan("category_id = ?", String.valueOf(categoryId));
    }

    public Sona getSona(int id) {
        return First(GetSonan("id = ?", String.valueOf(id)));
    }

    private ContentValues SonaValues(Sona sona) {
        ContentValues values = new ContentValues();
        values.put("title", sona.getTitle());
        values.put("hadeth", sona.getHadeth());
        values.put("description", sona.getDescription());
        values.put("category_id", sona.getCategoryId());
        values.put("is_favourite", sona.getIsFavourite());
        values.put("notes", sona.getNotes());
        return values;
    }

    private List<Sona> GetSonan(String where, String... args) {
        List<Sona> lst = new ArrayList<>();
        Cursor cursor = Select(TABLE_SONA, where, args);
        while (cursor.moveToNext())
            lst.add(new Sona(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getInt(4), cursor.getInt(5), cursor.isNull(6) ? "" : cursor.getString(6)));
        cursor.close();
        return lst;
    }

    /********************************* Group ***********************************/

    public void addGroup(Group group) {
        ContentValues values = new ContentValues();
        values.put("name", group.getName());
        // No id is passed, so AUTOINCREMENT assigns one; callers find the new group again by name,
        // as getGroup(String) does.
        getWritableDatabase().insert(TABLE_GROUP, null, values);
    }

    public void updateGroup(Group group) {
        ContentValues values = new ContentValues();
        values.put("name", group.getName());
        getWritableDatabase().update(TABLE_GROUP, values, "id = ?", new String[]{String.valueOf(group.getId())});
    }

    public void deleteGroup(int id) {
        // The group's SonanGroups links and its Alarm rows are left in their tables.
        Delete(TABLE_GROUP, "id", id);
    }

    public List<Group> getAllGroup() {
        return GetGroups(null);
    }

    public Group getGroup(int id) {
        return First(GetGroups("id = ?", String.valueOf(id)));
    }

    public Group getGroup(String name) {
        return First(GetGroups("name = ?", name));
    }

    private List<Group> GetGroups(String where, String... args) {
        List<Group> lst = new ArrayList<>();
        Cursor cursor = Select(TABLE_GROUP, where, args);
        while (cursor.moveToNext())
            lst.add(new Group(cursor.getInt(0), cursor.getString(1)));
        cursor.close();
        return lst;
    }

    /****************************** SonanGroups ********************************/

    public void addSonanGroups(SonanGroups sonanGroups) {
        ContentValues values = new ContentValues();
        values.put("sona_id", sonanGroups.getSonaId());
        values.put("group_id", sonanGroups.getGroupId());
        // Nothing stops the same sona and group pair being inserted twice; getSonanGroups then
        // returns the lower-id link.
        getWritableDatabase().insert(TABLE_SONAN_GROUPS, null, values);
    }

    public void deleteSonanGroups(int id) {
        // Deletes by the link's own id, not by sona or group id.
        Delete(TABLE_SONAN_GROUPS, "id", id);
    }

    public SonanGroups getSonanGroups(int groupId, int sonaId) {
        return First(GetSonanGroups("group_id = ? AND sona_id = ?", String.valueOf(groupId), String.valueOf(sonaId)));
    }

    public List<SonanGroups> getSonanGroupsByGroup(int groupId) {
        return GetSonanGroups("group_id = ?", String.valueOf(groupId));
    }

    public int getSonanCountOfGroup(int groupId) {
        // Counts link rows, so a sona linked twice to the group counts twice.
        return Count(TABLE_SONAN_GROUPS, "group_id = ?", String.valueOf(groupId));
    }

    private List<SonanGroups> GetSonanGroups(String where, String... args) {
        List<SonanGroups> lst = new ArrayList<>();
        Cursor cursor = Select(TABLE_SONAN_GROUPS, where, args);
        while (cursor.moveToNext())
            lst.add(new SonanGroups(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2)));
        cursor.close();
        return lst;
    }

    /********************************* Alarm ***********************************/

    public long addAlarm(Alarm alarm) {
        ContentValues values = new ContentValues();
        values.put("sona_group_id", alarm.getSonaGroupID());
        values.put("time", alarm.getTime());
        values.put("type", alarm.getType());
        // Returns the new row id, or -1 if the insert fails; AlarmDays rows refer to this id.
        return getWritableDatabase().insert(TABLE_ALARM, null, values);
    }

    public void deleteAlarm(int id) {
        // Only the alarm row goes; its weekdays are removed separately through deleteAlarmDays.
        Delete(TABLE_ALARM, "id", id);
    }

    public Alarm getAlarm(int id) {
        return First(GetAlarms("id = ?", String.valueOf(id)));
    }

    /**
     * The alarms of one sona or group.
     */
    public List<Alarm> getAlarm(int sonaGroupId, int type) {
        // type keeps a sona and a group with the same number apart; for example, sona 3 and group
        // 3 have separate alarms.
        return GetAlarms("sona_group_id = ? AND type = ?", String.valueOf(sonaGroupId), String.valueOf(type));
    }

    public Alarm getAlarm(int sonaGroupId, String time, int type) {
        return First(GetAlarms("sona_group_id = ? AND time = ? AND type = ?", String.valueOf(sonaGroupId), time, String.valueOf(type)));
    }

    /**
     * Every alarm at this time, whoever owns it.
     */
    public List<Alarm> getAlarm(String time) {
        return GetAlarms("time = ?", time);
    }

    private List<Alarm> GetAlarms(String where, String... args) {
        List<Alarm> lst = new ArrayList<>();
        Cursor cursor = Select(TABLE_ALARM, where, args);
        while (cursor.moveToNext())
            lst.add(new Alarm(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getInt(3)));
        cursor.close();
        return lst;
    }

    /******************************* AlarmDays *********************************/

    public void addAlarmDays(AlarmDays alarmDays) {
        ContentValues values = new ContentValues();
        values.put("alarm_id", alarmDays.getAlarmId());
        values.put("day", alarmDays.getDay());
        getWritableDatabase().insert(TABLE_ALARM_DAYS, null, values);
    }

    public AlarmDays getAlarmDays(int alarmId, int day) {
        // The result is built from the arguments rather than read from the row, so a non-null
        // value only means at least one matching row exists.
        return Count(TABLE_ALARM_DAYS, "alarm_id = ? AND day = ?", String.valueOf(alarmId), String.valueOf(day)) == 0 ? null : new AlarmDays(alarmId, day);
    }

    /**
     * Removes every day of this alarm.
     */
    public void deleteAlarmDays(int alarmId) {
        Delete(TABLE_ALARM_DAYS, "alarm_id", alarmId);
    }

    /******************************** Helpers **********************************/

    private Cursor Select(String table, String where, String... args) {
        // Null columns select all columns in table order, which is what the index-based readers
        // rely on.
        return getReadableDatabase().query(table, null, where, args, null, null, "id");
    }

    private int Count(String table, String where, String... args) {
        // queryNumEntries returns a long, narrowed to int here.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table, where, args);
    }

    private void Delete(String table, String column, int value) {
        // Only the value is bound; the column name is joined into the SQL, and callers pass fixed
        // names.
        getWritableDatabase().delete(table, column + " = ?", new String[]{String.valueOf(value)});
    }

    private static <T> T First(List<T> lst) {
        return lst.isEmpty() ? null : lst.get(0);
    }
}
