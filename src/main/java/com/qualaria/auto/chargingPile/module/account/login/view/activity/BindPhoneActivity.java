/*
 * Lets a user who signed in through a third-party account attach a phone number. It reads the
 * third-party data from its intent, validates the typed number, sends an SMS code and then submits
 * the bind request. getIsBind starts a tel-check request and exposes its outcome through a
 * ReplaySubject; getCode and bindNewNumber chain onto it, adding a registration check and then
 * either the SMS send or the bind call. The shared flags isBind and isSendSmsCode carry results
 * between these flows, and next only proceeds once a code has been sent successfully. A successful
 * bind either logs in through RegisterPresenter or opens BindSetPasswordActivity.
 */
package com.qualaria.auto.chargingPile.module.account.login.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.activity.TitleView;
import com.qualaria.auto.chargingPile.bean.message.SendSmsBean;
import com.qualaria.auto.chargingPile.bean.message.SmsSendRequest;
import com.qualaria.auto.chargingPile.bean.user.BindUserTelBean;
import com.qualaria.auto.chargingPile.bean.user.BindUserTelRequest;
import com.qualaria.auto.chargingPile.bean.user.CheckRegBean;
import com.qualaria.auto.chargingPile.bean.user.CheckTelBean;
import com.qualaria.auto.chargingPile.bean.user.LoginRequest;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.account.login.presenter.RegisterPresenter;
import com.qualaria.auto.chargingPile.module.account.login.view.IRegisterView;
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

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 绑定手机号码
 */
public class BindPhoneActivity extends BaseActivity implements IRegisterView {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Length of the resend countdown in one-second ticks, and also the base of the
     * remaining-seconds label, so changing it changes both.
     */
    private static final int SECOND = 60;
    private Observable<Object> mVerifyCodeObservable;
    private RegisterPresenter registerPresenter;
    /**
     * Holds the combineLatest subscription that toggles btnNext; it is disposed in onDestroy so
     * the text-change streams stop driving the button.
     */
    private Disposable combineSubscribe;
    private String unionType;
    /**
     * Starts as the telephone extra and is replaced by the trimmed text whenever the watcher sees
     * a legal number; the login request and the password screen use this field, while the network
     * checks read etPhone directly.
     */
    private String telephone;
    private String unionToken;
    private String nickname;
    private String avator;

    /**
     *
     * @param context 内容
     * @param telephone  手机号
     * @param unionType 第三方登录平台
     * @param unionToken 第三方登录凭证
     * @param nickname 昵称
     * @param avator 头像
     * @param accessToken 访问令牌
     */
    public static void show(Context context,String telephone,String unionType,String unionToken, String nickname,String avator,String accessToken) {
        // The extra keys must match the getStringExtra names read back in onCreate.
        Intent intent = new Intent(context, BindPhoneActivity.class);
        /**手机号*/
        intent.putExtra("telephone",telephone);

        /**第三方登录平台*/
        intent.putExtra("unionType",unionType);

        /**第三方登录凭证*/
        intent.putExtra("unionToken",unionToken);

        /**昵称*/
        intent.putExtra("nickname",nickname);

        /**头像*/
        intent.putExtra("avator",avator);

        intent.putExtra("accessToken",accessToken);

        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back is intercepted, so the activity closes only through the dialog's "退出" button.
        showPromptDialog();
    }

    private void showPromptDialog() {
        new CommonBuilderDialog.Builder(mActivity)
                .setMessage("登录尚未完成，是否继续")
                .setPositiveButton("继续登录", (di, i) -> {
                    di.dismiss();
                })
                .setPrompt(true)
                .setNegativeButton("退出", (di, i) -> {
                    di.dismiss();
                    finish();
                })
                .setIsOne(false)
                .create().show();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNeedUserCheck = false;

        ((ImageView) getTitleView(TitleView.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromptDialog();
            }
        });

        // Extras missing from the launching intent come back null; only telephone is checked here,
        // while unionType must later parse as an integer in bindNewNumber.
        telephone = getIntent().getStringExtra("telephone");
        unionType = getIntent().getStringExtra("unionType");
        unionToken = getIntent().getStringExtra("unionToken");
        nickname = getIntent().getStringExtra("nickname");
        avator = getIntent().getStringExtra("avator");


        // This runs before the watcher below is registered, so prefilling fires no tel check;
        // RxTextView.textChanges emits the current text on subscribe, so the button state still
        // reflects the prefilled number.
        if (telephone != null && !TextUtils.isEmpty(telephone))
            etPhone.setText(telephone);


