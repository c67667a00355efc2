/*
 * Screen for filling in a new work unit: its name, type and logo. The name is edited in
 * UserDescriptionActivity and comes back through onActivityResult. The type list is fetched once
 * through OrgAddPresenter, cached, and offered in a picker dialog. The logo is picked from the
 * gallery, compressed and shown in a circular image. The chosen name and type are collected in
 * mAddParam, and init must run only after ButterKnife has bound the views it touches.
 */
package com.vellarex.tzy_dk.ui.command.orgadd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.vellarex.tzy_dk.entity.OrgDetailBean;
import com.vellarex.tzy_dk.ui.dialog.ConstantTypeListPickerDialog;
import com.vellarex.tzy_dk.ui.user.UserDescriptionActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import id.zelory.compressor.Compressor;
import id.zelory.compressor.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OrgAddActivity extends BaseActivity implements OrgAddViewer {

    /**
     * Request codes let onActivityResult tell the logo-picker result apart from the name-editor
     * result.
     */
    private static final int REQUEST_CODE_LOGO = 17;
    private static final int REQUEST_CODE_NAME = 18;
    TextView mLogoHintTv;
    CircleImageView mLogoIv;
    TextView mOrgNameTv;
    TextView mOrgTypeTv;
    TextView mOrgAreaTv;
    EditText mOrgDescriptionEt;
    TextView mTitleBarRightTv;
    private OrgAddPresenter mPresenter;
    /**
     * Index of the last chosen type, handed to the dialog so it reopens on that row; it starts at
     * 0, so the first row is preselected on first open.
     */
    private int mTypePosition = 0;
    //新增参数
    private OrgDetailBean mAddParam = new OrgDetailBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_add);
        // Binding has to come before init, since init dereferences mTitleBarRightTv, mLogoHintTv
        // and mLogoIv.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        showBackView();
        setTitleBar("新增工作单位");
        mTitleBarRightTv.setVisibility(View.VISIBLE);
        mTitleBarRightTv.setEnabled(true);
        mPresenter = new OrgAddPresenter();
        // The viewer must be set before any request, because every presenter callback calls back
        // into it.
        mPresenter.setViewer(this);

        // The hint stays visible in place of the logo until an image is actually picked and
        // loaded.
        mLogoHintTv.setVisibility(View.VISIBLE);
        mLogoIv.setVisibility(View.GONE);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.org_add_name_layout:
                // The label's current text is passed as the editor's initial content.
                String name = mOrgNameTv.getText().toString();
                startActivityForResult(UserDescriptionActivity.newIntent(context, "单位名称", name), REQUEST_CODE_NAME);
                break;
            case R.id.org_add_type_layout:
                // The first tap triggers a network fetch and the dialog opens when the list
                // arrives; later taps reuse the cached list with no request.
                if (mUnitTypeList.size() > 0) {
                    showTypeDialog(mUnitTypeList);
                } else {
                    getUnitTypeList();
                }
                break;
            case R.id.org_add_area_layout:
                break;
            case R.id.id_org_add_logo_layout:
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, REQUEST_CODE_LOGO);
                break;
        }
    }

    @Override
    public void getUnitTypeList() {
        mPresenter.getUnitType();
    }

    /**
     * Stays empty if the server returns null or an empty list, so the next tap on the type row
     * fetches again.
     */
    private List<ConstantTypeBean> mUnitTypeList = new ArrayList<>();

    @Override
    public void onGetUnitTypeList(List<ConstantTypeBean> list) {
        // A null or empty list is ignored: no dialog opens and the cache is left unchanged.
        if (list != null && list.size() > 0) {
            showTypeDialog(list);
            mUnitTypeList = list;
        }
    }

    @Override
    public void onUploadImage(AttachmentBean attachmentBean) {

    }

    @Override
    public void uploadImage(File file) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers or editors return another result code and change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_NAME) {
                // The edited text comes back under the extra key "content"; an empty value shows
                // the placeholder through setTextValue.
                String name = data.getStringExtra("content");
                mAddParam.name = name;
                setTextValue(mOrgNameTv, name);
            } else if (requestCode == REQUEST_CODE_LOGO) {
                // The gallery can finish with no Intent, so the logo branch bails out.
                if (data == null) {
                    return;
                }
                File actualImage;
                try {
                    // The picked content URI is turned into a File, then compressed, and only the
                    // compressed file is displayed.
                    actualImage = FileUtil.from(context, data.getData());
                    File compressedImage = Compressor.getDefault(context).compressToFile(actualImage);

                    mLogoIv.setVisibility(View.VISIBLE);
                    mLogoHintTv.setVisibility(View.GONE);
                    Glide.with(context).load(compressedImage).centerCrop().into(mLogoIv);

                } catch (IOException e) {
                    // On a failed read or compression the hint stays visible and no logo is shown.
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * 单位类型选择对话框
     */
    private void showTypeDialog(List<ConstantTypeBean> list) {
        ConstantTypeListPickerDialog typeDialog = new ConstantTypeListPickerDialog(context, list);
        // Preselects the previous choice, e.g. the third row if which was 2 last time.
        typeDialog.setSelectedPosition(mTypePosition);
        typeDialog.setOnConstantTypeItemSelectListener(new ConstantTypeListPickerDialog.OnConstantTypeItemSelectListener() {
            @Override
            public void onSelectedItem(ConstantTypeBean info, int which) {
                mTypePosition = which;
                // A value such as "3" becomes type 3; a non-numeric value would throw
                // NumberFormatException here.
                mAddParam.type = Integer.parseInt(info.value);
                setTextValue(mOrgTypeTv, info.name);
            }
        });
        typeDialog.show();
    }

    /**
     * Null or empty text shows "未设置" in the caption colour; any other text is shown in the primary
     * colour.
     */
    private void setTextValue(TextView view, String value) {
        if (TextUtils.isEmpty(value)) {
            view.setTextColor(ResourceUtil.getColor(R.color.font_text_caption));
            view.setText("未设置");
        } else {
            view.setText(value);
            view.setTextColor(ResourceUtil.getColor(R.color.font_text_primary));
        }
    }
}
