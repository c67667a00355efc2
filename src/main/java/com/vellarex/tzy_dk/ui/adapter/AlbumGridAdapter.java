/*
 * Grid of photo attachments whose first cell always shows the add-photo button, whatever item sits
 * at index 0; later cells load each attachment's file path with Glide. getReallyList returns the
 * attachments without that leading slot.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumGridAdapter extends SimpleBaseAdapter<AttachmentBean> {
    private Context mContext;

    public AlbumGridAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getItemResourceId() {
        return R.layout.item_album_grid;
    }

    @Override
    protected void getTheView(int position, View convertView) {
        ImageView ivPhoto = ABViewUtil.obtainView(convertView, R.id.item_album_grid_iv);
        AttachmentBean bean = getItem(position);
        // Index 0 is reserved for the add button, so the bean there is never displayed.
        if (position == 0) {
            ivPhoto.setImageResource(R.drawable.ic_addphoto_button_normal);
        } else {
            String url = "";
            // A null path becomes an empty string before loading.
            if (bean.getFilePath() != null)
                url = bean.getFilePath();
            Glide.with(mContext)
                    .load(url)
                    .dontAnimate()
                    .centerCrop()
                    .into(ivPhoto);
        }
    }

    /**
     * Works on a copy, so the adapter's own list keeps its leading slot. An empty list makes
     * remove(0) throw IndexOutOfBoundsException.
     */
    public List<AttachmentBean> getReallyList() {
        List<AttachmentBean> list = new ArrayList<>();
        list.addAll(getList());
        list.remove(0);
        return list;
    }
}
