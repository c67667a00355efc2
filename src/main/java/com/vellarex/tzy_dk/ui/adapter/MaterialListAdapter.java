/*
 * Lists MaterialBean entries with a title, a remark and a check mark that mirrors each bean's
 * selected flag; the row layout comes from list_material_item through the base adapter.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.MaterialBean;
import com.wangjie.androidbucket.utils.ABViewUtil;

public class MaterialListAdapter extends SimpleBaseAdapter<MaterialBean> {
    private OnCheckedListener listener;


    public OnCheckedListener getListener() {
        return listener;
    }

    public void setListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    public MaterialListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void getTheView(final int position, View convertView) {
        CheckedTextView checkTv=ABViewUtil.obtainView(convertView,R.id.material_list_item_tv);
        TextView title=ABViewUtil.obtainView(convertView,R.id.material_list_item_title_tv);
        TextView remark=ABViewUtil.obtainView(convertView,R.id.material_list_item_remark_tv);

        final MaterialBean materialBean= (MaterialBean) getItem(position);

        title.setText(materialBean.getTitle());
        remark.setText(materialBean.getRemark());
        // Both branches set the check state so a recycled row never keeps the previous item's
        // mark; to toggle a selection, change the bean and refresh the list.
        if(materialBean.isSelected()){
            checkTv.setChecked(true);
        }else{
            checkTv.setChecked(false);
        }
    }

    @Override
    protected int getItemResourceId() {
        return R.layout.list_material_item;
    }

    public interface OnCheckedListener{
        /**
         * Callback type held in the listener field and exposed through its getter and setter.
         */
        public void onChecked(int position,View view);
    }
}
