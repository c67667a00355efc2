/*
 * Plain Dialog subclass that only passes its context to the Dialog constructor and adds no
 * behaviour.
 */
package com.vellarex.tzy_dk.customviews;

import android.app.Dialog;
import android.content.Context;

public class PermissionDialog extends Dialog {
    public PermissionDialog(Context context) {
        super(context);
    }
}
