/*
 * Plain holder for one result entry: name, article, distance and detail text plus a drawable
 * resource id, filled through public fields or the constructor.
 */
package com.vellarex.tzy_dk.ui.fragments.search.entity;

public class ResultBean {
    public String itemName;
    public String article;
    public String distance;
    public String detail;
    public int drawResId;

    public ResultBean() {
    }

    public ResultBean(String itemName, String article, String distance, String detail, int drawResId) {
        this.itemName = itemName;
        this.article = article;
        this.distance = distance;
        this.detail = detail;
        this.drawResId = drawResId;
    }
}
