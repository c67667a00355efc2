/* Stand-in for the Umeng share SDK (com.umeng.socialize): a plain stand-in; the service can't be had here. */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One share. Nothing can be shared here (no Umeng service, no platform SDKs): {@link #share()}
 * reports to the callback's onError. {@link #open()} with a board listener shows a plain list of
 * the board's entries (the display list's platforms and the added buttons) and hands the picked
 * one to the listener, so the project's own buttons (copy link) work; a platform picked there
 * ends in the same onError once the project calls share(). Without a board listener open()
 * reports to the callback's onError.
 */
public class ShareAction {

    static final String SHARE_NOT_AVAILABLE = "分享服务在此不可用";

    private final Activity activity;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private UMShareListener callback;
    private SHARE_MEDIA platform;
    private String text;
    private String title;
    private String targetUrl;
    private UMWeb web;
    private UMImage image;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList.clear();
        if (platforms != null) {
            displayList.addAll(Arrays.asList(platforms));
        }
        return this;
    }

    /**
     * Adds an own entry to the board. {@code showWord} is the name of a string resource, or the
     * label itself; the icons are not shown.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.add(entry(keyword, label(showWord), null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * The content setters here only keep their value, and nothing reads it because nothing is
     * sent, whereas the library sends this content with the share.
     */
    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public void open() {
        final List<SnsPlatform> entries = new ArrayList<>();
        for (SHARE_MEDIA media : displayList) {
            entries.add(entry(media.name().toLowerCase(), platformLabel(media), media));
        }
        entries.addAll(buttons);
        // Unlike the library's board, this also ends in the callback's onError when the board
        // would have no entries or the activity is null or finishing. The platform reported is the
        // one from setPlatform, else the first of the display list, else null.
        if (boardListener == null || entries.isEmpty() || activity == null || activity.isFinishing()) {
            fail(platform != null ? platform : (displayList.isEmpty() ? null : displayList.get(0)));
            return;
        }
        String[] labels = new String[entries.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = entries.get(i).mShowWord;
        }
        final ShareBoardlistener listener = boardListener;
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SnsPlatform picked = entries.get(which);
                        listener.onclick(picked, picked.mPlatform);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void share() {
        fail(platform);
    }

    private void fail(SHARE_MEDIA media) {
        if (callback == null) {
            return;
        }
        callback.onStart(media);
        callback.onError(media, new UnsupportedOperationException(SHARE_NOT_AVAILABLE));
    }

    private static SnsPlatform entry(String keyword, String showWord, SHARE_MEDIA media) {
        SnsPlatform entry = new SnsPlatform();
        entry.mKeyword = keyword;
        entry.mShowWord = showWord;
        entry.mPlatform = media;
        return entry;
    }

    private String label(String showWord) {
        if (activity != null && showWord != null) {
            int id = activity.getResources().getIdentifier(showWord, "string", activity.getPackageName());
            if (id != 0) {
                return activity.getString(id);
            }
        }
        return showWord;
    }

    private static String platformLabel(SHARE_MEDIA media) {
        switch (media) {
            case SINA:
                return "新浪微博";
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            default:
                return media.name();
        }
    }
}
