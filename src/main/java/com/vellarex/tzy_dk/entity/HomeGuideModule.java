/*
 * Immutable tile for the home grid. Unlike ClassIconModule it has only the three-argument
 * constructor, so every module is meant to name an activity class, although nothing here rejects
 * null.
 */
package com.vellarex.tzy_dk.entity;

/**
 * One module of the 导控 home grid: its name, its icon and the activity it opens.
 */
public class HomeGuideModule {
    private String moduleName;
    private int drawableId;
    private Class<?> className;

    public HomeGuideModule(String moduleName, int drawableId, Class<?> className) {
        this.moduleName = moduleName;
        this.drawableId = drawableId;
        this.className = className;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public Class<?> getClassName() {
        return className;
    }
}
