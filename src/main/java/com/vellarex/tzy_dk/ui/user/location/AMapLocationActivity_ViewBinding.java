/*
 * Connects AMapLocationActivity to its layout. The constructor looks up each required view by id
 * in the source view, casts it to the field's type and stores it in the activity's package-private
 * fields. It then sends clicks on the location icon to onClick through a debouncing listener.
 * unbind reverses this by nulling every bound field and detaching that listener.
 */
package com.vellarex.tzy_dk.ui.user.location;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.vellarex.framework.customviews.ClearEditText;
import com.vellarex.tzy_dk.R;

public class AMapLocationActivity_ViewBinding<T extends AMapLocationActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener that the constructor attached.
     */
    private View locationIvView;

    public AMapLocationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.amapView, "field 'mMapView'", MapView.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", ClearEditText.class);
        target.mNearAddressLv = Utils.findRequiredViewAsType(source, R.id.near_address_list, "field 'mNearAddressLv'", ListView.class);
        target.mNearListEmptyLl = Utils.findRequiredViewAsType(source, R.id.near_list_empty_ll, "field 'mNearListEmptyLl'", LinearLayout.class);
        target.mNearAddressLl = Utils.findRequiredViewAsType(source, R.id.near_address_ll, "field 'mNearAddressLl'", LinearLayout.class);
        target.mSearchAddressLv = Utils.findRequiredViewAsType(source, R.id.search_address_list_view, "field 'mSearchAddressLv'", ListView.class);
        target.mSearchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'mSearchLl'", LinearLayout.class);
        // This view is looked up only for its click; no activity field holds it.
        locationIvView = Utils.findRequiredView(source, R.id.location_iv, "method 'onClick'");
        locationIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMapView = null;
        target.mSearchEt = null;
        target.mNearAddressLv = null;
        target.mNearListEmptyLl = null;
        target.mNearAddressLl = null;
        target.mSearchAddressLv = null;
        target.mSearchLl = null;

        locationIvView.setOnClickListener(null);
        locationIvView = null;

        this.target = null;
    }
}
