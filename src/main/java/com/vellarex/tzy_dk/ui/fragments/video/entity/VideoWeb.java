/*
 * Carries one public url string and has no behaviour of its own.
 */
package com.vellarex.tzy_dk.ui.fragments.video.entity;

public class VideoWeb {
    public String url;
}
