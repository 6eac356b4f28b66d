/*
 * Base for map screens: on creation it fetches the shared location helper and starts location only
 * if it is not yet prepared, and when building views it adds a progress overlay layout straight
 * into the container beside the subclass's content from getLayout. The overlay is taken out of its
 * parent when the view is destroyed.
 */
package com.qualaria.auto.chargingPile.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.widget.amaps.LocationUtils;

/**
 * 带地图的页面可以继承此类，进行针对地图的某些操作
 */
public abstract class BaseMapFragment extends BaseFragment {

    protected String TAG = getClass().getSimpleName();
    protected LocationUtils mLocationUtils;


    private ProgressBar progressBar;
    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocationUtils = LocationUtils.getInstance(getContext());
        if (!mLocationUtils.isLocationPrepared()) {
            mLocationUtils.initLocation();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent so it can be added to the container below; a null container
        // makes that addView throw a NullPointerException.
        view = inflater.inflate(R.layout.fragment_base_map_progress, null, false);
        View contentView = inflater.inflate(getLayout(), container, false);
        container.addView(view);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Detaching here keeps overlays from piling up in the container each time the view is
        // recreated.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        super.onDestroyView();
    }

    /**
     * 需要子view必须实现此方法
     */
    @Override
    protected abstract int getLayout();
}
