/*
 * Binds the views of a cluster-map fragment layout into the fragment's fields and routes clicks on
 * four of them to its onClick method, using Butter Knife's lookup helpers. The constructor must
 * run on the UI thread with the inflated root view. Later, unbind clears the same fields and
 * detaches the listeners, so each field set in the constructor has a matching null assignment
 * there.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.newcluster;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.widget.ChargingView;
import com.qualaria.auto.chargingPile.widget.viewpager.LoopViewPager;

public class ClusterNewFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private ClusterNewFragment target;

    /**
     * Views that received click listeners, kept so unbind can detach them after the fragment's own
     * fields are cleared.
     */
    private View ibLocationClickView;
    private View llScanClickView;
    private View ibListClickView;
    private View llGunInfoClickView;

    @UiThread
    public ClusterNewFragment_ViewBinding(final ClusterNewFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from source or the view has another
        // type, naming the field in the message, so a layout change fails at bind time rather than
        // later with a null.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.rentFragment_map, "field 'mapView'", TextureMapView.class);
        target.rlScan = Utils.findRequiredViewAsType(source, R.id.rentFragment_rl_scan, "field 'rlScan'", RelativeLayout.class);
        // Looked up as a plain View first so the same instance can be cast into the field and also
        // remembered for listener removal.
        view = Utils.findRequiredView(source, R.id.rentFragment_ib_location, "field 'ibLocation' and method 'onClick'");
        target.ibLocation = Utils.castView(view, R.id.rentFragment_ib_location, "field 'ibLocation'", ImageButton.class);
        ibLocationClickView = view;
        // The debouncing listener ignores clicks repeated in quick succession; the clicked view is
        // passed through so onClick can tell the four sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rentFragment_ll_scan, "field 'llScan' and method 'onClick'");
        target.llScan = Utils.castView(view, R.id.rentFragment_ll_scan, "field 'llScan'", LinearLayout.class);
        llScanClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rentFragment_ib_list, "field 'ibList' and method 'onClick'");
        target.ibList = Utils.castView(view, R.id.rentFragment_ib_list, "field 'ibList'", ImageButton.class);
        ibListClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llScroll = Utils.findRequiredViewAsType(source, R.id.rentFragment_ll_scroll, "field 'llScroll'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.rentFragment_viewPager, "field 'viewPager'", LoopViewPager.class);
        view = Utils.findRequiredView(source, R.id.ll_gun_info, "field 'llGunInfo' and method 'onClick'");
        target.llGunInfo = Utils.castView(view, R.id.ll_gun_info, "field 'llGunInfo'", ChargingView.class);
        llGunInfoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The view with id progress is stored under the field relativeLayout.
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.progress, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClusterNewFragment target = this.target;
        // Calling unbind twice is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
        target.rlScan = null;
        target.ibLocation = null;
        target.llScan = null;
        target.ibList = null;
        target.llScroll = null;
        target.viewPager = null;
        target.llGunInfo = null;
        target.relativeLayout = null;

        // Listeners are removed as well as references dropped, so a view that outlives the
        // fragment no longer calls back into it.
        ibLocationClickView.setOnClickListener(null);
        ibLocationClickView = null;
        llScanClickView.setOnClickListener(null);
        llScanClickView = null;
        ibListClickView.setOnClickListener(null);
        ibListClickView = null;
        llGunInfoClickView.setOnClickListener(null);
        llGunInfoClickView = null;
    }
}
