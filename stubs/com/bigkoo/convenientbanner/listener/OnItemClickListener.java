/* Stand-in for ConvenientBanner 2.0.x (com.bigkoo:convenientbanner), not served here: a small working replacement written from this project's callers. */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    /** position is the index of the clicked item in the banner's data list. */
    void onItemClick(int position);
}
