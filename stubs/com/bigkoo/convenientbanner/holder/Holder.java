/* Stand-in for ConvenientBanner 2.0.x (com.bigkoo:convenientbanner), not served here: a small working replacement written from this project's callers. */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** Builds one banner page and fills it with its item. */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
