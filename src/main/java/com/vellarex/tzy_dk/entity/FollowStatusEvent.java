/*
 * Event whose changed flag is fixed at construction, while type stays 0 unless setType is called
 * afterwards. A sender that skips setType is therefore reported as the search user info screen.
 */
package com.vellarex.tzy_dk.entity;

/**
 * Posted when the follow state of a user changed. type tells which screen made the change:
 * 1 the user center, 0 the search user info screen.
 */
public class FollowStatusEvent {
    private boolean changed;
    private int type;

    public FollowStatusEvent(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
