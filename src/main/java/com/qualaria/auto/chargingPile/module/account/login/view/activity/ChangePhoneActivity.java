/*
 * Lets a signed-in user replace their phone number: it checks that the new number is not
 * registered, sends an SMS code, then submits the number with that code and the current user id.
 * Typing a legal number marks it as changed and starts a registration check; combineLatest over
 * both fields enables the next button only for a legal number plus a 6-character code. Clicks on
 * the code label, throttled to one per second, run getCode, and the next button runs
 * changeNewPhone; both start from the subject that getIsRegistered returns, so they go on only
 * when it emits. isChange and isRegistered carry check results between these paths, and back or
 * the title back icon asks before leaving for the personal center.
 */
package com.qualaria.auto.chargingPile.module.account.login.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.orhanobut.logger.Logger;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.activity.TitleView;
import com.qualaria.auto.chargingPile.bean.UserEntity;
import com.qualaria.auto.chargingPile.bean.message.SendSmsBean;
import com.qualaria.auto.chargingPile.bean.message.SmsSendRequest;
import com.qualaria.auto.chargingPile.bean.user.ChangeUserPhoneBean;
import com.qualaria.auto.chargingPile.bean.user.CheckRegBean;
import com.qualaria.auto.chargingPile.bean.user.request.ChangeUserPhoneRequest;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.account.login.presenter.RegisterPresenter;
import com.qualaria.auto.chargingPile.module.account.login.view.IRegisterView;
import com.qualaria.auto.chargingPile.module.account.user.view.activity.PersonalCenterActivity;
import com.qualaria.auto.chargingPile.module.home.view.activity.MainActivity;
import com.qualaria.auto.chargingPile.utils.PhoneUtil;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;
import com.qualaria.auto.chargingPile.widget.CommonDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.ReplaySubject;

import java.util.concurrent.TimeUnit;

/**
 * Also implements IRegisterView so RegisterPresenter can call back into it while attached, from
 * onResume until onDestroy.
 */
public class ChangePhoneActivity extends BaseActivity implements IRegisterView {
    /**
     * The telephone extra only prefills the phone field and seeds the telephone field.
     */
    public static void show(Context context, String telephone) {
        Intent intent = new Intent(context, ChangePhoneActivity.class);
        intent.putExtra("telephone", telephone);
        context.startActivity(intent);
    }

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    //倒计时秒数
    private static final int SECOND = 60;
    /**
     * Click stream of the code label after throttling and phone validation; its subscriber calls
     * getCode.
     */
    private Observable<Object> mVerifyCodeObservable;
    private RegisterPresenter registerPresenter;
    /**
     * Set from the last checkReg answer and read by getIsRegistered when isChange is false, to
     * decide without a new request.
     */
    boolean isRegistered = false;
    /**
     * True once the typed number has changed to a legal value; reset when the checkReg request
     * completes or fails, so later calls use the cached isRegistered instead of asking again.
     */
    boolean isChange = false;
    /**
     * Starts as the Intent value and follows each legal number typed; after a successful change it
     * is written into the stored user info.
     */
    private String telephone;
    /**
     * Subscription that drives the next button's enabled state; disposed in onDestroy.
     */
    private Disposable combineSubscribe;

    @Override
    public void onBackPressed() {
        showPromptDialog();
    }

