/*
 * Runs the password-reset screen: the user enters a phone number, asks for an SMS code, and
 * submits that code with a new password. Text changes in the three inputs decide whether the next
 * button is enabled. A valid number in the username field starts a registration lookup, and its
 * outcome is stored in isRegistered. The code request and the submit both pass through
 * getIsCheckLoading first, which shows the progress bar and lets the chain go on only for a
 * registered number or response code 80015. The telephone field, set from the intent extra or the
 * text watcher, holds the number sent to the lookup and SMS endpoints.
 */
package com.qualaria.auto.chargingPile.module.account.login.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.message.SendSmsBean;
import com.qualaria.auto.chargingPile.bean.message.SmsSendRequest;
import com.qualaria.auto.chargingPile.bean.user.CheckRegBean;
import com.qualaria.auto.chargingPile.bean.user.LostPasswordBean;
import com.qualaria.auto.chargingPile.bean.user.request.LostPasswordRequest;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.utils.PhoneUtil;
import com.qualaria.auto.chargingPile.utils.StatusBarUtils;
import com.qualaria.auto.chargingPile.utils.StringUtil;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.qualaria.auto.chargingPile.utils.ViewUtil;
import com.qualaria.auto.chargingPile.utils.regex.RegexUtil;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.ReplaySubject;

import java.util.concurrent.TimeUnit;

