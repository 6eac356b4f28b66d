/*
 * Shows charging stations as clustered markers on an AMap map and lets the user open a station,
 * page through its charging guns, book or cancel a booking, open the charging screen, scan a code
 * and draw a driving route to the chosen station. The station list arrives through setStationList,
 * is turned once into cluster items and handed to a ClusterOverlay, and each finished camera move
 * regroups it once isGetStation has been set. A marker tap runs through onMarkModelClick into
 * onMarkerClickMethod, which asks StationPresenter for that station's guns; the two presenters are
 * built with this fragment as their view, and the view methods such as viewInitViewPager and
 * drawCarMapLine are how they update the screen. The work state kept in llGunInfo decides what
 * clicks, map taps and pager pages do, while mStationBean carries the chosen station, gun and
 * booking ids between steps. Several flows poll once a second with RxJava until the station list
 * has loaded, then move the camera to a station.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.newcluster;

import android.Manifest;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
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
import com.qualaria.auto.chargingPile.config.AmapEntity;
import com.qualaria.auto.chargingPile.config.AppConfig;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.qualaria.auto.chargingPile.event.EventBusJpush;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.home.view.activity.MainActivity;
import com.qualaria.auto.chargingPile.module.home.view.adapter.StakePagerAdapter;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.cluserbean.Cluster;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.cluserbean.ClusterClickListener;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.cluserbean.ClusterItem;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.cluserbean.ClusterOverlay;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.cluserbean.RegionItem;
import com.qualaria.auto.chargingPile.module.home.view.cluster.newcluster.presenter.AppointContract;
import com.qualaria.auto.chargingPile.module.home.view.cluster.newcluster.presenter.AppointPresenter;
import com.qualaria.auto.chargingPile.module.home.view.cluster.newcluster.presenter.ClusterMainContract;
import com.qualaria.auto.chargingPile.module.home.view.cluster.newcluster.presenter.StationContract;
import com.qualaria.auto.chargingPile.module.home.view.cluster.newcluster.presenter.StationPresenter;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.CityIdBean;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.StionBean;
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
import com.qualaria.auto.chargingPile.utils.time.DateUtil;
import com.qualaria.auto.chargingPile.widget.ChargingView;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;
import com.qualaria.auto.chargingPile.widget.amaps.CustomInfoWindowAdapter;
import com.qualaria.auto.chargingPile.widget.amaps.DrivingRouteOverLay;
import com.qualaria.auto.chargingPile.widget.amaps.LocationUtils;
import com.qualaria.auto.chargingPile.widget.amaps.WalkRouteOverlay;
import com.qualaria.auto.chargingPile.widget.viewpager.LoopViewPager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClusterNewFragment extends BaseMapFragment implements StationContract.View, AppointContract.View {
    /**
     * Camera permission that must be held before the scan screen opens; it is paired with
     * cameraRequestCode when asked for at runtime.
     */
    private final String[] PERMISSIONS = {Manifest.permission.CAMERA};
    /**
     * Both location permissions are checked together, so lacksPermissions reports a lack if either
     * one is missing.
     */
    private final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    @BindView(R.id.rentFragment_ib_location)
    ImageButton ibLocation;
    @BindView(R.id.rentFragment_ib_list)
    ImageButton ibList;
    @BindView(R.id.rentFragment_rl_scan)
    RelativeLayout rlScan;
    @BindView(R.id.rentFragment_ll_scroll)
    LinearLayout llScroll;
    @BindView(R.id.rentFragment_map)
    TextureMapView mapView;
    @BindView(R.id.rentFragment_ll_scan)
    LinearLayout llScan;
    /**
     * This view is more than a display: its work state is the value every state switch in this
     * fragment reads through getCurrentWorkState, and it also keeps the booking countdown times.
     */
    @BindView(R.id.ll_gun_info)
    ChargingView llGunInfo;
    /**
     * Pages through the guns of the opened station; viewInitViewPager gives it a new adapter each
     * time it rebuilds the pages.
     */
    @BindView(R.id.rentFragment_viewPager)
    LoopViewPager viewPager;
    /**
     * Built in initListeners and kept up to date through setCurrentLatLng and setDirectAndAC, so
     * the info window can show the user's position and the free and total gun counts.
     */
    private CustomInfoWindowAdapter customInfoWindowAdapter;
    private MyLocationStyle myLocationStyle;
    private UiSettings uiSettings;
    /**
     * Holds whether a station's info window is open and the latitude and longitude of that
     * station; drawCarMapLine() routes to these values and onMapClickMethod resets them to 0 when
     * the window is closed.
     */
    private MarkerStatusBean mMarkerStatusBean;
    private MainActivity activity;
    private AppointContract.Presenter mAppointPresenter;
    private ChargingDatasBean chargingDatasBean;
    private CityIdBean mCityIdBean;
    private StationContract.Presenter mStationPresenter;
    /**
     * The two request codes let onRequestPermissionsResult tell a location request (2) from a
     * camera request (3).
     */
    private int locationRequestCode = 2;
    private int cameraRequestCode = 3;
    private WalkRouteResult mWalkRouteResult;
    private DriveRouteResult mDriveRouteResult;
    private WalkRouteOverlay mWalkRouteOverlay;
    private DrivingRouteOverLay mDrivingRouteOverlay;
    private RouteSearch mRouteSearch;
    private AMap mAMap;
    /**
     * Copied from mCameraTarget when a station marker is tapped, so that tapping the map can
     * animate the camera back to where it was before the station opened.
     */
    private LatLng mCameraLastTarget;
    private float mLastZoomLevel;
    private LatLng mCameraTarget;
    /**
     * The station marker whose info window was opened last; onMapClickMethod hides its window and
     * restores its normal icon.
     */
    private Marker currentMarker;
    /**
     * onMarkModelClick swallows every marker tap while this is null, so it has to be set, as
     * onViewCreated does, before taps can open stations or clusters.
     */
    public ClusterClickListener mClusterClickListener;
    private LocationUtils.OnLocationListener mLocationListener;
    private GetStationBean onClickStationBean;
    private StakePagerAdapter stakePagerAdapter;
    /**
     * Progress overlay that viewShowProgress shows and hides; the route callbacks and location
     * callbacks hide it on each outcome.
     */
    @BindView(R.id.progress)
    RelativeLayout relativeLayout;

    /**
     * Creates the fragment with an empty argument bundle; nothing is read back from it in this
     * class.
     */
    public static ClusterNewFragment newInstance() {
        Bundle args = new Bundle();
        ClusterNewFragment fragment = new ClusterNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(ClusterMainContract.Presenter... presenter) {
        Preconditions.checkNotNull(mPresenterArray);
        mPresenterArray = presenter;
    }

    /**
     * Holds the station presenter at index 0 and the booking presenter at index 1; onDestroyView
     * nulls both slots and the array.
     */
    private ClusterMainContract.Presenter[] mPresenterArray;
    /**
     * Stays true until the camera has been centred on the first location fix; initLocation and the
     * location listener both clear it, so that first centring happens only once.
     */
    private boolean isFirst = true;
    /**
     * Zoom used for the first location fix, map taps and the location button; station jumps use
     * one level more, 16, and the driving route is drawn only at 15 or above.
     */
    int mZoomDefault = 15;
    private List<StationDataBean> stationList;
    /**
     * Chooses in onViewCreated between loading stations from the network and reading them from the
     * local SQLite helper.
     */
    boolean isDebugSQL = false;
    boolean isAddStationList = false;
    boolean isFirstCheck = true;

    private AlphaAnimation mADDAnimation = new AlphaAnimation(0, 1);
    StionBean mStationBean;
    private MySQLLiteOpenHelper sqlLiteOpenHelper;
    /**
     * Written only in onCameraChangeFinish, so it stays 0 until the first camera move ends;
     * updateMapCluster waits for it to be above 0 before grouping.
     */
    float mZoomLevel;
    /**
     * Cache of cluster items; initDatas fills it once and then hands back the same list on later
     * calls.
     */
    List<ClusterItem> items = new ArrayList<>();

    /**
     * Order matters here: the map must be set up before the presenters start, since setStationList
     * and the camera callbacks use mAMap, and the beans must exist before any presenter callback
     * reads them.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sqlLiteOpenHelper = new MySQLLiteOpenHelper(getContext());
        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx" + TAG+"onViewCreated");
        llGunInfo.setSelected(false);
        initMap(savedInstanceState);
        mMarkerStatusBean = new MarkerStatusBean();
        mStationBean = new StionBean();
        mCityIdBean = new CityIdBean();
        // A tap on a marker that groups several stations zooms the camera to the bounds of all of
        // them, with 0 padding, so the group breaks apart at the new zoom.
        mClusterClickListener = new ClusterClickListener() {
            @Override
            public void onClusterClick(Marker marker, List<ClusterItem> clusterItems) {
                // 获得聚合点包含的区域，平滑移动到该区域
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (ClusterItem clusterItem : clusterItems) {
                    builder.include(clusterItem.getPosition());
                }
                LatLngBounds latLngBounds = builder.build();
                mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 0));
            }
        };
        // The host is assumed to be MainActivity; the cast fails for any other activity.
        activity = (MainActivity) getActivity();
        mPresenterArray = new ClusterMainContract.Presenter[2];
        mStationPresenter = new StationPresenter(this);

        mAppointPresenter = new AppointPresenter(this);
        mPresenterArray[0] = mStationPresenter;
        mPresenterArray[1] = mAppointPresenter;

        // isGetStation is cleared before the request so that camera regrouping and every polling
        // flow wait for the new station list instead of using an old one.
        if (!isDebugSQL) {
            viewSetIsGetStation(false);
            mStationPresenter.requestStationAll(activity);
        } else {
            // Debug path that feeds stations stored in SQLite through setStationList, so the map
            // can be filled without a network request.
            List<StationDataBean> getAllStationVersionBean = sqlLiteOpenHelper.getGetAllStationVersionBean();
            System.out.println("--------------------getAllStationVersionBean++LatLng=" + getAllStationVersionBean+"size="+getAllStationVersionBean.size());
            System.out.println("--------------------size+" + getAllStationVersionBean.size());
            setStationList(getAllStationVersionBean);
            mClusterOverlay = new ClusterOverlay(mAMap, DensityUtils.dp2px(getContext(), 40), getContext());
            System.out.println("xxxxxxxxxxxxxxxxxxxxx=onCameraChangeFinish==mZoomLevel" + mZoomLevel+"checkIndex="+checkIndex);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx" + TAG+"onStart");
        System.out.println("------------------------------onStart");
    }

    /**
     * TextureMapView needs these lifecycle calls forwarded to it; the null check covers a view
     * that was never bound.
     */
    @Override
    public void onResume() {
        super.onResume();
        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx" + TAG+"onResume");
        if (mapView != null) {
            mapView.onResume();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx" + TAG+"onPause");
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * Clears isGetStation so that a recreated view waits for fresh stations, then releases the map
     * view, the SQLite helper, the cluster overlay and both presenter references.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.out.println("---------------requestStatiionGetAllChargeList onSuccess onDestroyView");
        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx" + TAG+"onDestroyView");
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

    /**
     * Must run after the views are bound: mapView.onCreate has to come before getMap, and
     * initListeners at the end needs mAMap to be set.
     */
    private void initMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        if (mAMap == null) {
            mAMap = mapView.getMap();
        }
        uiSettings = mAMap.getUiSettings();
        // Zoom buttons, tilt and rotation are turned off while pan and pinch gestures stay on, so
        // the map is only moved and zoomed flat.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setLogoBottomMargin(-100);

        // 自定义系统定位蓝点
        myLocationStyle = new MyLocationStyle();

        // The location dot refreshes every 2000 ms in continuous mode; each refresh reaches
        // onMyLocationChange, which keeps mCurrentLatLng current.
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.daq2));
        myLocationStyle.myLocationType(5);
        // A fully transparent stroke and a semi-transparent light fill draw the accuracy circle
        // without an outline.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 205, 223, 235));// 设置圆形的填充颜色

        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        myLocationStyle.showMyLocation(true);
        // Listeners are added last because they use the mAMap and settings prepared above.
        initListeners();
    }



    /**
     * Turns each station into a RegionItem that carries both the bean and its JSON; because items
     * is reused once filled, only the first call reads its argument. For example, a first call
     * with 3 stations builds 3 items, and a later call with 5 stations still returns those same 3.
     */
    @NonNull
    private List<ClusterItem> initDatas(List<StationDataBean> allStationBean) {
        // 已生成过聚合点数据则直接复用
        if(items!=null&&!items.isEmpty()){
            return  items;
        }

        // 添加点标记 初始化数据
        for (int i = 0; i < allStationBean.size(); i++) {
                double lat = allStationBean.get(i).getStationLat();
                double lon = allStationBean.get(i).getStationLng();
                // The third argument false skips the range check that LatLng otherwise applies to
                // the coordinates.
                LatLng latLng = new LatLng(lat, lon, false);
                RegionItem regionItem = new RegionItem(latLng, new Gson().toJson(allStationBean.get(i)));
                regionItem.stationDataBean = allStationBean.get(i);
                items.add(regionItem);
        }

        return items;
    }
    /**
     * 路线规划结果回调
     */
    private RouteSearch.OnRouteSearchListener onRouteSearchListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onRideRouteSearched(RideRouteResult result, int errorCode) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
            // The progress overlay is hidden first so it goes away on every outcome, including
            // errors.
            viewShowProgress(false);
            /* 驾车模式*/
            Log.e(TAG, "onDriveRouteSearched: ---------");
            // Only errorCode 1000 is treated as a usable result; every other code logs the code
            // and shows the no_result toast.
            if (errorCode == 1000) {
                if (result != null && result.getPaths() != null) {
                    // The old overlay is removed before a new one is built, so two routes are
                    // never left on the map at once.
                    if (mDrivingRouteOverlay != null) {
                        mDrivingRouteOverlay.removeFromMap();
                    }
                    if (result.getPaths().size() > 0) {
                        Log.e(TAG, "onDriveRouteSearched: result.getPaths().size() =" + result.getPaths().size());
                        mDriveRouteResult = result;
                        // Only the first path the search returns is drawn.
                        final DrivePath drivePath = mDriveRouteResult.getPaths()
                                .get(0);
                        mDrivingRouteOverlay = new DrivingRouteOverLay(
                                getActivity().getApplicationContext(), mAMap, drivePath,
                                mDriveRouteResult.getStartPos(),
                                mDriveRouteResult.getTargetPos(), null);
                        // Node markers, traffic colouring and the route icons are all turned off,
                        // leaving a plain line.
                        mDrivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                        mDrivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                        mDrivingRouteOverlay.setShowRouteIcon(false);
                        // The route is drawn only when the zoom is at least 15 and a station
                        // window is open; at zoom 14.2 the result is still stored in
                        // mDriveRouteResult but nothing is added to the map.
                        if (mZoomLevel >= mZoomDefault&&  mMarkerStatusBean.isWindowInfoShow()) {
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
        public void onBusRouteSearched(BusRouteResult result, int errorCode) {

        }


        // The walking route is drawn from the first path, and the camera is zoomed to fit it
        // before it is added to the map.
        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
            viewShowProgress(false);
            Log.e(TAG, "onWalkRouteSearched: " + errorCode);
            if (errorCode == 1000) {
                if (result != null && result.getPaths() != null) {
                    if (mWalkRouteOverlay != null) {
                        mWalkRouteOverlay.removeFromMap();
                    }
                    if (result.getPaths().size() > 0) {
                        mWalkRouteResult = result;
                        final WalkPath walkPath = mWalkRouteResult.getPaths()
                                .get(0);
                        mWalkRouteOverlay = new WalkRouteOverlay(getActivity(),
                                mAMap, walkPath,
                                mWalkRouteResult.getStartPos(),
                                mWalkRouteResult.getTargetPos());
                        mWalkRouteOverlay.zoomToSpan();
                        mWalkRouteOverlay.addToMap();

                        walkPath.getDistance();
                        walkPath.getDuration();
                    } else if (result != null && result.getPaths() == null) {
                        String noResult = getResources().getString(R.string.no_result);
                        ToastUtils.showShort(noResult);
                    }
                } else {
                    String noResult = getResources().getString(R.string.no_result);
                    ToastUtils.showShort(noResult);
                }
            } else {
                String noResult = getResources().getString(R.string.no_result);
                ToastUtils.showShort(noResult);
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_cluster;
    }

    /**
     * Registers marker taps, map taps and camera changes, then starts location, then builds the
     * info window adapter and the route search. mRouteSearch exists only after this runs, so route
     * drawing depends on it having run first.
     */
    protected void initListeners() {
        onMarkClickListener();
        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A map tap passes true so that closing a station also animates the camera back to
                // where it was.
                onMapClickMethod(true);
            }
        });
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                mZoomLevel = cameraPosition.zoom;
                mCameraTarget = cameraPosition.target;
                System.out.println("xxxxxxxxxxxxxxxxxxxxx=onCameraChangeFinish==mZoomLevel" + mZoomLevel+"checkIndex="+checkIndex);
                if (isGetStation) {
                    updateMapCluster(false);
                }

            }
        });
        initLocation();
        // The adapter may be built while mCurrentLatLng is still null; the location callbacks pass
        // the real position later through setCurrentLatLng.
        customInfoWindowAdapter = new CustomInfoWindowAdapter(getContext(), mCurrentLatLng, mLocationUtils);
        mAMap.setInfoWindowAdapter(customInfoWindowAdapter);
        mAMap.setOnInfoWindowClickListener(customInfoWindowAdapter.getInfoWindowClickListener());
        // 初始化路线规划
        mRouteSearch = new RouteSearch(getActivity());
        mRouteSearch.setRouteSearchListener(onRouteSearchListener);
    }

    private LatLng mCurrentLatLng;

    /**
     * When location is ready and this is the first call, the camera zooms to 15 and centres on the
     * known position, provided neither coordinate is 0.0. Later calls only zoom back to 15 without
     * moving. When location is not ready, a listener is registered instead and centring waits for
     * the first fix.
     */
    private void initLocation() {
        LogUtils.s(this.getClass(), Thread.currentThread().getStackTrace()[2].getMethodName() + "  MyApplication.isFirstLoc" + MyApplication.isFirstLoc);
        if (mLocationUtils.isLocationPrepared()) {
            LogUtils.s(this.getClass(), Thread.currentThread().getStackTrace()[2].getMethodName() + "isFirst=isLocationPrepared==" + isFirst);
            if (isFirst&&mAMap!=null) {
                isFirst = false;
                mAMap.moveCamera(CameraUpdateFactory.zoomTo(mZoomDefault));
                if (mLocationUtils != null && mLocationUtils.getLatitude() != 0.0 && mLocationUtils.getLongitude() != 0.0) {
                    LogUtils.s(this.getClass(), Thread.currentThread().getStackTrace()[2].getMethodName() + "isFirst=isLocationPrepared==mLocationUtils is null" + mLocationUtils.getLocation());
                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(mLocationUtils.getLatitude(), mLocationUtils.getLongitude())));
                } else {
                    LogUtils.s(this.getClass(), Thread.currentThread().getStackTrace()[2].getMethodName() + "isFirst=isLocationPrepared==mLocationUtils is null");
                }
                return;
            }
            if (!isFirst) {
                LogUtils.s(this.getClass(), Thread.currentThread().getStackTrace()[2].getMethodName() + "isFirst= false=" + isFirst);
                mAMap.moveCamera(CameraUpdateFactory.zoomTo(mZoomDefault));
            }
        } else {
            initLocationListener();
        }

    }

    /**
     * Two listeners are set up: a one-shot location listener that centres the camera on the first
     * fix, and a map listener that keeps mCurrentLatLng up to date from the location dot.
     */
    private void initLocationListener() {
        mLocationListener = new LocationUtils.OnLocationListener() {
            @Override
            public void onLocationComplete() {
                LogUtils.s(this.getClass(), Thread.currentThread().getStackTrace()[2].getMethodName() + "onLocationComplete: ");
                viewShowProgress(false);
            }

            @Override
            public void onLocationError(AMapLocation location) {
                LogUtils.s(this.getClass(), Thread.currentThread().getStackTrace()[2].getMethodName() + "onLocationError: ");
                viewShowProgress(false);

                // On a location error the camera falls back to the coordinates saved in
                // AmapConfig; a null or 0 longitude or latitude leaves the camera where it is.
                AmapEntity amapEntity = AmapConfig.getAmapEntity();
                Double longitude = amapEntity.longitude;
                Double latitude = amapEntity.latitude;
                if (longitude != null && latitude != null && longitude != 0 && latitude != 0) {
                    LogUtils.s(this.getClass(), Thread.currentThread().getStackTrace()[2].getMethodName() + "error moveCamera");
                    mAMap.moveCamera(CameraUpdateFactory.zoomTo(mZoomDefault));
                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
                }
            }

            @Override
            public void onLocationChanged(AMapLocation location) {
                LogUtils.s(this.getClass(),Thread.currentThread().getStackTrace()[2].getMethodName() + "onLocationChanged" + location.toString());
                // Only the first fix is acted on: the camera is centred, the listener is stopped
                // and released, and the position is handed to the info window adapter. A later fix
                // that still reaches here finds isFirst false and is ignored.
                if (isFirst&&mAMap!=null) {

                    isFirst = false;
                    mAMap.moveCamera(CameraUpdateFactory.zoomTo(mZoomDefault));
                    if (location.getLongitude() != 0.0 && location.getLatitude() != 0.0) {
                        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                    }
                    mLocationUtils.stopListener(mLocationListener);
                    mLocationListener = null;
                    mCurrentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    Log.e(TAG, "onLocationChanged: mCurrentLatLng" + mCurrentLatLng);
                    customInfoWindowAdapter.setCurrentLatLng(mCurrentLatLng);
                }
            }
        };
        mLocationUtils.initLocation(mLocationListener);

        mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                mCurrentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                customInfoWindowAdapter.setCurrentLatLng(mCurrentLatLng);

            }
        });
    }

    /**
     * Index of the gun page chosen by getCurrentVPPosition; it falls back to 0 when no gun
     * matches.
     */
    int currentVPPosition = 0;

    // 地图聚合相关
    float mCLusterLastZoom;
    ClusterOverlay mClusterOverlay;

    /**
     * Returns at once when there are no stations. Otherwise it ticks every second until mZoomLevel
     * is above 0; filter and takeUntil share that test, so the first passing tick is delivered and
     * the stream ends, and accept runs at most once per call on the main thread. For example, at
     * start-up with zoom 0 it waits, and after a camera move ending at 15 it runs once.
     */
    private void updateMapCluster(boolean isForce) {
        if(stationList==null||stationList.isEmpty()){
            System.out.println("-----------------updateMapCluster stationList= is empty");
            return;
        }
        System.out.println("-----------------updateMapCluster mZoomLevel="+mZoomLevel+"mZoomDefault="+mZoomDefault);

        Observable.interval(0, 1, TimeUnit.SECONDS)
                .filter(aLong -> mZoomLevel > 0)
                .takeUntil(aLong -> mZoomLevel > 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {


                    @Override
                    public void accept(Long aLong) throws Exception {
                        System.out.println("------updateMapCluster=");
                        for (int i = 0; i < stationList.size(); i++) {
                            System.out.println("------stationList=" + stationList.get(i));
                        }
                        LogUtils.s(this.getClass(), "cameraPostion=" + mZoomLevel + "mCLusterLastZoom=" + mCLusterLastZoom);
                        // Groups again only when the zoom has changed and is below 19; at 19 or
                        // above the existing markers are kept.
                        if (mZoomLevel != mCLusterLastZoom && mZoomLevel < 19) {
                            mCLusterLastZoom = mZoomLevel;
                            System.out.println("-----------------Cluster mZoomLevel="+mZoomLevel+"mZoomDefault="+mZoomDefault);
                            // Any open station and route are closed before the markers are
                            // rebuilt, and false keeps the camera where the user has just moved
                            // it.
                            onMapClickMethod(false);
                            // The grouping distance is meters per pixel at the current zoom times
                            // the cluster size in pixels; for example 2 m per pixel and a size of
                            // 80 px give 160 m.
                            mClusterOverlay.mPXInMeters = mAMap.getScalePerPixel();
                            mClusterOverlay.mClusterDistance = mClusterOverlay.mPXInMeters * mClusterOverlay.mClusterSize;
                            mClusterOverlay.assignClusters(initDatas(stationList));
                        } else {
                            LogUtils.s(this.getClass(), "updateNormalMarker" + mZoomLevel +
                                    "mZoomDefault=" + mZoomDefault + "isForce=" + isForce);
                        }
                    }
                });
    }


    /**
     * 地图的点击事件
     */
    public void onMapClickMethod(boolean isAnim) {
        Log.e(TAG, "onMapClick: ");

        if (mAMap == null) {
            return;
        }

        viewClearMapRoute();
        if (currentMarker != null && currentMarker.isInfoWindowShown()) {
            mMarkerStatusBean.setWindowInfoShow(false);
            mMarkerStatusBean.stationLat = 0;
            mMarkerStatusBean.stationLng = 0;
            currentMarker.hideInfoWindow();
            currentMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_station));
            // Paging stays locked in states 99 and 100, so the shown gun cannot be swiped away in
            // those states.
            if (viewPager != null && getCurrentWorkState() != 99 && getCurrentWorkState() != 100) {
                setViewPagerScroll(true);
            }
            if (isAnim) {
                mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(mCameraLastTarget, mZoomDefault, 0, 0)));
            }
        }

        System.out.println("------------ state=" + getCurrentWorkState());
        switch (getCurrentWorkState()) {
            case 99:
                showScan(true);
                break;

            case 100:
                showScan(true);
                break;
            case 101:
                showScan(true);

                break;
            default:
                showScan(false);
                break;

        }

    }

    /**
     * Does nothing without a booked station id. Otherwise it waits until the stations have loaded,
     * finds the booked station and moves the camera to it.
     */
    private void onClickAppointMarker() {
        if (mStationBean == null || mStationBean.getAppointStationId() == 0) {
            System.out.println("-------------mStationBean" + mStationBean);
            return;
        }
        long appointStationId = mStationBean.getAppointStationId();
        // filter and takeUntil use the same isGetStation test, so the first tick after loading
        // passes and ends the polling. If the list then turns out to be empty, the last filter
        // drops that single tick and nothing more happens.
        Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .filter(aLong->{
                    System.out.println("--------------isGetStation==" + isGetStation);
                    return isGetStation;
                })
                .takeUntil(aLong -> {
                    return isGetStation;
                })
                .filter(aLong->{

                return stationList!=null&&!stationList.isEmpty();
                })
                .subscribe(aLong -> {
                    Observable.fromIterable(stationList).filter(
                            bean -> {
                                boolean b = bean.stationId == appointStationId;
                                System.out.println("---------------------fromIterable=test=" + b);
                                return b;
                            }
                    ).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(bean -> {
                                System.out.println("---------------------accept=test=" + bean);
                                // The position comes from indexOf with a bean built from the id
                                // alone, so the match depends on how StationDataBean defines
                                // equality.
                                mStationBean.setPosition(stationList.indexOf(new StationDataBean(appointStationId)));
                                System.out.println("---------------------accept=position=" + mStationBean.getPosition());
                                if (mStationBean.getPosition() != -1) {
                                    System.out.println("---------------------accept=position=mZoomLevel=" + mZoomLevel + "mZoomLevel=" + mZoomLevel);

                                    // At zoom 15 or below the camera first zooms to 16 and then
                                    // centres on the station; above 15 it only centres, keeping
                                    // the user's zoom.
                                    if (mZoomLevel <= mZoomDefault) {
                                        mAMap.moveCamera(CameraUpdateFactory.zoomTo(mZoomDefault + 1));
                                        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(stationList.get(mStationBean.getPosition()).getStationLat(), stationList.get(mStationBean.getPosition()).getStationLng())));
                                    } else {
                                        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(stationList.get(mStationBean.getPosition()).getStationLat(), stationList.get(mStationBean.getPosition()).getStationLng())));
                                    }
                                } else {
                                    // A station the list does not contain resets the position to 0
                                    // and leaves the camera alone.
                                    mStationBean.setPosition(0);
                                }
                            });
                });
    }


    /**
     * The map view needs the saved state forwarded to it so it can restore itself.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }

    }

    int checkIndex = 0;

    /**
     * In states 100 and 101 the page is the one matching the current charging id. Otherwise it is
     * the temp id, and only after a cancelled booking. The default is 0, and currentVPPosition is
     * set to 0 when nothing matches.
     */
    private int getCurrentVPPosition(List<ChargingDatasBean> chargingDatas, StionBean mStationBean) {
        // Example: in state 100 with gun ids [7, 9, 12] and a charging id of 9 the page is 1,
        // while a charging id of 5 matches nothing and gives 0. The method also writes the result
        // into currentVPPosition.
        if (getCurrentWorkState() == 101 || getCurrentWorkState() == 100) {
            for (int i = 0; i < chargingDatas.size(); i++) {
                if (chargingDatas.get(i).id == mStationBean.getChargingId()) {
                    currentVPPosition = i;
                    return currentVPPosition;
                }
            }
        } else {
            if (mStationBean.isCancelAppoint()) {
                for (int i = 0; i < chargingDatas.size(); i++) {
                    if (chargingDatas.get(i).id == mStationBean.getChargingIdTemp()) {
                        currentVPPosition = i;
                        return currentVPPosition;
                    }
                }
            }
        }

        currentVPPosition = 0;
        return 0;
    }

    /**
     * Set once the pager is built in state 100, so later viewInitViewPager calls keep the pager as
     * it is; events 130 and 131 clear it so the pager can be built again.
     */
    boolean isChargeInitViewPager = false;
    List<ChargingDatasBean> chargingDatas;
    /**
     * When the user swipes to another gun, the gun's state goes into llGunInfo and its ids into
     * mStationBean, so the bar click and the booking actions use the gun now on screen. Positions
     * outside the list are ignored.
     */
    ViewPager.OnPageChangeListener onGunPageChangeListener = new
            ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (chargingDatas == null || chargingDatas.isEmpty()) {
                        return;
                    }
                    Log.e(TAG, "onPageSelected: position=" + position + "size=" + chargingDatas.size());

                    if (position < 0 || position > chargingDatas.size() - 1) {
                        return;
                    }
                    chargingDatasBean = chargingDatas.get(position);
                    // The work state is set from the gun first, and the label is then set from the
                    // state that results.
                    llGunInfo.setWorkState(chargingDatasBean.workState);
                    mStationBean.setChargingId(chargingDatasBean.id);
                    mStationBean.setChargingPileId(chargingDatasBean.chargingPileId);
                    mStationBean.setChargingStationId(chargingDatasBean.chargingStationId);
                    llGunInfo.setTvGunInfoState(getCurrentWorkState(), "");
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            };
    /**
     * States 0 to 5 and 9 do nothing on a page click, and other values not listed fall through the
     * switch as well. State 99 opens the booking screen and state 100 the charging screen, both
     * only after the login check passes.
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
                case 99:
                    Log.e(TAG, "onClick:workState= " + getCurrentWorkState());
                    if (!UserConfigs.isUserGoLogin(getContext())) {
                        return;
                    }
                    Log.e(TAG, "onClick: " + chargingDatasBean);
                    System.out.println("---------------------------chargingStationId=" + mStationBean);
                    viewGoChargeAppoint(mStationBean.getChargingId(), mStationBean.getChargingPileId(), mStationBean.getChargingNo(), mStationBean.getPileNo());
                    break;
                case 100:
                    Log.e(TAG, "onClick:workState= " + getCurrentWorkState());

                    if (!UserConfigs.isUserGoLogin(getContext())) {
                        return;
                    }
                    ChargeIngActivity.showString(ChargeIngActivity.CODE_GOBACK, getContext(), mStationBean.getChargingId(), mStationBean.getChargingPileId(), mStationBean.getChargingStationId(), mStationBean.getChargingType());
                    break;
            }
        }
    };


    @Override
    public void viewInitViewPager(List<ChargingDatasBean> chargingDatas, long chargingStationId) {
        if (chargingStationId != 0) {
            mStationBean.setChargingStationId(chargingStationId);
        }
        if (isChargeInitViewPager) {
            Log.e(TAG, "viewInitViewPager: isChargeInitViewPager");

            return;//已经初始化
        }
        this.chargingDatas = chargingDatas;
        System.out.println("-----------------llGunInfo.getWorkState()="+getCurrentWorkState());
        getCurrentVPPosition(chargingDatas, mStationBean);
        Log.e(TAG, "viewInitViewPager: " + chargingDatas.size() + "currentVPPosition=" + currentVPPosition);
        if (stakePagerAdapter != null) {
            stakePagerAdapter = null;
        }
            Log.e(TAG, "viewInitViewPager: chargingDatas=" + chargingDatas);
            stakePagerAdapter = new StakePagerAdapter(getContext(), chargingDatas, onViewPagerItemClickListener);
        // Pages are 16 dp apart, two pages on each side are kept alive, and boundary caching is
        // turned on for the looping pager.
        viewPager.setPageMargin(DensityUtils.dp2px(getActivity(), 16));
        viewPager.setOffscreenPageLimit(2);
        viewPager.setBoundaryCaching(true);
        viewPager.setAdapter(stakePagerAdapter);


        System.out.println("-----------------------------setAdapter size=" + chargingDatas.size());
        int count = stakePagerAdapter.getCount();
        Log.e(TAG, "viewInitViewPager: count=" + count);
        Log.e(TAG, "viewInitViewPager: workState=" + getCurrentWorkState());
        // chargingDatas has to hold at least one gun, because both branches read an element; an
        // index past the end falls back to the first gun.
        if (currentVPPosition < chargingDatas.size()) {
            chargingDatasBean = chargingDatas.get(currentVPPosition);
        } else {
            Log.e(TAG, "viewInitViewPager: currentItem=" + currentVPPosition + "size=" + chargingDatas.size());
            chargingDatasBean = chargingDatas.get(0);
        }
        // State 101 locks paging only while booking time is left, state 100 always locks it and
        // marks the pager as built, and any other state labels the bar from the chosen gun's own
        // state.
        if (getCurrentWorkState() == 101) {
            if (llGunInfo.getOrderAllTime() > 0) {
                setViewPagerScroll(false);
            }
            Log.e(TAG, "viewInitViewPager: s_system_appoint chargingDatasBean= mStationBean" + chargingDatasBean);
        } else if (getCurrentWorkState() == 100) {
            setViewPagerScroll(false);
            System.out.println("---------------------charging=" + chargingDatasBean);
            llGunInfo.setTvGunInfoState((short) 100, "");
            isChargeInitViewPager = true;
        } else {

            Log.e(TAG, "viewInitViewPager: " + "chargingDatasBean= mStationBean" + chargingDatasBean);

            llGunInfo.setTvGunInfoState(chargingDatasBean.workState, "");
        }


        // In states 100 and 101 the pager opens on the matching gun; otherwise it does so only
        // after a cancelled booking, and then the temporary data is cleared so the next build
        // starts from page 0.
        if (getCurrentWorkState() == 101 || getCurrentWorkState() == 100) {
            viewPager.setCurrentItem(currentVPPosition);
        } else {
            if (mStationBean.isCancelAppoint()) {
                //判断是否取消预约，重置数据
                viewPager.setCurrentItem(currentVPPosition);
                mStationBean.clearTempData();
            } else {
                viewPager.setCurrentItem(0);
            }
        }

        int currentItem = viewPager.getCurrentItem();

        // Only non-zero ids and non-empty numbers are copied, so values already in mStationBean
        // are not overwritten with blanks.
        if (chargingDatasBean.id != 0) {
            mStationBean.setChargingId(chargingDatasBean.id);
        }
        if (chargingDatasBean.chargingPileId != 0) {
            mStationBean.setChargingPileId(chargingDatasBean.chargingPileId);
        }

        if (!TextUtils.isEmpty(chargingDatasBean.chargingNo)) {
            mStationBean.setChargingNo(chargingDatasBean.chargingNo);

        }
        if (!TextUtils.isEmpty(chargingDatasBean.pileNo)) {
            mStationBean.setPileNo(chargingDatasBean.pileNo);
        }

        Log.e(TAG, "viewInitViewPager: currentItem=" + currentItem);
        // The page listener is attached after the current page has been set.
        viewPager.setOnPageChangeListener(onGunPageChangeListener);
    }

    /**
     * Acts as the gate for camera regrouping and for every polling flow that waits for the station
     * list.
     */
    @Override
    public void viewSetIsGetStation(boolean b) {
        isGetStation = b;
    }


    @Override
    public void showScan(boolean isBook) {

        if (rlScan != null) {
            rlScan.setVisibility(isBook ? View.GONE : View.VISIBLE);
        }
        if (llScroll != null) {
            llScroll.setVisibility(isBook ? View.VISIBLE : View.GONE);

        }

    }

    boolean isGetStation = false;
    boolean isClusterSingleMarkerClick = false;
    boolean isClusterSingleClick = false;

    /**
     * The marker title holds the station as JSON, written by onMarkModelClick, and is read back
     * here. The station is looked up in stationList, the camera target is saved for the return
     * trip, any open window is hidden, the station's coordinates are stored, and the presenter is
     * asked for its guns, given the current work state and the booked station id. Returning true
     * tells AMap the tap has been handled, so its default marker handling does not run.
     */
    final boolean onMarkerClickMethod(Marker marker) {
        final String title = marker != null ? marker.getTitle() : "";
        StationDataBean dotInfo = null;
        if (!TextUtils.isEmpty(title)) {
            dotInfo = new Gson().fromJson(title, StationDataBean.class);
        }

        System.out.println("--------------dotInfo=" + dotInfo);
        // A marker without a title, or one whose JSON gives null, is consumed without opening
        // anything.
        if (dotInfo == null) {
            System.out.println("--------------empty=");
        } else {
            Integer stationId;
            stationId = Long.valueOf(dotInfo.stationId).intValue();
            int i = stationList.indexOf(new StationDataBean(stationId));
            System.out.println("----------------onMarkClickMethod: " + stationId+"tiltle="+stationList);
            mCameraLastTarget = mCameraTarget;
            mLastZoomLevel = mZoomLevel;
            if (currentMarker != null && currentMarker.isInfoWindowShown()) {
                currentMarker.hideInfoWindow();
            }
            System.out.println("--------------i=" + i);
            // The coordinates come from stationList and not from the marker, and drawCarMapLine()
            // later routes to them.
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

                currentMarker = marker;
                System.out.println("----------------------onMarkClickMethod:i=" + i);
                if (customInfoWindowAdapter != null) {
                    // The request goes out only when both the info window adapter and the
                    // presenter exist; otherwise the tap only updates the stored state.
                    if (mStationPresenter != null) {
                        mStationPresenter.requestStatiionGetAllChargeList(currentMarker, stationId, getActivity(), getCurrentWorkState(), stationLat, stationLng, mStationBean.getAppointStationId());
                    } else {
                        System.out.println("------------------getStationAndChargeList= presenter is null");
                    }
                }
                return true;

            } else {
                System.out.println("----------------------onMarkClickMethod: not exist");
                return true;
            }
        }
        return true;
    }


    /**
     * Searches the district by name. On a result with code 1000 it moves the camera to the
     * district centre at zoom 8 and draws the boundary on a background thread. Each boundary
     * string is a list of points separated by ';', each written as 'lng,lat'; for example
     * "116.3,39.9;116.4,39.8" gives LatLng(39.9, 116.3) and LatLng(39.8, 116.4), and the first
     * point is added again at the end so the outline closes.
     */
    public void showAreaBoundary(String cityName) {
        DistrictSearch search = new DistrictSearch(MyApplication.getAppContext());
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(cityName);//传入关键字
        query.setShowBoundary(false);
        search.setQuery(query);
// 设置查询回调即完成查询，其中result为按照传入字段keywords查出的行政区域对象
        search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult result) {
                // An empty result, or one without districts, is ignored without a message.
                if (result == null) {
                    return;
                }

                if (result.getDistrict() == null || result.getDistrict().isEmpty()) {
                    return;
                }

                if (result.getAMapException() != null && result.getAMapException().getErrorCode() == 1000) {
                    DistrictItem item = result.getDistrict().get(0);
                    if (item == null) {
                        return;
                    }

// 移动地图到指定区域中心
                    LatLonPoint center = item.getCenter();
                    if (center != null) {
                        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(center.getLatitude(), center.getLongitude()), 8));
                    }
