/*
 * ViewPager adapter that shows each attachment at full size in a zoomable PhotoView. It creates a
 * page when the pager asks for one and removes it from the container when the pager drops it.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AttachmentBean;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class AlbumPgeAdapter extends PagerAdapter {

    private Context mContext;
    private List<AttachmentBean> mList;

    public AlbumPgeAdapter(Context context, List<AttachmentBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so comparing identities is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page gets a new PhotoView; fitCenter keeps the whole image visible, and a loading
        // drawable shows until Glide finishes.
        PhotoView photoView = new PhotoView(mContext);
        String url = mList.get(position).getFilePath();
        Glide.with(mContext)
                .load(url)
                .fitCenter()
                .placeholder(R.drawable.img_loading)
                .into(photoView);
        container.addView(photoView);
        return photoView;
    }

}
