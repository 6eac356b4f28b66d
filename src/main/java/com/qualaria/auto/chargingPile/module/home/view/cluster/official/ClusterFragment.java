/*
 * Shows charging stations on an AMap map and lets the user appoint, cancel or follow a charge on
 * one of a station's piles. Stations come from a local SQLite cache when the view is created and
 * are refreshed through HandlerListPresenter when the network is up. Below the default zoom they
 * are drawn as clusters through ClusterOverlay; at or above it, one marker per station is added in
 * stationList order, so a marker's index in mMarkerStatusBean.mMarkerList matches its station's
 * index. The ChargingView's work state decides what taps and events do. Many actions wait on
 * one-second RxJava intervals until isGetStation, the map and the markers are ready.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official;

import android.Manifest;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.BaseMapFragment;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.application.MyApplication;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.charge.AppoimentBean;
import com.qualaria.auto.chargingPile.bean.charge.ChargeIngBean;
import com.qualaria.auto.chargingPile.bean.charge.GetAppointBean;
import com.qualaria.auto.chargingPile.bean.charge.request.GetAppointRequest;
import com.qualaria.auto.chargingPile.bean.station.ChargingDatasBean;
import com.qualaria.auto.chargingPile.bean.station.GetStationBean;
import com.qualaria.auto.chargingPile.bean.station.StationBean;
import com.qualaria.auto.chargingPile.bean.station.StationDataBean;
import com.qualaria.auto.chargingPile.config.AmapConfig;
import com.qualaria.auto.chargingPile.config.AppConfig;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.home.view.activity.MainActivity;
import com.qualaria.auto.chargingPile.module.home.view.adapter.StakePagerAdapter;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.cluserbean.Cluster;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.cluserbean.ClusterClickListener;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.cluserbean.ClusterItem;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.cluserbean.ClusterOverlay;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.listener.OnCancelAppointListnener;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.presenter.AmapBean;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.presenter.AppointPresenter;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.presenter.HandlerListPresenter;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.presenter.StationPresenter;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.presenter.contact.AppointContract;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.presenter.contact.ClusterMainContract;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.presenter.contact.HandlerListContract;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.presenter.contact.StationContract;
import com.qualaria.auto.chargingPile.module.home.view.database.MySQLLiteOpenHelper;
import com.qualaria.auto.chargingPile.module.normal.charge.ChargeAppointActivity;
import com.qualaria.auto.chargingPile.module.normal.charge.ChargeIngActivity;
import com.qualaria.auto.chargingPile.module.normal.scan.ScanZxingActivity;
import com.qualaria.auto.chargingPile.module.normal.station.StationListActivity;
import com.qualaria.auto.chargingPile.utils.AmapUtils;
import com.qualaria.auto.chargingPile.utils.AppUtils;
import com.qualaria.auto.chargingPile.utils.CameraUtils;
import com.qualaria.auto.chargingPile.utils.DensityUtils;
import com.qualaria.auto.chargingPile.utils.LogUtils;
import com.qualaria.auto.chargingPile.utils.NetWorkUtils;
import com.qualaria.auto.chargingPile.utils.PermissionUtil;
import com.qualaria.auto.chargingPile.utils.RawUtil;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.qualaria.auto.chargingPile.utils.ViewUtil;
import com.qualaria.auto.chargingPile.utils.time.DateUtil;
import com.qualaria.auto.chargingPile.widget.ChargingView;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;
import com.qualaria.auto.chargingPile.widget.amaps.CustomInfoWindowAdapter;
import com.qualaria.auto.chargingPile.widget.amaps.DrivingRouteOverLay;
import com.qualaria.auto.chargingPile.widget.amaps.LocationUtils;
import com.qualaria.auto.chargingPile.widget.amaps.WalkRouteOverlay;
import com.qualaria.auto.chargingPile.widget.viewpager.LoopViewPager;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClusterFragment extends BaseMapFragment implements StationContract.View, AppointContract.View, HandlerListContract.View {

    /**
     * Camera permission checked before the QR scanner opens, both from the scan button and after a
     * permission result.
     */
    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
    };

    /**
     * Both location permissions are checked together by PermissionUtil.lacksPermissions; if either
     * is missing, the location button requests both at once.
     */
    private final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Request codes tell the two permission results apart in onRequestPermissionsResult, so they
     * must differ from each other.
     */
    private int locationRequestCode = 2;

    private int cameraRequestCode = 3;

    @BindView(R.id.rentFragment_map)
    TextureMapView mapView;

    @BindView(R.id.rentFragment_rl_scan)
    RelativeLayout rlScan;

    @BindView(R.id.rentFragment_ib_list)
    ImageButton ibList;

    @BindView(R.id.rentFragment_viewPager)
    LoopViewPager viewPager;

    @BindView(R.id.rentFragment_ib_location)
    ImageButton ibLocation;

    /**
     * Holds the work state that getCurrentWorkState returns, so every state switch in this class
     * reads it through this view and needs it bound.
     */
    @BindView(R.id.ll_gun_info)
    ChargingView llGunInfo;

    @BindView(R.id.rentFragment_ll_scroll)
    LinearLayout llScroll;

    @BindView(R.id.rentFragment_ll_scan)
    LinearLayout llScan;

    /**
     * Progress overlay toggled by viewShowProgress and hidden again when a route search returns;
     * while it is visible, the gun-info tap in state 1 is ignored.
     */
    @BindView(R.id.progress)
    RelativeLayout relativeLayout;
    private CustomInfoWindowAdapter customInfoWindowAdapter;
    private MainActivity activity;
    private LocationUtils.OnLocationListener mLocationListener;
    /**
     * Stays true until the camera has first been moved to a real location fix, either by
     * initLocation or by the location listener; while true, the location button insists on GPS and
     * network being on.
     */
    public boolean isFirst = true;
    private CityIdBean mCityIdBean;
    private UiSettings uiSettings;
    private MyLocationStyle myLocationStyle;
    boolean isAddStationList = false;
    private StationContract.Presenter mStationPresenter;
    private AppointContract.Presenter mAppointPresenter;
    private HandlerListPresenter handlerListPresenter;
    private StakePagerAdapter stakePagerAdapter;
    private GetStationBean onClickStationBean;
    /**
     * Read and written only through viewGetIsFirstCheck and viewSetIsFirstCheck, so its meaning is
     * set by the presenters that call them.
     */
    boolean isFirstCheck = true;
    /**
     * Set true by onStart only when there is no network, set false by onStop, and set from outside
     * through viewIsOnStarting; searchMapStation waits until it is true.
     */
    boolean isOnStarting = false;
    private AlphaAnimation mADDAnimation = new AlphaAnimation(0.0f, 1.0f);
    /**
     * Used by onMarkModelClick for clusters holding more than one item; if it were null, cluster
     * taps would be consumed without moving the camera.
     */
    public ClusterClickListener mClusterClickListener;
    private ClusterOverlay mClusterOverlay;

    /**
     * Shared holder for the AMap instance, current and default zoom, and camera targets;
     * presenters reach it through viewGetmAmapBean, and initMap fills its mAMap.
     */
    AmapBean mAmapBean;


    /**
     * Factory that attaches an empty argument bundle; the fragment reads no arguments.
     */
    public static ClusterFragment newInstance() {
        Bundle args = new Bundle();
        ClusterFragment fragment = new ClusterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Station list whose order sets marker order; lookups build a StationDataBean from only an id
     * and call indexOf, so they find an entry only when StationDataBean.equals matches on that id.
     */
    List<StationDataBean> stationList;
    private MySQLLiteOpenHelper sqlLiteOpenHelper;

    /**
     * Sets up in a fixed order: EventBus registration, the SQLite helper, the map (which needs
     * mAmapBean from two lines down), the state beans, the cluster listener, the presenters, and
     * finally the cached stations and the ClusterOverlay. The overlay is built last because it
     * takes the AMap instance that initMap stored.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events reach this fragment only
        // while its view exists.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        sqlLiteOpenHelper = new MySQLLiteOpenHelper(getContext());

        llGunInfo.setSelected(false);
        mAmapBean = new AmapBean();
        // initMap stores the map into mAmapBean and installs every map listener; those callbacks
        // read mMarkerStatusBean and mStationBean, which are created just after.
        initMap(savedInstanceState);

        mMarkerStatusBean = new MarkerStatusBean();
        mStationBean = new StionBean();
        mCityIdBean = new CityIdBean();

        // For a multi-item cluster, the camera animates to a bounds box holding every item's
        // position with zero padding; two items at opposite corners of a district end up at the
        // screen edges.
        mClusterClickListener = new ClusterClickListener() {
            @Override
            public void onClusterClick(Marker marker, List<ClusterItem> clusterItems) {
                // 点击集群后，地图移动到能包含该集群所有点的范围
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (ClusterItem clusterItem : clusterItems) {
                    builder.include(clusterItem.getPosition());
                }
                LatLngBounds latLngBounds = builder.build();

                mAmapBean.mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 0));

            }
        };


        // Cast assumes the host is MainActivity; the location button later calls setCityName on
        // it.
        activity = (MainActivity) getActivity();

        // Only the station and appointment presenters go into the array that onDestroyView clears;
        // handlerListPresenter is kept apart and stays referenced.
        mPresenterArray = new ClusterMainContract.Presenter[2];
        mStationPresenter = new StationPresenter(this);
        mAppointPresenter = new AppointPresenter(this);
        handlerListPresenter = new HandlerListPresenter(this);
        mPresenterArray[0] = mStationPresenter;
        mPresenterArray[1] = mAppointPresenter;


        // Reads the cached station list synchronously from SQLite; the raw List goes straight into
        // stationList with no copy.
        List getAllStationVersionBean = sqlLiteOpenHelper.getGetAllStationVersionBean();

        System.out.println("--------------------getAllStationVersionBean++LatLng=" + getAllStationVersionBean + "size=" + getAllStationVersionBean.size());

        System.out.println("--------------------size+" + getAllStationVersionBean.size());
        setStationList(getAllStationVersionBean);
        // Clears any normal markers before the cluster overlay exists, so the first camera-finish
        // builds markers from an empty list.
        viewClearAllNoramlMarkers();
        // Creates the overlay on the stored AMap with a cluster size of 40 dp converted to pixels
        // by DensityUtils.
        mClusterOverlay = new ClusterOverlay(mAmapBean.mAMap, DensityUtils.dp2px(getContext(), 40), getContext());

    }

    /**
     * Called from outside when the network comes back, to request the versioned station list again
     * through the same SQLite helper used at startup.
     */
    public void setNetWorkChangeAction() {
        handlerListPresenter.requestVersionStation(sqlLiteOpenHelper);
        System.out.println("code_appointBean ------------------------setNetWorkConnected=isNetWorkConnected=之前没有联网，后来连上了 getVersionStation==");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx" + TAG + "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        //起始页联网去更新数据
        if (NetWorkUtils.isNetWorkConnected(getContext())) {
            System.out.println("code_appointBean ------------------------------onStart  =getVersionStation isNetWorkConnected");
            handlerListPresenter.requestVersionStation(sqlLiteOpenHelper);
        } else {
            isOnStarting = true;
        }
    }

    /**
     * Drops any drawn route unless an info window is open, returns when there are no stations,
     * then waits for a known zoom and picks clusters or per-station markers. The enum is passed on
     * so updateNormalMarker can raise isGetStation.
     */
    @Override
    public void updateMapCluster(UpdateMapClusterEnum insert, boolean isForce) {
        if (!mMarkerStatusBean.isWindowInfoShow()) {
            viewClearMapRoute();
        }
        if (stationList == null || stationList.isEmpty()) {
            System.out.println("-----------------updateMapCluster stationList= is empty");
            return;
        }

        // filter drops ticks until the zoom is known; takeUntil, testing the same condition,
        // passes that tick and completes, so the main-thread consumer runs once per call when the
        // zoom first reads above 0.
        Observable.interval(0, 1, TimeUnit.SECONDS).filter(new Predicate<Long>() {
            @Override
            public boolean test(Long aLong) throws Exception {

                return mAmapBean.getmZoomLevel() > 0;
            }
        }).takeUntil(new Predicate<Long>() {
            @Override
            public boolean test(Long aLong) throws Exception {

                return mAmapBean.getmZoomLevel() > 0;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {

                // Clustering is chosen only when the zoom is strictly below the default: with a
                // default of 15, zoom 14.9 clusters and 15.0 keeps per-station markers.
                if (mAmapBean.getmZoomLevel() > 0 && mAmapBean.getmZoomLevel() < mAmapBean.getmZoomDefault()) {
                    mMarkerStatusBean.markerStatus = 2;
                    // Closes any open info window without animating the camera back, then removes
                    // the per-station markers the clusters replace.
                    onMapClickMethod(false);
                    mMarkerStatusBean.clearMarkerList(mMarkerStatusBean.mMarkerList);


                    //小于默认缩放级别时变为集群
                    mClusterOverlay.mPXInMeters = mAmapBean.mAMap.getScalePerPixel();
                    // Cluster distance in metres is metres-per-pixel times the cluster size in
                    // pixels; at 5 m per pixel and a size of 120, items within 600 m group
                    // together.
                    mClusterOverlay.mClusterDistance = mClusterOverlay.mPXInMeters * mClusterOverlay.mClusterSize;

                    // The presenter turns stationList into ClusterItems, and assignClusters puts
                    // the resulting cluster markers on the map.
                    List<ClusterItem> initClusterDatas = handlerListPresenter.initClusterDatas(stationList);
                    mClusterOverlay.assignClusters(initClusterDatas); //添加集群marker到地图上覆盖物，也就是集群marker显示在地图上

                    // Zeroing the charging station id leaves no station selected while clusters
                    // are shown.
                    mStationBean.setChargingStationId(0);
                    viewClearMapRoute();//清除掉点击非集群点之后生成的导航路线
                } else {
                    // Coming out of the cluster state forces a rebuild, because the per-station
                    // markers were cleared when clustering began.
                    int markerStatus = mMarkerStatusBean.markerStatus;
                    if (markerStatus == 2) {//之前是集群状态时强制刷新
                        updateNormalMarker(insert, true);
                    } else {
                        updateNormalMarker(insert, isForce);
                    }
                }
            }
        });


    }

    /**
     * Rebuilds per-station markers only when leaving the cluster state (markerStatus 2) or when
     * forced; otherwise the existing markers are kept untouched. A rebuild sets markerStatus to 1,
     * clears the cluster markers, and adds one marker per station in list order, which keeps
     * mMarkerList indexes aligned with stationList.
     */
    private void updateNormalMarker(UpdateMapClusterEnum insert, boolean isForce) {

        int markerStatus = mMarkerStatusBean.markerStatus;
        if (markerStatus == 2 || isForce) {//由集群状态变为点显示
            // Only a forced rebuild removes old markers here; when coming from clusters they were
            // already cleared in updateMapCluster.
            if (isForce) {
                mMarkerStatusBean.clearMarkerList(mMarkerStatusBean.mMarkerList);
            }

            List<Marker> mMarkerList = mMarkerStatusBean.mMarkerList;
            mMarkerStatusBean.markerStatus = 1;
            mClusterOverlay.clearMarker();//清空集群点
            System.out.println("---------------------onCameraChangeFinishupdateNormalMarker=addMarkerOption=" + mMarkerStatusBean.mMarkerList + "xxxxx" + stationList);

            for (int i = 0; i < stationList.size(); i++) {
                //将Marker添加到Marker集合中
                addMarkerOption(stationList.get(i));
            }
            System.out.println("---------------------onCameraChangeFinishinsert=" + insert + "isGetStation=" + isGetStation);
            // Only the insert variant raises isGetStation, which releases the pollers in
            // onCameraChangeFinish, the EventBus handler, searchMapStation and
            // showCancelAppointMarker.
            if (insert == UpdateMapClusterEnum.insert) {
                viewSetIsGetStation(true);
            }
            System.out.println("---------------------onCameraChangeFinish -after=insert=" + insert + "isGetStation=" + isGetStation);
            if (mMarkerStatusBean.mMarkerList != null) {
                System.out.println("---------------------onCameraChangeFinishupdateNormalMarker=AFTER == mMarkerList=" + mMarkerStatusBean.mMarkerList);
            }

            // While a single-item cluster tap is still being resolved, the appointed station's
            // info window is not reopened here.
            if (isClusterSingleClick) {
                System.out.println("isClusterSingleClick" + isClusterSingleClick);
                return;
            }


            showAppointStation();
        }
    }

    /**
     * AMap's map view must get resume and pause calls along with the fragment; the countdown on
     * the gun view restarts with a callback that runs cancelAppointAction when it fires.
     */
    @Override
    public void onResume() {
        super.onResume();
        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx" + TAG + "onResume");
        if (mapView != null) {
            mapView.onResume();
        }

        if (llGunInfo != null) {
            llGunInfo.tickManagerStart(new OnCancelAppointListnener() {
                @Override
                public void onCancelAppoint() {
                    cancelAppointAction();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx" + TAG + "onPause");
        if (mapView != null) {
            mapView.onPause();
        }

        // The countdown is stopped only when time is left; with zero left, tickManagerStop is not
        // called.
        if (llGunInfo != null) {
            if (llGunInfo.getOrderLeftTime() > 0) {
                llGunInfo.tickManagerStop();
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Cleared here, so after the fragment stops, searchMapStation waits until onStart or
        // viewIsOnStarting sets it again.
        isOnStarting = false;
        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx" + TAG + "onStop");
    }


    /**
     * Tears down in order: EventBus unregister, isGetStation false so waiting pollers stop passing
     * ticks, map view destroy, SQLite helper close, cluster overlay destroy, then the presenter
     * array is emptied and dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        System.out.println("---------------requestStatiionGetAllChargeList onSuccess onDestroyView");
        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx" + TAG + "onDestroyView");
        viewSetIsGetStation(false);
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (sqlLiteOpenHelper != null) {
            sqlLiteOpenHelper.onDestory();
        }
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
        }

        if (mPresenterArray != null) {
            for (int i = 0; i < mPresenterArray.length; i++) {
                mPresenterArray[i] = null;
            }
            mPresenterArray = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx" + TAG + "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx" + TAG + "onDetach");
    }

    @Override
    public void setPresenter(ClusterMainContract.Presenter... presenter) {
        // checkNotNull is applied to the current array, not the argument, so calling this before
        // onViewCreated or after onDestroyView throws NullPointerException.
        Preconditions.checkNotNull(mPresenterArray);
        mPresenterArray = presenter;
    }

    /**
     * The map object is fetched only once into mAmapBean; later calls keep the same AMap. Gestures
     * allow pan and zoom but not tilt or rotate, and the location dot refreshes every 2000 ms in
     * continuous mode.
     */
    private void initMap(Bundle savedInstanceState) {
        //在onViewCreated时执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);
        if (mAmapBean.mAMap == null) {
            mAmapBean.mAMap = mapView.getMap();
        }

        uiSettings = mAmapBean.mAMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//隐藏缩放按钮
        uiSettings.setAllGesturesEnabled(true);//通过手机手势处理地图的移动、缩放和旋转。
        uiSettings.setTiltGesturesEnabled(false);//倾斜手势
        uiSettings.setRotateGesturesEnabled(false);//旋转手势
        uiSettings.setLogoBottomMargin(-100);//logo距底部距离


        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.daq2));
        myLocationStyle.myLocationType(5);//设置定位蓝点的展示模式
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        // Border alpha 0 hides the accuracy circle's edge; fill alpha 100 of 255 gives roughly 39%
        // opacity for the light blue circle.
        myLocationStyle.radiusFillColor(Color.argb(100, 205, 223, 235));//设置圆的填充颜色

        mAmapBean.mAMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        mAmapBean.mAMap.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

        myLocationStyle.showMyLocation(true);
        myLocationStyle.isMyLocationShowing();

        // Listeners go in after the style so location callbacks and camera callbacks find a
        // configured map.
        initListeners();
    }


    /**
     * Installs marker, map-click and camera listeners, starts location, builds the info window
     * adapter and the route search. A map tap closes any open info window and animates back to the
     * last camera target.
     */
    protected void initListeners() {

        //标记点的监听
        onMarkClickListener();
        mAmapBean.mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                onMapClickMethod(true);
            }
        });
        mAmapBean.mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }


            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Zoom and target are stored before updateMapCluster runs, because it and the
                // marker code read mAmapBean's zoom.
                mAmapBean.setmZoomLevel(cameraPosition.zoom);
                mAmapBean.mCameraTarget = cameraPosition.target;
                System.out.println("xxxxxxxxxxxxxxxxxxxxx=onCameraChangeFinish==mZoomLevel" + mAmapBean.getmZoomLevel() + "mMarkerStatusBean.markerStatus=" + mMarkerStatusBean.markerStatus);

                // Both branches refresh the map; the flag forces a marker rebuild only when
                // clusters are currently shown.
                if (mMarkerStatusBean.markerStatus == 2) {//这个发生在地图放大缩小后状态变为集群时，显示集群marker
                    updateMapCluster(true);
                } else {
                    updateMapCluster(false);//状态改为normal 或者marker不变
                }

                // If stations are not marked loaded yet, a poller waits for isGetStation and then
                // refreshes once; each camera finish during loading starts another such poller.
                if (!isGetStation) {
                    Flowable.interval(0, 1, TimeUnit.SECONDS).
                            filter(new Predicate<Long>() {
                                @Override
                                public boolean test(Long aLong) throws Exception {
                                    return isGetStation;
                                }
                            }).
                            takeUntil(new Predicate<Long>() {
                                @Override
                                public boolean test(Long aLong) throws Exception {
                                    System.out.println("xxxxxxxxxxxxxxxxxxxxx=onCameraChangeFinish==Flowable interval takeUntil=" + isGetStation);
                                    return isGetStation;
                                }
                            }).
                            observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    System.out.println("xxxxxxxxxxxxxxxxxxxxx=onCameraChangeFinish==Flowable interval accept=" + isGetStation);
                                    if (mMarkerStatusBean.markerStatus == 2) {//这个发生在地图放大缩小后状态变为集群时，显示集群marker
                                        updateMapCluster(true);
                                    } else {
                                        updateMapCluster(false);//状态改为normal 或者marker不变
                                    }
                                }
                            });
                }

            }

        });


        //初始化定位
        initLocation();


        // mCurrentLatLng may still be null here; the location callbacks pass later fixes to the
        // adapter through setCurrentLatLng.
        customInfoWindowAdapter = new CustomInfoWindowAdapter(getContext(), mCurrentLatLng, mLocationUtils);
        mAmapBean.mAMap.setInfoWindowAdapter(customInfoWindowAdapter);
        mAmapBean.mAMap.setOnInfoWindowClickListener(customInfoWindowAdapter.getInfoWindowClickListener());

        // One RouteSearch serves both drawCarMapLine and drawMapWalkLine; their results arrive
        // asynchronously in this listener.
        mRouteSearch = new RouteSearch(getActivity());
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // The progress overlay is hidden for every outcome, success or error.
                viewShowProgress(false);
                Log.e(TAG, "onDriveRouteSearched: ---------");
                // Only code 1000 is treated as success; any other code shows the no-result toast.
                if (errorCode == 1000) {
                    if (result != null && result.getPaths() != null) {
                        // The previous route overlay is removed before a new one is built, so at
                        // most one driving route is on the map.
                        if (mDrivingRouteOverlay != null) {
                            mDrivingRouteOverlay.removeFromMap();
                        }
                        if (result.getPaths().size() > 0) {
                            Log.e(TAG, "onDriveRouteSearched: result.getPaths().size() =" + result.getPaths().size());
                            mDriveRouteResult = result;
                            // Only the first returned path is drawn.
                            final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);


                            mDrivingRouteOverlay = new DrivingRouteOverLay(
                                    getActivity().getApplicationContext(), mAmapBean.mAMap, drivePath,
                                    mDriveRouteResult.getStartPos(),
                                    mDriveRouteResult.getTargetPos(), null);

                            mDrivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                            mDrivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况，默认true
                            mDrivingRouteOverlay.setShowRouteIcon(false);
                            //缩放级别不小于默认级别且信息窗口显示时才添加路线
                            if (mAmapBean.getmZoomLevel() >= mAmapBean.getmZoomDefault() && mMarkerStatusBean.isWindowInfoShow()) {
                                Log.e(TAG, "onDriveRouteSearched: mZoomLevel =" + result.getPaths().size());
                                mDrivingRouteOverlay.addToMap();
                            }
                        } else if (result.getPaths() == null) {
                            ToastUtils.showShort(R.string.no_result);
                        }

                    } else {
                        ToastUtils.showShort(R.string.no_result);
                    }
                } else {
                    Log.e(TAG, "onDriveRouteSearched: errorCode=" + errorCode);
                    ToastUtils.showShort(R.string.no_result);
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
                viewShowProgress(false);
                Log.e(TAG, "onWalkRouteSearched: " + errorCode);
                if (errorCode == 1000) {
                    if (result != null && result.getPaths() != null) {
                        if (mWalkRouteOverlay != null) {
                            mWalkRouteOverlay.removeFromMap();
                        }
                        // An empty path list leaves the old walking route removed and shows no
                        // toast.
                        if (result.getPaths().size() > 0) {
                            mWalkRouteResult = result;
                            final WalkPath walkPath = mWalkRouteResult.getPaths().get(0);
                            mWalkRouteOverlay = new WalkRouteOverlay(getActivity(), mAmapBean.mAMap, walkPath,
                                    mWalkRouteResult.getStartPos(),
                                    mWalkRouteResult.getTargetPos());
                            // The camera is fitted to the route before its lines are added.
                            mWalkRouteOverlay.zoomToSpan();
                            mWalkRouteOverlay.addToMap();
                            walkPath.getDistance();
                            walkPath.getDuration();

                        } else if (result != null && result.getPaths() == null) {
                            ToastUtils.showShort(getResources().getString(R.string.no_result));
                        }

                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.no_result));
                    }
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.no_result));
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });

    }

    /**
     * With a fix already held by LocationUtils, the first call zooms to the default and centres on
     * it, then clears isFirst; later calls only reset the zoom and leave the centre where it is.
     * Without a fix, a one-shot location listener is installed instead.
     */
    private void initLocation() {
        System.out.println("-------------------------AMapLocation=MyApplication.isFirstLoc" + MyApplication.isFirstLoc);
        if (mLocationUtils.isLocationPrepared()) {
            LogUtils.s(getClass(), Thread.currentThread().getStackTrace()[2].getMethodName() + "isFirst=isLocationPrepared==" + isFirst);
            // A latitude or longitude of exactly 0 counts as no fix; with isFirst still true and
            // such a fix, neither branch runs and the camera stays put.
            if (isFirst && mAmapBean.mAMap != null && mLocationUtils != null && mLocationUtils.getLatitude() != 0 && mLocationUtils.getLongitude() != 0) {
                //缩放到默认级别
                mAmapBean.mAMap.moveCamera(CameraUpdateFactory.zoomTo(mAmapBean.getmZoomDefault()));
                isFirst = false;
                LogUtils.s(getClass(), Thread.currentThread().getStackTrace()[2].getMethodName() + "isFirst=isLocationPrepared==mLocationUtils is null" + mLocationUtils.getLocation());
                mAmapBean.mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(mLocationUtils.getLatitude(), mLocationUtils.getLongitude())));
            } else if (!isFirst) {
                LogUtils.s(getClass(), Thread.currentThread().getStackTrace()[2].getMethodName() + "isFirst= false=" + isFirst);
                mAmapBean.mAMap.moveCamera(CameraUpdateFactory.zoomTo(mAmapBean.getmZoomDefault()));
            }
        } else {
            initLocationListener();
        }
    }

    /**
     * Installs a one-shot listener that centres the map on the first non-zero fix and then stops
     * itself, plus a map my-location listener that keeps mCurrentLatLng and the info window
     * adapter current on every later dot update.
     */
    private void initLocationListener() {
        mLocationListener = new LocationUtils.OnLocationListener() {
            @Override
            public void onLocationComplete() {
                System.out.println("-------------------------AMapLocation=onLocationComplete");
                viewShowProgress(false);
            }

            @Override
            public void onLocationError(AMapLocation aMapLocation) {
                System.out.println("-------------------------AMapLocation=onLocationError");
                viewShowProgress(false);

            }

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                System.out.println("-------------------------AMapLocation=onLocationChanged");
                // Only the first usable fix moves the camera; later fixes are ignored because
                // isFirst is already false.
                if (isFirst && mAmapBean.mAMap != null && aMapLocation.getLongitude() != 0 && aMapLocation.getLatitude() != 0) {
                    System.out.println("-------------------------AMapLocation=onLocationChanged location=" + aMapLocation);
                    isFirst = false;
                    //缩放到默认级别
                    mAmapBean.mAMap.moveCamera(CameraUpdateFactory.zoomTo(mAmapBean.getmZoomDefault()));
                    mAmapBean.mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                    //更新完成后停止定位
                    mLocationUtils.stopListener(mLocationListener);
                    mLocationListener = null;
                    mCurrentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                    Log.e(TAG, "onLocationChanged: mCurrentLatLng" + mCurrentLatLng);
                    customInfoWindowAdapter.setCurrentLatLng(mCurrentLatLng);
                }
            }
        };
        mLocationUtils.initLocation(mLocationListener);
        // This listener stays for the life of the map and fires on each location dot update, every
        // 2000 ms as set in initMap.
        mAmapBean.mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                mCurrentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                customInfoWindowAdapter.setCurrentLatLng(mCurrentLatLng);
            }
        });
    }

    /**
     * Same as the two-argument form with the none value, so it never raises isGetStation.
     */
    @Override
    public void updateMapCluster(boolean isForce) {
        updateMapCluster(UpdateMapClusterEnum.none,isForce);
    }

    /**
     * Returns the live list, not a copy; callers see later replacements only by calling again.
     */
    @Override
    public List<StationDataBean> viewGetAllStationList() {
        return stationList;
    }

    @Override
    public AmapBean viewGetmAmapBean() {
        return mAmapBean;
    }

    /**
     * Synchronized on the fragment; delegates with the none value so isGetStation is left as it
     * is.
     */
    private synchronized void updateNormalMarker(boolean isForce) {
        updateNormalMarker(UpdateMapClusterEnum.none, isForce);
    }

    /**
     * Reopens the appointed station's info window once per-station markers match the station list.
     * It does nothing unless an appointed station id is set, the work state is exactly 99, and
     * that station is in stationList.
     */
    private void showAppointStation() {
        if (mStationBean == null || mStationBean.getAppointStationId() == 0 || getCurrentWorkState() != 99) {
            System.out.println("---------------------updateNormalMarker==mStationBean is null");
            return;
        }
        // The index is taken once here; the marker at that index is used later, which works
        // because the wait below requires mMarkerList to match stationList.
        int i = stationList.indexOf(new StationDataBean(mStationBean.getAppointStationId()));
        if (i == -1) return;
        // filter and takeUntil share the same test, so the main-thread consumer runs once, on the
        // first tick where markers and stations line up.
        Observable.interval(0, 1
                , TimeUnit.SECONDS).filter(new Predicate<Long>() {
            @Override
            public boolean test(Long aLong) throws Exception {

                return mMarkerStatusBean != null && mMarkerStatusBean.isMarkerListAndStationSame(mMarkerStatusBean.mMarkerList, stationList);
            }
        }).takeUntil(new Predicate<Long>() {
            @Override
            public boolean test(Long aLong) throws Exception {
                return mMarkerStatusBean != null && mMarkerStatusBean.isMarkerListAndStationSame(mMarkerStatusBean.mMarkerList, stationList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {

                boolean b = mMarkerStatusBean.isMarkerListAndStationSame(mMarkerStatusBean.mMarkerList, stationList);
                if (b) {
                    Marker marker = mMarkerStatusBean.mMarkerList.get(i);
                    GetStationBean appointStationBean = mMarkerStatusBean.appointStationBean;
                    // A window that is already open is left alone, so repeated calls do not redraw
                    // the route.
                    if (marker == null || marker.isInfoWindowShown()) {
                        return;
                    }

                    System.out.println("---------------------updateNormalMarker==showInfoWindow" + appointStationBean);
                    // Without a stored appointment bean the window still opens, but no route is
                    // drawn and the icon is not highlighted.
                    if (appointStationBean != null) {
                        marker.setObject(appointStationBean);
                        mMarkerStatusBean.setWindowInfoShow(true);
                        mStationBean.setChargingStationId(mStationBean.getAppointStationId());
                        drawCarMapLine(marker.getPosition().latitude, marker.getPosition().longitude);
                        viewSetMarkerIcon(marker);
                    }
                    marker.showInfoWindow();

                }
            }

        });

    }


    /**
     * Closes the open station window and resets its state, animating the camera back to the last
     * target at default zoom when isFirst is true. Then shows or hides the scan bar by work state.
     */
    @Override
    public void onMapClickMethod(boolean isFirst) {
        Log.e(TAG, "onMapClick: ");
        if (mAmapBean == null || mAmapBean.mAMap == null) {
            return;
        }
        // Nothing is reset unless the current marker's window is open.
        if (currentMarker != null && currentMarker.isInfoWindowShown()) {
            System.out.println("viewClearMapRoute ----------------currentMarker.isInfoWindowShown()" + currentMarker.isInfoWindowShown());
            viewClearMapRoute();
            mMarkerStatusBean.setWindowInfoShow(false);
            mMarkerStatusBean.stationLat = 0.0;
            mMarkerStatusBean.stationLng = 0.0;
            currentMarker.hideInfoWindow();
            currentMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_station));//恢复默认图标
            // Pager scrolling is re-enabled except in states 99 and 100, where other code locks
            // it.
            if (viewPager != null && getCurrentWorkState() != 99 && getCurrentWorkState() != 100) {
                setViewPagerScroll(true);
            }
            if(isFirst){
                mAmapBean.mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(mAmapBean.mCameraLastTarget, mAmapBean.getmZoomDefault(), 0, 0)));
            }

            // showAppointStation is skipped while clustered, because per-station markers were
            // cleared when clustering started.
            if(mMarkerStatusBean.markerStatus!=2) {
                showAppointStation();
            }
        }
        System.out.println("------------ state=" + getCurrentWorkState());
        // States 99, 100 and 101 switch to the pager area only if a window is still open; any
        // other state shows the scan bar unless an appointment request to the server is in
        // progress.
        switch (getCurrentWorkState()) {
            case 99:
                if (currentMarker != null && currentMarker.isInfoWindowShown()) {
                    showScan(true);
                }

                break;
            case 100:
                if (currentMarker != null && currentMarker.isInfoWindowShown()) {
                    showScan(true);
                }

                break;

            case 101:
                if (currentMarker != null && currentMarker.isInfoWindowShown()) {
                    showScan(true);
                }

                break;
            default:
                if (mStationBean != null && mStationBean.isAppointIngServer()) {
                    System.out.println("------------ state= mStationBean=" + mStationBean.isAppointIngServer());
                } else {
                    showScan(false);
                }
                break;
        }
    }

    /**
     * Replaces the reference only; the presenter's list becomes the one that markers, lookups and
     * pollers read.
     */
    @Override
    public void viewSetStationList(List<StationDataBean> stationList) {
        this.stationList = stationList;
    }

    /**
     * AMap's map view needs its saved state forwarded, like the other lifecycle calls.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null)
            //在onSaveInstanceState时执行mapView.onSaveInstanceState(outState)，实现地图生命周期管理
            mapView.onSaveInstanceState(outState);
    }

    private List<ChargingDatasBean> chargingDatas;
    private ChargingDatasBean chargingDatasBean;

    /**
     * Picks which pile page to open: in states 101 or 100, the page whose id equals the current
     * charging id; otherwise, if a cancelled appointment is pending, the page of its temporary id;
     * else 0. For pile ids [7, 9, 12] and charging id 12 the result is 2; an id with no match also
     * gives 0.
     */
    private int getCurrentVPPosition(List<ChargingDatasBean> datas, StionBean mStationBean) {

        int currentPosition = 0;

        if (getCurrentWorkState() == 101 || getCurrentWorkState() == 100) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).id == mStationBean.getChargingId()) {
                    currentPosition = i;
                    break;
                }
            }
        } else if (mStationBean.isCancelAppoint()) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).id == mStationBean.getChargingIdTemp()) {
                    currentPosition = i;
                    break;
                }
            }
        }
        Log.e(TAG, "viewInitViewPager: currentPosition getCurrentVPPosition=" + currentPosition);

        return currentPosition;
    }

    int currentVPPosition = 0;

    /**
     * Rebuilds the pile pager for a station: records the station id when non-zero, creates a new
     * adapter, locks or unlocks scrolling and sets the gun label by state, selects the computed
     * page, and copies the chosen pile's ids into mStationBean.
     */
    @Override
    public void viewInitViewPager(final List<ChargingDatasBean> chargingDatas, long stationId) {
        if (stationId != 0) {
            mStationBean.setChargingStationId(stationId);
        }
        this.chargingDatas = chargingDatas;
        System.out.println("-----------------llGunInfo.getWorkState()=" + getCurrentWorkState());
        currentVPPosition = getCurrentVPPosition(chargingDatas, this.mStationBean);
        Log.e(TAG, "viewInitViewPager: " + chargingDatas.size() + "currentVPPosition=" + currentVPPosition);
        if (stakePagerAdapter != null) {
            stakePagerAdapter = null;
        }
        Log.e(TAG, "viewInitViewPager: chargingDatas=" + chargingDatas);
        stakePagerAdapter = new StakePagerAdapter(getContext(), chargingDatas, onViewPagerItemClickListener);
        //左右边距(dp)
        viewPager.setPageMargin(DensityUtils.dp2px(getActivity(), 16));
        viewPager.setOffscreenPageLimit(2);
        //允许缓存
        viewPager.setBoundaryCaching(true);

        viewPager.setAdapter(stakePagerAdapter);

        System.out.println("-----------------------------setAdapter size=" + chargingDatas.size());
        int count = stakePagerAdapter.getCount();
        Log.e(TAG, "viewInitViewPager: count=" + count);
        Log.e(TAG, "viewInitViewPager: getCurrentWorkState=" + getCurrentWorkState() +
                "currentVPPosition=" + currentVPPosition + "size=" + chargingDatas.size());

        // getCurrentVPPosition only returns an index found in the list or 0, so this normally
        // takes the first branch.
        if (currentVPPosition < chargingDatas.size()) {
            chargingDatasBean = chargingDatas.get(currentVPPosition);
        } else {
            Log.e(TAG, "viewInitViewPager: currentItem=" + currentVPPosition + "size=" + chargingDatas.size());
            chargingDatasBean = chargingDatas.get(0);
        }

        Log.e(TAG, "viewInitViewPager:getCurrentWorkState()" + getCurrentWorkState());
        // In state 101 scrolling is locked only when an appointment time is already counting down,
        // and the countdown starts with a callback that runs cancelAppointAction when it fires.
        if (getCurrentWorkState() == 101) {
            if (llGunInfo.getOrderAllTime() > 0) {
                //首先禁止列表滚动
                setViewPagerScroll(false);
            }
            llGunInfo.startCountTime(new OnCancelAppointListnener() {
                @Override
                public void onCancelAppoint() {
                    cancelAppointAction();
                }
            });
            Log.e(TAG, "viewInitViewPager: ChargeConstant.s_system_appoint=" + getCurrentWorkState());
            Log.e(TAG, "viewInitViewPager: s_system_appoint chargingDatasBean= mStationBean" + chargingDatasBean);
        } else if (getCurrentWorkState() == 100) {
            setViewPagerScroll(false);
            System.out.println("---------------------charging=" + chargingDatasBean);
            llGunInfo.setTvGunInfoState((short) 100, "");
            Log.e(TAG, "viewInitViewPager: ChargeConstant.s_charging=" + getCurrentWorkState());
        } else {
            Log.e(TAG, "viewInitViewPager: chargingDatasBean= mStationBean" + chargingDatasBean);
            llGunInfo.setTvGunInfoState(chargingDatasBean.workState, "");
            Log.e(TAG, "viewInitViewPager: ChargeConstant.other=" + getCurrentWorkState());
        }

        // The page set here matches the index computed earlier; a pending cancelled appointment is
        // consumed here, since clearTempData drops its temporary id.
        if (getCurrentWorkState() == 101 || getCurrentWorkState() == 100) {
            viewPager.setCurrentItem(currentVPPosition);
        } else if (mStationBean.isCancelAppoint()) {
            viewPager.setCurrentItem(currentVPPosition);
            //清空临时取消预约充电桩的值
            mStationBean.clearTempData();
        } else {
            viewPager.setCurrentItem(0);
        }

        final int currentItem = viewPager.getCurrentItem();


        // Only positive ids and non-empty numbers overwrite mStationBean, so a pile missing a
        // field keeps the value from the previous selection.
        if (chargingDatasBean.id > 0) {
            mStationBean.setChargingId(chargingDatasBean.id);
        }
        if (chargingDatasBean.chargingPileId > 0) {
            mStationBean.setChargingPileId(chargingDatasBean.chargingPileId);
        }
        if (!TextUtils.isEmpty(chargingDatasBean.chargingNo)) {
            mStationBean.setChargingNo(chargingDatasBean.chargingNo);
        }

        if (!TextUtils.isEmpty(chargingDatasBean.pileNo)) {
            mStationBean.setPileNo(chargingDatasBean.pileNo);
        }
        Log.e(TAG, "viewInitViewPager: currentItem=" + currentItem);
        // The page listener is attached after the first page is chosen.
        viewPager.setOnPageChangeListener(onGunPageChangeListener);
    }

    /**
     * Removes every per-station marker held in mMarkerList.
     */
    @Override
    public void viewClearAllNoramlMarkers() {
        mMarkerStatusBean.clearMarkerList(mMarkerStatusBean.mMarkerList);
    }

    /**
     * On each selected page, the pile's ids are copied into mStationBean and the gun label is
     * refreshed.
     */
    ViewPager.OnPageChangeListener onGunPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        @Override
        public void onPageSelected(final int position) {

            if (chargingDatas == null || chargingDatas.isEmpty()) return;
            Log.e(TAG, "onPageSelected: position=" + position + "size=" + chargingDatas.size());
            Log.e(TAG, "onPageSelected getCurrentWorkState()" + getCurrentWorkState() + "workState=" + chargingDatasBean.workState);

            Log.e(TAG, "onPageSelected: Cluster viewInitViewPager onPageSelected start=" + position);
            // Out-of-range positions are ignored; with three piles, only 0 to 2 are accepted.
            if (position < 0 || position > chargingDatas.size() - 1) {
                Log.e(TAG, "onPageSelected: Cluster viewInitViewPager onPageSelected position=" + position);
                return;
            }
            chargingDatasBean = chargingDatas.get(position);
            Log.e(TAG, "onPageSelected: viewInitViewPager onPageSelected getCurrentWorkState()=" + getCurrentWorkState() + "chargingDatasBean=" + String.valueOf(chargingDatasBean));
            Logger.v("viewInitViewPager onPageSelected getCurrentWorkState()=" + getCurrentWorkState());
            // While charging (100) the label stays on 100; in 101 and 99 the current state is
            // kept; any other state takes the pile's own state.
            if (getCurrentWorkState() == 100) {
                llGunInfo.setWorkState((short) 100);
            } else if (getCurrentWorkState() != 101 && getCurrentWorkState() != 99) {
                llGunInfo.setWorkState(chargingDatasBean.workState);
            } else {
                Logger.e("onPageSelected---xxxxxxxxxxxxxxxxx" + getCurrentWorkState());
            }


            // Unlike viewInitViewPager, ids are copied here unconditionally, zero values included.
            mStationBean.setChargingId(chargingDatasBean.id);
            mStationBean.setChargingPileId(chargingDatasBean.chargingPileId);
            mStationBean.setChargingStationId(chargingDatasBean.chargingStationId);
            Log.e(TAG, "onPageSelected: viewInitViewPager onPageSelected getCurrentWorkState()=before " + getCurrentWorkState());
            llGunInfo.setTvGunInfoState(getCurrentWorkState(), "");
            Log.e(TAG, "onPageSelected: viewInitViewPager onPageSelected getCurrentWorkState()=after " + getCurrentWorkState());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    @Override
    public void viewSetIsGetStation(boolean b) {
        isGetStation = b;
    }

    @Override
    public void viewIsOnStarting(boolean b) {
        isOnStarting = b;
    }

    @Override
    public boolean viewGetIsFirstCheck() {
        return isFirstCheck;
    }

    @Override
    public void viewSetIsFirstCheck(boolean b) {
        isFirstCheck = b;
    }

    /**
     * true hides the scan bar and shows the pager area; false does the opposite. Either view may
     * still be unbound.
     */
    @Override
    public void showScan(boolean b) {

        if (rlScan != null) {
            rlScan.setVisibility(b ? View.GONE : View.VISIBLE);
        }

        if (llScroll != null) {
            llScroll.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Set true once per-station markers have been built for a fresh station list, or by the
     * presenter; every wait-for-data poller in this class checks it, and onDestroyView resets it.
     */
    boolean isGetStation = false;


    /**
     * Handles a tap on a per-station marker by decoding the station from the marker's JSON title,
     * finding its index, saving the camera for a later return, zooming in and asking the station
     * presenter for its piles. It always returns true, which tells AMap the tap was handled, so
     * AMap does not centre the map or open a window itself.
     */
    final boolean onMarkerClickMethod(Marker marker, boolean refreshInfoWindow) {

        String tiltle = "";
        if (marker != null) {
            tiltle = marker.getTitle();
        }
        StationDataBean dotInfo = null;
        // A marker with no title, such as one not created by addMarkerOption, decodes to nothing
        // and the tap is consumed without action.
        if (!TextUtils.isEmpty(tiltle)) {
            Gson gson = new Gson();
            dotInfo = gson.fromJson(tiltle, StationDataBean.class);
        }

        System.out.println("--------------dotInfo=" + dotInfo);
        if (dotInfo != null) {

            // intValue keeps the low 32 bits, so an id above 2,147,483,647 wraps to a negative
            // value before the lookup.
            Integer stationId = Long.valueOf(dotInfo.stationId).intValue();
            //点对应的模型集合，然后找到index
            int i = stationList.indexOf(new StationDataBean((int) stationId));
            System.out.println("----------------onMarkClickMethod: " + stationId + "tiltle=" + stationList);

            // The camera target and zoom are saved so onMapClickMethod can animate back when the
            // window closes.
            mAmapBean.mCameraLastTarget = mAmapBean.mCameraTarget;
            mLastZoomLevel = mAmapBean.getmZoomLevel();
            if (currentMarker != null && currentMarker.isInfoWindowShown()) {
                currentMarker.hideInfoWindow();
            }

            System.out.println("--------------i=" + i);
            if (i != -1) {

                mMarkerStatusBean.setWindowInfoShow(true);
                double stationLat = stationList.get(i).getStationLat();
                double stationLng = stationList.get(i).getStationLng();
                mMarkerStatusBean.stationLat = stationLat;
                mMarkerStatusBean.stationLng = stationLng;
                System.out.println("-------------------------stationLat=" + stationLat + "stationLng=" + stationLng);
                if (mCurrentLatLng != null) {
                    System.out.println("------------------------mCurrentLatLng-stationLat=" + mCurrentLatLng.latitude + "stationLng=" + mCurrentLatLng.longitude);
                }

                // Zooming to one level past the default keeps updateMapCluster on per-station
                // markers; with a default of 15 the camera lands at 16.
                mAmapBean.mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(stationLat, stationLng), mAmapBean.getmZoomDefault() + 1));
                currentMarker = marker;

                System.out.println("----------------------onMarkClickMethod:i=" + i);
                if (customInfoWindowAdapter != null) {
                    if (mStationPresenter != null) {
                        // Passes the tapped marker, station, state, coordinates, appointed station
                        // id and refresh flag; the presenter's answer returns through this
                        // fragment's view methods.
                        mStationPresenter.requestStatiionGetAllChargeList(currentMarker,
                                stationId,
                                getActivity(),
                                getCurrentWorkState(),
                                stationLat,
                                stationLng,
                                mStationBean.getAppointStationId(), refreshInfoWindow);
                    } else {
                        System.out.println("------------------getStationAndChargeList= presenter is null");
                    }
                }
                return true;
            } else {
                System.out.println("----------------------onMarkClickMethod: not exist");
                return true;
            }
        } else {
            System.out.println("--------------empty=");
            return true;
        }

    }

    /**
     * Tap handling without forcing the info window to refresh.
     */
    final boolean onMarkerClickMethod(Marker marker) {
        return onMarkerClickMethod(marker, false);
    }

    public void showAreaBoundary(String cityId) {
        handlerListPresenter.showAreaBoundary(cityId);
    }

    /**
     * Butter Knife routes taps on the four bound views here; each case checks login or permissions
     * before acting.
     */
    @OnClick({R.id.rentFragment_ib_location, R.id.rentFragment_ll_scan, R.id.rentFragment_ib_list, R.id.ll_gun_info})
    public void onClick(final View view) {

        System.out.println("--------------workState=onClick==" + getCurrentWorkState());
        switch (view.getId()) {

            case R.id.ll_gun_info: {
                // States 0, 2, 3, 4, 5 and 9 ignore the tap; 1 asks to confirm a new appointment;
                // 99 asks to confirm cancelling; 100 opens the charging screen. Any other state
                // does nothing.
                switch (getCurrentWorkState()) {
                    case 0:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 9:
                        break;
                    case 1:
                        Log.e(TAG, "onClick: 开始预约电桩==" + getCurrentWorkState());
                        if (!UserConfigs.isUserGoLogin(getContext())) {
                            return;
                        }

                        // While the progress overlay shows, taps are ignored, so no second confirm
                        // dialog opens during a running request.
                        if (relativeLayout != null && relativeLayout.getVisibility() == View.VISIBLE) {
                            Log.e(TAG, "onClick: relativeLayout is Visible==" + getCurrentWorkState());
                            return;
                        }
                        CommonBuilderDialog.Builder builder = new CommonBuilderDialog.Builder(getContext());
                        builder.setMessage("该预约将保留30分钟，是否确认预约该充电枪");
                        //点击屏幕空白处可取消
                        builder.setCancelable(true);
                        builder.setPositiveButton("确定", (di, i1) -> {
                            // Uses the pile ids last copied into mStationBean by the pager code.
                            mAppointPresenter.requestStartAppoint(mStationBean.getChargingId(), mStationBean.getChargingPileId());
                            di.dismiss();
                        });

                        builder.setNegativeButton("取消", (di, i) -> {
                            Log.e(TAG, "onClick: cancel");
                        });
                        CommonBuilderDialog negativeButton = builder.create();
                        if (!negativeButton.isShowing()) {
                            negativeButton.show();
                        }
                        break;
                    case 99: {
                        if (!UserConfigs.isUserGoLogin(getContext())) {
                            return;
                        }

                        CommonBuilderDialog.Builder builder1 = new CommonBuilderDialog.Builder(getContext());
                        if (builder1.isProgressBar()) {
                            Log.e(TAG, "appoint: isProgressBar===");
                            return;
                        }
                        builder1.setMessage("确定取消预约吗");
                        //点击屏幕空白处可取消
                        builder1.setCancelable(true);
                        //有确定和取消按钮
                        builder1.setPrompt(true);
                        builder1.setPositiveButton("确定", (di, i) -> {
                            // Cancels through cancelAppoint with type 2, passing the builder so
                            // its progress bar tracks the request.
                            cancelAppoint(builder1, mStationBean.getChargingId(), mStationBean.getChargingPileId(), 2);
                            di.dismiss();
                        });

                        builder1.setNegativeButton("取消", (di, i) -> {
                            Log.e(TAG, "onClick: cancel");
                        });
                        CommonBuilderDialog negativeButton1 = builder1.create();
                        if (!negativeButton1.isShowing()) {
                            negativeButton1.show();
                        }
                    }
                    break;
                    case 100:
                        if (!UserConfigs.isUserGoLogin(getContext())) {
                            return;
                        }
                        // Opens the charging screen with the go-back code and the ids held in
                        // mStationBean.
                        ChargeIngActivity.showString(ChargeIngActivity.CODE_GOBACK, getContext(), mStationBean.getChargingId(),
                                mStationBean.getChargingPileId(), mStationBean.getChargingStationId(), mStationBean.getChargingType());
                        break;
                }
            }
            break;
            case R.id.rentFragment_ib_list:

                // The adcode from LocationUtils is stored as the location id, so the list screen
                // gets the current area along with any selected id.
                if (mLocationUtils != null) {
                    mCityIdBean.setLocationId(mLocationUtils.getAdCode());
                }
                System.out.println("------------------------" + mCityIdBean);
                StationListActivity.show(getContext(), mCityIdBean);
                break;
            case R.id.rentFragment_ib_location:

                // Missing location permission is requested on API 23 and up; below that, the tap
                // only logs.
                Boolean b = PermissionUtil.lacksPermissions(getContext(), LOCATION_PERMISSIONS);
                System.out.println("--------------------------=b=" + b);
                if (b) {

                    System.out.printf("----------------------------check permission");


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        System.out.printf("------------------------------check permission more than 23");
                        requestPermissions(LOCATION_PERMISSIONS, locationRequestCode);
                    } else {
                        System.out.printf("----------------------------------------------less 23 ");
                    }
                } else {
                    LogUtils.s(getClass(), Thread.currentThread().getStackTrace()[2].getMethodName() + "isFirst=" + isFirst);
                    // GPS and network are checked only until the first centring; one toast names
                    // whichever is off and the tap stops.
                    if (isFirst) {
                        if (!AmapUtils.isGPSOpen(getContext())) {
                            ToastUtils.showShort(!NetWorkUtils.isNetWorkConnected(getContext()) ? "请确保打开GPS和打开网络连接" : "请确保打开GPS");
                            return;
                        } else if (!NetWorkUtils.isNetWorkConnected(getContext())) {
                            ToastUtils.showShort("请确保打开网络连接");
                            return;
                        }
                    }

                    // Clearing the selected area id returns the list screen to the located area.
                    mCityIdBean.setSelectId("");

                    initLocation();

                    System.out.printf("---------get Location");
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.setCityName(AmapConfig.getAmapEntity().city);
                    // The camera animates to the current fix at default zoom only when both
                    // coordinates are non-zero.
                    if (mLocationUtils != null && mLocationUtils.getLatitude() != 0 && mLocationUtils.getLongitude() != 0) {
                        mAmapBean.mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                                new CameraPosition(new LatLng(mLocationUtils.getLatitude(), mLocationUtils.getLongitude()), mAmapBean.getmZoomDefault(), 0, 0)));
                    }

                }
                break;

            case R.id.rentFragment_ll_scan:
                // Fast repeat taps are dropped before login and permission checks.
                if (ViewUtil.isFastDoubleClick()) {
                    return;
                }
                if (!UserConfigs.isUserGoLogin(getContext())) {
                    return;
                }
                boolean lacksPermissions2 = PermissionUtil.lacksPermissions(getContext(), PERMISSIONS);
                LogUtils.s(getClass(), "request permission" + lacksPermissions2);
                // Without camera permission, API 23 and up request it at runtime, while older
                // versions go straight to the explanatory dialog.
                if (PermissionUtil.lacksPermissions(getContext(), PERMISSIONS)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(PERMISSIONS, cameraRequestCode);
                    } else {
                        cameraPermissionDialog();
                    }
                } else {
                    boolean cameraIsCanUse = CameraUtils.cameraIsCanUse();
                    LogUtils.s(getClass(), "cameraIsCanUse" + cameraIsCanUse);
                    // Even with permission granted, the camera is tested for use before the
                    // scanner opens.
                    if (CameraUtils.cameraIsCanUse()) {
                        ScanZxingActivity.show(getContext());
                    } else {
                        cameraPermissionDialog();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Decides from the current permission state rather than grantResults: location leads to
     * initLocation or a dialog offering app settings, and camera leads to the scanner or the
     * camera dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("-------------------------------onRequestPermissionsResult");
        if (requestCode == locationRequestCode) {
            if (!PermissionUtil.lacksPermissions(getContext(), LOCATION_PERMISSIONS)) {
                initLocation();
            } else {
                new CommonBuilderDialog.Builder(getActivity())
                        .setMessage("蓝泉需要您定位权限,请您检查Gps是否开启。")
                        .setPositiveButton("确定", (di, i) -> {
                            di.dismiss();
                            AppUtils.getAppDetailSettingIntent(getActivity());
                        })
                        .setPrompt(true)
                        .setNegativeButton("取消", (di, i) -> di.dismiss())
                        .setIsOne(false)
                        .create().show();
            }
        } else if (requestCode == cameraRequestCode) {
            LogUtils.s(getClass(), Thread.currentThread().getStackTrace()[2].getMethodName() + "cameraPermission=" + PermissionUtil.lacksPermissions(getContext(), PERMISSIONS));
            if (PermissionUtil.lacksPermissions(getContext(), PERMISSIONS)) {
                cameraPermissionDialog();
            } else {
                ScanZxingActivity.show(getContext());
            }
        }

    }

    /**
     * Offers to open the app's settings page; the freshly created dialog is shown once.
     */
    private void cameraPermissionDialog() {
        CommonBuilderDialog create = new CommonBuilderDialog.Builder(getActivity())
                .setMessage("蓝泉需要您拍照权限。")
                .setPositiveButton("确定", (di, i) -> {
                    di.dismiss();

                    AppUtils.getAppDetailSettingIntent(getActivity());
                })
                .setPrompt(true)
                .setNegativeButton("取消", (di, i) -> di.dismiss())
                .setIsOne(false).create();
        if (!create.isShowing()) {
            create.show();
        }
    }

    int checkIndex = 0;

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_cluster;
    }

    /**
     * The remaining appointment time on the gun view is passed along with the pile and station
     * ids.
     */
    private void viewGoChargeAppoint(long chargingId, long chargingPileId, String chargingNo, String pileNo) {
        ChargeAppointActivity.show(getContext(), chargingId, chargingPileId, chargingNo, pileNo, mStationBean.getChargingStationId(), llGunInfo.getOrderLeftTime());
    }

    /**
     * Sends an appointment request with the given type and mirrors its progress on the dialog
     * builder: shown on subscribe, hidden on success or error. Code 0 toasts and resets the
     * appointment state; other codes toast a message.
     */
    private void cancelAppoint(CommonBuilderDialog.Builder builder, long chargingId, long chargingPileId, int type) {
        Log.e(TAG, "appoint: " + chargingId + "c=" + chargingPileId);


        RetrofitUtil.getChargeApi(true).appoint(new GetAppointRequest(chargingId, chargingPileId, type))
                .subscribe(new BaseObserver<GetAppointBean>((BaseActivity) getActivity()) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                        builder.showProgressBar(true);
                    }

                    @Override
                    public void onSuccess(GetAppointBean baseBean) {
                        Log.e(TAG, "onNext: " + baseBean);
                        if (baseBean.code == 0) {
                            ToastUtils.showShort("取消预约成功");
                            cancelAppointAction();
                        } else {
                            if (AppConfig.isDebugErrorCode) {
                                // Bounds are exclusive: codes 60002 to 60014 and 50001 to 50018
                                // use the local text under the appoint key, so 60001 or 50019 show
                                // the server's message.
                                if ((baseBean.code > 60001 && baseBean.code < 60015) || (baseBean.code > 50000 && baseBean.code < 50019)) {
                                    final String cannotAppoint = "appoint";
                                    ToastUtils.showShort(RawUtil.getMessageFromCode(getContext(), cannotAppoint, baseBean.code));
                                } else {
                                    ToastUtils.showShort(baseBean.message);
                                }
                            } else {
                                ToastUtils.showShort(baseBean.message);
                            }
                        }
                        builder.showProgressBar(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        builder.showProgressBar(false);
                    }

                });
    }

    /**
     * Pager page taps: state 99 opens the appointment screen and 100 the charging screen, both
     * after a login check; the listed states do nothing.
     */
    StakePagerAdapter.OnViewClickListener onViewPagerItemClickListener = new StakePagerAdapter.OnViewClickListener() {
        @Override
        public void onClick() {
            switch (getCurrentWorkState()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 9:
                    break;

                case 99: {
                    //去预约界面
                    Log.e(TAG, "onClick:workState= " + getCurrentWorkState());
                    if (!UserConfigs.isUserGoLogin(getContext())) {
                        return;
                    }
                    Log.e(TAG, "onClick: " + chargingDatasBean);
                    System.out.println("---------------------------chargingStationId=" + mStationBean);
                    viewGoChargeAppoint(mStationBean.getChargingId(), mStationBean.getChargingPileId(),
                            mStationBean.getChargingNo(), mStationBean.getPileNo());
                }
                break;
                case 100:
                    Log.e(TAG, "onClick:workState= " + getCurrentWorkState());
                    if (!UserConfigs.isUserGoLogin(getContext())) {
                        return;
                    }
                    //去充电界面
                    ChargeIngActivity.showString(ChargeIngActivity.CODE_GOBACK, getContext(), mStationBean.getChargingId(),
                            mStationBean.getChargingPileId(), mStationBean.getChargingStationId(), mStationBean.getChargingType());

                    break;
            }
        }
    };

    /**
     * The countdown task is cleared first so it cannot fire during the reset; then the route is
     * removed and the appointment state reset.
     */
    public void cancelAppointAction() {
        //首先清除定时任务
        if (llGunInfo != null)
            llGunInfo.clearTimerTask();
        viewClearMapRoute();
        doCancelAppointAction();
    }

    /**
     * Resets the UI after an appointment ends. Without mStationBean only the gun label is reset.
     * Otherwise a station that no longer counts as appointed goes back to state 0 with its window
     * closed, while the appointed station gets fresh pile counts; the label ends on state 1 in
     * every case.
     */
    private void doCancelAppointAction() {
        if (mStationBean == null) {
            if (llGunInfo != null) {
                llGunInfo.setTvGunInfoState((short) 1, "");
            }

            System.out.println("------------------mStationBean= is null");
            return;
        }
        System.out.println("-------------------doCancelAppointAction mStationBean=" + mStationBean.getAppointStationId() + "getChargingStationId=" + mStationBean.getChargingStationId());
        boolean isCurrentMarkerShow = mMarkerStatusBean.isWindowInfoShow();

        System.out.println("doCancelAppointAction  chargintStation" + mStationBean.getAppointStationId() + "stationId=" + mStationBean.getChargingStationId() + "isCurrentMarkerShow=" + isCurrentMarkerShow);
        // Both checks are taken before either branch changes the station ids they depend on.
        boolean isAppointStation = mStationBean.isAppoint(mMarkerStatusBean.isWindowInfoShow());
        boolean isNotAppoint = mStationBean.isNotAppoint(mMarkerStatusBean.isWindowInfoShow());
        System.out.println("doCancelAppointAction  isAppointStation=" + isAppointStation + "isNotAppoint=" + isNotAppoint);
        if (isNotAppoint) {
            System.out.println("doCancelAppointAction= onMapClickMethod" + mStationBean.getAppointStationId() + "getChargingStationId=" + mStationBean.getChargingStationId());
            //需要将界面恢复到原来的样子
            viewSetWorkState((short) 0);
            setViewPagerScroll(true);
            // The camera animates back to the last target because isFirst is true.
            onMapClickMethod(true);
            mStationBean.setAppointStationId(0);
            mStationBean.setChargingStationId(0);
        }
        if (isAppointStation) {
            System.out.println("------------------------doCancelAppointAction= cancelAppointRefresh" + mStationBean.getAppointStationId() + "getChargingStationId=" + mStationBean.getChargingStationId());
            //刷新预约站点的信息
            cancelAppointRefresh();
            setViewPagerScroll(true);
            mStationBean.setAppointStationId(0);
        }


        if (llGunInfo != null) {
            //更新工作状态
            llGunInfo.setTvGunInfoState((short) 1, "");
        }

    }

    Marker currentMarker;

    /**
     * Null-safe so callbacks that arrive without a bound view do nothing.
     */
    private void setViewPagerScroll(boolean enableScroll) {
        if (viewPager != null) {
            viewPager.setScroll(enableScroll);
        }
    }


    /**
     * Marker state: markerStatus is 2 while clusters show and 1 after per-station markers are
     * built; it also holds mMarkerList, the open-window flag, the open station's coordinates and
     * the appointment bean.
     */
    MarkerStatusBean mMarkerStatusBean;
    /**
     * Selected and appointed station, pile ids, list position and flags used by taps, pager and
     * EventBus handlers.
     */
    StionBean mStationBean;

    public void clearChargeStatus() {
    }

    /**
     * Only the code-127 pollers are kept so closeChargingDiaposable can stop them; the other
     * pollers in this class are not held.
     */
    private Disposable chargingFilterDisposable;
    private Disposable chargingClickDisposable;

    /**
     * EventBus delivers on the main thread, so each case may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCustom(EventBusCustom event) {


        switch (event.getRequestCode()) {
            // Code 131 sets state 0 and closes any open station window, animating the camera back.
            case 131: {

                System.out.println("---------------------------------------------onEventBusCustom:goChargePayActivity");
                Log.e(TAG, "onEventBusCustom:goChargePayActivity ");


                llGunInfo.setWorkState((short) 0);
                Log.e(TAG, "onEventBusCustom: CLuster code_charge_pay_success " + getCurrentWorkState());
                Logger.v("CLuster code_charge_pay_success "+ getCurrentWorkState());
                onMapClickMethod(true);
            }
            break;
            // Code 130 resets only when in state 100, but always disposes the code-127 pollers.
            case 130: {
                System.out.println("---------------------------------------------cluster fragment charging");
                Log.e(TAG, "onEventBusCustom: CLuster code_charge_finished_success before=" + getCurrentWorkState());
                Logger.v("CLuster code_charge_finished_success before="+ getCurrentWorkState());

                if (getCurrentWorkState() == 100) {
                    llGunInfo.setWorkState((short) 0);
                    onMapClickMethod(true);
                }
                closeChargingDiaposable();
                Log.e(TAG, "onEventBusCustom: CLuster code_charge_finished_success after=" + getCurrentWorkState());
                Logger.v("CLuster code_charge_finished_success after="+getCurrentWorkState());

            }
            break;
            // Code 147 stops the countdown only when time is left.
            case 147: {
                System.out.println("---------------------------------------------onEventBusCustom:code_stop_appoint_count_time");
                if (llGunInfo != null && llGunInfo.getOrderLeftTime() > 0) {
                    System.out.println("---------------------------------------------onEventBusCustom:code_stop_appoint_count_time");
                    llGunInfo.tickManagerStop();
                }
            }
            break;
            case 141:
                cancelAppointAction();
                Log.e(TAG, "onGunCancelEvent: ");
                break;
            // Code 127 carries a charging order: once stations are loaded and the map exists, the
            // camera moves to its station, then waits for matching markers and hands off to
            // ChargingStartConsumer.
            case 127:
                System.out.println("code_chargeOrderBeanINGcode_chargeOrderBeanING");
                Log.e(TAG, "onEventBusCustom: code_chargeOrderBeanING=" + event.getRequestCode());
                ChargeIngBean chargeBean_ING = (ChargeIngBean) event.getData().getSerializableExtra("key_chargeBean_ING");
                int chargingRemind = chargeBean_ING.chargingRemind;
                //站点id
                final long chargingStationId = chargeBean_ING.chargingStationId;

                System.out.println("---------------------code_chargeOrderBeanING chargingStationIdING" + chargingStationId);
                // The first two predicates share a test, so one tick passes when stations and map
                // are ready; if stationList is empty on that tick the third filter drops it and,
                // the stream having completed, nothing happens.
                chargingFilterDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        boolean isOk = isGetStation && mAmapBean != null && mAmapBean.mAMap != null;
                        boolean test = mAmapBean != null && mAmapBean.mAMap != null;
                        Logger.v("--------------filter code_chargeOrderBeanING isGetStation=" + isGetStation + "isOk="+isOk+ "test=" + test);
                        return isOk;
                    }
                }).takeUntil(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        boolean isOk = isGetStation && mAmapBean != null && mAmapBean.mAMap != null;
                        boolean test = mAmapBean != null && mAmapBean.mAMap != null;
                        Logger.v("--------------takeUntil code_chargeOrderBeanING isGetStation=" + isGetStation + "isOk="+isOk+ "test=" + test);
                        return isOk;
                    }
                }).filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return stationList != null && !stationList.isEmpty();
                    }
                }).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // This consumer runs on RxJava's computation thread from interval; the
                        // inner chain hops to the main thread before touching the map.
                        Observable.fromIterable(stationList).filter(new Predicate<StationDataBean>() {
                            @Override
                            public boolean test(StationDataBean getAllStationBean) throws Exception {

                                boolean test = getAllStationBean.stationId == chargingStationId;
                                System.out.println("---------------------code_chargeOrderBeanING fromIterable=test=" + test + "getAllStationBean.stationId=" + getAllStationBean.stationId);
                                return test;
                            }
                        }).takeUntil(new Predicate<StationDataBean>() {
                            @Override
                            public boolean test(StationDataBean getAllStationBean) throws Exception {
                                // takeUntil completes after the first matching station, so accept
                                // runs at most once even when the id appears twice.
                                int indexOf = stationList.indexOf(new StationDataBean(chargingStationId));//有这个数据再进行下面操作
                                return indexOf != -1;
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<StationDataBean>() {


                            @Override
                            public void accept(StationDataBean getAllStationBean) throws Exception {
                                System.out.println("---------------------code_chargeOrderBeanING accept=test=" + String.valueOf(getAllStationBean));
                                //根据chargingStationId找到下标
                                mStationBean.setPosition(stationList.indexOf(new StationDataBean(chargingStationId)));
                                System.out.println("---------------------code_chargeOrderBeanING accept=position=" + mStationBean.getPosition());
                                if (mStationBean.getPosition() != -1) {
                                    LogUtils.s(ClusterFragment.this.getClass(), "NORAML subscribe+" + mStationBean.getPosition() +
                                            "mZoomLevel" + mAmapBean.getmZoomLevel() + "mZoomDefault=" + mAmapBean.getmZoomDefault());
                                    System.out.println("--code_chargeOrderBeanING begin =mZoomLevel" + mAmapBean.getmZoomLevel() + "mZoomDefault=" + mAmapBean.getmZoomDefault());
                                    // With a default of 15: at 16 or below the camera zooms to
                                    // 16.1 and then recentres; at 17 it jumps to the station at 16
                                    // in one move.
                                    if (mAmapBean.getmZoomLevel() <= mAmapBean.getmZoomDefault() + 1) {
                                        System.out.println("--code_chargeOrderBeanING small equals" + "mZoomLevel" + mAmapBean.getmZoomLevel() + "mZoomDefault=" + mAmapBean.getmZoomDefault());

                                        mAmapBean.mAMap.moveCamera(CameraUpdateFactory.zoomTo(mAmapBean.getmZoomDefault() + 1.1f));//Camera移动到指定缩放级别。
                                        mAmapBean.mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(stationList.get(mStationBean.getPosition()).getStationLat(), stationList.get(mStationBean.getPosition()).getStationLng())));// 变更Camera经纬度。
                                    } else {
                                        System.out.println("--code_chargeOrderBeanING normal " + "mZoomLevel" + mAmapBean.getmZoomLevel() + "mZoomDefault=" + mAmapBean.getmZoomDefault());
                                        mAmapBean.mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(stationList.get(mStationBean.getPosition()).getStationLat(), stationList.get(mStationBean.getPosition()).getStationLng()), mAmapBean.getmZoomDefault() + 1));// 变更Camera经纬度。

                                    }

                                    // Ticks once a second until markers exist and the zoom is at
                                    // least default + 1. It is also skipped while a single-item
                                    // cluster click is being resolved. Only once marker and
                                    // station lists match is the marker at the station's index
                                    // opened, through ChargingStartConsumer. This marker index only
                                    // matches stationList because addMarkerOption appends one
                                    // marker per station in list order.
                                    chargingClickDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).filter(new Predicate<Long>() {
                                        @Override
                                        public boolean test(Long aLong) throws Exception {
                                            return (mMarkerStatusBean == null || mMarkerStatusBean.mMarkerList == null || mAmapBean.getmZoomLevel() < mAmapBean.getmZoomDefault() + 1 || mMarkerStatusBean.mMarkerList.isEmpty() || isClusterSingleClick) == false;
                                        }
                                    }).takeUntil(new Predicate<Long>() {
                                        @Override
                                        public boolean test(Long aLong) throws Exception {
                                            return (mMarkerStatusBean != null && mMarkerStatusBean.mMarkerList != null && mAmapBean.getmZoomLevel() >= mAmapBean.getmZoomDefault() + 1 && !stationList.isEmpty() && !isClusterSingleClick) || mMarkerStatusBean.isMarkerListAndStationSame(mMarkerStatusBean.mMarkerList, stationList);
                                        }
                                    }).observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    // Alignment is checked again here, since the stream
                                                    // can end on a tick where marker and station lists
                                                    // still differ, in which case nothing opens.
                                                    boolean b = mMarkerStatusBean.isMarkerListAndStationSame(mMarkerStatusBean.mMarkerList, stationList);
                                                    if (b) {
                                                        drawCarMapLine(stationList.get(mStationBean.getPosition()).getStationLat(), stationList.get(mStationBean.getPosition()).getStationLng());
                                                        new ChargingStartConsumer(ClusterFragment.this, chargeBean_ING).accept(aLong);
                                                    }
                                                }
                                            });
                                } else {
                                    mStationBean.setPosition(0);
                                }
                            }
                        });
                    }
                });

                break;

            // Code 125 carries an appointment: it computes the seconds left, sets the countdown,
            // moves the camera to the station, then waits for markers and hands off to
            // AppointConsumer.
            case 125:
                AppoimentBean appointBean = (AppoimentBean) event.getData().getSerializableExtra("key_appointBean");

                //站点id
                final long chargingStationIdTemp = appointBean.chargingStationId;
                System.out.println("code_appointBean ---------------------chargingStationIdTemp=test=" + chargingStationIdTemp);
                Observable.interval(0, 1, TimeUnit.SECONDS).filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        boolean test = isGetStation && mAmapBean != null && mAmapBean.mAMap != null;
                        System.out.println("code_appointBean start filter= " + test);
                        return test;
                    }
                }).takeUntil(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        boolean test = isGetStation && mAmapBean != null && mAmapBean.mAMap != null;
                        System.out.println("code_appointBean start takeUntil= " + test);
                        return test;
                    }
                }).filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        boolean test = stationList != null && !stationList.isEmpty();
                        System.out.println("code_appointBean start filter next= " + test);
                        return test;
                    }
                }).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Observable.fromIterable(stationList).filter(new Predicate<StationDataBean>() {
                            @Override
                            public boolean test(StationDataBean getAllStationBean) throws Exception {
                                boolean test = getAllStationBean.stationId == chargingStationIdTemp;
                                System.out.println("code_appointBean ---------------------fromIterable=test=" + test);
                                return test;
                            }
                        }).takeUntil(new Predicate<StationDataBean>() {
                            @Override
                            public boolean test(StationDataBean getAllStationBean) throws Exception {
                                boolean b1 = stationList.contains(new StationDataBean(chargingStationIdTemp));//有这个数据再进行下面操作
                                return b1;
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<StationDataBean>() {
                            @Override
                            public void accept(StationDataBean getAllStationBean) throws Exception {
                                System.out.println("code_appointBean ---------------------accept=test=" + String.valueOf(getAllStationBean));


                                String startStr = appointBean.startTime;
                                String endStr = appointBean.endTime;
                                long  endTime;
                                long nowTimeL;
                                // An unparsable end or current time ends handling; a parsed value
                                // of 0 ends it too.
                                try {
                                     endTime = DateUtil.parseLong(endStr);
                                     nowTimeL = DateUtil.parseLong(appointBean.nowDate);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                                if (endTime == 0 || nowTimeL == 0) {
                                    return;
                                }
                                // Millisecond difference to seconds, truncated: 899,999 ms gives
                                // 899 s.
                                long aLong = (endTime - nowTimeL) / 1000;
                                System.out.println("code_appointBean ---------------------accept=aLong=" + aLong+"endTime="+endTime+"nowTimeL="+nowTimeL);
                                llGunInfo.setOrderAllTime(aLong);
                                llGunInfo.setOrderLeftTime(aLong);

                                // Capped at 30 minutes: 2,700 s becomes 1,800; an expired
                                // appointment with a negative value becomes 0.
                                if (aLong > 1800) {//大于30分钟显示半小时
                                    llGunInfo.setOrderAllTime(1800);
                                    llGunInfo.setOrderLeftTime(1800);
                                }

                                if (aLong < 0) {//小于0不显示倒计时
                                    llGunInfo.setOrderAllTime(0);
                                    llGunInfo.setOrderLeftTime(0);
                                }

                                // After clamping, the total lies in 0 to 1800, so this returns
                                // only when no time is left.
                                if (llGunInfo.getOrderAllTime() <= 0 || llGunInfo.getOrderAllTime() > 1800) {
                                    return;
                                }

                                mStationBean.setPosition(stationList.indexOf(new StationDataBean(chargingStationIdTemp)));
                                if (mStationBean.getPosition() != -1) {
                                    // The station id is stored before the camera moves, so later
                                    // handlers see it.
                                    mStationBean.setChargingStationId(chargingStationIdTemp);
                                    if (mAmapBean.getmZoomLevel() <= mAmapBean.getmZoomDefault() + 1) {
                                        System.out.println("--code_chargeOrderBeanING small equals" + "mZoomLevel" + mAmapBean.getmZoomLevel() + "mZoomDefault=" + mAmapBean.getmZoomDefault());
                                        mAmapBean.mAMap.moveCamera(CameraUpdateFactory.zoomTo(mAmapBean.getmZoomDefault() + 1.1f));//Camera移动到指定缩放级别。
                                        mAmapBean.mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(stationList.get(mStationBean.getPosition()).getStationLat(), stationList.get(mStationBean.getPosition()).getStationLng())));// 变更Camera经纬度。
                                    } else {
                                        System.out.println("--code_chargeOrderBeanING normal " + "mZoomLevel" + mAmapBean.getmZoomLevel() + "mZoomDefault=" + mAmapBean.getmZoomDefault());
                                        mAmapBean.mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(stationList.get(mStationBean.getPosition()).getStationLat(), stationList.get(mStationBean.getPosition()).getStationLng()), mAmapBean.getmZoomDefault() + 1));// 变更Camera经纬度。
                                    }
                                    // Waits for markers at zoom at least default plus 1; it
                                    // completes when zoom equals default plus 1 exactly or the
                                    // marker and station lists match.
                                    Observable.interval(0, 1, TimeUnit.SECONDS).filter(new Predicate<Long>() {
                                        @Override
                                        public boolean test(Long aLong) throws Exception {

                                            return mMarkerStatusBean != null && mMarkerStatusBean.mMarkerList != null && mAmapBean.getmZoomLevel() >= mAmapBean.getmZoomDefault() + 1 && stationList != null && !stationList.isEmpty();
                                        }
                                    }).takeUntil(new Predicate<Long>() {
                                        @Override
                                        public boolean test(Long aLong) throws Exception {

                                            return (mMarkerStatusBean != null && mMarkerStatusBean.mMarkerList != null && mAmapBean.getmZoomLevel() == mAmapBean.getmZoomDefault() + 1 && stationList != null && !stationList.isEmpty()) || mMarkerStatusBean.isMarkerListAndStationSame(mMarkerStatusBean.mMarkerList, stationList);
                                        }
                                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new AppointConsumer(ClusterFragment.this, appointBean));
                                } else {
                                    mStationBean.setPosition(0);
                                }
                            }
                        });

                    }
                });
                break;

            default:
        }
    }

    /**
     * Disposes the two code-127 subscriptions if either is still live; calling it twice is
     * harmless.
     */
    public void closeChargingDiaposable() {
        if (chargingFilterDisposable != null && !chargingFilterDisposable.isDisposed()) {
            chargingFilterDisposable.dispose();
        }

        if (chargingClickDisposable != null && !chargingClickDisposable.isDisposed()) {
            chargingClickDisposable.dispose();
        }
    }

    /**
     * 添加站点marker，站点数据以json形式保存在marker的title中
     */
    private void addMarkerOption(StationDataBean expandTestBean) {
        // Anchor 0.5, 1.0 puts the bottom centre of the pin on the station's coordinate. Markers
        // added below the default zoom start hidden. When the map is missing, no marker is added
        // and mMarkerList ends up shorter than stationList.
        MarkerOptions markerOption = new MarkerOptions();
        //设置Marker覆盖物的锚点比例。
        markerOption.anchor(0.5f, 1.0f);
        markerOption.position(new LatLng(expandTestBean.getStationLat(), expandTestBean.getStationLng()));
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_station));
        markerOption.zIndex(0f);
        if (mAmapBean.mAMap != null) {
            //在地图上添加Marker，并使用marker设置的图片。
            Marker marker = mAmapBean.mAMap.addMarker(markerOption);

            System.out.println("------------mZoomLevel=" + mAmapBean.getmZoomLevel());
            if (mAmapBean.getmZoomLevel() < mAmapBean.getmZoomDefault()) {
                marker.setVisible(false);
            } else {
                marker.setVisible(true);
            }
            // The JSON title is what onMarkerClickMethod decodes to identify the station.
            marker.setTitle(new Gson().toJson(expandTestBean));
            if (mMarkerStatusBean.mMarkerList != null) {
                mMarkerStatusBean.mMarkerList.add(marker);
            }
        }

    }

    /**
     * Every marker tap, per-station or cluster, goes through onMarkModelClick.
     */
    private void onMarkClickListener() {

        mAmapBean.mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                System.out.println("------------onMarkerClick");

                return onMarkModelClick(marker);
            }
        });
    }

    /**
     * Outside the cluster state, taps go to onMarkerClickMethod. In the cluster state a multi-item
     * cluster zooms to its bounds, while a single-item cluster zooms in, waits until the
     * per-station markers exist, and replays the tap on that station's marker. Cluster taps always
     * return true.
     */
    private boolean onMarkModelClick(Marker marker) {


        int markerStatus = mMarkerStatusBean.markerStatus;
        if (markerStatus != 2) {
            Logger.d("xxxxxxxxxxxxx");
            System.out.println("okhttp----normal click station");
            boolean b = onMarkerClickMethod(marker);
            System.out.println("-----------------b=" + b);
            return b;
        }
        System.out.println("okhttp----clusterclick station");

        if (mClusterClickListener == null) {
            return true;
        }
        Cluster cluster = (Cluster) marker.getObject();
        if (cluster != null) {
            if (cluster.getClusterItems().size() == 1) {
                mAmapBean.mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(cluster.mLatLng.latitude, cluster.mLatLng.longitude), mAmapBean.getmZoomDefault() + 1));

                // isClusterSingleClick makes updateNormalMarker skip reopening the appointed
                // station and holds back the code-127 marker wait; isClusterSingleMarkerClick lets
                // the replay below run once.
                isClusterSingleMarkerClick = false;
                isClusterSingleClick = true;
                Observable.interval(0, 1
                        , TimeUnit.SECONDS).filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {

                        // Waits until one marker exists per station and the zoom reaches default
                        // plus 1, for example 16 with a default of 15.
                        return (mMarkerStatusBean.mMarkerList.size() == stationList.size()) && mAmapBean.getmZoomLevel() >= mAmapBean.getmZoomDefault() + 1;
                    }
                }).takeUntil(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return (mMarkerStatusBean.mMarkerList.size() == stationList.size()) && mAmapBean.getmZoomLevel() >= mAmapBean.getmZoomDefault() + 1;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (isClusterSingleMarkerClick) {
                                    return;
                                }
                                isClusterSingleClick = false;
                                isClusterSingleMarkerClick = true;
                                // The cluster's title is read as the station id.
                                final Long stationId = Long.valueOf(cluster.title);
                                System.out.println("----------stationList=" + String.valueOf(stationList));
                                int index = stationList.indexOf(new StationDataBean(stationId));
                                System.out.println("--------i=" + index + "stationId=" + stationId);
                                if (index != -1) {
                                    System.out.println("--------i===" + index);
                                    Marker marker = mMarkerStatusBean.mMarkerList.get(index);
                                    String tiltle = marker.getTitle();
                                    System.out.println("------------" + tiltle);
                                    // markerStatus is 1 by now, so this re-entry takes the
                                    // per-station branch.
                                    onMarkModelClick(marker);

                                }
                            }
                        });
            } else {
                mClusterClickListener.onClusterClick(marker, cluster.getClusterItems());
            }
        }


        return true;
    }

    boolean isClusterSingleClick = false;

    @Override
    public void setStationList(List<StationDataBean> getStationList) {
        this.stationList = getStationList;
    }

    /**
     * Requests a driving route from the current LocationUtils fix to the given point. A 0 latitude
     * or longitude stops early. The old overlay is removed at once and the new one drawn when
     * onDriveRouteSearched returns.
     */
    @Override
    public void drawCarMapLine(double endLat, double endLng) {

        LatLonPoint mStartPoint;
        Log.e(TAG, "drawCarMapLine: endLat=" + mLocationUtils.getLatitude() + " mLocationUtils.getLongitude()=" + mLocationUtils.getLongitude());
        if (endLat == 0 || endLng == 0) {
            Log.e(TAG, "drawCarMapLine: endLat=" + endLat + "endLng=" + endLng);
            return;
        }
        //起点
        mStartPoint = new LatLonPoint(mLocationUtils.getLatitude(), mLocationUtils.getLongitude());
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, new LatLonPoint(endLat, endLng));
        final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null,
                null, ""); //第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点
        mRouteSearch.calculateDriveRouteAsyn(query); //异步路径规划驾车模式查询
        if (mDrivingRouteOverlay != null) {
            mDrivingRouteOverlay.removeFromMap();
        }
    }

    /**
     * Sets the selected station only; the appointed station id is left unchanged.
     */
    @Override
    public void viewSetStationId(long stationId) {
        if (mStationBean != null) {
            mStationBean.setChargingStationId(stationId);
        }
    }

    /**
     * Focuses a searched station: after validating its coordinates and id, it waits for loaded
     * stations, isOnStarting and the map, moves the camera to the station, then waits for matching
     * markers and taps that station's marker.
     */
    public void searchMapStation(StationBean stationBean) {

        LogUtils.s(getClass(), "-------------------------------------------searchMapStation" + stationBean);
        if (stationBean == null || stationBean.stationLat == null
                || stationBean.stationLng == null || TextUtils.isEmpty(stationBean.stationLat) || TextUtils.isEmpty(stationBean.stationLng) || stationBean.id == 0) {
            ToastUtils.showShort("未找到该站点");
            return;
        }
        final long stationId = stationBean.id;
        LogUtils.s(getClass(), "okhttp--stationId=" + stationId + "mZoomLevel=" + mAmapBean.getmZoomLevel() + "mZoomDefault+1=" + mAmapBean.getmZoomDefault());
        Observable.interval(0, 1, TimeUnit.SECONDS).filter(new Predicate<Long>() {
            @Override
            public boolean test(Long aLong) throws Exception {

                // Also requires isOnStarting, which is true only after an offline onStart or a
                // viewIsOnStarting call and is cleared by onStop.
                return isGetStation && isOnStarting && mAmapBean != null && mAmapBean.mAMap != null;
            }
        }).takeUntil(new Predicate<Long>() {
            @Override
            public boolean test(Long aLong) throws Exception {

                return isGetStation && isOnStarting && mAmapBean != null && mAmapBean.mAMap != null;
            }
        }).filter(new Predicate<Long>() {
            @Override
            public boolean test(Long aLong) throws Exception {
                return stationList != null && !stationList.isEmpty();
            }
        }).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // No takeUntil here, so each stationList entry with this id triggers its own
                // camera move and marker wait.
                Observable.fromIterable(stationList).filter(new Predicate<StationDataBean>() {
                    @Override
                    public boolean test(StationDataBean getAllStationBean) throws Exception {
                        boolean test = getAllStationBean.stationId == stationId;
                        return test;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<StationDataBean>() {
                    @Override
                    public void accept(StationDataBean getAllStationBean) throws Exception {
                        //根据stationId找到下标
                        mStationBean.setPosition(stationList.indexOf(new StationDataBean(stationId)));
                        LogUtils.s(ClusterFragment.this.getClass(), "subscribe+" + mStationBean.getPosition() + "mZoomLevel" + mAmapBean.getmZoomLevel() + "mZoomDefault=" + mAmapBean.getmZoomDefault());
                        if (mStationBean.getPosition() != -1) {
                            if (mAmapBean.getmZoomLevel() <= mAmapBean.getmZoomDefault() + 1) {
                                System.out.println("--code_chargeOrderBeanING small equals" + "mZoomLevel" + mAmapBean.getmZoomLevel() + "mZoomDefault=" + mAmapBean.getmZoomDefault());

                                mAmapBean.mAMap.moveCamera(CameraUpdateFactory.zoomTo(mAmapBean.getmZoomDefault() + 1.1f));//Camera移动到指定缩放级别。
                                mAmapBean.mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(stationList.get(mStationBean.getPosition()).getStationLat(), stationList.get(mStationBean.getPosition()).getStationLng())));// 变更Camera经纬度。
                            } else {
                                System.out.println("--code_chargeOrderBeanING normal " + "mZoomLevel" + mAmapBean.getmZoomLevel() + "mZoomDefault=" + mAmapBean.getmZoomDefault());
                                //在这个位置的marker显示
                                mAmapBean.mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(stationList.get(mStationBean.getPosition()).getStationLat(), stationList.get(mStationBean.getPosition()).getStationLng()), mAmapBean.getmZoomDefault() + 1));// 变更Camera经纬度。
                            }

                            if (mMarkerStatusBean != null && mMarkerStatusBean.mMarkerList != null) {
                                LogUtils.s(ClusterFragment.this.getClass(), mMarkerStatusBean.mMarkerList.size() + "mZoomLevel=" + mAmapBean.getmZoomLevel() + "mZoomDefault=" + (mAmapBean.getmZoomDefault() + 1));
                                for (int i = 0; i < mMarkerStatusBean.mMarkerList.size(); i++) {
                                    LogUtils.s(ClusterFragment.this.getClass(), "onCameraChangeFinish  isEmpty" + String.valueOf(mMarkerStatusBean.mMarkerList.get(i)) + "title=" + mMarkerStatusBean.mMarkerList.get(i).getTitle());
                                }
                            }

                            if (mMarkerStatusBean != null) {
                                LogUtils.s(ClusterFragment.this.getClass(), "onCameraChangeFinish isEmpty" + mMarkerStatusBean.isMarkerListAndStationSame(mMarkerStatusBean.mMarkerList, stationList));
                            }


                            Observable.interval(0, 1, TimeUnit.SECONDS).filter(new Predicate<Long>() {
                                @Override
                                public boolean test(Long aLong) throws Exception {

                                    return mMarkerStatusBean != null && mMarkerStatusBean.mMarkerList != null && mAmapBean.getmZoomLevel() >= mAmapBean.getmZoomDefault() + 1 && stationList != null && !stationList.isEmpty();
                                }
                            }).takeUntil(new Predicate<Long>() {
                                @Override
                                public boolean test(Long aLong) throws Exception {

                                    return (mMarkerStatusBean != null && mMarkerStatusBean.mMarkerList != null && mAmapBean.getmZoomLevel() == mAmapBean.getmZoomDefault() + 1 && stationList != null && !stationList.isEmpty()) || mMarkerStatusBean.isMarkerListAndStationSame(mMarkerStatusBean.mMarkerList, stationList);
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    boolean isSame = mMarkerStatusBean.isMarkerListAndStationSame(mMarkerStatusBean.mMarkerList, stationList);
                                    // The marker is taken by the station's index, which is valid
                                    // only because the lists were just checked to match.
                                    if (isSame) {
                                        Marker marker = mMarkerStatusBean.mMarkerList.get(mStationBean.getPosition());
                                        drawCarMapLine(stationList.get(mStationBean.getPosition()).getStationLat(), stationList.get(mStationBean.getPosition()).getStationLng());
                                        onMarkerClickMethod(marker);//动画效果
                                    }
                                }
                            });
                        } else {
                            LogUtils.s(ClusterFragment.this.getClass(), "accept size)+" + mStationBean.getPosition() + "mStationBean.getPosition()");
                            mStationBean.setPosition(0);
                        }


                    }
                });
            }
        });
    }

    /**
     * Select-all clears the selected id to an empty string; otherwise the given id is kept for the
     * station list screen.
     */
    public void setAreaId(String stationId, boolean isSamePlace, boolean selectAll) {
        if (!selectAll) {
            mCityIdBean.setSelectId(stationId);
        } else {
            mCityIdBean.setSelectId("");
        }
        mCityIdBean.setSamePlace(isSamePlace);
    }

    /**
     * Delegates to the gun view; requires it to be bound.
     */
    public void stopChargeStatus() {
        llGunInfo.stopChargeStatus();
    }

    /**
     * Single source of the work state for every branch in this class.
     */
    @Override
    public short getCurrentWorkState() {
        return llGunInfo.getWorkState();
    }

    /**
     * Same flow as searchMapStation without the isOnStarting wait: focus the station, then tap its
     * marker. Here the marker wait also requires matching marker and station lists before a tick
     * passes.
     */
    public void showCancelAppointMarker(final long stationId, final long chargingId) {

        Observable.interval(0, 1, TimeUnit.SECONDS).filter(new Predicate<Long>() {
            @Override
            public boolean test(Long aLong) throws Exception {
                System.out.println("showCancelAppointMarker--------------isGetStation==" + isGetStation);
                return isGetStation && mAmapBean != null && mAmapBean.mAMap != null;
            }
        }).takeUntil(new Predicate<Long>() {
            @Override
            public boolean test(Long aLong) throws Exception {

                return isGetStation && mAmapBean != null && mAmapBean.mAMap != null;
            }
        }).filter(new Predicate<Long>() {
            @Override
            public boolean test(Long aLong) throws Exception {
                return stationList != null && !stationList.isEmpty();
            }
        }).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                Observable.fromIterable(stationList).filter(new Predicate<StationDataBean>() {
                    @Override
                    public boolean test(StationDataBean getAllStationBean) throws Exception {
                        boolean test = getAllStationBean.stationId == stationId;
                        System.out.println("showCancelAppointMarker---------------------fromIterable=test=" + test);
                        return test;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<StationDataBean>() {
                    @Override
                    public void accept(StationDataBean getAllStationBean) throws Exception {
                        System.out.println("showCancelAppointMarker---------------------accept=test=" + String.valueOf(getAllStationBean));
                        //根据stationId找到下标
                        mStationBean.setPosition(stationList.indexOf(new StationDataBean(stationId)));

                        System.out.println("showCancelAppointMarker---------------------accept=position=" + mStationBean.getPosition());
                        if (mStationBean.getPosition() != -1) {

                            Logger.v("showCancelAppointMarker==BEFORE" + mAmapBean.getmZoomLevel() + "mAmapBean.getmZoomDefault()=" + mAmapBean.getmZoomDefault());
                            if (mAmapBean.getmZoomLevel() <= mAmapBean.getmZoomDefault() + 1) {
                                System.out.println("--code_chargeOrderBeanING small equals" + "mZoomLevel" + mAmapBean.getmZoomLevel() + "mZoomDefault=" + mAmapBean.getmZoomDefault());

                                mAmapBean.mAMap.moveCamera(CameraUpdateFactory.zoomTo(mAmapBean.getmZoomDefault() + 1.1f));//Camera移动到指定缩放级别。
                                mAmapBean.mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(stationList.get(mStationBean.getPosition()).getStationLat(), stationList.get(mStationBean.getPosition()).getStationLng())));// 变更Camera经纬度。
                            } else {
                                System.out.println("--code_chargeOrderBeanING normal " + "mZoomLevel" + mAmapBean.getmZoomLevel() + "mZoomDefault=" + mAmapBean.getmZoomDefault());
                                //在这个位置的marker显示
                                mAmapBean.mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(stationList.get(mStationBean.getPosition()).getStationLat(), stationList.get(mStationBean.getPosition()).getStationLng()), mAmapBean.getmZoomDefault() + 1));// 变更Camera经纬度。
                            }

                            Observable.interval(0, 1, TimeUnit.SECONDS).filter(new Predicate<Long>() {
                                @Override
                                public boolean test(Long aLong) throws Exception {

                                    return mMarkerStatusBean != null && mMarkerStatusBean.mMarkerList != null && mAmapBean.getmZoomLevel() >= mAmapBean.getmZoomDefault() + 1 && stationList != null && !stationList.isEmpty() && mMarkerStatusBean.isMarkerListAndStationSame(mMarkerStatusBean.mMarkerList, stationList);
                                }
                            }).takeUntil(new Predicate<Long>() {
                                @Override
                                public boolean test(Long aLong) throws Exception {

                                    // The filter above passes a tick only once the marker list
                                    // matches the station list, so the marker at the station's
                                    // position exists when it is taken.
                                    return (mMarkerStatusBean != null && mMarkerStatusBean.markerStatus != 2 && mMarkerStatusBean.mMarkerList != null && mAmapBean.getmZoomLevel() == mAmapBean.getmZoomDefault() + 1 && stationList != null && !stationList.isEmpty()) || mMarkerStatusBean.isMarkerListAndStationSame(mMarkerStatusBean.mMarkerList, stationList);
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // The existing comment's guarantee makes the index safe; the
                                    // tap replays onMarkerClickMethod for that station.
                                    Marker marker = mMarkerStatusBean.mMarkerList.get(mStationBean.getPosition());
                                    onMarkerClickMethod(marker);//动画效果
                                }
                            });
                        } else {
                            mStationBean.setPosition(0);
                        }


                    }
                });
            }
        });
    }


    /**
     * Walking route from mCurrentLatLng; the result is drawn in onWalkRouteSearched.
     */
    @Deprecated
    private void drawMapWalkLine(double endLat, double endLng) {

        LatLonPoint mStartPoint;
        //起点
        mStartPoint = new LatLonPoint(mCurrentLatLng.latitude, mCurrentLatLng.longitude);

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, new LatLonPoint(endLat, endLng));
        final RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo);
        mRouteSearch.calculateWalkRouteAsyn(walkRouteQuery);// 异步路径规划步行模式查询
    }


    /**
     * Overlays are replaced on each search result; viewClearMapRoute removes only the driving one.
     */
    private DrivingRouteOverLay mDrivingRouteOverlay;
    private WalkRouteOverlay mWalkRouteOverlay;
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    private WalkRouteResult mWalkRouteResult;

    public StionBean getStationBean() {
        return mStationBean;
    }

    public void setIsSearch(boolean b) {
        mStationBean.setSearch(b);
        System.out.println("-------------------------------------------setIsSearch=" + mStationBean);
    }

    /**
     * Kept current by both location listeners and passed to the info window adapter.
     */
    private LatLng mCurrentLatLng;
    /**
     * Written when a station marker is tapped.
     */
    private float mLastZoomLevel;
    /**
     * Ensures a single-item cluster replay runs once even if more ticks arrive.
     */
    boolean isClusterSingleMarkerClick = false;
    /**
     * Two presenters set in onViewCreated, emptied in onDestroyView.
     */
    private ClusterMainContract.Presenter[] mPresenterArray;

    @Override
    public void viewClearMapRoute() {
        if (mDrivingRouteOverlay != null) {
            mDrivingRouteOverlay.removeFromMap();
        }
    }

    /**
     * Resets every marker to the default icon, then highlights the given one, so at most one
     * marker is shown as selected.
     */
    @Override
    public void viewSetMarkerIcon(Marker marker) {
        if (mMarkerStatusBean.mMarkerList != null && !mMarkerStatusBean.mMarkerList.isEmpty()) {
            Log.e(TAG, "onMarkerClick: turn green");

            for (Marker removeMarker : mMarkerStatusBean.mMarkerList
                    ) {
                removeMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_station));
            }
        }
        if (marker != null) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_station_selected));
            marker.setZIndex(0f);
        }
    }

    /**
     * Stored bean that showAppointStation attaches to the appointed marker before opening its
     * window.
     */
    @Override
    public void viewSetAppointStationBean(GetStationBean appointStationBean) {

        if (mMarkerStatusBean != null)
            mMarkerStatusBean.appointStationBean = appointStationBean;
    }

    /**
     * Last tapped station's data; viewSetAppointBean copies it into the appointment bean.
     */
    @Override
    public void viewSetStationAndChargeList(GetStationBean onClickStationBean) {
        this.onClickStationBean = onClickStationBean;
    }

    /**
     * Null-safe so presenter callbacks after the view is gone do nothing.
     */
    @Override
    public void viewSetWorkState(short workState) {
        Log.e(TAG, "ClusterFragment viewSetWorkState: " + workState + "workState");
        if (llGunInfo != null) {
            Log.e(TAG, "ClusterFragment viewSetWorkState: inside" + workState + "workState");
            llGunInfo.setWorkState(workState);
        }
    }

    /**
     * Reloads the selected station's pile data and, on code 0 with data, updates the DC and AC
     * free and total counts in the info window; failures go to BaseObserver.
     */
    public void cancelAppointRefresh() {

        System.out.println("----------" + getStationBean().getChargingStationId());
        long chargingStationId = getStationBean().getChargingStationId();
        System.out.println("---------- chargingStationId=" + chargingStationId);
        Observable<BaseBean<GetStationBean>> baseBeanObservable = RetrofitUtil.getStationApi().getStationAndChargeList(String.valueOf(chargingStationId));
        baseBeanObservable.subscribe(new BaseObserver<BaseBean<GetStationBean>>(activity) {

            @Override
            public void onSuccess(BaseBean<GetStationBean> getStationBeanBaseBean) {

                if (getStationBeanBaseBean.getCode() == 0) {
                    GetStationBean data = getStationBeanBaseBean.data;
                    if (data != null) {
                        if (customInfoWindowAdapter != null) {
                            customInfoWindowAdapter.setDirectAndAC(data.freeDcChargingCnt,data.dcChargingCnt,data.freeAcChargingCnt,data.acChargingCnt);
                        }
                    }
                }
                System.out.println("-----------getStationBeanBaseBean=" + getStationBeanBaseBean);
            }
        });
    }

    /**
     * Passes the counts straight to the info window adapter if it exists.
     */
    @Override
    public void viewSetDirectAndAC(int freeDcChargingCnt, int dcChargingCnt, int freeAcChargingCnt, int acChargingCnt) {
        if (customInfoWindowAdapter != null) {
            customInfoWindowAdapter.setDirectAndAC(freeDcChargingCnt, dcChargingCnt, freeAcChargingCnt, acChargingCnt);
        }
    }

    /**
     * Makes the currently selected station the appointed one.
     */
    @Override
    public void viewSetAppointStationId() {
        if (mStationBean != null) {
            mStationBean.setAppointStationId(mStationBean.getChargingStationId());

        }

        System.out.println("doCancelAppointAction  ----------- viewSetAppointStationId=" + mStationBean);
    }

    /**
     * Routes to the open station's stored coordinates; after onMapClickMethod resets them to 0.0,
     * drawCarMapLine returns without searching.
     */
    @Override
    public void drawCarMapLine() {
        if(mMarkerStatusBean!=null) {
            drawCarMapLine(mMarkerStatusBean.stationLat, mMarkerStatusBean.stationLng);
        }
    }

    /**
     * Copies the clicked station's data only when a marker has been tapped.
     */
    @Override
    public void viewSetAppointBean() {
        if (mMarkerStatusBean != null && currentMarker != null) {
            mMarkerStatusBean.appointStationBean = onClickStationBean;
        }
    }

    /**
     * Starts the appointment on the gun view with a callback that runs cancelAppointAction when it
     * fires.
     */
    @Override
    public void viewAppointAction() {
        if (llGunInfo != null) {
            llGunInfo.appointAction(new OnCancelAppointListnener() {
                @Override
                public void onCancelAppoint() {
                    cancelAppointAction();
                }
            });
        }
    }

    /**
     * Fills in the charging and pile numbers from mStationBean.
     */
    @Override
    public void viewGoChargeAppoint(long chargingId, long chargingPileId) {
        viewGoChargeAppoint(chargingId, chargingPileId, mStationBean.getChargingNo(), mStationBean.getPileNo());

    }

    /**
     * While true, a map tap in the default work state keeps the current scan or pager view.
     */
    @Override
    public void viewIsAppointToServer(boolean b) {
        if (mStationBean != null) {
            mStationBean.setAppointIngServer(b);
        }
    }


    /**
     * Requires the progress view to be bound.
     */
    @Override
    public void viewShowProgress(boolean visible) {
        relativeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    @Override
    public void viewSetViewPagerScroll(boolean b) {
        setViewPagerScroll(b);
    }

    /**
     * Clears the appointment: with the id at 0, showAppointStation returns early.
     */
    public void setAppointBeanInfo() {
        if (mMarkerStatusBean != null) {
            mMarkerStatusBean.appointStationBean = null;
        }
        if (mStationBean != null) {
            mStationBean.setAppointStationId(0);
        }
    }
    /**
     * Reports false when initMap has not created the style yet.
     */
    public boolean isMyLocationShowing(){
        if(myLocationStyle!=null){
            System.out.println("mClusterFragment ---isMyLocationShowing="+myLocationStyle.isMyLocationShowing());
            return myLocationStyle.isMyLocationShowing();
        }
        return  false;
    }

    /**
     * Zooms in by 1.1 levels from the stored zoom, for example from 15.0 to 16.1; nothing happens
     * before the map exists.
     */
    public void zoomIn() {
        if (mAmapBean == null || mAmapBean.mAMap == null) {
            return;
        }
        float mZoomLevel = mAmapBean.getmZoomLevel();
        mAmapBean.mAMap.moveCamera(CameraUpdateFactory.zoomTo(mZoomLevel + 1.1f));// 地图放大一个级别
    }
}
