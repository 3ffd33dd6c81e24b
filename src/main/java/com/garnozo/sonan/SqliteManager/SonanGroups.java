/*
 * Holds one row of the link table. New links use the two-argument form and keep id 0 because the
 * database assigns it, and rows read back use the three-argument form.
 */
package com.garnozo.sonan.SqliteManager;

/**
 * The link of one sona to one group.
 */
public class SonanGroups {

    private int id;
    private int sonaId;
    private int groupId;

    public SonanGroups(int sonaId, int groupId) {
        this.sonaId = sonaId;
        this.groupId = groupId;
    }

    public SonanGroups(int id, int sonaId, int groupId) {
        this(sonaId, groupId);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getSonaId() {
        return sonaId;
    }

    public int getGroupId() {
        return groupId;
    }
}
