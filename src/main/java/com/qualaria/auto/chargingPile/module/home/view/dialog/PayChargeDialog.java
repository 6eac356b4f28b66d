/*
 * Shows a payment-method picker for a charging order and runs the payment with the chosen method:
 * account balance, Alipay or WeChat Pay. The caller sets the order id, station name and price,
 * then shows the dialog; onCreate builds the method list and fetches the balance into the first
 * row. The pay button maps the selected row to a method. Balance payment first asks
 * CheckPayPasswordPresenter whether a payment password exists, and the presenter calls back
 * viewSetPayPassword or viewCommitOrder. Each path reports its outcome to the OnPayResultListener
 * given to the constructor.
 */
package com.qualaria.auto.chargingPile.module.home.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.googlemvp.pay.ChargePayContract;
import com.qualaria.auto.chargingPile.base.googlemvp.pay.CheckPayPasswordPresenter;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.gunbean.PayMethodBean;
import com.qualaria.auto.chargingPile.bean.money.BalanceBean;
import com.qualaria.auto.chargingPile.bean.money.WXdepositBean;
import com.qualaria.auto.chargingPile.bean.money.ZFBdepositBean;
import com.qualaria.auto.chargingPile.bean.money.request.PayAliRequest;
import com.qualaria.auto.chargingPile.bean.money.request.PayRequest;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.http.subscriber.NormalObserver;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.PasswordSettingActivity;
import com.qualaria.auto.chargingPile.module.account.money.alipautils.PayResult;
import com.qualaria.auto.chargingPile.utils.StringUtil;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;
import com.qualaria.auto.chargingPile.widget.password.PasswordDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the View side of ChargePayContract, so the presenter drives the password check through
 * the two view callbacks below.
 */
public class PayChargeDialog extends AppCompatDialog implements ChargePayContract.View {

    /**
     * Tags the Message that carries the Alipay result map from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * A single request object is created in onCreate and refilled for every WeChat attempt.
     */
    private PayReq req;
    private IWXAPI wxapi;

