/*
 * Shows the user's photo album in a grid whose first cell is an add placeholder, with
 * pull-to-refresh, multi-image upload, preview on tap and delete on long press. Views are bound in
 * initView, while the presenter, adapter and listeners are set up in onActivityCreated, and the
 * first load waits for visibility. An upload takes two presenter steps: uploadFiles returns
 * attachments to onUpload, whose file paths go comma-joined to addPhoto, and onAddPhoto then
 * reloads. A delete remembers the long-pressed position so onDeletePhoto can remove that row.
 */
package com.vellarex.tzy_dk.ui.fragments.userextra;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.imageloader.GlideImageLoader;
import com.vellarex.tzy_dk.ui.adapter.AlbumGridAdapter;
import com.vellarex.tzy_dk.ui.fragments.userextra.presenter.UserAlbumPresenter;
import com.vellarex.tzy_dk.ui.fragments.userextra.viewer.UserAlbumViewer;
import com.vellarex.tzy_dk.ui.user.album.AlbumPreviewActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.wangjie.androidbucket.customviews.NestedGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserAlbumFragment extends LazyFragment implements UserAlbumViewer, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    NestedGridView mGridView;

    SwipeRefreshLayout mSwipeRefreshLayout;

    MultipleStatusView mMultipleStatusView;

    private UserAlbumPresenter mPresenter;
    private AlbumGridAdapter mAdapter;
    private boolean isFirstLoad = true;
    /**
     * Request code used to start the picker and checked again in onActivityResult.
     */
    private static final int IMG_PICKER = 18;
    private Unbinder unbinder;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_user_album);
        unbinder = ButterKnife.bind(this, mContentView);
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        // The flag is cleared before loading, so this path fetches once. Later loads come from
        // refresh, retry and onAddPhoto.
        if (isVisibleToUser && isFirstLoad) {
            isFirstLoad = false;
            refreshData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        initImagePicker();
    }

    private void init() {
        mPresenter = new UserAlbumPresenter();
        mPresenter.setViewer(this);
        mAdapter = new AlbumGridAdapter(context);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnItemLongClickListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_primary, R.color.color_accent_green, R.color.font_text_primary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPhotoList();
            }
        });
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPhotoList();
            }
        });
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        // Set on the picker returned by getInstance: camera entry shown, multi-select on, at most
        // 6 images per pick.
        imagePicker.setSelectLimit(6);
    }

    private void refreshData() {
        mMultipleStatusView.showLoading();
        getPhotoList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            startPickImage();
        }
        else {
            // the first grid cell is the "add" placeholder
            ArrayList<AttachmentBean> list = (ArrayList<AttachmentBean>) mAdapter.getReallyList();
            // Grid positions run one ahead of getReallyList() indexes, so tapping position 3
            // previews index 2.
            AlbumPreviewActivity.start(context, list, position - 1);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handled only for result code 1004 with non-null data and the picker's request code. The
        // chosen items are read from the extra_result_items extra.
        if (resultCode == 1004 && data != null && requestCode == IMG_PICKER) {
            ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            Map<String, File> params = new ArrayMap<>();
            for (int i = 0, len = items.size(); i < len; i++) {
                ImageItem item = items.get(i);
                File file = new File(item.path);
                // Files are keyed by name, so two picks with the same file name keep only the
                // later file.
                params.put(file.getName(), file);
            }
            mPresenter.uploadFiles(params);
        }
    }

    @Override
    public void onUpload(List<AttachmentBean> list) {
        // New attachments appear in the grid at once. Their file paths, joined by commas with none
        // trailing ("a" and "b" give "a,b"), are then registered through addToPhoto. A null or
        // empty result does neither.
        if (list != null && list.size() > 0) {
            mAdapter.getList().addAll(list);
            mAdapter.notifyDataSetChanged();

            int size = list.size();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < size; i++) {
                buffer.append(list.get(i).getFilePath());
                if (i != size - 1) {
                    buffer.append(",");
                }
            }

            addToPhoto(buffer.toString());
        }
    }

    @Override
    public void upload(File v) {
    }

    private void startPickImage() {
        Intent intent = new Intent(context, ImageGridActivity.class);
        startActivityForResult(intent, IMG_PICKER);
    }

    @Override
    public void getPhotoList() {
        mPresenter.getPhotoList();
    }

    /**
     * Rebuilds the list from scratch and always inserts a blank AttachmentBean at index 0 as the
     * placeholder. An empty album therefore shows content with one cell, and 4 photos give 5
     * cells.
     */
    @Override
    public void onGetPhotoList(List<AttachmentBean> list) {
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.getList().clear();
        if (list != null && list.size() > 0) {
            mAdapter.getList().addAll(list);
        }
        mAdapter.getList().add(0, new AttachmentBean());
        mAdapter.notifyDataSetChanged();
        mMultipleStatusView.showContent();
    }

    @Override
    public void addToPhoto(String upid) {
        mPresenter.addPhoto(upid);
    }

    @Override
    public void onAddPhoto() {
        getPhotoList();
    }

    @Override
    public void deletePhoto(String upid) {
        mPresenter.deletePhoto(upid);
    }

    @Override
    public void onDeletePhoto(String message) {
        // Removes the row at the position saved by the last long press. The list is not reloaded
        // from the server.
        mAdapter.getList().remove(position);
        mAdapter.notifyDataSetChanged();
        showToastMessage(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private int position;

    /**
     * Position 0 ignores long presses. Returning true consumes the event, so no item click
     * follows.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != 0) {
            // The id is read from getList(), which includes the placeholder, so the grid position
            // indexes it directly, unlike the -1 shift in onItemClick.
            showDeleteDialog("" + mAdapter.getList().get(position).getId());
            this.position = position;
        }
        return true;
    }

    private void showDeleteDialog(final String upid) {
        new AlertDialog.Builder(context)
                .setTitle("删除照片")
                .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletePhoto(upid);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.text_cancel, null)
                .create().show();
    }

    @Override
    public void onError(String message, String code) {
        super.onError(message, code);
        mSwipeRefreshLayout.setRefreshing(false);
        // Once onGetPhotoList has run, the list holds at least the placeholder, so the grid stays
        // visible. Otherwise the error view is shown, with the message when there is one.
        if (mAdapter.getList().size() > 0) {
            mMultipleStatusView.showContent();
        } else if (message == null){
            mMultipleStatusView.showError();
        } else {
            mMultipleStatusView.showError(message);
        }
    }
}
