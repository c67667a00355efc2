/*
 * Immutable event carrying one flag, set in the constructor and read through isAdd().
 */
package com.vellarex.tzy_dk.entity;

/**
 * Posted after a user has been authorised on a number, so the authorised-user list reloads.
 */
public class AuthAddEvent {
    private boolean add;

    public AuthAddEvent(boolean add) {
        this.add = add;
    }

    public boolean isAdd() {
        return add;
    }
}
