/*
 * Lists the locally stored video downloads and lets the user select and remove them. onCreate sets
 * up the title bar and adapter, then loads the saved tasks newest first. The "编辑" button toggles
 * checkbox mode and the bottom menu. In that mode, select-all fills the adapter's selected list,
 * and delete removes those entries from the list and their tasks from OkDownload. The adapter is
 * unregistered when the activity is destroyed.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.video.adapter.DownloadAdapter;
import com.vellarex.tzy_dk.ui.fragments.video.entity.DownloadBean;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有缓存的视频
 */
public class VideoAllDownloadActivity extends BaseActivity {

    @BindView(R.id.include_title_bar_right_tv)
    TextView rightTv;

    @BindView(R.id.activity_video_download_rv)
    RecyclerView downloadRv;

    @BindView(R.id.activity_video_download_menu_ll)
    LinearLayout menuLl;
    @BindView(R.id.include_title_bar_layout)
    RelativeLayout titleBar;

    private DownloadAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_download);
        ButterKnife.bind(this);

        showBackView();
        setTitleBar("离线缓存");
        rightTv.setText("编辑");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setEnabled(true);
        titleBar.setBackgroundColor(getResources().getColor(R.color.color_second_primary));

        adapter = new DownloadAdapter(context);
        downloadRv.setAdapter(adapter);

        downloadRv.setLayoutManager(new LinearLayoutManager(context));
        initData();
    }


    /**
     * 搜索本地存储的历史记录
     */
    private void initData() {
        // Reads every saved download record ordered by date descending, so the newest entries come
        // first. OkDownload.restore then turns those records into tasks.
        List<DownloadTask> downloadTasks = OkDownload.restore(DownloadManager.getInstance()
                .query(null, null, null, null, null, "date DESC", null));

        List<DownloadBean> downloadBeens = new ArrayList<>();
        for (DownloadTask task : downloadTasks) {
            // Each task starts unchecked.
            downloadBeens.add(new DownloadBean(task, false));
        }
        adapter.getData().addAll(downloadBeens);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.include_title_bar_right_tv, R.id.select_all_tv, R.id.delete_all_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.include_title_bar_right_tv:
                // The same button switches edit mode on and off. The menu visibility and the
                // button text follow the adapter's new state.
                adapter.setShowCheckBox(!adapter.isShowCheckBox());
                menuLl.setVisibility(adapter.isShowCheckBox() ? View.VISIBLE : View.GONE);
                rightTv.setText(adapter.isShowCheckBox() ? "取消" : "编辑");
                adapter.notifyDataSetChanged();
                break;
            case R.id.delete_all_tv://删除
                deleteTask();
                break;
            case R.id.select_all_tv://全选
                selectAll();
                break;
        }
    }

    /**
     * 删除任务
     */
    private void deleteTask() {
        if (adapter.getSelectedData().size() > 0) {
            // Rows are removed from the shown list first. The selected list stays intact until
            // after the loop, because each entry's progress tag is needed to look up its task.
            // remove(true) also asks OkDownload to delete the downloaded file.
            adapter.getData().removeAll(adapter.getSelectedData());
            adapter.notifyDataSetChanged();
            for (DownloadBean downloadBean : adapter.getSelectedData()) {
                DownloadTask task = OkDownload.getInstance().getTask(downloadBean.task.progress.tag);
                task.remove(true);
            }
            // Clearing last leaves nothing selected for the next delete.
            adapter.getSelectedData().clear();
        } else {
            showToastMessage("请选择要删除的视频");
        }
    }

    /**
     * 全选
     */
    private void selectAll() {
        for (DownloadBean downloadBean : adapter.getData()) {
            downloadBean.isCheck = true;
        }
        // The selected list is cleared before every item is added, so pressing select-all twice
        // does not add duplicates.
        adapter.getSelectedData().clear();
        adapter.getSelectedData().addAll(adapter.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.unRegister();
    }

}