    @BindView(R.id.btn_pay)
    Button buttonPay;
    /**
     * Rows shown by the adapter, built by initData; with balance enabled they are balance, Alipay
     * and WeChat, and without it Alipay and WeChat only.
     */
    private List<PayMethodBean> list;
    private PayMethodAdpater payMethodAdpater;
    /**
     * Both buttons report the current selection first, so the listener learns the last chosen row
     * whether the user pays or closes.
     */
    @OnClick({R.id.iv_close, R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                selectPositionListener.onSelectPosition(selectPosition);
                dismiss();
                break;
            case R.id.btn_pay:
                selectPositionListener.onSelectPosition(selectPosition);
                // The position means different things depending on isBalance. Without balance the
                // list holds only Alipay and WeChat, so the position is shifted by one to match
                // the cases below.
                switch (isBalance ? selectPosition : selectPosition + 1) {
                    case 0:         //余额支付
                        // chargePayPresenter is created in onCreate, so pressing pay before the
                        // dialog has been created ends here.
                        if (chargePayPresenter == null) {
                            throw new NullPointerException();
                        }
                        // The result comes back through viewSetPayPassword or viewCommitOrder;
                        // balancePay is not called directly from this switch.
                        chargePayPresenter.requestCheckSetPassword();
                        break;
                    case 1:         //支付宝支付
                        alipay();
                        break;
                    case 2:         //微信支付
                        wechatPay();
                        break;
                }
                break;
        }
    }
    private CheckPayPasswordPresenter chargePayPresenter;
    /**
     * Points at this dialog once onCreate has run; onWechatPayComplete dismisses through it.
     */
    private PayChargeDialog payChargeDialog;
    /**
     * Taken from getOwnerActivity in onCreate, so it is null unless the caller set an owner
     * activity; alipay and wechatPay cast it to BaseActivity.
     */
    private Activity activity;
    private OnPayResultListener onPayResultListener;
    /**
     * Sent with each payment request and passed back in onPayCompleted.
     */
    private long orderId;
    private String chargingStationName;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                Log.e("PAY", "Alipay resultStatus" + resultStatus);
                // Result codes 9000 and 5000 both report completion and dismiss; 8000 reports an
                // unknown result and dismisses.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    onPayResultListener.onPayCompleted(orderId, chargingStationName, userPayPrice);
                    dismiss();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    onPayResultListener.onPayUnknownResult();
                    dismiss();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    Toast.makeText(activity, "支付已取消", Toast.LENGTH_SHORT).show();
                    onPayResultListener.onPayCanceled();
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    Toast.makeText(activity, "网络连接出错，支付失败", Toast.LENGTH_SHORT).show();
                    onPayResultListener.onPayFailed();
                } else if (TextUtils.equals(resultStatus, "5000")) {
                    Toast.makeText(activity, "订单已支付，请勿重复请求", Toast.LENGTH_SHORT).show();
                    onPayResultListener.onPayCompleted(orderId, chargingStationName, userPayPrice);
                    dismiss();
                } else {
                    // 其他值判断为支付失败
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    onPayResultListener.onPayFailed();
                }
            }
        }
    };

    /**
     * Log tag taken from the runtime class's simple name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * tvTitle is bound only by the four-argument constructor, so this and setPrice need that
     * constructor; they work before show because binding happens there, not in onCreate.
     */
    public PayChargeDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * Must be called before paying; an unset id stays 0 and is sent as "0".
     */
    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setChargeStationName(String chargingStationName) {
        this.chargingStationName = chargingStationName;
    }


    /**
     * Called by the presenter when no payment password exists; offers to open
     * PasswordSettingActivity and leaves this dialog open.
     */
    @Override
    public void viewSetPayPassword() {
        CommonBuilderDialog.Builder builder = new CommonBuilderDialog.Builder(getContext());
        builder.setMessage("支付密码未设置，是否去设置?");
        builder.setCancelable(false);
        builder.setPositiveButton("去设置", (dialog, which) -> {
            dialog.dismiss();
            PasswordSettingActivity.showResult(getContext(), 1, true);
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    /**
     * Called by the presenter once a password is known to exist, which opens the password entry
     * for balance payment.
     */
    @Override
    public void viewCommitOrder() {
        balancePay();
    }

    /**
     * Needs onCreate to have run, because payChargeDialog is assigned there; it reports completion
     * with the same values as the other success paths.
     */
    public void onWechatPayComplete() {
        payChargeDialog.dismiss();
        onPayResultListener.onPayCompleted(orderId, chargingStationName, userPayPrice);
    }

    /**
     * Receives the row index selected in the list, which is a list position and not a method code
     * when balance is disabled.
     */
    public interface OnSelectPositionListener {
        void onSelectPosition(int selectPosition);
    }

    /**
     * Exactly one of these methods is called for each finished balance or Alipay attempt that gets
     * a result.
     */
    public interface OnPayResultListener {
        void onPayCompleted(long orderId, String chargingStationName, String price);
        void onPayUnknownResult();
        void onPayCanceled();
        void onPayFailed();
    }


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Decides whether the balance row exists and therefore how onClick maps a row index to a
     * method.
     */
    private boolean isBalance;


    /**
     * selectPosition is the initially checked row; its value is also kept in initSelectPosition,
     * which later blocks clicks on the first row.
     */
    public PayChargeDialog(int selectPosition, @NonNull Context context,boolean isBalance, OnPayResultListener onPayResultListener) {
        super(context);
        this.onPayResultListener = onPayResultListener;
        setContentView(R.layout.dialog_pay_method);
        // Content and bindings are set up here rather than in onCreate, so the setters can run
        // before the dialog is shown.
        ButterKnife.bind(this);

        // The pay button starts selected and enabled; nothing in this class turns it off.
        buttonPay.setSelected(true);
        buttonPay.setEnabled(true);
        this.isBalance = isBalance;

        this.selectPosition = selectPosition;
        this.initSelectPosition = selectPosition;

        //修改宽高
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.dimAmount = 0.4f;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
        // With outside taps ignored and back disabled, the close icon and the payment results are
        // the only ways out.
        setCanceledOnTouchOutside(false);
    }

    public PayChargeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PayChargeDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The presenter is detached on stop so its callbacks do not reach a hidden dialog. It is
     * attached again on the next onStart.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (chargePayPresenter != null) {
            chargePayPresenter.attachView(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (chargePayPresenter != null) {
            chargePayPresenter.detach();
        }
    }

    /**
     * Back key is swallowed on purpose.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * The same string is shown in tvPrice and returned to the listener as the price in
     * onPayCompleted; it stays null if never set.
     */
    public PayChargeDialog setPrice(String content) {
        userPayPrice = content;
        tvPrice.setText(content);
        return this;
    }


    /**
     * Row 0 is the balance row only when isBalance is true; its amount starts at "0.00" and is
     * replaced when getBalance returns.
     */
    private void initData() {
        list = new ArrayList<>();
        if (isBalance){
            list.add(new PayMethodBean(R.drawable.pay_method_balance, "余额支付", "0.00", true, true));
            list.add(new PayMethodBean(R.drawable.pay_method_alipay, "支付宝支付", "", false, false));
        } else {
            list.add(new PayMethodBean(R.drawable.pay_method_alipay, "支付宝支付", "", false, true));
        }

        list.add(new PayMethodBean(R.drawable.pay_method_wechat, "微信支付", "", false, false));
    }

    /**
     * Runs on first show; it builds the list, creates and attaches the presenter, and starts the
     * balance request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        System.out.println("okhttp----------------payChargeDialog onCreate");
        req = new PayReq();
        // The WeChat API object is created here, so wechatPay requires that onCreate has run.
        wxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        initData();

        chargePayPresenter = new CheckPayPasswordPresenter();
        chargePayPresenter.attachView(this);

        activity = getOwnerActivity();
        payChargeDialog = PayChargeDialog.this;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // setNewData hands list to the adapter, so the getData calls below read the same row
        // objects.
        payMethodAdpater = new PayMethodAdpater(0);
        payMethodAdpater.setNewData(list);

        List<PayMethodBean> data = payMethodAdpater.getData();
        // Position 0 leaves the rows as initData built them; for a valid position from 1 up, every
        // row is unchecked and only that row checked, e.g. 2 checks the third row.
        if (selectPosition < data.size() && selectPosition > 0) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).isChecked = false;
            }
            data.get(selectPosition).isChecked = true;
            payMethodAdpater.notifyDataSetChanged();
        }
        recyclerView.setAdapter(payMethodAdpater);
        payMethodAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When the dialog opened on position 1, taps on the first row are ignored, so the
                // selection cannot move to it.
                if (initSelectPosition == 1 && position == 0) return;

                Log.e(TAG, "onItemClick: click" + position);
                // selectPosition updates even when the tapped row is already checked; only the
                // redraw is skipped.
                selectPosition = position;
                List<PayMethodBean> data = payMethodAdpater.getData();
                if (data.get(position).isChecked) return;

                for (PayMethodBean item : data) {
                    item.isChecked = false;
                }
                payMethodAdpater.getData().get(position).isChecked = true;
                adapter.notifyDataSetChanged();
            }
        });
        // Fetches the account balance for row 0; on error only the base observer's handling runs
        // and the row keeps its initial text.
        RetrofitUtil.getPayApi().getBalance(0).subscribe(new NormalObserver<BaseBean<BalanceBean>>(){



            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(BaseBean<BalanceBean> balanceBeanBaseBean) {
                if(balanceBeanBaseBean!=null&&balanceBeanBaseBean.getData()!=null) {
                    BalanceBean balanceBean=balanceBeanBaseBean.getData();
                    // Formats the balance with StringUtil.decimalFormat2 before it is written into
                    // row 0.
                    PayChargeDialog.this.userBalance= StringUtil.decimalFormat2(balanceBean.getBalance());
                    refreshBalnce();
                }
            }
        });
    }

    private void refreshBalnce() {
        // Guarded by isBalance because without it row 0 is the Alipay row and must not receive a
        // balance.
        if (isBalance&&payMethodAdpater!=null&&payMethodAdpater.getData().size()>=1&&payMethodAdpater.getItem(0)!=null){
            payMethodAdpater.getItem(0).payMoney=userBalance;
            payMethodAdpater.notifyItemChanged(0);
        }
    }

    /**
     * Each call builds a new PasswordDialog; its input starts the balance request, and the reply
     * is handled in onSuccess below.
     */
    private void balancePay() {
        PasswordDialog passwordDialog = new PasswordDialog(getContext());
        passwordDialog.setButtonOnclick(new PasswordDialog.ButtonOnclickListener() {
            @Override
            public void onclick(CharSequence input) {
                System.out.println("okhttp onInputCompleted");
                // Shadows the activity field with the owner activity cast to BaseActivity; it also
                // drives the progress bar here.
                BaseActivity activity = (BaseActivity) getOwnerActivity();

                // The entered password is sent as the last request argument together with the
                // order id.
                PayRequest payRequest = new PayRequest(String.valueOf(orderId), "0", "0", "0", "1", input.toString());
                RetrofitUtil.getPayApi().sendPay(payRequest).subscribe(new BaseObserver<BaseBean<WXdepositBean>>(activity) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (activity != null) activity.showProgressBar(true);
                    }

                    @Override
                    public void onSuccess(BaseBean<WXdepositBean> baseBean) {
                        Log.e(PayChargeDialog.this.TAG, "onNext: " + baseBean);
                        // The password dialog closes on every server reply, whatever the code.
                        passwordDialog.dismiss();
                        // Code 0 also falls into the else-if chain below and reaches its last
                        // branch, so a non-empty server message is toasted after the success
                        // toast.
                        if (baseBean.getCode() == 0) {
                            ToastUtils.showShort("支付成功");
                            onPayResultListener.onPayCompleted(orderId, chargingStationName, userPayPrice);
                        }
                        // 30107 shows the same set-a-password prompt as viewSetPayPassword, then
                        // returns before the progress bar is hidden.
                        if (baseBean.getCode() == 30107) {
                            CommonBuilderDialog.Builder builder = new CommonBuilderDialog.Builder(getContext());
                            builder.setMessage("支付密码未设置，是否去设置?");
                            builder.setCancelable(false);
                            builder.setPositiveButton("去设置", (dialog, which) -> {
                                dialog.dismiss();
                                PasswordSettingActivity.showResult(getContext(), 1,true);
                            });
                            builder.setNegativeButton("取消", (dialog, which) -> {
                                dialog.dismiss();
                            });
                            builder.create().show();
                            return;
                        } else if (baseBean.getCode() == 70023) {
                            CommonBuilderDialog.Builder builder = new CommonBuilderDialog.Builder(getContext());
                            builder.setMessage("支付密码错误，请重试");
                            builder.setCancelable(false);
                            builder.setPositiveButton("重试", (dialog, which) -> {
                                dialog.dismiss();
                            });
                            builder.setNegativeButton("忘记密码", (dialog, which) -> {
                                dialog.dismiss();
                                PasswordSettingActivity.showResult(getContext(), 1,true);
                            });
                            builder.create().show();
                        } else if (baseBean.getCode() == 70020) {
                            if (baseBean.getMessage() != null) {
                                CommonBuilderDialog.Builder builder = new CommonBuilderDialog.Builder(getContext());
                                if (baseBean.getMessage() != null) {
                                    builder.setMessage(baseBean.getMessage());
                                }
                                builder.setCancelable(false);
                                builder.setPositiveButton("去设置", (dialog, which) -> {
                                    dialog.dismiss();
                                    PasswordSettingActivity.showResult(getContext(), 1,true);
                                });
                                builder.setNegativeButton("取消", (dialog, which) -> {
                                    dialog.dismiss();
                                });
                                builder.create().show();
                            }
                        } else if (baseBean.getCode() == 70022 || baseBean.getCode() == 70021) {
                            CommonBuilderDialog.Builder builder = new CommonBuilderDialog.Builder(getContext());
                            builder.setMessage("密码错误次数过多账户已被锁定，前往设置支付密码？");
                            builder.setCancelable(false);
                            builder.setPositiveButton("立即前往", (dialog, which) -> {
                                dialog.dismiss();
                                PasswordSettingActivity.showResult(getContext(), 1,true);
                            });
                            builder.setNegativeButton("取消", (dialog, which) -> {
                                dialog.dismiss();
                            });
                            builder.create().show();
                        } else if (baseBean.getMessage() != null && !TextUtils.isEmpty(baseBean.getMessage())) {
                            ToastUtils.showShort(baseBean.getMessage());
                        }
                        if (activity != null) activity.showProgressBar(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (activity != null) activity.showProgressBar(false);
                        // The entry is cleared and the dialog closed, so the next pay tap starts
                        // over with a new PasswordDialog.
                        passwordDialog.clearPassword();
                        passwordDialog.dismiss();
                        ToastUtils.showShort("支付失败");
                    }
                });
            }
        });
        passwordDialog.show();
    }


    /**
     * Set only by setPrice and passed back unchanged in every onPayCompleted call.
     */
    private String userPayPrice;
    /**
     * Replaced by the formatted balance when getBalance succeeds.
     */
    private String userBalance = "0";

    /**
     * onClick calls this listener without a null check, so it must be set before the user taps
     * close or pay.
     */
    public void setOnSelectPositionListener(OnSelectPositionListener listener) {
        this.selectPositionListener = listener;
    }

    //选择的付款方式,0 表示余额支付 1表示支付宝支付,2表示微信支付
    int selectPosition = 0;
    /**
     * Fixed at construction, unlike selectPosition which follows the user's taps.
     */
    private int initSelectPosition;
    OnSelectPositionListener selectPositionListener;
    /**
     * Asks the server for Alipay order info, then runs the blocking Alipay call on a new thread
     * and hands the result to mHandler.
     */
    private void alipay() {
        if (activity == null) {
            System.out.println("-------------activity is null");
        }

        // The request differs from wechatPay's only in its second argument.
        PayAliRequest payRequest = new PayAliRequest(String.valueOf(orderId), "3", "0", "1");

        RetrofitUtil.getPayApi().sendAliPay(payRequest).subscribe(new BaseObserver<BaseBean<ZFBdepositBean>>((BaseActivity) activity) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                if (activity != null) activity.showProgressBar(true);
            }

            @Override
            public void onSuccess(BaseBean<ZFBdepositBean> baseBean) {
                // A non-zero code, missing data or missing orderInfo ends the attempt with the
                // server message and no listener call.
                if (baseBean.getCode() != 0 || baseBean.data == null || baseBean.data.getOrderInfo() == null) {
                    ToastUtils.showShort(baseBean.getMessage());
                    Log.e("PAY", String.valueOf(baseBean.getMessage()));
                    return;
                }
                String orderInfo = baseBean.getData().getOrderInfo();
                System.out.println("orderInfo==" + orderInfo);

                final Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(activity);
                        // payV2 blocks until the Alipay flow ends, which is why it runs off the
                        // handler's looper.
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Log.i("msp", result.toString());

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // The result map is posted to mHandler, which turns it into a toast and a
                        // listener call.
                        mHandler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
                // The progress bar is hidden as soon as the thread starts, not when the payment
                // finishes.
                if (activity != null) activity.showProgressBar(false);
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (activity != null) activity.showProgressBar(false);
            }
        });
    }

    /**
     * Registers the app and checks that WeChat is installed before asking the server for a prepay
     * order.
     */
    private void wechatPay() {
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showShort("请先安装微信");
            return;
        }
        PayAliRequest payRequest = new PayAliRequest(String.valueOf(orderId), "2", "0", "1");

        RetrofitUtil.getPayApi().sendWeChatPay(payRequest).subscribe(new BaseObserver<BaseBean<WXdepositBean>>((BaseActivity) activity) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                if (activity != null) activity.showProgressBar(true);
            }

            @Override
            public void onSuccess(BaseBean<WXdepositBean> baseBean) {
                if (activity != null) activity.showProgressBar(false);
                // A failed server reply only shows the message, when one is present; no listener
                // method is called.
                if (baseBean.getCode() != 0 || baseBean.data == null) {
                    if (baseBean.getMessage() != null)
                        ToastUtils.showShort(baseBean.getMessage());

                    return;
                }

                // Every PayReq field is copied from the server reply, so the server supplies the
                // signed values.
                WXdepositBean data = baseBean.getData();
                req.appId = data.getAppId();
                req.partnerId = data.getPartnerId();
                req.prepayId = data.getPrepayId();
                req.packageValue = data.getPackageStr();
                req.nonceStr = data.getNonceStr();
                req.timeStamp = data.getTimestamp();
                req.sign = data.getSign();
                // sendReq hands the request to WeChat and the dialog stays open;
                // onWechatPayComplete dismisses it and reports completion.
                wxapi.sendReq(req);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (activity != null) activity.showProgressBar(false);
            }

            // Hides the progress bar on this BaseObserver callback too, as onError does.
            @Override
            protected void onGsonFormatError() {
                super.onGsonFormatError();
                if (activity != null) activity.showProgressBar(false);
            }
        });
    }
}
