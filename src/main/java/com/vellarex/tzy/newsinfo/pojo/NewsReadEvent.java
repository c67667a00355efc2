/*
 * Immutable event carrying a single flag saying whether news was read.
 */
package com.vellarex.tzy.newsinfo.pojo;

public class NewsReadEvent {

    private boolean isRead;

    public NewsReadEvent(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isRead() {
        return isRead;
    }
}
