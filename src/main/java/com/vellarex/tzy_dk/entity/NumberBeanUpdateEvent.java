/*
 * Immutable event carrying one flag, set in the constructor and read through isUpdate().
 */
package com.vellarex.tzy_dk.entity;

/**
 * Posted after a number's info was saved, so the command tab reloads its numbers.
 */
public class NumberBeanUpdateEvent {
    private boolean update;

    public NumberBeanUpdateEvent(boolean update) {
        this.update = update;
    }

    public boolean isUpdate() {
        return update;
    }
}
