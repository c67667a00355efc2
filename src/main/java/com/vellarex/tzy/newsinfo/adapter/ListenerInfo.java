package com.vellarex.tzy.newsinfo.adapter;

import android.view.View;

/**
 * Callbacks that adapters use to report taps on a header or a row, with its position.
 */
public interface ListenerInfo {
    void onHeaderClick(View view, int position);
    void onItemClick(View view, int position);
}
