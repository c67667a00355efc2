/*
 * Feeds a StickyListHeadersListView with task messages grouped under month headers. The list view
 * asks getHeaderId for each row and shows one header per run of equal ids, building it with
 * getHeaderView. getView fills each row with the task number, the title, an optional cover image,
 * a colored response line and the send time. The list is shared by reference through getList and
 * setList, so callers change or replace it and then refresh the view themselves.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.utility.IMUtil;
import com.bumptech.glide.Glide;
import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.TaskMessage;
import com.vellarex.tzy_dk.utils.TimeUtil;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CommandListStickyAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context mContext;
    private List<TaskMessage> mList;
    private LayoutInflater mInflater;

    public CommandListStickyAdapter(Context context, List<TaskMessage> list) {
        mInflater = LayoutInflater.from(context);
        this.mList=list;
        this.mContext=context;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Header views are inflated without a parent and reused when the list hands one back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.header_statistics, null);
        }

        long date=mList.get(position).sendDate;
        ((TextView) ABViewUtil.obtainView(convertView, R.id.header_statistics_month_tv)).setText(TimeUtil.getFullMonth(date));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The year-and-month string is parsed as a number to form the group id, so it must be all
        // digits or parseLong throws; rows from the same month share one header only when they sit
        // next to each other.
        return Long.parseLong(TimeUtil.getYearAndMonth(mList.get(position).sendDate));
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_command_list, null);
        }
        TextView tasknumTv = ABViewUtil.obtainView(convertView, R.id.item_command_list_tasknum_tv);
        TextView timeTv = ABViewUtil.obtainView(convertView, R.id.item_command_list_time_tv);
        TextView titleTv = ABViewUtil.obtainView(convertView, R.id.item_command_list_title_tv);
        TextView responseTv = ABViewUtil.obtainView(convertView, R.id.item_command_list_response_tv);
        //封面
        ImageView coverIv =ABViewUtil.obtainView(convertView, R.id.item_command_cover_iv);

        TaskMessage message=mList.get(position);
        // Wraps the task number in full-width brackets, so 12 shows as 【12】.
        tasknumTv.setText("【"+message.tasknum+"】");
        titleTv.setText(message.title);
        String avator_url = message.firstImag;
        //封面
        if(TextUtils.isEmpty(avator_url)){
            coverIv.setVisibility(View.GONE);
        } else {
            coverIv.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(avator_url).error(R.mipmap.url_image_failed).placeholder(R.mipmap.url_image_loading).centerCrop().into(coverIv);
        }
        //响应率和自动转发分钟数
        String respone = message.responseRate;
        String makeMinuteStr = message.autoTime + "分钟";
        String responded = "" + message.responseCount;
        //Spannable
        responseTv.setText(getCountSpannableStr(String.format(ResourceUtil.getString(R.string.format_response_subhead), respone, makeMinuteStr), respone, makeMinuteStr));

        //发送时间
        long now = System.currentTimeMillis();
        // Formats the send time against the current clock, which is read once for each bound row.
        timeTv.setText(IMUtil.getFormatTime(message.sendDate, now));
        return convertView;
    }

    public List<TaskMessage> getList() {
        return mList;
    }

    /**
     * Only swaps the reference; nothing is redrawn until the caller notifies the adapter.
     */
    public void setList(List<TaskMessage> list) {
        this.mList = list;
    }

    /**
     * Colors the first occurrence of each of the two strings inside content. Both must be non-null
     * and present, since a missing one gives a start of -1 and setSpan then throws. If a value
     * also appears earlier in the text, that earlier copy is the one colored.
     */
    private SpannableString getCountSpannableStr(String content, String str1, String str2){

        SpannableString spannableString = new SpannableString(content);
        int start1 = content.indexOf(str1);
        int start2 = content.indexOf(str2);
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_primary)),start1,start1+str1.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_primary)),start2,start2+str2.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_primary));

        return spannableString;
    }
}
