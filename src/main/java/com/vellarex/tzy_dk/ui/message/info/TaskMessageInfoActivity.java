/*
 * Shows one task message's detail page in an embedded web view, with a bottom menu of related
 * links and, for some task types, a material button. The start method packs the message, a page
 * type, a task type and a title into the intent. In onCreate, init reads them back and loads the
 * page, then initPresenter chooses the bottom UI from the linked task id and the task type. Server
 * calls go through TaskMessageInfoPresenter, which answers through the viewer methods at the end.
 * The isAdd flag is raised when a material or Weibo submit starts, and it steers the shared
 * loading and error callbacks to a dialog instead of the page status view.
 */
package com.vellarex.tzy_dk.ui.message.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseWebViewActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.WeiboEditDialog;
import com.vellarex.tzy_dk.customviews.bottommenu.BottomMenuBean;
import com.vellarex.tzy_dk.customviews.bottommenu.BottomTabIndicatorLayout;
import com.vellarex.tzy_dk.customviews.bottommenu.SimpleMenuAdapter;
import com.vellarex.tzy_dk.entity.ListSiteBean;
import com.vellarex.tzy_dk.entity.PostWeiboBean;
import com.vellarex.tzy_dk.entity.TaskMessage;
import com.vellarex.tzy_dk.entity.TaskMessageEvent;
import com.vellarex.tzy_dk.entity.TaskcentLink;
import com.vellarex.tzy_dk.entity.Website;
import com.vellarex.tzy_dk.ui.message.own.OwnMessageActivity;
import com.vellarex.tzy_dk.ui.web.WebActivity;
import com.vellarex.tzy_dk.ui.web.WebSessionErrorInterface;
import com.vellarex.tzy_dk.ui.web.WebWithHeadActivity;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 任务管理-详情
 */
public class TaskMessageInfoActivity extends BaseWebViewActivity implements TaskMessageInfoViewer {
    /**
     * Intent extra keys: start writes them and init reads them back, so both must use the same
     * names.
     */
    private static final String KEY_TASKMESSAGE = "TaskMessage";
    private static final String KEY_TYPE = "TYPE";
    private static final String KEY_TASK_TYPE = "TASK_TYPE";
    private static final String KEY_TITLE = "TITLE";
    /**
     * The six view fields below are filled by the generated view binding when ButterKnife.bind
     * runs in onCreate, so they are null before that.
     */
    BottomTabIndicatorLayout mBottomTabIndicatorLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    MultipleStatusView mMultipleStatusView;
    ImageButton mTitleBarRightIbtn;
    WebView mWebView;
    Button addMaterialTv;

    private PopupMenu mPopupMenu;
    private TaskMessageInfoPresenter mPresenter;
    /**
     * Backs the bottom menu adapter. It holds either three statistics tabs or, once the site
     * request returns, the publish, follow-up and own tabs.
     */
    private ArrayList<BottomMenuBean> mBottomMenuList = new ArrayList<>();
    private SimpleMenuAdapter mMenuAdapter;
    private TaskMessage mTaskMessage;
    /**
     * Page type appended to the detail URL; when it is 1, clicks on childless menu tabs open the
     * tab's own link.
     */
    private int mType;
    /**
     * Task type: 1 or less requests the site menu, 3 turns the material button into a Weibo post
     * button, and other values add material.
     */
    private int mTaskType;
    /**
     * True while a material or Weibo submit is in flight; cancelLoadingDialog clears it.
     */
    private boolean isAdd = false;

