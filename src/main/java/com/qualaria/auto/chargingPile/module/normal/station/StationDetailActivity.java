/*
 * Shows one charging station's details (picture, name, rating, free and total DC/AC connector
 * counts, address, peak electricity price and recent comments) loaded from the station API by the
 * id in the launching intent. It also lets a logged-in user favorite or unfavorite the station,
 * share it, open the full comment list or start route planning. initDatas runs once from onCreate:
 * it wires the views, reads the intent extras, starts a one-second ticker that recomputes the
 * distance from the current location to the station, and calls requestData, which pull-to-refresh
 * and the reload button also call. A successful getStationDetail overwrites the station
 * coordinates and the id used for the comment list, so the ticker and navigation then use server
 * values. Favorite state lives in isCollect, and isClickable blocks the favorite button while a
 * request is in flight; a successful share, reported by the dialog listener or by an event, goes
 * to requestFindActivity, which may end in a coupon dialog.
 */
package com.qualaria.auto.chargingPile.module.normal.station;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.tauth.Tencent;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.activity.BaseLocationActivtiy;
import com.qualaria.auto.chargingPile.base.application.MyApplication;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.collect.CollectBean;
import com.qualaria.auto.chargingPile.bean.collect.CollectBeans;
import com.qualaria.auto.chargingPile.bean.coupon.CounponActivityBean;
import com.qualaria.auto.chargingPile.bean.station.CommentBean;
import com.qualaria.auto.chargingPile.bean.station.GetStationBean;
import com.qualaria.auto.chargingPile.bean.user.ChargingStationIdRequest;
import com.qualaria.auto.chargingPile.config.AppConfig;
import com.qualaria.auto.chargingPile.config.AppConstant;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.account.share.ShareDialog;
import com.qualaria.auto.chargingPile.module.home.view.activity.SingleRouteCalculateActivity;
import com.qualaria.auto.chargingPile.module.home.view.dialog.CouponDialog;
import com.qualaria.auto.chargingPile.module.normal.comment.CommentAdapter;
import com.qualaria.auto.chargingPile.module.normal.comment.CommentRListActivity;
import com.qualaria.auto.chargingPile.utils.AmapUtils;
import com.qualaria.auto.chargingPile.utils.StringUtil;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.qualaria.auto.chargingPile.widget.bar.TopBarView;
import com.qualaria.auto.chargingPile.widget.ratestar.RatingStarView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class StationDetailActivity extends BaseLocationActivtiy implements View.OnClickListener {

    @BindView(R.id.ll_station_address)
    LinearLayout llStationAddress;
    @BindView(R.id.bar)
    TopBarView topBarView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_station_picture)
    ImageView tvStationPicture;
    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.tv_ac)
    TextView tvAc;
    @BindView(R.id.tv_dc)
    TextView tvDc;
    @BindView(R.id.tv_station_open_time)
    TextView tvStationOpenTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_electric_price)
    TextView tvElectricPrice;
    @BindView(R.id.tv_park_price)
    TextView tvParkPrice;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_text)
    TextView tvText;

    @BindView(R.id.ll_all_comment)
    LinearLayout llAllComment;
    @BindView(R.id.rv_site_detail)
    RecyclerView mRecycleView;
    @BindView(R.id.ll_nav)
    LinearLayout llNav;
    @BindView(R.id.nest_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ll_comment_head)
    LinearLayout llCommentHead;
    @BindView(R.id.empty_view)
    LinearLayout llEmptyView;
    /**
     * One request object is reused for both collect and uncollect calls; the station id is set on
     * it right before each call.
     */
    ChargingStationIdRequest chargingStationIdRequest;
    private CommentAdapter adapter;
    private ImageView menuImageMore;
    /**
     * Read from the "chargingStationId" extra with -1 as the default when it is absent; used by
     * the detail, check-collect and collect/uncollect requests.
     */
    private long mChargingStationId;
    private ShareDialog shareDialog;
    private View commentHeaderView;
    @BindView(R.id.tv_rate_score)
    RatingStarView rsvRating;
    private int mCurrentType;
    private String mCarModelId = "";

    /**
     * Kept so onDestroy can stop the one-second distance ticker.
     */
    private Disposable distanceDisposable;
    /**
     * Read from the "mUserLatitude"/"mUserLongitude" extras with 0 as the default; the distance
     * and navigation code reads mLocationUtils instead.
     */
    private double mLat;
    private double mLng;
    /**
     * Station coordinates kept as strings. initDatas replaces them with intent extras, which may
     * be null when absent (TextUtils.isEmpty treats null as empty), and a successful detail
     * response replaces them again with server values.
     */
    private String stationLat = "";
    private String stationLng = "";
    /**
     * Station id taken from the detail response and passed to the comment list; it stays 0 until a
     * detail load succeeds.
     */
    private long id = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_site_detail;
    }

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_NORMAL = 2;
    private static final int TYPE_COMPANY = 3;

    /**
     * Does nothing for id 0. Only the id is passed, so distance and navigation wait for the
     * coordinates in the detail response.
     */
    public static void show(Context context, long chargingStationId) {
        if (chargingStationId == 0) return;
        Intent intent = new Intent(context, StationDetailActivity.class);
        intent.putExtra("chargingStationId", chargingStationId);
        context.startActivity(intent);
    }

    /**
     * Also passes the station coordinates, so distance and navigation can work before the detail
     * request returns. Unlike the other overload, this one does not check for id 0.
     */
    public static void show(Context context, long chargingStationId, String lat, String lng) {
        Intent intent = new Intent(context, StationDetailActivity.class);
        intent.putExtra("chargingStationId", chargingStationId);
        intent.putExtra("stationLat", lat);
        intent.putExtra("stationLng", lng);
        context.startActivity(intent);
    }

    private boolean isDebugView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initDatas uses the bound views, so it must run after super.onCreate has set up the
        // layout from getLayout().
        initDatas();
        System.out.println("-------------------onCreate mChargingStationId=" + mChargingStationId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        System.out.println("-------------------onStart  mChargingStationId=" + mChargingStationId);
    }

    public void initDatas() {
        hideTitle();
        // Pull-to-refresh reruns both requests; getStationDetail clears the spinner in both its
        // success and error callbacks.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        // Keeps the comment list from taking focus inside the NestedScrollView.
        mRecycleView.setFocusable(false);


        chargingStationIdRequest = new ChargingStationIdRequest();

        topBarView.getMenuImage().setOnClickListener(this);
        menuImageMore = topBarView.getMenuImageMore();
        menuImageMore.setOnClickListener(this);

        Intent intent = getIntent();
        // Missing extras give -1 for the id and 0 for the user coordinates.
        mChargingStationId = intent.getLongExtra("chargingStationId", -1);
        mLat = intent.getDoubleExtra("mUserLatitude", 0);
        mLng = intent.getDoubleExtra("mUserLongitude", 0);
        stationLat = intent.getStringExtra("stationLat");
        stationLng = intent.getStringExtra("stationLng");
        // Shows zero counts for both connector types until the detail response arrives.
        setDc(0, 0, 0, 0);
        Log.e(TAG, "initDatas: " + mChargingStationId + "stationLat=" + stationLat + "stationLng=" + stationLng + "mUserLatitude=" + mLocationUtils.getLatitude() + "mUserLongitude=" + mLocationUtils.getLongitude());
        commentHeaderView = LayoutInflater.from(mContext).inflate(R.layout.item_header_station_comment, null, false);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; getStationDetail fills it with setNewData.
        adapter = new CommentAdapter(0);
        mRecycleView.setAdapter(adapter);
        // With nested scrolling off, the list scrolls as part of the NestedScrollView instead of
        // on its own.
        mRecycleView.setNestedScrollingEnabled(false);
        // Refresh the distance to the station every second once both locations are known
        distanceDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).
                filter(aLong -> (mLocationUtils.getLatitude() != 0 && mLocationUtils.getLongitude() != 0) &&
                        (!TextUtils.isEmpty(stationLat) && !TextUtils.isEmpty(stationLng))).observeOn(AndroidSchedulers.mainThread()).
                subscribe(aLong -> {
                    // The filter above drops ticks until the current location is nonzero and both
                    // station strings are non-empty. For example, ticks that fire while the
                    // location is still 0,0 are skipped, and the next one a second later tries
                    // again. Once both are known, the string coordinates are parsed here and the
                    // label updates on the main thread every second.
                    String distance = AmapUtils.getFormedDistanceBetweenTwoPoints(Double.valueOf(stationLat),
                            Double.valueOf(stationLng), mLocationUtils.getLatitude(), mLocationUtils.getLongitude());

                    tvDistance.setText(distance);
                });
        // tvReload is inherited from the base activity's reload view; tapping it retries both
        // requests.
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                requestData();
            }
        });
        // Initial load, using the id read above.
        requestData();
    }

    /**
     * Starts two independent requests; their responses can arrive in either order, and neither
     * depends on the other.
     */
    private void requestData() {
        getStationDetail();
        requestCollect();
    }

    /**
     * Arguments are free DC, total DC, free AC, total AC. Html.fromHtml colors only the free
     * count. For example, setDc(2, 8, 1, 4) renders the DC line as 空闲2个 / 共8个 with the 2 in green.
     */
    private void setDc(int fDc, int tDc, int fAc, int tAc) {
        tvDc.setText(Html.fromHtml("空闲<font color=\'#25DF8E\'>" + fDc + "</font>个 / 共" + tDc + "个"));
        tvAc.setText(Html.fromHtml("空闲<font color=\'#f7b810\'>" + fAc + "</font>个 / 共" + tAc + "个"));
    }

    /**
     * Current favorite state. checkCollect sets it, and collect/uncollect change it only when the
     * server returns code 0.
     */
    boolean isCollect = false;

    /**
     * Runs only for logged-in users. Otherwise isCollect stays false and the icon is left
     * unchanged.
     */
    private void requestCollect() {
        if (UserConfigs.isUserLogin(mContext)) {
            RetrofitUtil.getUserApi().checkCollect(String.valueOf(mChargingStationId)).
                    subscribe(new BaseObserver<CollectBeans>((BaseActivity) mActivity) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            // Blocks the favorite button until the check result is known.
                            isClickable = false;
                        }

                        @Override
                        public void onSuccess(CollectBeans collectBeans) {
                            if (collectBeans != null) {
                                // The response's data field is the favorite flag itself; the icon
                                // follows it.
                                isCollect = collectBeans.data;
                                menuImageMore.setImageResource(isCollect ? R.drawable.collected : R.drawable.collection);
                            }

                            isClickable = true;
                            Log.e(TAG, "onNext: " + collectBeans);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            isClickable = false;
                        }
                    });
        }
    }

    /**
     * Loads the station and fills every detail view. Both callbacks stop the pull-to-refresh
     * spinner and hide the progress bar.
     */
    private void getStationDetail() {

        RetrofitUtil.getStationApi().getStation(mChargingStationId).
                subscribe(new BaseObserver<BaseBean<GetStationBean>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The progress bar stays until the 10 ms timer in either callback hides
                        // it.
                        showProgressBar(true);
                    }

                    @Override
                    public void onSuccess(BaseBean<GetStationBean> getStationBeanBase) {
                        if (getStationBeanBase.data != null) {
                            Log.e(TAG, "onNext: " + String.valueOf(getStationBeanBase.data));
                        }
                        // Content is shown only when the code is 0 and data exists; any other
                        // response takes the reload-view branch below.
                        if (getStationBeanBase.getCode() == 0 && getStationBeanBase.data != null) {
                            showReloadView(false, nestedScrollView);
                            GetStationBean data = getStationBeanBase.data;
                            if (data != null) {
                                id = data.id;
                                // Server coordinates replace the intent values, so the distance
                                // ticker and ll_nav use them from now on.
                                stationLat = data.stationLat;
                                stationLng = data.stationLng;
                                String stationName = data.stationName;
                                String stationImage = data.stationImage;
                                double mRating = data.score;
                                int fDc = data.freeDcChargingCnt;
                                int tDc = data.dcChargingCnt;
                                int fAc = data.freeAcChargingCnt;
                                int tAc = data.acChargingCnt;
                                String address = data.stationAddr;
                                double priceElectricity = data.peakTimeRate;
                                // The image URL is the AppConfig.getAppImage() prefix joined to
                                // the station's image path. The default station drawable is used
                                // both while loading and on failure.
                                String imagePath = AppConfig.getAppImage() + stationImage;
                                System.out.println("okhttp---" + imagePath);
                                // Loading through the application context means the image request
                                // is not bound to this activity's lifecycle.
                                Glide.with(MyApplication.getAppContext()).load(imagePath).apply(new RequestOptions().placeholder(R.drawable.default_station)
                                        .error(R.drawable.default_station)).into(tvStationPicture);
                                tvStationName.setText(stationName);
                                rsvRating.setRating((float) mRating);
                                setDc(fDc, tDc, fAc, tAc);
                                tvAddress.setText(address);
                                // Only the peak-time rate is shown as the electricity price,
                                // formatted by StringUtil with a per-kWh suffix.
                                tvElectricPrice.setText(StringUtil.decimalFormat0LeftZero(priceElectricity) + "元/度");
                                if (data.getChargingComments() != null && !data.getChargingComments().isEmpty()) {
                                    llEmptyView.setVisibility(View.INVISIBLE);
                                    List<CommentBean> chargingComments = data.getChargingComments();

                                    // Sets isBootomTime on every comment and clears
                                    // isBootomVisible on the last one only. The list is known to
                                    // be non-empty here, so size() - 1 is at least 0.
                                    for (CommentBean itemData : chargingComments) {
                                        itemData.isBootomTime = true;
                                    }
                                    chargingComments.get(chargingComments.size() - 1).isBootomVisible = false;
                                    System.out.println("--------------chargingDatas=" + chargingComments);
                                    // setNewData replaces the adapter's list, so a refresh does
                                    // not append duplicates.
                                    adapter.setNewData(chargingComments);
                                } else {
                                    // With no comments, the empty view is shown over the comment
                                    // area.
                                    llEmptyView.setVisibility(View.VISIBLE);
                                }
                                Log.e(TAG, "onNext: " + String.valueOf(getStationBeanBase.data));
                            }
                        } else {
                            // Failure path: shows the reload view and the empty comment view. The
                            // progress bar shown here is hidden again by the timer below.
                            showReloadView(true, nestedScrollView);
                            showProgressBar(true);
                            llEmptyView.setVisibility(View.VISIBLE);
                        }
                        // Runs for both branches, so pull-to-refresh ends whatever the response
                        // code.
                        swipeRefreshLayout.setRefreshing(false);
                        // Hides the progress bar after a 10 ms timer on the main thread, rather
                        // than directly in this callback.
                        Observable.timer(10, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                showProgressBar(false);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network or parsing errors also switch to the reload view, stop
                        // refreshing and hide the progress bar.
                        showReloadView(true, nestedScrollView);
                        swipeRefreshLayout.setRefreshing(false);
                        llEmptyView.setVisibility(View.VISIBLE);
                        Observable.timer(10, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                showProgressBar(false);
                            }
                        });
                    }
                });
    }



    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("-------------------onResume  mChargingStationId=" + mChargingStationId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.out.println("-------------------onStop  mChargingStationId=" + mChargingStationId);
    }

    @Override
    protected void onDestroy() {
        System.out.println("-------------------onDestroy  mChargingStationId=" + mChargingStationId);
        super.onDestroy();
        // Stops the one-second ticker so it no longer updates tvDistance after the activity is
        // destroyed.
        if (distanceDisposable != null && !distanceDisposable.isDisposed()) {
            distanceDisposable.dispose();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        System.out.println("-------------------onNewIntent  mChargingStationId=" + mChargingStationId);
        // Passes the new intent to the share dialog, which exists only after the share menu has
        // been tapped.
        if (shareDialog != null)
            shareDialog.onNewIntent(intent);
    }

    @Subscribe
    public void onEventMainThread(EventBusCustom eventBusCustom) {
        // Handles only events with request code 201. The "code" extra picks the share type: 1
        // gives WECHAT_QUAN, 0 gives WECHAT_FRIEND, and anything else, including the default -1,
        // gives EMPTY, which requestFindActivity ignores.
        if (eventBusCustom.getRequestCode() == 201) {
            int wechat = eventBusCustom.getData().getIntExtra("code", -1);
            System.out.println("----------StationDetailActivity=wechat" + wechat);
            requestFindActivity(wechat == 1 ? ShareDialog.ShareType.WECHAT_QUAN : (wechat == 0 ? ShareDialog.ShareType.WECHAT_FRIEND : ShareDialog.ShareType.EMPTY));
        }
    }

    /**
     * Gates the favorite button during requests. Because it is static, every instance of this
     * activity shares it, and it outlives any single instance.
     */
    private static boolean isClickable = true;

    @Override
    @OnClick({R.id.iv_left, R.id.iv_menu, R.id.iv_menu_more, R.id.tv_station_name, R.id.tv_station_open_time,
            R.id.ll_station_address, R.id.tv_electric_price, R.id.tv_distance, R.id.ll_nav, R.id.tv_park_price,
            R.id.ll_all_comment, R.id.tv_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_menu:
                // Sharing needs a logged-in user; the handler stops when isUserGoLogin returns
                // false.
                if (!UserConfigs.isUserGoLogin(mContext)) {
                    return;
                }
                // A new dialog is created on each tap and replaces the field that onNewIntent and
                // onActivityResult forward to.
                shareDialog = new ShareDialog(mContext);
                shareDialog.setOwnerActivity(mActivity);
                shareDialog.setType(0);
                shareDialog.setMyUrl(AppConstant.SHARE_URL);
                shareDialog.show();
                // A reported share success goes to the same share-report path as the event handler
                // above.
                shareDialog.setOnShareSuccessListener(new ShareDialog.OnShareSuccessListener() {
                    @Override
                    public void shareSuccess(ShareDialog.ShareType shareType) {
                        System.out.println("----------StationDetailActivity=");
                        requestFindActivity(shareType);

                    }
                });

                break;
            case R.id.iv_menu_more:
                // Ignores taps while a collect or uncollect request is pending. The flag is set
                // back to true on the login failure below and in each request's success and error
                // callbacks.
                if (!isClickable) return;
                isClickable = false;
                if (!UserConfigs.isUserGoLogin(mContext)) {
                    isClickable = true;
                    return;
                }

                // The current isCollect value decides which request is sent: collect when false,
                // uncollect when true.
                if (!isCollect) {
                    chargingStationIdRequest.setChargingStationId(mChargingStationId);
                    RetrofitUtil.getUserApi().collectStation(chargingStationIdRequest).
                            subscribe(new BaseObserver<CollectBean>((BaseActivity) mActivity) {
                                @Override
                                public void onSuccess(CollectBean collectBean) {
                                    isClickable = true;
                                    // Only code 0 marks the station collected and swaps the icon;
                                    // any other code shows a failure toast and leaves the state
                                    // unchanged.
                                    if (collectBean.code == 0) {
                                        isCollect = true;
                                        menuImageMore.setImageResource(R.drawable.collected);
                                        ToastUtils.showShort("收藏成功");
                                    } else {
                                        ToastUtils.showShort("收藏失败");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    isClickable = true;
                                }
                            });
                } else {

                    chargingStationIdRequest.setChargingStationId(mChargingStationId);
                    RetrofitUtil.getUserApi().unCollectStation(chargingStationIdRequest).
                            subscribe(new BaseObserver<CollectBean>((BaseActivity) mActivity) {
                                @Override
                                public void onSuccess(CollectBean collectBean) {
                                    isClickable = true;
                                    // Only code 0 clears the favorite state and restores the icon;
                                    // any other code keeps the station favorited.
                                    if (collectBean.code == 0) {
                                        isCollect = false;
                                        menuImageMore.setImageResource(R.drawable.collection);
                                        ToastUtils.showShort("取消收藏成功");
                                    } else {
                                        ToastUtils.showShort("取消收藏失败");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    isClickable = true;
                                }
                            });

                }

                break;
            case R.id.ll_all_comment:
                // Passes the id from the detail response, which is 0 until a detail load has
                // succeeded.
                CommentRListActivity.show(mContext, id);
                break;
            case R.id.ll_nav:
                System.out.println("-----------stationDetail=" + "mUserLatitude" + mLocationUtils.getLatitude() + "mUserLongitude=" + mLocationUtils.getLongitude() + "stationLat=" + stationLat + "slng=" + stationLng);

                // Navigation starts only when both station coordinates are known. The route starts
                // from the current location in mLocationUtils.
                if (!TextUtils.isEmpty(stationLat) && !TextUtils.isEmpty(stationLng)) {
                    SingleRouteCalculateActivity.show(mContext, mLocationUtils.getLatitude(), mLocationUtils.getLongitude(), Double.valueOf(stationLat), Double.valueOf(stationLng));
                }
                break;

        }
    }


    /**
     * 上传分享所需内容ID
     */
    private void requestFindActivity(ShareDialog.ShareType shareType) {
        // EMPTY is returned for unrecognized event codes, so no share is reported for it.
        if (shareType == ShareDialog.ShareType.EMPTY) return;
        System.out.println("----------------------------requestFindActivity" + shareType.index);
        // Reports the share by sending the share type's index as a string.
        RetrofitUtil.getUserApi().share(String.valueOf(shareType.index)).
                subscribe(new BaseObserver<BaseBean>() {


                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean.getCode() == 0) {
                            // The coupon lookup runs only after the share report returns code 0;
                            // it passes the fixed value 410, cast to short.
                            RetrofitUtil.getCouponApi().findActivity((short) 410).subscribe(new BaseObserver<BaseBean<CounponActivityBean>>() {

                                @Override
                                public void onSuccess(BaseBean<CounponActivityBean> baseBean) {
                                    // The coupon dialog opens only when the response has code 0,
                                    // an activity, a non-empty coupon list and a receiveType of 1
                                    // or 2.
                                    if (baseBean.getCode() == 0 && baseBean.data != null && baseBean.data.activity != null && baseBean.data.coupons != null && !baseBean.data.coupons.isEmpty() && (baseBean.data.activity.receiveType == 1 || baseBean.data.activity.receiveType == 2)) {
                                        //展示优惠券dialog
                                        CouponDialog couponDialog = new CouponDialog(mContext, baseBean.data.coupons, baseBean.data.activity);
                                        couponDialog.setOwnerActivity(mActivity);
                                        if (!couponDialog.isShowing())
                                            couponDialog.show();
                                        couponDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                            }
                                        });
                                    }
                                }
                            });
                        }

                    }

                });

    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Logs the empty view's measured height each time window focus changes; nothing else reads
        // it here.
        int height = llEmptyView.getHeight();
        Log.e(TAG, "onWindowFocusChanged: " + height);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the activity result to the Tencent SDK with the share dialog's QQ listener. This
        // happens only when a share dialog exists and provides that listener.
        if (shareDialog != null && shareDialog.getQQIUiListener() != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareDialog.getQQIUiListener());
        }
    }
}
