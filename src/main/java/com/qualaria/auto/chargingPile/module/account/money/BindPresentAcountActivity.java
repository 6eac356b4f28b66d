/*
 * Lets the user bind an Alipay or WeChat account for withdrawals, and marks each row as bound once
 * it is. initData asks the pay API for existing bindings and disables the matching rows. Tapping a
 * row asks the server for payment parameters, then hands them to the Alipay or WeChat SDK.
 * Alipay's result returns through a background thread and mHandler; WeChat's arrives as an
 * EventBus event handled in onEventMainThread. Either success marks its row as bound and closes
 * the screen.
 */
package com.qualaria.auto.chargingPile.module.account.money;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.activity.TitleView;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.money.BindAccountRequest;
import com.qualaria.auto.chargingPile.bean.money.WXdepositBean;
import com.qualaria.auto.chargingPile.bean.money.WithDrawalBean;
import com.qualaria.auto.chargingPile.bean.money.ZFBdepositBean;
import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.NormalObserver;
import com.qualaria.auto.chargingPile.module.account.money.alipautils.PayResult;
import com.qualaria.auto.chargingPile.utils.ToastUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class BindPresentAcountActivity extends BaseActivity {

    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.zfb_jia)
    ImageView zfbJia;
    @BindView(R.id.zfb_ybd)
    TextView zfbYbd;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.wx_jia)
    ImageView wxJia;
    @BindView(R.id.wx_ybd)
    TextView wxYbd;

    /**
     * Reused for each WeChat request; wechatPay overwrites all seven of its fields before sending,
     * so no value carries over from an earlier tap.
     */
    private PayReq req;
    private IWXAPI msgApi;

    /**
     * Bind-type codes compared with WithDrawalBean.getBindType(). Each one equals the first
     * argument its bind request sends: 3 for Alipay, 2 for WeChat.
     */
    private static int AlipayType = 3;
    private static int WechatType = 2;
    /**
     * The Message.what tag for Alipay results; handleMessage ignores messages with any other
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private TextView tvRight;
    /**
     * Time in milliseconds of the last accepted WeChat success. Its starting value of 0 lets the
     * first success through.
     */
    private long mLastPayToast;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. Results
     * posted from the Alipay payment thread are therefore handled there, where they can touch
     * views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map that payV2 returned, placed there by the payment thread
                    // in alipay().
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     *  对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.e("PAY", "Alipay resultStatus"+resultStatus);
                    // Only "9000" counts as success. It disables the Alipay row, hides zfbJia,
                    // shows zfbYbd and finishes the activity.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。充值成功
                        ToastUtils.showShort("绑定成功");
                        rlAlipay.setEnabled(false);
                        zfbJia.setVisibility(View.GONE);
                        zfbYbd.setVisibility(View.VISIBLE);
                        finish();
                    } else {
                        // 判断resultStatus 为非同步返回结果
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Every non-success status only shows a toast and leaves the row
                            // enabled, so the user can tap again.
                            ToastUtils.showShort("支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.showShort("支付已取消");
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            ToastUtils.showShort("网络连接出错，支付失败");
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            ToastUtils.showShort("订单已支付，请勿重复请求");
                        } else {
                            ToastUtils.showShort("支付失败");
                        }
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void initView() {
        setTitle("绑定提现账户");
        // initListener attaches the notes click to tvRight, so tvRight must be assigned before
        // initListener runs.
        tvRight = (TextView) getTitleView(TitleView.tv_right);
        setTvRightString("绑定须知");
        req = new PayReq();
        // msgApi is used only by wechatPay to send req.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initData() {

        // Marks rows that are already bound, so the user cannot start a second binding for them. A
        // failed call leaves both rows enabled.
        RetrofitUtil.getPayApi().withdrawalList().subscribe(new NormalObserver<BaseBean<List<WithDrawalBean>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(BaseBean<List<WithDrawalBean>> listBaseBean) {
                if (listBaseBean == null) {
                    return;
                }
                if (listBaseBean.getData() != null) {
                    // Each entry is checked against both types independently. A list holding both
                    // types disables both rows, duplicates just repeat the same changes, and an
                    // empty list changes nothing.
                    for (int i = 0; i < listBaseBean.getData().size(); i++) {
                        if (listBaseBean.getData().get(i).getBindType() == AlipayType) {
                            rlAlipay.setEnabled(false);
                            zfbJia.setVisibility(View.GONE);
                            zfbYbd.setVisibility(View.VISIBLE);
                        }
                        if (listBaseBean.getData().get(i).getBindType() == WechatType) {
                            rlWechat.setEnabled(false);
                            wxJia.setVisibility(View.GONE);
                            wxYbd.setVisibility(View.VISIBLE);
                        }
                    }

                }


            }
        });

    }

    @Override
    protected void initListener() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BindPresentAcountActivity.this, BindInfoActivity.class);
                startActivity(intent);
            }
        });

        rlAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alipay();
            }
        });

        rlWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatPay();
            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_persont_acount;
    }

    /**
     * 微信绑定
     */
    private void wechatPay() {
        // Sends "2" first, the same value as WechatType; the response carries the signed
        // parameters that the WeChat SDK needs.
        RetrofitUtil.getPayApi().bindwxAccount(new BindAccountRequest("2", "0", "1")).subscribe(new NormalObserver<BaseBean<WXdepositBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showShort("无法充值");
            }

            @Override
            public void onSuccess(BaseBean<WXdepositBean> wXdepositBeanBaseBean) {
                if (wXdepositBeanBaseBean == null) {
                    return;
                }

                // A non-zero code shows the same toast as a network error, while a null body or
                // null data returns silently.
                if (wXdepositBeanBaseBean.getCode() != 0) {
                    ToastUtils.showShort("无法充值");
                    return;
                }
                if (wXdepositBeanBaseBean.getData() == null) {
                    return;
                }

                WXdepositBean wXdepositBean = wXdepositBeanBaseBean.getData();

                req.appId = wXdepositBean.getAppId();
                req.partnerId = wXdepositBean.getPartnerId();
                req.prepayId = wXdepositBean.getPrepayId();
                req.packageValue = wXdepositBean.getPackageStr();
                req.nonceStr = wXdepositBean.getNonceStr();
                req.timeStamp = wXdepositBean.getTimestamp();
                req.sign = wXdepositBean.getSign();
                // No result is read here; the WeChat outcome is handled in onEventMainThread.
                msgApi.sendReq(req);
            }
        });

    }

    /**
     * 支付宝绑定
     */
    public void alipay() {

        // Follows the same flow as wechatPay but sends "3", matching AlipayType; the response
        // carries an order string for the Alipay SDK.
        RetrofitUtil.getPayApi().bindzfbAccount(new BindAccountRequest("3", "0", "1")).subscribe(new NormalObserver<BaseBean<ZFBdepositBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);

                Toast.makeText(BindPresentAcountActivity.this, "无法绑定", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseBean<ZFBdepositBean> zFBdepositBeanBaseBean) {
                if (zFBdepositBeanBaseBean == null) {
                    return;
                }
                // Unlike wechatPay, a non-zero code here returns without any toast.
                if (zFBdepositBeanBaseBean.getCode() != 0) {
                    return;
                }
                if (zFBdepositBeanBaseBean.getData() == null) {
                    return;
                }

                // Declared final so the anonymous Runnable below can capture it.
                final String order = zFBdepositBeanBaseBean.getData().getOrderInfo();

                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // payV2 blocks until the Alipay flow ends, so it runs on its own thread
                        // and passes its result map back through mHandler.
                        PayTask alipay = new PayTask(BindPresentAcountActivity.this);
                        Map<String, String> result = alipay.payV2(order, true);
                        Log.i("msp", result.toString());

                        // Tagged with SDK_PAY_FLAG so handleMessage reaches the branch that parses
                        // the map.
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                // Each tap starts a fresh thread; the thread ends after posting its one message.
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        });
    }

    /**
     * EventBus
     */
    @Subscribe
    public void onEventMainThread(EventBusCustom eventBus) {
        // Only events with request code 22 are handled; all others are ignored.
        if (eventBus.getRequestCode() == 22) {
            int ret = eventBus.getResultCode();
            switch (ret) {
                case 0:
                    // Accepts a success only if more than 1000 ms have passed since the last
                    // accepted one. For example, successes arriving at t=5000 and t=5400 give one
                    // toast and one finish, because 400 is not more than 1000.
                    if (System.currentTimeMillis() - mLastPayToast > 1000) {
                        mLastPayToast = System.currentTimeMillis();
                        ToastUtils.showShort("绑定成功");
                        rlWechat.setEnabled(false);
                        wxJia.setVisibility(View.GONE);
                        wxYbd.setVisibility(View.VISIBLE);
                        finish();
                    }
                    break;
                // Codes -1 and -2 only show a toast. Any other result code under request 22 does
                // nothing.
                case -1:
                    ToastUtils.showShort("支付失败");
                    break;
                case -2:
                    ToastUtils.showShort("支付已取消");
                    break;
            }
        }
    }


}
