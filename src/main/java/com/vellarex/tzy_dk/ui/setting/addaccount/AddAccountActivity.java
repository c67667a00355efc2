package com.vellarex.tzy_dk.ui.setting.addaccount;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AccountBean;
import com.vellarex.tzy_dk.entity.Website;

import java.util.ArrayList;
import java.util.List;

public class AddAccountActivity extends BaseActivity implements View.OnClickListener,AddAccountViewer{

    private AppCompatEditText mNicknameEt;
    private AppCompatEditText mHomeUrlEt;
    private AppCompatSpinner mSiteSp;
    private List<Website> mWebsites = new ArrayList<>();
    private ArrayAdapter<Website> mAdapter;
    private AddAccountPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);

        init();
    }

    private void init() {
        showBackView();
        setTitleBar("添加发文账号");
        ImageButton rightIbtn = (ImageButton) findViewById(R.id.include_title_bar_right_ibtn);
        rightIbtn.setVisibility(View.VISIBLE);
        rightIbtn.setImageResource(R.mipmap.ic_tick);
        mNicknameEt = (AppCompatEditText) findViewById(R.id.add_account_nickname_et);
        mHomeUrlEt = (AppCompatEditText) findViewById(R.id.add_account_homeUrl_et);
        mSiteSp = (AppCompatSpinner) findViewById(R.id.add_account_site_sp);

        rightIbtn.setOnClickListener(this);
        mAdapter = new ArrayAdapter<>(context,android.R.layout.simple_spinner_item,mWebsites);
        mSiteSp.setAdapter(mAdapter);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSiteSp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = mSiteSp.getHeight();
                int width = mSiteSp.getWidth();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    mSiteSp.setDropDownVerticalOffset(height);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                {
                    mSiteSp.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mSiteSp.setDropDownWidth(width);
                }else{
                    mSiteSp.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        mPresenter = new AddAccountPresenter();
        mPresenter.setViewer(this);
        getWebsites();

    }

    @Override
    public void onClick(View v) {
        validateForm();
    }

    private void validateForm() {

        AccountBean accountBean = new AccountBean();

        String nickname = mNicknameEt.getText().toString();

        if (TextUtils.isEmpty(nickname)) {
            showToastMessage("请输入你的昵称");
        } else {
            String url = mHomeUrlEt.getText().toString();
            if (TextUtils.isEmpty(url)) {
                showToastMessage("请输入你的个人地址");
            } else {
                accountBean.nickname = nickname;
                accountBean.url = url;
                Website website = (Website) mSiteSp.getSelectedItem();
                accountBean.websiteId = website.id + "";
                addAccount(accountBean);
            }
        }
    }

    @Override
    public void getWebsites() {
        mPresenter.getWebsites();
    }

    @Override
    public void onGetWebsites(List<Website> list) {
        if(list != null && list.size() > 0){
            mWebsites.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addAccount(AccountBean accountBean) {
        mPresenter.addAccount(accountBean);
    }

    @Override
    public void onAddAccount() {
        showToastMessage("添加成功");
        finish();
    }
}
