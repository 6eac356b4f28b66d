/*
 * Shows a running charging session and drives its end. onCreate loads the station's charging
 * detail once, giving the current order plus a two-column grid of tariff rates, and then polls
 * getCharging every 30 seconds. Each result passes through setDatas, which refreshes the texts and
 * the battery progress and stores any positive ids it carries. Ending a charge goes through a
 * confirm dialog into ChargingContract.Presenter, which reports back through the view* methods to
 * show the exception, order-exception or pull-gun dialogs, toggle progress, or navigate to payment
 * or the main screen. Polling stops through cancelChargeDispose, and isDialogShow lets onStart
 * bring the pull-gun dialog back.
 */
package com.qualaria.auto.chargingPile.module.normal.charge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.activity.TitleView;
import com.qualaria.auto.chargingPile.bean.charge.ChargeGetOneIdBean;
import com.qualaria.auto.chargingPile.bean.charge.ChargeIngBean;
import com.qualaria.auto.chargingPile.bean.charge.ChargeIngBeanRate;
import com.qualaria.auto.chargingPile.bean.charge.ChargeLunBean;
import com.qualaria.auto.chargingPile.bean.charge.ChargeingRateBean;
import com.qualaria.auto.chargingPile.bean.charge.GetUnPaidDetailBean;
import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.qualaria.auto.chargingPile.event.EventBusJpush;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.home.view.activity.MainActivity;
import com.qualaria.auto.chargingPile.module.normal.charge.adapter.ChargeRateAdapter;
import com.qualaria.auto.chargingPile.module.normal.charge.contract.ChargingContract;
import com.qualaria.auto.chargingPile.module.normal.charge.contract.ChargingPresenter;
import com.qualaria.auto.chargingPile.module.normal.errorreport.ErrorReportActivity;
import com.qualaria.auto.chargingPile.module.normal.station.StationDetailActivity;
import com.qualaria.auto.chargingPile.utils.FengchaoTypeUtils;
import com.qualaria.auto.chargingPile.utils.LogUtils;
import com.qualaria.auto.chargingPile.utils.ReflectUtil;
import com.qualaria.auto.chargingPile.utils.StringUtil;
import com.qualaria.auto.chargingPile.utils.ViewUtil;
import com.qualaria.auto.chargingPile.utils.time.DateUtil;
import com.qualaria.auto.chargingPile.widget.BatteryProgressView;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;
import com.qualaria.auto.chargingPile.widget.WaveView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

public class ChargeIngActivity extends BaseActivity implements ChargingContract.View {

    @BindView(R.id.chargingAct_tv_type)
    TextView                               tvType;
    @BindView(R.id.chargingAct_tv_stationName)
    TextView                     tvStationName;

    @BindView(R.id.chargingAct_tv_gunNum)
    TextView tvGunNum;

    @BindView(R.id.chargingAct_tv_stationNum)
    TextView                              tvPileNum;

    @BindView(R.id.chargingAct_tv_chargedAmount)
    TextView               tvChargedAmount;
    @BindView(R.id.chargingAct_progress)
    BatteryProgressView                         progress;
    @BindView(R.id.chargingAct_btn_end)
    Button btnEnd;
    @BindView(R.id.chargingAct_tv_money)
    TextView    tvMoney;
    @BindView(R.id.chargingAct_tv_timeUsed)
    TextView    tvTimeUsed;
    @BindView(R.id.gif_charging)
    GifImageView gifCharging;
    @BindView(R.id.tv_charge_ing)
    TextView     tvCharging;
    @BindView(R.id.chargingAct_tv_timeLeft)
    TextView    tvTimeLeft;
    @BindView(R.id.view_left_time)
    View               viewLeftTime;
    @BindView(R.id.ll_left_time)
    LinearLayout llLeftTime;
    @BindView(R.id.wave_view)
    WaveView    waveView;
    @BindView(R.id.recycle_view)
    RecyclerView    recyclerView;
    @BindView(R.id.tv_rate)
    TextView     tvRate;
    /**
     * requestCode value for which the title back icon, the back key and viewGoMain simply finish
     * this screen.
     */
    public static int CODE_GOBACK=1;
    /**
     * requestCode value for which the same back actions open the main screen through
     * goMainActivity instead of finishing here.
     */
    public static int CODE_TO_String_MAIN=4;
    /**
     * Read from the "requestCode" extra in onCreate and defaulting to 0. For any value other than
     * the two constants above, the back actions only post the event and leave the screen open.
     */
    private int requestCode;
    private long chargingId;
    private long chargingPileId;
    private long chargingStationId;
    /**
     * Starts at -1, becomes the intent's "model" extra plus one in onCreate, and is replaced by
     * chargingType + 1 on every setDatas call. Both presenterFinishCharging calls receive it.
     */
    private int  model = -1;
    /**
     * Subscription of the 30-second poll started in onCreate. cancelChargeDispose disposes it and
     * sets it to null.
     */
    private Disposable chargeIngDisposable;
    private ChargingContract.Presenter mPresenter;
    private double chargingValue; // 消费金额
    /**
     * Charging record id of the order. It is set only from positive values: the detail load, the
     * "orderChargingId" extra in onStart, or pushShowPullGunAction. Finishing or retrying a charge
     * requires it to be above 0.
     */
    private long   orderChargingId;
    /**
     * Order id used by every end-charge, pull-gun and payment call. It is set from the detail
     * load, the "orderId" extra in onStart, or directly by the push* methods. The finish and retry
     * buttons do nothing while it is 0 or less.
     */
    private long   orderId;
    private double chg  = 0;
    private int    chgInt = 0;
    boolean isCount = false;
    /**
     * Pile type captured from the first setDatas call only, because isSet latches after that call.
     * It is later passed to presenterFinishCharging.
     */
    private int pileType = -1;
    /**
     * Latch set by every branch of setPileType, so the layout switch runs once per activity
     * instance. onDestroy resets it.
     */
    boolean isSet = false;
    /**
     * Set true in onDestroy and false in onCreate and onStart. A poll tick that sees true returns
     * before sending a request.
     */
    boolean isDestory = false;

