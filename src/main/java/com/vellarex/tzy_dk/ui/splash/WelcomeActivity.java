/*
 * Runs the launch screen. One second after creation it asks SplashPresenter for the current splash
 * image, caches its URL in preferences and shows the image. It then runs a countdown on
 * WelHandler, one tick per second, which ends in start(). start() opens MainActivity and finishes
 * this screen. The countdown length comes from the server's getMinute value, kept in the static
 * COUNT_TIME. If the request fails, the URL cached earlier is loaded instead and the countdown
 * still runs. Tapping the countdown text clears pending messages and calls start() at once.
 */
package com.vellarex.tzy_dk.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.im.sample.LoginSampleHelper;
import com.vellarex.tzy_dk.im.sample.NotificationInitSampleHelper;
import com.vellarex.tzy_dk.im.sample.UserProfileSampleHelper;
import com.vellarex.tzy_dk.ui.main.MainActivity;

import java.lang.ref.WeakReference;

public class WelcomeActivity extends BaseActivity implements SplashViewer {

    /**
     * Static and mutable: each handler tick reads and decrements it, and onGetImage overwrites it,
     * so its value carries across instances within the process.
     */
    private static int COUNT_TIME = 3;
    public static final int MESSAGE_DELAY = 11;
    private ImageView startIv;
    private TextView countdownTv;
    private WelHandler handler;
    String imgUrl;
    private SplashPresenter presenter;

    public TextView getCountdownTv() {
        return countdownTv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        presenter = new SplashPresenter();
        presenter.setViewer(this);

        handler = new WelHandler(this);
        startIv = (ImageView) findViewById(R.id.welcome_start_iv);
        countdownTv = (TextView) findViewById(R.id.welcome_start_time_tv);
        countdownTv.setVisibility(View.GONE);
        countdownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the queue first stops a pending tick from calling start() a second time
                // after the skip.
                handler.removeCallbacksAndMessages(null);
                start();
            }
        });

        imgUrl = prefsUtil.getString("pre_splash_url");
        // Delays the fetch by one second; removeCallbacksAndMessages on skip or in onDestroy also
        // cancels it while still pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getImage();
            }
        },1000);
    }

    public void start() {
        int uid = prefsUtil.getInt("pre_user_id", 0);
        boolean completed = prefsUtil.getBoolean("pre_is_complete");
        Intent i = new Intent();
        // Only a stored non-zero user id with the pre_is_complete flag set initialises the IM kit;
        // both branches then open MainActivity with needShow true.
        if (uid != 0 && completed) {
            init(uid + "", LoginSampleHelper.APP_KEY);
            i.putExtra("needShow", true);
            i.setClass(context, MainActivity.class);
        } else {
            i.putExtra("needShow", true);
            i.setClass(context, MainActivity.class);
        }
        startActivity(i);
        finish();
    }

    private void init(String uid, String ecode) {
        // start() builds uid from an int, so this guard never returns early on that path.
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        LoginSampleHelper.getInstance().initIMKit(uid, ecode);
        // 设置云旺头像昵称提供者。
        UserProfileSampleHelper.initProfileCallback();
        // 开启内置通知（可选）。
        NotificationInitSampleHelper.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued ticks and the delayed fetch, so the handler does not call start() after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void getImage() {
        presenter.getImage();
    }

    @Override
    public void onGetImage(SplashBean splashBean) {
        // The cached URL is rewritten only when it is empty or differs from the server's, so an
        // unchanged URL causes no commit.
        if (TextUtils.isEmpty(imgUrl)) {
            prefsUtil.putString("pre_splash_url", splashBean.getUrl());
            prefsUtil.commit();
        } else if (!imgUrl.equals(splashBean.getUrl())) {
            prefsUtil.putString("pre_splash_url", splashBean.getUrl());
            prefsUtil.commit();
        }
        // Example: getMinute 5 shows 跳过5s down to 跳过1s over five ticks, and the sixth tick, about
        // five seconds later, calls start().
        COUNT_TIME = splashBean.getMinute();

        Glide.with(context)
                .load(splashBean.getUrl())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        startIv.setImageDrawable(resource);
                        countdownTv.setVisibility(View.VISIBLE);
                        // The countdown starts once the image loads; onLoadFailed starts it when
                        // the image cannot be loaded.
                        handler.sendEmptyMessage(MESSAGE_DELAY);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // The countdown still starts when the image fails, so the screen always
                        // moves on.
                        countdownTv.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessage(MESSAGE_DELAY);
                    }
                });
    }

    @Override
    public void onError(String message, String code) {
        if (!isFinishing()) {
            // Falls back to the URL cached by an earlier launch. The countdown starts at once with
            // the current COUNT_TIME, which is 3 unless an earlier response in this process
            // changed it.
            Glide.with(context).load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(startIv);
            handler.sendEmptyMessage(MESSAGE_DELAY);
        }
    }

    /**
     * A static nested class holding only a weak reference, so delayed messages in the queue do not
     * keep the activity alive; a collected activity makes ticks do nothing.
     */
    private static class WelHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        public WelHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = mWeakReference.get();
            if (activity != null) {
                if (msg.what == MESSAGE_DELAY) {
                    // Zero or below ends the countdown; otherwise the label shows the remaining
                    // seconds and another tick is queued one second later.
                    if ((COUNT_TIME) <= 0) {
                        ((WelcomeActivity) activity).start();
                    } else {
                        ((WelcomeActivity) activity).getCountdownTv().setText("跳过" + COUNT_TIME + "s");
                        sendEmptyMessageDelayed(MESSAGE_DELAY, 1000);
                    }
                    // The decrement runs after the label is set, so the label shows the count
                    // before it drops.
                    COUNT_TIME--;
                }
            }
        }
    }
}
