/*
 * Shows one collected article, passed as a Parcelable extra, in read-only text views. start()
 * launches it directly. init() fills task number, site, times, author and content, and turns the
 * URL into a tappable span.
 */
package com.vellarex.tzy_dk.ui.daokong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.widget.TextView;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.span.LinkTouchMovementMethod;
import com.vellarex.tzy_dk.entity.SpiderArticle;
import com.vellarex.tzy_dk.utils.WebsitesUtils;
import com.wangjie.androidbucket.utils.ABTimeUtil;

public class SpiderArticleActivity extends BaseActivity {
    private static final String KEY_ARTICLE = "article";

    /**
     * Unlike KeywordActivity.start, this starts the activity itself and expects no result.
     */
    public static void start(Context context, SpiderArticle article) {
        Intent starter = new Intent(context, SpiderArticleActivity.class);
        starter.putExtra(KEY_ARTICLE, article);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spider_article);
        init();
    }

    private void init() {
        showBackView();
        setTitleBar("采集内容");
        TextView taskNumTv = (TextView) findViewById(R.id.spider_article_tasknum_tv);
        TextView siteNameTv = (TextView) findViewById(R.id.spider_article_site_tv);
        TextView urlTv = (TextView) findViewById(R.id.spider_article_url_tv);
        TextView postTimeTv = (TextView) findViewById(R.id.spider_article_post_time_tv);
        TextView spiderTv = (TextView) findViewById(R.id.spider_article_spier_time_tv);
        TextView authorTv = (TextView) findViewById(R.id.spider_article_author_tv);
        TextView contentTv = (TextView) findViewById(R.id.spider_article_content_tv);
        // The movement method is what lets the link span set below respond to touches.
        urlTv.setMovementMethod(LinkTouchMovementMethod.getInstance());

        SpiderArticle article = getIntent().getParcelableExtra(KEY_ARTICLE);
        // Without the extra, every field keeps its layout default.
        if (article != null) {
            taskNumTv.setText(article.taskNum);
            siteNameTv.setText(article.siteName);
            // tmPost and tmSpider are epoch milliseconds, formatted by ABTimeUtil.
            postTimeTv.setText(ABTimeUtil.millisToStringDate(article.tmPost));
            spiderTv.setText(ABTimeUtil.millisToStringDate(article.tmSpider));
            authorTv.setText(article.author);
            contentTv.setText(article.content);
            // A null URL leaves the URL row at its layout default.
            if (article.url != null) {
                SpannableString spannableString = WebsitesUtils.getUrlSpannableStr(article.url);
                urlTv.setText(spannableString);
            }
        }
    }
}
