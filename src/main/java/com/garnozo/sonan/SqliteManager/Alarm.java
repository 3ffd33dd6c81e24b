package com.garnozo.sonan.SqliteManager;

/**
 * A reminder time "H:M" of one sona (type Statics.KEY_SONA) or one group (Statics.KEY_GROUP),
 * whose id is sonaGroupId.
 */
public class Alarm {

    private int id;
    private int sonaGroupId;
    private String time;
    private int type;

    public Alarm(int sonaGroupId, String time, int type) {
        this.sonaGroupId = sonaGroupId;
        this.time = time;
        this.type = type;
    }

    public Alarm(int id, int sonaGroupId, String time, int type) {
        this(sonaGroupId, time, type);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getSonaGroupID() {
        return sonaGroupId;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }
}
