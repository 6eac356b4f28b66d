/*
 * Shows the bill for an unpaid charging order and lets the user pay it, either at the plain price,
 * with an activity discount or with a coupon. On launch, on a new intent and on retry, requestData
 * disables pay and starts two independent requests: the order detail and the usable-coupon count.
 * The detail response fills the info list and picks a pricing mode in chargePayTypeEnum. A coupon
 * picked in SelectMyCouponActivity comes back through onActivityResult, which asks the server to
 * apply or clear it. Pressing pay submits the current mode, checks the balance and opens
 * PayChargeDialog, whose completion, or a WeChat result event over EventBus, ends the flow.
 */
package com.qualaria.auto.chargingPile.module.normal.charge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.activity.TitleView;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.charge.ChargeOrderBean;
import com.qualaria.auto.chargingPile.bean.charge.ChargeOrderDetailBean;
import com.qualaria.auto.chargingPile.bean.charge.ChargePayBean;
import com.qualaria.auto.chargingPile.bean.charge.ChargeSelectCounponBean;
import com.qualaria.auto.chargingPile.bean.charge.GetUnPaidDetailBean;
import com.qualaria.auto.chargingPile.bean.charge.request.CommitOrderRequset;
import com.qualaria.auto.chargingPile.bean.coupon.CouponBean;
import com.qualaria.auto.chargingPile.bean.money.BalanceBean;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.http.subscriber.NormalObserver;
import com.qualaria.auto.chargingPile.module.account.money.SelectMyCouponActivity;
import com.qualaria.auto.chargingPile.module.account.pay.PaymentCompletedActivity;
import com.qualaria.auto.chargingPile.module.home.view.activity.MainActivity;
import com.qualaria.auto.chargingPile.module.home.view.adapter.ChargingPayAdapter;
import com.qualaria.auto.chargingPile.module.home.view.dialog.PayChargeDialog;
import com.qualaria.auto.chargingPile.module.normal.charge.enumx.ChargePayTypeEnum;
import com.qualaria.auto.chargingPile.utils.FengchaoTypeUtils;
import com.qualaria.auto.chargingPile.utils.LogUtils;
import com.qualaria.auto.chargingPile.utils.StringUtil;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.qualaria.auto.chargingPile.utils.ViewUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Nearly all state here is rebuilt from server responses, so each requestData call redraws prices
 * and the list from scratch, while coupon choices persist in the coupon fields until replaced.
 */
