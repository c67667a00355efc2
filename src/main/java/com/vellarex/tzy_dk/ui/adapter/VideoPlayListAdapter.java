/*
 * Fills each reused row of a list with one video. getItemResourceId names the row layout, and
 * getTheView binds a row: it sets up the inline player with the video's address and title, loads
 * the cover into the player's thumbnail, and wires the more button to the listener set on the
 * adapter. Names from the server pass through fullUrl before use, so both bare names and complete
 * addresses work.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.VideoBean;
import com.wangjie.androidbucket.utils.ABViewUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Video rows that play in place: a list player with the video's cover and title, its
 * introduction, and a "more" button (share) reported through OnVideoItemClickListener.
 */
public class VideoPlayListAdapter extends SimpleBaseAdapter<VideoBean> {

    /**
     * Where the server keeps the uploaded videos and covers; the list gives their names.
     */
    private static final String VIDEO_BASE_URL = "http://www.app-server.example/t-gj-tzy/videos/";

    private final Context mContext;
    /**
     * This field may stay null, and clicks on the more button are then ignored.
     */
    private OnVideoItemClickListener mOnVideoItemClickListener;

    public VideoPlayListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public void setOnVideoItemClickListener(OnVideoItemClickListener listener) {
        mOnVideoItemClickListener = listener;
    }

    @Override
    protected int getItemResourceId() {
        return R.layout.item_video_play_list;
    }

    @Override
    protected void getTheView(final int position, View convertView) {
        VideoBean video = getItem(position);
        JCVideoPlayerStandard player = ABViewUtil.obtainView(convertView, R.id.item_video_play_player);
        TextView introTv = ABViewUtil.obtainView(convertView, R.id.item_video_play_intro_tv);
        ImageView moreIv = ABViewUtil.obtainView(convertView, R.id.item_video_play_more_iv);

        // A null title becomes empty text, and the list screen layout plays the video inside the
        // row itself.
        player.setUp(fullUrl(video.urlName), JCVideoPlayer.SCREEN_LAYOUT_LIST,
                video.title == null ? "" : video.title);
        String imageUrl = fullUrl(video.imageUrl);
        // An empty or null image name gives an empty address from fullUrl. The built-in default
        // picture is then shown instead of asking Glide to load nothing.
        if (TextUtils.isEmpty(imageUrl)) {
            player.thumbImageView.setImageResource(R.mipmap.default_image);
        } else {
            Glide.with(mContext)
                    .load(imageUrl)
                    .placeholder(R.mipmap.url_image_loading)
                    .error(R.mipmap.url_image_failed)
                    .centerCrop()
                    .into(player.thumbImageView);
        }

        introTv.setText(video.introduction);
        // A new listener is set each time the row is bound. A reused row therefore reports the
        // position it now shows, not the one it was inflated for.
        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnVideoItemClickListener != null) {
                    mOnVideoItemClickListener.onMoreClick(position);
                }
            }
        });
    }

    /**
     * A bare file name is completed with the server's video folder; full URLs stay as they are.
     */
    private static String fullUrl(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (name.startsWith("http://") || name.startsWith("https://")) {
            return name;
        }
        return VIDEO_BASE_URL + (name.startsWith("/") ? name.substring(1) : name);
    }

    public interface OnVideoItemClickListener {
        void onMoreClick(int position);
    }
}
