/*
 * Shows how many favorites exist in each category and opens the matching list screen on tap. On
 * creation it asks FavoritesPresenter for the counts of types 1 and 4, and each reply comes back
 * separately through onGetFavoriteCount, which fills the matching TextView. While the activity
 * lives it stays registered on the default EventBus. A FavoriteStateEvent with a state change
 * re-requests only the count for the category it names.
 */
package com.vellarex.tzy_dk.ui.setting.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.event.FavoriteStateEvent;
import com.vellarex.framework.event.FavoriteType;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.setting.favoritereadlist.FavoritesReadList;
import com.vellarex.tzy_dk.ui.setting.favoriteve.FavoriteVeActivity;
import com.vellarex.tzy_dk.ui.setting.favoritewarnlist.FavoritesWarnList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FavoritesActivity extends BaseActivity implements View.OnClickListener, FavoritesViewer {
    private TextView warnCountTv;
    private TextView sectionCountTv;
    private TextView vecenterCountTv;
    private FavoritesPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        initView();
        // The presenter must exist before reFresh runs, because getFavoriteCount hands every
        // request straight to it.
        initPresenter();
        reFresh();
        // Registration runs after the first count requests, so an event only triggers a new
        // request for its own category. The registration is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initPresenter() {
        presenter = new FavoritesPresenter();
        presenter.setViewer(this);
        registerPresenter(presenter);
    }

    /**
     * Issues two independent requests, type 1 for the warn row and type 4 for the vecenter row.
     * Their replies can arrive in either order.
     */
    private void reFresh() {
        getWarnCount();
        getVeCount();
    }

    private void getWarnCount() {
        getFavoriteCount(1);
    }

    private void getVeCount() {
        getFavoriteCount(4);
    }

    private void initView() {
        RelativeLayout favorite_warn_item_view = (RelativeLayout) findViewById(R.id.favorite_warn_item_view);
        RelativeLayout favorite_section_item_view = (RelativeLayout) findViewById(R.id.favorite_section_item_view);
        ImageButton favorite_back = (ImageButton) findViewById(R.id.include_title_bar_left_ibtn);
        final ImageButton favorite_search = (ImageButton) findViewById(R.id.include_title_bar_right_ibtn);
        RelativeLayout vecenterFavoriteView = (RelativeLayout) findViewById(R.id.favorite_vecenter_item_view);
        TextView titleBarTv = (TextView) findViewById(R.id.include_title_bar_title_tv);
        warnCountTv = (TextView) findViewById(R.id.favorite_warn_item_count_tv);
        sectionCountTv = (TextView) findViewById(R.id.favorite_section_item_count_tv);
        vecenterCountTv = (TextView) findViewById(R.id.favorite_vecenter_item_count_tv);
        favorite_search.setImageResource(R.mipmap.ic_search);
        favorite_back.setVisibility(View.VISIBLE);
        titleBarTv.setText(R.string.text_favorite);
        favorite_warn_item_view.setOnClickListener(this);
        favorite_section_item_view.setOnClickListener(this);
        // The section row is given a click listener but is then hidden, so it is neither shown nor
        // tappable.
        favorite_section_item_view.setVisibility(View.GONE);
        favorite_back.setOnClickListener(this);
        favorite_search.setOnClickListener(this);
        vecenterFavoriteView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.favorite_warn_item_view) {
            startActivity(new Intent(this, FavoritesWarnList.class));
        } else if (id == R.id.favorite_section_item_view) {
            startActivity(new Intent(this, FavoritesReadList.class));
        } else if (id == R.id.include_title_bar_left_ibtn) {
            finish();
        } else if (view.getId() == R.id.include_title_bar_right_ibtn) {
            // search button has no action
        } else if (id == R.id.favorite_vecenter_item_view) {
            startActivity(new Intent(context, FavoriteVeActivity.class));
        }
    }

    @Override
    public void getFavoriteCount(int type) {
        presenter.getFavoriteCount(type);
    }

    /**
     * Routes the count to a counter by the echoed type: 1 goes to the warn row, 2 to the section
     * row and 4 to the vecenter row. Any other type is ignored. A count of 0 clears the text
     * instead of showing "0", so a count of 3 shows "3" and a count of 0 shows nothing.
     */
    @Override
    public void onGetFavoriteCount(int type, int count) {
        if (type == 1) {
            warnCountTv.setText((count == 0 ? "" : ("" + count)));
        }
        if (type == 2) {
            sectionCountTv.setText((count == 0 ? "" : ("" + count)));
        }
        if (type == 4) {
            vecenterCountTv.setText((count == 0 ? "" : ("" + count)));
        }

    }

    /**
     * Events whose isStateChange is false are ignored, as are types other than WARN and VE.
     */
    @Subscribe
    public void onEvent(FavoriteStateEvent event) {
        if (event.getType() == FavoriteType.WARN && event.isStateChange()) {
            getWarnCount();
        }
        if (event.getType() == FavoriteType.VE && event.isStateChange()) {
            getVeCount();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
