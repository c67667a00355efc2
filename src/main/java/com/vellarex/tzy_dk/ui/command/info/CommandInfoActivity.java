/*
 * Shows the profile of one number, loaded by id through CommandInfoPresenter, and lets the user
 * replace its avatar when the screen is opened with the change flag. The avatar path runs from
 * onClick to ImageGridActivity to onActivityResult, which compresses the picked image and uploads
 * it. onUpload then shows the uploaded file and sends an update carrying only the id and the new
 * icon, and onUpdateNumberInfo posts the change on EventBus. The title extra fills the name field
 * until the loaded profile overwrites it.
 */
package com.vellarex.tzy_dk.ui.command.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.entity.NumberBean;
import com.vellarex.tzy_dk.entity.NumberBeanUpdateEvent;
import com.vellarex.tzy_dk.imageloader.GlideImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.wangjie.androidbucket.utils.ABAppUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommandInfoActivity extends BaseActivity implements CommandInfoViewer {
    private static final String KEY_NUMBER_ID = "NUMBER_ID";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CHANGE = "KEY_CHANGE";
    private static final String KEY_NUMBER_INFO = "NUMBER_INFO";

    TextView mCommandNameTv;
    TextView mBindUsernameTv;
    TextView mBindPhoneNumTv;
    TextView mRealnameTv;
    TextView mDescriptionTv;
    TextView mCityTv;
    TextView mAddressTv;
    CircleImageView mAvatarIv;
    TextView commandNameTv;

    private int mNumberId;
    private String mTitle;
    private CommandInfoPresenter mPresenter;

    /**
     * Gates avatar editing; it stays false unless the four-argument start passed true.
     */
    private boolean enableChange = false;

    public static void start(Context context, int number_id, String title) {
        Intent intent = new Intent(context, CommandInfoActivity.class);
        intent.putExtra(KEY_NUMBER_ID, number_id);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument start, plus the flag that allows avatar changes.
     */
    public static void start(Context context, int number_id, String title, boolean change) {
        Intent intent = new Intent(context, CommandInfoActivity.class);
        intent.putExtra(KEY_NUMBER_ID, number_id);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_CHANGE, change);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_command_info);
        ButterKnife.bind(this);
        init();
        initImagePicker();
    }

    private void init() {
        showBackView();

        // The title also serves as the initial name shown, until the profile request returns.
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        // Falls back to 0 when the extra is absent; this id is later put on the avatar update,
        // where the presenter rejects 0.
        mNumberId = getIntent().getIntExtra(KEY_NUMBER_ID, 0);
        enableChange = getIntent().getBooleanExtra(KEY_CHANGE, false);
        mCommandNameTv.setText(mTitle);
        setTitleBar(mTitle);

        mPresenter = new CommandInfoPresenter();
        mPresenter.setViewer(this);

        getNumberInfo(mNumberId);
    }

    private void initImagePicker() {
        // The crop frame and output sizes come from two thirds of the screen width. On a
        // 1080-pixel-wide device the circular frame is 720 pixels and the saved image is 1220 by
        // 1220.
        int mBorderRadius = ABAppUtil.getDeviceWidth(context) * 2 / 3;
        // ImagePicker is a shared instance, so these settings govern the ImageGridActivity that
        // onClick launches.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());//图片加载器
        imagePicker.setShowCamera(true);//显示拍照按钮
        imagePicker.setCrop(true);//允许裁剪（单选才有效）
        imagePicker.setMultiMode(false);//单选模式
        imagePicker.setStyle(CropImageView.Style.CIRCLE);//裁剪框的形状
        imagePicker.setFocusWidth(mBorderRadius);//裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(mBorderRadius);//裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(mBorderRadius + 500);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(mBorderRadius + 500);//保存文件的高度。单位像素
        imagePicker.setSaveRectangle(true);//是否按矩形区域保存
    }

    @Override
    public void getNumberInfo(int id) {
        mPresenter.getNumberInfo(id);
    }

    @Override
    public void onGetNumberInfo(NumberBean numberBean) {
        mCommandNameTv.setText(numberBean.name);
        mRealnameTv.setText(numberBean.realName);
        mCityTv.setText(numberBean.areaName);
        mDescriptionTv.setText(numberBean.description);
        mBindPhoneNumTv.setText(numberBean.mobile);
        mAddressTv.setText(numberBean.address);
        mBindUsernameTv.setText(numberBean.nickName);
        // Level 1 selects the command label; every other level, including 0, shows the matrix
        // label.
        if (numberBean.level == 1) {
            commandNameTv.setText(R.string.text_number_command);
        } else {
            commandNameTv.setText(R.string.text_number_matrix);
        }

        String icon = numberBean.icon;
        // With no icon, the current image stays; if the icon URL fails to load, the app logo is
        // shown instead.
        if (icon != null) {
            Glide
                    .with(context)
                    .load(icon)
                    .error(R.mipmap.ic_logo)
                    .centerCrop()
                    .into(mAvatarIv);
        }

    }

    @Override
    public void updateNumberInfo(NumberBean numberBean) {

        mPresenter.updateNumberInfo(numberBean);
    }

    @Override
    public void onUpdateNumberInfo() {
        EventBus.getDefault().post(new NumberBeanUpdateEvent(true));
    }

    @Override
    public void upload(File file) {
        mPresenter.uploadFile(file);
    }

    @Override
    public void onUpload(List<AttachmentBean> attachmentBeenList) {
        // A null or empty result is ignored; otherwise only the first attachment is used, both for
        // the displayed image and for the stored icon.
        if (attachmentBeenList != null && attachmentBeenList.size() > 0) {
            AttachmentBean attachmentBean = attachmentBeenList.get(0);
            Glide
                    .with(context)
                    .load(attachmentBean.getFilePath())
                    .centerCrop()
                    .into(mAvatarIv);

            // 更新头像
            NumberBean numberBean = new NumberBean();
            // Only id and icon are set, so the presenter's null checks send just these two fields.
            numberBean.id = mNumberId;
            numberBean.icon = attachmentBean.getFilePath();
            updateNumberInfo(numberBean);
        }
    }

    /**
     * Request code that onActivityResult checks to recognise the picker's result.
     */
    private static final int IMG_PICKER = 0x12;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with any other result code is ignored silently; under this result code, a
        // missing intent or a different request code shows a no-data toast.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMG_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // The picker runs in single-select mode, and the first returned item is taken.
                File file = new File(images.get(0).path);

                // The compressed copy, not the original file, is what gets uploaded.
                File ret = Compressor.getDefault(context).compressToFile(file);

                upload(ret);
            } else {
                Toast.makeText(CommandInfoActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.command_info_avatar_layout:
                // Without the change flag, tapping the avatar does nothing.
                if (!enableChange) {
                    return;
                }

                Intent intent = new Intent(context, ImageGridActivity.class);
                startActivityForResult(intent, IMG_PICKER);
                break;
            case R.id.command_info_name_layout:
                // A tap on the name layout is received but triggers no action.
                break;
        }
    }
}
