/*
 * Lets the user top up the account balance: pick a preset amount from a three-column grid or type
 * one, create a recharge order on the server, then pay it through Alipay or WeChat chosen in a
 * PayMethodDialog. The grid selection and the edit text are kept in step through lastPress, which
 * the item click listener, the text watcher and the submit button all read or write. The submit
 * button has to succeed first, because it stores the orderRechargeId that alipay, wechatPay and
 * the polling in onResume use. A payment counted as successful on any of three paths (the Alipay
 * handler message, the WeChat event, or the wallet poll on resume) ends in toPayFinish.
 */
package com.qualaria.auto.chargingPile.module.account.money;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.gunbean.PayMethodBean;
import com.qualaria.auto.chargingPile.bean.money.DepositRequest;
import com.qualaria.auto.chargingPile.bean.money.WXdepositBean;
import com.qualaria.auto.chargingPile.bean.money.ZFBdepositBean;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.NormalObserver;
import com.qualaria.auto.chargingPile.module.account.money.adapter.MoneyChooseBean;
import com.qualaria.auto.chargingPile.module.account.money.adapter.MoneyItemAdapter;
import com.qualaria.auto.chargingPile.module.account.money.alipautils.PayResult;
import com.qualaria.auto.chargingPile.module.home.view.dialog.PayMethodDialog;
import com.qualaria.auto.chargingPile.utils.CommonUtils;
import com.qualaria.auto.chargingPile.utils.StringUtil;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.qualaria.auto.chargingPile.widget.ButtonShadowView;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 充值中心
 *
 */
public class MoneyInActivity extends BaseActivity {
    /**
     * Value of Message.what that marks an Alipay result posted from the worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private InputMethodManager imm;
    @BindView(R.id.recycler_money_in)
    RecyclerView recyclerView;
    @BindView(R.id.money_ed)
    EditText moneyEd;
    @BindView(R.id.money_line_click)
    LinearLayout moneyEditClick;
    @BindView(R.id.money_in_btn_submit)
    ButtonShadowView moneyBtn;

    private String moneyText;
    private PayMethodDialog dialog;
    private MoneyItemAdapter moneyItemAdapter;
    public static int START_CHARGE=1;
    private IWXAPI msgApi;
    private PayReq req;
    /**
     * Index of the selected preset in the grid, or 100 when no preset matches. The submit button
     * treats any value up to 10 as a preset index and then reads the amount from the adapter
     * instead of the edit text.
     */
    private int lastPress = 100;
    /**
     * Amount being recharged. It is set by a preset click or on submit, then reused by the pay
     * dialog, both pay methods and the finish screen.
     */
    private double MONEY=0.00d;
    /**
     * Which payment path was last started: 2 for WeChat, 3 (the default) for Alipay. Only 2 makes
     * onResume poll the order status.
     */
    private int payWay = 3;
    /**
     * Server id of the recharge order created on submit. It stays null until then, so onResume
     * skips polling, and both deposit calls rely on submit having succeeded first.
     */
    private Long orderRechargeId;

    @Override
    protected int getLayout() {
        return R.layout.activity_monety_in;
    }

    @Override
    protected void initView() {
        setTitle("账户充值");
        hideTextRight();
        req = new PayReq();
        // The API object is created here but registered with the app id only in wechatPay, just
        // before each payment.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Submit stays disabled until the text watcher sees non-empty input.
        moneyBtn.setButtonEnable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the WeChat app runs onResume, so after a WeChat payment the order is
        // checked with getWallet. A data value of 1 counts as paid and moves on to the finish
        // screen.
        if(payWay == 2 && orderRechargeId != null){
            RetrofitUtil.getPayApi().getWallet(orderRechargeId).subscribe(new NormalObserver<BaseBean<Integer>>() {
                @Override
                public void onSuccess(BaseBean<Integer> bean) {
                    if(bean.getData()==1){
                        toPayFinish();
                    }
                }
            });
        }
    }

    public void toPayFinish() {
        Intent intent = new Intent(this,PayFinishActivity.class);
        // Passes the amount as a two-decimal string, so 50.0 becomes "50.00". The finish() call
        // removes this screen, so pressing back does not return to the paid form.
        intent.putExtra("money",new DecimalFormat("0.00").format(MONEY));
        startActivity(intent);
        finish();
    }

    @Override
    protected void initData() {
        isNeedHideKeyBoard = false;
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        moneyItemAdapter = new MoneyItemAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(moneyItemAdapter);
    }

