/*
 * Lets the user pick a place and sends it to FillBuildStakeActivity, either by dragging the map
 * under a pin fixed at the screen centre or by choosing a row from keyword search results. Each
 * finished camera move starts a reverse geocode; the first nearby POI from that reply fills
 * resultData and the pin's info window. Typing in the search box runs paged POI searches in
 * mCurrentCityName, and their items fill data and the list. postType records whether the last
 * choice came from the list (1) or from moving the map, and submit sends poiAddressBean1 or
 * resultData's entry to match. Contact and house-number values from an incoming "data" bean are
 * copied into every bean built here, and an incoming type 1 opens in edit mode on that bean.
 */
package com.qualaria.auto.chargingPile.module.normal.stake;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseLocationActivtiy;
import com.qualaria.auto.chargingPile.bean.stake.PoiAddressBean;
import com.qualaria.auto.chargingPile.module.normal.stake.adapter.SearchAddressAdapter;
import com.qualaria.auto.chargingPile.utils.AmapUtils;
import com.qualaria.auto.chargingPile.utils.NetWorkUtils;
import com.qualaria.auto.chargingPile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选点及poi关键字搜索
 */
public class PoiKeywordSearchActivity extends BaseLocationActivtiy implements AMapLocationListener, PoiSearch.OnPoiSearchListener, View.OnClickListener, DistrictSearch.OnDistrictSearchListener {
    /**
     * Kept in a field because the scroll listener in initAdapter reads item counts and the last
     * visible position from it.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * Obtained once from mapView in initMap; the listeners in initListeners are registered on it,
     * so initMap must run first.
     */
    AMap aMap;
    @BindView(R.id.my_location)
    ImageButton myLocation;
    @BindView(R.id.fl_address)
    FrameLayout flAddress;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    public AMapLocationClientOption mLocationOption = null;
    SearchAddressAdapter searchAddressAdapter;
    private PoiSearch.Query query;
    Intent myIntent;
    GeocodeSearch geocodeSearch;
    /**
     * Rows of the keyword search list. They are replaced on a new search and appended to when a
     * further page arrives. The list is set to null in onDestroy so that late search replies are
     * dropped.
     */
    ArrayList<PoiAddressBean> data = new ArrayList<>();
    /**
     * Set to null in onDestroy, which makes a late reverse-geocode reply return at once.
     */
    ArrayList<PoiAddressBean> resultData = new ArrayList<>();
    /**
     * Pin fixed to the screen centre, created when the map finishes loading; its snippet and info
     * window show the current address.
     */
    Marker screenMarker = null;
    /**
     * Holds the place chosen from the list, or the one passed in for editing; it is sent on submit
     * while postType is 1.
     */
    PoiAddressBean poiAddressBean1,poiAddressBean2;
    /**
     * City that keyword searches are limited to. It is set by the first location fix and by each
     * reverse geocode made while postType is not 1.
     */
    private String mCurrentCityName;
    private static final int REQUEST_CODE_PICK_CITY = 233;
    private AMapLocationClient locationClient = null;
    /**
     * Only the first successful fix moves the camera, so later fixes every 2 seconds do not pull
     * the map away from where the user dragged it.
     */
    private boolean isFirstLoc = true;
    private boolean isMarkerAdded;
    private View mContents;
    private TextView tv_title;
    /**
     * Reset to 0 by each keyword change and raised by one per load-more request.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * 当前关键字
     */
    private String keyWord = "";
    /**
     * 当前的PoiResult
     */
    private PoiResult poiResult;
    /**
     * poiSearch
     */
    private PoiSearch poiSearch;
    /**
     * 是否上拉加载更多
     */
    private boolean isMore = false;
    /**
     * Blocks further load-more requests while a page is pending; cleared when the reply to the
     * current query arrives or when the keyword changes.
     */
    private boolean isLoadingMore = false;
    /**
     * Is 0 at start, 1 when the place came from the list or from edit mode, and 2 after the map is
     * touched or the my-location button is pressed. Only the value 1 is tested, in the geocode
     * reply and on submit.
     */
    private int postType = 0;
    private String marker_title="";

