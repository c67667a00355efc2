/*
 * Lets the user tick contact levels from a list and returns the choice to the caller. The
 * presenter loads the levels, and onGetLevelList appends them to the adapter and pre-ticks those
 * whose ids match the levels passed in at launch. Row taps toggle single items, while the
 * select-all label sets or clears them all. Both paths keep isSelectAll and the label in step with
 * the items. The tick button in the title bar puts the selected levels into the result under
 * "selectLevels" and finishes.
 */
package com.vellarex.framework.ui.contact.level;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.framework.R;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.entity.ContactLevel;
import com.vellarex.framework.ui.contact.adapter.ContactLevelAdapter;
import com.vellarex.framework.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactLevelActivity extends BaseActivity implements ContactLevelViewer, View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String KEY_CONTACT_LEVEL = "CONTACT_LEVEL";

    private ListView mListView;
    private TextView mSelectAllTv;

    private ContactLevelAdapter mAdapter;
    private ContactLevelPresenter mPresenter;
    /**
     * True when every loaded level is selected; decides whether the select-all label ticks or
     * clears the items.
     */
    private boolean isSelectAll;

    /**
     * Builds the launch intent; the levels chosen before are stored under KEY_CONTACT_LEVEL and
     * start out ticked.
     */
    public static Intent start(Context context, ArrayList selectList) {
        Intent starter = new Intent(context, ContactLevelActivity.class);
        starter.putParcelableArrayListExtra(KEY_CONTACT_LEVEL, selectList);
        return starter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_level);
        init();
    }

    private void init() {
        showBackView();
        setTitleBar(R.string.text_select_level);

        ImageButton mImageButton = (ImageButton) findViewById(R.id.include_title_bar_right_ibtn);
        mImageButton.setVisibility(View.VISIBLE);
        mImageButton.setImageResource(R.mipmap.ic_tick);


        mListView = (ListView) findViewById(R.id.contact_level_lv);
        mSelectAllTv = (TextView) findViewById(R.id.contact_level_all_tv);

        mAdapter = new ContactLevelAdapter(context);
        mListView.setAdapter(mAdapter);

        mSelectAllTv.setOnClickListener(this);
        mImageButton.setOnClickListener(this);
        mListView.setOnItemClickListener(this);

        mPresenter = new ContactLevelPresenter();
        mPresenter.setViewer(this);

        getLevelList();
    }

    @Override
    public void getLevelList() {
        mPresenter.getList();
    }

    @Override
    public void onGetLevelList(List<ContactLevel> list) {
        if (list != null) {
            // Appends the fetched levels, then ticks each one whose id matches a level passed in
            // at launch; the chosen list may be absent, and the loop condition allows for that.
            mAdapter.getList().addAll(list);
            ArrayList<ContactLevel> chosen = getIntent().getParcelableArrayListExtra(KEY_CONTACT_LEVEL);
            for (ContactLevel item : list) {
                for (int i = 0; chosen != null && i < chosen.size(); i++) {
                    if (chosen.get(i).id == item.id) item.isSelected = true;
                }
            }
            // Recomputes the select-all flag and label from the ticks just applied, before the
            // list is redrawn.
            checkSelectAll();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.contact_level_all_tv) {
            selectAll(!isSelectAll);
        } else if (viewId == R.id.include_title_bar_right_ibtn) {
            // The result reuses the launching intent, so its original extras travel back alongside
            // selectLevels.
            Intent intent = getIntent();
            intent.putExtra("selectLevels", getSelectItems());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }


    /**
     * Writes the same state to every item, then updates the flag and label to match.
     */
    private void selectAll(boolean isSelect) {
        List<ContactLevel> list = mAdapter.getList();
        for (int i = 0; i < list.size(); i++) {
            ContactLevel item = list.get(i);
            item.isSelected = isSelect;
        }
        mAdapter.notifyDataSetChanged();
        isSelectAll = isSelect;
        toggleSelectText(isSelect);
    }

    /**
     * Text and color swap so that the control offers the opposite action to the current state.
     */
    private void toggleSelectText(boolean isSelect) {
        mSelectAllTv.setText(isSelect ? "取消全选" : "全选");
        mSelectAllTv.setTextColor(isSelect ? ResourceUtil.getColor(R.color.color_999999) : ResourceUtil.getColor(R.color.color_text_accent));
    }


    /**
     * Counts the ticked items and compares the count with the total: 3 levels with 2 ticked gives
     * false, and an empty list gives 0 == 0, so it counts as all selected.
     */
    private void checkSelectAll() {
        List<ContactLevel> list = mAdapter.getList();
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            ContactLevel item = list.get(i);
            if (item.isSelected) {
                count++;
            }
        }
        if (count == list.size()) {
            isSelectAll = true;
        } else {
            isSelectAll = false;
        }
        toggleSelectText(isSelectAll);
    }

    /**
     * Collects the ticked items, in list order, into a new list for the result intent.
     */
    private ArrayList<ContactLevel> getSelectItems() {
        ArrayList<ContactLevel> list = new ArrayList<>();
        List<ContactLevel> data = mAdapter.getList();
        for (int i = 0; i < data.size(); i++) {
            ContactLevel item = data.get(i);
            if (item.isSelected) {
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<ContactLevel> list = mAdapter.getList();
        ContactLevel item = list.get(position);
        // Toggles the row's own checkbox and copies its state into the item, then syncs the
        // select-all label and rebinds the rows.
        AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.item_select_check_acb);
        checkBox.toggle();
        item.isSelected = checkBox.isChecked();
        checkSelectAll();
        mAdapter.notifyDataSetChanged();
    }
}
