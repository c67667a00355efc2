/*
 * Hosts two OfficialPlatformFragment pages, created with types 1 and 2, in a ViewPager tied to a
 * TabLayout under a title bar with a back view. Activity results and the activity's destruction
 * are both passed on to UMShareAPI, so the share library sees every onActivityResult here and is
 * released together with the activity.
 */
package com.vellarex.tzy_dk.ui.fragments.me.platform;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy.newsinfo.adapter.TabPageAdapter;
import com.vellarex.tzy_dk.R;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class OfficialPlatformActivity extends BaseActivity {
    @BindView(R.id.activity_platform_tab_layout)
    TabLayout platformTabLayout;
    @BindView(R.id.activity_platform_vp)
    ViewPager platformVp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_platform);
        // Binding must follow setContentView so the views exist, and must precede init, which
        // reads platformTabLayout and platformVp.
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        setTitleBar("添加官微");
        showBackView();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(OfficialPlatformFragment.newInstance(1));
        fragments.add(OfficialPlatformFragment.newInstance(2));
        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), fragments);
        platformVp.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the labels can only be set
        // after it; getTabAt(0) and getTabAt(1) rely on the two fragments added above, and with
        // fewer pages getTabAt would return null.
        platformTabLayout.setupWithViewPager(platformVp);
        platformTabLayout.getTabAt(0).setText("官方微信");
        platformTabLayout.getTabAt(1).setText("官方微博");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets UMShareAPI complete any flow it started from this activity, which it
        // cannot see otherwise.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

}
