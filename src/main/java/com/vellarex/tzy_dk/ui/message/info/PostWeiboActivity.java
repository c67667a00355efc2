/*
 * Lets the user edit text, with an optional image URL, and post it to Weibo for a task through
 * PostWeiboPresenter. A click on the title-bar button goes to postWeibo, which checks for text and
 * hands taskId, text and image URL to the presenter; the result returns in onSendWeibo. When the
 * server answers with a non-success result, a dialog offers to reauthorize: the Sina OAuth is
 * deleted through UMShareAPI, fresh platform info is requested, its uid, token and expiry go to
 * the server through updateWeiboToken, and onUpdateWeibo then posts again. Auth results only reach
 * the listeners because onActivityResult forwards them to UMShareAPI.
 */
package com.vellarex.tzy_dk.ui.message.info;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.PostWeiboBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class PostWeiboActivity extends BaseActivity implements PostWeiboViewer {

    /**
     * Intent extra keys written by newIntent and read back in init.
     */
    private static final String WEIBO_CONTENT = "WEIBO_CONTENT";
    private static final String WEIBO_IMG_URL = "WEIBO_IMG_URL";
    private static final String WEIBO_TASK_ID = "WEIBO_TASK_ID";

    TextView rightTv;
    EditText weiboContentEt;
    ImageView postWeiboIv;
    TextView noticeTv;

    /**
     * Values copied from the launch intent in init; taskId is 0 when the extra is missing.
     */
    private String content;
    private String imgUrls;
    private int taskId;
    private PostWeiboPresenter presenter;

    public static Intent newIntent(Context context, String content, String imgUrls,int taskId){
        Intent intent = new Intent(context,PostWeiboActivity.class);
        intent.putExtra(WEIBO_CONTENT,content);
        intent.putExtra(WEIBO_IMG_URL,imgUrls);
        intent.putExtra(WEIBO_TASK_ID,taskId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_weibo);
        ButterKnife.bind(this);

        init();
    }

    /**
     * The presenter is created and given this viewer before anything can trigger a send, so its
     * callbacks always have a target.
     */
    private void init() {
        setTitleBar("一键主发到微博");
        showBackView();
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("完成");
        rightTv.setEnabled(true);

        presenter = new PostWeiboPresenter();
        presenter.setViewer(this);

        content = getIntent().getStringExtra(WEIBO_CONTENT);
        imgUrls = getIntent().getStringExtra(WEIBO_IMG_URL);
        taskId = getIntent().getIntExtra(WEIBO_TASK_ID,0);

        // The editor starts with the supplied text, but postWeibo sends whatever the editor holds
        // at click time, not this field.
        weiboContentEt.setText(content);
        // With no image URL (null or empty), the preview and its notice are hidden; otherwise
        // Glide loads the URL into the preview.
        if(TextUtils.isEmpty(imgUrls)){
            postWeiboIv.setVisibility(View.GONE);
            noticeTv.setVisibility(View.GONE);
        }else {
            Glide.with(this).load(imgUrls).into(postWeiboIv);
        }

    }

    /**
     * Attached to the title-bar right text view by PostWeiboActivity_ViewBinding.
     */
    public void onViewClicked() {
        postWeibo();
    }

    @Override
    public void sendWeibo(int taskId,String content, String imgUrls) {
        presenter.sendWeibo(taskId, content, imgUrls);
    }

    @Override
    public void onSendWeibo(PostWeiboBean postWeiboBean,String message) {
        if(postWeiboBean != null){
            if(postWeiboBean.getResult().equals("success")){
                showToastMessage(postWeiboBean.getMsg());
                finish();
            }else {
                showDialog(postWeiboBean.getMsg());
            }
        }else {
            showToastMessage(message);
        }
    }

    @Override
    public void updateWeiboToken(String uid, String token, String expiresIn) {
        presenter.updateWeibo(uid, token, expiresIn);
    }

    @Override
    public void onUpdateWeibo(String message) {
        postWeibo();
    }

    /**
     * Empty text stops here with a toast, so the presenter never receives an empty content
     * parameter.
     */
    private void postWeibo(){
        if(TextUtils.isEmpty(weiboContentEt.getText().toString())){
            showToastMessage("请填写微博内容");
        }else {
            sendWeibo(taskId, weiboContentEt.getText().toString(), imgUrls);
        }
    }

    /**
     * Receives the result of getPlatformInfo started by deleteUMListener and brackets the wait
     * with the loading dialog.
     */
    UMAuthListener umListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showLoadingDialog();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            cancelLoadingDialog();
            // Each missing key becomes an empty string, so the token update always gets three
            // non-null values; for example, data without "expiration" sends expiresIn as "". A
            // null map sends nothing and leaves the dialog closed.
            if (data != null) {
                String uid = "";
                if (data.get("id") != null) {
                    uid = data.get("id");
                }
                String token = "";
                if (data.get("accessToken") != null) {
                    token = data.get("accessToken");
                }
                String expiresIn = "";
                if (data.get("expiration") != null) {
                    expiresIn = data.get("expiration");
                }
                updateWeiboToken(uid, token, expiresIn);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            cancelLoadingDialog();
            showToastMessage("授权失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            cancelLoadingDialog();
            showToastMessage("取消授权");
        }
    };

    /**
     * Completion and error both go on to fetch platform info, so reauthorization continues even if
     * deleting the old OAuth fails; cancel stops the chain.
     */
    UMAuthListener deleteUMListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            UMShareAPI.get(context).getPlatformInfo(PostWeiboActivity.this, SHARE_MEDIA.SINA, umListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            UMShareAPI.get(context).getPlatformInfo(PostWeiboActivity.this, SHARE_MEDIA.SINA, umListener);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    /**
     * UMShareAPI receives the auth results here; without the forwarding, neither listener would be
     * called back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the positive button starts the delete-then-reauthorize chain; the negative button just
     * closes the dialog.
     */
    private void showDialog(String message){
        new AlertDialog.Builder(context)
                .setTitle("重新授权")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UMShareAPI.get(context).deleteOauth(PostWeiboActivity.this, SHARE_MEDIA.SINA, deleteUMListener);
                    }
                })
                .setNegativeButton("取消",null)
                .show();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases UMShareAPI resources once the screen is gone, after the base class teardown.
        UMShareAPI.get(context).release();
    }
}
