/*
 * Builds the video tab screen: a title bar with a search button over a four-page ViewPager whose
 * tabs are labelled from the video_title string array. The layout is inflated and views are bound
 * in initView. init then fills the pager and links the tab strip to it. The bindings are released
 * in onDestroy, and the search button opens VideoSearchActivity.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.tzy.newsinfo.adapter.TabPageAdapter;
import com.vellarex.tzy_dk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频页面
 */
public class TabVideoFragment extends LazyFragment {

    @BindView(R.id.include_title_bar_title_tv)
    TextView titleTv;

    @BindView(R.id.include_title_bar_right_ibtn)
    ImageButton rightIbtn;

    @BindView(R.id.fragment_video_main_tab_layout)
    XTabLayout tabLayout;

    @BindView(R.id.fragment_video_main_vp)
    ViewPager videoVp;
    @BindView(R.id.login_title_bar)
    RelativeLayout titleBar;

    Unbinder unbinder;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.tab_video_common);
        // Binding must follow setContentView, because the fields are looked up inside
        // mContentView.
        unbinder = ButterKnife.bind(this, mContentView);
        init();
    }

    private void init() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.color_second_primary));
        rightIbtn.setImageResource(R.drawable.top_icon_search);

        String[] titles = getResources().getStringArray(R.array.video_title);
        // The adapter has to be set before setupWithViewPager, since the tabs are created from the
        // adapter's pages.
        setupViewPager(videoVp);
        tabLayout.setupWithViewPager(videoVp);
        // Tab i gets titles[i], so the array must not hold more entries than the four pages, or
        // getTabAt has no tab to return.
        for (int i = 0; i < titles.length; i++) {
            tabLayout.getTabAt(i).setText(titles[i]);
        }
        // The first tab is replaced by a fresh tab with the same first title. That tab is marked
        // selected and then inserted back at index 0.
        tabLayout.removeTabAt(0);

        XTabLayout.Tab tab = tabLayout.newTab();
        tab.setText(titles[0]);
        tab.select();

        tabLayout.addTab(tab, 0);

        rightIbtn.setVisibility(View.VISIBLE);
        titleTv.setText("视频");
    }

    private void setupViewPager(ViewPager viewPager) {
        //菜单栏下面
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new VideoIndexFragment());
        fragmentList.add(new VideoAllFragment());
        fragmentList.add(new VideoWebFragment());
        fragmentList.add(new VideoCachedFragment());
        //准备适配器数据
        PagerAdapter adapter = new TabPageAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null if initView never ran, so this check avoids unbinding views that
        // were never bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @OnClick({R.id.include_title_bar_right_ibtn})
    public void onViewClicked() {
        startActivity(new Intent(context, VideoSearchActivity.class));
    }
}