    private void showPromptDialog() {
        new CommonBuilderDialog.Builder(mActivity)
                .setMessage("更换手机号还没有完成，是否继续")
                .setPositiveButton("继续更换", (dialog, which) -> dialog.dismiss())
                .setPrompt(true)
                .setNegativeButton("退出", (dialog, which) -> {
                    dialog.dismiss();
                    PersonalCenterActivity.showClearTop(mContext);
                }).setIsOne(false).create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the BaseActivity user check for this screen.
        isNeedUserCheck = false;
        ((ImageView) getTitleView(TitleView.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromptDialog();
            }
        });
        telephone = getIntent().getStringExtra("telephone");
        if (telephone != null && !TextUtils.isEmpty(telephone)) {
            // The prefill runs before the text watcher is added below, so it does not set isChange
            // or start a registration check.
            etPhone.setText(telephone);
        }
        setTitle("更换手机号");
        hideTextRight();
        registerPresenter = new RegisterPresenter();
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneInput = s.toString();
                // Only input that PhoneUtil accepts as legal sets isChange and triggers a check;
                // partial or illegal input changes nothing.
                if (!TextUtils.isEmpty(phoneInput) && PhoneUtil.isChinaPhoneLegal(phoneInput)) {
                    isChange = true;
                    telephone = phoneInput.trim();
                    // isOnclick is false, so no empty or format toasts; the returned subject is
                    // dropped and only its side effects, isRegistered and the dialog, matter here.
                    getIsRegistered(false);
                }
            }
        });
        // textChanges emits the current text on subscribe, so the button state is set at once; the
        // combiner reads both views directly instead of its arguments.
        combineSubscribe = Observable.combineLatest(RxTextView.textChanges(etPhone), RxTextView.textChanges(etCode)
                , new BiFunction<CharSequence, CharSequence, Object>() {
                    @Override
                    public Boolean apply(CharSequence charSequence, CharSequence charSequence2) throws Exception {
                        String code = etCode.getText().toString();
                        String phone = etPhone.getText().toString().trim();
                        // The code is not trimmed: with a legal phone, "12345" gives false, while
                        // "123456" and "12345 " both give true.
                        if (!TextUtils.isEmpty(phone) && PhoneUtil.isChinaPhoneLegal(phone) && !TextUtils.isEmpty(code) && (code.length() == 6)) {
                            return true;
                        }
                        return false;
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                RxView.enabled(btnNext).accept((Boolean) o);
            }
        });
        // throttleFirst drops any further click within one second of a handled one.
        mVerifyCodeObservable = RxView.clicks(tvCode).throttleFirst(1, TimeUnit.SECONDS)//保证1秒钟只接收一次事件
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object view) throws Exception {
                        if (TextUtils.isEmpty(etPhone.getText().toString())) {
                            ToastUtils.showShort("请输入手机号");
                            return false;
                        }
                        if (!PhoneUtil.isChinaPhoneLegal(etPhone.getText().toString())) {
                            ToastUtils.showShort("请输入正确的手机号码");
                            return false;
                        }
                        return true;
                    }
                })//手机号通过过滤
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object view) throws Exception {
                        // Re-enables the label before the request; countDownTime disables it again
                        // on each tick.
                        RxView.enabled(tvCode).accept(true);//验证码按钮正常使用
                    }
                });
        mVerifyCodeObservable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Log.e(TAG, "accept: ");
                getCode();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerPresenter.attach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the button-enable stream, which holds references to the views.
        if (combineSubscribe != null && !combineSubscribe.isDisposed()) {
            combineSubscribe.dispose();
        }
        if (mVerifyCodeObservable != null) {
            mVerifyCodeObservable.unsubscribeOn(AndroidSchedulers.mainThread());
        }
        registerPresenter.dettach();
    }

    /**
     * 获取是否注册过
     */
    public Observable<Boolean> getIsRegistered(boolean isOnclick) {
        ReplaySubject<Boolean> stringSubject = ReplaySubject.create();
        if (isOnclick) {

            if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                ToastUtils.showShort("请输入手机号");
                return stringSubject;
            }
            if (!PhoneUtil.isChinaPhoneLegal(etPhone.getText().toString().trim())) {
                ToastUtils.showShort("请输入正确的手机号码");
                return stringSubject;
            }

        }
        // With no change since the last check, the cached isRegistered decides without a request.
        if (!isChange) {
            if (isRegistered) {
                showAlreadyBindDialog();
            } else {
                // Emitted before the caller subscribes; ReplaySubject replays it, so the chained
                // flatMap still receives the value.
                stringSubject.onNext(false);
                stringSubject.onComplete();
            }
        } else {
            // Asks the server about the current field text, not the telephone field.
            RetrofitUtil.getUserApi().checkReg(etPhone.getText().toString().trim())
                    .subscribe(new BaseObserver<CheckRegBean>(this) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        //返回没有注册过
                        public void onSuccess(CheckRegBean result) {
                            if (result.getCode() == 0) {
                                Boolean exit;
                                exit = result.isData();
                                // Here data true counts as free: it emits true, completes and
                                // clears isRegistered; data false marks the number registered and
                                // shows the dialog.
                                if (exit) {

                                    stringSubject.onNext(exit);
                                    stringSubject.onComplete();
                                    isRegistered = false;


                                } else {
                                    isRegistered = true;
                                    showAlreadyBindDialog();
                                }
                            } else if (result.getCode() == 80015) {
                                isRegistered = false;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Errors reach subscribers of the subject, and isChange is cleared so
                            // the next call does not resend at once.
                            stringSubject.onError(e);
                            isChange = false;
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // After a finished check, later calls fall back to the cached
                            // isRegistered until the number is edited again.
                            isChange = false;
                        }
                    });
        }
        return stringSubject;

    }


    /**
     * 获取验证码
     */
    private void getCode() {
        // Once the number is judged free, checkReg runs again; code 80015 shows the server message
        // and ends the chain with Observable.empty, otherwise an SMS is requested with the trimmed
        // number and type "4".
        getIsRegistered(true)
                .flatMap(new Function<Boolean, ObservableSource<CheckRegBean>>() {
                    @Override
                    public ObservableSource<CheckRegBean> apply(Boolean aBoolean) throws Exception {
                        return RetrofitUtil.getUserApi().checkReg(etPhone.getText().toString().trim());
                    }
                })
                .flatMap(new Function<CheckRegBean, ObservableSource<SendSmsBean>>() {
                    @Override
                    public ObservableSource<SendSmsBean> apply(CheckRegBean checkRegBean) throws Exception {
                        if (checkRegBean != null && checkRegBean.getCode() == 80015) {
                            ToastUtils.showShort(checkRegBean.getMessage().toString());
                            return Observable.empty();
                        }
                        return RetrofitUtil.getMessageApi().smsSend(new SmsSendRequest(etPhone.getText().toString().trim(),
                                "4"));
                    }
                })
                .subscribe(new BaseObserver<SendSmsBean>() {
                    @Override
                    public void onSuccess(SendSmsBean sendSmsBean) {
                        Logger.v("BaseObserver---------------");
                        //倒计时一分钟
                        if (sendSmsBean.getCode() == 0) {
                            countDownTime();
                        } else {
                            if (sendSmsBean.getMessage() != null) {
                                ToastUtils.showShort(sendSmsBean.getMessage().toString());
                            }
                        }
                    }
                });

    }

    //倒计时
    private void countDownTime() {
        // take(SECOND) gives 60 ticks valued 0 to 59 on the main thread, so the label counts 60
        // down to 1 (60 - 0, then through 60 - 59); onComplete then restores the resend text and
        // enables the label.
        Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(SECOND)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        try {
                            // Disabled on every tick, so clicks do nothing until the countdown
                            // finishes.
                            RxView.enabled(tvCode).accept(false);
                            RxTextView.text(tvCode).accept("剩余" + (SECOND - aLong) + "秒");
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
                            RxTextView.text(tvCode).accept("重新发送");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Separate try blocks let the label be re-enabled even if setting its text
                        // throws.
                        try {
                            RxView.enabled(tvCode).accept(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showProgressBars(boolean show) {
        showProgressBar(true);
    }

    @Override
    public void toMainAct(boolean smsCheck) {
        MainActivity.show(mContext);
    }

    @OnClick({R.id.btn_next})
    public void onViewClicked(View view) {
        // Only btn_next is bound, so any click here runs changeNewPhone.
        if (view.getId() == R.id.btn_next) {
            Log.e(TAG, "onViewClicked: next");
            changeNewPhone();
        }

    }

    /**
     * 更换手机号
     */
    private void changeNewPhone() {
        // Uses the same gate as getCode, checks code 80015 again, then validates the SMS code and
        // submits the number, code, current user id as text and type "4"; any failed step shows a
        // toast and ends the chain empty.
        getIsRegistered(true)
                .flatMap(new Function<Boolean, ObservableSource<CheckRegBean>>() {
                    @Override
                    public ObservableSource<CheckRegBean> apply(Boolean aBoolean) throws Exception {
                        return RetrofitUtil.getUserApi().checkReg(etPhone.getText().toString().trim());
                    }
                })
                .flatMap(new Function<CheckRegBean, ObservableSource<ChangeUserPhoneBean>>() {
                    @Override
                    public ObservableSource<ChangeUserPhoneBean> apply(CheckRegBean checkRegBean) throws Exception {
                        // This local shadows the field: the request sends the current field text,
                        // while onSuccess writes the telephone field, which holds the last legal
                        // typed value or the Intent value.
                        String telephone = etPhone.getText().toString().trim();
                        String code = etCode.getText().toString().trim();
                        if (checkRegBean != null && checkRegBean.getCode() == 80015) {
                            ToastUtils.showShort(checkRegBean.getMessage().toString());
                            return Observable.empty();
                        }
                        if (TextUtils.isEmpty(code)) {
                            ToastUtils.showShort("请输入验证码");
                            return Observable.empty();
                        }
                        // Checked again here, after trim, because the button rule above counts
                        // untrimmed characters.
                        if (code.length() != 6) {
                            ToastUtils.showShort("请输入正确验证码");
                            return Observable.empty();
                        }
                        return RetrofitUtil.getUserApi().changeUserPhone(new ChangeUserPhoneRequest(telephone, code, String.valueOf(UserConfigs.getUserId()), "4"));

                    }
                })
                .subscribe(new BaseObserver<ChangeUserPhoneBean>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(ChangeUserPhoneBean changeUserPhoneBean) {
                        // On code 0 the stored user's telephone is updated before going back to
                        // the personal center with clear top; other codes only show the message.
                        if (changeUserPhoneBean.code == 0) {

                            UserEntity userInfo = UserConfigs.getUser();
                            userInfo.telephone = telephone;
                            UserConfigs.refreshUserInfo(userInfo);
                            PersonalCenterActivity.showClearTop(mContext);
                        } else {
                            if (changeUserPhoneBean.message != null) {
                                ToastUtils.showShort(changeUserPhoneBean.message.toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    // 该手机号已经注册，请更换手机号
    private void showAlreadyBindDialog() {
        // A new dialog is built on each call, and its sure handler is empty, so it only informs
        // the user and leaves the entered number in place.
        CommonDialog commonDialog = new CommonDialog(mContext);
        commonDialog.setInfo("该手机号已经注册，请更换手机号");
        commonDialog.setOnSureClickListener(new CommonDialog.OnSureClickListener() {
            @Override
            public void onClick() {

            }
        });
        commonDialog.show();
    }
}
