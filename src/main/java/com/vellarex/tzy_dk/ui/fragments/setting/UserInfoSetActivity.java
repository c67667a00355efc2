/*
 * Lets the user edit their profile: nickname, sex, birthday and avatar. Creation lays out and
 * binds the views, builds the two sex choices, asks the presenter for the current user and sets up
 * a single-image, circle-cropped picker. The loaded user arrives in onGetUserInfo and replaces
 * mInfoBean, which the dialogs and the save button then edit in place. Saving either sends the
 * update at once or, if an image was picked, uploads it first and lets onUploadFile put the
 * returned path into the bean before updating; onUpdateUser caches the url and nickname and closes
 * the screen on success.
 */
package com.vellarex.tzy_dk.ui.fragments.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.vellarex.framework.base.BaseActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.imageloader.GlideImageLoader;
import com.vellarex.tzy_dk.ui.dialog.ConstantTypeListPickerDialog;
import com.vellarex.tzy_dk.ui.dialog.DatePickerDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.wangjie.androidbucket.utils.ABAppUtil;
import com.wangjie.androidbucket.utils.ABTimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserInfoSetActivity extends BaseActivity implements UserSetViewer {

    TextView rightTv;


    CircleImageView avatarIv;

    ImageView cameraIv;
    TextView usernameTv;
    EditText nicknameEt;
    TextView sexTv;
    TextView birthdayTv;


    /**
     * Working copy of the profile; it starts empty, is replaced by the presenter's result in
     * onGetUserInfo, and is what save sends.
     */
    private UserInfoBean mInfoBean;
    private UserSetPresenter presenter;

    /**
     * Request code for the picker launch; onActivityResult reads picked images only for this code.
     */
    private static final int IMG_PICKER = 1;
    //选择的图片路径
    private String portraitFilePath;

    //常量对话框
    private ConstantTypeListPickerDialog mConstantDialog;

    /**
     * Row of mSexList that the sex dialog preselects: set to 0 when sex is 1 and to 1 otherwise,
     * then updated on each pick.
     */
    private int  selectedPosition;

    private List<ConstantTypeBean> mSexList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_set);
        setTitleBarColorAndWindowTintColor(R.color.color_e24942);
        // Must run before initData, which styles rightTv and would otherwise find it null.
        ButterKnife.bind(this);

        initData();
        initImagePicker();
    }

    private void initData() {
        // Placeholder until the presenter returns the real user, so save and the dialogs have a
        // bean to write to.
        mInfoBean = new UserInfoBean();
        presenter = new UserSetPresenter();
        presenter.setViewer(this);

        // The index values 1 and 2 are what gets stored in mInfoBean.sex; onGetUserInfo shows the
        // first label for 1 and the second for any other value.
        mSexList = new ArrayList<>();
        ConstantTypeBean t1 = new ConstantTypeBean();
        t1.index = 1;
        t1.name = "男";
        t1.type = "SexType";
        mSexList.add(t1);

        ConstantTypeBean t2 = new ConstantTypeBean();
        t2.index = 2;
        t2.name = "女";
        t2.type = "SexType";
        mSexList.add(t2);

        showBackView();
        rightTv.setTextColor(getResources().getColor(R.color.white));
        rightTv.setEnabled(true);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.text_save);
        setTitleBar("编辑信息");

        // Called after the presenter's viewer is set, so its result can come back through
        // onGetUserInfo.
        getUserInfo();

    }

    private void initImagePicker() {
        int screenWidth = ABAppUtil.getDeviceWidth(context);

        // The crop box is two thirds of the screen width, e.g. a 720 px screen gives 480; the
        // saved image is 500 px larger on each side, 980 by 980.
        int cropSize = screenWidth * 2 / 3;

        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setMultiMode(false); //单选
        imagePicker.setStyle(CropImageView.Style.CIRCLE);  //裁剪框的形状
        imagePicker.setFocusWidth(cropSize);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(cropSize);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(cropSize + 500);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(cropSize + 500);//保存文件的高度。单位像素
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.include_title_bar_right_tv: //保存

                // Only the nickname is read at save time; sex and birthday were already written
                // into mInfoBean by their dialogs.
                mInfoBean.nickName = nicknameEt.getText().toString().trim();

                // With no picked image the update is sent now, but only if the nickname is not
                // empty; with an image, the upload runs first and onUploadFile sends the update.
                if (TextUtils.isEmpty(portraitFilePath)) {
                    if (!mInfoBean.nickName.isEmpty()) {
                        updateUserInfo(mInfoBean);
                    } else {
                        showToastMessage("昵称不能为空");
                    }
                } else {
                    uploadFile(new File(portraitFilePath));
                }
                break;

            case R.id.fragment_user_info_portrait_layout:  //头像
                Intent it = new Intent(context, ImageGridActivity.class);
                startActivityForResult(it, IMG_PICKER);
                break;
            case R.id.fragment_user_info_sex_layout: //性别
                showConstantListDialog(mSexList);
                break;

            case R.id.fragment_user_info_birthday_layout: //时间
                setBirthday();
                break;
        }
    }

    //时间
    private void setBirthday() {

        DatePickerDialog builder = new DatePickerDialog(context);

        // A zero birthday means unset, so the picker keeps its own starting date.
        if (mInfoBean != null && 0 != mInfoBean.birthdayLong) {
            builder.setCurrentDate(mInfoBean.birthdayLong);
        }

        builder.show();
        // Each selection shows the date as yyyy-MM-dd and stores the millis in mInfoBean; nothing
        // goes to the presenter until save.
        builder.setOnDateWheelSelectListener(new DatePickerDialog.OnDateWheelSelectListener() {
            @Override
            public void onItemSelected(Date date) {
                birthdayTv.setText("" + ABTimeUtil.millisToStringDate(date.getTime(), "yyyy-MM-dd"));
                mInfoBean.birthdayLong = date.getTime();

                UserInfoBean infoBean = new UserInfoBean();
                infoBean.birthdayLong = date.getTime();

            }
        });
    }


    @Override
    public void updateUserInfo(UserInfoBean infoBean) {
        presenter.updateUserInfo(infoBean);
    }

    @Override
    public void onUpdateUser(boolean success, UserInfoBean data, String msg) {
        // The nickname and avatar url are cached in preferences before the success check; the
        // screen closes only on success.
        prefsUtil.putString("pre_url", data.imgurl);
        prefsUtil.putString("pre_nickname", data.nickName);
        prefsUtil.commit();
        if (success) {
            onBackPressed();
        }
    }

    @Override
    public void getUserInfo() {
        presenter.getUserInfo();
    }

    @Override
    public void onGetUserInfo(UserInfoBean infoBean) {
        // A null result leaves the placeholder bean and the empty views as they are.
        if (infoBean != null) {
            this.mInfoBean = infoBean;

            nicknameEt.setText(infoBean.nickName);
            usernameTv.setText(infoBean.nickName);
            // A sex of 1 shows the first label; any other value, 0 included, shows the second.
            sexTv.setText(1 == infoBean.sex ? "男" : "女");
            birthdayTv.setText(0 != infoBean.birthdayLong ? "" + ABTimeUtil.millisToStringDate(infoBean.birthdayLong, "yyyy-MM-dd") : "");

            selectedPosition = 1 == infoBean.sex ? 0 : 1 ;

            Glide.with(context)
                    .load(infoBean.imgurl)
                    .asBitmap()
                    .dontAnimate()
                    .placeholder(R.drawable.user_tx)
                    .error(R.drawable.user_tx)
                    .into(avatarIv);

            // The camera overlay is shown only when the user has no avatar url.
            cameraIv.setVisibility(TextUtils.isEmpty(infoBean.imgurl) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void uploadFile(File file) {
        presenter.uploadFile(file);
    }

    @Override
    public void onUploadFile(List<AttachmentBean> list) {
        // Only the first attachment's path is used; a null or empty list keeps the old imgurl, and
        // the update is still sent.
        if (list != null && list.size() > 0) {
            mInfoBean.imgurl = list.get(0).getFilePath();

        }

        updateUserInfo(mInfoBean);
    }

    //常量列表对话框
    private void showConstantListDialog(List<ConstantTypeBean> data) {
        // A new dialog is built for each non-null list, so its rows match the list passed in.
        if (data != null) {
            mConstantDialog = new ConstantTypeListPickerDialog(context, data);
        }

        mConstantDialog.setSelectedPosition(selectedPosition);
        // If the activity is finishing or the dialog is already up, the dialog is dismissed and
        // dropped instead of shown.
        if (!isFinishing() && !mConstantDialog.isShowing()) {
            mConstantDialog.show();
            mConstantDialog.setOnConstantTypeItemSelectListener(new ConstantTypeListPickerDialog.OnConstantTypeItemSelectListener() {
                @Override
                public void onSelectedItem(ConstantTypeBean obj, int position) {
                    String dicType = obj.type;
                    selectedPosition = position;

                    // Only SexType items are applied: the item's index goes into mInfoBean.sex and
                    // its row into selectedPosition for the next opening.
                    if (dicType.equals("SexType")) {
                        sexTv.setText(obj.name);
                        mInfoBean.sex = obj.index;
                    }
                }
            });
        } else {
            mConstantDialog.dismiss();
            mConstantDialog = null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's own result code is handled; other result codes are ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == IMG_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first picked item is used, matching single-select mode; its path is
                // kept for the next save to upload.
                portraitFilePath = images.get(0).path;

                Glide.with(context).load(portraitFilePath).asBitmap().dontAnimate().into(avatarIv);

                cameraIv.setVisibility(TextUtils.isEmpty(portraitFilePath) ? View.VISIBLE : View.GONE);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