    /**
     * True from the moment viewShowPullGunAction asks for the pull-gun dialog until
     * viewClosePullGunDialog dismisses it. onStart reads it to show the dialog again.
     */
    private boolean isDialogShow = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_charging_refresh;
    }
    @Override
    protected void initData() {

    }
    public boolean isInt = false;

    /**
     * Builders and dialogs of the four prompts. All except the end-charge builder are created once
     * on first use and then reused, so later calls only show or dismiss the same dialog.
     */
    private CommonBuilderDialog.Builder             stopChargingBuilder;
    private CommonBuilderDialog stopChargeingDialog;
    private CommonBuilderDialog.Builder         exceptionBuilder;
    private CommonBuilderDialog.Builder                           pullGunBuilder;
    private CommonBuilderDialog.Builder                 konwExceptionBuilder;
    private CommonBuilderDialog         exceptionDialog;
    private CommonBuilderDialog konwExceptionDialog;
    private CommonBuilderDialog pullGunDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

             // Pull-to-refresh and load-more are both disabled right after the listeners are
             // attached. The listeners only log, and the load-more listener's onRefresh also ends
             // the refresh as failed after 1000 ms on the main looper.
             SmartRefreshLayout swipeRefreshLayout=findViewById(R.id.swipRefreshIng);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setEnableRefresh(false);
                swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        // Logs the class together with a method name read from the current
                        // thread's stack trace.
                        LogUtils.s(ChargeIngActivity.this.getClass(), Thread.currentThread().getStackTrace()[2].getMethodName());
                    }
                });
                swipeRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
                    @Override
                    public void onLoadmore(RefreshLayout refreshlayout) {
                        LogUtils.s(ChargeIngActivity.this.getClass(), Thread.currentThread().getStackTrace()[2].getMethodName());
                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        new Handler(ChargeIngActivity.this.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.finishRefresh(false);
                            }
                        }, 1000);
                        LogUtils.s(ChargeIngActivity.this.getClass(), Thread.currentThread().getStackTrace()[2].getMethodName() + "onRefresh");
                    }
                });
                swipeRefreshLayout.setEnableLoadmore(false);
            }
        // Cleared at creation so poll ticks are processed.
        isDestory = false;
        // The battery view starts empty until the first setDatas call supplies the soc.
        progress.setProgress(0);
        setTitle("正在充电");
        tvRight.setText("故障上报");
        tvRight.setVisibility(View.VISIBLE);
        btnEnd.setSelected(true);
        // The presenter is built with this view and started before any data arrives. setPresenter
        // may replace it later.
        mPresenter = new ChargingPresenter(this);
        mPresenter.start();
        ((ImageView) getTitleView(TitleView.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new EventBusCustom(132));
                if (requestCode == CODE_GOBACK) {
                    finish();
                } else if (requestCode == CODE_TO_String_MAIN) {
                    goMainActivity();
                }
            }
        });
        Intent intent = getIntent();
        requestCode = intent.getIntExtra("requestCode", 0);
        chargingId = intent.getLongExtra("chargingId", 0);
        chargingPileId = intent.getLongExtra("chargingPileId", 0);
        chargingStationId = intent.getLongExtra("chargingStationId", 0);
        // The extra is shifted by one, so 0, or a missing extra, gives model 1 and 2 gives 3. This
        // matches the chargingType + 1 that setDatas later stores.
        model = intent.getIntExtra("model", 0);
        model = model + 1;
        chgInt = intent.getIntExtra("chgInt", 0);
        Log.e(TAG, "initData: ");

        // One-time load keyed only by the station id. The progress bar appears on subscribe and is
        // hidden on error or at the end of onSuccess, even when the response code is not 0.
        RetrofitUtil.getChargeApi()
                .getChargingDetail(chargingStationId)
                .subscribe(new BaseObserver<ChargeIngBeanRate>((BaseActivity) mActivity) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showProgressBar(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showProgressBar(false);
                    }

                    @Override
                    public void onSuccess(ChargeIngBeanRate chargeIngBeanRate) {
                        if (chargeIngBeanRate.code == 0) {
                            if (chargeIngBeanRate.data != null) {
                                if (chargeIngBeanRate.data.orderCharging != null) {
                                    ChargeIngBean bean = chargeIngBeanRate.data.orderCharging;
                                    // Only positive ids replace what the intent or a push call has
                                    // already stored, so an empty response cannot reset orderId or
                                    // orderChargingId to 0.
                                    if (bean.orderId > 0) {
                                        orderId = bean.orderId;
                                    }
                                    if (bean.id > 0) {
                                        orderChargingId = bean.id;
                                    }
                                    // Fills the screen straight away from the order in the detail
                                    // response, before the first poll result arrives.
                                    setDatas(bean);
                                }

                                // Builds at most four rate rows, each from only the first entry of
                                // its list, in the order cusp, peak, flat, valley. For example, if
                                // only peakTime and valleyTime have entries, the list becomes
                                // [peak, valley]. Each row is a new ChargeingRateBean handed,
                                // together with that entry, to ReflectUtil.fieldCopy.
                                if (chargeIngBeanRate.data.chargingStationTariffRate != null) {
                                    ChargeIngBeanRate.DataBean.ChargingStationTariffRateBean bean = chargeIngBeanRate.data.chargingStationTariffRate;
                                    List<ChargeIngBeanRate.DataBean.ChargingStationTariffRateBean.CuspTimeBean> cuspTime = bean.cuspTime;

                                    List<ChargeIngBeanRate.DataBean.ChargingStationTariffRateBean.ValleyTimeBean> valleyTime = bean.valleyTime;
                                    List<ChargeIngBeanRate.DataBean.ChargingStationTariffRateBean.PeakTimeBean> peakTime = bean.peakTime;
                                    List<ChargeIngBeanRate.DataBean.ChargingStationTariffRateBean.FlatTimeBean> flatTime = bean.flatTime;
                                    List<ChargeingRateBean> listChargingRateAll=new ArrayList<>();

                                    if (cuspTime == null || cuspTime.isEmpty()) {
                                    } else {
                                        ChargeingRateBean bean1 = new ChargeingRateBean();

                                        ReflectUtil.fieldCopy(bean1, cuspTime.get(0));
                                        listChargingRateAll.add(bean1);
                                    }

                                    if (peakTime == null || peakTime.isEmpty()) {
                                    } else {
                                        ChargeingRateBean bean0 = new ChargeingRateBean();
                                        ReflectUtil.fieldCopy(bean0, peakTime.get(0));
                                        listChargingRateAll.add(bean0);
                                    }
                                    // 2平
                                    if (flatTime == null || flatTime.isEmpty()) {

                                    } else {
                                        ChargeingRateBean bean3 = new ChargeingRateBean();
                                        ReflectUtil.fieldCopy(bean3, flatTime.get(0));
                                        listChargingRateAll.add(bean3);
                                    }
                                    // 3谷
                                    if (valleyTime == null || valleyTime.isEmpty()) {

                                    } else {
                                        ChargeingRateBean bean5 = new ChargeingRateBean();
                                        ReflectUtil.fieldCopy(bean5, valleyTime.get(0));
                                        listChargingRateAll.add(bean5);
                                    }

                                    // 绑定
                                    recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
                             ChargeRateAdapter adapter=new ChargeRateAdapter(0);
                                    recyclerView.setAdapter(adapter);
                                    adapter.setNewData(listChargingRateAll);
                                    // With no rates the heading is made INVISIBLE, not GONE, so it
                                    // keeps its space in the layout.
                                    if(listChargingRateAll.isEmpty()) {
                                        System.out.println("okhttp----------------is empty");
                                        tvRate.setVisibility(View.INVISIBLE);
                                    }else {
                                        System.out.println("okhttp----------------is not empty");
                                        tvRate.setVisibility(View.VISIBLE);
                                    }

                                }
                            }
                        }
                        showProgressBar(false);
                    }

                });
        Log.e(TAG, "onCreate: ");
        // The first tick fires immediately and the next ones every 30 seconds. Ticks are observed
        // on the Android main thread, so accept and the view updates in setDatas run there. The
        // tick count is only logged.
        chargeIngDisposable = io.reactivex.Observable.interval(0, 30, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) throws Exception {
                        System.out.println("----------subscribe" + count+"isDestory="+isDestory);

                        // Ticks that arrive after onDestroy send no request.
                        if (isDestory) {
                            Log.d(TAG, "onNext: " + isDestory);
                            return;
                        }
                        // Each tick requests the current charge with no arguments. Only a response
                        // with code 0 and non-null data reaches setDatas, and other responses
                        // leave the screen unchanged.
                        RetrofitUtil.getChargeApi()
                                .getCharging()
                                .subscribe(new BaseObserver<ChargeLunBean>((BaseActivity) mActivity) {
                                    @Override
                                    public void onSuccess(ChargeLunBean chargeLunBean) {
                                        Log.e(TAG, "onNext: " + chargeLunBean);
                                        if (chargeLunBean.code == 0) {
                                            if (chargeLunBean.data != null) {
                                                ChargeIngBean api = chargeLunBean.data;
                                                setDatas(api);
                                            }
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Does nothing when orderId is 0 or less. NEW_TASK lets the launch come from a non-activity
     * context, and CLEAR_TOP removes activities above an existing instance in the task. No
     * chargingId, pileId or model extras are sent, so model starts at 1 and those ids stay 0 until
     * data arrives. onStart reads the "isNeedPullGun" flag and the order ids.
     */
    public static void showClearTopTask(int requestCode, long orderId, long orderChargingId, Context context, long chargingStationId, boolean isNeedPullGun) {
        if (orderId <= 0) {
            return;
        }
        Intent starter = new Intent(context, ChargeIngActivity.class);
        starter.putExtra("requestCode", requestCode);
        starter.putExtra("chargingStationId", chargingStationId);
        starter.putExtra("isNeedPullGun",isNeedPullGun);
        starter.putExtra("orderId", orderId);
        starter.putExtra("orderChargingId", orderChargingId);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    /**
     * Starts without an order id, so orderId and orderChargingId come only from the detail load or
     * a push call. Until then the end-charge confirm does nothing.
     */
    public static void showString(int requestCode, Context context, long chargingId, long chargingPileId, long chargingStationId, int model) {
        Intent starter = new Intent(context, ChargeIngActivity.class);
        starter.putExtra("requestCode", requestCode);
        starter.putExtra("chargingId", chargingId);
        starter.putExtra("chargingPileId", chargingPileId);
        starter.putExtra("chargingStationId", chargingStationId);
        starter.putExtra("model", model);
        context.startActivity(starter);
    }

    /**
     * Same as showString but also sends the order ids, which onStart copies into the fields when
     * they are positive.
     */
    public static void showStringWithOrderId(int requestCode, Context context, long chargingId, long chargingPileId, long chargingStationId, int model, long orderId, long orderChargingId) {
        Intent starter = new Intent(context, ChargeIngActivity.class);
        starter.putExtra("requestCode", requestCode);
        starter.putExtra("chargingId", chargingId);
        starter.putExtra("chargingPileId", chargingPileId);
        starter.putExtra("chargingStationId", chargingStationId);
        starter.putExtra("model", model);
        starter.putExtra("orderId", orderId);
        starter.putExtra("orderChargingId", orderChargingId);
        context.startActivity(starter);
    }

    @Override
    public void setPresenter(ChargingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Shared sink for the detail load, every poll and pushGoChargingPay. The layout switch happens
     * only on the first call. Ids are overwritten only when positive, model and the displayed
     * values are replaced on every call, and the remaining-time text is updated only while the
     * bean's own pileType is 1.
     */
    private void setDatas(ChargeIngBean bean) {
        if (!isSet) {
            pileType = bean.pileType;
            setPileType(bean.pileType);
        }

        // Uses the bean's pileType on each call, not the latched field, so the remaining time
        // follows the latest response.
        if (bean.pileType == 1) {
            setOverTime(bean.overTime);
        }
        System.out.println("-------------------------" + bean);
        int id = bean.id; // 充电桩充电记录Id (充电id)
        long chargingOrderId = bean.chargingId; // 充电桩订单id
        long pileId = bean.chargingPileId;// 充电桩id
        if (chargingOrderId > 0) {
            chargingId = chargingOrderId;
        }
        if (pileId > 0) {
            chargingPileId = pileId;
        }
        if (bean.chargingStationId > 0) {
            chargingStationId = bean.chargingStationId;
        }
        double chargingPower = bean.chargingPower;// 已充电量 (度)
        double chargingStartPower = bean.chargingStartPower;// 充电开始电量(度)
        double chargingEndPower = bean.chargingEndPower; // 充电结束电量 (度)
        short soc = bean.getSoc();
        // Recomputed on every call with the same +1 offset as onCreate, for example chargingType 0
        // gives model 1.
        model = bean.chargingType + 1;
        chargingValue = bean.chargingValue; // 消费金额
        // The soc goes straight into the battery view on every call, including the calls made
        // while that view is INVISIBLE for non-1 pile types.
        progress.setProgress(soc);
        String stationName = bean.chargingStationName;
        tvStationName.setText(stationName + ">>");
        String chargingGunNo = bean.chargingNo;
        // The gun number and charging type are shown as the strings FengchaoTypeUtils returns for
        // them, and the pile number is shown as received.
        tvGunNum.setText(FengchaoTypeUtils.getGunTypeString(chargingGunNo));
        String chargingPileNo = bean.chargingPileNo;
        tvPileNum.setText(chargingPileNo);
        String chargingType = FengchaoTypeUtils.getChargeType(bean.chargingType); // 充电方式
        tvType.setText(chargingType);
        String chargingStartTime = bean.chargingStartTime;
        String chargingEndTime = bean.chargingEndTime;
        double chargingTimeDouble = bean.chargingTime;// 充电时长
        System.out.println("-------------------------chargingTime=" + chargingTimeDouble);
        // The charging time is formatted by the same FengchaoTypeUtils.getSeccondsToHours call
        // used for the remaining time.
        setUsedTime(chargingTimeDouble);
        // Energy and amount go through StringUtil.decimalFormat0LeftZero and get their unit
        // strings from resources.
        tvChargedAmount.setText(StringUtil.decimalFormat0LeftZero(chargingPower) + getString(R.string.charging_power_unit));
        tvMoney.setText(StringUtil.decimalFormat0LeftZero(bean.chargingAmt) + getString(R.string.charging_money_unit));
    }

    /**
     * Writes the formatted overTime into the remaining-time text. setDatas calls it only for pile
     * type 1, the only type whose remaining-time row setPileType makes visible.
     */
    private void setOverTime(double overTime) {
        System.out.println("--------------------------" + overTime);
        String s = FengchaoTypeUtils.getSeccondsToHours(overTime);
        System.out.println("--------------------------" + s);
        tvTimeLeft.setText(s);
    }

    /**
     * 00未知01壁挂智能桩02地插智能桩03非智能桩
     *
     * @param pileType
     */
    private void setPileType(int pileType) {
        // Types 0, 2 and 3 hide the remaining-time row and the battery and show the animated gif
        // with its text, while type 1 does the reverse. Any other value, for example 5, leaves
        // visibility as the layout has it. Every branch sets isSet, so the first value seen
        // decides the layout.
        switch (pileType) {
            case 0:
            case 2:
            case 3:
                viewLeftTime.setVisibility(View.GONE);
                llLeftTime.setVisibility(View.GONE);
                progress.setVisibility(View.INVISIBLE);
                gifCharging.setVisibility(View.VISIBLE);
                tvCharging.setVisibility(View.VISIBLE);
                isSet = true;
                break;

            case 1:
                viewLeftTime.setVisibility(View.VISIBLE);
                llLeftTime.setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);
                gifCharging.setVisibility(View.INVISIBLE);
                tvCharging.setVisibility(View.INVISIBLE);
                isSet = true;
                break;

            default:
                isSet = true;
                break;
        }
    }

    /**
     * When delivered, this handler only logs the request code and takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusJpush(EventBusJpush eventBusJpush) {
        System.out.println("----------------------------eventBusJpush" + eventBusJpush.getRequestCode());
        eventBusJpush.getRequestCode();
    }

    /**
     * Only code 144 has an effect here: it closes the pull-gun dialog, which also clears
     * isDialogShow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCustom(EventBusCustom eventBusCustom) {
        System.out.println("-------------------------------eventBus=" + eventBusCustom.getRequestCode());
        if (eventBusCustom.getRequestCode() == 144) {
                viewClosePullGunDialog();
        }
    }

    /**
     * Runs on every start, not only the first. Order ids from the intent replace the fields only
     * when positive. While the "isNeedPullGun" extra is true, each return to the foreground
     * repeats the getOneById check with the current orderId, which may have come from an earlier
     * call.
     */
    @Override
    protected void onStart() {
        super.onStart();
        boolean isNeedPullGun = getIntent().getBooleanExtra("isNeedPullGun", false);
        if (getIntent().getLongExtra("orderId", 0) > 0) {
            orderId = getIntent().getLongExtra("orderId", 0);
        }
        if (getIntent().getLongExtra("orderChargingId", 0) > 0) {
            orderChargingId = getIntent().getLongExtra("orderChargingId", 0);
        }
        System.out.println(TAG + "onStart --- isNeedPullGun=" + isNeedPullGun);
        if (isNeedPullGun) {
            pushShowPullGun(orderId);
        }

        isDestory = false;
        // isDialogShow survives the activity being stopped. The dialog is built from the kept
        // builder only when none exists yet, and it is shown again if it is not showing. The
        // existing pullGunDialog reference is reused.
        if (isDialogShow) {
            if (pullGunBuilder != null) {
                if (pullGunDialog == null) {
                    pullGunDialog = pullGunBuilder.create();
                }
                if (!pullGunDialog.isShowing()) {
                    pullGunDialog.show();
                }
            }
        }
    }

    /**
     * Disposes only a live subscription, and the field is set to null only in that branch. A later
     * call finds null and does nothing, so every caller can invoke it without checking.
     */
    public void cancelChargeDispose() {
        if (chargeIngDisposable != null) {
            if (!chargeIngDisposable.isDisposed()) {
                chargeIngDisposable.dispose();
                chargeIngDisposable = null;
            }
        }
    }

    /**
     * Opens MainActivity with true as the second argument. This activity is not finished here.
     */
    private void goMainActivity() {
        MainActivity.showClearTopIsNeedCheck(mContext,true); // 跳转主页
    }

    /**
     * Stops polling and resets the pile-type latch. The isDestory flag also makes any tick already
     * in flight return early.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestory = true;
        isSet = false;
        cancelChargeDispose();
    }

    /**
     * Formats the charging time with FengchaoTypeUtils.getSeccondsToHours and shows it as the used
     * time.
     */
    public void setUsedTime(double chargingTime) {
        System.out.println("--------------------------" + chargingTime);
        System.out.println("--------------------------已冲时间" + FengchaoTypeUtils.getSeccondsToHours(chargingTime));
        tvTimeUsed.setText(FengchaoTypeUtils.getSeccondsToHours(chargingTime));
    }

    @Deprecated
    public void setLeftTime(double leftTime) {
        tvTimeLeft.setText(FengchaoTypeUtils.getSeccondsToHours(leftTime));
    }

    /**
     * EventBusCustom 132 is posted before routing, whatever the requestCode. With CODE_GOBACK the
     * normal back behaviour runs, and with CODE_TO_String_MAIN the main screen opens and this
     * activity stays in place.
     */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new EventBusCustom(132));
        if (requestCode == CODE_GOBACK) {
            super.onBackPressed();
        } else if (requestCode == CODE_TO_String_MAIN) {
            goMainActivity();
        }
    }

    @Override
    protected void initListener() {
        // The ids are read when the error report is opened, so they reflect the latest positive
        // values from the intent, the detail load or a poll.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ErrorReportActivity.show(mContext, chargingStationId, chargingId, chargingPileId);
            }
        });
    }

    @OnClick({R.id.chargingAct_tv_stationName, R.id.chargingAct_btn_end})
    public void onClick(View view) {
        // Ending a charge is ignored on a fast second tap. The station detail opens only when a
        // positive station id is known.
        switch (view.getId()) {
            case R.id.chargingAct_btn_end:
                System.out.println("---------------------------finish chargeing");
                if (ViewUtil.isFastDoubleClick()) { // 防重复
                    return;
                }
                viewShowFinishChargingDialog();
                break;

            case R.id.chargingAct_tv_stationName: // 充电桩名称
                if (chargingStationId <= 0) {
                    return;
                }
                StationDetailActivity.show(mContext, chargingStationId);
                break;
        }
    }

    // 显示结束充电dialog

    @Override
    public void viewShowFinishChargingDialog() {
        // Builds a new builder and dialog on each call, replacing the previous references. Confirm
        // calls the presenter with false as the first argument and with this builder, only when
        // both order ids are positive. The confirm handler itself does not dismiss the dialog.
        Logger.v("xxxxxxx viewShowFinishChargingDialog");
        stopChargingBuilder = new CommonBuilderDialog.Builder(mContext);
        stopChargingBuilder.setMessage("是否确定结束充电？");
        stopChargingBuilder.setCancelable(false);
        stopChargingBuilder.setPositiveButton("确定", (dialog, which) -> {
            System.out.println("--------------------confirm");
            Logger.v("是否确定结束充电 confirm");
            if (orderId > 0 && orderChargingId > 0) {
                mPresenter.presenterFinishCharging(false, stopChargingBuilder, orderId, chargingId, chargingPileId, model, pileType, orderChargingId);
            }
        });
        stopChargingBuilder.setNegativeButton("取消", (dialog, which) -> {
            Log.e(TAG, "onClick: cancel");
            dialog.dismiss();
            // 不关闭page
        });
        // A freshly created dialog is not yet showing, so the isShowing check passes on each call.
        stopChargeingDialog = stopChargingBuilder.create();
        if (!stopChargeingDialog.isShowing()) {
            Logger.v("xxxxxxx stopChargeingDialog");
            stopChargeingDialog.show();
        }
    }

    // 显示异常dialog---结束充电

    @Override
    public void viewShowExceptionDialog() {
        // Polling stops before the dialog appears. "Retry" dismisses it and calls
        // presenterFinishCharging again with true as the first argument and the exception builder,
        // only when both order ids are positive; otherwise the tap does nothing and the dialog
        // stays. "Contact" opens the dialer through ACTION_DIAL without placing the call. The
        // dialog is shown only when it is not already showing and the activity is not finishing.
        cancelChargeDispose();
        if (exceptionBuilder == null) {
            Logger.v("exceptionBuilder  is  null ");
            exceptionBuilder = new CommonBuilderDialog.Builder(mContext);
            exceptionBuilder.setCancelable(false);
            exceptionBuilder.setMessage("结束充电异常，请联系客服");
            exceptionBuilder.setNegativeButton("重试", (dialog, which) -> {
                Logger.v("exceptionBuilder retry orderId=" + orderId);
                if (orderId > 0 && orderChargingId > 0) {
                    dialog.dismiss();
                    mPresenter.presenterFinishCharging(true, exceptionBuilder, orderId, chargingId, chargingPileId, model, pileType, orderChargingId);
                }
            }, false);
            exceptionBuilder.setPositiveButton("联系客服", (dialog, which) -> {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                startActivity(intent);
            });
        }
        if (exceptionDialog == null) {
            Logger.v("exceptionDialog  is  null ");
            exceptionDialog = exceptionBuilder.create();
        }
        // This block only logs; the real activity check is on the show below.
        if (mActivity != null && !mActivity.isFinishing()) {
            System.out.println("--------mActivity isShowing");
        }
        if (!exceptionDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
            Logger.v("exceptionDialog  is  isShowing ");
            exceptionDialog.show();
        }
    }

    @Override
    public void viewCloseExceptionDialog() {
        // Does nothing if the exception dialog was never created.
        if (exceptionDialog != null) {
            exceptionDialog.dismiss();
        }
    }

    @Override
    public void viewShowKnowExceptionDialog() {
        // Closes the exception dialog first so the two prompts never stack. The one-button dialog
        // closes itself, posts EventBusCustom 135 and then routes through viewGoMain using the
        // requestCode.
        viewCloseExceptionDialog();

        if (konwExceptionBuilder == null) {
            konwExceptionBuilder = new CommonBuilderDialog.Builder(mContext);
            konwExceptionBuilder.setMessage("订单状态异常，您可以继续选择新桩充电");
            konwExceptionBuilder.setCancelable(false);
            konwExceptionBuilder.setOneText("知道了");
            konwExceptionBuilder.setIsOne(true);
            konwExceptionBuilder.setPositiveButton("知道了", (dialog, which) -> {
                viewCloseKnowExceptionDialog();
                EventBus.getDefault().post(new EventBusCustom(135));
                viewGoMain();
            });
        }
        if (konwExceptionDialog == null) {
            konwExceptionDialog = konwExceptionBuilder.create();
        }
        if (mActivity != null && !mActivity.isFinishing()) {
            System.out.println("--------mActivity isShowing");
        }
        if (!konwExceptionDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
            konwExceptionDialog.show();
        }
    }

    @Override
    public void viewCloseKnowExceptionDialog() {
        if (konwExceptionDialog != null) {
            konwExceptionDialog.dismiss();
        }
    }

    @Override
    public void viewShowActivityProgress(boolean isShow) {
        // Skips the progress change once the activity is finishing.
        if (mActivity != null) {
            if (!mActivity.isFinishing()) {
                showProgressBar(isShow);
            }
        }
    }

    @Override
    public void viewShowPullGunAction() { // 拔枪逻辑
        cancelChargeDispose(); //停止轮询
        if (pullGunBuilder == null) {
            pullGunBuilder = new CommonBuilderDialog.Builder(mContext);
            pullGunBuilder.setMessage(getString(R.string.pull_gun_alert));
            pullGunBuilder.setCancelable(false);
            pullGunBuilder.setOneText("我已拔枪");
            pullGunBuilder.setPositiveButton("我已拔枪", (dialog, which) -> {
                if (orderId != 0) {
                    mPresenter.presenterConfirmPullGun(orderId);
                }
            });
            pullGunBuilder.setNegativeButton("联系客服", (dialog, which) -> {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                startActivity(intent);
            });
        }
        if (pullGunDialog == null) {
            pullGunDialog = pullGunBuilder.create();
        }
        isDialogShow = true;
        if (mActivity != null && !mActivity.isFinishing()) {
            System.out.println("--------mActivity isShowing");
        }
        if (!pullGunDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
            pullGunDialog.show();
        }
    }

    @Override
    public void viewClosePullGunDialog() {
        // Clears isDialogShow only when a dialog exists, so onStart stops showing it again after
        // this call.
        if (pullGunDialog != null) {
            isDialogShow = false;
            pullGunDialog.dismiss();
        }
    }

    @Override
    public void viewGoChargingPay(long orderId) {
        // Posts EventBusCustom 130, closes the pull-gun dialog and opens payment for the given
        // orderId. That is the parameter, not the stored field.
        EventBus.getDefault().post(new EventBusCustom(130));
        viewClosePullGunDialog();
        ChargePayActivity.showClearTop(mContext, orderId);
    }

    @Override
    public void viewShowPullGunDialog(boolean isLoading) {
        // Forwards the loading state to the pull-gun builder. Before viewShowPullGunAction has
        // created the builder, this does nothing.
        if (pullGunBuilder != null) {
            pullGunBuilder.showProgressBar(isLoading);
        }
    }

    @Override
    public void viewGoMain() {
        // Uses the same requestCode routing as the back key, but posts no event.
        if (requestCode == CODE_GOBACK) {
            finish();
        } else if (requestCode == CODE_TO_String_MAIN) {
            goMainActivity();
        }
    }

    @Override
    public void viewCloseFinishChargingDialog() {
        // Dismisses only a dialog that exists and is showing.
        if (stopChargeingDialog != null && stopChargeingDialog.isShowing()) {
            stopChargeingDialog.dismiss();
        }
    }

    // ----------------------------------------------其他---------------------------------------------------------------

    @Deprecated
    public Long getTotalTime(String chargingStartTime, String chargingEndTime) {
        // Returns whole minutes by dividing the parsed difference by 1000 and then 60, so a
        // difference of 2,700,000 gives 45. An empty end time or a negative difference returns 0.
        System.out.println("-----------------chargingStartTime=" + chargingStartTime + "chargingEndTime=" + chargingEndTime);
        if (TextUtils.isEmpty(chargingEndTime)) {
            return 0L;
        }
        long l = DateUtil.parseLong(chargingEndTime) - DateUtil.parseLong(chargingStartTime);
        System.out.println("----------------------------l=" + l / 1000 / 60);
        if (l < 0) {
            return 0L;
        }
        return l / 1000 / 60;

    }

    public void pushGoChargingPay(long orderId) {
        // Refreshes the screen once, then, if orderId is positive, stops polling and checks the
        // unpaid order. An orderStatus of 4 opens payment. The order check runs after a success
        // with any response code and also after an error, so a failed refresh still leads to
        // payment. With an orderId of 0 or less, polling continues and no check is made.
        RetrofitUtil.getChargeApi()
                .getCharging()
                .subscribe(new BaseObserver<ChargeLunBean>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(ChargeLunBean chargeLunBean) {
                        Log.e(TAG, "onNext: " + chargeLunBean);
                        if (chargeLunBean.code == 0) {
                            if (chargeLunBean.data != null) {
                                ChargeIngBean api = chargeLunBean.data;
                                setDatas(api);
                            }
                        }
                        if (orderId > 0) {
                            cancelChargeDispose();
                            RetrofitUtil.getChargeApi().getUnpaidOrderDetail(orderId)
                                    .subscribe(new BaseObserver<GetUnPaidDetailBean>((BaseActivity) mActivity) {
                                        @Override
                                        public void onSuccess(GetUnPaidDetailBean getUnPaidDetailBean) {
                                            if (getUnPaidDetailBean.code == 0) {
                                                if (getUnPaidDetailBean.data != null) {
                                                    if (getUnPaidDetailBean.data.orderCharging != null) {
                                                        if (getUnPaidDetailBean.data.orderCharging.orderStatus == 4) {
                                                            viewGoChargingPay(orderId);
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (orderId > 0) {
                            cancelChargeDispose();
                            RetrofitUtil.getChargeApi().getUnpaidOrderDetail(orderId)
                                    .subscribe(new BaseObserver<GetUnPaidDetailBean>((BaseActivity) mActivity) {
                                        @Override
                                        public void onSuccess(GetUnPaidDetailBean getUnPaidDetailBean) {
                                            if (getUnPaidDetailBean.code == 0) {
                                                if (getUnPaidDetailBean.data != null) {
                                                    if (getUnPaidDetailBean.data.orderCharging != null) {
                                                        if (getUnPaidDetailBean.data.orderCharging.orderStatus == 4) {
                                                            viewGoChargingPay(orderId);
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    });
                        }
                    }
                });
    }

    public void pushShowPullGun(long orderId) {
        // Stores the order id first so the later dialog and pull-gun confirm use it. getOneById
        // then decides: chargingRemind 1 shows the pull-gun dialog, while 0 or any other value
        // leaves the screen unchanged.
        this.orderId = orderId;
        System.out.println(TAG + "isNeedPullGun=getOneById orderId=" + orderId);
        RetrofitUtil.getChargeApi().getOneById(orderId)
                .subscribe(new BaseObserver<ChargeGetOneIdBean>() {
                    @Override
                    public void onSuccess(ChargeGetOneIdBean chargeIngBeanRate) {
                        System.out.println(TAG + "isNeedPullGun=getOneById chargeIngBeanRate=" + chargeIngBeanRate);
                        if (chargeIngBeanRate.code == 0) {
                            if (chargeIngBeanRate.data != null) {
                                if ( chargeIngBeanRate.data.chargingRemind==1) {
                                    System.out.println(TAG + "isNeedPullGun=getOneById chargeIngBeanRate=1" + chargeIngBeanRate.data.chargingRemind);
                                    viewShowPullGunAction();
                                } else if (chargeIngBeanRate.data.chargingRemind==0) {
                                    System.out.println(TAG + "isNeedPullGun=getOneById chargeIngBeanRate=2" + chargeIngBeanRate.data.chargingRemind);
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public void pushKnowException(long orderId) {
        // Stores the order id and lets the presenter check the order. The presenter's result can
        // call back viewShowKnowExceptionDialog.
        this.orderId = orderId;
        mPresenter.presenterCheckOrderException(orderId);
    }

    public void pushShowPullGunAction(long orderId,long orderChargingId) {
        // Like pushShowPullGun, but also stores orderChargingId before the same getOneById check
        // on chargingRemind.
        this.orderId = orderId;
        this.orderChargingId = orderChargingId;
        System.out.println(TAG + "pushShowPullGunAction isNeedPullGun=getOneById orderId=" + orderId);
        RetrofitUtil.getChargeApi().getOneById(orderId)
                .subscribe(new BaseObserver<ChargeGetOneIdBean>() {
                    @Override
                    public void onSuccess(ChargeGetOneIdBean chargeIngBeanRate) {
                        System.out.println(TAG + "isNeedPullGun=getOneById chargeIngBeanRate=" + chargeIngBeanRate);
                        if (chargeIngBeanRate.code == 0) {
                            if (chargeIngBeanRate.data != null) {
                                if ( chargeIngBeanRate.data.chargingRemind==1) {
                                    System.out.println(TAG + "isNeedPullGun=getOneById chargeIngBeanRate=1" + chargeIngBeanRate.data.chargingRemind);
                                    viewShowPullGunAction();
                                } else if (chargeIngBeanRate.data.chargingRemind==0) {
                                    System.out.println(TAG + "isNeedPullGun=getOneById chargeIngBeanRate=2" + chargeIngBeanRate.data.chargingRemind);
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


}
