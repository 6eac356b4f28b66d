/*
 * Butter Knife binding for MyCollectActivity: the constructor finds each view by id under a root
 * view and assigns it to the activity's @BindView fields, and unbind sets those fields back to
 * null. The fields stay null until this constructor has run.
 */
package com.qualaria.auto.chargingPile.module.normal.collect;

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
import com.qualaria.auto.chargingPile.widget.SwipeMenuEmptyRecyclerView;

public class MyCollectActivity_ViewBinding implements Unbinder {
    private MyCollectActivity target;

    @UiThread
    public MyCollectActivity_ViewBinding(MyCollectActivity target) {
        // Uses the activity window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted field name appears in that error message.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.collect_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.colectListView = Utils.findRequiredViewAsType(source, R.id.colect_list, "field 'colectListView'", SwipeMenuEmptyRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'emptyView'", RelativeLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_empty_view_image, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view_text, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCollectActivity target = this.target;
        // A second unbind throws instead of passing silently, since target is cleared right after
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.colectListView = null;
        target.emptyView = null;
        target.imageView = null;
        target.textView = null;
    }
}
