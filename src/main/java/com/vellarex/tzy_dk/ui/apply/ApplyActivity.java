/*
 * Hosts the multi-step activation application: it starts with a PersonFragment in content_fl and
 * shows a progress bar image that the OnStepListener callbacks switch. It also runs WeChat or
 * Weibo authorization through the Umeng share SDK for the fragment tagged auth. onAuth either
 * removes an existing authorization or requests platform info, and results come back through two
 * listeners; umInfoListener passes the uid and name for Weibo, or the whole data map for WeChat,
 * to that fragment. onActivityResult forwards results to UMShareAPI so the SDK receives what the
 * platform's login screen returns.
 */
package com.vellarex.tzy_dk.ui.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.WebsiteAccount;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wangjie.androidbucket.log.Logger;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ApplyActivity extends BaseActivity implements OnStepListener, AuthentFragment.OnWeiboAuthClickListener {

    /**
     * Intent extra key for the isLogin flag passed to start; onCreate reads it with false as the
     * default.
     */
    private static String IS_LOGIN = "IS_LOGIN";
    ImageView stepIv;
    private String TAG = "ApplyActivity";
    private UMShareAPI mShareAPI;
    /**
     * Handles deleteOauth from onAuth and onDeleteAuth; on success it only hides the loading
     * dialog and updates no fragment.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showLoadingDialog("请稍等");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            cancelLoadingDialog();

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            cancelLoadingDialog();

            // Action 1 gets a fixed failure message; other actions show the throwable's message,
            // where the empty-string concatenation turns a null message into the text null.
            if (action == 1) {
                showToastMessage("授权失败");
            } else {
                showToastMessage("" + t.getMessage());
            }
            Logger.e(TAG, "onError: " + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            cancelLoadingDialog();
            showToastMessage("取消授权");
        }
    };
    /**
     * Handles getPlatformInfo from onAuth; a fragment tagged auth must be attached when the result
     * arrives, since the lookup result is cast and used directly.
     */
    private UMAuthListener umInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showLoadingDialog("请稍等");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            cancelLoadingDialog();
            if (data != null) {
                Logger.d(TAG, "onComplete: data = " + data);
                String uid = data.get("uid");
                // name falls back to an empty string when screen_name is missing, so setWeiboData
                // never gets a null name.
                String name = "";
                if (data.get("screen_name") != null) {
                    name = data.get("screen_name");
                }
                // Any platform other than SINA, which from onAuth can only be WEIXIN, gets the raw
                // data map instead of uid and name.
                if (platform.equals(SHARE_MEDIA.SINA)){
                    ((AuthentFragment) getSupportFragmentManager().findFragmentByTag("auth")).setWeiboData(uid,name);
                }else {
                    ((AuthentFragment) getSupportFragmentManager().findFragmentByTag("auth")).setWeChatData(data);
                }
                Logger.d(TAG, " uid= " + uid + " screen_name= " + name);

            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            cancelLoadingDialog();
            Logger.e(TAG, "onError: " + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            cancelLoadingDialog();
        }
    };

    /**
     * 启动此activity
     */
    public static void start(Context context, boolean isLogin) {
        Intent intent = new Intent(context, ApplyActivity.class);
        intent.putExtra(IS_LOGIN, isLogin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        ButterKnife.bind(this);
        stepIv = (ImageView) findViewById(R.id.apply_step_iv);

        setTitleBar("激活申请");
        showBackView();
        mShareAPI = UMShareAPI.get(context);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Adds the first step, PersonFragment, with the isLogin flag from the starting intent, or
        // false if the extra is absent.
        fragmentTransaction.add(R.id.content_fl, PersonFragment.newInstance(getIntent().getBooleanExtra(IS_LOGIN, false)));
        fragmentTransaction.commit();

    }

    /**
     * Each step callback swaps the progress bar drawable: jh_bar1, jh_bar2 and jh_bar3 for steps
     * one to three.
     */
    @Override
    public void onFirstStep() {
        stepIv.setImageResource(R.drawable.jh_bar1);
    }

    @Override
    public void onSecondStep() {
        stepIv.setImageResource(R.drawable.jh_bar2);
    }

    @Override
    public void onThirdStep() {
        stepIv.setImageResource(R.drawable.jh_bar3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();

    }

    /**
     * Does not call super, so the activity's view and fragment state are not written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onAuth(WebsiteAccount accountData) {
        String id = accountData.id;
        SHARE_MEDIA media = SHARE_MEDIA.SINA;
        // An account with id 419186 uses WEIXIN and every other id uses SINA; id must not be null,
        // since equals is called on it.
        if (id.equals("419186")) {
            //微信id
            media = SHARE_MEDIA.WEIXIN;
        }

        // Works as a toggle: an already authorized platform is deauthorized, otherwise
        // getPlatformInfo runs the login and returns user data to umInfoListener.
        if (mShareAPI.isAuthorize(this, media)) {
            mShareAPI.deleteOauth(this, media, umAuthListener);
        } else {
            mShareAPI.getPlatformInfo(this, media, umInfoListener);
        }
    }

    @Override
    public void onDeleteAuth(WebsiteAccount accountData) {
        String id = accountData.id;
        SHARE_MEDIA media = SHARE_MEDIA.SINA;
        if (id.equals("419186")) {
            //微信id
            media = SHARE_MEDIA.WEIXIN;
        }
        // Always deauthorizes, unlike onAuth, which may log in instead.
        mShareAPI.deleteOauth(this, media, umAuthListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so the Umeng SDK can complete an authorization that opened another
        // screen or app.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides a loading dialog that a listener's onStart may have left open when the user comes
        // back from the platform's screen.
        cancelLoadingDialog();
    }
}
