/*
 * Connects RegisterActivity to its layout for ButterKnife. The constructor looks up each required
 * view by id, casts it to its field type and stores it in the activity. It also routes clicks on
 * the register button, the agreement text and the send-code button to the activity's onClick. The
 * views with click listeners are kept here as well, so unbind can remove those listeners. unbind
 * may run only once; it clears the activity's fields and this binding's own references.
 */
package com.vellarex.tzy_dk.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.framework.customviews.ClearEditText;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.timerbutton.TimerButton;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    protected T target;

    private View registerBtnView;
    private View agreementTvView;
    private View codeSendBtnView;

    /**
     * findRequiredView throws when an id is missing from the layout, and the quoted text names the
     * field and method in the message; all six ids used here must exist.
     */
    public RegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.userNameEt = Utils.findRequiredViewAsType(source, R.id.register_username_et, "field 'userNameEt'", ClearEditText.class);
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.register_password_et, "field 'passwordEt'", ClearEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.register_register_btn, "field 'registerBtn' and method 'onClick'");
        target.registerBtn = Utils.castView(view, R.id.register_register_btn, "field 'registerBtn'", Button.class);
        registerBtnView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run again
        // after the first one, so a rapid double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_agreement_tv, "field 'agreementTv' and method 'onClick'");
        target.agreementTv = Utils.castView(view, R.id.register_agreement_tv, "field 'agreementTv'", TextView.class);
        agreementTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_code_send_btn, "field 'mCodeSendBtn' and method 'onClick'");
        target.mCodeSendBtn = Utils.castView(view, R.id.register_code_send_btn, "field 'mCodeSendBtn'", com.vellarex.tzy_dk.customviews.timerbutton.TimerButton.class);
        codeSendBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.register_code_et, "field 'mCodeEt'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws because target was set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.userNameEt = null;
        target.passwordEt = null;
        target.registerBtn = null;
        target.agreementTv = null;
        target.mCodeSendBtn = null;
        target.mCodeEt = null;

        // Detaching the listeners stops the views from holding the anonymous listeners, which keep
        // a reference to the activity.
        registerBtnView.setOnClickListener(null);
        registerBtnView = null;
        agreementTvView.setOnClickListener(null);
        agreementTvView = null;
        codeSendBtnView.setOnClickListener(null);
        codeSendBtnView = null;

        this.target = null;
    }
}