    @Override
    protected void initListener() {
        moneyItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e(TAG, position + "position");
                // Clicking the preset that is already selected skips the update, so the edit text
                // and MONEY keep their values. The adapter is still refreshed below.
                if (lastPress != position) {
                    lastPress = position;
                    // Setting the text fires the text watcher, which re-runs its checks and preset
                    // matching on the new text.
                    moneyText = StringUtil.decimalFormat0Left0(((MoneyChooseBean) adapter.getItem(position)).getMoney());
                    moneyEd.setText(moneyText);
                    moneyEd.requestFocus();
                    // Puts the cursor after the last character so further typing appends.
                    moneyEd.setSelection(moneyText.length());
                    MONEY = ((MoneyChooseBean)adapter.getItem(position)).getMoney();
                }
                // The adapter always gets the current index and redraws, so the highlight matches
                // lastPress.
                moneyItemAdapter.setLastPress(lastPress);
                moneyItemAdapter.notifyDataSetChanged();
            }
        });
        moneyEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each setText below re-enters this watcher with the corrected text before the
                // current call carries on.
                StringBuffer su = new StringBuffer(moneyEd.getText().toString());
                // A second decimal point is removed, so "1.2." becomes "1.2".
                if (su.indexOf(".") != su.lastIndexOf(".")) {
                    moneyEd.setText(su.deleteCharAt(su.lastIndexOf(".")));
                }
                String text = moneyEd.getText().toString();
                // A leading point gets a 0 in front, so ".5" becomes "0.5". Returning here leaves
                // the remaining checks to the call fired by setText.
                if (text.startsWith(".")) {//第一个字符是小数点，自动补0
                    moneyEd.setText("0" + text);
                    moneyEd.setSelection(moneyEd.getText().length());
                    return;
                }
                //小数点后保留2位
                if (text.contains(".")) {
                    // More than two digits after the point drops the last character. For "12.345"
                    // the point is at index 2, which is less than 6 - 3 = 3, so the text becomes
                    // "12.34".
                    if (text.indexOf(".") < (text.length() - 3)) {
                        moneyEd.setText(text.substring(0, text.length() - 1));
                        moneyEd.setSelection(moneyEd.getText().length());
                    }
                }
                // Submit is enabled for any non-empty text; a zero amount is refused later in the
                // pay dialog.
                if (TextUtils.isEmpty(text))
                    moneyBtn.setButtonEnable(false);
                else
                    moneyBtn.setButtonEnable(true);
                //输入为整数最多输入5位
                if (!text.contains(".")) {
                    // Without a point, a sixth digit is cut off: "123456" becomes "12345" and the
                    // cursor moves to the end.
                    if (text.trim().length() > 5) {
                        if (!text.substring(5, 6).equals(".")) {
                            moneyEd.setText(text.subSequence(0, 5));
                            moneyEd.setSelection(5);
                            return;
                        }
                    }
                }
                // A typed amount that matches a preset, with or without ".00", selects that
                // preset's grid index so the highlight follows the input. Any other text clears
                // the selection by setting 100.
                switch (text) {
                    case "2000":
                        lastPress = 0;
                        moneyItemAdapter.setLastPress(0);
                        moneyItemAdapter.notifyDataSetChanged();
                        break;
                    case "2000.00":
                        lastPress = 0;
                        moneyItemAdapter.setLastPress(0);
                        moneyItemAdapter.notifyDataSetChanged();
                        break;
                    case "1000":
                        lastPress = 1;
                        moneyItemAdapter.setLastPress(1);
                        moneyItemAdapter.notifyDataSetChanged();
                        break;
                    case "1000.00":
                        lastPress = 1;
                        moneyItemAdapter.setLastPress(1);
                        moneyItemAdapter.notifyDataSetChanged();
                        break;
                    case "500":
                        lastPress = 2;
                        moneyItemAdapter.setLastPress(2);
                        moneyItemAdapter.notifyDataSetChanged();
                        break;
                    case "500.00":
                        lastPress = 2;
                        moneyItemAdapter.setLastPress(2);
                        moneyItemAdapter.notifyDataSetChanged();
                        break;
                    case "200":
                        lastPress = 3;
                        moneyItemAdapter.setLastPress(3);
                        moneyItemAdapter.notifyDataSetChanged();
                        break;
                    case "200.00":
                        lastPress = 3;
                        moneyItemAdapter.setLastPress(3);
                        moneyItemAdapter.notifyDataSetChanged();
                        break;
                    case "100":
                        lastPress = 4;
                        moneyItemAdapter.setLastPress(4);
                        moneyItemAdapter.notifyDataSetChanged();
                        break;
                    case "100.00":
                        lastPress = 4;
                        moneyItemAdapter.setLastPress(4);
                        moneyItemAdapter.notifyDataSetChanged();
                        break;
                    case "50":
                        lastPress = 5;
                        moneyItemAdapter.setLastPress(5);
                        moneyItemAdapter.notifyDataSetChanged();
                        break;
                    case "50.00":
                        lastPress = 5;
                        moneyItemAdapter.setLastPress(5);
                        moneyItemAdapter.notifyDataSetChanged();
                        break;
                    default:
                        lastPress = 100;
                        moneyItemAdapter.setLastPress(100);
                        moneyItemAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        moneyBtn.setButtonClickListener(new ButtonShadowView.ButtonOnclickListener() {
            @Override
            public void onclick() {
                // Hides the keyboard before the progress bar and dialog appear.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(moneyEd.getWindowToken(), 0);
                }
                if(moneyItemAdapter ==null )return;
                // A preset index reads the amount from the adapter. Otherwise the typed text is
                // parsed, and empty text gives 0, which the pay dialog later rejects.
                if (lastPress <= 10) {
                    MONEY = moneyItemAdapter.getItem(lastPress).getMoney();
                } else {
                    if (!TextUtils.isEmpty(moneyEd.getText().toString())) {
                        MONEY = Double.valueOf(moneyEd.getText().toString());
                    }else {
                        MONEY = 0;
                    }
                }
                DecimalFormat decimalFormat=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                String   moneyStr = decimalFormat.format(MONEY);
                // Creates the recharge order only. The amount is sent as a two-decimal string,
                // such as "12.50" for 12.5, and payment starts separately once the order id comes
                // back.
                DepositRequest depositRequest = new DepositRequest();
                depositRequest.setRechargeType("0");
                depositRequest.setRechargeAmt(moneyStr);
                depositRequest.setPayWay("3");
                depositRequest.setRechargeMode("1");
                depositRequest.setPayType("0");
                depositRequest.setOrderChannel("1");
                depositRequest.setUserId(UserConfigs.getUserId().toString());
                depositRequest.setSpbillCreateIp(CommonUtils.getIp(MoneyInActivity.this));
                RetrofitUtil.getPayApi().orderRecharge(depositRequest).subscribe(new NormalObserver<BaseBean<Long>>((BaseActivity)mActivity){
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (mActivity != null) ((BaseActivity)mActivity).showProgressBar(true);

                    }

                    @Override
                    public void onSuccess(BaseBean<Long> bean) {
                        // Without an order id neither deposit call can run, so the dialog is not
                        // shown.
                        if (bean.getData() == null){
                            ToastUtils.showShort("订单生成异常");
                            return;
                        }
                        orderRechargeId = bean.getData();
                        dialog = new PayMethodDialog(mContext,false);
                        dialog.setPrice(MONEY);
                        dialog.setOnConfirmPayListener(new PayMethodDialog.OnConfirmPayListener() {
                            @Override
                            public void onClick(int type) {
                                // A zero amount is refused here, after the order has already been
                                // created, with a minimum of 0.01 shown to the user.
                                if (MONEY == 0){
                                    ToastUtils.showShort("最少充值0.01元");
                                    return;
                                }
                                // The first dialog option starts Alipay and the second starts
                                // WeChat. If neither is checked, nothing happens.
                                if (((PayMethodBean) dialog.getList().get(0)).isChecked){
                                    alipay(MONEY);
                                }else if (((PayMethodBean) dialog.getList().get(1)).isChecked){
                                    wechatPay(MONEY);
                                }
                            }
                        });
                        dialog.show();
                    }
                });

            }
        });
    }

    public void alipay(double moneyF) {
        // Setting 3 stops onResume from polling the order when the Alipay screen returns.
        payWay = 3;
        DecimalFormat decimalFormat=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        String   moneyStr = decimalFormat.format(moneyF);
        DepositRequest depositRequest = new DepositRequest();
        depositRequest.setRechargeType("0");
        depositRequest.setRechargeAmt(moneyStr);
        depositRequest.setRechargeMode("1");
        depositRequest.setPayWay("3");
        depositRequest.setPayType("0");
        depositRequest.setOrderChannel("1");
        depositRequest.setUserId(UserConfigs.getUserId().toString());
        depositRequest.setSpbillCreateIp(CommonUtils.getIp(MoneyInActivity.this));
        // Asks the server for the order string for orderRechargeId. A non-zero code or missing
        // data ends the call silently.
        RetrofitUtil.getPayApi().zfbDeposit(orderRechargeId, depositRequest).subscribe(new NormalObserver<BaseBean<ZFBdepositBean>>((BaseActivity)mActivity) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                if (mActivity != null) ((BaseActivity)mActivity).showProgressBar(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showShort("无法充值");
            }

            @Override
            public void onSuccess(BaseBean<ZFBdepositBean> bean) {
                if (bean == null) {
                    return;
                }
                if (bean.getCode() != 0) {
                    return;
                }
                if (bean.getData() == null) {
                    return;
                }
                final String orderInfo = bean.getData().getOrderInfo();
                if (orderInfo != null) {
                    // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread.
                    // It posts its result map to mHandler, which handles it on the main thread.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(MoneyInActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
        });
    }

    /**
     * Time of the last WeChat success toast. A repeated success event within one second is
     * ignored, so the finish screen is not opened twice.
     */
    private long mLastPayToast;

    @Subscribe
    public void onEventMainThread(EventBusCustom event) {
        switch (event.getRequestCode()) {
            // Request code 22 carries a WeChat pay result code. Success also dismisses the pay
            // dialog, which was set when the order was created.
            case 22:
                if (event.getResultCode() == BaseResp.ErrCode.ERR_OK && System.currentTimeMillis() - mLastPayToast > 1000) {
                    mLastPayToast = System.currentTimeMillis();
                    ToastUtils.showShort("支付成功");
                    dialog.dismiss();
                    toPayFinish();

                } else if (event.getResultCode() == BaseResp.ErrCode.ERR_COMM) {
                    ToastUtils.showShort("支付失败");
                } else if (event.getResultCode() == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    ToastUtils.showShort("支付已取消");
                }
                break;
        }
    }

    private void wechatPay(double moneyF) {
        // Set before the install check, so onResume will poll the order on return from WeChat.
        payWay = 2;
        // The app id is registered before the install check and before sendReq, so the request
        // below goes out under that id.
        msgApi.registerApp("YOUR_WX_APP_ID");
        if (!msgApi.isWXAppInstalled()) {
            ToastUtils.showShort("请先安装微信");
            return;
        }
        DecimalFormat decimalFormat=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        String   moneyStr = decimalFormat.format(moneyF);
        DepositRequest depositRequest = new DepositRequest();
        depositRequest.setRechargeType("0");
        depositRequest.setRechargeAmt(moneyStr);
        depositRequest.setRechargeMode("1");
        depositRequest.setPayWay("2");
        depositRequest.setPayType("0");
        depositRequest.setOrderChannel("1");
        depositRequest.setUserId(UserConfigs.getUserId().toString());
        depositRequest.setSpbillCreateIp(CommonUtils.getIp(MoneyInActivity.this));
        // Fetches the WeChat prepay parameters for the order. A non-zero code shows a failure
        // toast.
        RetrofitUtil.getPayApi().wxDeposit(orderRechargeId, depositRequest).subscribe(new NormalObserver<BaseBean<WXdepositBean>>((BaseActivity)mActivity) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                if (mActivity != null) ((BaseActivity)mActivity).showProgressBar(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showShort("无法充值");
            }

            @Override
            public void onSuccess(BaseBean<WXdepositBean> bean) {
                if (bean == null) {
                    return;
                }
                if (bean.getCode() != 0) {
                    ToastUtils.showShort("无法充值");
                    return;
                }
                if (bean.getData() == null) {
                    return;
                }
                // Copies the server's fields into the shared PayReq and hands it to the WeChat
                // app. The outcome comes back through onEventMainThread and the onResume poll.
                WXdepositBean wxdeposit = bean.getData();
                req.appId = wxdeposit.getAppId();
                req.partnerId = wxdeposit.getPartnerId();
                req.prepayId = wxdeposit.getPrepayId();
                req.packageValue = wxdeposit.getPackageStr();
                req.nonceStr = wxdeposit.getNonceStr();
                req.timeStamp = wxdeposit.getTimestamp();
                req.sign = wxdeposit.getSign();
                msgApi.sendReq(req);
            }
        });

    }

    /**
     * The Handler is created with the main thread's looper when the activity is constructed, so
     * Alipay results from the worker thread are handled on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    Log.e("PAY", "Alipay resultStatus" + resultStatus);
                    //支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort("支付成功");
                        dialog.dismiss();
                        toPayFinish();
                    }
                    //支付结果确认中
                    else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showShort("支付结果确认中");
                    }
                    //支付取消
                    else if(TextUtils.equals(resultStatus, "6001")){
                        ToastUtils.showShort("支付已取消");
                    }
                    //支付失败
                    else if(TextUtils.equals(resultStatus, "6002")){
                        ToastUtils.showShort("网络连接出错，支付失败");
                    }
                    else if(TextUtils.equals(resultStatus, "5000")){
                        ToastUtils.showShort("订单已支付，请勿重复请求");
                    }
                    else {
                        ToastUtils.showShort("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Starts this screen for a result, so the request code reaches the caller's onActivityResult.
     */
    public static void showResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MoneyInActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts this screen without expecting a result back.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, MoneyInActivity.class);
        context.startActivity(intent);
    }

}
