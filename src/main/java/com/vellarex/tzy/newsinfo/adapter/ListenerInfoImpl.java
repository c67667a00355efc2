package com.vellarex.tzy.newsinfo.adapter;

import android.view.View;

/**
 * Both callbacks do nothing, so a caller can extend this and override only the one it needs.
 */
public class ListenerInfoImpl implements ListenerInfo {
    @Override
    public void onHeaderClick(View view, int position) {

    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
