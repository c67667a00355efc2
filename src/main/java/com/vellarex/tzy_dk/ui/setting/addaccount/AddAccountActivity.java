/*
 * Form for adding a posting account on a website, either for a site picked from a spinner or for a
 * site passed in by the caller. init reads the intent extra. Without it, the presenter loads the
 * site list into the spinner; with it, the spinner is hidden and the form is prefilled from the
 * existing account. validateForm checks the inputs, builds an AccountBean and stores it in
 * mAccountBean before handing it to the presenter. onAddAccount later copies that bean into a
 * WebsiteAccount and returns it to the caller with RESULT_OK.
 */
package com.vellarex.tzy_dk.ui.setting.addaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AccountBean;
import com.vellarex.tzy_dk.entity.Website;
import com.vellarex.tzy_dk.entity.WebsiteAccount;

import java.util.ArrayList;
import java.util.List;

public class AddAccountActivity extends BaseActivity implements AddAccountViewer{

    /**
     * The same key names the incoming site extra and the result extra, so the caller reads the
     * result under the name it used to pass the site.
     */
    private static final String KEY_ACCOUNT = "account";

    TextView titleBarRightTv;
    AppCompatEditText nicknameEt;
    /**
     * 单位类型，按钮顺序即类型：1政府机关 2高校 3企业 4其他
     */
    RadioGroup typeRg;
    AppCompatEditText fansNumberEt;
    private AppCompatEditText mHomeUrlEt;
    private AppCompatSpinner mSiteSp;
    /**
     * Backing list of the spinner adapter. onGetWebsites fills it in place, so the adapter must
     * keep holding this same list object.
     */
    private List<Website> mWebsites = new ArrayList<>();
    private ArrayAdapter<Website> mAdapter;
    private AddAccountPresenter mPresenter;
    /**
     * 为该站点添加账号，null时从站点列表中选择站点
     */
    private WebsiteAccount mAccount;
    /**
     * Last bean sent to the presenter. onAddAccount reads it, so it must be set before addAccount
     * is called.
     */
    private AccountBean mAccountBean;

    /**
     * 添加成功后以RESULT_OK返回，extra "account"为填好资料的账号
     *
     * @param account 要添加账号的站点，null时从站点列表中选择
     */
    public static Intent newIntent(Context context, WebsiteAccount account) {
        Intent intent = new Intent(context, AddAccountActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        showBackView();
        setTitleBar("添加发文账号");
        titleBarRightTv.setVisibility(View.VISIBLE);
        titleBarRightTv.setText("完成");
        mHomeUrlEt = (AppCompatEditText) findViewById(R.id.add_account_homeUrl_et);
        mSiteSp = (AppCompatSpinner) findViewById(R.id.add_account_site_sp);

        mAdapter = new ArrayAdapter<>(context,android.R.layout.simple_spinner_item,mWebsites);
        mSiteSp.setAdapter(mAdapter);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Waits for the first layout, when the spinner's size is known, then places the drop-down
        // just below the spinner and matches its width. The listener removes itself, so this runs
        // once. The vertical offset is gated to API 21 and up, and the width to API 16 and up.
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
        mAccount = getIntent().getParcelableExtra(KEY_ACCOUNT);
        if (mAccount == null) {
            getWebsites();
        } else {
            // 站点已定，显示该站点账号已有的资料
            mSiteSp.setVisibility(View.GONE);
            nicknameEt.setText(mAccount.nickName);
            mHomeUrlEt.setText(mAccount.url);
            // Category is 1-based and child indexes are 0-based, so category 2 checks the second
            // button. A value of 0 or one past the button count leaves the group unchecked.
            if (mAccount.category > 0 && mAccount.category <= typeRg.getChildCount()) {
                ((RadioButton) typeRg.getChildAt(mAccount.category - 1)).setChecked(true);
            }
            // A fan count of 0 leaves the field empty instead of showing 0.
            if (mAccount.fans != 0) {
                fansNumberEt.setText(mAccount.fans + "");
            }
        }
    }

    /**
     * Entry point for submitting the form; all checks and the request happen in validateForm.
     */
    public void onClick() {
        validateForm();
    }

    private void validateForm() {

        AccountBean accountBean = new AccountBean();

        String nickname = nicknameEt.getText().toString();

        if (TextUtils.isEmpty(nickname)) {
            showToastMessage("请输入你的昵称");
        } else {
            String url = mHomeUrlEt.getText().toString();
            String fans = fansNumberEt.getText().toString().trim();
            // 从站点列表添加时需要个人地址来确定账号
            if (mAccount == null && TextUtils.isEmpty(url)) {
                showToastMessage("请输入你的个人地址");
            } else if (mAccount == null && mSiteSp.getSelectedItem() == null) {
                showToastMessage("请选择站点");
            } else if (!fans.matches("\\d{0,9}")) {
                showToastMessage("请输入正确的粉丝量");
            } else {
                accountBean.nickname = nickname;
                accountBean.url = url;
                // For a known site, its id is reused as websiteId and its type is carried over.
                // For a spinner pick, only the site id is set and type keeps its default, which
                // the presenter omits when 0.
                if (mAccount != null) {
                    accountBean.websiteId = mAccount.id;
                    accountBean.type = mAccount.type;
                } else {
                    Website website = (Website) mSiteSp.getSelectedItem();
                    accountBean.websiteId = website.id + "";
                }
                View typeRb = typeRg.findViewById(typeRg.getCheckedRadioButtonId());
                // The checked button's index plus one gives the category, so the third button
                // gives 3; with no selection the category is 0.
                accountBean.category = typeRb != null ? typeRg.indexOfChild(typeRb) + 1 : 0;
                // An empty field counts as 0 fans.
                accountBean.fans = fans.isEmpty() ? 0 : Integer.parseInt(fans);
                mAccountBean = accountBean;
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
        // A null or empty list changes nothing, so the spinner stays empty and validation later
        // asks the user to choose a site.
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
        // Reuses the passed-in account object when there is one, so its other fields are kept; its
        // id is overwritten with the websiteId that was sent.
        WebsiteAccount account = mAccount != null ? mAccount : new WebsiteAccount();
        account.id = mAccountBean.websiteId;
        account.nickName = mAccountBean.nickname;
        account.url = mAccountBean.url;
        account.category = mAccountBean.category;
        account.fans = mAccountBean.fans;
        setResult(RESULT_OK, new Intent().putExtra(KEY_ACCOUNT, account));
        finish();
    }
}
