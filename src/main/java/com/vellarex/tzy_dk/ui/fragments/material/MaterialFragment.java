/*
 * Shows one material type as a paged, multi-select list inside MaterialActivity's tabs. Data loads
 * lazily: the first time the tab becomes visible, loadData requests page 1, and each later page is
 * requested only when the load-more footer is triggered. Results arrive in onGetMaterialList,
 * which marks items whose media_id matches the preselected list, appends them and advances pageNo.
 * A tap toggles an item's checked state and forwards the item to the host, which must implement
 * MaterialSelectedListener.
 */
package com.vellarex.tzy_dk.ui.fragments.material;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreContainer;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreHandler;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;
import com.vellarex.tzy_dk.entity.MaterialBean;
import com.vellarex.tzy_dk.entity.MaterialListBean;
import com.vellarex.tzy_dk.ui.adapter.MaterialListAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc :　素材库列表
 */

public class MaterialFragment extends LazyFragment implements MaterialListViewer {

    Unbinder unbinder;
    ListView listview;
    MultipleStatusView ptrMulsv;
    MyPtrFrameLayout ptrLayout;
    LoadMoreListViewContainer loadmoreContainer;

    private MaterialListAdapter adapter;
    private MaterialListPresenter presenter;
    private int type;
    private int pageNo;
    /**
     * Guards the lazy load so that visibility changes after the first one neither reload nor
     * duplicate pages.
     */
    private boolean first = true;
    private MaterialSelectedListener selectedListener;
    /**
     * Holds the items to pre-mark as selected; init replaces it from the arguments, and it is null
     * when the shareType factory was used.
     */
    private List<MaterialBean> selectedMaterial = new ArrayList<>();
    private static String MATERIAL_TYPE = "MATERIAL_TYPE";
    private static String MATERIAL_SHARE_TYPE = "MATERIAL_SHARE_TYPE";
    private static String MATERIAL_SELECTED = "MATERIAL_SELECTED";
    private int shareType;


    /**
     * Selection-mode factory: the list is stored as parcelable arguments and compared by media_id
     * once pages arrive.
     */
    public static MaterialFragment newInstance(int type,
                                               ArrayList<MaterialBean> selectedMaterials) {
        Bundle bundle = new Bundle();
        bundle.putInt(MATERIAL_TYPE, type);
        bundle.putParcelableArrayList(MATERIAL_SELECTED, selectedMaterials);
        MaterialFragment materialFragment = new MaterialFragment();
        materialFragment.setArguments(bundle);
        return materialFragment;
    }

    /**
     * Sharing-mode factory: no selected list is stored, so nothing is pre-marked.
     */
    public static MaterialFragment newInstance(int type, int shareType) {
        Bundle bundle = new Bundle();
        bundle.putInt(MATERIAL_TYPE, type);
        bundle.putInt(MATERIAL_SHARE_TYPE, shareType);
        MaterialFragment materialFragment = new MaterialFragment();
        materialFragment.setArguments(bundle);
        return materialFragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_ptr_loadmore);
        unbinder = ButterKnife.bind(this, mContentView);
        init();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host without the listener fails here at attach time instead of on the first tap.
            selectedListener = (MaterialSelectedListener)context;
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implement MaterialSelectedListener interface...");
        }

    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean reload) {
        if(first && isVisibleToUser){
            first = false;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void init() {
        type = getArguments().getInt(MATERIAL_TYPE);
        // Bundle.getInt returns 0 for an absent key, so shareType is 0 in selection mode.
        shareType = getArguments().getInt(MATERIAL_SHARE_TYPE);
        selectedMaterial =  getArguments().getParcelableArrayList(MATERIAL_SELECTED);
        presenter = new MaterialListPresenter();
        presenter.setViewer(this);
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning false disables pull-to-refresh, so only the load-more footer and the
                // retry click fetch data.
                return false;
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
            }
        });
        initLoadMoreContainer();
        adapter = new MaterialListAdapter(context);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checked view decides the state: it is toggled first, then its state is
                // copied into the item before the host is notified.
                CheckedTextView ctv = (CheckedTextView)view.findViewById(R.id.material_list_item_tv);
                ctv.toggle();
                adapter.getItem(position).setSelected(ctv.isChecked());
                addSelectedMaterial(adapter.getItem(position));
            }
        });
        ptrMulsv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void initLoadMoreContainer() {
        loadmoreContainer.useDefaultFooter();
        // Auto load-more is off, so the next page loads only when the footer is triggered, and the
        // handler reuses pageNo, which already points at the next page.
        loadmoreContainer.setAutoLoadMore(false);
        loadmoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getMaterialList(type, pageNo, shareType);
            }
        });
    }

    private void loadData(){
        // Resets paging to page 1 and shows the loading state before the request is sent.
        pageNo = 1;
        ptrMulsv.showLoading();
        getMaterialList(type, pageNo, shareType);
    }

    @Override
    public void getMaterialList(int type, int pageNo, int shareType) {
        presenter.getMaterialList(type, pageNo, shareType);
    }

    @Override
    public void onGetMaterialList(MaterialListBean materialListBean) {
        if(materialListBean != null){
            // An empty page 1 shows the empty state; an empty later page changes nothing and
            // leaves pageNo as it is.
            if(materialListBean.list == null ||materialListBean.list.size() == 0){
                if(pageNo == 1){
                    ptrMulsv.showEmpty();
                }
            } else{
                ptrMulsv.showContent();
                // 对每个素材进行是否被选择过对标识
                if(selectedMaterial != null && selectedMaterial.size() != 0){
                    // Every item on the page is compared with every selected material by media_id,
                    // so n items against m selections take n*m comparisons.
                    for(MaterialBean list : materialListBean.list){
                        for(MaterialBean selected : selectedMaterial){
                            if(list.getMedia_id().equals(selected.getMedia_id())){
                                list.setSelected(true);
                            }
                        }
                    }
                }
                adapter.getList().addAll(materialListBean.list);
                adapter.notifyDataSetChanged();
                // isEnd is passed negated as the footer's second flag. pageNo advances only after
                // a non-empty page, so after page 1 the next load-more requests page 2.
                loadmoreContainer.loadMoreFinish(false, !materialListBean.isEnd);
                pageNo++;
            }
        }
    }

    @Override
    public void onError(String msg, String status) {
        super.onError(msg, status);
        // A response can arrive after the views are unbound, and the null check skips UI work in
        // that case.
        if (null == ptrMulsv) {
            return;
        }
        // With nothing loaded, the error view replaces the list and offers a retry; otherwise the
        // loaded items stay and the footer is finished with both flags false.
        if (adapter.getList().size() == 0) {
            ptrMulsv.showError(msg);

        } else {
            loadmoreContainer.loadMoreFinish(false, false);
        }
    }

    private void addSelectedMaterial(MaterialBean material){
        if(selectedListener != null){
            // Passes this fragment's type code so the host adds the item to, or removes it from,
            // the matching list.
            selectedListener.onSelected(type, material);
        }
    }
}