        setTitle("绑定手机号");
        hideTextRight();

        //选择国家
        findViewById(R.id.tv_country).setOnClickListener(v -> {
            // Only logs whether btnNext is enabled; no country is chosen here.
            if (btnNext.isEnabled()) {
                Log.e(TAG, "onCreate: yes");
            } else {
                Log.e(TAG, "onCreate: no");
            }
        });

        //第一种监听手机号码改变的方法
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that leaves a PhoneUtil-legal number fires a new tel check, so typing
                // can start several requests. The returned observable is ignored; the call matters
                // for updating isBind and for showing the already-bound dialog.
                String phone = s.toString();
                if (!TextUtils.isEmpty(phone)) {
                    if (PhoneUtil.isChinaPhoneLegal(phone)) {
                        telephone = phone.trim();
                        getIsBind();
                    }
                }

            }
        });

        initDatas();

        /**第二种监听手机号码改变的方法*/
        combineSubscribe = Observable.combineLatest(RxTextView.textChanges(etPhone), RxTextView.textChanges(etCode), new BiFunction<CharSequence, CharSequence, Object>() {
            @Override
            public Boolean apply(CharSequence longObservable, CharSequence observable) throws Exception {
                String s = etCode.getText().toString();
                String phone = etPhone.getText().toString().trim();
                // The lambda arguments are ignored and both fields are reread. The result is true
                // only when the trimmed phone passes PhoneUtil and the untrimmed code is exactly
                // six characters: "123456" enables next, while "12345" or "1234567" disables it.
                return !(TextUtils.isEmpty(phone) || !PhoneUtil.isChinaPhoneLegal(phone) || TextUtils.isEmpty(s)) && s.length() == 6;

            }
        }).subscribeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The BiFunction is typed to Object, so its Boolean result is cast back
                        // here.
                        RxView.enabled(btnNext).accept((Boolean) o);
                    }
                });

        // throttleFirst keeps the first tap in each one-second window and drops the rest, so rapid
        // taps start at most one request per second.
        RxView.clicks(tvCode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object object) throws Exception {

                        // Either failure shows a toast and stops the tap here, so getCode only
                        // runs for a non-empty, PhoneUtil-legal number; this check uses the
                        // untrimmed text.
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
                })
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // The button is set enabled before the request; the countdown disables it
                        // again once an SMS has been sent.
                        RxView.enabled(tvCode).accept(true);

                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        Log.e(TAG, "accept: " );
                        // Runs the bind check, registration check and SMS send in sequence.
                        getCode();
                    }
                });
    }

    private void initDatas() {
        // Created before onResume so that the first attach has a presenter.
        registerPresenter = new RegisterPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attached on every resume and detached only in onDestroy.
        registerPresenter.attach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (combineSubscribe != null && !combineSubscribe.isDisposed())
            combineSubscribe.dispose();

        if (mVerifyCodeObservable != null)
            mVerifyCodeObservable.unsubscribeOn(AndroidSchedulers.mainThread());

        registerPresenter.dettach();

    }

    /**
     * Chains three requests: the tel check from getIsBind, the registration check and then
     * smsSend. A bound number makes getIsBind complete without a value, so neither later request
     * runs; a failed tel check reaches onError below.
     */
    private void getCode() {

        getIsBind()
                .flatMap(new Function<Boolean, ObservableSource<CheckRegBean>>() {
                    @Override
                    public ObservableSource<CheckRegBean> apply(Boolean aBoolean) throws Exception {
                        return RetrofitUtil.getUserApi().checkReg(etPhone.getText().toString().trim());
                    }
                }).flatMap(new Function<CheckRegBean, ObservableSource<SendSmsBean>>() {
            @Override
            public ObservableSource<SendSmsBean> apply(CheckRegBean bean) throws Exception {

                // Registration code 80015 ends the chain with no SMS and no toast; any other code
                // sends an SMS with type "2" for the trimmed number.
                if (bean != null && bean.getCode() == 80015) {
                    return Observable.empty();
                } else {
                    return RetrofitUtil.getMessageApi().smsSend(new SmsSendRequest(etPhone.getText().toString().trim(), "2"));
                }
            }
        })
                .subscribe(new BaseObserver<SendSmsBean>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // isBind holds the outcome of the most recent tel check to succeed, which
                        // may be one started by the text watcher, so the spinner appears only if
                        // that result was "not bound".
                        if (!isBind) {
                            showProgressBar(true);
                        }
                    }

                    @Override
                    public void onSuccess(SendSmsBean result) {

                        // Code 0 starts the countdown and sets isSendSmsCode, which bindNewNumber
                        // requires; any other code only toasts the server message when there is
                        // one.
                        if (result.getCode() == 0) {
                            countDownTime();
                            isSendSmsCode = true;
                        } else {
                            if (result.getMessage() != null) {
                                ToastUtils.showShort(result.getMessage().toString());
                            }
                        }
                        // Hidden whether or not the send succeeded.
                        showProgressBar(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showProgressBar(false);
                    }
                });
    }

    private void countDownTime() {
        // interval emits 0, 1, 2… one second apart on the main thread; take(SECOND) stops after 60
        // values, about a minute, and then completes.
        Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(SECOND)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long number) {
                        try {
                            // Disabled again on every tick, so taps stay blocked for the whole
                            // countdown.
                            RxView.enabled(tvCode).accept(false);
                            // Remaining seconds equal SECOND - number: the first tick (number 0)
                            // shows "剩余60秒" and the last (number 59) shows "剩余1秒".
                            RxTextView.text(tvCode).accept("剩余" + (SECOND - number) + "秒");
                            tvCode.setTextColor(ContextCompat.getColor(mContext, R.color._cca2a2a2));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // On completion the label changes to "重新发送" in the accent color and the
                        // button is re-enabled, allowing a new request.
                        try {
                            RxTextView.text(tvCode).accept("重新发送");
                            tvCode.setTextColor(ContextCompat.getColor(mContext, R.color._ff26de8e));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            RxView.enabled(tvCode).accept(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });

    }

    /**
     * Written only by getIsBind's success handler: true when checkTel reports the number as bound
     * and false when it is unbound; errors leave it unchanged.
     */
    boolean isBind = false;
    /**
     * Set true after an SMS send returns code 0 and never reset in this class, so after one
     * successful send next stays allowed even if the number is then edited.
     */
    boolean isSendSmsCode = false;

    @OnClick({R.id.btn_next})
    public void onViewClicked(View view) {
        // The binding routes only btn_next clicks here.
        if (view.getId() == R.id.btn_next) {
            Log.e(TAG, "onViewClicked: next");
            bindNewNumber();
        }
    }

    private void bindNewNumber() {
        // Without a successful SMS send no request is made, and the toast asks the user to get a
        // code first.
        if (!isSendSmsCode) {
            ToastUtils.showShort("请先获取验证码");
            return;
        }
        // Repeats the tel and registration checks before binding. A bound number stops the chain
        // after the dialog, and errors from either check reach the observer's error handling.
        getIsBind()
                .flatMap(new Function<Boolean, ObservableSource<CheckRegBean>>() {
                    @Override
                    public ObservableSource<CheckRegBean> apply(Boolean aBoolean) throws Exception {
                        return RetrofitUtil.getUserApi().checkReg(etPhone.getText().toString().trim());
                    }
                })
                .flatMap(new Function<CheckRegBean, ObservableSource<BindUserTelBean>>() {
                    @Override
                    public ObservableSource<BindUserTelBean> apply(CheckRegBean bean) throws Exception {

                        System.out.println("-------------------------bindNewNumber=apply");
                        String phone = etPhone.getText().toString().trim();
                        String code = etCode.getText().toString().trim();

                        // These rechecks run only after both checks have returned; each failure
                        // shows a toast and ends the chain empty, so no bind request is sent.
                        if (TextUtils.isEmpty(etPhone.getText().toString())) {
                            ToastUtils.showShort("请输入手机号");
                            return Observable.empty();
                        }

                        if (!PhoneUtil.isChinaPhoneLegal(etPhone.getText().toString())) {
                            ToastUtils.showShort("请输入正确的手机号码");
                            return Observable.empty();
                        }

                        // Unlike getCode, code 80015 here stops the bind and shows the server's
                        // message.
                        if (bean != null && bean.getCode() == 80015) {
                            ToastUtils.showShort(bean.getMessage().toString());
                            return Observable.empty();
                        }

                        // Only the length of the trimmed code is checked.
                        if (code.length() != 6) {
                            ToastUtils.showShort("请输入正确验证码");
                            return Observable.empty();
                        }

                        // Integer.valueOf throws NumberFormatException when unionType is null or
                        // not a decimal integer; thrown inside flatMap, this reaches the observer
                        // as onError. The arguments "", 2 and 0 are sent as fixed values.
                        BindUserTelRequest request = new BindUserTelRequest(unionToken,
                                Integer.valueOf(unionType), nickname, "", avator, phone, code, 2, 0);
                        System.out.println("-------------------------bindNewNumber=" + request);
                        return RetrofitUtil.getUserApi().bindUserTel(request);
                    }
                })
                .subscribe(new BaseObserver<BindUserTelBean>(this) {
                    @Override
                    public void onSuccess(BindUserTelBean bindBean) {

                        System.out.println("-------------------------bindNewNumber   onNext=" + bindBean);

                        // With code 0, the response's boolean data picks the next step: true logs
                        // in with loginType 2 through the presenter, and false opens
                        // BindSetPasswordActivity with the same third-party data. Any non-zero
                        // code only toasts the message.
                        if (bindBean.getCode() == 0) {
                            if (bindBean.isData()) {
                                LoginRequest loginRequest = new LoginRequest(BindPhoneActivity.this);
                                loginRequest.setTelephone(telephone);
                                loginRequest.setUnionToken(unionToken);
                                loginRequest.setUnionType(unionType);
                                loginRequest.setNickname(nickname);
                                loginRequest.setUnionAvatar(avator);
                                loginRequest.setLoginType(2);
                                registerPresenter.login(BindPhoneActivity.this, loginRequest);
                            } else {
                                BindSetPasswordActivity.show(mContext, unionToken, unionType, nickname, "", avator,
                                        telephone, 2);
                            }
                        } else {
                            if (bindBean.getMessage() != null) {
                                ToastUtils.showShort(bindBean.getMessage().toString());
                            }
                        }
                    }
                });
    }


    /**
     * Returns a ReplaySubject so late subscribers still see the result. It emits false then
     * completes when unbound, completes empty when bound, and signals an error if the code is
     * non-zero or the request fails.
     */
    public Observable<Boolean> getIsBind() {
        // The request starts here, before the caller subscribes, so each call makes its own
        // checkTel even if the returned observable is never used.
        ReplaySubject<Boolean> stringSubject = ReplaySubject.create();
        System.out.println("-------------------------getIsBind=getIsBind checkTel  telephone=" + telephone);
        System.out.println("-------------------------getIsBind=getIsBind checkTel  unionType=" + unionType);

        HashMap<String, Object> map = new HashMap<>();
        // The check reads the trimmed field text rather than the telephone field, so it follows
        // whatever is currently typed.
        map.put("telephone", etPhone.getText().toString().trim());
        map.put("unionType", unionType);

        RetrofitUtil.getUserApi().checkTel(map).subscribe(new BaseObserver<CheckTelBean>(this) {
            @Override
            public void onSuccess(CheckTelBean result) {

                System.out.println("-------------------------getIsBind= onSuccessgetIsBind checkTel");
                if (result.getCode() == 0) {
                    Boolean bean = result.isData();
                    if (!result.isData()) {//未绑定
                        stringSubject.onNext(bean);
                        stringSubject.onComplete();
                        isBind = false;
                    } else {//已绑定
                        // For a bound number the dialog is shown and the subject completes with no
                        // value, so chained flatMaps never run.
                        isBind = true;
                        showAlreadyBindDialog();
                        stringSubject.onComplete();
                    }
                } else {
                    // A non-zero code becomes an IllegalStateException that carries the server
                    // message, or an empty message when there is none.
                    stringSubject.onError(new IllegalStateException(
                            result.getMessage() != null ? result.getMessage().toString() : ""));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                System.out.println("-------------------------getIsBind= onErrorgetIsBind checkTel");
                // BaseObserver's own error handling runs first, and then the failure is passed on
                // to the subject's subscribers.
                stringSubject.onError(e);

            }

            @Override
            public void onComplete() {
                super.onComplete();
                System.out.println("-------------------------getIsBind= onCompletegetIsBind checkTel");

            }
        });

        return stringSubject;
    }

    /**
     * Tells the user the number is already taken; the sure-click callback does nothing more.
     */
    private void showAlreadyBindDialog() {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setInfo("该手机号已经绑定，请更换手机号");
        dialog.setOnSureClickListener(new CommonDialog.OnSureClickListener() {
            @Override
            public void onClick() {

            }
        });
        dialog.show();
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showProgressBars(boolean isGone) {
        // Forwards the presenter's progress request to BaseActivity's spinner.
        showProgressBar(isGone);
    }

    @Override
    public void toMainAct(boolean jump) {
        // The jump flag is ignored, and the main screen is opened every time.
        MainActivity.show(mContext);
    }

}
