/*
 * Connects UserAreaActivity's fields and click handling to the inflated layout. The constructor
 * finds each required view by id in source, failing if it is absent or of the wrong type, and
 * assigns it to the matching field. The location row and the submit button both route clicks to
 * target.onClick, which tells them apart by id. DebouncingOnClickListener filters rapid repeated
 * taps, so one burst of taps on submit sends one update. The two clickable views are kept in
 * fields so that unbind() can detach their listeners. unbind() also nulls every field and throws
 * if called a second time.
 */
package com.vellarex.tzy_dk.ui.user.area;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;

public class UserAreaActivity_ViewBinding<T extends UserAreaActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind() can remove the location row's click listener.
     */
    private View view2131298090;

    private View view2131298093;

    public UserAreaActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mUserAreaNameTv = Utils.findRequiredViewAsType(source, R.id.user_area_name_tv, "field 'mUserAreaNameTv'", TextView.class);
        target.mUserAreaAddressEt = Utils.findRequiredViewAsType(source, R.id.user_area_address_et, "field 'mUserAreaAddressEt'", EditText.class);
        target.unitNameEt = Utils.findRequiredViewAsType(source, R.id.user_unit_name_et, "field 'unitNameEt'", EditText.class);
        target.unitTypeRg = Utils.findRequiredViewAsType(source, R.id.user_unit_type_rg, "field 'unitTypeRg'", RadioGroup.class);
        target.userAreaPhoneEt = Utils.findRequiredViewAsType(source, R.id.user_area_phone_et, "field 'userAreaPhoneEt'", EditText.class);
        target.addressDetailEt = Utils.findRequiredViewAsType(source, R.id.user_area_address_detail_et, "field 'addressDetailEt'", EditText.class);
        // Looked up as a plain View because only its click matters, not its type.
        view = Utils.findRequiredView(source, R.id.user_area_name_layout, "method 'onClick'");
        view2131298090 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_area_submit_btn, "method 'onClick'");
        view2131298093 = view;
        // Same handler as the row above; onClick branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mUserAreaNameTv = null;
        target.mUserAreaAddressEt = null;
        target.unitNameEt = null;
        target.unitTypeRg = null;
        target.userAreaPhoneEt = null;
        target.addressDetailEt = null;

        // Detaching listeners stops later taps from reaching an activity whose fields are already
        // null.
        view2131298090.setOnClickListener(null);
        view2131298090 = null;
        view2131298093.setOnClickListener(null);
        view2131298093 = null;

        this.target = null;
    }
}
