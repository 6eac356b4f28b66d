/*
 * ButterKnife binding for the cluster fragment. The constructor finds each required view in the
 * source layout, stores it in the fragment's fields and wires four of them to the fragment's
 * onClick; unbind reverses all of it. The four clickable views are also kept in this object's own
 * fields, so unbind can still detach their listeners after the fragment's fields are cleared. The
 * binding holds the target reference until unbind nulls it.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official;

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

public class ClusterFragment_ViewBinding implements Unbinder {
    private ClusterFragment target;
    private View locationClickView;
    private View scanClickView;
    private View listClickView;
    private View gunInfoClickView;

    @UiThread
    public ClusterFragment_ViewBinding(ClusterFragment target, View source) {
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.rentFragment_map, "field 'mapView'", TextureMapView.class);
        target.rlScan = Utils.findRequiredViewAsType(source, R.id.rentFragment_rl_scan, "field 'rlScan'", RelativeLayout.class);
        View view;
        // The description string names both the field and the method, so a lookup error can cite
        // both. castView then checks that the view has the expected type.
        view = Utils.findRequiredView(source, R.id.rentFragment_ib_location, "field 'ibLocation' and method 'onClick'");
        target.ibLocation = Utils.castView(view, R.id.rentFragment_ib_location, "field 'ibLocation'", ImageButton.class);
        locationClickView = view;
        // DebouncingOnClickListener drops quick repeat clicks. It then forwards the clicked view
        // to target.onClick, the single handler shared by all four clickable views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rentFragment_ll_scan, "field 'llScan' and method 'onClick'");
        target.llScan = Utils.castView(view, R.id.rentFragment_ll_scan, "field 'llScan'", LinearLayout.class);
        scanClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rentFragment_ib_list, "field 'ibList' and method 'onClick'");
        target.ibList = Utils.castView(view, R.id.rentFragment_ib_list, "field 'ibList'", ImageButton.class);
        listClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llScroll = Utils.findRequiredViewAsType(source, R.id.rentFragment_ll_scroll, "field 'llScroll'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.rentFragment_viewPager, "field 'viewPager'", LoopViewPager.class);

        // llGunInfo is the charge view whose work state the consumers in this package set.
        view = Utils.findRequiredView(source, R.id.ll_gun_info, "field 'llGunInfo' and method 'onClick'");
        target.llGunInfo = Utils.castView(view, R.id.ll_gun_info, "field 'llGunInfo'", ChargingView.class);
        gunInfoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.progress, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw IllegalStateException instead of
        // running again.
        ClusterFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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

        // The anonymous listeners capture target, so detaching them stops these views from keeping
        // the fragment reachable after unbinding.
        locationClickView.setOnClickListener(null);
        locationClickView = null;
        scanClickView.setOnClickListener(null);
        scanClickView = null;
        listClickView.setOnClickListener(null);
        listClickView = null;
        gunInfoClickView.setOnClickListener(null);
        gunInfoClickView = null;
    }
}
