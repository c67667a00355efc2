/*
 * Bottom-anchored picker dialog over a WheelRecycleView of LevelTypeBean items, with cancel and
 * confirm buttons. Being a plain Dialog rather than a bottom sheet, it sets its own window to full
 * width, content height, bottom gravity and a transparent background once the content is in place.
 * Confirm reports the bean at the wheel's selected index together with that index, through the
 * listener if one is set; both buttons dismiss the dialog first.
 */
package com.vellarex.tzy_dk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.vellarex.framework.customviews.WheelRecycleView;
import com.vellarex.framework.entity.LevelTypeBean;
import com.vellarex.tzy_dk.R;

import java.util.List;

public class WheelImgPickerDialog extends Dialog implements View.OnClickListener {

    /**
     * Same list given to the wheel, so the wheel's selected index is used directly as an index
     * here.
     */
    private List<LevelTypeBean> mList;
    private TextView mConfirmTv;
    private TextView mCancelTv;
    private WheelRecycleView mWheelPicker;


    private WheelImgPickerDialog.OnItemSelectListener mOnItemSelectListener;

    public WheelImgPickerDialog.OnItemSelectListener getmOnItemSelectListener() {
        return mOnItemSelectListener;
    }

    public void setmOnItemSelectListener(WheelImgPickerDialog.OnItemSelectListener mOnItemSelectListener) {
        this.mOnItemSelectListener = mOnItemSelectListener;
    }

    public WheelImgPickerDialog(Context context, List<LevelTypeBean> data) {
        super(context);

        setContentView(R.layout.dialog_wheel_list);

        mCancelTv = findViewById(R.id.dialog_constant_cancel_tv);
        mConfirmTv = findViewById(R.id.dialog_constant_picker_positive_tv);
        mWheelPicker = findViewById(R.id.dialog_constant_img_wheel);

        mCancelTv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);

        mList = data;

        mWheelPicker.setData(data);


        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置对话框的宽高
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        // Clears the default window background so only the layout's own drawing shows around the
        // content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    @Override
    public void onClick(View v) {
        int vID = v.getId();
        dismiss();
        if (vID == R.id.dialog_constant_picker_positive_tv) {
            if (mOnItemSelectListener != null) {
                int selectedItemPos = mWheelPicker.getSelected();
                LevelTypeBean bean = mList.get(selectedItemPos);
                mOnItemSelectListener.onSelectedItem(bean, selectedItemPos);
            }
        }
    }

    public interface OnItemSelectListener {
        void onSelectedItem(LevelTypeBean cellName, int cursor);
    }

    /**
     * Moves the wheel's selection; the index refers to the list passed to the constructor.
     */
    public void setSelectedPosition(int selectedPosition) {
        mWheelPicker.setSelect(selectedPosition);
    }
}
