/*
 * Shows an active charging-gun reservation and counts down its remaining time until it is
 * cancelled. show packs ids into Intent extras, and onCreate reads them and fills the list with
 * empty rows. onStart fetches gun and station details and refills the rows, and onResume registers
 * a countdown with TickerManager under className that onPause removes. orderLeftTime and tickBean
 * are shared across these lifecycle steps. The countdown reaching zero, or a confirmed cancel the
 * server accepts, both end in cancelAppointAction, which posts an event and finishes the screen.
 */
package com.qualaria.auto.chargingPile.module.normal.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.activity.web.CommonWebViewActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.charge.GetAppointBean;
import com.qualaria.auto.chargingPile.bean.charge.GunReverseBean;
import com.qualaria.auto.chargingPile.bean.charge.request.GetAppointRequest;
import com.qualaria.auto.chargingPile.bean.gunbean.GunTypeBean;
import com.qualaria.auto.chargingPile.bean.station.ChargingDatasBean;
import com.qualaria.auto.chargingPile.config.AppConfig;
import com.qualaria.auto.chargingPile.config.AppConstant;
import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.qualaria.auto.chargingPile.global.manager.AbsTickerHook;
import com.qualaria.auto.chargingPile.global.manager.TickBean;
import com.qualaria.auto.chargingPile.global.manager.TickerManager;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.home.view.activity.SingleRouteCalculateActivity;
import com.qualaria.auto.chargingPile.module.normal.charge.adapter.GunReserveAdapter;
import com.qualaria.auto.chargingPile.utils.FengchaoTypeUtils;
import com.qualaria.auto.chargingPile.utils.LogUtils;
import com.qualaria.auto.chargingPile.utils.RawUtil;
import com.qualaria.auto.chargingPile.utils.StringUtil;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.qualaria.auto.chargingPile.utils.ViewUtil;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;
import com.qualaria.auto.chargingPile.widget.amaps.LocationUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields marked BindView, and the click routing to onViewClicked, are assigned by
 * ChargeAppointActivity_ViewBinding, so they are usable only after that binding has run.
 */
public class ChargeAppointActivity extends ChargeDetailBaseActivity {

