/*
 * Shows a bottom sheet holding a wheel of ConstantTypeBean items with cancel and confirm buttons.
 * The constructor inflates the layout, wires both buttons to this dialog's onClick and hands the
 * same list to the wheel, so a wheel position is also an index into mList. Any click closes the
 * sheet; only confirm, and only with a listener set, reports the bean at the wheel's current
 * position along with that position.
 */
package com.vellarex.tzy_dk.ui.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;

import java.util.List;

public class ConstantTypeListPickerDialog extends BottomSheetDialog implements View.OnClickListener {

    private TextView mConfirmTv;
    private TextView mCancelTv;
    private WheelPicker mWheelPicker;

    private OnConstantTypeItemSelectListener mOnConstantTypeItemSelectListener;

    /**
     * Kept alongside the wheel so onClick can turn the selected position back into a bean; the
     * wheel and this list must hold the same items in the same order for that lookup to match.
     */
    private List<ConstantTypeBean> mList;

    public ConstantTypeListPickerDialog(Context context, List<ConstantTypeBean> data) {
        super(context);

        setContentView(R.layout.dialog_constant_list);

        mCancelTv = findViewById(R.id.dialog_constant_cancel_tv);
        mConfirmTv = findViewById(R.id.dialog_constant_picker_positive_tv);
        mWheelPicker = findViewById(R.id.dialog_constant_wheel);

        mCancelTv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);

        mList = data;

        mWheelPicker.setData(data);
    }

    @Override
    public void onClick(View v) {
        int vID = v.getId();
        // Dismissed before the id check, so cancel and confirm both close the sheet.
        dismiss();
        if (vID == R.id.dialog_constant_picker_positive_tv) {
            if (mOnConstantTypeItemSelectListener != null) {
                int selectedItemPos = mWheelPicker.getCurrentItemPosition();
                ConstantTypeBean bean = mList.get(selectedItemPos);
                mOnConstantTypeItemSelectListener.onSelectedItem(bean, selectedItemPos);
            }
        }
    }

    public interface OnConstantTypeItemSelectListener {
        void onSelectedItem(ConstantTypeBean cellName, int cursor);
    }

    public void setSelectedPosition(int selectedPosition) {
        mWheelPicker.setSelectedItemPosition(selectedPosition);
    }

    public void setOnConstantTypeItemSelectListener(OnConstantTypeItemSelectListener l) {
        mOnConstantTypeItemSelectListener = l;
    }
}
