/*
 * Binds ChargeRecordActivity's list, swipe layout and empty-state views from the layout by ID, and
 * clears them in unbind. No click listeners are wired, so unbind only nulls fields. Each lookup
 * throws, naming the quoted field, if the view is missing or has the wrong type.
 */
package com.qualaria.auto.chargingPile.module.normal.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.widget.UserEmptyRecyclerView;

public class ChargeRecordActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run.
     */
    private ChargeRecordActivity target;

    @UiThread
    public ChargeRecordActivity_ViewBinding(ChargeRecordActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeRecordActivity_ViewBinding(ChargeRecordActivity target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.charge_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.charge_list, "field 'recyclerView'", UserEmptyRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyView'", RelativeLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.type_text, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeRecordActivity target = this.target;
        // Guards against a second unbind; target is nulled before the fields, so the binding reads
        // as cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.imageView = null;
        target.textView = null;
    }
}
