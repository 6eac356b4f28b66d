/*
 * Presenter for the station map screen. It fetches the full station list and, for each tapped
 * marker, that station's charge points over Retrofit/RxJava, then pushes the results to the view
 * through StationContract.View. Every callback checks mView for null, because presenterOnDestory
 * clears it while a request may still be running. The charge-list request sets isAppointStation on
 * success, and doAppointMapLine reads it later, so route drawing depends on the last lookup that
 * set it. When a marker is passed, it gets a station object in every outcome: the server's bean,
 * or one rebuilt from the marker title.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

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
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.presenter.contact.StationContract;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class StationPresenter implements StationContract.Presenter {

    /**
     * Set non-null by the constructor and nulled only by presenterOnDestory.
     */
    private StationContract.View mView;
    /**
     * True when the last station lookup that set it matched the appointed station id. It keeps its
     * old value when the response id is 0, the request fails or mView is null, and it decides
     * whether doAppointMapLine draws or clears the route.
     */
    boolean isAppointStation = false;

    /**
     * Preconditions throws a NullPointerException on a null view, so mView starts non-null.
     */
    public StationPresenter(StationContract.View mView) {
        Preconditions.checkNotNull(mView);
        this.mView = mView;
    }


    @Override
    public void requestStationAll(Activity activity) {
        // The activity is cast to BaseActivity for the observer, so callers must pass one.
        RetrofitUtil.getStationApi().getAllStation()
                .subscribe(new BaseObserver<BaseBean<GetAllStationVersionBean>>((BaseActivity) activity) {
                    @Override
                    public void onSuccess(BaseBean<GetAllStationVersionBean> bean){
                        // The list is replaced only on code 0 with a non-empty station list. An
                        // empty or failed response leaves the current list and markers as they
                        // are.
                        if(bean!=null && bean.getCode()==0 && bean.data!=null && bean.data.stationData!=null && !bean.data.stationData.isEmpty()){
                          // The new list is handed to the view before the normal markers are
                          // cleared.
                          if(mView!=null) mView.setStationList(bean.data.stationData);
                          if(mView!=null) mView.viewClearAllNoramlMarkers();
                        }
                        // Runs whether or not the data was usable, and onError does the same, so
                        // the view is told the fetch finished in either outcome.
                        if(mView!=null) mView.viewSetIsGetStation(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(mView!=null) mView.viewSetIsGetStation(true);
                    }
                });
    }

    @Override
    public void getVersionStation(Activity activity) {
    }


    @Override
    public void requestStatiionGetAllChargeList(final Marker currentMarker, long id, Activity activity, final int currentWorkState, double endLat, double endLng, long chargingAppointStationId, boolean isSearch) {
        System.out.println("--------------------getStationAndChargeList"+chargingAppointStationId);
        RetrofitUtil.getStationApi().getStationAndChargeList(String.valueOf(id))
                .subscribe(new BaseObserver<BaseBean<GetStationBean>>((BaseActivity) activity) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        System.out.println("--------------------------getStationAndChargeListonSubscribe");
                        // The progress indicator shown here is hidden at the start of onSuccess
                        // and in onError.
                        if(mView!=null) mView.viewShowProgress(true);
                    }

                    @Override
                    public void onSuccess(BaseBean<GetStationBean> bean) {
                        System.out.println("---------------requestStatiionGetAllChargeList onSuccess");
                        System.out.println("--------------------------getStationAndChargeListonSuccess");
                        if(mView!=null) mView.viewShowProgress(false);
                        // Only code 0 with a body counts as success. Anything else goes to the
                        // branch that rebuilds the marker data from its title.
                        if(bean.getCode()==0  && bean.data!=null ){
                            final GetStationBean data = bean.data;
                            if(mView!=null) mView.viewSetStationAndChargeList(data);
                            if(currentMarker!=null){
                                // Attaching the response to the marker gives its info window the
                                // server's station data.
                                currentMarker.setObject(data);
                            }
                            // The icon and info window change only when the window is not already
                            // open, so re-tapping an open marker only replaces its object.
                            if(currentMarker!=null && !currentMarker.isInfoWindowShown()){
                                if(mView!=null) mView.viewSetMarkerIcon(currentMarker);
                                currentMarker.showInfoWindow();
                            }
                            // An id of 0 skips this block, leaving isAppointStation as the
                            // previous call set it.
                            if(bean.data.id!=0){
                                // 是否为预约的充电站
                                if(mView!=null){
                                    mView.viewSetStationId(bean.data.id);
                                    // For example, a response id of 42 with
                                    // chargingAppointStationId 42 gives true, and a response id of
                                    // 43 gives false.
                                    isAppointStation = bean.data.id == chargingAppointStationId;
                                }
                            }
                            System.out.println("--------------------getStationAndChargeList==isAppointStation"+isAppointStation+"bean.data.id="+bean.data.id);
                            System.out.println("--------------------getStationAndChargeList==currentWorkState"+currentWorkState+"workStateAppoint=");
                            final List<ChargingDatasBean> chargingDatas = data.getChargingDatas();
                            if(chargingDatas!=null && !chargingDatas.isEmpty()){
                                Log.e("xxxxx", "viewSetWorkState setWorkState chargingDatas="+chargingDatas);
                                Logger.v("viewSetWorkState setWorkState chargingDatas="+chargingDatas);
                                // A work state of 99 skips the scan and pager logic and goes to
                                // doAppointMapLine instead.
                                if(currentWorkState!=99){
                                    if(mView!=null){
                                        mView.showScan(true);
                                        // State 101 also hands the whole station bean to the view
                                        // as the appointed station.
                                        if(currentWorkState==101){
                                            mView.viewSetAppointStationBean(bean.data);
                                        }

                                        // For a search, the pager is skipped when the state is
                                        // 100. Otherwise it is built from the charge points and
                                        // the station id.
                                        if(isSearch){
                                            if(currentWorkState != 100)mView.viewInitViewPager(chargingDatas, data.id);
                                        }else{   
                                            mView.viewInitViewPager(chargingDatas, data.id);
                                        }
                                    }
                                }else{
                                    // 绘制线路
                                    doAppointMapLine(endLat,endLng);
                                }

                            }else{
                                Logger.v("viewSetWorkState setWorkState chargingDatas setUnkownWorkState");
                                Log.e("xxxxx", "viewSetWorkState setWorkState chargingDatas setUnkownWorkState ");
                                // With no charge points, work state -1 is pushed first. Then
                                // doChargingScan shows the scan only for state 100.
                                setUnkownWorkState();
                                if(currentWorkState!=99){
                                    if(mView!=null){
                                        doChargingScan(currentWorkState);

                                        if(currentWorkState==101 ){
                                            mView.viewSetAppointStationBean(bean.data);
                                        }
                                    }
                                }else{
                                    // 绘制线路
                                    doAppointMapLine(endLat,endLng);
                                }

                            }



                        }else{
                            // On a non-zero code or an empty body, the work state is reset and the
                            // marker gets a bean rebuilt from its title, so its info window still
                            // has an id and coordinates.
                            setUnkownWorkState();
                            System.out.println("--------------------------getStationAndChargeListonSuccess code= error");
                            if(currentMarker!=null){
                                GetStationBean getStationBean = assembleGetStationBean(currentMarker);
                                Logger.d("getStationBean="+getStationBean);
                                currentMarker.setObject(getStationBean);
                            }
                            if(currentMarker!=null && !currentMarker.isInfoWindowShown()){
                                if(mView!=null) mView.viewSetMarkerIcon(currentMarker);
                                currentMarker.showInfoWindow();
                            }

                            if(currentWorkState!=99){
                                doChargingScan(currentWorkState);
                            }else{
                                // 绘制线路
                                doAppointMapLine(endLat,endLng);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A request failure takes the same fallback as a non-zero code: work state
                        // -1, hide progress, title-based marker data, then scan or route by state.
                        setUnkownWorkState();

                        if(mView!=null) mView.viewShowProgress(false);
                        if(currentMarker!=null){
                            GetStationBean getStationBean = assembleGetStationBean(currentMarker);
                            currentMarker.setObject(getStationBean);
                        }
                        if(currentMarker!=null && !currentMarker.isInfoWindowShown()){
                            if(mView!=null) mView.viewSetMarkerIcon(currentMarker);
                            currentMarker.showInfoWindow();
                        }

                        if(currentWorkState!=99){
                            if(mView!=null){
                                doChargingScan(currentWorkState);
                            }
                        }else{
                            // 绘制线路
                            doAppointMapLine(endLat,endLng);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Pushes work state -1 to the view and does nothing after presenterOnDestory.
     */
    private void setUnkownWorkState() {
        if(mView!=null){
            Logger.v("viewSetWorkState setWorkState inside listlisti is empty setUnkownWorkState=ChargeConstant.s_unkown=-1");
            Log.e("xxxx", "viewSetWorkState setWorkState inside listlisti is empty setUnkownWorkState=ChargeConstant.s_unkown=-1");
            mView.viewSetWorkState((short) -1);
        }
    }

    @NonNull
    private GetStationBean assembleGetStationBean(Marker currentMarker) {
        GetStationBean getStationBean = new GetStationBean();
        if(currentMarker.getTitle()!=null && !TextUtils.isEmpty(currentMarker.getTitle())){
            String json = currentMarker.getTitle();
            try{
                StationDataBean stationDataBean = new Gson().fromJson(json, StationDataBean.class);
                getStationBean.id = stationDataBean.stationId;
                getStationBean.stationLng = String.valueOf(stationDataBean.getStationLng());
                getStationBean.stationLat = String.valueOf(stationDataBean.getStationLat());
            }catch (Exception e){}
        }
        return getStationBean;
    }

    /**
     * Shows the scan control only for state 100 and hides it for every other state.
     */
    private void doChargingScan(int currentWorkState){
        if(mView==null){
            return;
        }
        if(currentWorkState==100){
            mView.showScan(true);
        }else {
            mView.showScan(false);
        }
    }

    /**
     * Draws the car route to (endLat, endLng) when isAppointStation is true, and otherwise clears
     * any route. The result depends on isAppointStation having been set by an earlier successful
     * lookup.
     */
    private void doAppointMapLine(double endLat, double endLng) {
        if(mView!=null && isAppointStation){
            mView.drawCarMapLine(endLat, endLng);
        }
        if(mView!=null && !isAppointStation){
            mView.viewClearMapRoute();
        }
    }

    @Override
    public void presenterOnDestory() {
        if(mView!=null){
            // Dropping the view turns later callbacks into no-ops. System.gc only requests a
            // collection.
            mView = null;
            System.gc();
        }
    }


}