    public static void start(Context context, TaskMessage taskMessage,int type,int taskType,String title) {
        Intent starter = new Intent(context, TaskMessageInfoActivity.class);
        starter.putExtra(KEY_TASKMESSAGE, taskMessage);
        starter.putExtra(KEY_TYPE, type);
        starter.putExtra(KEY_TASK_TYPE, taskType);
        starter.putExtra(KEY_TITLE, title);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_message_info);
        // Binding must come before init, which touches the bound views right away.
        ButterKnife.bind(this);
        init();
        // initPresenter runs after init because it reads mTaskMessage, which init takes from the
        // intent.
        initPresenter();
    }

    private void init() {
        showBackView();
        initWebViewSetting();
        mTitleBarRightIbtn.setVisibility(View.GONE);
        mTitleBarRightIbtn.setImageResource(R.drawable.ic_action_more);
        Intent intent = getIntent();
        // The TaskMessage extra is required: init and initPresenter dereference it without a
        // check. Both int extras fall back to 1 when absent.
        mTaskMessage = intent.getParcelableExtra(KEY_TASKMESSAGE);
        mType = intent.getIntExtra(KEY_TYPE, 1);
        mTaskType = intent.getIntExtra(KEY_TASK_TYPE, 1);
        String title = intent.getStringExtra(KEY_TITLE);

        // Drops cached content so the detail page is fetched fresh each time the screen opens.
        mWebView.clearCache(true);
        // Pull-to-refresh is turned off, so the gesture does not fire the listener set below.
        mSwipeRefreshLayout.setEnabled(false);
        setTitleBar(title);
        loadPage(mTaskMessage.id, mType);

        // 点击重试重新加载页面
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry rebuilds the URL and the header map from the same message id and type.
                loadPage(mTaskMessage.id, mType);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_primary, R.color.color_accent_green, R.color.font_text_primary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mWebView.clearCache(true);
                mWebView.reload();
            }
        });
    }

    private void initPresenter() {
        mPresenter = new TaskMessageInfoPresenter();
        mPresenter.setViewer(this);
        // This is the linked task's id, while the page itself loads by mTaskMessage.id.
        int taskId = mTaskMessage.taskId;

        if(taskId == 0){
                //taskId为0时显示任务跟踪、实时动态、统计分析菜单
                setBottomTabIndicatorLayout();
        }else{
            //显示发文和跟帖菜单
              if(mTaskType <= 1){
                  // The menu stays empty until onGetLinkSites fills it from the server response.
                  getLinkSites(taskId);
              }else{
                //其他任务隐藏底部菜单,显示素材按钮
                  mBottomTabIndicatorLayout.setVisibility(View.GONE);
                  //设置素材按钮文字
                  if (3 == mTaskType){
                      addMaterialTv.setText("一键主发到微博"); }
                  addMaterialTv.setVisibility(View.VISIBLE);
              }
        }

        // Created after the branches above, so a taskId of 0 already sees its three statistics
        // tabs. onGetLinkSites later replaces this adapter with a fresh one.
        mMenuAdapter = new SimpleMenuAdapter(mBottomMenuList);
        mBottomTabIndicatorLayout.setMenuAdapter(mMenuAdapter);
        mBottomTabIndicatorLayout.setOnBottomMenuClickListener(new BottomTabIndicatorLayout.OnBottomMenuClickListener() {
            @Override
            public void onClickItem(BottomMenuBean bean, int position, int childPosition) {
                // A tab with a child list opens the chosen child's URL in WebActivity; tabs
                // without children are handled below.
                if(bean.getList() != null){
                    BottomMenuBean childBean = (BottomMenuBean) bean.getList().get(childPosition);
                    if(childBean.getId() != null){
                        Intent intent = WebActivity.newIntent(context,childBean.getId(),childBean.getTitle());
                        startActivity(intent);
                    }
                }else{
                    // With page type 1, a childless tab opens its own link in WebWithHeadActivity
                    // and does nothing when the link is null.
                    if(mType == 1){
                        String link = bean.getId();
                        if(link != null){
                            WebWithHeadActivity.start(context, link ,bean.getTitle());
                        }
                    }else{
                        // Otherwise position decides. Position 1 is the follow-up tab, which
                        // reaches this branch only when it got no links, so a toast reports that.
                        // Position 2 opens OwnMessageActivity with the message id and task id as
                        // strings, and position 0 is ignored.
                        switch(position){
                            case 1:
                                showToastMessage("无跟帖地址");
                                break;
                            //我的
                            case 2:
                                OwnMessageActivity.startActivity(context,String.valueOf(mTaskMessage.id),String.valueOf(mTaskMessage.taskId));
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the URL as base/type/id and loads it with the session token passed in a map to
     * loadSampleUrl; for example, type 2 and id 57 give .../taskDetailPage/2/57. Both callers pass
     * the message id as taskId.
     */
    private void loadPage(int taskId , int type) {
        String sessionToken = prefsUtil.getString("pre_sessionToken", "");
        StringBuffer sb = new StringBuffer("https://server.example/t-gj-tzy-mobile/mobile/taskcentMessage/taskDetailPage")
                .append("/")
                .append(type)
                .append("/")
                .append(taskId);
        Map<String, String> maps = new ArrayMap<>();
        maps.put("sessionToken", sessionToken);
        // Registers WebSessionErrorInterface under the name local_obj so page scripts can call it;
        // this happens on every load, retries included.
        mWebView.addJavascriptInterface(new WebSessionErrorInterface(this), "local_obj");
        loadSampleUrl(sb.toString(), maps);
    }

    /**
     * Used when the message has no linked task. It appends track, live-response and analysis tabs,
     * each a statistics page URL carrying the message id as taskId. It must run before
     * initPresenter builds the adapter.
     */
    private void setBottomTabIndicatorLayout(){
        ArrayList<BottomMenuBean> menuBeanList = new ArrayList<>();
        BottomMenuBean trackBean = new BottomMenuBean("任务跟踪");
        trackBean.setId(new StringBuffer("https://server.example/t-gj-tzy-mobile/")
                .append("mobile/statists/taskTracePage")
                .append("?")
                .append("&taskId=")
                .append(mTaskMessage.id).toString());
        menuBeanList.add(trackBean);
        //实时动态
        BottomMenuBean dynamicBean = new BottomMenuBean("实时动态");
        dynamicBean.setId(new StringBuffer("https://server.example/t-gj-tzy-mobile/")
                .append("mobile/statists/taskResponsePage")
                .append("?")
                .append("&taskId=")
                .append(mTaskMessage.id).toString());
        menuBeanList.add(dynamicBean);
        //统计分析
        BottomMenuBean statistsBean = new BottomMenuBean("统计分析");
        statistsBean.setId(new StringBuffer("https://server.example/t-gj-tzy-mobile/mobile/taskcentMessage/")
                .append("staAnalysisPage")
                .append("?")
                .append("&taskId=")
                .append(mTaskMessage.id).toString());
        menuBeanList.add(statistsBean);
        mBottomMenuList.addAll(menuBeanList);
    }

    @Override
    protected WebView getWebView() {
        return mWebView;
    }

    @Override
    public void showLoadingDialog() {
        // The presenter's submit callbacks call the String overload. This no-argument form shows
        // the base dialog while a submit runs and the status view's loading state otherwise.
        if(isAdd){
            super.showLoadingDialog();
        }else{
            mMultipleStatusView.showLoading();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        // On the submit path only the base dialog is dismissed. The page path shows content, stops
        // the refresh spinner and, when readStatus is 1, posts a MESSAGE TaskMessageEvent with
        // true on the default EventBus.
        if (isAdd) {
            super.cancelLoadingDialog();
        } else {
            mMultipleStatusView.showContent();
            mSwipeRefreshLayout.setRefreshing(false);
            if (mTaskMessage.readStatus == 1) {
                EventBus.getDefault().post(
                        new TaskMessageEvent(TaskMessageEvent.Type.MESSAGE, true));
            }
        }
        // Reset on every call so the next loading or error callback goes back to the page path.
        isAdd = false;
    }

    @Override
    protected void loadOverrideUrl(WebView view, String url, Map<String, String> maps) {
        // Links followed inside the page open in a separate WebActivity with no title instead of
        // replacing this detail page.
        Intent intent = WebActivity.newIntent(context, url, null);
        startActivity(intent);
    }

    @Override
    public void onError(String message, String code) {
        super.onError(message, code);
        // Submit failures leave the page visible; only page or site-menu errors switch the status
        // view to its error state.
        if (!isAdd) {
            mMultipleStatusView.showError(message);
        }
    }

    private void showPopMenu(View v) {
        // The popup is created once and reused; its only handled item clears the cache and reloads
        // the page.
        if (mPopupMenu == null) {
            mPopupMenu = new PopupMenu(context, v);
            mPopupMenu.getMenuInflater().inflate(R.menu.menu_web_whith_header, mPopupMenu.getMenu());
            mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.action_refresh) {
                        mWebView.clearCache(true);
                        mWebView.reload();
                    }
                    return true;
                }
            });
        }
        mPopupMenu.show();
    }

    /**
     * Both bound clickable views land here. Only the material button has a branch, so title-bar
     * button clicks do nothing.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.task_message_add_material_tv) {
            //taskType为3时跳转发微博,否则添加素材
            if (3 == mTaskType) {
                // Hands the content, first image and task id to PostWeiboActivity instead of
                // posting from this screen.
                Intent intent = PostWeiboActivity.newIntent(context, mTaskMessage.content, mTaskMessage.firstImag, mTaskMessage.taskId);
                startActivity(intent);
            } else {
                addMaterial(mTaskMessage.taskId);
            }
        }
    }

    private void showEditDialog(String title) {
        final WeiboEditDialog dialog = new WeiboEditDialog();
        dialog.setContent(title);
        dialog.setListener(new WeiboEditDialog.OnDialogClickListener() {
            @Override
            public void onConfirm(String content) {
                // Every whitespace run is removed first, so input such as three spaces and a
                // newline counts as empty and the dialog stays open.
                if (TextUtils.isEmpty(content.replaceAll("\\s*", ""))) {
                    showToastMessage("请填写微博内容");
                    return;
                }
                //发送微博
                sendWeibo(mTaskMessage.taskId, content);
                // Dismisses only after sendWeibo has handed the request to the presenter.
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(getSupportFragmentManager(), "weiboDialog");
    }

    @Override
    public void getLinkSites(int taskId) {
        // The result arrives asynchronously in onGetLinkSites, or in onError on failure.
        mPresenter.getPublishSites(taskId);
    }

    @Override
    public void onGetLinkSites(ListSiteBean bean) {
        // Either list may be null or empty, which leaves its tab with no children, so clicks on it
        // fall to the position branch.
        List<Website> listSite = bean.listSite;
        List<TaskcentLink> listLink = bean.listLink;

        BottomMenuBean siteBean = new BottomMenuBean("发文");
        if (listSite != null && listSite.size() > 0) {
            ArrayList<BottomMenuBean> siteBeanList = new ArrayList<>();
            // Each site becomes a child whose id is the site URL; two sites give the first tab two
            // children that open those URLs.
            for (Website site : listSite) {
                BottomMenuBean childBean = new BottomMenuBean(site.siteName);
                childBean.setId(site.siteUrl);
                siteBeanList.add(childBean);
            }
            siteBean.setList(siteBeanList);
        }

        // Cleared only after the first tab is built, so a repeated response replaces the menu
        // rather than appending to it.
        mBottomMenuList.clear();
        mBottomMenuList.add(siteBean);
        //跟帖
        siteBean = new BottomMenuBean("跟帖");
        if (listLink != null && listLink.size() > 0) {
            ArrayList<BottomMenuBean> linkBeanList = new ArrayList<>();
            for (TaskcentLink link : listLink) {
                BottomMenuBean childBean = new BottomMenuBean(link.name);
                childBean.setId(link.link);
                linkBeanList.add(childBean);
            }
            siteBean.setList(linkBeanList);
        }
        mBottomMenuList.add(siteBean);
        //添加＂我的＂菜单
        siteBean = new BottomMenuBean("我的");
        mBottomMenuList.add(siteBean);
        // A new adapter is set instead of notifying the old one of the change.
        mMenuAdapter = new SimpleMenuAdapter(mBottomMenuList);
        mBottomTabIndicatorLayout.setMenuAdapter(mMenuAdapter);
    }

    @Override
    public void addMaterial(int taskId) {
        mPresenter.addMaterial(taskId);
        isAdd = true;
    }

    @Override
    public void onAddMaterial(String message) {
        showToastMessage(message);
    }

    @Override
    public void sendWeibo(int taskId, String content) {
        // Set before the request so the callbacks it fires already see the submit state.
        isAdd = true;
        mPresenter.sendWeibo(taskId, content);
    }

    @Override
    public void onSendWeibo(List<PostWeiboBean> list) {
        // Only the first result's message is shown; an empty or null list shows nothing.
        if (list != null && list.size() > 0) {
            showToastMessage(list.get(0).getMsg());
        }
    }

}
