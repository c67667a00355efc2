/*
 * Lists OkDownload tasks, each wrapped in a DownloadBean, as rows that show a cover, name, sizes,
 * speed, status and a progress bar. A tap pauses or resumes the task, or plays it once it has
 * finished, and a checkbox marks rows for selection. Each bind registers a ListDownloadListener on
 * the task under the task's progress tag and stores the same tag in the ViewHolder, so progress
 * callbacks update a row only while that row still shows that task. Checkbox clicks flip the bean
 * in the selected list and rebind every row. unRegister detaches the listeners by the same tags.
 */
package com.vellarex.tzy_dk.ui.fragments.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.NumberProgressBar;
import com.vellarex.tzy_dk.ui.fragments.video.VideoPlayActivity;
import com.vellarex.tzy_dk.ui.fragments.video.entity.DownloadBean;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {

    private Context context;
    private List<DownloadBean> data = new ArrayList<>();
    /**
     * Rows the user has ticked. addToSelected checks contains before adding, so a bean appears
     * here at most once, judged by DownloadBean's equals.
     */
    private List<DownloadBean> selected = new ArrayList<>();

    /**
     * Percent format with at least two fraction digits, so in an English locale 0.4567 formats as
     * 45.67%.
     */
    private final NumberFormat numberFormat;

    public DownloadAdapter(Context mContext) {
        this.context = mContext;
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
    }

    private boolean showCheckBox;

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        // Does not notify the RecyclerView, so the checkbox visibility changes only on rows bound
        // after this call.
        this.showCheckBox = showCheckBox;
    }

    public List<DownloadBean> getData() {
        return data;
    }

    public void setData(List<DownloadBean> data) {
        this.data = data;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.video_download_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DownloadBean task = data.get(position);
        // The tag is the task's own progress tag, so the listener and the holder hold the same
        // String reference.
        String tag = createTag(task.task);
        // A listener is registered on every bind, including the rebinds caused by
        // notifyDataSetChanged in addToSelected.
        task.task.register(new ListDownloadListener(tag, holder));
        holder.setTag(tag);
        holder.setTask(task);
        holder.bind();
        // Draws the current state at once instead of waiting for the next progress callback.
        holder.refresh(task.task.progress);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Walks every task in OkDownload's task map, not only those in data, and removes the listener
     * registered under each task's tag.
     */
    public void unRegister() {
        Map<String, DownloadTask> taskMap = OkDownload.getInstance().getTaskMap();
        for (DownloadTask task : taskMap.values()) {
            task.unRegister(createTag(task));
        }
    }

    private class ListDownloadListener extends DownloadListener {

        private ViewHolder holder;

        ListDownloadListener(Object tag, ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {

        }

        /**
         * The tags are compared by reference. When a recycled holder is rebound to another task,
         * its tag changes, so callbacks from the earlier task's listener no longer touch this row.
         */
        @Override
        public void onProgress(Progress progress) {
            //这里不用找了，因为传递进来的就是最新的引用
            if (tag == holder.getTag()) {
                holder.refresh(progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            // This callback only logs the exception and leaves the row as it is.
            if (throwable != null){
                throwable.printStackTrace();
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }

    private String createTag(DownloadTask task) {
        // A task and its rows are matched by this progress tag, which both register and unRegister
        // rely on.
        return task.progress.tag;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverIv;
        private TextView nameTv;
        private CheckBox selectCb;
        private LinearLayout statusLl;
        private TextView statusTv;
        private ImageView statusIv;
        private TextView videoStatusTv;
        private TextView speedTv;
        private TextView lengthTv;
        private NumberProgressBar progressBar;
        /**
         * Tag of the task currently bound to this holder. onProgress compares against it to ignore
         * callbacks meant for a previous task.
         */
        private String tag;
        private DownloadBean task;

        public ViewHolder(View view) {
            super(view);

            coverIv = view.findViewById(R.id.video_cover_iv);
            nameTv = view.findViewById(R.id.video_name_tv);
            selectCb = view.findViewById(R.id.video_check_box);
            statusLl = view.findViewById(R.id.video_status_ll);
            statusTv = view.findViewById(R.id.video_item_status_tv);
            statusIv = view.findViewById(R.id.video_status_iv);
            videoStatusTv = view.findViewById(R.id.video_status_tv);
            statusTv = view.findViewById(R.id.video_item_status_tv);
            speedTv = view.findViewById(R.id.video_item_speed_tv);
            lengthTv = view.findViewById(R.id.video_item_length_tv);
            progressBar = view.findViewById(R.id.pbProgress);

        }

        public void setTask(DownloadBean task) {
            this.task = task;
        }

        public void bind() {
            // The progress object is captured at bind time, and each click reads its status when
            // the click happens.
            final Progress progress = task.task.progress;
            Glide.with(context).load(progress.extra2).into(coverIv);
            // extra2 is handed to Glide as the cover source, and extra3 must hold a String or the
            // cast throws.
            nameTv.setText(((String)progress.extra3));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 未完成时切换暂停/继续，完成后进入播放
                    if (progress.status != Progress.FINISH) {
                        // A running task is paused. Any other unfinished status, such as none,
                        // waiting, paused or error, starts it.
                        if (progress.status == Progress.LOADING) {
                            task.task.pause();
                        } else {
                            task.task.start();
                        }
                        refresh(progress);
                    } else {
                        // A finished task opens playback with extra1, which must hold an Integer
                        // for the cast to succeed.
                        VideoPlayActivity.startActivity(context, (int)progress.extra1);
                    }
                }
            });

            // Restores the tick from the bean, since holders are reused across beans.
            selectCb.setChecked(task.isCheck);
            selectCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the checkbox state into the bean before addToSelected toggles the
                    // bean in selected and triggers a full rebind.
                    task.isCheck = selectCb.isChecked();
                    addToSelected(task);
                    selectCb.toggle();
                }
            });

            if (showCheckBox) {
                selectCb.setVisibility(View.VISIBLE);
            } else {
                selectCb.setVisibility(View.GONE);
            }


        }

        public void refresh(Progress progress) {
            // Android's Formatter gives locale-aware sizes, so the length text reads like "12
            // MB/48 MB".
            String currentLength = Formatter.formatFileSize(context, progress.currentSize);
            String totalLength = Formatter.formatFileSize(context, progress.totalSize);
            lengthTv.setText(currentLength + "/" + totalLength);

            //status
            switch (progress.status) {
                case Progress.PAUSE:
                    statusLl.setVisibility(View.VISIBLE);
                    statusTv.setText("暂停下载");
                    videoStatusTv.setText("暂停");
                    statusIv.setImageResource(R.drawable.vedio_stop);
                    break;
                case Progress.NONE:
                    progressBar.setVisibility(View.VISIBLE);
                    statusLl.setVisibility(View.VISIBLE);
                    statusTv.setText("暂停下载");
                    break;
                // A finished row hides the progress bar, the status block and the length text, and
                // puts the total size in the speed field.
                case Progress.FINISH:
                    statusLl.setVisibility(View.GONE);
                    statusTv.setText("下载完成");
                    progressBar.setVisibility(View.GONE);
                    speedTv.setText(totalLength);
                    lengthTv.setVisibility(View.GONE);
                    break;
                case Progress.ERROR:
                    progressBar.setVisibility(View.VISIBLE);
                    statusLl.setVisibility(View.VISIBLE);
                    statusTv.setText("下载出错");
                    break;
                case Progress.LOADING:
                    statusTv.setText("正在下载");
                    statusLl.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    videoStatusTv.setText("缓存中");
                    statusIv.setImageResource(R.drawable.vedio_icon_download);

                    // Speed is formatted as a file size per second, for example "1.5 MB/s".
                    String speed = Formatter.formatFileSize(context, progress.speed);
                    speedTv.setText(String.format("%s/s", speed));

                    break;
                case Progress.WAITING:
                    progressBar.setVisibility(View.VISIBLE);
                    statusLl.setVisibility(View.VISIBLE);
                    statusTv.setText("等待下载");
                    break;
            }

            // A max of 10000 gives two-decimal percent resolution: a fraction of 0.4567 sets
            // progress to 4567.
            progressBar.setMax(10000);
            progressBar.setProgress((int) (progress.fraction * 10000));
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }


    public List<DownloadBean> getSelectedData() {
        return selected;
    }

    /**
     * Calls notifyDataSetChanged before changing the list, so every row is rebound and registers
     * its download listener again. The bean is then added if absent or removed if present.
     */
    private void addToSelected(DownloadBean downloadBean) {
        notifyDataSetChanged();
        if (!selected.contains(downloadBean)) {
            selected.add(downloadBean);
        } else {
            selected.remove(downloadBean);
        }
    }
}