// 添加地理边界
                    new Thread() {

                        public void run() {
                            String[] boundaries = item.districtBoundary();//获取边界经纬度点集
                            if (boundaries == null || boundaries.length == 0) {
                                return;
                            }
                            for (String boundary : boundaries) {
                                String[] polyStr = boundary.split(";");
                                PolylineOptions polylineOption = new PolylineOptions();

                                LatLng firstLatLng = null;
                                boolean add = true;
                                for (String it : polyStr) {
                                    String[] lngLatStr = it.split(",");
                                    if (add) {
                                        add = false;
                                        firstLatLng = new LatLng(Double.parseDouble(lngLatStr[1]), Double.parseDouble(lngLatStr[0]));
                                    }

                                    polylineOption.add(new LatLng(Double.parseDouble(lngLatStr[1]), Double.parseDouble(lngLatStr[0])));
                                }

//为了避免边界断裂，将起始点作为终止点加入，确保边界封闭
                                if (firstLatLng != null) {
                                    polylineOption.add(firstLatLng);
                                }
                                mAMap.addPolyline(polylineOption);
                            }

                        }

                    }.start();
                } else {
                    // Any other result with an exception shows its error code through ToastUtils.
                    if (result.getAMapException() != null) {
                        ToastUtils.showerror(MyApplication.getAppContext(), result.getAMapException().getErrorCode());
                    }
                }

            }
        });
        search.searchDistrictAsyn(); //开始异步查询
    }


    @OnClick({R.id.rentFragment_ib_location, R.id.rentFragment_ib_list, R.id.ll_gun_info, R.id.rentFragment_ll_scan})
    public void onClick(View view) {
        System.out.println("--------------workState=onClick==" + getCurrentWorkState());
        switch (view.getId()) {
            case R.id.ll_gun_info:

                // The gun bar click depends on the state. In state 1 it confirms and then asks the
                // booking presenter to book the chosen gun. In state 99 it confirms and cancels
                // the booking with type 2. In state 100 it opens the charging screen. In state 0
                // it does nothing. Every action first requires the login check to pass.
                switch (getCurrentWorkState()) {
                    case 0:
                        break;
                    case 1:
                        Log.e(TAG, "onClick: 开始预约电桩==" + getCurrentWorkState());
                        if (!UserConfigs.isUserGoLogin(getContext())) {
                            return;
                        }

                        CommonBuilderDialog.Builder builder = new CommonBuilderDialog.Builder(getContext());
                        builder.setMessage("该预约将保留30分钟，是否确认预约该充电枪");
                        builder.setCancelable(true);
                        builder.setPositiveButton(
                                "确定",
                                (dialog, which) -> {
                                    mAppointPresenter.requestStartAppoint(mStationBean.getChargingId(), mStationBean.getChargingPileId());
                                    dialog.dismiss();
                                });
                        builder.setNegativeButton("取消",
                                (dialog, which) -> {
                                    Log.e(TAG, "onClick: cancel");
                                });
                        CommonBuilderDialog createAppoint = builder.create();
                        if(!createAppoint.isShowing()) createAppoint.show();
                        break;
                    case 99:
                        if (!UserConfigs.isUserGoLogin(getContext())) {
                            return;
                        }

                        CommonBuilderDialog.Builder cancelBuilder = new CommonBuilderDialog.Builder(getContext());
                        cancelBuilder.setMessage("确定取消预约吗");
                        cancelBuilder.setCancelable(true);
                        cancelBuilder.setPrompt(true);
                        cancelBuilder.setPositiveButton(
                                "确定",
                                (dialog, which) -> {
                                    cancelAppoint(cancelBuilder, mStationBean.getChargingId(), mStationBean.getChargingPileId(), 2);
                                    dialog.dismiss();
                                });
                        cancelBuilder.setNegativeButton("取消",
                                (dialog, which) -> {
                                    Log.e(TAG, "onClick: cancel");
                                });
                        CommonBuilderDialog cancelDialog = cancelBuilder.create();
                        if(!cancelDialog.isShowing()) cancelDialog.show();
                        break;
                    case 100:
                        if (!UserConfigs.isUserGoLogin(getContext())) {
                            return;
                        }
                        ChargeIngActivity.showString(ChargeIngActivity.CODE_GOBACK, getContext(), mStationBean.getChargingId(), mStationBean.getChargingPileId(), mStationBean.getChargingStationId(), mStationBean.getChargingType());
                        break;
                }
                break;
            case R.id.rentFragment_ib_location:
                // lacksPermissions returns true when a permission is missing, so the true branch
                // is the one that asks. From API 23 on it requests and returns; below 23 the break
                // leaves the switch without moving the camera.
                boolean isPermissonAvailable = PermissionUtil.lacksPermissions(getContext(), LOCATION_PERMISSIONS);
                System.out.println("--------------------------=b=" + isPermissonAvailable);
                if (isPermissonAvailable) {
                    System.out.printf("----------------------------check permission");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        System.out.printf("------------------------------check permission more than 23");
                        requestPermissions(LOCATION_PERMISSIONS, locationRequestCode);
                        return;
                    } else {
                        System.out.printf("----------------------------------------------less 23 ");
                        break;
                    }
                } else {
                    LogUtils.s(this.getClass(), Thread.currentThread().getStackTrace()[2].getMethodName() + "isFirst=" + isFirst);
                    // Before the first fix, location is refused only when both the network and GPS
                    // are off; either one alone lets it continue.
                    if (isFirst) {
                        if (!NetWorkUtils.isNetWorkConnected(getContext())) {
                            LogUtils.s(this.getClass(), Thread.currentThread().getStackTrace()[2].getMethodName() + "!NetWorkUtils.isNetWorkConnected(getContext())=" + !NetWorkUtils.isNetWorkConnected(getContext()));
                            if (!AmapUtils.isGPSOpen(getContext())) {
                                LogUtils.s(this.getClass(), Thread.currentThread().getStackTrace()[2].getMethodName() + "!NetWorkUtils.isNetWorkConnected(getContext())=" + !AmapUtils.isGPSOpen(getContext()));
                                ToastUtils.showShort("请确保打开GPS和打开网络连接");
                                return;
                            }
                        }
                    }
                    // The selected area is cleared, location is restarted, and the host is told
                    // the city name saved in AmapConfig.
                    mCityIdBean.setSelectId("");
                    initLocation();

                    System.out.printf("---------get Location");
                    ((MainActivity) getActivity()).setCityName(AmapConfig.getAmapEntity().city);
                }

                // Animates to the last known position at zoom 15 when neither coordinate is 0.0.
                if (mLocationUtils != null && mLocationUtils.getLatitude() != 0.0 && mLocationUtils.getLongitude() != 0.0) {
                    CameraPosition mCameraPosition = new CameraPosition(new LatLng(mLocationUtils.getLatitude(), mLocationUtils.getLongitude()), mZoomDefault, 0, 0);
                    mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));
                }

                break;
            case R.id.rentFragment_ib_list:
                // The area code of the current location is attached so the station list can open
                // on the user's area.
                if (mLocationUtils != null) {
                    mCityIdBean.setLocationId(mLocationUtils.getAdCode());
                }
                System.out.println("------------------------" + mCityIdBean);
                StationListActivity.show(getContext(), mCityIdBean);
                break;
            case R.id.rentFragment_ll_scan:
                if (!UserConfigs.isUserGoLogin(getContext())) {
                    return;
                }
                // The scan screen opens only when the camera permission is held and CameraUtils
                // reports the camera usable; otherwise the user is sent to the permission dialog.
                boolean cameraPermission = PermissionUtil.lacksPermissions(getContext(), PERMISSIONS);
                LogUtils.s(getClass(), "request permission" + cameraPermission);
                if (PermissionUtil.lacksPermissions(getContext(), PERMISSIONS)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(PERMISSIONS, cameraRequestCode);
                    } else {
                        cameraPermissionDialog();
                    }
                } else {
                    boolean b2 = CameraUtils.cameraIsCanUse();
                    LogUtils.s(getClass(), "cameraIsCanUse" + b2);
                    if (CameraUtils.cameraIsCanUse()) {
                        ScanZxingActivity.show(this.getContext());
                    } else {
                        cameraPermissionDialog();
                    }
                }
                break;
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("-------------------------------onRequestPermissionsResult");
        if (requestCode == locationRequestCode) {
            if (!PermissionUtil.lacksPermissions(getContext(), LOCATION_PERMISSIONS)) {
                initLocation();
            } else {
                CommonBuilderDialog
                        dialog = new CommonBuilderDialog
                        .Builder(getActivity())
                        .setMessage("云站需要您定位权限")
                        .setPositiveButton("确定", (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            AppUtils.getAppDetailSettingIntent(getActivity());
                        })
                        .setPrompt(true)
                        .setNegativeButton("取消", (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        })
                        .setIsOne(false)
                        .create();
                dialog.show();
            }
        } else if (requestCode == cameraRequestCode) {
            boolean cameraPermission = PermissionUtil.lacksPermissions(getContext(), PERMISSIONS);
            LogUtils.s(getClass(), Thread.currentThread().getStackTrace()[2].getMethodName() + "cameraPermission=" + cameraPermission);
            if (PermissionUtil.lacksPermissions(getContext(), PERMISSIONS)) {
                cameraPermissionDialog();
            } else {
                ScanZxingActivity.show(getContext());
            }
        }
    }

    /**
     * Explains that the camera permission is needed and offers to open the app's settings screen;
     * it is shown only if not already showing.
     */
    private void cameraPermissionDialog() {
        CommonBuilderDialog
                dialog = new CommonBuilderDialog
                .Builder(getActivity())
                .setMessage("云站需要您拍照权限")
                .setPositiveButton("确定", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    AppUtils.getAppDetailSettingIntent(getActivity());
                })
                .setPrompt(true)
                .setNegativeButton("取消", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                })
                .setIsOne(false)
                .create();
        if(!dialog.isShowing()) dialog.show();
    }

    private void viewGoChargeAppoint(long chargingId, long chargingPileId, String chargingNo, String pileNo) {
        // Passes the booking time still left on llGunInfo, together with the gun, pile and station
        // ids, to the booking screen.
        ChargeAppointActivity.show(getContext(), chargingId, chargingPileId, chargingNo, pileNo, mStationBean.getChargingStationId(), llGunInfo.getOrderLeftTime());
    }

    /**
     * Sends the cancel request directly through Retrofit. The dialog's progress bar shows on
     * subscribe and is hidden on success and on error. Code 0 runs cancelAppointAction.
     */
    private void cancelAppoint(CommonBuilderDialog.Builder builder, long chargingId, long chargingPileId, int type) {
        Log.e(TAG, "appoint: " + chargingId + "c=" + chargingPileId);
        RetrofitUtil.getChargeApi(true)
                .appoint(new GetAppointRequest(chargingId, chargingPileId, type))
                .subscribe(new BaseObserver<GetAppointBean>((BaseActivity) getActivity()) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        builder.showProgressBar(true);

                    }

                    @Override
                    public void onSuccess(GetAppointBean appoimentBean) {
                        Log.e(TAG, "onNext: " + appoimentBean);
                        if (appoimentBean.code == 0) {
                            ToastUtils.showShort("取消预约成功");
                            cancelAppointAction();
                        } else {


                            if (AppConfig.isDebugErrorCode) {
                                // When the debug flag is set, codes strictly between 60001 and
                                // 60015 or between 50000 and 50019 are looked up in the local
                                // message file; for example 60002 is looked up, while 60001 and
                                // 60015 fall outside and show the server's message.
                                if (appoimentBean.code > 60001 && appoimentBean.code < 60015 ||
                                 appoimentBean.code > 50000 && appoimentBean.code < 50019) {
                                    ToastUtils.showShort(RawUtil.getMessageFromCode(getContext(),"appoint", appoimentBean.code));
                                } else {
                                    ToastUtils.showShort(appoimentBean.message);
                                }
                            } else {
                                ToastUtils.showShort(appoimentBean.message);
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
     * Stops the countdown on the bar and removes the route before the map and bar are reset.
     */
    public void cancelAppointAction() {
        if (llGunInfo != null) {
            llGunInfo.clearTimerTask();
        }
        viewClearMapRoute();
        doCancelAppointAction();
    }

    /**
     * There are two cases. If the bean reports the stations as different, or no station window is
     * open, the bar returns to state 0, paging unlocks, the station closes and both ids are
     * cleared. If the bean reports them the same and the window is open, the gun counts are
     * reloaded, the bar shows state 1 and only the booked id is cleared. A window that is open
     * with neither flag set changes nothing.
     */
    private void doCancelAppointAction() {
        if (mStationBean!=null) {
            System.out.println("-------------------doCancelAppointAction mStationBean=" + mStationBean.getAppointStationId() + "getChargingStationId=" + mStationBean.getChargingStationId());
            boolean markerCurrent = currentMarker != null && currentMarker.isInfoWindowShown();
            boolean isIdNotSame = mStationBean.getIsNotSame() || !markerCurrent;
            boolean chargingAndAppointsame = mStationBean.getChargingAndAppointSame() && markerCurrent;
            System.out.println("doCancelAppointAction= isIdNotSame=" + mStationBean.getIsNotSame() + "isCurrentMarkerShow=" + markerCurrent
                    + "isNotSameStation=" + isIdNotSame + "isSameStation=" + chargingAndAppointsame);
            if (isIdNotSame) {
                //先取消点的底部栏
                System.out.println("doCancelAppointAction= onMapClickMethod" + mStationBean.getAppointStationId() + "getChargingStationId=" + mStationBean.getChargingStationId());
                // State 0 is set before onMapClickMethod runs, because that method reads the state
                // to choose between the scan button and the bar.
                setWorkState((short) 0);
                setViewPagerScroll(true);
                onMapClickMethod(true);
                mStationBean.setAppointStationId(0);
                mStationBean.setChargingStationId(0);
            } else if (chargingAndAppointsame) {
                System.out.println("------------------------doCancelAppointAction= cancelAppointRefresh" + mStationBean.getAppointStationId() + "getChargingStationId=" + mStationBean.getChargingStationId());
                cancelAppointRefresh();
                if (llGunInfo != null) {
                    llGunInfo.setTvGunInfoState((short) 1, "");
                }
                mStationBean.setAppointStationId(0);
            }
        }else{
            System.out.println("------------------mStationBean= is null");
        }
    }

    /**
     * Passes the flag straight to LoopViewPager.setScroll; callers pass false to lock paging and
     * true to allow it.
     */
    private void setViewPagerScroll(boolean requestDisallowInterceptTouchEvent) {
        if (viewPager != null) {
            viewPager.setScroll(requestDisallowInterceptTouchEvent);
        }
    }

    /**
     * Runs on the main thread and switches on the event's request code; codes not listed are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCustom(EventBusCustom event) {
        switch (event.getRequestCode()) {
            case 125://预约选择的充电枪
                // Code 125 carries a booking. The camera moves to the booked station once the
                // stations have loaded, but only if booking time is left.
                AppoimentBean appointBean = (AppoimentBean) event.getData().getSerializableExtra("key_appointBean");
                long chargingStationId = appointBean.chargingStationId;
                System.out.println("---------------------chargingStationIdTemp=" + "test=" + chargingStationId);
                Observable
                        .interval(0, 1, TimeUnit.SECONDS)
                        .filter(aLong -> isGetStation)
                        .takeUntil(aLong -> {
                            return isGetStation;
                        })
                        .filter(aLong->{

                            return stationList!=null&&!stationList.isEmpty();
                        })
                        .subscribe(aLong -> {
                            Observable.fromIterable(stationList).filter(
                                    bean -> {
                                        boolean b = bean.stationId == chargingStationId;
                                        System.out.println("---------------------fromIterable=test=" + b);
                                        return b;
                                    }
                            ).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(bean -> {
                                        System.out.println("---------------------accept=test=" + bean);
                                        String startTime = appointBean.startTime;
                                        long endTime = DateUtil.parseLong(appointBean.endTime);
                                        long nowTimeL = System.currentTimeMillis();
                                        // Seconds left until the booking ends, clamped to the
                                        // range 0 to 1800. For example, an end 10 minutes away
                                        // gives 600, one 45 minutes away is capped at 1800, and
                                        // one that ended 2 minutes ago becomes 0, which leaves the
                                        // camera where it is.
                                        long aLongL = (endTime - nowTimeL) / 1000;
                                        System.out.println("---------------------accept=aLong=" + aLongL + "endTime=" + endTime + "nowTimeL=" + nowTimeL);
                                        llGunInfo.setOrderAllTime(aLongL);
                                        llGunInfo.setOrderLeftTime(aLongL);

                                        if (aLongL > 30 * 60) {
                                            llGunInfo.setOrderAllTime(30 * 60);
                                            llGunInfo.setOrderLeftTime(30 * 60);
                                        }
                                        if (aLongL < 0) {
                                            llGunInfo.setOrderAllTime(0);
                                            llGunInfo.setOrderLeftTime(0);
                                        }
                                        if (llGunInfo.getOrderAllTime() > 0 && llGunInfo.getOrderAllTime() <= 1800) {
                                            mStationBean.setPosition(stationList.indexOf(new StationDataBean(chargingStationId)));
                                            if (mStationBean.getPosition() != -1) {
                                                // The station id is recorded only when the station
                                                // is found in the list.
                                                mStationBean.setChargingStationId(chargingStationId);
                                                System.out.println("------------------mZoomLevel=" + "start=" + mZoomLevel + "mZoomDefault=" + mZoomDefault);

                                                if (mZoomLevel <= mZoomDefault) {
                                                    mAMap.moveCamera(CameraUpdateFactory.zoomTo(mZoomDefault + 1));

                                                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(stationList.get(mStationBean.getPosition()).getStationLat(), stationList.get(mStationBean.getPosition()).getStationLng())));
                                                } else {
                                                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(stationList.get(mStationBean.getPosition()).getStationLat(), stationList.get(mStationBean.getPosition()).getStationLng())));
                                                }
                                            } else {
                                                mStationBean.setPosition(0);
                                            }

                                        }


                                    });
                        })
                ;


                break;
            // Code 127 carries a charging order. The camera moves to its station with the same
            // zoom rule: zoom to 16 when at 15 or below, otherwise centre only.
            case 127:
                // 充电中：地图移动到正在充电的站点
                System.out.println("111111111111111111code_chargeOrderBeanING");
                Log.e(TAG, "onEventBusCustom: requestCode=" + event.getRequestCode());
                ChargeIngBean serializableExtra =
                        (ChargeIngBean) event.
                                getData().getSerializableExtra("key_chargeBean_ING");
                int chargingRemind = serializableExtra.chargingRemind;

                long chargingStationIdING = serializableExtra.chargingStationId;
                Observable
                        .interval(0, 1, TimeUnit.SECONDS)
                        .filter(aLong -> {
                            System.out.println("--------------isGetStation==" + isGetStation);
                            return isGetStation;
                        })
                        .takeUntil(aLong -> {
                            return isGetStation;
                        })
                        .filter(aLong->{

                            return stationList!=null&&!stationList.isEmpty();
                        })
                        .subscribe(aLong -> {
                            Observable.fromIterable(stationList).filter(
                                    bean -> {
                                        boolean b = bean.stationId == chargingStationIdING;
                                        System.out.println("---------------------fromIterable=test=" + b);
                                        return b;
                                    }
                            ).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(bean -> {
                                        System.out.println("---------------------accept=test=" + bean);
                                        mStationBean.setPosition(stationList.indexOf(new StationDataBean(chargingStationIdING)));
                                        System.out.println("---------------------accept=position=" + mStationBean.getPosition());

                                        if (mStationBean.getPosition() != -1) {
                                            if (mZoomLevel <= mZoomDefault) {
                                                mAMap.moveCamera(CameraUpdateFactory.zoomTo(mZoomDefault + 1));
                                                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(stationList.get(mStationBean.getPosition()).getStationLat(), stationList.get(mStationBean.getPosition()).getStationLng())));
                                            } else {
                                                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(stationList.get(mStationBean.getPosition()).getStationLat(), stationList.get(mStationBean.getPosition()).getStationLng())));
                                            }
                                        } else {
                                            mStationBean.setPosition(0);

                                        }
                                    });
                        })
                ;

                break;
            // Code 141 runs the same reset as a successful cancel. Code 131 sets state 0, lets the
            // pager be built again and closes the station. Code 130 does the same, but only in
            // state 100.
            case 141:
                cancelAppointAction();
                Log.e(TAG, "onGunCancelEvent: ");
                break;
            case 131:
                System.out.println("---------------------------------------------onEventBusCustom:goChargePayActivity");
                Log.e(TAG, "onEventBusCustom:goChargePayActivity ");
                llGunInfo.setWorkState((short) 0);
                isChargeInitViewPager = false;
                onMapClickMethod(true);
                break;
            case 130:
                System.out.println("---------------------------------------------cluster fragment charging");
                if (getCurrentWorkState() == 100) {
                    isChargeInitViewPager = false;

                    llGunInfo.setWorkState((short) 0);
                    onMapClickMethod(true);
                }
                break;

        }

    }

    private void onMarkClickListener() {
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                System.out.println("------------onMarkerClick");
                return onMarkModelClick(marker);
            }
        });
    }

    /**
     * Every marker made by the overlay carries a Cluster as its object. A single-station cluster
     * gets its station written into the title as JSON and is opened as a station; a larger cluster
     * zooms to its bounds. Markers without an object are consumed without any action.
     */
    private boolean onMarkModelClick(Marker marker) {
        System.out.println("okhttp----clusterclick station");
        if (mClusterClickListener == null) {
            return true;
        }
        Object object = marker.getObject();
        if (object != null) {
            Cluster cluster = (Cluster) object;
            if (cluster.getClusterItems().size() == 1) {
                mMarkerStatusBean.setCurrentMarker(marker);
                mMarkerStatusBean.setCurrentMarker(marker);
                StationDataBean stationBean = ((ClusterItem) cluster.getClusterItems().get(0)).getStationBean();
                marker.setTitle(new Gson().toJson(stationBean));
                onMarkerClickMethod(marker);
            } else {
                mClusterClickListener.onClusterClick(marker, cluster.getClusterItems());
            }
        }
        return true;
    }


    @Override
    public void setStationList(List<StationDataBean> stationList) {
        this.stationList = stationList;
        mClusterOverlay = new ClusterOverlay(mAMap, DensityUtils.dp2px(getContext(), 40), getContext());

        mClusterOverlay.mPXInMeters = mAMap.getScalePerPixel();
        mClusterOverlay.mClusterDistance = mClusterOverlay.mPXInMeters * mClusterOverlay.mClusterSize;
        mClusterOverlay.assignClusters(initDatas(stationList));
    }

    /**
     * Drops the link to the booked station in both beans.
     */
    public void setAppointBeanInfo() {
        if (mMarkerStatusBean != null) {
            mMarkerStatusBean.appointStationBean = null;
        }
        if (mStationBean != null) {
            mStationBean.setAppointStationId(0);
        }
    }


    public void clearChargeStatus() {
    }

    @Override
    public void drawCarMapLine(double stationLat, double stationLng) {


        Log.e(TAG, "drawCarMapLine: endLat=" + stationLat + "endLng=" + stationLng);
        Log.e(TAG, "drawCarMapLine: endLat=" + mLocationUtils.getLatitude() + " mLocationUtils.getLongitude()=" + mLocationUtils.getLongitude());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(mLocationUtils.getLatitude(), mLocationUtils.getLongitude()), new LatLonPoint(stationLat, stationLng));// 用RouteSearch.FromAndTo封装起点和终点，第一个参数是起点，第二个是终点
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        if (mDrivingRouteOverlay != null) {
            mDrivingRouteOverlay.removeFromMap();
        }
    }

    @Override
    public void viewSetStationId(long chargingId) {
        //记录站点信息
        if (mStationBean != null) {
            mStationBean.setChargingStationId(chargingId);
        }
    }

    /**
     * 在地图上定位到所选站点
     */
    public void searchMapStation(StationBean stationBean) {
        System.out.println("searchMapStation -------------------------------------------searchMapStation");
        if (stationBean == null || stationBean.stationLat == null || stationBean.stationLng == null ||
                TextUtils.isEmpty(stationBean.stationLat) || TextUtils.isEmpty(stationBean.stationLng) ||
                stationBean.stationLat.equals("0") || stationBean.stationLng.equals("0")
        ) {
            ToastUtils.showShort("未找到该站点");
            return;
        }

        long stationId = stationBean.id;
        System.out.println("searchMapStation okhttp--stationId=" + stationId + "mZoomLevel=" + mZoomLevel + "mZoomDefault+1=" + mZoomDefault + "1");
        if (mZoomLevel >= (mZoomDefault + 1)) {
            if (mAMap.getCameraPosition().target.longitude == Double.valueOf(stationBean.stationLng)
                    && mAMap.getCameraPosition().target.latitude == Double.valueOf(stationBean.stationLat)) {

            } else {
                mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(Double.valueOf(stationBean.stationLat), Double.valueOf(stationBean.stationLng))));

            }
        } else {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(stationBean.stationLat), Double.valueOf(stationBean.stationLng)), (mZoomDefault + 1)));
        }
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return mZoomLevel >= (mZoomDefault + 1) && isGetStation;
                    }
                })
                .takeUntil(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return mZoomLevel >= (mZoomDefault + 1) && isGetStation;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        for (int i1 = 0; i1 < stationList.size(); i1++) {
                            if (stationList.get(i1).stationId == stationId) {
                                // The marker is the one whose cluster holds this station.
                                Marker marker = findStationMarker(stationId);
                                System.out
                                        .println("--------------stationList=" + stationList);
                                viewSetMarkerIcon(marker);
                                return;
                            }
                        }
                        System.out.println("--------------------------------------------");
                    }
                });

    }

    /**
     * Returns the first overlay marker whose cluster holds the station, or null when none does;
     * viewSetMarkerIcon accepts that null.
     */
    private Marker findStationMarker(long stationId) {
        for (Marker marker : mClusterOverlay.mAddMarkers) {
            Object object = marker.getObject();
            if (object instanceof Cluster) {
                for (Object item : ((Cluster) object).getClusterItems()) {
                    StationDataBean bean = ((ClusterItem) item).getStationBean();
                    if (bean != null && bean.stationId == stationId) {
                        return marker;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void viewSetStationAndChargeList(GetStationBean onClickStationBean) {
        this.onClickStationBean = onClickStationBean;
    }


    @Override
    public void viewAppointAction() {

    }

    /**
     * The station is attached only while a marker is selected.
     */
    @Override
    public void viewSetAppointBean() {
        if(mMarkerStatusBean!=null&&currentMarker!=null) {
            mMarkerStatusBean.appointStationBean = onClickStationBean;
        }

    }
    /**
     * Reloads the station and its gun list by the stored charging station id, and on code 0 passes
     * the free and total DC and AC counts to the info window.
     */
    public void cancelAppointRefresh() {
            System.out.println("----------" + getStationBean().getChargingStationId());
            //请求站点及充电枪数据
            long chargingstationId = getStationBean().getChargingStationId();

            System.out.println("---------- chargingStationId=" + chargingstationId);
            RetrofitUtil.getStationApi().getStationAndChargeList(String.valueOf(chargingstationId))
                    .subscribe(new BaseObserver<BaseBean<GetStationBean>>(activity) {
                        @Override
                        public void onSuccess(BaseBean<GetStationBean> stationBean) {
                            if (stationBean.getCode() == 0) {
                                GetStationBean data = stationBean.data;
                                if(data!=null) {
                                    if (customInfoWindowAdapter != null) {
                                        customInfoWindowAdapter.setDirectAndAC(data.freeDcChargingCnt, data.dcChargingCnt, data.freeAcChargingCnt, data.acChargingCnt);
                                    }
                                }
                            }

                            System.out.println("-----------getStationBeanBaseBean=" +stationBean);
                        }

                    });
        }


    @Override
    public void viewShowProgress(boolean isShow) {
        relativeLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
    @Override
    public void viewSetViewPagerScroll(boolean b) {
        setViewPagerScroll(b);
    }

    @Override
    public void viewSetDirectAndAC(int freeDcCount, int dcCount, int freeAcCount, int acCount) {
        if(customInfoWindowAdapter!=null){
        customInfoWindowAdapter.setDirectAndAC(freeDcCount,dcCount,freeAcCount,acCount);
        }
    }

    @Override
    public void viewSetAppointStationId() {
        if (mStationBean != null) {
            mStationBean.setAppointStationId(mStationBean.getChargingStationId());
        }
    }

    @Override
    public void drawCarMapLine() {
        if (mMarkerStatusBean != null) {
            drawCarMapLine(mMarkerStatusBean.stationLat, mMarkerStatusBean.stationLng);
        }
    }

    @Override
    public void viewSetMarkerIcon(Marker marker) {
        if (mClusterOverlay.mAddMarkers!=null&&!mClusterOverlay.mAddMarkers.isEmpty()) {
            Log.e(TAG, "onMarkerClick: turn green");
            for (Marker addMarker : mClusterOverlay.mAddMarkers) {
                addMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_station));
            }
        }
        if (marker != null) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_station_selected));
            marker.setZIndex(0);
        } else {
            System.out.println("searchMapStation  marker is empty");
        }
    }

    @Override
    public void viewSetAppointStationBean(GetStationBean stationBean) {
        if (mMarkerStatusBean != null) {
            mMarkerStatusBean.appointStationBean = stationBean;
        }
    }

    @Override
    public void viewGoChargeAppoint(long chargingId, long chargingPileId) {
        viewGoChargeAppoint(chargingId, chargingPileId, mStationBean.getChargingNo(), mStationBean.getPileNo());
    }


    public boolean isSlideMenu = false;

    public void setSlideMenu(boolean isSlideMenu) {
        this.isSlideMenu = isSlideMenu;
    }

    /**
     * Stops the charging status display on the bar.
     */
    public void stopChargeStatus() {
        llGunInfo.stopChargeStatus();
    }

    /**
     * The state every switch in this fragment reads comes from the charging view, not from a field
     * of the fragment.
     */
    public short getCurrentWorkState() {
        return llGunInfo.getWorkState();
    }

    /**
     * Waits for the stations to load, then moves the camera to the given station with the same
     * zoom rule as the event handlers; a station the list does not contain resets the position to
     * 0.
     */
    public void showCancelAppointMarker(long stationId, long chargingId) {

        System.out.println("111111111111111111code_chargeOrderBeanING");

        Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .filter(aLong -> {
                    System.out.println("--------------isGetStation==" + isGetStation);
                    return isGetStation;
                })
                .takeUntil(aLong -> {
                    return isGetStation;
                })
                .filter(aLong->{

                    return stationList!=null&&!stationList.isEmpty();
                })
                .subscribe(aLong -> {
                    Observable.fromIterable(stationList).filter(
                            bean -> {
                                boolean b = bean.stationId == stationId;
                                System.out.println("---------------------fromIterable=test=" + b);
                                return b;
                            }
                    ).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(bean -> {
                                System.out.println("---------------------accept=test=" + bean);
                                mStationBean.setPosition(stationList.indexOf(new StationDataBean(stationId)));
                                System.out.println("---------------------accept=position=" + mStationBean.getPosition());

                                if (mStationBean.getPosition() != -1) {
                                    if (mZoomLevel <= mZoomDefault) {
                                        mAMap.moveCamera(CameraUpdateFactory.zoomTo(mZoomDefault + 1));
                                        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(stationList.get(mStationBean.getPosition()).getStationLat(), stationList.get(mStationBean.getPosition()).getStationLng())));
                                    } else {
                                        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(stationList.get(mStationBean.getPosition()).getStationLat(), stationList.get(mStationBean.getPosition()).getStationLng())));
                                    }
                                } else {
                                    mStationBean.setPosition(0);

                                }
                            });
                })
        ;
    }


    /**
     * Plans a walking route from mCurrentLatLng, which must already be set; the result is drawn in
     * onWalkRouteSearched.
     */
    @Deprecated
    private void drawMapWalkLine(double stationLat, double stationLng) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(mCurrentLatLng.latitude, mCurrentLatLng.longitude),
                new LatLonPoint(stationLat, stationLng));
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        mRouteSearch.calculateWalkRouteAsyn(query);

    }

    public StionBean getStationBean() {
        return mStationBean;
    }

    /**
     * A cancelled selection clears the area id instead of storing it; the same-place flag is
     * stored either way.
     */
    public void setAreaId(String areaId, boolean isStationSame, boolean isCancel) {
        if (!isCancel) {
            mCityIdBean.setSelectId(areaId);
        } else {
            mCityIdBean.setSelectId("");
        }
        mCityIdBean.setSamePlace(isStationSame);
    }

    public void setIsSearch(boolean isSearch) {
        mStationBean.setSearch(isSearch);
        System.out.println("-------------------------------------------setIsSearch=" + getStationBean());

    }

    public void setWorkState(short workState) {
        llGunInfo.setWorkState(workState);
    }

    @Override
    public void viewClearMapRoute() {
        if (mDrivingRouteOverlay != null) {
            mDrivingRouteOverlay.removeFromMap();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusJpush(EventBusJpush jpush) {
    }
}
