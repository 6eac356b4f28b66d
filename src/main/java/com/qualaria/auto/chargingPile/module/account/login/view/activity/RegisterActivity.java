/*
 * Runs a phone-number registration screen: the user types a phone number, a six-character SMS code
 * and a password, and ticks a licence box. The next button is enabled by a combined stream over
 * those four inputs. Whenever the number field holds a legal 11-character number, a background
 * checkReg call sets isRegistered. The get-code button runs a checked chain (getIsCheck, a second
 * checkReg, then an SMS request) and starts a 60-second countdown on success. Next runs the same
 * check with a dialog for taken numbers, validates the password locally, registers, stores the
 * returned token and opens MainActivity and RegisterInfoActivity. The telephone and isRegistered
 * fields are shared between the check callbacks and these chains.
 */
package com.qualaria.auto.chargingPile.module.account.login.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.activity.web.CommonWebViewActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.message.SendSmsBean;
import com.qualaria.auto.chargingPile.bean.message.SmsSendRequest;
import com.qualaria.auto.chargingPile.bean.user.CheckRegBean;
import com.qualaria.auto.chargingPile.bean.user.RegisterBean;
import com.qualaria.auto.chargingPile.bean.user.request.RegisterRequest;
import com.qualaria.auto.chargingPile.config.AppConstant;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.account.login.presenter.RegisterPresenter;
import com.qualaria.auto.chargingPile.module.account.login.view.IRegisterView;
import com.qualaria.auto.chargingPile.module.account.user.view.activity.RegisterInfoActivity;
import com.qualaria.auto.chargingPile.module.home.view.activity.MainActivity;
import com.qualaria.auto.chargingPile.utils.PhoneUtil;
import com.qualaria.auto.chargingPile.utils.StatusBarUtils;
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
import io.reactivex.functions.Function4;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.ReplaySubject;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, IRegisterView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_check_code)
    TextView tvCheckCode;//获取验证码
    @BindView(R.id.et_psw)
    EditText etPassword;
    @BindView(R.id.iv_psw_visible)
    ImageView ivPswVisible;
    @BindView(R.id.cb_licence)
    CheckBox cbLicence;
    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.ll_register_main)
    LinearLayout llRegisterMain;
    @BindView(R.id.rl_check_box)
    RelativeLayout rlCheckBox;
    @BindView(R.id.tv_addition)
    TextView tvAddition;
    /**
     * Length of the SMS countdown in one-second ticks, so the button label counts from 60 down to
     * 1.
     */
    private static final int SECOND = 60;
    /**
     * True while the password is shown as plain text; flipped by the iv_psw_visible branch of
     * onClick.
     */
    private boolean mIsShowPsw = false;
    /**
     * Mirror of the licence checkbox, flipped only by the rlCheckBox row click; the next-button
     * rule reads this field.
     */
    private boolean isChecked;
    /**
     * Subscription to the throttled get-code click stream, released in onDestroy.
     */
    private Disposable codeDisposable;
    /**
     * Phone number used by the checkReg calls and passed to LoginActivity; set from the intent
     * extra and refreshed on every edit of the number field.
     */
    private String telephone;
    /**
     * Subscription that keeps the next button's enabled state in sync with the four inputs,
     * released in onDestroy.
     */
    private Disposable checkDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitle();
        isNeedUserCheck = false;
        isNeedSetStatusColor=false;
        StatusBarUtils.setStatusBarFullScreen(mActivity);
        StatusBarUtils.initStatBar(mActivity, true, R.color._00000000);
        // Created here but attached only in onResume, so presenter calls before the first resume
        // see no view.
        presenter = new RegisterPresenter();
        // This local shadows the field; the field is assigned only when the extra is non-empty.
        String telephone = getIntent().getStringExtra("telephone");
        if (telephone != null && !TextUtils.isEmpty(telephone)) {
            etUsername.setText(telephone);
            this.telephone=telephone;
            // The pre-check runs only for an 11-character number that PhoneUtil accepts, so a
            // 10-digit extra fills the field without any network call.
            if (telephone.length()==11 && PhoneUtil.isChinaPhoneLegal(telephone)) {
                // The returned subject is ignored; the call is made for its side effect on
                // isRegistered.
                getIsCheckForBasic();
            }

        }
        initListenerS();
    }


    protected void initListenerS() {
        ivBack.setOnClickListener(v -> finish());

        // The whole row toggles the box: isChecked flips first, then setChecked fires
        // checkedChanges, so the enable rule reruns with the new field value.
        rlCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: isChecked==" + isChecked);
                isChecked = !isChecked;
                cbLicence.setChecked(isChecked);
            }
        });

        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null when the action comes from the soft keyboard's action key,
                // hence the two log forms.
                if (event != null) {
                    System.out.println(" etPassword == actionId=" + actionId + "event=" + event.toString());
                } else {
                    System.out.println(" etPassword x == actionId=" + actionId);
                }

                // only the "done" action is left to the default handling
                return actionId != EditorInfo.IME_ACTION_DONE;
            }
        });

        //注册按钮可点击状态
        checkDisposable = Observable.combineLatest(RxTextView.textChanges(etUsername), RxTextView.textChanges(etCode), RxTextView.textChanges(etPassword),
                RxCompoundButton.checkedChanges(cbLicence), new Function4<CharSequence, CharSequence, CharSequence, Boolean, Boolean>() {
                    // combineLatest emits only after all four sources have emitted once;
                    // RxBinding's textChanges and checkedChanges emit their current value on
                    // subscribe, so the rule runs at once with empty fields. It is true only when
                    // the number and password are non-empty, the code is exactly 6 characters and
                    // isChecked is set; a code of "12345" keeps the button disabled.
                    @Override
                    public Boolean apply(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, Boolean aBoolean) throws Exception {
                        if (charSequence.length() == 11) {
                            PhoneUtil.isChinaPhoneLegal(charSequence.toString());
                        }
                        return !TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(charSequence2) && !TextUtils.isEmpty(charSequence3)
                                && charSequence2.length() == 6 && isChecked;

                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Both enabled and selected are set so that clicks and the button's selected-state
                // styling follow the same rule.
                RxView.enabled(btnNext).accept(aBoolean);
                btnNext.setSelected(aBoolean);
            }
        });

        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e(TAG, "beforeTextChanged: ");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e(TAG, "onTextChanged: ");

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.e(TAG, "afterTextChanged: ");
                // Keeps the field in step with the text, so getIsCheck and getCode always query
                // the latest number.
                telephone=etUsername.getText().toString();
                // Each edit that lands on a legal 11-character number starts a new checkReg;
                // earlier calls are not cancelled, so whichever answer arrives last sets
                // isRegistered.
                if (telephone.length()==11 && PhoneUtil.isChinaPhoneLegal(telephone)) {
                    getIsCheckForBasic();
                }

            }
        });

        // throttleFirst passes the first tap and drops others for one second. For example, taps at
        // 0.0 s, 0.4 s and 1.2 s let the first and third through.
        mVerifyCodeObservable = RxView.clicks(tvCheckCode).throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) {
                        // Taps with an empty or illegal number are stopped here with a toast and
                        // never reach getCode.
                        String phone = etUsername.getText().toString();
                        if (TextUtils.isEmpty(phone)) {
                            ToastUtils.showShort(mContext, "请输入手机号");
                            return false;
                        } else if (!PhoneUtil.isChinaPhoneLegal(phone)) {
                            ToastUtils.showShort(mContext, "请输入正确的手机号码");
                            return false;
                        }
                        return true;
                    }
                })
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        RxView.enabled(tvCheckCode).accept(true);
                    }
                });
        //点击发送验证码
        codeDisposable = mVerifyCodeObservable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                getCode();
            }
        });
    }



    /**
     * Sends an SMS code in three stages. getIsCheck must emit, then a fresh checkReg result is
     * examined, then smsSend is called. If getIsCheck completes without a value, both flatMaps are
     * skipped and only onComplete runs.
     */
    private void getCode() {
        // No dialog, but a toast when the number is taken; the subject emits only for an
        // unregistered number or code 80015.
        getIsCheck(false,true)
                .flatMap(new Function<Boolean, ObservableSource<CheckRegBean>>() {
                    @Override
                    public ObservableSource<CheckRegBean> apply(Boolean aBoolean) throws Exception {
                        System.out.println("okhttp getcode begin second apply");
                        // Uses the telephone field, while the SMS request below reads the text
                        // box; the text watcher keeps the two equal after any edit.
                        return RetrofitUtil.getUserApi().checkReg(telephone);
                    }
                })
                .flatMap(new Function<CheckRegBean, ObservableSource<SendSmsBean>>() {
                    @Override
                    public ObservableSource<SendSmsBean> apply(CheckRegBean checkRegBean) throws Exception {
                        System.out.println("okhttp getcode second apply");
                        Logger.v("getIsCheck  flatMap apply=" + checkRegBean);
                        if (checkRegBean!=null) {
                            if (checkRegBean.getCode()==80015) {
                                ToastUtils.showShort(checkRegBean.getMessage().toString());
                                // Returning empty() on code 80015 ends the chain: no SMS is sent,
                                // onSuccess never runs, and onComplete hides the progress bar.
                                return Observable.empty();
                            }
                        }
                        return RetrofitUtil.getMessageApi().smsSend(new SmsSendRequest(etUsername.getText().toString(), 1 + ""));
                    }
                })
                .subscribe(new BaseObserver<SendSmsBean>() {
                    // Shows the progress bar only if isRegistered is false when the subscription
                    // starts, so it reflects the flag left by an earlier check.
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        System.out.println("-------------onSubscribe");
                        if (!isRegistered) {
                            System.out.println("-------------onSubscribe=isRegistered" + isRegistered);
                            showProgressBar(true);
                        }
                    }

                    @Override
                    public void onSuccess(SendSmsBean value) {
                        // Code 0 starts the countdown; any other code shows the server message
                        // when there is one.
                        if (value.getCode()==0) {
                            ToastUtils.showShort(R.string.receive_code_success);
                            countDownTime();
                        } else if (value.getMessage() != null) {
                            ToastUtils.showShort(value.getMessage().toString());
                        }
                        // Placed after both branches so the bar is hidden whatever the code.
                        showProgressBar(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showProgressBar(false);
                    }

                    @Override
                    public void onComplete() {
                        // Hides both progress variants, because getIsCheck showed the
                        // showProgressBars one when it started.
                        super.onComplete();
                        showProgressBar(false);
                        showProgressBars(false);
                    }

                    @Override
                    protected void onGsonFormatError() {
                        super.onGsonFormatError();
                        showProgressBar(false);
                    }
                });
    }

    /**
     * Silent registration check with no progress or toasts. Code 0 with data true emits true and
     * clears isRegistered. Code 0 with data false sets isRegistered and completes empty. Code
     * 80015 sets isRegistered and emits true. Any other code or an error leaves the subject
     * without a value or completion.
     */
    public ReplaySubject<Boolean> getIsCheckForBasic() {
        ReplaySubject<Boolean> replaySubject = ReplaySubject.create();
        RetrofitUtil.getUserApi().checkReg(telephone).subscribe(new BaseObserver<CheckRegBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(CheckRegBean checkRegBean) {
                if (checkRegBean.getCode()==0) {
                    if (checkRegBean.isData()) {
                        System.out.println("----------------------" + checkRegBean.isData());
                        replaySubject.onNext(checkRegBean.isData());
                        replaySubject.onComplete();
                        // The flag is cleared after onNext, so any subscriber reacting
                        // synchronously to the value still sees the old flag.
                        isRegistered = false;
                    } else {
                        isRegistered = true;
                        replaySubject.onComplete();
                    }
                } else if (checkRegBean.getCode()==80015) {
                    isRegistered = true;
                    replaySubject.onNext(true);
                    replaySubject.onComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
        return replaySubject;
    }

    /**
     * Full registration check with UI. It shows the progress bar, validates the number and calls
     * checkReg. The returned subject emits true only when the number is free or the code is 80015,
     * so callers can flatMap on it. isShowDialog picks the go-to-login dialog, and
     * isShowRegisterToast a toast, for a taken number.
     */
    public ReplaySubject<Boolean> getIsCheck(boolean isShowDialog, boolean isShowRegisterToast) {
        Logger.v("getIsCheck isShowDialog=" + isShowDialog);
        ReplaySubject<Boolean> replaySubject = ReplaySubject.create();
        showProgressBars(true);
        // Returns a subject that never emits or completes, so the caller's chain does nothing
        // more; the bar is hidden here because no callback will do it.
        if (TextUtils.isEmpty(telephone)) {
            ToastUtils.showShort("请输入手机号");
            showProgressBars(false);
            return replaySubject;
        }
        // Validates the text box rather than the field; both hold the same number once the watcher
        // has run.
        if (!PhoneUtil.isChinaPhoneLegal(etUsername.getText().toString())) {
            ToastUtils.showShort("请输入正确的手机号码");
            showProgressBars(false);
            return replaySubject;
        }
        RetrofitUtil.getUserApi().checkReg(telephone).subscribe(new BaseObserver<CheckRegBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(CheckRegBean checkRegBean) {
                // Code 0: isData true means the number is free and the chain goes on; false means
                // it is taken and the chain ends empty.
                if (checkRegBean.getCode() == 0) {
                    if (checkRegBean.isData()) {
                        System.out.println("----------------------" + checkRegBean.isData());
                        replaySubject.onNext(checkRegBean.isData());
                        replaySubject.onComplete();
                        // Set after onNext, like in getIsCheckForBasic, so downstream stages
                        // triggered by the value run before the flag changes.
                        isRegistered = false;
                    }else {
                        isRegistered=true;
                        // With isShowDialog the user gets the go-to-login dialog; otherwise an
                        // optional toast. Both paths hide the bar and complete without a value.
                        if (isShowDialog) {
                            showAreadyRegister();
                            showProgressBars(false);
                            replaySubject.onComplete();
                        } else {
                            if (isShowRegisterToast) {
                                ToastUtils.showShort("该账号已经注册过");
                            }
                            showProgressBars(false);
                            replaySubject.onComplete();
                        }
                    }
                } else if (checkRegBean.getCode() == 80015) {
                    isRegistered = true;
                    replaySubject.onNext(true);
                    replaySubject.onComplete();
                } else {
                    showProgressBars(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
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

    /**
     * Non-cancelable dialog for a taken number. The positive button opens LoginActivity with the
     * current telephone field; the negative button does nothing else.
     */
    private void showAreadyRegister() {
        CommonBuilderDialog.Builder builder = new CommonBuilderDialog.Builder(mContext);
        builder.setMessage("该账号已经注册过，是否跳转登录");
        builder.setCancelable(false);
        builder.setIsOne(true);
        builder.setPrompt(false);
        builder.setPositiveButton("前往登录", (dialog, which) -> LoginActivity.show(mContext, telephone));
        builder.setNegativeButton("取消", (dialog, which) -> {
        });
        builder.create().show();
    }

    /**
     * The throttled, validated get-code click stream built in initListenerS; codeDisposable holds
     * its only subscription.
     */
    private Observable<Object> mVerifyCodeObservable;

    /**
     * interval emits 0, 1, 2 … one second apart and take(SECOND) stops after 60 values, so the
     * label shows 60 − 0 = 60 down to 60 − 59 = 1. onComplete then restores the resend label,
     * colour and enabled state. The first tick arrives one second after the call, so the button
     * changes only then.
     */
    private void countDownTime() {
        Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(SECOND)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The RxBinding consumers declare throws Exception, which onNext cannot
                        // rethrow, so failures are only printed.
                        try {
                            RxView.enabled(tvCheckCode).accept(false);
                            RxTextView.text(tvCheckCode).accept("剩余" + (SECOND - aLong) + "秒");
                            tvCheckCode.setTextColor(ContextCompat.getColor(mContext, R.color._cca2a2a2));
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
                            RxTextView.text(tvCheckCode).accept("重新发送");
                            RxView.enabled(tvCheckCode).accept(true);
                            tvCheckCode.setTextColor(ContextCompat.getColor(mContext, R.color._ff26de8e));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Attaches on every resume; the matching dettach happens only in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.attach(this);
    }

    /**
     * Disposing both subscriptions stops the click and enable-state streams from touching views of
     * a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (codeDisposable != null && !codeDisposable.isDisposed()) {
            codeDisposable.dispose();
        }
        if (checkDisposable != null && !checkDisposable.isDisposed()) {
            checkDisposable.dispose();
        }
        presenter.dettach();
        if (mVerifyCodeObservable != null) {
            //清除点击事件
            mVerifyCodeObservable.unsubscribeOn(AndroidSchedulers.mainThread());
        }
    }


    @Override
    @OnClick({R.id.btn_next, R.id.bt_check_code, R.id.iv_psw_visible, R.id.tv_addition})
    public void onClick(View v) {
        String username = etUsername.getText().toString().trim();
        switch (v.getId()) {
            case R.id.bt_check_code:
                //获取验证码
                Log.e(TAG, "onClick:bt_check_code ");
                break;

            case R.id.btn_next:
                //注册下一步
                if (ViewUtil.isFastDoubleClick()) {
                    return;
                }
                btnNext(username);
                break;
            case R.id.iv_psw_visible:
                //是否显示密码
                if (mIsShowPsw) {
                    ivPswVisible.setImageResource(R.drawable.kai);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivPswVisible.setImageResource(R.drawable.bi);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                mIsShowPsw = !mIsShowPsw;
                break;
            case R.id.tv_addition:
                //用户协议
                if (ViewUtil.isFastDoubleClick()) {
                    return;
                }
                CommonWebViewActivity.Companion.show(mContext, AppConstant.VIP_AGREEMENT_URL, "用户协议");
                break;
        }

    }

    /**
     * Registers after three gates. getIsCheck(true, false) shows the login dialog for a taken
     * number. A fresh checkReg is then checked for code 80015, and the password must be non-empty,
     * 8 to 16 characters long and accepted by RegexUtil. Any failure toasts and returns empty(),
     * so only onComplete runs.
     */
    private void btnNext(String username) {
        Logger.v("getIsCheck btnNext=" + username + "isAlert=" + username);

        getIsCheck(true, false)
                .flatMap(new Function<Boolean, ObservableSource<CheckRegBean>>() {
                    @Override
                    public ObservableSource<CheckRegBean> apply(Boolean aBoolean) throws Exception {
                        //注册前校验
                        return RetrofitUtil.getUserApi().checkReg(etUsername.getText().toString().trim());
                    }
                })
                .flatMap(new Function<CheckRegBean, ObservableSource<BaseBean<RegisterBean>>>() {
                    @Override
                    public ObservableSource<BaseBean<RegisterBean>> apply(CheckRegBean checkRegBean) throws Exception {
                        Logger.v("getIsCheck apply=" + checkRegBean);
                        String password = etPassword.getText().toString();
                        if (checkRegBean!=null) {
                            if (checkRegBean.getCode()==80015) {
                                ToastUtils.showShort(checkRegBean.getMessage().toString());
                                return Observable.empty();
                            }
                        }
                        if (TextUtils.isEmpty(etPassword.getText().toString())) {
                            ToastUtils.showShort("请输入密码");
                            return Observable.empty();
                        }
                        // Bounds are inclusive: 7 characters fails, 8 and 16 pass, 17 fails.
                        if (password.length() < 8 || password.length() > 16) {
                            ToastUtils.showShort("密码输入长度为8-16位之间");
                            return Observable.empty();
                        }
                        if (!RegexUtil.isPassword(password)) {
                            ToastUtils.showShort("密码输入格式有误");
                            return Observable.empty();
                        }

                        // The code field's text is sent as the yaoQingma argument of
                        // RegisterRequest.
                        String yaoQingma = etCode.getText().toString().trim();
                        return RetrofitUtil.getUserApi().register(new RegisterRequest(mContext, username, password,
                                1, yaoQingma, 1));
                    }
                })
                .subscribe(new BaseObserver<BaseBean<RegisterBean>>(((BaseActivity) mActivity)) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        Logger.v("----------------------register onSubscribe");
                        // getIsCheck has already shown the bar; this shows it again for the
                        // register stage, and every callback below hides it.
                        showProgressBars(true);
                    }

                    @Override
                    public void onSuccess(BaseBean<RegisterBean> registerBeanBaseBean) {
                        Logger.v("----------------------register onSuccess");
                        showProgressBars(false);
                        // Success needs code 0 and a non-null data. It posts EventBusCustom(132),
                        // stores the token and user info under the trimmed username, then
                        // navigates; otherwise the server message is toasted when present.
                        if (registerBeanBaseBean.getCode() == 0 && registerBeanBaseBean.data != null) {
                            EventBus.getDefault().post(new EventBusCustom(132));
                            UserConfigs.refreshTokenAndUserInfo(registerBeanBaseBean.data, username);
                            toMainAct(false);
                        } else if (registerBeanBaseBean.getMessage() != null) {
                            ToastUtils.showShort(registerBeanBaseBean.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        Logger.v("----------------------register onComplete");
                        showProgressBars(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.v("----------------------register onError");
                        showProgressBars(false);
                    }
                });


    }

    @Override
    public void showMessage(String message) {
    }

    /**
     * Entry point for other screens; the telephone extra pre-fills the number field and may
     * trigger the silent check in onCreate.
     */
    public static void show(Context mContext, String telephone) {
        Intent intent = new Intent(mContext, RegisterActivity.class);
        intent.putExtra("telephone", telephone);
        mContext.startActivity(intent);
    }

    /**
     * Delegates to the base helper with false as its second argument.
     */
    @Override
    public void showProgressBars(boolean isShow) {
        showProgressBarWithCanable(isShow, false);

    }

    @Override
    public void showErrorView() {

    }

    /**
     * The toHuaFei flag is not read. MainActivity is started through showCleaTopInit first, then
     * RegisterInfoActivity, so the info screen opens on top of main.
     */
    @Override
    public void toMainAct(boolean toHuaFei) {
        MainActivity.showCleaTopInit(mContext, true);
        startActivity(new Intent(mContext, RegisterInfoActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    /**
     * Assigned in onCreate and used by onResume and onDestroy, so it is non-null in both.
     */
    private RegisterPresenter presenter;

    /**
     * Set true when a check finds the number taken or gets code 80015, and false when it is free.
     * getCode reads it to decide whether to show its progress bar.
     */
    public boolean isRegistered=false;
}
