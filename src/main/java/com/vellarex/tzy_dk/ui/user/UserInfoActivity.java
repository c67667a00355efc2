/*
 * Shows the profile of the user passed in the starting intent and hosts three tab fragments for
 * basic info, album and account linking. Tapping the avatar opens a single-choice, circle-cropped
 * image picker. The picked image is compressed, shown at once, and uploaded through
 * UserInfoPresenter. That presenter calls back into onUpload, then updateUserAvatar, then
 * onUpdateUserAvatar. Social-account linking and unlinking go through UMShareAPI, whose results
 * are pushed into the auth fragment. Name and organisation changes arrive as EventBus events and
 * update both mUserInfoBean and the header texts.
 */
package com.vellarex.tzy_dk.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.mobileim.YWIMKit;
import com.bumptech.glide.Glide;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.entity.UserInfoUpdateEvent;
import com.vellarex.tzy_dk.entity.WebsiteAccount;
import com.vellarex.tzy_dk.im.sample.LoginSampleHelper;
import com.vellarex.tzy_dk.imageloader.GlideImageLoader;
import com.vellarex.tzy_dk.ui.adapter.TZYFragmentPageAdapter;
import com.vellarex.tzy_dk.ui.fragments.userextra.UserAccountAuthFragment;
import com.vellarex.tzy_dk.ui.fragments.userextra.UserAlbumFragment;
import com.vellarex.tzy_dk.ui.fragments.userextra.UserInfoFragment;
import com.vellarex.tzy_dk.ui.user.presenter.UserInfoPresenter;
import com.vellarex.tzy_dk.ui.user.viewer.UserInfoViewer;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.utils.ABAppUtil;
import com.wangjie.androidbucket.utils.ABTimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the auth fragment's click listener and as the presenter's viewer, so both callback paths
 * end in this activity.
 */
public class UserInfoActivity extends BaseActivity implements UserAccountAuthFragment.OnWeiboAuthClickListener,UserInfoViewer {

    private static final String TAG = "UserInfoActivity";

    /**
     * Intent extra key written by start and read back in init with getParcelableExtra.
     */
    private static final String KEY_USER = "user";


    public static void start(Context context,UserInfoBean user){
        Intent intent = new Intent(context,UserInfoActivity.class);
        intent.putExtra(KEY_USER,user);
        context.startActivity(intent);
    }


    @BindView(R.id.personal_center_avatar_iv)
    CircleImageView mAvatarIv;
    @BindView(R.id.personal_center_nickname_tv)
    TextView mNicknameTv;
    @BindView(R.id.personal_center_register_time_tv)
    TextView mRegisterTimeTv;
    @BindView(R.id.personal_center_organization_tv)
    TextView mOrganizationTv;

    @BindView(R.id.personal_center_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.personal_center_vp)
    ViewPager mViewPager;

    /**
     * Kept as a field so the share-SDK listeners can push the linked account data into the same
     * fragment shown in the third tab.
     */
    private UserAccountAuthFragment mAccountAuthFragment;

    private UserInfoPresenter mPresenter;
    private UMShareAPI mShareAPI;
    private UserInfoBean mUserInfoBean;

    /**
     * Request code used to recognise picker results in onActivityResult, which also receives
     * share-SDK results.
     */
    private static final int IMG_PICKER = 17;

    private YWIMKit ywimKit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        // Must run before init, because init writes to the bound views.
        ButterKnife.bind(this);

        init();
        EventBus.getDefault().register(this);

