/*
 * Shows one row per organization: its name, type and location, the total member count with the
 * number colored, the verified and unverified counts, and a progress bar whose value and color
 * come from the share of verified members.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.OrgDetailBean;
import com.wangjie.androidbucket.utils.ABViewUtil;

public class OrganizationDetailAdapter extends SimpleBaseAdapter<OrgDetailBean> {

    public OrganizationDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected void getTheView(int position, View convertView) {
        TextView nameTv= ABViewUtil.obtainView(convertView,R.id.item_organization_des_name_tv);
        TextView countTv=ABViewUtil.obtainView(convertView,R.id.item_organization_des_count_tv);
        ProgressBar pb= ABViewUtil.obtainView(convertView,R.id.item_organization_des_pb);
        TextView idenTv=ABViewUtil.obtainView(convertView,R.id.item_organization_des_iden_tv);
        TextView unIdenTv=ABViewUtil.obtainView(convertView,R.id.item_organization_des_unIden_tv);
        TextView typeTv=ABViewUtil.obtainView(convertView,R.id.item_organization_des_type_tv);
        TextView areaTv= ABViewUtil.obtainView(convertView,R.id.item_organization_des_area_tv);

        OrgDetailBean de= (OrgDetailBean) getItem(position);
        nameTv.setText(de.name);
        // A null type name or area name shows as empty after its label.
        typeTv.setText("类型："+ (de.typeName == null?"":de.typeName));
        areaTv.setText("所在地：" + (de.areaName == null ? "" : de.areaName));
        countTv.setText(getCountSpannableStr(de.totalUserCount+"人"));
        idenTv.setText("已认证："+de.idenCount);
        unIdenTv.setText("未认证："+de.unIdenCount);

        int value = 0;
        if (de.totalUserCount!= 0) {
            // The percentage is an integer rounded down, so 3 verified out of 8 gives 300 / 8 =
            // 37. A total of zero leaves the value at 0 instead of dividing by zero.
            value= de.idenCount * 100 / de.totalUserCount;
        }

        // Below 20 draws red, 20 to 59 draws yellow, and 60 or more draws green, so the example
        // value of 37 ends up yellow.
        if (value < 20) {
            pb.setProgressDrawable(ResourceUtil.getDrawable(R.drawable.progressbar_red));
        } else if (value < 60) {
            pb.setProgressDrawable(ResourceUtil.getDrawable(R.drawable.progressbar_yellow));
        } else {
            pb.setProgressDrawable(ResourceUtil.getDrawable(R.drawable.progressbar_green));
        }
        pb.setProgress(value);
    }

    /**
     * Colors every character except the last, which is the trailing 人, so "120人" gets "120"
     * colored; the text must not be empty.
     */
    private SpannableString getCountSpannableStr(String text){
        SpannableString spannableString = new SpannableString(text);
        //只给数字部分改变颜色
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_primary)),0,text.length()-1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Override
    protected int getItemResourceId() {
        return R.layout.item_organization_des;
    }
}
