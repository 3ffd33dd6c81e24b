/*
 * Holds one Sona row as DatabaseHandler reads it, with constructor arguments in the table's column
 * order. Only the favourite flag and notes can change after construction, and updateSona writes
 * every field except id back.
 */
package com.garnozo.sonan.SqliteManager;

/**
 * One sona with its category, favourite flag (1 or 0) and the user's notes ("" when none).
 */
public class Sona {

    /**
     * updateSona finds the row by this id, so it must be the stored id.
     */
    private int id;
    private String title;
    private String hadeth;
    private String description;
    private int categoryId;
    /**
     * getFavouriteSona selects rows holding 1, so any other value counts as not favourite.
     */
    private int isFavourite;
    private String notes;

    public Sona(int id, String title, String hadeth, String description, int categoryId, int isFavourite, String notes) {
        this.id = id;
        this.title = title;
        this.hadeth = hadeth;
        this.description = description;
        this.categoryId = categoryId;
        this.isFavourite = isFavourite;
        this.notes = notes;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHadeth() {
        return hadeth;
    }

    public String getDescription() {
        return description;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
