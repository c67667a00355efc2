/*
 * Callback that receives a group checkbox's new state after a tap.
 */
package com.vellarex.framework.ui.contact.adapter;

public interface OnContactCheckedListener {

    void onGroupChecked(boolean isCheck);
}
