/*
 * Shows the comments of one article and lets a signed-in user add one. The article id arrives as
 * an Intent extra put there by start. Loading and posting are handed to CommentListPresenter, and
 * the activity acts as its viewer, so the presenter answers through onGetList, onAddComment and
 * onError. After a comment is posted the list is fetched again and, because isAdd is then set,
 * scrolled to its last entry.
 */
package com.vellarex.tzy.newsinfo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.adapter.CommentListAdapter;
import com.vellarex.tzy.newsinfo.pojo.Comment;
import com.vellarex.tzy.newsinfo.ui.presenter.CommentListPresenter;
import com.vellarex.tzy.newsinfo.ui.viewer.CommentListViewer;
import com.vellarex.tzy.newsinfo.widget.CommentDialog;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import java.util.List;

/**
 * 评论列表
 *
 */
public class CommentListActivity extends BaseActivity implements View.OnClickListener, CommentListViewer {
    private static final String KEY_AID = "AID";

    private ListView mListView;
    private CommentListAdapter mAdapter;
    private MultipleStatusView mMultipleStatusView;

    private CommentListPresenter mPresenter;
    private String aid;
    private CommentDialog mCommentDialog;
    /**
     * Set once a comment has been posted and never cleared, so from then on every non-empty reload
     * scrolls to the last comment.
     */
    private boolean isAdd;

    /**
     * Entry point: the article id travels as a string extra under KEY_AID and is read back in
     * initPresenter.
     */
    public static void start(Context context, String aid) {
        Intent starter = new Intent(context, CommentListActivity.class);
        starter.putExtra(KEY_AID, aid);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_comment_list);
        clearWindowBackground();

        // init must run before initPresenter, which shows the loading state on the status view and
        // triggers the load that fills the adapter init creates.
        init();
        initPresenter();
    }

    private void init() {
        //title bar
        showBackView();
        setTitleBar("评论");

        mListView = (ListView) findViewById(R.id.content_view);
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.news_comment_multi_views);

        mAdapter = new CommentListAdapter(context, mListView);
        mListView.setAdapter(mAdapter);
        findViewById(R.id.news_comment_add_comment_tv).setOnClickListener(this);
    }

    private void initPresenter() {
        mPresenter = new CommentListPresenter();
        mPresenter.setViewer(this);
        mMultipleStatusView.showLoading();

        // getList runs only after the presenter has its viewer, so the reply can reach onGetList.
        aid = getIntent().getStringExtra(KEY_AID);
        getList(aid);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.news_comment_add_comment_tv) {
            // A stored user id of 0, which is also the default when none is saved, counts as not
            // signed in and goes to onError with code 6 instead of opening the dialog.
            final int uid = ABPrefsUtil.getInstance().getInt("pre_user_id", 0);
            if (uid == 0) {
                onError("请登录后评论", "6");
            } else {
                mCommentDialog = new CommentDialog(context);
                mCommentDialog.show();
                // The dialog stays open on empty input so the user can keep typing; only non-empty
                // text closes it and posts the comment.
                mCommentDialog.setOnCommentSubmitListener(new CommentDialog.OnCommentSubmitListener() {
                    @Override
                    public void onSubmit(String content) {
                        if (!TextUtils.isEmpty(content)) {
                            mCommentDialog.dismiss();
                            addComment(aid, content, uid);
                        } else {
                            showToastMessage("内容不能为空");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void addComment(String aid, String content, int sendMemberId) {
        mPresenter.addComment(aid, content, sendMemberId);
    }

    @Override
    public void onAddComment() {
        // Reloads the whole list rather than inserting the new comment locally, then marks isAdd
        // so onGetList scrolls to the end.
        getList(aid);
        isAdd = true;
    }

    @Override
    public void getList(String aid) {
        mPresenter.getCommentList(aid);
    }

    @Override
    public void onGetList(List<Comment> list) {
        // The adapter's own list is cleared and refilled in place, so the adapter keeps the same
        // backing list.
        List<Comment> data = mAdapter.getList();
        // A null or empty reply shows the empty view but leaves any earlier rows in the adapter
        // untouched.
        if (list == null || list.size() <= 0) {
            mMultipleStatusView.showEmpty();
        } else {
            data.clear();
            data.addAll(list);
            mMultipleStatusView.showContent();
            mAdapter.notifyDataSetChanged();
            // Scrolls to the last index: with 5 comments that is position 4.
            if (isAdd) mListView.smoothScrollToPosition(data.size() - 1);
        }
    }

    @Override
    public void onError(String message, String codeStr) {
        super.onError(message, codeStr);
        // The login code "6" keeps the current view instead of switching to the error state;
        // transport errors come with no code.
        if (!"6".equals(codeStr)) {
            mMultipleStatusView.showError();
        }
    }
}
