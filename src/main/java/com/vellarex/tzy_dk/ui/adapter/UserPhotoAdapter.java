/*
 * Shows a list of photo attachments as square thumbnails in a RecyclerView and reports taps to an
 * optional listener. The constructor works out one side length from the screen width,
 * onCreateViewHolder forces each inflated cell to that square size, and onBindViewHolder loads the
 * attachment's file path into the cell's image with Glide. The list is held by reference and
 * replaced through setPhotoList, which does not notify the RecyclerView, so the caller must do
 * that after changing it.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.utils.AppUtil;
import com.wangjie.androidbucket.utils.ABAppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户照片适配器
 */
public class UserPhotoAdapter extends RecyclerView.Adapter<UserPhotoAdapter.UserPhotoViewHolder>
{

    /**
     * Starts empty so getItemCount returns 0 before any list is set; setPhotoList stores the
     * caller's list itself, so later changes to that list show up here.
     */
    private List<AttachmentBean> photoList = new ArrayList<>();
    private Context context;
    private OnRecyclerItemClickListener listener;

    /**
     * Side in pixels of each square cell: screen width minus 20dp, divided by 4.6 so about four
     * and a half cells fit across; if the 20dp comes to 60px, a 1080px wide screen gives 1020 /
     * 4.6, truncated by the cast to 221.
     */
    private int itemWidth;

    public UserPhotoAdapter(Context context)
    {
        this.context = context;
        itemWidth = (int) ((ABAppUtil.getDeviceWidth(context) - AppUtil.dp2Px(context, 20.0F)) / 4.6);
    }

    public OnRecyclerItemClickListener getListener()
    {
        return listener;
    }

    public void setListener(OnRecyclerItemClickListener listener)
    {
        this.listener = listener;
    }

    public List<AttachmentBean> getPhotoList()
    {
        return photoList;
    }

    /**
     * Replaces only the reference; a notify method must follow for the RecyclerView to rebind its
     * cells.
     */
    public void setPhotoList(List<AttachmentBean> photoList)
    {
        this.photoList = photoList;
    }

    @Override
    public UserPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflating against the parent without attaching gives the view layout params from the
        // parent, which the next lines resize, and leaves adding the view to the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_album_photo, parent, false);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Both sides get itemWidth, so every cell is square whatever sizes the layout file sets.
        layoutParams.height = layoutParams.width = itemWidth;
        return new UserPhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final UserPhotoViewHolder holder, int position)
    {
        AttachmentBean photo = photoList.get(position);
        String filePath = photo.getFilePath();
        // fitCenter scales the whole image inside the square cell, and img_loading shows until the
        // load finishes.
        Glide.with(context).load(filePath).fitCenter().
                placeholder(R.drawable.img_loading)
                .into(holder.photoIv);
        // The click handler is attached only when a listener is already set at bind time; a
        // listener set later reaches only cells bound after that.
        if (listener != null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays right if items moved since binding; it can be NO_POSITION, -1, while
                    // the item is being removed.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        return photoList.size();
    }

    /**
     * Receives the adapter position of a tapped cell.
     */
    public interface OnRecyclerItemClickListener
    {
        void onItemClick(int position);
    }

    public class UserPhotoViewHolder extends RecyclerView.ViewHolder
    {

        ImageView photoIv;

        public UserPhotoViewHolder(View itemView)
        {
            super(itemView);
            photoIv = (ImageView) itemView.findViewById(R.id.item_album_photo_iv);
        }
    }
}