public class ForgetPasswordActivity extends BaseActivity  {


    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.bt_check_code)
    TextView tvCheckCode;
    @BindView(R.id.iv_psw_visible)
    ImageView ivPswVisible;

    /**
     * Subscription to the combined text-change stream; onDestroy disposes it.
     */
    private Disposable conbineDisposable;
    /**
     * Click stream of the get-code control after throttling and validation; initListenerXX
     * subscribes to it once, and each item calls getCode.
     */
    private Observable<Object> mVerifyCodeObservable;
    /**
     * Length of the resend countdown in seconds.
     */
    private static final int SECOND = 60;
    /**
     * Tracks the password visibility toggle; every tap on ivPswVisible flips it.
     */
    private boolean mIsShowPsw = false;
    /**
     * Both registration lookups write this; it becomes true only when the server returns code 0
     * with data false.
     */
    public boolean isRegistered = false; // 是否注册


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the base-class flags isNeedUserCheck and isNeedSetStatusColor, then sets up the
        // status bar here instead.
        hideTitle();
        isNeedUserCheck=false;
        isNeedSetStatusColor=false;
        StatusBarUtils.setStatusBarFullScreen(mActivity);
        StatusBarUtils.initStatBar(mActivity,true, R.color._00000000);
        String stringExtra = getIntent().getStringExtra("telephone");
        // The prefill runs before initListenerXX adds the text watcher, so setText starts no
        // lookup. getIsCheck is called directly instead, after telephone is set, because that
        // field is the number it queries.
        if(!TextUtils.isEmpty(stringExtra)){
            etUsername.setText(stringExtra);
            this.telephone =stringExtra;
            getIsCheck();
        }
        initListenerXX();
    }

    /**
     * 打开找回密码界面
     */
    public static void show(Context context,String telephone){
        // onCreate reads this extra; a null or empty value leaves the field blank and skips the
        // lookup.
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra("telephone", telephone);
        context.startActivity(intent);
    }

    /**
     * Wires the screen's listeners; onCreate calls it last, so the combined stream below sees any
     * prefilled number as its first value.
     */
    protected void initListenerXX() {
        ivBack.setOnClickListener(view -> finish());

        // combineLatest emits only after every field has produced a value. RxTextView.textChanges
        // emits the current text when subscribed, so the button state is set at once and again on
        // every edit.
        conbineDisposable = Observable.combineLatest(
                RxTextView.textChanges(etUsername),
                RxTextView.textChanges(etCode),
                RxTextView.textChanges(etPsw),
                new Function3<CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence smsCode, CharSequence editEmail, CharSequence editPsw) throws Exception {
                        // The lambda arguments go unused; the three EditTexts are read directly.
                        String s = etUsername.getText().toString();
                        if (s.length() == 11) {
                            PhoneUtil.isChinaPhoneLegal(s);
                        }
                        // True only when all three fields are non-empty. For example, a filled
                        // phone and code with a blank password gives false and disables btnNext.
                        return !TextUtils.isEmpty(etUsername.getText().toString())
                                && !TextUtils.isEmpty(etCode.getText().toString())
                                && !TextUtils.isEmpty(etPsw.getText().toString());
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isEnable) throws Exception {
                RxView.enabled(btnNext).accept(isEnable);
            }
        });

        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each edit refreshes telephone with the trimmed text, so later requests use the
                // latest number. A lookup is sent whenever the text passes isChinaPhoneLegal, so
                // this can send one request per matching edit.
                telephone =etUsername.getText().toString().trim();
                if (!TextUtils.isEmpty(telephone) && PhoneUtil.isChinaPhoneLegal(telephone)) {
                    getIsCheck();
                }
            }
        });

        // throttleFirst passes the first tap and drops any further taps during the following
        // second.
        mVerifyCodeObservable = RxView.clicks(tvCheckCode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        // Empty or malformed numbers are dropped here with a toast, so getCode
                        // runs only for numbers that StringUtil.isPhoneNumber accepts.
                        if (TextUtils.isEmpty(etUsername.getText().toString())){
                            ToastUtils.showShort("请输入手机号");
                            return false;
                        }
                        if (!StringUtil.isPhoneNumber(etUsername.getText().toString())) {
                            ToastUtils.showShort("请输入正确的手机号码");
                            return false;
                        }
                        return true;
                    }
                }).doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Enables the control before the request; startSendSms disables it again
                        // when the countdown ticks.
                        RxView.enabled(tvCheckCode).accept(true);
                    }
                });

        mVerifyCodeObservable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                getCode();
            }
        });
    }



    /**
     * Looks up registration for the telephone field without a progress indicator and records the
     * result in isRegistered. The returned ReplaySubject replays to late subscribers. Code 0 with
     * data true makes it complete empty, data false makes it emit false, and code 80015 makes it
     * emit true.
     */
    private  ReplaySubject<Boolean> getIsCheck() {


        System.out.println("xxxxxxxxxxxxxxxxxxxxgetIsCheck---isCheck="+"isRegistered="+isRegistered);
        final ReplaySubject replaySubject = ReplaySubject.create();

        RetrofitUtil.getUserApi()
                .checkReg(telephone)
                .subscribe(new BaseObserver<CheckRegBean>() {

                    @Override
                    public void onSuccess(CheckRegBean checkRegBean) {

                        if (checkRegBean != null) {
                            if (checkRegBean.getCode() == 0) {
                                if (checkRegBean.isData()) {// 未注册
                                    isRegistered = false;
                                    replaySubject.onComplete();
                                } else {
                                    isRegistered = true;
                                    replaySubject.onNext(checkRegBean.isData());
                                    replaySubject.onComplete();
                                }
                            }else if(checkRegBean.getCode() == 80015){
                                isRegistered = false;
                                replaySubject.onNext(true);
                                replaySubject.onComplete();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                        super.onComplete();
                    }
                    @Override
                    public void onError(Throwable throwable) {

                        super.onError(throwable);
                    }
                });
        return replaySubject;
    }

    /**
     * Shows or hides the base-class progress indicator, always passing false as the second
     * argument of showProgressBarWithCanable.
     */
    public void showProgressBars(boolean b){
        showProgressBarWithCanable(b,false);
    }


    /**
     * Checks the input first and drives the progress bar; callers chain their requests on its
     * emissions. Progress is shown at once and hidden on each path that ends the chain here. The
     * registered and 80015 paths leave it visible for the downstream request to hide. An empty or
     * invalid number returns a subject that never emits or completes, so the caller's chain does
     * nothing.
     */
    private  ReplaySubject<Boolean> getIsCheckLoading() {
        System.out.println("xxxxxxxxxxxxxxxxxxxxgetIsCheck---isCheck="+"isRegistered="+isRegistered);
        final ReplaySubject replaySubject = ReplaySubject.create();

        showProgressBars(true);
        // The check uses the trimmed text, while the lookup below uses the telephone field, which
        // the text watcher keeps equal to that trimmed text.
        if(TextUtils.isEmpty(etUsername.getText().toString().trim())){
            ToastUtils.showShort("请输入手机号");
            showProgressBars(false);
            return replaySubject;
        }
        if(!StringUtil.isPhoneNumber(etUsername.getText().toString().trim())){
            ToastUtils.showShort("请输入正确的手机号码");
            showProgressBars(false);
            return replaySubject;
        }
        RetrofitUtil.getUserApi()
                .checkReg(telephone)
                .subscribe(new BaseObserver<CheckRegBean>() {

                    @Override
                    public void onSuccess(CheckRegBean checkRegBean) {

                        if (checkRegBean != null) {
                            if (checkRegBean.getCode() == 0) {
                                // Not registered: a toast says so and the subject completes
                                // without a value, so no SMS or reset request follows.
                                if (checkRegBean.isData()) {// 未注册
                                    isRegistered = false;
                                    ToastUtils.showShort(R.string.number_not_register_please_register);
                                    showProgressBars(false);
                                    replaySubject.onComplete();
                                } else {
                                    isRegistered = true;
                                    // Registered: emits false. Downstream flatMaps ignore the
                                    // value and use it only as the signal to continue.
                                    replaySubject.onNext(checkRegBean.isData());
                                    replaySubject.onComplete();
                                }
                            }else if(checkRegBean.getCode() == 80015){
                                isRegistered = false;
                                replaySubject.onNext(true);
                                replaySubject.onComplete();
                            }else{
                                showProgressBars(false);
                                replaySubject.onComplete();
                            }
                        } else {
                            showProgressBars(false);
                            replaySubject.onComplete();
                        }
                    }

                    @Override
                    public void onComplete() {

                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        showProgressBars(false);
                    }

                    @Override
                    protected void onGsonFormatError() {
                        super.onGsonFormatError();
                        showProgressBars(false);
                    }
                });
        return replaySubject;
    }
    boolean  isNumberOk ;
    boolean  isSendSmsCode;
    /**
     * Number used by the registration lookups and the SMS request; onCreate and the username text
     * watcher assign it.
     */
    private String telephone;


    /**
     * Runs the resend countdown on the main thread. interval emits 0, 1, … once per second, and
     * take(SECOND) stops after 60 values, so the label goes from 剩余60秒 one second after start down
     * to 剩余1秒. onComplete then restores the get-code text, color and enabled state.
     */
    private void startSendSms() {
        Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(SECOND)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long value) {

                        // The RxView and RxTextView consumers declare Exception, hence the try
                        // blocks here.
                        try {
                            RxView.enabled(tvCheckCode).accept(false);
                            RxTextView.text(tvCheckCode).accept("剩余" + (SECOND - value) + "秒");
                            tvCheckCode.setTextColor(ContextCompat.getColor(mContext,R.color._cca2a2a2));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                        try {

                            RxTextView.text(tvCheckCode).accept("获取验证码");
                            RxView.enabled(tvCheckCode).accept(true);
                            tvCheckCode.setTextColor(ContextCompat.getColor(mContext,R.color._ff26de8e));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests an SMS code for telephone once registration is confirmed. The flow is
     * getIsCheckLoading, then a second checkReg whose 80015 response is shown as a toast and ends
     * the chain; otherwise smsSend is called with the literal "7". A code-0 reply starts the
     * countdown.
     */
    private void getCode() {

        Log.e(TAG, "call: onStart get telephone");
        isSendSmsCode = true;

        getIsCheckLoading().flatMap(new Function<Boolean, ObservableSource<CheckRegBean>>() {
            @Override
            public ObservableSource<CheckRegBean> apply(Boolean sucess) throws Exception {


                return RetrofitUtil.getUserApi()
                        .checkReg(telephone);
            }
        }).flatMap(new Function<CheckRegBean, ObservableSource<SendSmsBean>>() {
            @Override
            public ObservableSource<SendSmsBean> apply(CheckRegBean checkRegBean) throws Exception {


                if(checkRegBean!=null && checkRegBean.getCode()==80015){
                    ToastUtils.showShort(checkRegBean.getMessage().toString());
                    return Observable.empty();
                }
                return RetrofitUtil.getMessageApi()
                        .smsSend(new SmsSendRequest(telephone, "7"));
            }
        }).subscribe(new BaseObserver<SendSmsBean>(this) {

            @Override
            public void onSubscribe(Disposable d) {

                // Progress is shown on subscribe and hidden in onSuccess, onError and
                // onGsonFormatError.
                super.onSubscribe(d);
                showProgressBars(true);
            }

            @Override
            public void onSuccess(SendSmsBean sendSmsBean) {
                showProgressBars(false);

                // On a non-zero code the server message is shown if present, and no countdown
                // starts, so the control stays usable.
                if (sendSmsBean.getCode() == 0) {
                    ToastUtils.showShort(R.string.receive_code_success);
                    startSendSms();
                } else {

                    if(sendSmsBean.getMessage()!=null){
                        ToastUtils.showShort(sendSmsBean.getMessage().toString());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {

                super.onError(throwable);
                showProgressBars(false);
            }

            @Override
            protected void onGsonFormatError() {
                super.onGsonFormatError();
                showProgressBars(false);
            }
        });

    }

    @Override
    protected void onDestroy() {


        super.onDestroy();
        // Disposes the form-validation subscription so it stops updating btnNext after the
        // activity is destroyed.
        if (conbineDisposable != null &&
                !conbineDisposable.isDisposed()) {
            conbineDisposable.dispose();
        }
        if (mVerifyCodeObservable != null) {
            mVerifyCodeObservable.unsubscribeOn(AndroidSchedulers.mainThread());
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_psw;
    }

    @OnClick({R.id.iv_psw_visible, R.id.btn_next})
    public void onClick(View view) {

        // ButterKnife routes taps on the visibility toggle and the next button here.
        switch (view.getId()) {

            case R.id.iv_psw_visible:

                // A tap while mIsShowPsw is true shows the text as a visible password and clears
                // the flag; otherwise it masks the text and sets the flag. The flag starts false,
                // so the first tap masks.
                if (mIsShowPsw) {
                    ivPswVisible.setImageResource(R.drawable.kai);
                    etPsw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mIsShowPsw = false;
                } else {
                    ivPswVisible.setImageResource(R.drawable.bi);
                    etPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mIsShowPsw = true;
                }

                break;

            case R.id.btn_next:

                // Taps inside ViewUtil's double-click window are ignored.
                if (ViewUtil.isFastDoubleClick()) {
                    Log.e(TAG, "onClick: fastClick");
                    return;
                }

                // The number is read once here and used for the second lookup and the reset
                // request, so edits made during the requests do not change what is sent.
                final String telephoneTemp =  etUsername.getText().toString();
                // Same chain as getCode: check the input and look up registration, look up again,
                // then check the form and call lostPassword.
                getIsCheckLoading().flatMap(new Function<Boolean, ObservableSource<CheckRegBean>>() {
                    @Override
                    public ObservableSource<CheckRegBean> apply(Boolean sucess) throws Exception {


                        return RetrofitUtil.getUserApi()
                                .checkReg(telephoneTemp);
                    }
                }).flatMap(new Function<CheckRegBean, ObservableSource<LostPasswordBean>>() {
                    @Override
                    public ObservableSource<LostPasswordBean> apply(CheckRegBean checkRegBean) throws Exception {


                        if(checkRegBean!=null && checkRegBean.getCode()==80015){
                            ToastUtils.showShort(checkRegBean.getMessage().toString());
                            showProgressBars(false);
                            return Observable.empty();
                        }
                        // The form checks run only after the number is confirmed. Each failure
                        // shows a toast, hides progress and returns empty, so the subscriber's
                        // onSuccess never runs.
                        if (TextUtils.isEmpty(etCode.getText().toString())) {
                            ToastUtils.showShort("验证码不能为空");
                            showProgressBars(false);
                            return Observable.empty();
                        }


                        // The code must be exactly 6 characters as typed, before trimming; for
                        // example "12345" fails and "123456" passes.
                        if (etCode.getText().toString().length()!=6) {
                            ToastUtils.showShort("验证码长度不正确");
                            showProgressBars(false);
                            return Observable.empty();
                        }

                        final String psw = etPsw.getText().toString().trim();
                        if (TextUtils.isEmpty(psw)) {
                            ToastUtils.showShort("请输入密码");
                            showProgressBars(false);
                            return Observable.empty();
                        }

                        // The trimmed password must have 8 to 16 characters, so "abc1234" (7)
                        // fails here before RegexUtil.isPassword is tried.
                        if (psw.length()<8 || psw.length()>16) {
                            ToastUtils.showShort("密码输入长度为8-16位之间");
                            showProgressBars(false);
                            return Observable.empty();
                        }

                        if (!RegexUtil.isPassword(psw)) {
                            ToastUtils.showShort("密码输入格式有误");
                            showProgressBars(false);
                            return Observable.empty();
                        }
                        final String telephone =  telephoneTemp.trim();
                        final String code = etCode.getText().toString().trim();
                        // Sends the trimmed number, password and code with the literal "7".
                        return RetrofitUtil.getUserApi()
                                .lostPassword(new LostPasswordRequest(telephone, psw, code, "7"));

                    }
                }).subscribe(new BaseObserver<LostPasswordBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(LostPasswordBean lostPasswordBean) {


                        showProgressBars(false);
                        // Code 0 opens a dialog built with setCancelable(false). Its positive
                        // button opens LoginActivity through showClearPassword with true, and its
                        // negative handler is empty.
                        if (lostPasswordBean.code==0) {
                            CommonBuilderDialog.Builder builder = new CommonBuilderDialog.Builder(mContext);
                            builder.setMessage("密码设置成功");
                            builder.setCancelable(false);
                            builder.setIsOne(true);
                            builder.setPrompt(false);
                            builder.setPositiveButton("前往登录", (dialog, which) -> {
                                LoginActivity.showClearPassword(mContext, true);
                            });

                            builder.setNegativeButton("取消", (dialog, which) -> {

                            });
                            builder.create().show();

                        } else {

                            // Other codes show the server message if one is present.
                            if(lostPasswordBean.message !=null ){

                                ToastUtils.showShort(lostPasswordBean.message.toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                        super.onError(throwable);
                        showProgressBars(false);
                    }

                    @Override
                    protected void onGsonFormatError() {
                        super.onGsonFormatError();
                        showProgressBars(false);
                    }
                });
        }

    }
}