        // onActivityResult forwards every result to this instance, so it has to be set before any
        // result can arrive.
        mShareAPI = UMShareAPI.get(context);
    }

    private void init() {
        mPresenter = new UserInfoPresenter();
        mPresenter.setViewer(this);
        showBackView();
        setTitleBar("我的资料");

        // Adapter pages must exist before setupWithViewPager creates the tabs. getTabAt(0..2)
        // relies on the three fragments added in setupViewpager.
        setupViewpager();
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.getTabAt(0).setText("基本资料");
        mTabLayout.getTabAt(1).setText("相册");
        mTabLayout.getTabAt(2).setText("认证");

        ywimKit = LoginSampleHelper.getInstance().getIMKit();


        // If the extra is missing, the header keeps its layout texts and the default avatar.
        mUserInfoBean = getIntent().getParcelableExtra(KEY_USER);
        if (mUserInfoBean != null) {
            mNicknameTv.setText(mUserInfoBean.nickName==null?"未设置":mUserInfoBean.nickName);
            int fmtId = R.string.format_register_time;
            String fmtStr = getResources().getString(fmtId);
            // createTime in milliseconds is rendered as yyyy-MM-dd, for example "2020-03-05", and
            // then placed into the format_register_time string.
            String timeStr = String.format(fmtStr, ABTimeUtil.millisToStringDate(mUserInfoBean.createTime, "yyyy-MM-dd"));
            mRegisterTimeTv.setText(timeStr);
            mOrganizationTv.setText(getOrgAndPost(mUserInfoBean));

            String imgUrl = mUserInfoBean.imgurl;
            // With no URL, the layout's image stays. With a URL, profile_user is shown while
            // loading and if loading fails.
            if (imgUrl != null) {
                Glide.with(context)
                        .load(imgUrl)
                        .centerCrop()
                        .placeholder(R.drawable.profile_user)
                        .error(R.drawable.profile_user)
                        .into(mAvatarIv);
            }
        }

        initImagePicker();
    }

    /**
     * Builds "orgName.count篇", for example "Sales.12篇". A null orgName is replaced by "未设置.",
     * but count is always appended.
     */
    private String getOrgAndPost(UserInfoBean userInfoBean) {
        StringBuffer sb = new StringBuffer();
        sb.append(userInfoBean.orgName==null?"未设置.":userInfoBean.orgName+".");
        sb.append(userInfoBean.count+"篇");
        return sb.toString();
    }

    /**
     * The add order fixes the tab indexes: 0 is info, 1 is album, 2 is auth. The listener routes
     * the auth fragment's clicks to onAuth and onDeleteAuth.
     */
    private void setupViewpager() {
        List<Fragment> fragmentList = new ArrayList<>();
        mAccountAuthFragment = new UserAccountAuthFragment();
        fragmentList.add(new UserInfoFragment());
        fragmentList.add(new UserAlbumFragment());
        fragmentList.add(mAccountAuthFragment);
        mAccountAuthFragment.setOnWeiboAuthClickListener(this);
        TZYFragmentPageAdapter adapter = new TZYFragmentPageAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
    }

    @OnClick(R.id.personal_center_avatar_iv)
    public void onClick(){

        // The grid behaves as configured by initImagePicker: camera shown, single choice, circle
        // crop.
        Intent intent = new Intent(context, ImageGridActivity.class);
        startActivityForResult(intent, IMG_PICKER);
    }

    private void initImagePicker() {
        // Crop box is two thirds of the device width. For a 1080 px screen, w = 720, so the crop
        // box is 720x720 and the saved file 1220x1220.
        int w = ABAppUtil.getDeviceWidth(context)*2/3;

        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setMultiMode(false);   //单选
        imagePicker.setStyle(CropImageView.Style.CIRCLE);
        imagePicker.setFocusWidth(w);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(w);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(w+500); //保存文件的宽度。单位像素
        imagePicker.setOutPutY(w+500);  //保存文件的高度。单位像素
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
    }



    /**
     * Fields left null in the event leave the matching header text unchanged. An organisation
     * change recomputes the whole line so the count suffix is kept.
     */
    @Subscribe
    public void onEvent(UserInfoUpdateEvent event) {
        if (event != null) {
            if (event.nickName != null) {
                mUserInfoBean.nickName = event.nickName;
                mNicknameTv.setText(event.nickName);
            }

            if (event.orgName != null) {
                mUserInfoBean.orgName = event.orgName;
                mOrganizationTv.setText(getOrgAndPost(mUserInfoBean));
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first and unconditionally, so OAuth results reach the share SDK even though
        // this method also handles picker results.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMG_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Multi mode is off, so the picker returns one image and only the first item is
                // read.
                ImageItem imageItem = images.get(0);

                File file = new File(imageItem.path);

                // Compressing before both display and upload means the preview shows the same file
                // that is sent.
                File compressedImageFile = Compressor.getDefault(context).compressToFile(file);

                Glide.with(context)
                        .load(compressedImageFile.getAbsolutePath())
                        .centerCrop()
                        .into(mAvatarIv);

                // Starts the chain that ends in onUpload when the presenter reports the stored
                // attachment.
                upload(compressedImageFile);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
    }

    @Override
    public void onAuth(WebsiteAccount account) {

        // An account whose id equals this fixed value uses WeChat; every other id uses Sina Weibo.
        String weChatId = "419186";
        SHARE_MEDIA platform = SHARE_MEDIA.SINA;
        if (account.id.equals(weChatId)) {
            platform = SHARE_MEDIA.WEIXIN;
        }

        // Works as a toggle: an already authorised platform is unlinked, otherwise the platform
        // info request runs, whose result fills the auth fragment.
        if (mShareAPI.isAuthorize(this, platform)) {
            mShareAPI.deleteOauth(this, platform, umAuthListener);
        } else {
            mShareAPI.getPlatformInfo(this, platform, umInfoListener);
        }

    }

    @Override
    public void onDeleteAuth(WebsiteAccount account) {

        String weChatId = "419186";
        SHARE_MEDIA platform = SHARE_MEDIA.SINA;
        if (account.id.equals(weChatId)) {
            platform = SHARE_MEDIA.WEIXIN;
        }

        mShareAPI.deleteOauth(this, platform, umAuthListener);
    }

    /**
     * Listener for unlinking; the loading dialog opened in onStart is dismissed by each of the
     * three end callbacks.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showLoadingDialog("请稍等");

        }
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            cancelLoadingDialog();
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            cancelLoadingDialog();
            // Action 1 gets a fixed failure text; other actions show the throwable's message, and
            // the "" + concatenation turns a null message into "null".
            if (action == 1) {
                showToastMessage("授权失败");
            } else {
                showToastMessage("" + t.getMessage());
            }
            Logger.e(TAG, "onError: "+t.getMessage());
        }
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            showToastMessage("取消授权");
            cancelLoadingDialog();
        }
    };

    /**
     * Listener for fetching platform info; on success it hands the account data to the auth
     * fragment.
     */
    private UMAuthListener umInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showLoadingDialog("请稍等");

        }
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            cancelLoadingDialog();

            if (data != null) {
                Logger.d(TAG, "onComplete: data = "+data);
                String uid = data.get("uid");
                // A missing screen_name becomes an empty string, so the Weibo nickname passed on
                // is never null.
                String nickname = data.get("screen_name")!=null?data.get("screen_name"):"";

                // Weibo receives only uid and nickname; any other platform, here WeChat, receives
                // the whole map.
                if (platform.equals(SHARE_MEDIA.SINA)) {

                    mAccountAuthFragment.setWeiboData(uid, nickname);

                } else {
                    mAccountAuthFragment.setWeChatData(data);
                }

                Logger.d(TAG, " uid= "+uid+" screen_name= "+nickname);
            }

        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Logger.e(TAG, "onError: "+t.getMessage());
            cancelLoadingDialog();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            cancelLoadingDialog();
        }
    };

    @Override
    public void upload(File file) {
        mPresenter.uploadFile(file);
    }


    @Override
    public void onUpload(List<AttachmentBean> imgUrl) {
        if (imgUrl != null && imgUrl.size() > 0) {
            AttachmentBean attachmentBean = imgUrl.get(0);
            updateUserAvatar(attachmentBean.getFilePath());
            prefsUtil.putString("pre_url", attachmentBean.getFilePath());
            prefsUtil.commit();
        }
    }

    @Override
    public void updateUserAvatar(String imgUrl) {
        mPresenter.updateUserImage(imgUrl);
    }

    /**
     * Posts an empty update event for other subscribers. It also clears the IM contact cache for
     * the stored user id, defaulting to 0, so the chat side fetches the new avatar.
     */
    @Override
    public void onUpdateUserAvatar() {
        EventBus.getDefault().post(new UserInfoUpdateEvent());
        int userId = prefsUtil.getInt("pre_user_id", 0);
        ywimKit.getContactService().clearContactInfoCache(userId+"", LoginSampleHelper.APP_KEY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses a loading dialog still open when returning, for example from a share-SDK auth
        // screen.
        cancelLoadingDialog();

    }
}
