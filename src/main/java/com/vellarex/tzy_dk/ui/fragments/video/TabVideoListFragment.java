/*
 * Shows a paged list of videos that loads lazily the first time the tab becomes visible, and lets
 * each item be shared or copied. The fragment asks TabVideoListPresenter for page 1 and appends
 * the returned items to the adapter. It also switches the status view between loading, content,
 * empty and error. Tapping an item's "more" button builds video and image URLs and opens a share
 * board. There the picked platform either copies the link or shares with a thumbnail loaded by
 * Glide, falling back to the app logo.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.VideoBean;
import com.vellarex.tzy_dk.entity.VideoPageBean;
import com.vellarex.tzy_dk.ui.adapter.VideoPlayListAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.List;

/**
 * 视频界面
 */
public class TabVideoListFragment extends LazyFragment implements TabVideoListViewer, View.OnClickListener {
    /**
     * Ensures the list is fetched only on the first time the fragment becomes visible.
     */
    private boolean isFirstLoad = true;
    private ListView mListView;
    private MultipleStatusView mMultipleStatusView;
    private TabVideoListPresenter mPresenter;
    private VideoPlayListAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before init(), because init() looks up its views in mContentView.
        setContentView(R.layout.tab_video);
        init();
        initPresenter();
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        // Later visibility changes do nothing, so the list is not refetched when the user comes
        // back to the tab.
        if (isVisibleToUser && isFirstLoad) {
            mMultipleStatusView.showLoading();
            getVideoList(1);
            isFirstLoad = false;
        }
    }

    private void init() {
        mListView = (ListView) mContentView.findViewById(R.id.content_view);
        mMultipleStatusView = (MultipleStatusView) mContentView.findViewById(R.id.fragment_video_multi_views);
        setFragmentTitleStr("暖心视频");

        mPresenter = new TabVideoListPresenter();
        mPresenter.setViewer(this);

        mAdapter = new VideoPlayListAdapter(context);
        mListView.setAdapter(mAdapter);

        // The fragment itself is the retry listener, so onClick below handles retries.
        mMultipleStatusView.setOnRetryClickListener(this);

        mAdapter.setOnVideoItemClickListener(new VideoPlayListAdapter.OnVideoItemClickListener() {
            @Override
            public void onMoreClick(int position) {
                // position indexes the adapter's list, and the video file name and image name are
                // each appended to the same videos base path.
                VideoBean videoBean = mAdapter.getList().get(position);
                String url = "http://www.app-server.example/t-gj-tzy/videos/" + videoBean.urlName;
                String iamgeUrl = "http://www.app-server.example/t-gj-tzy/videos/" + videoBean.imageUrl;
                share(videoBean, url, iamgeUrl);
            }
        });

    }


    private void initPresenter() {
        mPresenter = new TabVideoListPresenter();
        mPresenter.setViewer(this);
    }

    /**
     * TabVideoListViewer 接口方法
     *
     * @param pageNo
     */
    @Override
    public void getVideoList(int pageNo) {
        mPresenter.getList(pageNo);
    }

    @Override
    public void onGetVideoList(VideoPageBean pageBean) {
        // New items are appended to what the adapter already holds, not swapped in. A null list
        // shows the empty view, while an empty non-null list still shows the content view.
        List<VideoBean> list = pageBean.getList();
        if (list != null) {
            mAdapter.getList().addAll(list);
            mAdapter.notifyDataSetChanged();
            mMultipleStatusView.showContent();
        } else
            mMultipleStatusView.showEmpty();
    }

    /**
     * IBaseViewer 接口
     */
    @Override
    public void onError(String message, String codeStr) {
        super.onError(message, codeStr);
        // After the base class handles the message, the status view switches to its error state,
        // which offers retry.
        mMultipleStatusView.showError();
    }

    @Override
    public void onClick(View v) {
        // Reached only from the status view's retry button; it reloads from page 1.
        mMultipleStatusView.showLoading();
        getVideoList(1);
    }

    private void share(final VideoBean videoBean, final String videoUrl, final String imageUrl) {
        // The board offers the two WEIXIN targets plus a custom copy button whose keyword
        // "share_copy" is checked in onclick.
        new ShareAction(getActivity()).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
        )
                .addButton("text_share_copy", "share_copy",
                        "icon_share_copy", "icon_share_copy")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        String title = videoBean.title;
                        String content = videoBean.introduction;

                        // The copy button is recognised by its keyword; it only puts the video URL
                        // on the clipboard and shares nothing.
                        if (snsPlatform.mKeyword.equals("share_copy")) {
                            showToastMessage("已复制");
                            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(videoUrl);
                        } else {
                            final ShareAction shareAction = new ShareAction(getActivity());
                            shareAction
                                    .withText(content)
                                    .withTitle(title)
                                    .setPlatform(share_media).withTargetUrl(videoUrl)
                                    .setCallback(umShareListener);

                            // share() is called only after the thumbnail settles: on success with
                            // the downloaded 100x100 bitmap, on failure or with no image URL with
                            // the app logo.
                            if (!TextUtils.isEmpty(imageUrl)) {
                                Glide.with(context).load(imageUrl)
                                        .asBitmap().into(new SimpleTarget<Bitmap>(100, 100) {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        shareAction.withMedia(new UMImage(context, resource));
                                        shareAction.share();
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
                                        shareAction.withMedia(new UMImage(context, mBitmap));
                                        shareAction.share();
                                    }
                                });
                            } else {
                                Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
                                shareAction.withMedia(new UMImage(context, mBitmap));
                                shareAction.share();
                            }
                        }
                    }
                })
                .open();

    }

    /**
     * Turns the share outcome into a toast for success, failure or cancel, and logs the platform
     * or error message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            showToastMessage("分享成功啦");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToastMessage("分享失败啦");
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToastMessage("分享取消了");
        }
    };
}
