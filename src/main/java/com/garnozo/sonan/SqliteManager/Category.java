package com.garnozo.sonan.SqliteManager;

/**
 * One category (باب) of sonan; its id is given when the categories are seeded.
 */
public class Category {

    private int id;
    private String name;

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
