/*
 * Builds the main news screen: a tab bar bound to a view pager of four pages, with a search box
 * whose hint comes from a keyword fetched from the server. init creates TabSearchPresenter, fills
 * the pager, links the tab layout to it and relabels the tabs from a string array, then requests
 * the keyword. onGetKeyword stores the keyword, and tapping the search box opens
 * NewsSearchActivity with it.
 */
package com.vellarex.tzy.newsinfo.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.adapter.TabPageAdapter;
import com.vellarex.tzy.newsinfo.pojo.KeyWordBean;
import com.vellarex.tzy.newsinfo.ui.presenter.TabSearchPresenter;
import com.vellarex.tzy.newsinfo.ui.viewer.TabSearchViewer;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯
 */
public class TabFragment extends LazyFragment implements TabSearchViewer{

    private XTabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView searchTv;
    private TabSearchPresenter presenter;
    /**
     * Null until onGetKeyword runs, so a tap on the search box before that passes null to
     * NewsSearchActivity.
     */
    private String keyword;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news_main);
        init();
    }

    private void init(){
        presenter = new TabSearchPresenter();
        presenter.setViewer(this);
        searchTv = (TextView) findViewById_(R.id.news_search_tv);
        String[] titles = getResources().getStringArray(R.array.news_title);
        mTabLayout = (XTabLayout) mContentView.findViewById(R.id.fragment_news_main_tab_layout);
        mViewPager = (ViewPager) mContentView.findViewById(R.id.fragment_news_main_vp);
        setupViewPager(mViewPager);
        mTabLayout.setupWithViewPager(mViewPager);
        // Tab i gets titles[i], so the titles array must have no more entries than the pager has
        // pages, and it must follow the page order.
        for (int i = 0; i < titles.length; i++) {
            mTabLayout.getTabAt(i).setText(titles[i]);
        }
        //将全部加入到tab中去
        mTabLayout.removeTabAt(0);
        XTabLayout.Tab all = mTabLayout.newTab();//新建一个tab
        all.setText(titles[0]);
        all.select();
        mTabLayout.addTab(all,0);
        // The keyword request is sent only once per view creation; the hint stays at its layout
        // value until the answer arrives.
        getKeyword();
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsSearchActivity.start(context,keyword);
            }
        });
    }

    /**
     * Page i here is labelled by titles[i] in init, so reordering pages means reordering the
     * news_title array too.
     */
    private void setupViewPager(ViewPager viewPager) {
        List<Fragment> list = new ArrayList<>();
        list.add(CommonNewsFragment.newInstance(1));
        list.add(RecommendNewsFragment.newInstance(2));
        list.add(CommonNewsFragment.newInstance(3));
        list.add(new ColumnFragment());
        // The pages are keyed by position. Type 2 uses the recommend layout and the last page is
        // the column list. The adapter uses this fragment's child fragment manager.
        TabPageAdapter adapter = new TabPageAdapter(getChildFragmentManager(),list);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void getKeyword() {
        presenter.getKeyWord();
    }

    @Override
    public void onGetKeyword(KeyWordBean bean) {
        // The same keyword is both kept for the search click and shown as the hint.
        keyword = bean.getKeyword();
        searchTv.setHint(bean.getKeyword());
    }
}