public class ChargePayActivity extends BaseActivity {
    @BindView(R.id.button_next)
    Button buttonPay;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.tv_source_price)
    TextView tvSourcePrice;
    @BindView(R.id.ll_coupon_price)
    LinearLayout llCouponPrice;
    @BindView(R.id.tv_no_coupon_price)
    TextView tvNoCouponPrice;
    @BindView(R.id.tv_discount_num)
    TextView tvDiscountNum;
    private ChargingPayAdapter chargingPayAdapter;
    /**
     * Zero means no order. The launch helpers refuse zero, and setBeanData overwrites this only
     * when the server returns a non-zero orderId.
     */
    private long orderId;
    private String chargingStationName;
    private String chargingPileNo;
    private String chargingNo;
    /**
     * Filled by setBeanData. totalAmt also feeds the local activity price, and realAmt's text is
     * shown as the discounted price when the detail says a discount is already applied.
     */
    private double totalAmt, realAmt;
    private String totalAmtS;
    private String realAmtS;
    /**
     * Computed only in the no-discount branch of the detail response, as totalAmt minus the
     * activity discount.
     */
    private String activityAmtS;//活动可以后的价格
    /**
     * commitOrder builds an activity request for type 0 only when this and orderId are both
     * non-zero.
     */
    private long activityId;
    private ChargeOrderBean dataBean;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.relative_layout_main)
    RelativeLayout relativeLayoutMain;
    /**
     * A new dialog is built on every showPayChargeDialog call; the WeChat event handler forwards
     * success to whichever one was built last.
     */
    private PayChargeDialog payChargeDialog;

    /**
     * Time in milliseconds of the last handled WeChat success event, used to drop repeats that
     * arrive within 1000 ms.
     */
    public long mLastPayToast;
    public static int finish = 1;
    /**
     * A value of 1 makes back simply finish this screen; any other value, including the default 0,
     * sends the user to MainActivity.
     */
    private int requestCode;

    /**
     * Returns without starting anything when orderId is 0, the same value onCreate reads back when
     * the extra is absent.
     */
    @Deprecated
    public static void show(Context context, long orderId) {
        if (orderId == 0) {
            return;
        }
        Intent intent = new Intent(context, ChargePayActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, activities above an existing instance in the task are cleared;
     * if that instance is reused, the new orderId reaches it through onNewIntent.
     */
    public static void showClearTop(Context context, long orderId) {
        if (orderId == 0) {
            return;
        }
        Intent intent = new Intent(context, ChargePayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument form, but also passes requestCode, which goMainActivity checks to
     * choose between finishing and going to MainActivity.
     */
    public static void showClearTop(Context context, int requestCode, long orderId) {
        if (orderId == 0) {
            return;
        }
        Intent intent = new Intent(context, ChargePayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("orderId", orderId);
        intent.putExtra("requestCode", requestCode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_charge_pay;
    }

    /**
     * Count from the last non-empty coupon-list response, kept so onActivityResultChargingCount
     * can restore the coupon label after a coupon is cleared; empty or failed responses leave it
     * unchanged.
     */
    private int availCouponSize = 0;
    /**
     * Payment method index given to PayChargeDialog: handlerBalance sets 0 when the balance covers
     * the amount and 1 when it does not, and the dialog's listener updates it when the user
     * switches.
     */
    private int selectPostition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTextRight();
        Intent intent = getIntent();
        // Absent extras give 0 for both; requestCode 0 means back leads to MainActivity.
        orderId = intent.getLongExtra("orderId", 0);
        requestCode = intent.getIntExtra("requestCode", 0);
        // The title back arrow and the system back key both go through goMainActivity, so they
        // always leave the screen the same way.
        getTitleView(TitleView.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("-------------------------ivBack");
                goMainActivity();

            }
        });


        setTitle("待支付");
        // Pay stays disabled until an order-detail response succeeds, so nothing can be submitted
        // before a pricing mode is known.
        setPayButton(false);
        // Strikes through the original price shown next to a discounted price.
        tvSourcePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        chargingPayAdapter = new ChargingPayAdapter(0);
        recyclerView.setAdapter(chargingPayAdapter);
        // The pull gesture is turned off just below, so this listener does not fire from a swipe;
        // the callbacks' setRefreshing(false) calls only clear a spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
        // The network-error view retries the whole load.
        getTitleView(TitleView.network_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });

        // Placeholders give the coupon label and the eight detail rows content before the first
        // response; the last argument puts "0" in the total.
        setAvailCoupon(0);
        setDatasForList("", "", "", "", "", "", "", "", "", "0");
        requestData();
    }

    /**
     * Keeps the button's selected and enabled states equal in both directions.
     */
    private void setPayButton(boolean isBinable) {
        buttonPay.setSelected(isBinable);
        buttonPay.setEnabled(isBinable);

    }


    /**
     * Re-reads only orderId before reloading; requestCode and the coupon fields from the earlier
     * order remain as they were.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Logs the lifecycle method by its name, taken from the current thread's stack trace; the
        // other lifecycle overrides do the same.
        LogUtils.s(getClass(), Thread.currentThread().getStackTrace()[2].getMethodName());
        System.out.println("--------------------- ChargePayActivity  onNewIntent");
        orderId = intent.getLongExtra("orderId", 0);
        requestData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.s(getClass(), Thread.currentThread().getStackTrace()[2].getMethodName());
    }

    /**
     * 刷新接口
     */
    private void requestData() {
        // Pay is disabled first so it cannot be pressed against a stale price; only a successful
        // detail response enables it again. The two requests run independently, and both can write
        // the tvDiscountNum label, so whichever finishes last decides its text.
        setPayButton(false);
        getUnpaidOrderDetail();
        getAvailCouponList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.s(getClass(), Thread.currentThread().getStackTrace()[2].getMethodName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.s(getClass(), Thread.currentThread().getStackTrace()[2].getMethodName());
    }

    @Override
    protected void onDestroy() {
        LogUtils.s(getClass(), Thread.currentThread().getStackTrace()[2].getMethodName());
        super.onDestroy();
        if (dataBean != null) {
            dataBean = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.s(getClass(), Thread.currentThread().getStackTrace()[2].getMethodName());
    }

    @Override
    public void onBackPressed() {
        System.out.println("-------------------------onBackPressed");
        goMainActivity();
    }

    /**
     * requestCode 1 means the caller expects a plain finish; otherwise MainActivity is shown with
     * its check flag set to true.
     */
    private void goMainActivity() {
        if (requestCode != 1) {
            MainActivity.showClearTopIsNeedCheck(mContext, true);
        } else {
            finish();
        }
    }


    /**
     * 获取可用优惠券
     */
    private void getAvailCouponList() {
        // Only a code-0, non-empty list updates the count and label; an empty list or an error
        // leaves the previous label, such as the "暂无优惠券" set in onCreate.
        RetrofitUtil.getCouponApi().
                getAvailCouponList("", orderId, "1").
                subscribe(new BaseObserver<BaseBean<List<CouponBean>>>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(BaseBean<List<CouponBean>> responseBaseBeanBase) {
                        if (responseBaseBeanBase.getCode() == 0) {
                            if (responseBaseBeanBase.data != null && !responseBaseBeanBase.data.isEmpty()) {
                                Logger.d(responseBaseBeanBase.data);
                                Logger.d("-===" + responseBaseBeanBase.data.size());

                                availCouponSize = responseBaseBeanBase.data.size();
                                setAvailCoupon(availCouponSize);
                            }
                        }
                    }
                });
    }

    /**
     * 获取充电详情
     */
    private void getUnpaidOrderDetail() {
        // Progress is shown on subscribe and cleared on both success and error.
        RetrofitUtil.getChargeApi().getUnpaidOrderDetail(orderId).subscribe(new BaseObserver<GetUnPaidDetailBean>((BaseActivity) mActivity) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                showProgressBar(true);
            }

            @Override
            public void onSuccess(GetUnPaidDetailBean getUnPaidDetailBean) {
                // A non-zero code or missing data shows the reload view instead of the order and
                // leaves pay disabled.
                if (getUnPaidDetailBean.code == 0 && getUnPaidDetailBean.data != null) {
                    showReloadView(false, relativeLayoutMain);
                    ChargeOrderDetailBean data = getUnPaidDetailBean.data;
                    // Must run before the price branches below, which read the totalAmt, totalAmtS
                    // and realAmtS it sets; without orderCharging those keep their earlier values.
                    if (data.orderCharging != null) {
                        setBeanData(data.orderCharging);
                    }
                    //处理优惠金额
                    if (data.discountBln != null) {
                        // Decision table: a discount with type 0 and an activityId shows realAmtS
                        // as an activity price; type 1 with both coupon ids and a coupon of type
                        // 1–3 with a positive discount shows the coupon price; no discount but a
                        // live activityInfo gives a locally computed price; every other path shows
                        // the plain total in Empty mode.
                        if (data.discountBln) {//有优惠
                            if (data.orderCharging != null && data.activityCouponType != null && data.activityCouponType == 0 && data.orderCharging.activityId != 0) {//活动优惠
                                activityId = data.orderCharging.activityId;
                                setActivityMoney(totalAmtS, realAmtS);
                            } else if (data.orderCharging != null && data.activityCouponType != null && data.activityCouponType == 1) {//优惠券优惠
                                // Both the user-coupon id and the coupon id must be non-zero, and
                                // the coupon must be of type 1, 2 or 3 with a positive discount;
                                // otherwise the plain total is shown.
                                if (data.orderCharging != null && data.orderCharging.couponUserId != 0 && data.orderCharging.couponId != 0) {
                                    if (data.coupon != null && (data.coupon.getCouponType() == 1 || data.coupon.getCouponType() == 2 || data.coupon.getCouponType() == 3)
                                            && data.coupon.getDiscount() != null && data.coupon.getDiscount() > 0) {
                                        int couponType = data.coupon.getCouponType();
                                        if (couponType == 1 || couponType == 2 || couponType == 3) {
                                            setDiscountNum(data.coupon.getCouponType(), data.coupon.getDiscount());
                                        }
                                        // Reshapes the server's coupon into the form chooseCoupon
                                        // and commitOrder send: couponId takes the coupon's own
                                        // id, id takes the user-coupon id, and the current user is
                                        // attached. couponbeanCopy and couponbeanSuccess then
                                        // refer to the same object.
                                        couponbeanSuccess = data.coupon;
                                        couponbeanSuccess.setCouponId(data.coupon.id);
                                        couponbeanSuccess.id = (data.orderCharging.couponUserId);
                                        couponbeanSuccess.setUserId(UserConfigs.getUserId());
                                        couponbeanCopy = couponbeanSuccess;
                                        //使用成功的优惠券

                                        Logger.v("---------------- commitOrder before=" + couponbeanCopy);
                                        // The label shows the coupon's value, and the price shown
                                        // is realAmtS, the amount the server already computed with
                                        // the coupon.
                                        setChargePayTypeEnum(ChargePayTypeEnum.Coupon);
                                        setCouponPrice(realAmtS);
                                    } else {
                                        setSourcePrice(totalAmtS);
                                    }
                                } else {
                                    setSourcePrice(totalAmtS);
                                }
                            } else {
                                setSourcePrice(totalAmtS);
                            }
                        } else {//无优惠
                            // Example: totalAmt 30 with an activity discount of 5 gives
                            // activityAmt 25, shown next to the struck-through 30; the activity is
                            // sent to the server only in commitOrder.
                            if (data.activityInfo != null && data.activityInfo.id != 0 && data.activityInfo.discount != 0) {
                                activityId = data.activityInfo.id;
                                double activityAmt = totalAmt - data.activityInfo.discount;
                                activityAmtS = StringUtil.decimalFormat0LeftZero(activityAmt);
                                setActivityMoney(totalAmtS, activityAmtS);
                            } else {
                                setSourcePrice(totalAmtS);
                            }

                        }
                    } else {
                        // A missing discountBln falls back to the plain total.
                        setSourcePrice(totalAmtS);
                    }
                    // Pay is enabled after every successful detail response, whichever pricing
                    // mode was chosen.
                    setPayButton(true);
                    System.out.println("------------支付" + data);
                } else {
                    showReloadView(true, relativeLayoutMain);
                }
                // Runs after both the success and failure branches of the response code.
                showProgressBar(false);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // The reload view replaces the order; pay stays disabled from requestData.
                super.onError(e);
                showProgressBar(false);
                swipeRefreshLayout.setRefreshing(false);
                showReloadView(true, relativeLayoutMain);
            }
        });

    }

    //优惠券类型1为抵扣，2为兑换，3为折扣
    private void setDiscountNum(int couponType, Double discount) {
        // Types 1 and 2 show an amount followed by 元, and type 3 a rate followed by 折; any other
        // type leaves the label unchanged.
        if (couponType == 1 || couponType == 2) { //抵扣 兑换
            tvDiscountNum.setText(StringUtil.decimalFormat0LeftZero(discount) + "元");
        } else if (couponType == 3) {//折扣
            tvDiscountNum.setText(StringUtil.decimalFormat0Lefgt1(discount) + "折");
        }
    }


    /**
     * 设置可用优惠券
     */
    public void setAvailCoupon(int size) {
        System.out.println("----------size=" + size);
        Logger.d("-Logger---------size=" + size);
        // Zero or a negative size also makes the coupon row non-clickable. Example: size 3 shows
        // "3张可用" and makes the row clickable.
        if (size <= 0) {
            tvDiscountNum.setText("暂无优惠券");
        } else {
            tvDiscountNum.setText(size + "张可用");
        }
        rlCoupon.setClickable(size > 0);

    }

    /**
     * 点击事件
     */
    @OnClick({R.id.button_next, R.id.rl_coupon, R.id.tv_station_name, R.id.tv_discount_price, R.id.tv_discount_num, R.id.tv_price})
    public void onViewClicked(View view) {
        // Ids in the annotation other than button_next and rl_coupon reach no case and do nothing.
        switch (view.getId()) {
            case R.id.button_next:

                // Requires a logged-in user and drops rapid repeat taps, then submits the current
                // pricing mode.
                if (!UserConfigs.isUserLogin(mContext)) return;
                if (ViewUtil.isFastDoubleClick()) return;
                commitOrder(this.chargePayTypeEnum);
                break;
            case R.id.rl_coupon:
                if (ViewUtil.isFastDoubleClick()) return;
                // Request code 1 routes the picker's result to onActivityResult, and
                // couponbeanCopy carries the current selection into the picker.
                SelectMyCouponActivity.showResult(mActivity, 1, orderId, couponbeanCopy);
                break;
        }
    }

    /**
     * Switches to Activity mode: shows the struck-through original beside the activity price and
     * hides the plain-price view.
     */
    private void setActivityMoney(String totalAmtS, String activityAmtS) {
        setChargePayTypeEnum(ChargePayTypeEnum.Activity);
        llCouponPrice.setVisibility(View.VISIBLE);
        tvSourcePrice.setText("原价" + totalAmtS);
        tvDiscountPrice.setText(activityAmtS);
        tvNoCouponPrice.setVisibility(View.INVISIBLE);
    }

    /**
     * Switches to Empty mode: shows only the plain price with 元 and hides the discount block.
     */
    private void setSourcePrice(String price) {
        setChargePayTypeEnum(ChargePayTypeEnum.Empty);
        tvNoCouponPrice.setText(price + "元");
        llCouponPrice.setVisibility(View.INVISIBLE);
        tvNoCouponPrice.setVisibility(View.VISIBLE);
    }

    /**
     * 使用优惠券
     */
    private void setCouponPrice(String price) {
        setChargePayTypeEnum(ChargePayTypeEnum.Coupon);
        llCouponPrice.setVisibility(View.VISIBLE);
        tvSourcePrice.setText("原价" + totalAmtS);
        tvDiscountPrice.setText(price);
        tvNoCouponPrice.setVisibility(View.INVISIBLE);
    }

    /**
     * 不使用优惠券
     */
    private void unChooseCoupon() {
        System.out.println("----------------chooseCoupontype=" + chargePayTypeEnum);
        CommitOrderRequset commitOrderRequset = new CommitOrderRequset(ChargePayTypeEnum.Activity.getType(), UserConfigs.getUserId().intValue(), orderId);
        RetrofitUtil.getChargeApi().selectCouponActivity(commitOrderRequset).subscribe(
                new BaseObserver<ChargeSelectCounponBean>((BaseActivity) mActivity) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showProgressBar(true);
                    }

                    @Override
                    public void onSuccess(ChargeSelectCounponBean responseBaseBeanBase) {
                        if (responseBaseBeanBase.code == 0) {
                            onActivityResultChargingCount();
                            requestData();
                        }
                        showProgressBar(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showProgressBar(false);
                    }
                }
        );
    }

    /**
     * 选择优惠券
     */
    private void chooseCoupon(CouponBean couponBeanTemp) {
        System.out.println("----------------chooseCoupontype=" + chargePayTypeEnum);
        CommitOrderRequset commitOrderRequset = new CommitOrderRequset(ChargePayTypeEnum.Coupon.getType(), couponbeanCopy.getCouponId(),
                couponbeanCopy.id, couponbeanCopy.getUserId(), orderId);
        setPayButton(false);
        RetrofitUtil.getChargeApi().selectCouponActivity(commitOrderRequset).subscribe(
                new BaseObserver<ChargeSelectCounponBean>((BaseActivity) mActivity) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showProgressBar(true);
                    }

                    @Override
                    public void onSuccess(ChargeSelectCounponBean responseBaseBean) {
                        if (responseBaseBean.code == 0) {
                            // The response's data is the payable amount after the coupon; once
                            // formatted, it becomes the discounted price.
                            double data = responseBaseBean.data;
                            setChargePayTypeEnum(ChargePayTypeEnum.Coupon);
                            couponbeanSuccess = couponbeanCopy;
                            String priceDiscount = StringUtil.decimalFormat0LeftZero(data);
                            setDiscountNum(couponBeanTemp.getCouponType(), couponBeanTemp.getDiscount());
                            setCouponPrice(priceDiscount);

                        } else {
                            couponbeanCopy = couponbeanSuccess;//不成功了，变回去
                            if (responseBaseBean.message != null && !TextUtils.isEmpty(responseBaseBean.message)) {
                                ToastUtils.showShort(responseBaseBean.message);
                            }
                        }
                        setPayButton(true);
                        showProgressBar(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        couponbeanCopy = couponbeanSuccess;//不成功了，变回去
                        showProgressBar(false);
                        setPayButton(true);

                    }
                }
        );
    }

    /**
     * Current pricing mode, set by the price-display helpers and read by the pay button to decide
     * what commitOrder submits.
     */
    ChargePayTypeEnum chargePayTypeEnum = ChargePayTypeEnum.Empty;
    /**
     * Coupon being tried and the one handed to the picker; it starts as an empty bean and is
     * replaced by the picker's result.
     */
    CouponBean couponbeanCopy = new CouponBean();
    /**
     * Last coupon the server accepted; coupon-type submissions send its ids, and chooseCoupon
     * failures roll couponbeanCopy back to it.
     */
    CouponBean couponbeanSuccess = new CouponBean();

    /**
     * Maps the mode's type to a request: 0 needs a non-zero activityId and orderId, 1 sends
     * couponbeanSuccess's ids, and 2 sends Activity's type code with only the user and order ids.
     * On code 0 the returned amount goes to the balance check. Otherwise the message is shown, and
     * codes 89001 and 89003 to 89006 reload the page.
     */
    private void commitOrder(ChargePayTypeEnum chargePayTypeEnum) {
        // Progress is cleared on the failure paths below, or by showPayChargeDialog once the
        // balance arrives.
        showProgressBar(true);
        CommitOrderRequset commitOrderRequset = null;
        final int type = chargePayTypeEnum.getType();
        Logger.v("---------------- commitOrdertype=" + type);
        switch (type) {
            case 0:
                if (activityId != 0 && orderId != 0) {
                    commitOrderRequset = new CommitOrderRequset(type, activityId, UserConfigs.getUserId().intValue(), orderId);
                } else {
                    showProgressBar(false);
                }
                break;
            case 1:
                if (couponbeanSuccess != null) {
                    commitOrderRequset = new CommitOrderRequset(type, couponbeanSuccess.getCouponId(),
                            couponbeanSuccess.id, couponbeanSuccess.getUserId(), orderId);
                    Logger.v("---------------- commitOrdertype=" + type + "couponbean=" + couponbeanSuccess + "commitOrderRequset=" + commitOrderRequset);
                } else {
                    showProgressBar(false);
                }
                break;
            case 2:
                commitOrderRequset = new CommitOrderRequset(ChargePayTypeEnum.Activity.getType(), UserConfigs.getUserId().intValue(), orderId);
                break;
        }
        RetrofitUtil.getChargeApi().selectCouponActivity(commitOrderRequset).subscribe(
                new BaseObserver<ChargeSelectCounponBean>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(ChargeSelectCounponBean responseBaseBean) {
                        if (responseBaseBean.code == 0) {
                            String totalAmtString = StringUtil.decimalFormat0LeftZero(responseBaseBean.data);
                            handlerBalance(totalAmtString);
                        } else {
                            showProgressBar(false);
                            if (responseBaseBean.message != null && !TextUtils.isEmpty(responseBaseBean.message)) {
                                ToastUtils.showShort(responseBaseBean.message);
                            }
                            if (responseBaseBean.code == 89001 || responseBaseBean.code == 89004
                                    || responseBaseBean.code == 89003 || responseBaseBean.code == 89006 || responseBaseBean.code == 89005) {
                                requestData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showProgressBar(false);
                    }
                }
        );
    }

    /**
     * Compares the balance with the amount parsed back from its string. Example: a balance of 20
     * against "25" selects position 1, and a balance of 30 selects 0. If the response or its data
     * is null, the position stays as it was and no dialog opens.
     */
    private void handlerBalance(String totalAmtString) {
        RetrofitUtil.getPayApi().getBalance(0).subscribe(new NormalObserver<BaseBean<BalanceBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showProgressBar(false);
            }

            @Override
            public void onSuccess(BaseBean<BalanceBean> response) {
                //余额不足时默认选中第二种支付方式
                if (response != null && response.getData() != null && response.getData().getBalance() < Double.valueOf(totalAmtString))
                    selectPostition = 1;
                else if (response != null && response.getData() != null && response.getData().getBalance() >= Double.valueOf(totalAmtString))
                    selectPostition = 0;
                if (response != null && response.getData() != null)
                    showPayChargeDialog(totalAmtString);
            }
        });
    }

    /**
     * Clears the progress left by commitOrder and builds a fresh dialog with the chosen method
     * index. It is shown only while the activity is not finishing, because showing a dialog for a
     * finishing activity can throw.
     */
    private void showPayChargeDialog(String price) {
        showProgressBar(false);
        payChargeDialog = new PayChargeDialog(selectPostition, mContext, true, new PayChargeDialog.OnPayResultListener() {
            @Override
            public void onPayCompleted(long orderId, String totalPrice, String time) {
                // Dismisses the dialog and posts event 131 to other subscribers. It then opens the
                // completion screen using the order info stored by setBeanData and the orderId the
                // dialog reports, and finishes this screen.
                if (payChargeDialog != null && payChargeDialog.isShowing()) {
                    payChargeDialog.dismiss();
                }
                EventBus.getDefault().post(new EventBusCustom(131));
                System.out.println("-----------------------------" + getClass().getSimpleName() + "code_charge_pay_success");
                PaymentCompletedActivity.show(mContext, orderId, chargingStationName, time, chargingNo, chargingPileNo);
                finish();
            }

            // Cancel, failure and unknown results change nothing on this screen.
            @Override
            public void onPayCanceled() {
            }

            @Override
            public void onPayFailed() {

            }

            @Override
            public void onPayUnknownResult() {

            }


        });

        payChargeDialog.setChargeStationName(chargingStationName);
        payChargeDialog.setPrice(price);
        payChargeDialog.setOrderId(orderId);
        payChargeDialog.setOwnerActivity(mActivity);

        // Keeps selectPostition in sync when the user switches payment method inside the dialog.
        payChargeDialog.setOnSelectPositionListener(postition -> selectPostition = postition);
        if (mActivity != null && !mActivity.isFinishing()) {
            payChargeDialog.show();
        }
    }

    /**
     * 微信支付回调
     */
    @Subscribe
    public void onEventMainThread(EventBusCustom eventBusCustom) {
        // Only request code 22 is handled. Result 0 is success, -1 failure and -2 cancel. A
        // success within 1000 ms of the last one is dropped: events at t and t+400 ms give one
        // toast and one onWechatPayComplete call.
        if (eventBusCustom.getRequestCode() == 22) {

            System.out.println("------------- onEventMainThread eventBusCustom.getResultCode()=" + eventBusCustom.getResultCode());
            switch (eventBusCustom.getResultCode()) {
                case 0:
                    System.out.println("------------- onEventMainThread ");
                    if (System.currentTimeMillis() - mLastPayToast > 1000) {
                        System.out.println("------------- onEventMainThread  inside");
                        if (payChargeDialog != null) {
                            payChargeDialog.onWechatPayComplete();
                        }
                        mLastPayToast = System.currentTimeMillis();
                        ToastUtils.showShort("支付成功");
                    }
                    break;
                case -1:
                    ToastUtils.showShort("支付失败");
                    break;
                case -2:
                    ToastUtils.showShort("支付已取消");
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any outcome other than an OK result carrying a CouponBean for request 1, including a
        // cancel or another request code, calls unChooseCoupon and clears the coupon on the
        // server. A returned coupon of type 1–3 is applied; any other type counts as no coupon.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 1
                && data != null && data.getSerializableExtra("couponbean") != null && data.getSerializableExtra("couponbean") instanceof CouponBean) {
            couponbeanCopy = (CouponBean) data.getSerializableExtra("couponbean");
            Logger.v("couponbean=" + couponbeanCopy + "couponbean.getCouponType()=" + couponbeanCopy.getCouponType());

            int couponType = couponbeanCopy.getCouponType();
            if (couponType == 1 || couponType == 2 || couponType == 3) {
                chooseCoupon(couponbeanCopy);
            } else {
                unChooseCoupon();
            }
        } else {

            unChooseCoupon();
        }

    }

    /**
     * Restores the coupon label from the cached count, replacing a coupon value shown by
     * setDiscountNum.
     */
    private void onActivityResultChargingCount() {
        setAvailCoupon(availCouponSize);
    }

    private void setChargePayTypeEnum(ChargePayTypeEnum chargePayTypeEnum) {
        this.chargePayTypeEnum = chargePayTypeEnum;
    }


    /**
     * 设置填写
     */
    private void setBeanData(ChargeOrderBean chargeOrderBean) {
        System.out.println("------------=setBeanData" + chargeOrderBean);
        if (chargeOrderBean.orderId != 0) {
            orderId = chargeOrderBean.orderId;
        }
        chargingStationName = chargeOrderBean.chargingStationName;
        long chargingStationId = chargeOrderBean.chargingStationId;
        totalAmt = chargeOrderBean.totalAmt;
        realAmt = chargeOrderBean.realAmt;
        totalAmtS = StringUtil.decimalFormat0LeftZero(totalAmt);
        realAmtS = StringUtil.decimalFormat0LeftZero(realAmt);
        System.out.println("-----------------totalAmtS=" + totalAmtS);


        String chargingType = FengchaoTypeUtils.getChargeType(chargeOrderBean.chargingType);
        chargingPileNo = chargeOrderBean.chargingPileNo;
        chargingNo = chargeOrderBean.chargingNo;
        String chargingStartTime = chargeOrderBean.chargingStartTime;
        String chargingEndTime = chargeOrderBean.chargingEndTime;
        double chargingTime = chargeOrderBean.chargingTime;
        double chargingPower = chargeOrderBean.chargingPower;
        double chargingAmt = chargeOrderBean.chargingAmt;

        String chargingTimeHMS = FengchaoTypeUtils.getSecondToHMS(chargingTime);
        String chargingPowerS = StringUtil.decimalFormat0LeftZero(chargingPower);
        String chargingAmtS = StringUtil.decimalFormat0LeftZero(chargingAmt);

        setDatasForList
                (chargingStationName, chargingType, chargingPileNo,
                        chargingNo, chargingTimeHMS, chargingStartTime
                        , chargingEndTime, chargingPowerS, chargingAmtS, totalAmtS);
    }

    /**
     * Builds all eight rows afresh on every call and hands the new list to the adapter. totalAmt
     * here is text, shown in tvPrice with the money unit, and the gun number passes through
     * getGunTypeString.
     */
    private void setDatasForList(String chargingStationName, String chargingType, String chargingPileNo,
                                 String chargingNo, String chargingTime, String chargingStartTime, String chargingEndTime,
                                 String chargingPower, String chargingAmt, String totalAmt) {
        tvPrice.setText(totalAmt + getString(R.string.charging_money_unit));
        tvStationName.setText(chargingStationName);
        List<ChargePayBean> beanList = new ArrayList<>();
        ChargePayBean chargePayBean = new ChargePayBean("充电方式", chargingType);
        beanList.add(chargePayBean);
        beanList.add(new ChargePayBean("电桩号", chargingPileNo));
        beanList.add(new ChargePayBean("电枪号", FengchaoTypeUtils.getGunTypeString(chargingNo)));
        beanList.add(new ChargePayBean("充电时长", chargingTime));
        beanList.add(new ChargePayBean("开始时间", chargingStartTime));
        beanList.add(new ChargePayBean("结束时间", chargingEndTime));
        beanList.add(new ChargePayBean("已充电量", chargingPower + getString(R.string.charging_power_unit)));
        beanList.add(new ChargePayBean("充电费用", chargingAmt + getString(R.string.charging_money_unit)));
        System.out.println("-----------------pay_list=" + beanList);
        chargingPayAdapter.setNewData(beanList);
    }

}
