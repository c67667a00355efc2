/*
 * Shows one fragment at a time in a single container, following which RadioButton of a group is
 * checked. Non-RadioButton children are skipped when counting buttons. mCurrentIndex holds the tab
 * on screen, so selecting it again does nothing. The constructor reuses fragments the
 * FragmentManager already holds, shows tab 0 and checks its button, and only then attaches its
 * listener. A host can register to hear about each later switch.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Bottom tabs over a RadioGroup: the n-th RadioButton of the group shows the n-th fragment in the
 * container. Fragments are added on first selection and then only shown or hidden, so each keeps
 * its state; the first one is shown (and its button checked) at start.
 */
public class MainTabAdapter<T extends Fragment> implements RadioGroup.OnCheckedChangeListener {

    /**
     * A tag is this prefix plus the index, for example "main_tab_2" for the third tab.
     */
    private static final String TAG_PREFIX = "main_tab_";

    private final FragmentManager mFragmentManager;
    private final List<T> mFragments;
    private final int mContainerId;
    private final RadioGroup mRadioGroup;
    /**
     * -1 means no tab is shown yet, so the first showTab call always runs.
     */
    private int mCurrentIndex = -1;

    private OnRgsExtraCheckedChangedListener mOnRgsExtraCheckedChangedListener;

    public MainTabAdapter(FragmentManager fragmentManager, List<T> fragments, int containerId, RadioGroup radioGroup) {
        mFragmentManager = fragmentManager;
        mFragments = fragments;
        mContainerId = containerId;
        mRadioGroup = radioGroup;

        // After a recreation the manager already holds the tabs: use those instead of new copies.
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment restored = mFragmentManager.findFragmentByTag(TAG_PREFIX + i);
            if (restored != null) {
                @SuppressWarnings("unchecked")
                T fragment = (T) restored;
                // The caller's list is changed in place, so it ends up holding the restored
                // instances and not the new copies.
                mFragments.set(i, fragment);
            }
        }

        // The start runs before the listener is attached, so it does not reach the extra listener.
        // A group with no RadioButtons still shows tab 0 but checks nothing.
        if (!mFragments.isEmpty()) {
            showTab(0);
            RadioButton first = getRadioButton(0);
            if (first != null) {
                mRadioGroup.check(first.getId());
            }
        }
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = indexOfButton(checkedId);
        // Ignores ids that are not one of the group's RadioButtons, and buttons with no fragment,
        // such as a fourth button with only three fragments.
        if (index < 0 || index >= mFragments.size()) {
            return;
        }
        showTab(index);
        // Called after showTab, so the new fragment is already committed when the host hears about
        // the switch.
        if (mOnRgsExtraCheckedChangedListener != null) {
            mOnRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(group, checkedId, index);
        }
    }

    /**
     * Adds the fragment at index if needed, shows it and hides every other added tab.
     */
    private void showTab(int index) {
        if (index == mCurrentIndex) {
            return;
        }
        // One transaction adds or shows the target and hides every other added fragment. Tabs
        // never selected are never added.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    // The indexed tag is what lets the constructor find this fragment again after
                    // a recreation.
                    ft.add(mContainerId, fragment, TAG_PREFIX + i);
                }
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        // Allows a switch after the state was saved instead of throwing. Such a switch may be lost
        // if the activity is later restored.
        ft.commitAllowingStateLoss();
        mCurrentIndex = index;
    }

    /**
     * Position of the button among the group's RadioButtons, -1 if it is not one of them.
     */
    private int indexOfButton(int checkedId) {
        // Counts only RadioButtons. For example, children [button, divider, button] give the
        // second button index 1, so non-button views do not shift the mapping.
        int index = 0;
        for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
            View child = mRadioGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                if (child.getId() == checkedId) {
                    return index;
                }
                index++;
            }
        }
        return -1;
    }

    /**
     * The reverse of indexOfButton, using the same counting: the index-th RadioButton, or null
     * when the group has fewer.
     */
    private RadioButton getRadioButton(int index) {
        int count = 0;
        for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
            View child = mRadioGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                if (count == index) {
                    return (RadioButton) child;
                }
                count++;
            }
        }
        return null;
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
        mOnRgsExtraCheckedChangedListener = listener;
    }

    /**
     * Called after a tab was switched by checking its RadioButton.
     */
    public interface OnRgsExtraCheckedChangedListener {
        void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
    }
}
