/*
 * Material row identified by its int id alone. equals and hashCode ignore every other field, so
 * the selected flag and the sync count can change without breaking lookups in lists or hash sets.
 */
package com.vellarex.tzy_dk.entity;

/**
 * A material shared to a number. Two beans are equal when they have the same id, so a
 * selection survives the list holding other copies of the same material.
 */
public class ShareMaterialBean {
    private int id;
    private String title;
    private String author;
    /**
     * 素材类型; 4 has no thumbnail
     */
    private int materialType;
    private String thumbMediaPath;
    private String url;
    /**
     * How often the material was synced; above 0 it shows as synced
     */
    private int count;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getThumbMediaPath() {
        return thumbMediaPath;
    }

    public String getUrl() {
        return url;
    }

    public int getCount() {
        return count;
    }

    /**
     * count is the only answer field with a setter, so the client can update it; for example,
     * setting it to 1 turns the row to synced.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShareMaterialBean)) {
            return false;
        }
        return id == ((ShareMaterialBean) o).id;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, which stays consistent with equals comparing ids.
        return id;
    }
}
