/*
 * Event carrying one flag that tells listeners whether the version check found a newer release.
 */
package com.vellarex.tzy_dk.entity;

/**
 * Posted sticky after the version check; hasNew shows the "new version" tag in the settings.
 */
public class VersionCheckEvent {
    public boolean hasNew;

    public VersionCheckEvent(boolean hasNew) {
        this.hasNew = hasNew;
    }
}
