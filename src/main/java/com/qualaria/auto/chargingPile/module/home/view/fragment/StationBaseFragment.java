package com.qualaria.auto.chargingPile.module.home.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.qualaria.auto.chargingPile.base.BaseFragment;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.CityIdBean;
import com.qualaria.auto.chargingPile.widget.amaps.LocationUtils;

/**
 * Base of the station list tabs: the city the list is for (chosen and located city ids, read from
 * the arguments by the subclass) and the shared location helper for distances.
 */
public abstract class StationBaseFragment extends BaseFragment {

    /**
     * getClass() is the runtime class, so each tab subclass logs under its own simple name.
     */
    protected String TAG = getClass().getSimpleName();
    protected CityIdBean mCityIdBean;
    protected String selectId;
    protected String locationId;
    protected LocationUtils mLocationUtils;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched in onCreate, before any view is built, so subclasses can use it from
        // onCreateView on; it is null before onCreate.
        mLocationUtils = LocationUtils.getInstance(getContext());
    }
}
