/*
 * Shows a paged, pull-to-refresh list of share materials in one of two modes, picked by whether a
 * number id extra arrived. With an id, rows can be deleted by long press and the title-bar button
 * opens MaterialActivity to add more; without one, rows are checked into a selection that the
 * button syncs. Each request goes through MaterialSharePresenter, and results come back through
 * the MaterialShareViewer callbacks, which update the adapter, pageNo and the status view. pageNo
 * is shared by refresh, retry, load-more and reload: setting it to 1 makes the next result replace
 * the list, and each non-empty page advances it.
 */
package com.vellarex.tzy_dk.ui.fragments.material;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreContainer;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreHandler;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;
import com.vellarex.tzy_dk.entity.ShareMaterialBean;
import com.vellarex.tzy_dk.entity.SyncErrorBean;
import com.vellarex.tzy_dk.ui.adapter.ShareMaterialAdapter;
import com.vellarex.tzy_dk.ui.web.WebWithHeadActivity;
import com.vellarex.tzy_dk.utils.AppUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialShareActivity extends BaseActivity implements MaterialShareViewer {
    /**
     * Extra key written by newIntent and read back in init.
     */
    private static final String NUMBER_ID = "NUMBER_ID";
    /**
     * Matches the add screen's result in onActivityResult so that only this request triggers a
     * reload.
     */
    private static final int REQUEST_CODE_ADD = 1;
    private ShareMaterialAdapter adapter;
    private MaterialSharePresenter presenter;
    @BindView(R.id.multi_ptr_listview)
    ListView materialLv;
    @BindView(R.id.multi_ptr_loadmore_container)
    LoadMoreListViewContainer materialLoadmoreContainer;
    @BindView(R.id.content_view)
    MyPtrFrameLayout materialPtr;
    @BindView(R.id.multi_ptr_mulsv)
    MultipleStatusView multiPtrMulsv;
    @BindView(R.id.include_title_bar_right_tv)
    TextView rightTv;
    /**
     * Next page to request; 1 means the next non-empty result replaces the rows instead of
     * appending.
     */
    private int pageNo = 1;
    /**
     * isListReq tells onError whether the failing request was a list load, since delete and sync
     * clear it; isCommand is true when a non-empty number id arrived and selects the mode.
     */
    private boolean isListReq = true, isSyncReq = false, isCommand = false;
    /**
     * Row index saved by showDeleteDialog so onDeleteShareMaterial removes that row once the
     * server confirms.
     */
    private int position = 0;
    private String numberId;
    /**
     * Checked rows in the order they were checked; created only in selection mode, so it stays
     * null when a number id was given.
     */
    private List<ShareMaterialBean> selectedMaterial;

    /**
     * A null or empty id opens the screen in selection mode.
     */
    public static Intent newIntent(Context context, String id) {
        Intent intent = new Intent(context, MaterialShareActivity.class);
        intent.putExtra(NUMBER_ID, id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_ptr_listview);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitleBar("素材库");
        showBackView();
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setEnabled(true);
        presenter = new MaterialSharePresenter();
        presenter.setViewer(this);
        numberId = getIntent().getStringExtra(NUMBER_ID);
        // TextUtils.isEmpty covers both null and "", so either one means selection mode.
        isCommand = !TextUtils.isEmpty(numberId);
        adapter = new ShareMaterialAdapter(context, isCommand);
        // The loading state stays until the first list result or error replaces it.
        multiPtrMulsv.showLoading();
        materialLv.setAdapter(adapter);
        materialLv.setDividerHeight(AppUtil.dp2Px(context, 0.68f));
        materialLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows without a url do nothing on click.
                if (((ShareMaterialBean) adapter.getItem(position)).getUrl() != null) {
                    WebWithHeadActivity.start(context, ((ShareMaterialBean) adapter.getItem(position)).getUrl(), "");
                }
            }
        });
        if (isCommand) {
            rightTv.setText("添加");
            // Long-press delete is wired only in the id mode.
            materialLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The row's id is turned into a String by concatenation and later sent as the
                    // delete request's id parameter; i becomes the saved position.
                    showDeleteDialog(context, ((ShareMaterialBean) adapter.getItem(i)).getId() + "", i);
                    // Returning true marks the long press as handled.
                    return true;
                }
            });
        } else {
            rightTv.setText("同步");
            selectedMaterial = new ArrayList<>();
            adapter.setListener(new ShareMaterialAdapter.OnCheckListener() {
                @Override
                public void onCheck(int position, View v) {
                    // The checkbox is toggled first, its new state is copied onto the bean, and
                    // putSelected then flips list membership; starting unchecked and absent,
                    // membership keeps matching the check mark.
                    CheckedTextView selectedTv = (CheckedTextView) v;
                    selectedTv.toggle();
                    ShareMaterialBean material = (ShareMaterialBean) adapter.getItem(position);
                    material.setSelected(selectedTv.isChecked());
                    putSelected(material);
                }
            });
        }
        // Starts the first page before the refresh and load-more handlers are set; its reply
        // arrives later through onGetShareMaterial or onError.
        getShareMaterial(numberId, pageNo);
        initPtr();
        initLoadMoreContainer();
        multiPtrMulsv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from page 1 so the result replaces whatever the list held.
                pageNo = 1;
                getShareMaterial(numberId, pageNo);
            }
        });
    }

    private void initPtr() {
        materialPtr.setLastUpdateTimeRelateObject(this);
        materialPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                getShareMaterial(numberId, pageNo);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only while the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, materialLv, header);
            }

        });
        // The header must be pulled to 1.2 times its height to refresh, the refresh fires on
        // release, and the header stays visible while it runs.
        materialPtr.setResistance(1.7f);
        materialPtr.setRatioOfHeaderHeightToRefresh(1.2f);
        materialPtr.setDurationToClose(200);
        materialPtr.setDurationToCloseHeader(1000);
        materialPtr.setPullToRefresh(false);
        materialPtr.setKeepHeaderWhenRefresh(true);
    }

    private void initLoadMoreContainer() {
        materialLoadmoreContainer.useDefaultFooter();
        // With auto load off, the next page waits for the user to trigger the footer instead of
        // starting when the list end is reached.
        materialLoadmoreContainer.setAutoLoadMore(false);
        materialLoadmoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // pageNo already points past the last loaded page, so this asks for the next one.
                getShareMaterial(numberId, pageNo);
            }
        });
    }

    @Override
    public void getShareMaterial(String numberId, int pageNo) {
        presenter.getShareMaterial(numberId, pageNo);
        // Marks the pending request as a list load so a failure can switch the status view to its
        // error state.
        isListReq = true;
    }

    @Override
    public void onGetShareMaterial(List<ShareMaterialBean> materials) {
        // An empty or null first page shows the empty view; a later empty page keeps the loaded
        // content. pageNo does not advance, and the refresh header and footer are finished.
        if (materials != null && materials.size() > 0) {
            materialPtr.refreshComplete();
            multiPtrMulsv.showContent();
            // Page 1 (first load, refresh, retry, reload) drops the old rows before adding the new
            // ones.
            if (pageNo == 1) {
                adapter.getList().clear();
            }
            adapter.getList().addAll(materials);
            adapter.notifyDataSetChanged();
            // A full page of 20 reports that more may follow; e.g. 13 items means the end was
            // reached and the footer stops offering more.
            materialLoadmoreContainer.loadMoreFinish(false, materials.size() == 20);
            // Advanced only after a non-empty page, so a failed or empty request retries the same
            // page number.
            pageNo++;
        } else {
            materialPtr.refreshComplete();
            // The first argument marks the result as empty only on page 1.
            materialLoadmoreContainer.loadMoreFinish(pageNo == 1, false);
            if (pageNo == 1) {
                multiPtrMulsv.showEmpty();
            }
        }
    }

    @Override
    public void syncMaterial(String ids) {
        presenter.syncShareMaterial(ids);
        // Clearing isListReq keeps a sync failure from replacing the list with the error view.
        isListReq = false;
        isSyncReq = true;
    }

    @Override
    public void onSyncMaterial(String message) {
        showToastMessage(message);
        // The server now holds the synced items, so the selection is dropped and page 1 is
        // reloaded.
        selectedMaterial.clear();
        pageNo = 1;
        getShareMaterial(numberId, pageNo);
    }

    /**
     * Runs for a partial sync. Ids listed in errorList are removed from a copy of the selection,
     * and the list rows equal to the remaining beans get count 1; e.g. selected ids 3, 5 and 8
     * with errorList ["5"] leave 3 and 8, whose rows are updated. Error ids are matched by string,
     * rows by equals, and the selection itself is kept.
     */
    @Override
    public void onSyncMaterialError(SyncErrorBean syncError, String message) {
        if (syncError != null) {
            showToastMessage(message);
            List<String> errorList = syncError.getErrorList();
            List<ShareMaterialBean> temp = new ArrayList<>(selectedMaterial);
            List<ShareMaterialBean> allTemp = new ArrayList<>();
            for (ShareMaterialBean bean : temp) {
                for (String errorBean : errorList) {
                    if (errorBean.equals(bean.getId() + "")) {
                        allTemp.add(bean);
                    }
                }
            }
            temp.removeAll(allTemp);
            for (ShareMaterialBean bean : adapter.getList()) {
                for (ShareMaterialBean tempBean : temp) {
                    if (bean.equals(tempBean)) {
                        bean.setCount(1);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteShareMaterial(String id) {
        presenter.deleteShareMaterial(id);
        isListReq = false;
    }

    @Override
    public void onDeleteShareMaterial(String message) {
        showToastMessage(message);
        // Removes the row at the index saved when the dialog opened, so it assumes the list did
        // not change while the delete was pending.
        adapter.getList().remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String message, String code) {
        super.onError(message, code);
        // Both the refresh header and the load-more footer are finished, so neither keeps spinning
        // whichever request failed.
        materialPtr.refreshComplete();
        materialLoadmoreContainer.loadMoreFinish(false, false);
        // Only a failed list load of the first page shows the error view; later pages keep the
        // content already shown.
        if (pageNo == 1 && isListReq) {
            multiPtrMulsv.showError(message);
        }
    }

    @OnClick(R.id.include_title_bar_right_tv)
    public void onViewClicked() {
        if (isCommand) {
            // The id mode opens the add screen for a result, and a successful return reloads page
            // 1.
            startActivityForResult(MaterialActivity.newIntent(context, 2), REQUEST_CODE_ADD);
        } else {
            syncMaterial();
        }
    }

    private void syncMaterial() {
        // An empty selection joins to "", which shows a prompt instead of sending a request.
        if (TextUtils.isEmpty(getSelectedMaterial(selectedMaterial))) {
            showToastMessage("请选择要同步的素材");
        } else {
            syncMaterial(getSelectedMaterial(selectedMaterial));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add screen leaves the list as it is.
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_CODE_ADD) {
            pageNo = 1;
            getShareMaterial(numberId, pageNo);
        }
    }

    public void showDeleteDialog(Context context, final String id, int position) {
        // Saved before the dialog shows; a later long press overwrites it.
        this.position = position;
        new AlertDialog.Builder(context).setTitle("删除")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteShareMaterial(id);
                    }
                }).setNegativeButton("取消", null).show();
    }

    private String getSelectedMaterial(List<ShareMaterialBean> materials) {
        // Joins ids with commas and no trailing comma: ids 3, 5 and 8 give "3,5,8", and an empty
        // list gives "".
        StringBuilder sb = new StringBuilder();
        int max = materials.size();
        int i = 0;
        for (ShareMaterialBean material : materials) {
            sb.append(material.getId());
            if ((max - 1) != i) {
                sb.append(",");
            }
            i++;
        }
        return sb.toString();
    }

    private void putSelected(ShareMaterialBean material) {
        // Toggles membership using the bean's equals, so the same bean checked twice is removed
        // again.
        if (selectedMaterial.contains(material)) {
            selectedMaterial.remove(material);
        } else {
            selectedMaterial.add(material);
        }
    }
}
