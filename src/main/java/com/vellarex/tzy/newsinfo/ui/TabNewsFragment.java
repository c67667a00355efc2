/*
 * Builds a tabbed news screen: a ViewPager holds five NewsListFragment pages for categories 1 to
 * 5, and a TabLayout linked to it gets its labels.
 */
package com.vellarex.tzy.newsinfo.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.vellarex.framework.base.LazyFragment;
import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.adapter.TabPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表
 */
public class TabNewsFragment extends LazyFragment {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news);

        setFragmentTitleStr(ResourceUtil.getString(R.string.text_news_information));
        mTabLayout = (TabLayout) mContentView.findViewById(R.id.fragment_news_tab_layout);
        mViewPager = (ViewPager) mContentView.findViewById(R.id.fragment_news_vp);
        setupViewPager(mViewPager);
        // Tabs exist only once the layout is linked to the pager, so initTabView must come after
        // this line.
        mTabLayout.setupWithViewPager(mViewPager);
        initTabView();
    }

    private void initTabView() {
        // getTabAt needs at least five pages; tab index 0 is the first fragment added, category 1.
        mTabLayout.getTabAt(0).setText("头条");
        mTabLayout.getTabAt(1).setText("推荐");
        mTabLayout.getTabAt(2).setText("本地");
        mTabLayout.getTabAt(3).setText("活动");
        mTabLayout.getTabAt(4).setText("段子");
    }

    private void setupViewPager(ViewPager viewPager) {
        List<Fragment> fragments = new ArrayList<Fragment>();
        new NewsListFragment();
        // The order of these calls sets the tab order, so each category lines up with the label at
        // the same index.
        fragments.add(new NewsListFragment().setCategory(1));
        fragments.add(new NewsListFragment().setCategory(2));
        fragments.add(new NewsListFragment().setCategory(3));
        fragments.add(new NewsListFragment().setCategory(4));
        fragments.add(new NewsListFragment().setCategory(5));
        // The child fragment manager is used because the pages are nested inside this fragment.
        TabPageAdapter adapter = new TabPageAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }
}
