/*
 * Builds a four-tab warning screen: a ViewPager holds one WarnListFragments page per warning
 * level, and a TabLayout bound to it shows a custom indicator view on each tab. initView creates
 * the pages first, binds the tabs to the pager, and only then replaces each tab's view, because
 * the tabs exist only after binding. Page position and level match: position 0 holds level 0, and
 * so on up to position 3 with level 3.
 */
package com.vellarex.tzy_dk.ui.fragments.publicpinion;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellarex.framework.base.LazyFragment;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.publicpinion.adapter.WarnPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabWarnFragment extends LazyFragment implements View.OnClickListener {

    private static final String TAG = TabWarnFragment.class.getSimpleName();

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_warn);
        mTabLayout = (TabLayout) mContentView.findViewById(R.id.warn_tab_layout);
        mViewPager = (ViewPager) mContentView.findViewById(R.id.warn_viewpager);
        // Order matters here: the adapter must be set before setupWithViewPager so the tabs are
        // built from its pages, and initTabView must run after it, because getTabAt returns null
        // for a tab that does not exist yet.
        setupViewPager(mViewPager);
        mTabLayout.setupWithViewPager(mViewPager);
        initTabView();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Inflates the same indicator layout four times and styles each copy. The first keeps the
     * layout's own title and hides its dot, while tabs 1 to 3 get the urgency, importance and
     * common titles with red, yellow and blue dots and matching text colors.
     */
    private void initTabView() {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // No parent is given because each inflated view is handed to a tab as its custom view
        // below.
        View itemFirst = mInflater.inflate(R.layout.indicator_tab_warn, null);
        ImageView tab_dot_first = (ImageView) itemFirst.findViewById(R.id.indicator_warn_dot_iv);
        tab_dot_first.setVisibility(View.GONE);

        View itemSecond = mInflater.inflate(R.layout.indicator_tab_warn, null);
        ImageView tab_dot_second = (ImageView) itemSecond.findViewById(R.id.indicator_warn_dot_iv);
        TextView tab_title_second = (TextView) itemSecond.findViewById(R.id.indicator_warn_text_tv);
        tab_title_second.setText(R.string.text_urgency);
        tab_title_second.setTextColor(getResources().getColor(R.color.color_warn_level_red));
        tab_dot_second.setImageResource(R.drawable.shape_dot_red);

        View itemThird = mInflater.inflate(R.layout.indicator_tab_warn, null);
        ImageView tab_dot_third = (ImageView) itemThird.findViewById(R.id.indicator_warn_dot_iv);
        tab_dot_third.setImageResource(R.drawable.shape_dot_yellow);
        TextView tab_title_third = (TextView) itemThird.findViewById(R.id.indicator_warn_text_tv);
        tab_title_third.setText(R.string.text_importance);
        tab_title_third.setTextColor(getResources().getColor(R.color.color_warn_level_yellow));

        View itemFourth = mInflater.inflate(R.layout.indicator_tab_warn, null);
        ImageView tab_dot_fourth = (ImageView) itemFourth.findViewById(R.id.indicator_warn_dot_iv);
        tab_dot_fourth.setImageResource(R.drawable.shape_dot_blue);
        TextView tab_title_fourth = (TextView) itemFourth.findViewById(R.id.indicator_warn_text_tv);
        tab_title_fourth.setText(R.string.text_common);
        tab_title_fourth.setTextColor(getResources().getColor(R.color.color_warn_level_blue));

        // Indexes 0 to 3 follow the order in which setupViewPager adds the fragments, so each
        // style lands on the tab for its level.
        mTabLayout.getTabAt(0).setCustomView(itemFirst);
        mTabLayout.getTabAt(1).setCustomView(itemSecond);
        mTabLayout.getTabAt(2).setCustomView(itemThird);
        mTabLayout.getTabAt(3).setCustomView(itemFourth);
    }

    /**
     * Creates one list page for each level from 0 to 3, setting the level on each fragment before
     * the adapter gets it; the list order fixes the tab order.
     */
    private void setupViewPager(ViewPager viewPager) {
        List<Fragment> fragmentList = new ArrayList<>();
        WarnListFragments all = new WarnListFragments();
        all.setLevel(0);
        WarnListFragments urgent = new WarnListFragments();
        urgent.setLevel(1);
        WarnListFragments important = new WarnListFragments();
        important.setLevel(2);
        WarnListFragments general = new WarnListFragments();
        general.setLevel(3);
        fragmentList.add(all);
        fragmentList.add(urgent);
        fragmentList.add(important);
        fragmentList.add(general);
        // The child fragment manager is used, so the page fragments are nested in this fragment.
        WarnPageAdapter adapter = new WarnPageAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
    }
}
