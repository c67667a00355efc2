/*
 * Collects a feedback report for a task, made of a posting time, some text and one or more
 * screenshots, and sends it. Picked images are kept in two places: the grid adapter for display
 * and fileMap for upload. Submitting checks the fields and uploads fileMap through
 * TaskFeedbackPresenter. onUpload then joins the returned file paths and sends the feedback, and
 * on success the screen sets RESULT_OK and closes. The content and time fields carry their values
 * from submit to onUpload.
 */
package com.vellarex.tzy_dk.ui.message.own;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.imageloader.GlideImageLoader;
import com.vellarex.tzy_dk.ui.adapter.AlbumGridAdapter;
import com.vellarex.tzy_dk.ui.dialog.DateTimePickerDialog;
import com.vellarex.tzy_dk.ui.user.album.AlbumPreviewActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.wangjie.androidbucket.customviews.NestedGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 任务反馈
 */

public class TaskFeedbackActivity extends BaseActivity implements TaskFeedbackViewer,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private static String TASK_ID = "taskId";
    /**
     * onActivityResult checks this request code to recognise the image picker's answer.
     */
    private static final int IMG_PICKER = 18;

    EditText contentEt;
    EditText timeEt;
    NestedGridView photoGv;
    TextView rightTv;

    private AlbumGridAdapter mAdapter;
    private TaskFeedbackPresenter presenter;
    /**
     * Maps file name to file. It is created on the first pick, so it stays null until then, and
     * submit treats null the same as empty.
     */
    private Map<String, File> fileMap;

    private String taskId;
    private String content;
    private String imgPaths;
    private String time;

    /**
     * Callers start the screen with this intent, and init reads taskId back under the same key.
     */
    public static Intent newIntent(Context context, String taskId) {
        Intent intent = new Intent(context, TaskFeedbackActivity.class);
        intent.putExtra(TASK_ID, taskId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_feedback);
        ButterKnife.bind(this);
        init();
        initImagePicker();
    }

    private void init() {
        setTitleBar("上传截图");
        showBackView();
        // The title bar's right label is reused as the send button.
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setEnabled(true);
        rightTv.setText("发送");
        presenter = new TaskFeedbackPresenter();
        presenter.setViewer(this);
        mAdapter = new AlbumGridAdapter(context);
        // An empty attachment is inserted at index 0 to serve as the add tile, and the click
        // handlers treat position 0 as that tile.
        mAdapter.getList().add(0, new AttachmentBean());
        photoGv.setAdapter(mAdapter);
        photoGv.setOnItemClickListener(this);
        taskId = getIntent().getStringExtra(TASK_ID);
    }


    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setMultiMode(true); // 选择模式 true,多选, false,单选
        // These settings apply to the shared picker instance. The limit of 9 holds for each pick,
        // but later picks append, so the grid can hold more than 9 in total.
        imagePicker.setSelectLimit(9);    //选中数量限制
    }

    private void startPickImage() {
        Intent intent = new Intent(context, ImageGridActivity.class);
        startActivityForResult(intent, IMG_PICKER);
    }

    @Override
    public void taskFeedback(String taskId, String content, String time, String imgPaths) {
        presenter.taskFeedback(taskId, content, time, imgPaths);
    }

    @Override
    public void onTaskFeedback(String msg) {
        showToastMessage(msg);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onUpload(List<AttachmentBean> attachments) {
        // A null or empty result sends nothing.
        if (attachments != null && attachments.size() > 0) {
            int size = attachments.size();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < size; i++) {
                // Paths are joined with commas and no trailing comma, so p1, p2 and p3 give
                // "p1,p2,p3".
                sb.append(attachments.get(i).getFilePath());
                if (i != size - 1)
                    sb.append(",");
            }
            imgPaths = sb.toString();
            // content and time still hold the values that submit read, because they are fields.
            taskFeedback(taskId, content, time, imgPaths);
        }
    }

    @Override
    public void upload(File file) {
    }

    public void onViewClicked(View view) {
        // Dispatches by view id: the time row opens the date picker, and the title bar's send
        // label submits.
        switch (view.getId()) {
            case R.id.task_feedback_time_ll:
                showTimeDialog();
                break;
            case R.id.include_title_bar_right_tv:
                submit();
                break;
        }

    }

    private void submit() {
        // The checks run in the order time, content, images, and only the first missing item is
        // reported.
        content = contentEt.getText().toString();
        time = timeEt.getText().toString();
        if (TextUtils.isEmpty(time)) {
            showToastMessage("请选择发文时间");
        } else if (TextUtils.isEmpty(content)) {
            showToastMessage("请填写反馈内容");
        } else if (fileMap == null || fileMap.size() == 0) {
            showToastMessage("请添加图片");
        } else {
            //上传图片
            presenter.uploadFiles(fileMap);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the add tile, so grid position p is preview index p - 1. Tapping position
        // 3 opens the third picked image.
        if (position == 0) {
            startPickImage();
        } else {
            @SuppressWarnings("unchecked")
            ArrayList<AttachmentBean> list = (ArrayList<AttachmentBean>) mAdapter.getReallyList();
            AlbumPreviewActivity.start(context, list, position - 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports success with its own result code, not with RESULT_OK.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMG_PICKER) {
                @SuppressWarnings("unchecked")
                ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                List<AttachmentBean> list = new ArrayList<>();
                // Each pick adds to the file map, matching the grid, which also appends.
                if (fileMap == null) {
                    fileMap = new ArrayMap<>();
                }
                for (int i = 0, size = items.size(); i < size; i++) {
                    AttachmentBean attachment = new AttachmentBean();
                    File file = new File(items.get(i).path);
                    // Keys are file names, so a file whose name is already in the map replaces the
                    // earlier entry.
                    fileMap.put(file.getName(), file);
                    attachment.setFilePath(items.get(i).path);
                    list.add(attachment);
                }
                // New items are appended after the add tile and after any images already shown.
                mAdapter.getList().addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showTimeDialog() {
        final DateTimePickerDialog dialog = new DateTimePickerDialog(context);
        dialog.setCanSelectOld(true);
        dialog.setOnDatePickerSelectedListener(new DateTimePickerDialog.OnDatePickerPositiveListener() {
            @Override
            public void onSelectedData(long milliSeconds) {

            }

            @Override
            public void onSelectedData(String dateString) {
                // Only the string callback is used. The chosen text is shown in the time field,
                // and submit reads it back from there.
                time = dateString;
                timeEt.setText(time);
            }

            @Override
            public void onNoDate() {

            }
        });
        dialog.show();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The add tile at position 0 cannot be deleted, and returning true consumes the long press
        // in either case.
        if (position != 0) {
            showDeleteDialog(position);
        }
        return true;
    }

    private void showDeleteDialog(final int position) {
        new AlertDialog.Builder(context)
                .setTitle("删除照片")
                .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The position counts the add tile at 0, so it indexes the adapter's list
                        // directly.
                        mAdapter.getList().remove(position);
                        mAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.text_cancel, null)
                .create().show();
    }
}
