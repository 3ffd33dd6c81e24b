package com.garnozo.sonan.SqliteManager;

/**
 * A group the user makes to collect sonan; a new group gets its id from the database.
 */
public class Group {

    private int id;
    private String name;

    public Group(String name) {
        this.name = name;
    }

    public Group(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
