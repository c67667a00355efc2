/*
 * Lists the child areas of one parent area in a RecyclerView with a header item, in one of three
 * modes chosen by the launch intent. In multi mode the user ticks areas and the title bar button
 * returns the ticked list. In single mode a tap returns the tapped area. In intent mode each tap
 * opens another AreaListActivity for the tapped area's children, copying the picks so far into a
 * new AreaSelectEvent with eventCount one higher, until the third level posts the event on
 * EventBus. Each instance stays registered from onCreate to onDestroy, so that post finishes all
 * open levels; data comes from AreaListPresenter into onGetAreaList.
 */
package com.vellarex.tzy_dk.ui.area.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.SideLetterBar;
import com.vellarex.tzy_dk.entity.AreaBean;
import com.vellarex.tzy_dk.entity.AreaSelectEvent;
import com.vellarex.tzy_dk.ui.area.adapter.AreaRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AreaListActivity extends BaseActivity implements AreaListViewer, AreaRecyclerAdapter.OnAreaItemClickListener {

    /**
     * Result extras put on the launching intent: the ticked list in multi mode, the tapped area in
     * single mode.
     */
    public static final String RESULT_DATA = "result_data";
    public static final String RESULT_AREA = "result_area";

    private static final String KEY_SELECTED_LIST = "SELECTED_LIST";
    private static final String RESULT_TYPE = "RESULT_TYPE";
    private static final String KEY_NEED_ALL = "NEED_ALL";
    private static final String KEY_AREA = "Area";
    private static final String KEY_EVENT = "EVENT";
    private static final String KEY_SELECT_TYPE = "SELECT_TYPE";

    /**
     * Values of the KEY_SELECT_TYPE extra; init falls back to TYPE_INTENT_MODE when the extra is
     * absent.
     */
    public static final int TYPE_MULTI_MODE = 1;
    public static final int TYPE_INTENT_MODE = 2;
    public static final int TYPE_SINGLE_MODE = 3;

    RecyclerView mRecyclerView;
    SideLetterBar mAreaSideLetter;
    TextView mTitleBarRightTv;

    /**
     * Parent whose children are listed; init reads its id right away, so the KEY_AREA extra is
     * required.
     */
    private AreaBean mAreaBean;
    private int mType;
    /**
     * Picks made on earlier levels; in intent mode a tap writes into it before it is copied for
     * the next level.
     */
    private AreaSelectEvent mAreaSelectEvent;
    private AreaRecyclerAdapter mRecyclerAdapter;
    private AreaListPresenter mPresenter;
    /**
     * Preselected areas passed in multi mode, replaced in onClick by the adapter's ticked list.
     */
    private ArrayList<AreaBean> mSelectAreaList;

    /**
     * Account type sent to the server; 4 when the extra is missing.
     */
    private int resultType;
    /**
     * 选中的子项
     */
    private AreaBean mSelectBean = new AreaBean();

    /**
     * Intent-mode entry point that starts the next level without waiting for a result; the chain
     * ends through the EventBus post in onIntentTypeItemClick.
     */
    public static void start(Context context, AreaSelectEvent event, AreaBean bean) {
        Intent intent = new Intent(context, AreaListActivity.class);
        intent.putExtra(KEY_AREA, bean);
        intent.putExtra(KEY_EVENT, event);
        intent.putExtra(KEY_SELECT_TYPE, TYPE_INTENT_MODE);
        context.startActivity(intent);
    }

    /**
     * 多选模式
     *
     * @param context
     * @param selectedList
     * @param areaBean
     * @return
     */
    public static Intent newIntent(Context context, ArrayList<AreaBean> selectedList, AreaBean areaBean) {
        // A fresh AreaSelectEvent is attached so init has an event to read; selectedList becomes
        // mSelectAreaList and reaches the adapter once the data loads.
        Intent intent = new Intent(context, AreaListActivity.class);
        intent.putExtra(KEY_SELECT_TYPE, TYPE_MULTI_MODE);
        intent.putExtra(KEY_AREA, areaBean);
        intent.putExtra(KEY_EVENT, new AreaSelectEvent());
        intent.putExtra(KEY_SELECTED_LIST, selectedList);
        return intent;
    }

    /**
     * 单一选择模式
     *
     * @param context
     * @param areaBean   传根节点id
     * @param resultType 传人账户类型
     * @param needAll
     * @return
     */
    public static Intent newIntent(Context context, AreaBean areaBean, int resultType, boolean needAll) {
        // Single mode also gets a fresh event; resultType becomes the accountType parameter, and
        // needAll adds type=1 to the request in AreaListPresenter.
        Intent intent = new Intent(context, AreaListActivity.class);
        intent.putExtra(KEY_SELECT_TYPE, TYPE_SINGLE_MODE);
        intent.putExtra(KEY_EVENT, new AreaSelectEvent());
        intent.putExtra(KEY_AREA, areaBean);
        intent.putExtra(RESULT_TYPE, resultType);
        intent.putExtra(KEY_NEED_ALL, needAll);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_list);
        // Views must be bound before init touches mTitleBarRightTv.
        ButterKnife.bind(this);
        init();
        // Once registered, onEvent closes this level whenever an AreaSelectEvent is posted,
        // including the one this instance posts itself.
        EventBus.getDefault().register(this);
    }

    private void init() {
        showBackView();
        setTitleBar("地区");
        mPresenter = new AreaListPresenter();
        mPresenter.setViewer(this);
        Intent intent = getIntent();
        mAreaBean = intent.getParcelableExtra(KEY_AREA);
        mAreaSelectEvent = intent.getParcelableExtra(KEY_EVENT);
        mType = intent.getIntExtra(KEY_SELECT_TYPE, TYPE_INTENT_MODE);
        mRecyclerAdapter = new AreaRecyclerAdapter();

        resultType = intent.getIntExtra(RESULT_TYPE, 4);
        boolean needAll = intent.getBooleanExtra(KEY_NEED_ALL, false);

        // Requests the children of mAreaBean, e.g. id 15 goes out as areaPid "15".
        getAreaList(mAreaBean.id + "", resultType, needAll);

        // Chooses the id to highlight in the header. Outside multi mode with a non-zero
        // eventCount, a parent id equal to selectedPrince (e.g. both 15) selects the stored
        // selectedCity, and one equal to selectedCity selects selectedCounty. Otherwise a non-zero
        // selectedPrince is used.
        if (mType != TYPE_MULTI_MODE && mAreaSelectEvent.eventCount != 0) {
            if (mAreaBean.id == mAreaSelectEvent.selectedPrince) {
                mSelectBean.id = mAreaSelectEvent.selectedCity;
            }
            if (mAreaBean.id == mAreaSelectEvent.selectedCity) {
                mSelectBean.id = mAreaSelectEvent.selectedCounty;
            }
        } else {
            if (mAreaSelectEvent.selectedPrince != 0) {
                mSelectBean.id = mAreaSelectEvent.selectedPrince;
            }

        }

        // Only multi mode shows the confirm button and turns on ticking in the adapter.
        if (mType == TYPE_MULTI_MODE) {
            mTitleBarRightTv.setVisibility(View.VISIBLE);
            mTitleBarRightTv.setText(R.string.text_ok);
            mTitleBarRightTv.setEnabled(true);
            mRecyclerAdapter.setMultiCheck(true);
            mSelectAreaList = intent.getParcelableArrayListExtra(KEY_SELECTED_LIST);
        }
    }

    @Override
    public void getAreaList(String areaId, int type, boolean needAll) {
        mPresenter.getAreaList(areaId, type, needAll);
    }

    @Override
    public void onGetAreaList(List<AreaBean> areaList) {
        // A null list leaves the screen without an adapter; setList must run first because both
        // header helpers read the adapter's list or its selection.
        if (areaList != null) {
            mRecyclerAdapter.setList(areaList);
            setSelectedHeader();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

            // Only multi mode carries a preselected list; the header then shows the joined names
            // in place of the single selection.
            if (mSelectAreaList != null) {
                mRecyclerAdapter.setSelectedList(mSelectAreaList);
                setMultiHeaderItem();
            }
            mRecyclerView.setAdapter(mRecyclerAdapter);
            mRecyclerAdapter.setOnAreaItemClickListener(this);
        }
    }

    /**
     * Fills mSelectBean from the loaded entry with the same id, copying parentId, name and pinYin;
     * with several matches the last wins, and with none only the id is set. The bean then becomes
     * the adapter's header.
     */
    private void setSelectedHeader() {
        List<AreaBean> list = mRecyclerAdapter.getList();
        for (AreaBean bean : list) {
            if (bean.id == mSelectBean.id) {
                mSelectBean.parentId = bean.parentId;
                mSelectBean.name = bean.name;
                mSelectBean.pinYin = bean.pinYin;
            }
        }
        mRecyclerAdapter.setAreaBean(mSelectBean);
    }

    @Override
    public void onItemClick(int position) {
        // Single mode returns the tapped area on the launching intent with RESULT_OK; multi and
        // intent modes go through onIntentTypeItemClick.
        if (mType != TYPE_SINGLE_MODE) {
            AreaBean bean = mRecyclerAdapter.getList().get(position);
            onIntentTypeItemClick(bean);
        } else {
            Intent intent = getIntent();
            intent.putExtra(RESULT_AREA, (AreaBean) mRecyclerAdapter.getList().get(position));
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    private void onIntentTypeItemClick(AreaBean bean) {
        // In multi mode a tap only toggles the tick and rebuilds the header text.
        if (mRecyclerAdapter.isMultiCheck()) {
            //切换选中状态
            bean.isCheck = !bean.isCheck;
            mRecyclerAdapter.notifyDataSetChanged();
            setMultiHeaderItem();
        } else {
            // eventCount counts the levels already passed. At 2 the tapped area fills the county
            // fields and the event is posted, closing every registered level. At 1 it fills the
            // city fields, and at any other value the prince fields, before the next level opens.
            if (2 == mAreaSelectEvent.eventCount) {
                mAreaSelectEvent.countyName = bean.name;
                mAreaSelectEvent.county = bean.id;
                EventBus.getDefault().post(mAreaSelectEvent);
            } else {
                if (1 == mAreaSelectEvent.eventCount) {
                    mAreaSelectEvent.cityName = bean.name;
                    mAreaSelectEvent.city = bean.id;
                } else {
                    mAreaSelectEvent.princeName = bean.name;
                    mAreaSelectEvent.prince = bean.id;
                }
                // The next level gets a copy, so its edits leave this level's event alone; e.g. a
                // tap at eventCount 1 opens a level with eventCount 2. County fields are not
                // copied because they are only filled just before the post.
                AreaSelectEvent event = new AreaSelectEvent();
                event.princeName = mAreaSelectEvent.princeName;
                event.prince = mAreaSelectEvent.prince;
                event.cityName = mAreaSelectEvent.cityName;
                event.city = mAreaSelectEvent.city;
                event.eventCount = mAreaSelectEvent.eventCount;
                event.selectedCity = mAreaSelectEvent.selectedCity;
                event.selectedCounty = mAreaSelectEvent.selectedCounty;
                event.selectedPrince = mAreaSelectEvent.selectedPrince;
                event.eventCount++;
                AreaListActivity.start(AreaListActivity.this, event, bean);
            }
        }
    }

    /**
     * Header taps take the same path as list taps in multi and intent modes.
     */
    @Override
    public void onHeaderClick(AreaBean areaBean) {
        onIntentTypeItemClick(areaBean);
    }

    /**
     * Finishes on the posted AreaSelectEvent; each open AreaListActivity receives it because each
     * registers in onCreate.
     */
    @Subscribe
    public void onEvent(AreaSelectEvent e) { // 接收选择结果
        if (e != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops a finished instance from receiving later events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Title bar button handler. Outside single mode it takes the adapter's ticked list, refuses an
     * empty one with a toast, and otherwise returns it under RESULT_DATA with RESULT_OK. Single
     * mode just finishes without setting a result.
     */
    public void onClick() {
        if (mType != TYPE_SINGLE_MODE) {
            mSelectAreaList = (ArrayList<AreaBean>) mRecyclerAdapter.getSelectedList();
            if (mSelectAreaList.size() < 1) {
                showToastMessage("请至少选择一个地区");
            } else {
                Intent intent = getIntent();
                intent.putExtra(RESULT_DATA, mSelectAreaList);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            finish();
        }

    }

    /**
     * Joins the ticked names with commas into a fresh header bean, e.g. "A", "B", "C" gives
     * "A,B,C". The last-index check keeps a trailing comma off, and no ticks give an empty name.
     */
    private void setMultiHeaderItem() {
        List<AreaBean> selectedAreaList = mRecyclerAdapter.getSelectedList();
        AreaBean areaBean = new AreaBean();

        StringBuffer sb = new StringBuffer();
        int size = selectedAreaList.size();
        for (int i = 0; i < size; i++) {
            AreaBean tempBean = selectedAreaList.get(i);
            sb.append(tempBean.name);
            if (i != size - 1) {
                sb.append(",");
            }
        }
        areaBean.name = sb.toString();
        mRecyclerAdapter.setAreaBean(areaBean);
    }


}
