/*
 * Carries a clicked link's url and optional text; constructors that omit either leave it null.
 */
package com.vellarex.tzy_dk.entity;

public class WebLinkClickEvent {
    public String url;
    public String text;

    public WebLinkClickEvent(String url, String text){
        this.url = url;
        this.text = text;
    }
    public WebLinkClickEvent(String url){
        this.url = url;
    }
    public WebLinkClickEvent(){

    }
}
