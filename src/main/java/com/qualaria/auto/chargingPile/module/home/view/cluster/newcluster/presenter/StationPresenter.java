/*
 * Loads station data for the map screen and turns the responses into view updates and marker
 * state. requestStationAll fetches every station and calls viewSetIsGetStation(true) on both
 * success and error, so the view learns the load has finished either way.
 * requestStatiionGetAllChargeList fetches one station with its chargers, attaches it to the tapped
 * marker and opens the marker's info window, then chooses a follow-up from the work state: 99
 * handles only the route, other states show the scan panel or charger pages. When the response is
 * unusable or the call fails, a minimal station is rebuilt from JSON held in the marker title. The
 * isAppointStation flag set on success decides whether doAppointMapLine draws or clears the route.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.newcluster.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.amap.api.maps.model.Marker;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.station.ChargingDatasBean;
import com.qualaria.auto.chargingPile.bean.station.GetAllStationVersionBean;
import com.qualaria.auto.chargingPile.bean.station.GetStationBean;
import com.qualaria.auto.chargingPile.bean.station.StationDataBean;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class StationPresenter implements StationContract.Presenter {
    private StationContract.View mView;
    /**
     * Written only on a successful load with a nonzero station id while the view is attached; the
     * failure paths leave it untouched, so doAppointMapLine there reads the value from the last
     * good load.
     */
    boolean isAppointStation = false;

    public StationPresenter(StationContract.View mView) {
        Preconditions.checkNotNull(mView);
        this.mView = mView;
    }

    @Override
    public void requestStationAll(Activity activity) {
        // The activity is cast to BaseActivity for the observer, so callers must pass a
        // BaseActivity or the cast throws.
        RetrofitUtil.getStationApi()
                .getAllStation()
                .subscribe(new BaseObserver<BaseBean<GetAllStationVersionBean>>((BaseActivity) activity) {
                    @Override
                    public void onSuccess(BaseBean<GetAllStationVersionBean> bean) {
                        // An empty or missing station list leaves the view's list as it was; only
                        // a non-empty list is delivered.
                        if (bean != null && bean.getCode() == 0 && bean.data != null&&bean.data.stationData!=null) {
                            if (!bean.data.stationData.isEmpty()&&mView != null)
                            mView.setStationList(bean.data.stationData);
                        }


                        // Runs whatever the response held, marking the load as done even when no
                        // list was delivered.
                        if (mView != null)
                            mView.viewSetIsGetStation(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null)
                            mView.viewSetIsGetStation(true);
                    }
                });
    }

    /**
     * The marker id is sent as its decimal string; on every outcome the marker gets a station
     * object and, if its info window is hidden, a new icon and an open info window.
     */
    @Override
    public void requestStatiionGetAllChargeList(Marker currentMarker, long merkerId, Activity activity, int currentWorkState, double endLat, double endLng, long chargingAppointStationId) {
        System.out.println("--------------------getStationAndChargeList"+chargingAppointStationId);
        RetrofitUtil.getStationApi()
                .getStationAndChargeList(String.valueOf(merkerId))
                .subscribe(new BaseObserver<BaseBean<GetStationBean>>((BaseActivity) activity) {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        System.out.println("--------------------------getStationAndChargeList" + "onSubscribe");
                        if (mView != null)
                            mView.viewShowProgress(true);
                    }

                    @Override
                    public void onSuccess(BaseBean<GetStationBean> bean) {

                        System.out.println("---------------requestStatiionGetAllChargeList onSuccess");

                        System.out.println("--------------------------getStationAndChargeList" + "onSuccess bean= " + bean.toString());

                        // Hidden before the response code is checked, so a rejected response also
                        // clears the indicator.
                        if (mView != null)
                            mView.viewShowProgress(false);

                        // A nonzero code or null data takes the fallback branch below, which
                        // rebuilds the station from the marker.
                        if (bean.getCode() == 0 && bean.data != null) {


                            GetStationBean getStationBean = bean.data;

                            if (mView != null) {
                                mView.viewSetStationAndChargeList(getStationBean);
                            }
                            if (currentMarker != null) {
                                currentMarker.setObject(getStationBean);
                            }


                            // Icon and info window are updated only when the window is not already
                            // open, so a repeated load does not reopen it.
                            if (currentMarker != null && !currentMarker.isInfoWindowShown()) {
                                if (mView != null)
                                    mView.viewSetMarkerIcon(currentMarker);


                                currentMarker.showInfoWindow();
                            }

                            // With appointed id 12, a loaded id of 12 sets the flag to true and 15
                            // sets it to false; a loaded id of 0 matches neither branch, so no
                            // station id is sent and the flag keeps its old value.
                            if (chargingAppointStationId == bean.data.id && bean.data.id != 0) {
                                if (mView != null) {
                                    mView.viewSetStationId(bean.data.id);
                                    isAppointStation = true;
                                }
                            } else {
                                if (bean.data.id != 0) {
                                    if (mView != null) {
                                        mView.viewSetStationId(bean.data.id);
                                        isAppointStation = false;
                                    }
                                }
                            }
                            System.out.println("--------------------getStationAndChargeList==isAppointStation" + isAppointStation + "bean.data.id=" +bean.data.id);
                            System.out.println("--------------------getStationAndChargeList==currentWorkState" + currentWorkState + "workStateAppoint=" );
                            // A non-empty charger list opens the swipeable detail pages; an empty
                            // or null list only toggles the scan panel.
                            List<ChargingDatasBean> chargingDatas = getStationBean.getChargingDatas();
                            //如果不为null就进入滑动详情模式。
                            if (chargingDatas != null && !chargingDatas.isEmpty()) {
                                // 99: appointment state, only the route is handled
                                if (currentWorkState == 99) {
                                    doAppointMapLine(endLat, endLng);
                                } else {
                                    if (mView != null) {
                                        mView.showScan(true);
                                        // Work state 101 also passes the whole station as the
                                        // appointment station before the pages are built.
                                        if (currentWorkState == 101) {
                                            mView.viewSetAppointStationBean(bean.data);
                                        }
                                        mView.viewInitViewPager(chargingDatas, getStationBean.id);
                                    }
                                }
                            }
                            //为空
                            else {
                                if (currentWorkState == 99) {
                                    doAppointMapLine(endLat, endLng);
                                } else {
                                    if (mView != null) {
                                        // Here state 100 shows the scan panel and any other state,
                                        // 101 included, hides it.
                                        doChargingScan(currentWorkState);
                                        if (currentWorkState == 101) {
                                            mView.viewSetAppointStationBean(bean.data);
                                        }
                                    }
                                }
                            }


                        }
                        //没有为这个bean
                        else {
                            // Reached when the code is nonzero or data is null; the marker still
                            // gets a station object so its info window has data.
                            Logger.d("xxxxxx stationpredester  getStationBean= currentMarker");
                            if (currentMarker != null) {
                                GetStationBean getStationBean = assembleGetStationBean(currentMarker);

                                Logger.d("xxxxxx stationpredester  getStationBean=" + getStationBean);
                                currentMarker.setObject(getStationBean);

                            }

                            if (currentMarker != null && !currentMarker.isInfoWindowShown()) {

                                if (mView != null)
                                    mView.viewSetMarkerIcon(currentMarker);
                                currentMarker.showInfoWindow();
                            }
                            // The flag is not updated on this path, so state 99 draws or clears
                            // the route based on the previous load.
                            if (currentWorkState == 99) {
                                doAppointMapLine(endLat, endLng);
                            } else {
                                doChargingScan(currentWorkState);
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // A failed request gets the same marker and route treatment as a rejected
                        // response, after hiding the progress indicator.
                        super.onError(e);

                        if (mView != null)
                            mView.viewShowProgress(false);


                        if (currentMarker != null) {
                            GetStationBean getStationBean = assembleGetStationBean(currentMarker);
                            currentMarker.setObject(getStationBean);
                        }

                        if (currentMarker != null && !currentMarker.isInfoWindowShown()) {
                            if (mView != null)
                                mView.viewSetMarkerIcon(currentMarker);


                            currentMarker.showInfoWindow();
                        }

                        if (currentWorkState == 99) {
                            doAppointMapLine(endLat, endLng);

                        } else {
                            if (mView != null) {
                                doChargingScan(currentWorkState);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                });

    }

    /**
     * The marker title is expected to hold StationDataBean JSON; from it only the id and the
     * coordinates, as strings, are copied into a fresh GetStationBean. A null or empty title, or
     * JSON that fails to parse, returns the bean with its default field values, since the
     * exception is swallowed.
     */
    @NonNull
    private GetStationBean assembleGetStationBean(Marker currentMarker) {
        GetStationBean getStationBean = new GetStationBean();
        if (currentMarker.getTitle() != null && !TextUtils.isEmpty(currentMarker.getTitle())) {
            String jsonStr = currentMarker.getTitle();
            try {
                StationDataBean stationDataBean = new Gson().fromJson(jsonStr, StationDataBean.class);
                getStationBean.id = stationDataBean.stationId;
                getStationBean.stationLng = String.valueOf(stationDataBean.getStationLng());
                getStationBean.stationLat = String.valueOf(stationDataBean.getStationLat());
            } catch (Exception e) {

            }
        }

        Logger.d("getStationBean=" + getStationBean);
        return getStationBean;
    }

    /**
     * State 100 is the only value that shows the scan panel; with no view attached nothing
     * happens.
     */
    private void doChargingScan(int workState) {
        if (mView == null) return;
        // scan is shown only for work state 100
        if (workState == 100)  mView.showScan(true);
        else mView.showScan(false);
    }

    /**
     * 判断是否该预约充电站，是对它画出预约线路
     */
    private void doAppointMapLine(double endLat, double endLng) {
        // With a view attached, exactly one of drawing and clearing happens, chosen by
        // isAppointStation.
        if (mView != null && isAppointStation) {
            mView.drawCarMapLine(endLat, endLng);
        }
        if (mView != null && !isAppointStation) mView.viewClearMapRoute();
    }

    @Override
    public void presenterOnDestory() {
        // Dropping the view makes callbacks of requests still in flight skip their UI work;
        // System.gc only asks the runtime for a collection.
        if (mView != null) {
            mView = null;
            System.gc();
        }
    }

    @Override
    public void getVersionStation(Activity mActivity) {

    }
}
