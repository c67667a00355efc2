/*
 * Immutable tile description. The two-argument constructor passes a null class, so getClassName()
 * returns null for tiles built that way, and callers must check for null before starting an
 * activity.
 */
package com.vellarex.tzy_dk.entity;

/**
 * One tile of an icon grid: a name, an icon drawable and, for tiles that open a screen, the
 * activity class to start. A tile without a class is handled by its name.
 */
public class ClassIconModule {
    private String moduleName;
    private int drawableId;
    private Class<?> className;

    public ClassIconModule(String moduleName, int drawableId) {
        this(moduleName, drawableId, null);
    }

    public ClassIconModule(String moduleName, int drawableId, Class<?> className) {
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