    /**
     * 地理围栏
     */
    private DistrictSearch districtSearch;
    private DistrictSearchQuery fromQuery;
    /**
     * Filled on the boundary thread from the points of the last outline parsed.
     */
    private PolygonOptions pOption;
    private LatLonPoint centerLatLng;

    private int REQUEST_INFO = 3;
    /**
     * Bean passed in as the "data" extra; its house number, consignee and phone are copied into
     * every bean built here so they survive a change of place.
     */
    private PoiAddressBean mOldPoiAddressBean;
    private String mHouseNumber;
    private String mConsignee;
    /**
     * Defaults to an empty string, unlike mHouseNumber and mConsignee, which stay null when
     * absent.
     */
    private String mPhone="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView gets onCreate with the saved state before initMap asks it for the map.
        mapView.onCreate(savedInstanceState);
        myIntent = getIntent();
        hideTextRight();
        setTitle("杭州市");
        // Created before initListeners, which registers the reverse-geocode listener on it.
        geocodeSearch = new GeocodeSearch(this);
        // The info-window view is inflated once; render keeps its title TextView in tv_title, so
        // text set there belongs to the view that infoWindowAdapter supplies.
        mContents = getLayoutInflater().inflate(R.layout.layout_marker,null);
        render(mContents);
        // initMap must precede initListeners, which registers camera and touch listeners on aMap.
        initMap();
        initDatas();
        // Created before initListeners so the search box is given a non-null watcher.
        poiWatcher=new PoiWatcher();
        initListeners();
        initAdapter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_poikeywordsearch;
    }


    /**
     * Copies the optional fields of an incoming bean. Absent or empty fields keep their defaults
     * (null, or empty for the phone), and every PoiAddressBean built later receives these values.
     */
    public void initDatas(){
        if (getIntent().getSerializableExtra("data")!=null){
            mOldPoiAddressBean = (PoiAddressBean) getIntent().getSerializableExtra("data");
            if (!TextUtils.isEmpty(mOldPoiAddressBean.getHouseNumber())){
                mHouseNumber = mOldPoiAddressBean.getHouseNumber();
            }
            if (!TextUtils.isEmpty(mOldPoiAddressBean.getConsignee())){
                mConsignee = mOldPoiAddressBean.getConsignee();
            }
            if (!TextUtils.isEmpty(mOldPoiAddressBean.getPhone())){
                mPhone = mOldPoiAddressBean.getPhone();
            }
        }

    }

    /**
     * Wires all user and map callbacks; requires aMap, geocodeSearch and poiWatcher to be set,
     * which onCreate does beforehand.
     */
    public void initListeners() {
        //我的位置
        myLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the next reverse geocode as a map pick, so submit will send the geocoded
                // centre rather than an earlier list choice.
                postType=2;
                // With location code 0 the camera moves to the stored coordinates at zoom 15;
                // otherwise a toast names what to turn on. With GPS and network both on but a
                // non-zero code, nothing is shown.
                if (mLocationUtils!=null&&mLocationUtils.getLocationCode()==0){
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(mLocationUtils.getLatitude(), mLocationUtils.getLongitude()), 15, 0, 0)));
                }else if (!AmapUtils.isGPSOpen(mContext)){
                    // With GPS off and no network the toast asks for both; with only GPS off it
                    // asks for GPS alone.
                    ToastUtils.showShort(!NetWorkUtils.isNetWorkConnected(mContext) ? "请确保打开GPS和打开网络连接" : "请确保打开GPS");
                }else if (!NetWorkUtils.isNetWorkConnected(mContext)){
                    ToastUtils.showShort("请确保打开网络连接");
                }
            }
        });

        //关闭
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etContent.setText("");
            }
        });
        //关闭操作
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the box holds at least one character; spaces
                // count here, unlike in PoiWatcher, which trims.
                String trim = s.toString();
                if (trim.length()>0){
                    ivClose.setVisibility(View.VISIBLE);
                }else {
                    ivClose.setVisibility(View.GONE);
                }
            }
        });
        //监听搜索
        etContent.addTextChangedListener(poiWatcher);
        //提交按钮监听
        btSubmit.setOnClickListener(this);
        //移动监听
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                LatLng latLng = position.target;
                // While the camera moves, the info text is blanked and submit is disabled, so an
                // address for the old centre cannot be sent; the reverse geocode after the move
                // enables submit again.
                if (tv_title!=null) {
                    tv_title.setText("");
                }
                btSubmit.setEnabled(false);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // The pin stays at the screen centre, so the camera target is the picked point;
                // its address arrives later in onRegeocodeSearched.
                getAddressByLatlng(position.target);
                // The first finished move gets no jump animation; every later one does.
                if (isFirst){
                    isFirst = false;
                }else {
                    startJumpAnimation();
                }
            }
        });
        //逆地理编码结果
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                int tempPostType=postType;
                // resultData is null only after onDestroy, so a reply that arrives late is
                // dropped.
                if (resultData==null) {
                    return;
                }

                Log.e(TAG,"PoiKeyword"+(regeocodeResult!=null?regeocodeResult.getRegeocodeAddress():null));
                // 1000 is handled as success; 27 and 32 produce the network and key toasts, and
                // any other code is only logged.
                if (i == 1000) {
                    if (regeocodeResult == null
                            || regeocodeResult.getRegeocodeAddress() == null
                            || regeocodeResult.getRegeocodeAddress()
                            .getFormatAddress() == null) {
                        ToastUtils.showShort("没有数值");
                        return;
                    }
                    // resultData always holds at most one entry: the first POI near the camera
                    // centre. Submit sends that entry unless a place was chosen (postType 1).
                    resultData.clear();
                    List<PoiItem> pois = regeocodeResult.getRegeocodeAddress().getPois();
                    // With no nearby POI, resultData stays empty and submit stays disabled from
                    // the camera move, so nothing can be sent for this spot.
                    if (pois==null||pois.isEmpty()) {
                        return;
                    }
                    PoiItem poiItem = pois.get(0);
                    LatLonPoint latLonpoint = poiItem.getLatLonPoint();
                    double longitude = latLonpoint.getLongitude();
                    double latitude = latLonpoint.getLatitude();
                    // The district goes into the street_Num slot, and the POI title goes into both
                    // title and street_title; the contact fields come from the incoming bean.
                    String title=poiItem.getTitle();
                    String snippet = poiItem.getSnippet();
                    String province = regeocodeResult.getRegeocodeAddress().getProvince();
                    String cuity = regeocodeResult.getRegeocodeAddress().getCity();
                    String street_Num = regeocodeResult.getRegeocodeAddress().getDistrict();
                    String street_title = title;
                    String district_code = regeocodeResult.getRegeocodeAddress().getAdCode();
                    String cityCode = regeocodeResult.getRegeocodeAddress().getCityCode();
                    resultData.add(new PoiAddressBean(longitude,latitude,title,snippet,province,cuity,street_Num,street_title,mHouseNumber,mConsignee,mPhone,district_code,cityCode));
                    if (resultData.size()==0){
                        return;
                    }else {
                        // A list choice still produces this reply after its camera move. The
                        // window keeps the chosen title, and the screen title and mCurrentCityName
                        // are left unchanged.
                        if (postType==1){
                            btSubmit.setEnabled(true);
                            //marker列表框
                            screenMarker.setSnippet(poiAddressBean1.getTitle());
                            if (tv_title!=null)
                            tv_title.setText(poiAddressBean1.getTitle());
                        }else {
                            // A map pick updates the city used by later keyword searches; for
                            // example, dragging into another city makes new searches run in that
                            // city.
                            mCurrentCityName = regeocodeResult.getRegeocodeAddress().getCity();
                            setTitle(mCurrentCityName);
                            btSubmit.setEnabled(true);
                            String poiAddress = resultData.get(0).getTitle();
                            //marker列表框
                            screenMarker.setSnippet(poiAddress);
                            if (tv_title!=null) {
                                tv_title.setText(poiAddress);
                            }
                        }
                        screenMarker.showInfoWindow();
                    }
                }else if(i==27){
                    ToastUtils.showShort("网络错误");
                }else if(i==32){
                    ToastUtils.showShort("key无效");
                }else {
                    Log.e("POIKEYSEARCHACTIVITY","rCode:"+i);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Touching the map hides the list and turns any list choice into a map pick, so
                // submit sends the geocoded centre once the move ends.
                rvAddress.setVisibility(View.GONE);
                postType=2;
            }
        });
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rvAddress.setVisibility(View.VISIBLE);
                // Returning false lets the EditText still handle the touch, so it gets focus and
                // the cursor as usual.
                return false;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 开始进行定位
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Location restarts on each start because onStop stops it; the client itself is created
        // only once.
        startLocation();
        // Type 1 (edit mode) centres on the passed coordinates at zoom 15; a missing coordinate
        // extra defaults to 0.
        if (myIntent.getIntExtra("type",0)==1){
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(myIntent.getDoubleExtra("latitude",0),myIntent.getDoubleExtra("longitude",0)), 15, 0, 0)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (locationClient!=null) {
            locationClient.stopLocation();
        }
    }

    @Override
    protected void onDestroy() {
        if (mapView!=null) {
            mapView.onDestroy();
        }
        if (locationClient!=null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        // data and resultData are nulled, not just cleared, because the search and geocode
        // callbacks test for null to ignore replies after destruction.
        if (data!=null) {
            data.clear();
            data = null;
        }
        if (resultData!=null) {
            resultData.clear();
            resultData = null;
        }
        if (etContent!=null&&poiWatcher!=null) {//removeTextChangedListener
            etContent.removeTextChangedListener(poiWatcher);
            poiWatcher = null;
        }
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * 动画
     */
    private void startJumpAnimation() {
        // Lifts the pin toward a point 100 dp higher and drops it back, signalling that a new
        // point was picked.
        if (screenMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = screenMarker.getPosition();
            // 在屏幕中的座标
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // Moving the screen point up 100 dp and projecting it back gives the geographic target
            // for TranslateAnimation.
            point.y -= DensityUtil.dp2px(100);
            //用屏幕的座标得到AMAP里的座标
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            screenMarker.setAnimation(animation);
            //开始动画
            screenMarker.startAnimation();
        } else {
            Log.e("ama", "screenMarker is null");
        }
    }

    /**
     * Runs from onMapLoaded. In edit mode (type 1) it shows the passed bean's title, enables
     * submit and makes that bean poiAddressBean1 with postType 1. This path expects the "data"
     * extra, since mOldPoiAddressBean is used without a null check.
     */
    private void addMarkersToMap() {
        isMarkerAdded = true;
        addMarkerInScreenCenter();
        if (myIntent.getIntExtra("type",0)==1){
            postType=1;
            //marker列表框
            marker_title = mOldPoiAddressBean.getTitle();
            screenMarker.setSnippet(marker_title);
            if (tv_title!=null)
            tv_title.setText(marker_title);
            screenMarker.showInfoWindow();
            btSubmit.setEnabled(true);
            poiAddressBean1=mOldPoiAddressBean;
            poiAddressBean1.setHouseNumber(mHouseNumber);
            poiAddressBean1.setConsignee(mConsignee);
            poiAddressBean1.setPhone(mPhone);
        }
    }

    /**
     * marker中间添加
     */

    private void addMarkerInScreenCenter() {
        // The marker goes at the pixel position of the current camera target and is pinned to the
        // screen with setPositionByPixels, so the map pans beneath it and the camera target is
        // always the picked point.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 1f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_xuandian)));
        //设置Marker在屏幕上,不跟随地图移动
        screenMarker.showInfoWindow();
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    private void initAdapter() {
        //设置查询结果展示Adapter
        linearLayoutManager = new LinearLayoutManager(this);
        rvAddress.setLayoutManager(linearLayoutManager);
        searchAddressAdapter = new SearchAddressAdapter(this);
        rvAddress.setAdapter(searchAddressAdapter);
        searchAddressAdapter.setAddressClickeListener(new SearchAddressAdapter.AddressClickeListener() {
            @Override
            public void getPoi(PoiAddressBean poiAddressBean) {
                // A tapped row becomes the chosen place.
                searchSelect(poiAddressBean);
            }
        });
        rvAddress.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int childCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Fewer than 10 rows means the first page, which asks for 10, was not full, so
                // there is nothing more to load; for example, 7 results never trigger a load.
                if (totalItemCount<10) {
                    return;
                }

                //上拉加载
                if (lastVisibleItem + 1==totalItemCount&&searchAddressAdapter!=null&&!isLoadingMore) {
                    isMore=true;
                    isLoadingMore=true;
                    currentPage++;
                    doSearchQuery(currentPage);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Makes a list row the chosen place: it shows the row's title in the box and the pin window,
     * centres the map on it at zoom 15 and keeps it in poiAddressBean1 for submit.
     */
    private void searchSelect(PoiAddressBean poiAddressBean) {
        postType=1;
        // The watcher is detached while the title is written into the box, because setText would
        // otherwise start a new keyword search for that title; it is attached again afterwards.
        etContent.removeTextChangedListener(poiWatcher);//不再监听搜索
        etContent.setText(poiAddressBean.getTitle());
        etContent.setSelection(etContent.getText().length());
        marker_title = poiAddressBean.getTitle();
        screenMarker.setSnippet(marker_title);
        if (tv_title!=null)
            tv_title.setText(marker_title);
        screenMarker.showInfoWindow();
        setTitle(poiAddressBean.getCity());
        etContent.addTextChangedListener(poiWatcher);
        if (aMap != null) {
            rvAddress.setVisibility(View.GONE);
            // This camera move triggers a reverse geocode; with postType 1 that reply enables
            // submit again and keeps this title.
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Double.valueOf(poiAddressBean.getLatitude()), Double.valueOf(poiAddressBean.getLongitude())), 15, 0, 0)));
            // The chosen bean gets the incoming contact and house-number values before it can be
            // submitted.
            poiAddressBean1 = poiAddressBean;
            poiAddressBean1.setHouseNumber(mHouseNumber);
            poiAddressBean1.setConsignee(mConsignee);
            poiAddressBean1.setPhone(mPhone);
            poiAddressBean1.setDistrict_code(poiAddressBean.getDistrict_code());
            poiAddressBean1.setCityCode(poiAddressBean.getCityCode());
        }
    }


    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // The centre pin is placed only once the map has loaded, since it needs the screen
        // position of the camera target.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addMarkersToMap();// 往地图上添加marker
            }
        });
        UiSettings uiSettings = aMap.getUiSettings();
        // Marker windows show mContents, whose title view is tv_title.
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        uiSettings.setZoomControlsEnabled(false);
        //定位的小图标 默认是蓝点 这里自定义为一张图片
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The location dot refreshes every 2000 ms; the accuracy circle has a transparent stroke
        // and a translucent fill.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable
                .daq2));
        myLocationStyle.myLocationType(5);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(100, 205, 223, 235));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        myLocationStyle.showMyLocation(true);//有蓝点
        AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes marker taps, so the map does no default handling for
                // them.
                return true;
            }
        };
        aMap.setOnMarkerClickListener(markerClickListener);
    }

    /**
     * Runs on the main looper; for a message whose what is 18 it adds the PolylineOptions in obj
     * to the map.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (18 == msg.what) {
                PolylineOptions polylineOption = (PolylineOptions) msg.obj;
                //增加地理围栏的点，这些点依次相连就是围栏
                aMap.addPolyline(polylineOption);
            }
        }
    };

    /**
     * Starts an asynchronous district search for cityName that asks for its boundary but not its
     * sub-districts; the reply goes to onDistrictSearched.
     */
    private void initBounder(String cityName) {
        districtSearch = new DistrictSearch(this);
        districtSearch.setOnDistrictSearchListener(this);
        // 设置行政区查询条件
        fromQuery = new DistrictSearchQuery();
        fromQuery.setKeywords(cityName);// 传入关键字
        fromQuery.setShowBoundary(true);//是否返回边界值
        fromQuery.setShowChild(false);//是否显示下级行政区
        districtSearch.setQuery(fromQuery);
        districtSearch.searchDistrictAsyn();
    }

    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        // Only the first district of the reply is used; its centre, if present, is shown at zoom
        // 13.
        if (districtResult==null||districtResult.getDistrict()==null){
            return;
        }
        //获取边界值
        final DistrictItem item = districtResult.getDistrict().get(0);
        if (item==null){
            return;
        }
        //获取中心点
        centerLatLng = item.getCenter();
        if (centerLatLng!=null){
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition
                    (new LatLng(centerLatLng.getLatitude(),centerLatLng.getLongitude()),13, 0, 0)));
        }
        // Boundary parsing runs on a separate thread, and each outline is handed to handler as a
        // message's obj rather than applied here.
        new Thread() {
            private  PolylineOptions polylineOption;
            @Override
            public void run() {
                String[] boundary = item.districtBoundary();
                if (boundary == null || boundary.length == 0) {
                    return;
                }
                for (String str : boundary) {
                    // Each boundary string is one outline of "lon,lat" pairs separated by
                    // semicolons, with element 1 as latitude and element 0 as longitude. For
                    // "120.1,30.2;120.3,30.4" the points are (30.2, 120.1) and (30.4, 120.3), and
                    // the first point is added again to close the ring.
                    String[] split = str.split(";");
                    polylineOption = new PolylineOptions();
                    LatLng temp = null;
                    boolean isFist = true;
                    for (String s2 : split) {
                        String[] lonlat = s2.split(",");
                        if (isFist) {
                            isFist = false;
                            temp = new LatLng(Double.parseDouble(lonlat[1]),
                                    Double.parseDouble(lonlat[0]));
                        }
                        polylineOption.add(new LatLng(Double.parseDouble(lonlat[1]),
                                Double.parseDouble(lonlat[0])));
                    }
                    if (temp != null) {
                        polylineOption.add(temp);
                    }
                    //设置图形的宽度，填充色
                    polylineOption.width(6).color(Color.BLUE);
                    Message message = handler.obtainMessage();
                    message.obj = polylineOption;
                    handler.sendMessage(message);
                }
                // pOption is filled after the loop, so it holds only the points of the last
                // outline.
                pOption = new PolygonOptions();
                pOption.addAll(polylineOption.getPoints());
            }
        }.start();
    }

    /**
     * 默认的定位参数
     *
     */
    private AMapLocationClientOption getDefaultOption() {
        // Builds options for continuous high-accuracy fixes every 2 seconds with address data;
        // each fix goes to onLocationChanged.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        return mOption;
    }


    /**
     * latlng转地址
     *
     * @param latLng
     */
    private void getAddressByLatlng(LatLng latLng) {
        //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // 500 is the search radius around the point in metres, and AMAP marks the point as AMap
        // coordinates; the reply arrives in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500f, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }


    private void startLocation() {
        // The client is built once and reused across onStart calls; onDestroy releases it.
        if (locationClient==null) {
            //初始化定位
            locationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            locationClient.setLocationListener(this);
            //初始化定位参数
            mLocationOption = getDefaultOption();
            locationClient.setLocationOption(mLocationOption);//设置定位参数
        }
        locationClient.startLocation();//启动定位
    }

    /**
     * 当前页面显示结果
     *
     * @param currentPage
     */
    private void doSearchQuery(int currentPage) {
        // Searches keyWord with no category inside mCurrentCityName. The query is stored in a
        // field so onPoiSearched can ignore replies to older queries.
        query = new PoiSearch.Query(keyWord, "", mCurrentCityName);
        // Page size 10 matches the 10-row threshold in the scroll listener.
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);//设置查询页码
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private MarkerOptions getMarkerOptions(AMapLocation amapLocation) {
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.place));
        options.position(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
        options.visible(true);
        return options;
    }

    public static void show(Context mContext) {
        // Starts the activity with no extras, so it opens in map-pick mode with no contact values.
        mContext.startActivity(new Intent(mContext, PoiKeywordSearchActivity.class));
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                if (isFirstLoc){
                    mCurrentCityName = amapLocation.getCity();
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), 13, 0, 0)));
                    isFirstLoc = false;
                }
                StringBuffer buffer = new StringBuffer();
                buffer.append(amapLocation.getCountry() + ""
                        + amapLocation.getProvince() + ""
                        + amapLocation.getCity() + ""
                        + amapLocation.getProvince() + ""
                        + amapLocation.getDistrict() + ""
                        + amapLocation.getStreet() + ""
                        + amapLocation.getStreetNum());
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 自定义marker的信息窗口
     */
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        //这个方法和 getInfoWindow(Marker)二选一使用，用于自定义在一个 marker 点击后弹出的 内容视图（气泡除外）
        @Override
        public View getInfoContents(Marker arg0) {
            return mContents;
        }

        //返回一个View对象，成为marker的弹出窗口，这个方法优先级高于 getInfoContents(Marker)
        @Override
        public View getInfoWindow(Marker arg0) {
            // Returning null here makes the map draw its default frame around the view from
            // getInfoContents.
            return null;
        }
    };

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // isLoadingMore is cleared for the current query's reply, or for a reply without a query;
        // a reply to an older query leaves it for the current reply to clear.
        if (result==null||result.getQuery()==null||result.getQuery().equals(query)) {
            isLoadingMore=false;
        }
        // data is null only after onDestroy.
        if (data==null) {
            return;
        }
        if (rCode==1000){
            if (result!=null&&result.getQuery()!=null){
                if (result.getQuery().equals(query)){
                    poiResult = result;
                    // A new keyword replaces the list, while a load-more page (isMore) is
                    // appended; for example, page 1 adds rows 11 to 20 after the first 10.
                    if (!isMore) {
                        data.clear();
                    }
                    List<PoiItem> poiItems=poiResult.getPois();
                    poiResult.getSearchSuggestionCitys();
                    for (PoiItem poiItem : poiItems){
                        LatLonPoint latLonpoint = poiItem.getLatLonPoint();
                        double longitude = latLonpoint.getLongitude();
                        double latitude = latLonpoint.getLatitude();
                        String title = poiItem.getTitle();
                        String snippet = poiItem.getSnippet();
                        String province = poiItem.getProvinceName();
                        String cuity = poiItem.getCityName();
                        String street_Num = poiItem.getAdName();
                        String street_title = title;
                        String district_code = poiItem.getAdCode();
                        String cityCode = poiItem.getCityCode();
                        data.add(new PoiAddressBean(longitude,latitude,title,snippet,province,cuity,street_Num,street_title,mHouseNumber,mConsignee,mPhone,district_code,cityCode));
                    }
                    searchAddressAdapter.setPoiAddressBeanArrayList(data);
                }
            }else {
                // A success code without a result or query shows the no-result toast; any other
                // code goes to showerror.
                ToastUtils.showShort(getString(R.string.no_result));
            }
        }else {
            ToastUtils.showerror(mContext,rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    /**
     * Keeps the info-window title view and shows a placeholder until a geocode reply or a choice
     * fills it.
     */
    public void render(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("未搜索到位置信息！");
    }

    //关键字搜索数据
    private class PoiWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each edit starts a fresh search from page 0 and clears the paging flags; a keyword
            // that is empty after trimming clears the list instead of searching.
            rvAddress.setVisibility(View.VISIBLE);
            keyWord = String.valueOf(s).trim();
            isMore = false;
            isLoadingMore = false;
            if (!keyWord.equals("")) {
                currentPage = 0;
                doSearchQuery(currentPage);
            } else {
                data.clear();
                searchAddressAdapter.setPoiAddressBeanArrayList(data);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
    /**
     * Set to null in onDestroy after being removed from the search box.
     */
    private PoiWatcher poiWatcher;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_submit:
                // Sends the chosen place (postType 1) or else the reverse-geocoded address of the map
                // centre to FillBuildStakeActivity. With no result yet, a toast is shown instead.
                if (resultData!=null&&!resultData.isEmpty()){
                    // The bean travels as a Serializable extra, and this screen stays on the back
                    // stack since it is not finished.
                    PoiAddressBean poiAddressBean = postType==1 ? poiAddressBean1 : resultData.get(0);
                    Intent intent = new Intent();
                    intent.putExtra("data",poiAddressBean);
                    intent.setClass(this, FillBuildStakeActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtils.showShort("未获得地理位置信息");
                }
                break;
        }
    }

    private static final int MSG_CHECK_MARKER = 1;

}
