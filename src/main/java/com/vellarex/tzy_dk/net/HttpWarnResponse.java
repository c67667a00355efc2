/*
 * Extends HttpBaseResponse and reads the JSON data array into a LinkedList of Warn; getList
 * returns null when data is absent.
 */
package com.vellarex.tzy_dk.net;

import com.vellarex.framework.net.HttpBaseResponse;
import com.vellarex.tzy_dk.entity.Warn;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;

public class HttpWarnResponse extends HttpBaseResponse {
    @SerializedName("data")
    private LinkedList<Warn> list;

    public LinkedList<Warn> getList() {
        return list;
    }

    /**
     * Stores the given list as the payload, replacing any parsed one.
     */
    public void LinkedList(LinkedList<Warn> list) {
        this.list = list;
    }
}