    @BindView(R.id.ll_nav)
    RelativeLayout llNav;
    /**
     * Remaining reservation time in seconds. It is seeded from the Intent, passed through tickBean
     * in startCountTime, lowered by one on each tick and set to 0 on cancel.
     */
    private long orderLeftTime;
    @BindView(R.id.tv_addition)
    TextView tvAddition;
    @BindView(R.id.button_next)
    Button BtnNext;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_station_address)
    TextView tvStationAddress;
    @BindView(R.id.tv_stationName)
    TextView tvStationName;
    @BindView(R.id.tv_businessHours)
    TextView tvBusinessHours;
    @BindView(R.id.loginAct_cb_licence)
    CheckBox checkBox;
    @BindView(R.id.loginAct_rl_check_box)
    RelativeLayout loginActRlCheckBox;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_left_time)
    TextView tvLeftTime;
    private GunReserveAdapter adapter;
    /**
     * Mirrors the agreement checkbox and is flipped only by clicks on the surrounding row. It also
     * decides whether BtnNext is enabled.
     */
    private boolean isChecked;
    private int gunId;
    private long chargingId;

    private long chargingPileId;
    private long chargingStationId;
    private ChargingDatasBean chargingDatasBean;
    /**
     * Created on the first resume and kept across pause and resume, so the time recorded in
     * onPause is still there when startCountTime runs again.
     */
    TickBean tickBean;

    private String chargingNo;
    private String pileNo;
    /**
     * Both start empty, so the navigation click does nothing until the onStart request stores
     * coordinates.
     */
    private String stationLat = "";
    private String stationLng = "";
    /**
     * Serves as the TickerManager key and the TickBean name, so addAction and both removeAction
     * calls must use this same string.
     */
    private String className="ChargeAppointActivity";

    /**
     * @param context          mContext
     * @param chargingId       gunId
     * @param chargingPileId   电桩id
     * @param chargingStationId 桩群id
     * @param orderLeftTime     预约剩余时间
     */
    @Deprecated
    public static void show(Context context, long chargingId, long chargingPileId
            , long chargingStationId, long orderLeftTime) {
        // The older entry point returns silently, without opening anything, when either id is 0.
        if (chargingId == 0 || chargingPileId == 0) {
            return;
        }
        Intent intent = new Intent(context, ChargeAppointActivity.class);
        intent.putExtra("chargingId", chargingId);
        intent.putExtra("chargingPileId", chargingPileId);
        intent.putExtra("chargingStationId", chargingStationId);
        intent.putExtra("orderLeftTime", orderLeftTime);
        context.startActivity(intent);
    }

    /**
     * @param context          mContext
     * @param chargingId       gunId
     * @param chargingPileId   电桩id
     * @param chargingStationId 桩群id
     * @param orderLeftTime     预约剩余时间
     */
    public static void show(Context context, long chargingId, long chargingPileId
            , String chargingNo, String pileNo, long chargingStationId, long orderLeftTime) {
        System.out.println("-----------------ChargeAppointActivity " +
                "chargingId=" + chargingId + "chargingPileId=" + chargingPileId +
                "chargingNo=" + chargingNo + "pileNo=" + pileNo +
                "chargingStationId=" + chargingStationId + "orderLeftTime=" + orderLeftTime);
        // Launching is skipped when chargingId is 0, or when chargingPileId is 0 while either
        // number is empty. A zero pile id with both chargingNo and pileNo set still launches.
        if (chargingId == 0 || (chargingPileId == 0
                && (TextUtils.isEmpty(chargingNo) || TextUtils.isEmpty(pileNo)))) {
            return;
        }
        Intent intent = new Intent(context, ChargeAppointActivity.class);
        intent.putExtra("chargingId", chargingId);
        intent.putExtra("chargingPileId", chargingPileId);
        intent.putExtra("chargingNo", chargingNo);
        intent.putExtra("pileNo", pileNo);
        intent.putExtra("chargingStationId", chargingStationId);
        intent.putExtra("orderLeftTime", orderLeftTime);
        context.startActivity(intent);
    }

    LocationUtils mLocationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used only by the ll_nav click to supply the user's current latitude and longitude.
        mLocationUtils = LocationUtils.getInstance(mContext);
        Intent intent = getIntent();
        // Missing extras fall back to 0 for ids and times and to null for the two number strings.
        chargingId = intent.getLongExtra("chargingId", 0);
        chargingNo = intent.getStringExtra("chargingNo");
        pileNo = intent.getStringExtra("pileNo");
        chargingPileId = intent.getLongExtra("chargingPileId", 0);
        chargingStationId = intent.getLongExtra("chargingStationId", 0);
        orderLeftTime = intent.getLongExtra("orderLeftTime", 0);
        System.out.println("--------------------------chargingStationId=" +
                "chargingStationId" + chargingStationId);
        Log.e(TAG, "onCreate: chargingDatasBean=" + chargingDatasBean);
        setTitle("预约中");
        setTvRightString("取消预约");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GunReserveAdapter(0);
        recyclerView.setAdapter(adapter);
        // Placeholder rows make the six labels visible before the network reply arrives. For
        // example, the parking-fee row then shows only the unit string.
        setDatas("", "", "", "", "", "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        System.out.println("xxxxxxxxxxxxxxxxxonStart");
        // The request runs in onStart, so it repeats every time the screen becomes visible again,
        // keyed by chargingId.
        RetrofitUtil.getStationApi().
                getChargingRate(chargingId).subscribe(
                new BaseObserver<BaseBean<GunTypeBean>>() {
                    @Override
                    public void onSuccess(BaseBean<GunTypeBean> result) {
                        System.out.println("---------------result=" + result);
                        // Views change only for code 0 with non-null data. Any other reply is just
                        // logged, and the placeholder or earlier values stay on screen.
                        if (result.getCode() == 0 && result.data != null) {
                            System.out.println("---------------data=" + String.valueOf(result.data));
                            GunTypeBean gunTypeBean = result.data;
                            String stationName = gunTypeBean.chargingStationName;
                            // When chargingStationName is null or empty, the row falls back to
                            // stationName.
                            if (gunTypeBean.chargingStationName == null || gunTypeBean.chargingStationName.isEmpty()) {
                                stationName = gunTypeBean.stationName;
                            }
                            tvStationName.setText(stationName);
                            String pileNo = gunTypeBean.pileNo;
                            String noGun = gunTypeBean.chargingNo;
                            String current = FengchaoTypeUtils.getPileCurrentType(gunTypeBean.pileCurrentType);
                            String parkNo = gunTypeBean.parkNo;
                            String parkingRate = StringUtil.decimalFormat0LeftZero(gunTypeBean.parkRate);
                            String chargRate = StringUtil.decimalFormat0LeftZero(gunTypeBean.peakTimeRate);
                            setDatas(noGun, pileNo, parkNo, current, parkingRate, chargRate);
                            //车站址
                            String stationAddr = gunTypeBean.stationAddr;
                            // Stored for the ll_nav click, which needs both values to be
                            // non-empty.
                            stationLat = gunTypeBean.stationLat;
                            stationLng = gunTypeBean.stationLng;
                            tvStationAddress.setText(stationAddr);
                        } else {
                            Log.e(TAG, "onNext: " + result.getMessage());
                        }
                    }
                }
        );
    }

    /**
     * Builds six label/value rows in a fixed order and replaces the adapter's whole data set, so a
     * repeated call never appends duplicates.
     */
    private void setDatas(String noGun, String pileNo, String parkNo, String current, String parkingRate, String chargRate) {
        List<GunReverseBean> data = new ArrayList<>();
        GunReverseBean sendCommandBean1 = new GunReverseBean("电桩号", pileNo);
        data.add(sendCommandBean1);
        // The gun number is shown through getGunTypeString rather than raw.
        GunReverseBean sendCommandBean2 = new GunReverseBean("电枪号", FengchaoTypeUtils.getGunTypeString(noGun));
        data.add(sendCommandBean2);
        GunReverseBean sendCommandBean3 = new GunReverseBean("枪类型", current);
        data.add(sendCommandBean3);
        GunReverseBean sendCommandBean4 = new GunReverseBean("停车位", parkNo);
        data.add(sendCommandBean4);
        GunReverseBean sendCommandBean5 = new GunReverseBean("停车费", parkingRate + getString(R.string.parking_unit));
        data.add(sendCommandBean5);
        GunReverseBean sendCommandBean6 = new GunReverseBean("充电费", chargRate + getString(R.string.charging_unit));
        data.add(sendCommandBean6);
        adapter.setNewData(data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers the countdown on every resume, which pairs with its removal in onPause.
        startCountTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the pause moment in seconds of elapsed realtime. startCountTime later passes
        // orderLeftTime through tickBean.getLeftTime on the next resume.
        if (tickBean != null) {
            tickBean.setLastElapsedRealtime(SystemClock.elapsedRealtime() / 1000);
        }
        // Index 2 of the stack trace is the calling method, so the log line names who triggered
        // the removal.
        String name = Thread.currentThread().getStackTrace()[2].getMethodName();
        LogUtils.s(TickerManager.class,name + "removeAction");
        // Removing the action stops onTick while the screen is paused, so hidden views are not
        // updated.
        TickerManager.removeAction(className);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCustom(EventBusCustom c) {
        c.getRequestCode();
    }

    /**
     * 开始倒计时
     */
    private void startCountTime() {
        String name = Thread.currentThread().getStackTrace()[2].getMethodName();
        long l = System.currentTimeMillis();
        LogUtils.s(TickerManager.class,name + "startCountTime=" + l);
        // Draws the current value at once instead of waiting for the first tick.
        getLeftTimeText(orderLeftTime);
        if (tickBean == null) {
            tickBean = new TickBean(className);
        }
        // From here on, the countdown uses the value returned by tickBean, not the one carried in
        // the Intent.
        orderLeftTime = tickBean.getLeftTime(orderLeftTime);
        System.out.println("------------startCountTime orderLeftTime=" + orderLeftTime +
                "className="+className);
        // Each tick lowers the time by one second and redraws it. For example, 125 becomes 124 and
        // shows "02分钟04秒". When the value is already 0, the next tick cancels the reservation
        // instead.
        TickerManager.addAction(tickBean.getName(), new AbsTickerHook() {
            @Override
            public void onTick() {
                String name = Thread.currentThread().getStackTrace()[2].getMethodName();
                long l = System.currentTimeMillis();
                LogUtils.s(TickerManager.class,name + "onTick=" + l);
                if (orderLeftTime > 0) {
                    orderLeftTime--;
                    getLeftTimeText(orderLeftTime);
                } else {
                    //到时间取消预约
                    cancelAppointAction();
                }
            }
        });
    }

    /**
     * 更新剩余时间
     *
     * @param aLong 剩余时间
     */
    private void getLeftTimeText(long aLong) {
        // Splits seconds into minutes and seconds for the label. For example, 125 gives second=5,
        // l=2 and minute=2, so the text reads "剩余时间  02分钟05秒".
        long second = aLong % 60;
        long l = aLong / 60;
        long minute = l % 60;
        long hour = l / 60 % 60;
        String index = "剩余时间  " + String.format("%02d", minute) + "分钟" + String.format("%02d", second) + "秒";
        System.out.println("---------aLong= minutesAndSecond index=" + index);
        tvLeftTime.setText(index);
    }

    @OnClick({R.id.tv_left_time, R.id.ll_time, R.id.tv_stationName
            , R.id.tv_businessHours, R.id.loginAct_rl_check_box, R.id.tv_addition,
            R.id.button_next, R.id.ll_nav, R.id.title_tv_right})
    public void onViewClicked(View view) {
        // Clicks on tv_left_time, ll_time, tv_stationName and tv_businessHours reach the default
        // branch and do nothing.
        switch (view.getId()) {
            case R.id.button_next:
                System.out.println("--------------------------onClick" + "button_next");
                // A rapid second tap returns early, so the next step does not run twice.
                if (ViewUtil.isFastDoubleClick()) {
                    return;
                }
                //预约中
                btnNext();
                break;
            case R.id.tv_addition:
                if (ViewUtil.isFastDoubleClick()) {
                    return;
                }
                CommonWebViewActivity.Companion.show(mContext, AppConstant.CHARGING_AGREEMENT_URL, "充电协议");
                break;
            case R.id.ll_nav:
                if (!TextUtils.isEmpty(stationLat) && !TextUtils.isEmpty(stationLng)) {
                    SingleRouteCalculateActivity.show(mContext, mLocationUtils.getLatitude(), mLocationUtils.getLongitude(), Double.valueOf(stationLat), Double.valueOf(stationLng));
                }
                break;
            case R.id.loginAct_rl_check_box:
                // Keeps the checkbox, the button's selected state and its enabled state in step,
                // so the next button works only while the agreement is ticked.
                isChecked = !isChecked;
                System.out.println("--------------------------onClick" + isChecked);
                checkBox.setChecked(isChecked);
                BtnNext.setSelected(isChecked);
                BtnNext.setEnabled(isChecked);
                break;
           case R.id.title_tv_right:
                // The dialog cannot be cancelled, so only its two buttons close it.
                CommonBuilderDialog.Builder builder = new CommonBuilderDialog.Builder(mContext);
                builder.setMessage("确定取消预约吗？");
                builder.setCancelable(false);
                builder.setPositiveButton("确定",
                        (dialog, which) -> {
                            showProgressBar(true);
                            // The request carries chargingId and chargingPileId. A progress bar
                            // stays up until onSuccess or onError hides it.
                            RetrofitUtil.getChargeApi(true).appoint(new GetAppointRequest(chargingId, chargingPileId, 2))
                                    .subscribe(new BaseObserver<GetAppointBean>((BaseActivity) mActivity) {
                                @Override
                                public void onSuccess(GetAppointBean result) {
                                    showProgressBar(false);
                                    Log.e(TAG, "onNext: " + result);
                                    // Code 0 means the server accepted the cancel, and the screen
                                    // then goes through the same end path as a timeout.
                                    if (result.code == 0) {
                                        cancelAppointAction();
                                    } else {
                                        if (AppConfig.isDebugErrorCode) {
                                            // Both bounds are exclusive, so codes 60002–60014 and
                                            // 50001–50018 are looked up under "appoint" through
                                            // RawUtil. For example, 60001 or 50019 show the server
                                            // message instead.
                                            if ((result.code > 60001 && result.code < 60015)
                                                    || (result.code > 50000 && result.code < 50019)) {
                                                ToastUtils.showShort(RawUtil.getMessageFromCode(mContext, "appoint", result.code));
                                            } else {
                                                ToastUtils.showShort(result.message);
                                            }
                                        } else {
                                            ToastUtils.showShort(result.message);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    showProgressBar(false);
                                }
                            });
                            // The dialog closes as soon as the request is sent, without waiting
                            // for its result.
                            dialog.dismiss();
                        }
                );
                builder.setNegativeButton("取消",
                        (dialog, which) -> {
                            Log.e(TAG, "onClick: cancel");
                        }
                );
                CommonBuilderDialog normalDialog = builder.create();
                // Shows the dialog only when it is not already on screen.
                if (normalDialog != null && !normalDialog.isShowing()) {
                    normalDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared end path for both the timeout and an accepted cancel. It posts EventBusCustom(141)
     * before finishing, and finishing brings onPause, which removes the ticker action.
     */
    final void cancelAppointAction(){
        llTime.setVisibility(View.GONE);
        BtnNext.setSelected(false);
        BtnNext.setEnabled(false);
        orderLeftTime = 0;
        Log.e(TAG, "onNext: appoint");
        EventBus.getDefault().post(new EventBusCustom(141));
        finish();
    }

    /**
     * 预约，跳转选择枪充电方式
     */
    @Override
    public void goChargeTypeActivity() {
        // Passes only the three ids, not the number strings or the remaining time.
        ChargeTypeActivity.show(mContext, chargingId, chargingPileId, chargingStationId);
    }

    /**
     * Unlike onPause, this resets the recorded time to 0 before removing the ticker action.
     */
    public void stopChargeStatus(){
        if (tickBean != null) {
            tickBean.setLastElapsedRealtime(0);
        }
        String name = Thread.currentThread().getStackTrace()[2].getMethodName();
        LogUtils.s(TickerManager.class,name + "removeAction");
        TickerManager.removeAction(className);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_chargeing_appoint;
    }

}
