/*
 * Sets up a title bar on the shared activity_favorite_list layout: it shows the favorite title and
 * makes the back and search buttons visible. The back button finishes the activity. A tap on
 * search does nothing, and initView is empty, so the list views in the layout are never looked up
 * here.
 */
package com.vellarex.tzy_dk.ui.setting.favoritereadlist;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;

public class FavoritesReadList extends BaseActivity implements View.OnClickListener {

    private ImageButton favorite_back;
    private ImageButton favorite_search;
    private TextView titleBarTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_list);
        initActionBar();
        initView();
    }

    /**
     * Runs after setContentView, because every findViewById here depends on the inflated layout.
     */
    private void initActionBar() {
        favorite_back = (ImageButton) findViewById(R.id.include_title_bar_left_ibtn);
        favorite_search = (ImageButton) findViewById(R.id.include_title_bar_right_ibtn);
        titleBarTv = (TextView) findViewById(R.id.include_title_bar_title_tv);
        titleBarTv.setText(R.string.text_favorite);
        favorite_back.setVisibility(View.VISIBLE);
        favorite_search.setVisibility(View.VISIBLE);
        favorite_back.setOnClickListener(this);
        favorite_search.setOnClickListener(this);
    }

    private void initView() {

    }

    @Override
    public void onClick(View view) {
        // Only the back button has an effect. The search branch matches its id and does nothing.
        if (view.getId() == R.id.include_title_bar_left_ibtn) {
            finish();
        } else if (view.getId() == R.id.include_title_bar_right_ibtn) {

        }
    }

}
