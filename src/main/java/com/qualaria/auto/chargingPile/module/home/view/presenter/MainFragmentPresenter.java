/*
 * Loads station data for the map screen and pushes it into the view. getAllStation fetches every
 * station, hands the list to the view and redraws one marker per station. getStationAndChargeList
 * fetches one station's detail, attaches it to a marker and opens another marker's info window,
 * then updates the charger pager when the work state differs from the appointment state. Both
 * requests run through a BaseObserver bound to the passed activity, which must be a BaseActivity.
 */
package com.qualaria.auto.chargingPile.module.home.view.presenter;

import android.app.Activity;

import com.amap.api.maps.model.Marker;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.station.ChargingDatasBean;
import com.qualaria.auto.chargingPile.bean.station.GetAllStationVersionBean;
import com.qualaria.auto.chargingPile.bean.station.GetStationBean;
import com.qualaria.auto.chargingPile.bean.station.StationDataBean;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;

import java.util.List;

/**
 * @describe MainFragment
 */
public class MainFragmentPresenter implements MainFragmentContract.Presenter {
    private MainFragmentContract.View mView;

    /**
     * Registers itself with the view at once, so the view has to be ready to take its presenter
     * when this is constructed.
     */
    public MainFragmentPresenter(MainFragmentContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }


    /**
     * 获取全部充电站
     */
    @Override
    public void getAllStation(Activity mActivity) {
        // Markers are replaced only when a non-empty list arrives; a null response, a non-zero
        // code or an empty list leaves the current markers on the map.
        RetrofitUtil.getStationApi().getAllStation()
                .subscribe(new BaseObserver<BaseBean<GetAllStationVersionBean>>(((BaseActivity) mActivity)) {
                    @Override
                    public void onSuccess(BaseBean<GetAllStationVersionBean> getAllStationVersionBeanBaseBean) {
                        if (getAllStationVersionBeanBaseBean != null) {
                            if (getAllStationVersionBeanBaseBean.getCode() == 0) {
                                if (getAllStationVersionBeanBaseBean.data != null && getAllStationVersionBeanBaseBean.data.stationData != null && !getAllStationVersionBeanBaseBean.data.stationData.isEmpty()) {
                                    mView.setStationList(getAllStationVersionBeanBaseBean.data.stationData);
                                    //清除所有站点
                                    mView.viewClearAllMarkers();
                                    for (StationDataBean station : getAllStationVersionBeanBaseBean.data.stationData) {
                                        mView.drawMarkerOnMap(station, R.drawable.marker_station);
                                    }
                                } else {
                                    //服务器未返回数据
                                }
                            } else {
                                //服务器返回错误
                            }
                        } else {
                            //获取服务器数据错误,请稍后重试！
                        }

                        // Called in every outcome, errors included, so the flag marks that the
                        // request finished, not that stations were loaded.
                        mView.setIsGetStation(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.setIsGetStation(true);
                    }
                });
    }

    /**
     * 获取电桩由详细的mMarker,及spot
     */
    @Override
    public void getStationAndChargeList(Marker mMarker, Marker mSpotMarker, long idForInfoWindow, Activity mActivity, int mWorkState, int mWorkStateAppoint) {
        // The id is sent as a string. On success the station detail is stored on mMarker, while
        // the info window is opened on mSpotMarker, and only when that window is not already
        // showing.
        RetrofitUtil.getStationApi().getStationAndChargeList(String.valueOf(idForInfoWindow))
                .subscribe(new BaseObserver<BaseBean<GetStationBean>>(((BaseActivity) mActivity)) {
                    @Override
                    public void onSuccess(BaseBean<GetStationBean> getAllStationVersionBeanBaseBean) {
                        System.out.println("okhttp " + getAllStationVersionBeanBaseBean);
                        if (getAllStationVersionBeanBaseBean.getCode() == 0 && getAllStationVersionBeanBaseBean.data != null) {
                            GetStationBean mGetStation = getAllStationVersionBeanBaseBean.data;
                            System.out.println("okhttp showWindow");
                            mMarker.setObject(mGetStation);
                            if (mSpotMarker != null && !mSpotMarker.isInfoWindowShown()) {
                                System.out.println("okhttp showWindowxxxx");
                                mSpotMarker.showInfoWindow();
                            }

                            List<ChargingDatasBean> chargingDatas = mGetStation.getChargingDatas();
                            if (chargingDatas != null && !chargingDatas.isEmpty()) {
                                // The pager and scan control change only when mWorkState differs
                                // from mWorkStateAppoint; when the two are equal, the view keeps
                                // what it had.
                                if (mWorkState != mWorkStateAppoint) {
                                    mView.showScan(true);
                                    mView.initViewPager(chargingDatas);
                                }
                            } else {
                                if (mWorkState != mWorkStateAppoint) {
                                    mView.showScan(false);
                                }
                            }
                        } else {
                            //服务器返回错误
                            if (mSpotMarker != null && !mSpotMarker.isInfoWindowShown()) {
                                // On failure an empty GetStationBean is stored instead, so the
                                // window opens with an object, again only when the spot marker
                                // exists and is not already showing.
                                mMarker.setObject(new GetStationBean());
                                mSpotMarker.showInfoWindow();
                            }
                            if (mWorkState != mWorkStateAppoint) {
                                mView.showScan(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mSpotMarker != null && !mSpotMarker.isInfoWindowShown()) {
                            mMarker.setObject(new GetStationBean());
                            mSpotMarker.showInfoWindow();
                        }
                        if (mWorkState != mWorkStateAppoint) {
                            mView.showScan(false);
                        }
                        // Progress is hidden on both terminal paths: here on error, and in
                        // onComplete after a success.
                        mView.showProgress(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.showProgress(false);
                    }
                });
    }
}
