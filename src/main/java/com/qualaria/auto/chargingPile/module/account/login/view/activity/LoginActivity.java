/*
 * Runs the login screen: it takes a phone number and password or starts a WeChat, QQ or Weibo
 * sign-in, and passes a LoginRequest to LoginPresenter, which calls back through the ILoginView
 * methods (toMainAct, showDialogs, showMessage, showProgressBars). The phone number is restored in
 * onStart from the intent extras or from UserConfigs, and each valid 11-digit entry is checked
 * with the server's checkReg call, whose result is stored in isRegistered. An RxJava combineLatest
 * stream enables the login button only while both fields are filled and the licence flag is set.
 * The presenter is attached in onResume and detached in onDestroy, together with the keyboard
 * layout listener and the combined subscription.
 */
package com.qualaria.auto.chargingPile.module.account.login.view.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.tauth.Tencent;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.web.CommonWebViewActivity;
import com.qualaria.auto.chargingPile.base.application.MyApplication;
import com.qualaria.auto.chargingPile.bean.UserEntity;
import com.qualaria.auto.chargingPile.bean.user.CheckRegBean;
import com.qualaria.auto.chargingPile.bean.user.LoginRequest;
import com.qualaria.auto.chargingPile.config.AppConfig;
import com.qualaria.auto.chargingPile.config.AppConstant;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.account.login.presenter.LoginPresenter;
import com.qualaria.auto.chargingPile.module.account.login.view.function.ILoginView;
import com.qualaria.auto.chargingPile.module.home.view.activity.MainActivity;
import com.qualaria.auto.chargingPile.utils.KeyBoardUtils;
import com.qualaria.auto.chargingPile.utils.PermissionsChecker;
import com.qualaria.auto.chargingPile.utils.PhoneUtil;
import com.qualaria.auto.chargingPile.utils.StatusBarUtils;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.qualaria.auto.chargingPile.utils.ViewUtil;
import com.qualaria.auto.chargingPile.utils.regex.RegexUtil;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.subjects.ReplaySubject;

public class LoginActivity extends BaseThirdLoginActivity implements ILoginView, View.OnClickListener {

    private static final int MSG_SMSSDK_CALLBACK = 1;
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;

    @BindView(R.id.ll_main)
    RelativeLayout llMain;
    @BindView(R.id.view_back)
    View viewBack;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_tv)
    RelativeLayout rvTv;
    @BindView(R.id.loginAct_et_username)
    EditText etUsername;
    @BindView(R.id.loginAct_et_psw)
    EditText etPassword;
    @BindView(R.id.loginAct_tv_forgetPsw)
    TextView tvForgetPsw;
    @BindView(R.id.loginAct_rl_check_box)
    RelativeLayout rlCheckBox;
    @BindView(R.id.loginAct_cb_licence)
    CheckBox cbLicence;
    @BindView(R.id.tv_addition)
    TextView tvAddition;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.loginAct_tv_register)
    TextView loginActTvRegister;
    @BindView(R.id.loginAct_iv_weixin)
    ImageView loginActIvWeixin;
    @BindView(R.id.loginAct_iv_qq)
    ImageView loginActIvQq;
    @BindView(R.id.loginAct_iv_weibo)
    ImageView loginActIvWeibo;
    @BindView(R.id.rl_third)
    RelativeLayout rlThird;
    @BindView(R.id.ll_login_main)
    LinearLayout llLoginMain;
    private LoginPresenter mLoginPresenter;
    private OnLoginListener signupListener;
    private boolean isFinish;
    private boolean isOnTick;
    private String telephone;
    private Disposable combineDisposable;
    private Observable<Void> mVerifyCodeObservable;
    private PermissionsChecker mPermissionsChecker; // 权限检测器

    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//存储卡写入
            Manifest.permission.ACCESS_COARSE_LOCATION,//粗略定位
            Manifest.permission.ACCESS_FINE_LOCATION,//精确定位
            Manifest.permission.READ_PHONE_STATE,//读取手机信息
            Manifest.permission.CAMERA,//相机权限
            Manifest.permission.CALL_PHONE//拨打电话权限
    };

    private static final int REQUEST_CODE = 1001; // 请求码


    /**
     * Starts the screen with no extras, so onStart falls back to the stored user phone and
     * isFinish stays false.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * The "telephone" extra is read in onStart and takes precedence over the stored user phone
     * when it is non-empty.
     */
    public static void show(Context context, String telephone) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("telephone", telephone);
        context.startActivity(intent);
    }

    /**
     * With isFinish true, a successful login only finishes this screen (see toMainAct) instead of
     * opening MainActivity.
     */
    public static void show(Context context, boolean isFinish) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isFinish", isFinish);
        context.startActivity(intent);
    }

    /**
     * Starts the screen from the given activity with request code 1, so that activity receives
     * onActivityResult; the context argument is used only to build the Intent.
     */
    public static void showCloseForReuslt(Context context, Activity activity, boolean isClose) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isClose", isClose);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * NEW_TASK with CLEAR_TOP removes the activities above an existing LoginActivity in its task
     * rather than stacking a second copy.
     */
    public static void showClearTop(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * CLEAR_TASK with NEW_TASK empties the target task first, so the login screen becomes the only
     * activity and back leaves the app.
     */
    public static void showClearTask(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Same task clearing as the overload above, plus a phone number that onStart puts into the
     * username field.
     */
    public static void showClearTask(Context context, String telephone) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("telephone", telephone);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The "isClearPassword" extra makes onStart blank the password field each time the screen
     * starts.
     */
    public static void showClearPassword(Context context, boolean isClearPassword) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isClearPassword", isClearPassword);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void showErrorView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBack.setVisibility(View.GONE);
        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx" + TAG + "onCreate");
        isNeedUserCheck = false;
        isNeedSetStatusColor = false;
        StatusBarUtils.setStatusBarFullScreen(mActivity);
        StatusBarUtils.initStatBar(mActivity, true, R.color._00000000);
        isFinish = getIntent().getBooleanExtra("isFinish", false);
        UserConfigs.getUser();

        // The editor action listener decides whether the keyboard's action key is consumed in the
        // password field.
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null) {
                    System.out.println(" etPassword == " + "actionId=" + actionId + "event=" + event.toString());
                } else {
                    System.out.println(" etPassword x == " + "actionId=" + actionId);
                }
                // 6 is EditorInfo.IME_ACTION_DONE. Returning false lets the system's default Done
                // handling run; every other action returns true and is swallowed.
                if (actionId == 6) {
                    return false;
                }
                return true;
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();

        // The flag is read on every start, so a screen opened with isClearPassword true loses its
        // password each time it returns to the foreground.
        boolean clearPassword = getIntent().getBooleanExtra("isClearPassword", false);
        if (clearPassword) {
            etPassword.setText("");
        }

        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx" + TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
        // The lookup falls through three sources: the "telephone" extra, then the saved user's
        // telephone, then telephoneTemp, which afterTextChanged saves for each valid number typed.
        telephone = getIntent().getStringExtra("telephone");
        if (telephone == null || TextUtils.isEmpty(telephone)) {
            telephone = UserConfigs.getUser().telephone;
        }
        UserEntity user = UserConfigs.getUser();
        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx   onStart =user=" + user);
        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx" + TAG + Thread.currentThread().getStackTrace()[2].getMethodName() + "telephone=" + telephone);
        if (telephone == null || TextUtils.isEmpty(telephone)) {
            telephone = UserConfigs.getUser().telephoneTemp;
            System.out.println("xxxxxxxxxxxxxxxxxxxxxxx" + TAG + Thread.currentThread().getStackTrace()[2].getMethodName() + telephone);
        }
        Log.e(TAG, "onCreate: telephone="+telephone );
        // Only a non-empty number that passes PhoneUtil.isChinaPhoneLegal is prefilled. In that
        // case the registration check also runs, and the cursor is placed after the last digit.
        if (telephone == null || TextUtils.isEmpty(telephone) || !PhoneUtil.isChinaPhoneLegal(telephone)) {
        } else {
            getIsRegister();
            etUsername.setText(telephone);
            etUsername.setSelection(telephone.length());
        }
    }

    /**
     * Prevents attachKeyboardListeners from adding keyboardLayoutListener twice; the etPassword
     * touch handler and onDestroy also read it.
     */
    private boolean keyboardListenersAttached = false;
    /**
     * -1 marks that the spacer height has not been measured yet; after the first layout pass it
     * holds the distance llLoginMain is shifted up while the keyboard shows.
     */
    private int logoHeight = -1;
    /**
     * Infers whether the soft keyboard is open from how much of the root view the visible window
     * frame leaves uncovered, and slides the form to match.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int heightDiff = getActivityRoot(LoginActivity.this).getRootView().getHeight();

            // The spacer is measured only once, on the first layout callback where it has a real
            // height, and the value is then reused for every show animation.
            if (logoHeight == -1) {
                int height = btnLogin.getBottom();
                logoHeight = findViewById(R.id.spacer).getHeight();
            }
            Log.e(TAG, "onGlobalLayout: " + logoHeight);

            Rect rect = new Rect();
            getActivityRoot(LoginActivity.this).getWindowVisibleDisplayFrame(rect);


            int windowHeight = heightDiff;
            int windowVisibleHeight = rect.height();
            // The threshold is 100dp in pixels; for example, at density 3.0 it is 300px.
            int calc = (int) (5 * 20 * getResources().getDisplayMetrics().density);
            Log.e(TAG, "onGlobalLayout:" + "heightDiff " + calc + "windowHeight=" + windowHeight + "windowVisibleHeight=" + windowVisibleHeight);
            // Example: root height 2340px and visible frame 1500px give a difference of 840px,
            // which is at least 300px, so onShowKeyboard runs. A difference of only a status or
            // navigation bar falls under the threshold and hides it.
            heightDiff = windowHeight - windowVisibleHeight;
            if (heightDiff < calc) { // if more than 100dp, its probably a keyboard...
                Log.e(TAG, "onGlobalLayout:" + "onHideKeyboard");
                onHideKeyboard();
            } else {
                Log.e(TAG, "onGlobalLayout:" + "onShowKeyboard ");
                onShowKeyboard();
            }
        }
    };


    /**
     * Registers keyboardLayoutListener on llLoginMain's ViewTreeObserver at most once per activity
     * instance.
     */
    protected void attachKeyboardListeners() {
        if (keyboardListenersAttached) {
            return;
        }

        llLoginMain.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        keyboardListenersAttached = true;
    }


    /**
     * Returns the first child of the content frame, which is the inflated activity layout, for
     * measuring the root height and the visible display frame.
     */
    private View getActivityRoot(Activity context) {
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }


    /**
     * Moves the whole form up by the spacer height over 300ms so the fields stay above the
     * keyboard; onHideKeyboard animates it back to 0.
     */
    protected void onShowKeyboard() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(llLoginMain, "translationY", -logoHeight);
        anim.setDuration(300);
        anim.start();
    }

    protected void onHideKeyboard() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(llLoginMain, "translationY", 0);
        anim.setDuration(300);
        anim.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx" + TAG + Thread.currentThread().getStackTrace()[1].getMethodName());

    }


    @Override
    protected void weiboLogin(String openid, String type, String nickName, String avater) {
        super.weiboLogin(openid, type, nickName, avater);
        Log.e(TAG, "weiboLogin: ");
        LoginRequest login = new LoginRequest(this);
        login.setUnionToken(openid);
        login.setUnionType(type);
        login.setNickname(nickName);
        login.setUnionAvatar(avater);
        login.setLoginType(2);
        mLoginPresenter.login(this, login);
    }

    @Override
    protected void weChatLogin(String openid, String type, String nickName, String avater) {
        super.weChatLogin(openid, type, nickName, avater);
        Log.e(TAG, "weChatLogin: ");
        LoginRequest login = new LoginRequest(this);
        login.setUnionToken(openid);
        login.setUnionType(type);
        login.setNickname(nickName);
        login.setUnionAvatar(avater);
        login.setLoginType(2);
        mLoginPresenter.login(this, login);
    }

    @Override
    public void qqLogin(String openid, String type, String nickName, String avater) {
        super.qqLogin(openid, type, nickName, avater);
        Log.e(TAG, "qqLogin: ");
        LoginRequest login = new LoginRequest(this);
        login.setUnionToken(openid);
        login.setUnionType(type);
        login.setNickname(nickName);
        login.setUnionAvatar(avater);
        login.setLoginType(2);
        mLoginPresenter.login(this, login);
    }

    @Override
    protected void initView() {
        hideTitle();
    }


    @Override
    protected void initData() {
        // The presenter is created here but attached to this view only in onResume, so the view
        // callbacks are wired once the screen is resumed.
        mLoginPresenter = new LoginPresenter();
        mPermissionsChecker = new PermissionsChecker(MyApplication.getInstance());


    }

    @Override
    protected void initListener() {

        ivBack.setOnClickListener(v -> onBackPressed());

        //手机号
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 11) {
                    if (!PhoneUtil.isChinaPhoneLegal(s.toString())) {
                        ToastUtils.showShort(mContext, "请输入正确的手机号码");
                    } else {
                        telephone = s.toString().trim();
                        getIsRegister();
                        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx afterTextChanged=" + TAG + Thread.currentThread().getStackTrace()[2].getMethodName() + "telephone=" + telephone);
                        UserConfigs.refreshTelephoneTemp(telephone);
                        UserEntity user = UserConfigs.getUser();
                        System.out.println("-----xxxxxxxxxxxxxxxxxxxxxxxafterTextChanged =user=" + user);
                    }

                }
            }
        });

        // Sets the base-class isNeedHideKeyBoard to the opposite of keyboardListenersAttached.
        // Returning false leaves the touch to the EditText, so it still takes focus and opens the
        // keyboard.
        etPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardListenersAttached) {
                    isNeedHideKeyBoard = false;
                } else {
                    isNeedHideKeyBoard = true;
                }
                return false;
            }
        });
        etPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //checkbox的处理
        rlCheckBox.setOnClickListener((v) -> {
            isChecked = !isChecked;
            cbLicence.setChecked(isChecked);
        });


        // 手机号、密码非空且已勾选协议时才启用登录按钮
        combineDisposable = Observable.combineLatest(
                RxTextView.textChanges(etUsername),
                RxTextView.textChanges(etPassword),
                RxCompoundButton.checkedChanges(cbLicence),
                new Function3<CharSequence, CharSequence, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence obervableNumberText, CharSequence obervableCodeText, Boolean observableChecked) throws Exception {
                        boolean isNumberEmpty = TextUtils.isEmpty(obervableNumberText);
                        boolean isPasswordEmpty = TextUtils.isEmpty(obervableCodeText);
                        // The function uses the isChecked field, which the row click updates
                        // before calling setChecked, so the value is current when checkedChanges
                        // fires.
                        boolean isCheckedEmpty = isChecked;
                        return !isNumberEmpty && !isPasswordEmpty && isCheckedEmpty;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        Log.e(TAG, "call: aBoolean==" + aBoolean);
                        RxView.enabled(btnLogin).accept(aBoolean);
                        btnLogin.setSelected(aBoolean);

                    }
                });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx" + TAG + Thread.currentThread().getStackTrace()[2].getMethodName());


    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx" + TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Attaches here and detaches in onDestroy, so presenter callbacks can reach this view
        // between those points, including while it is paused.
        mLoginPresenter.attach(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx" + TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Teardown order: presenter, then the keyboard listener if it was attached, then the
        // button-enabling subscription, so no callback touches views after destruction.
        if (mLoginPresenter != null) {
            mLoginPresenter.dettach();
        }
        if (keyboardListenersAttached) {
            detachKeyboardListeners();
        }
        if (combineDisposable != null && !combineDisposable.isDisposed()) {
            combineDisposable.dispose();
        }
    }

    protected void detachKeyboardListeners() {
        llLoginMain.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: LoginActivity");
        Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    @Override
    public void showMessage(String msg) {
        ToastUtils.showShort(mContext, msg);
    }

    @Override
    public void showProgressBars(boolean flag) {
        showProgressBarWithCanable(flag, false);
    }

    @Override
    public void toMainAct(boolean isLogin) {
        if (isFinish) {
            finish();
        } else {
            MainActivity.showCleaTopInit(mContext, true);
            finish();
        }
    }

    @Override
    public void toRegisterAct(String telephone) {
        if (!isRegistered) {
            RegisterActivity.show(mContext, telephone);
        } else {
            RegisterActivity.show(mContext, "");
        }

    }

    @Override
    public void toForgetPswAct() {
        ForgetPasswordActivity.show(mContext, telephone);
    }

    @Override
    public void showDialogs(int type, String message, String telephone) {
        switch (type) {
            case 80001: // 手机号未注册
            case 80003: // 账号或密码错误
            case 80004: // 密码错误次数过多
                CommonBuilderDialog.Builder builder1 = new CommonBuilderDialog.Builder(mContext);
                String btnMsg = "";
                String msg = "";
                if (type == 80001) {
                    msg = message + "是否注册该账号";
                    builder1.setIsOne(false);
                    btnMsg = "确定";
                } else if (type == 80004) {
                    builder1.setIsOne(false);
                    msg = "密码错误次数过多，前往设置登录密码";
                    btnMsg = "立即前往";
                } else if (type == 80003) {
                    builder1.setIsOne(true);
                    msg = "账号或者密码错误，请重新输入";
                    btnMsg = "知道了";
                }

                builder1.setMessage(msg);
                // The dialog cannot be dismissed by back or an outside touch; it closes only
                // through its buttons.
                builder1.setCancelable(false);

                builder1.setPositiveButton(btnMsg, (dialogInterface, i) -> {
                    if (type == 80001) {
                        dialogInterface.dismiss();
                        RegisterActivity.show(mContext, telephone);
                    } else if (type == 80003) {
                        dialogInterface.dismiss();
                    } else if (type == 80004) {
                        dialogInterface.dismiss();
                        toForgetPswAct();
                    }
                });

                builder1.setNegativeButton("取消", (dialogInterface, i) -> {
                    Log.e(TAG, "onClick: cancel");
                    dialogInterface.dismiss();
                });

                builder1.create().show();

                break;
            case 80005: // 需要绑定手机号
                // unionType, unionToken, nickname, unionAvatar and accessToken are base-class
                // fields, passed through so the bind screen can finish the third-party login.
                BindPhoneActivity.show(mContext, telephone, unionType, unionToken, nickname, unionAvatar, accessToken);
                break;
        }
    }

    boolean isChecked = false; //licence

    /**
     * Starts as true, so toRegisterAct opens an empty registration form until a checkReg reply
     * marks the number as unregistered.
     */
    boolean isRegistered = true;

    @Override
    public void onBackPressed() {
        System.out.println("------------- okhttp onBackPressed---" + isProgressBarShow);
        finish();
    }

    /**
     * Calls checkReg for the telephone field. A true isData() means unregistered: it sets
     * isRegistered false and emits true. Otherwise it emits false and sets isRegistered true. A
     * ReplaySubject keeps the value for late subscribers. On error the subject never emits and
     * isRegistered keeps its previous value.
     */
    public ReplaySubject<Boolean> getIsRegister() {
        final ReplaySubject<Boolean> subject = ReplaySubject.create();
        RetrofitUtil.getUserApi()
                .checkReg(telephone)
                .subscribe(new BaseObserver<CheckRegBean>() {
                    @Override
                    public void onSuccess(CheckRegBean s) {
                        if (s.isData()) {
                            isRegistered = false;
                            if (AppConfig.isDebugShowPhoneToast) {
                                ToastUtils.showShort("该手机号未被注册");
                            }
                            subject.onNext(true);
                            subject.onComplete();
                        } else {
                            subject.onNext(s.isData());
                            subject.onComplete();
                            isRegistered = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }
                });
        return subject;
    }

    @OnClick({R.id.btn_login, R.id.ll_login_main, R.id.loginAct_tv_forgetPsw, R.id.loginAct_tv_register,
            R.id.tv_addition, R.id.loginAct_iv_weixin, R.id.loginAct_iv_qq, R.id.loginAct_iv_weibo})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_login:
                // isFastDoubleClick drops rapid repeat taps, so a second login is not started
                // while checkReg or the presenter call is still running.
                if (ViewUtil.isFastDoubleClick()) return;

                // Runs the phone check and registration lookup first. When the subject emits, the
                // value is not used: any emission leads to the password checks, so unregistered
                // numbers also reach the presenter, which can answer with dialog type 80001.
                getIsRegisterForLogin().subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Logger.v("onSubscribe  xxxxx");
                    }

                    @Override
                    public void onSuccess(Boolean s) {
                        Logger.v("onNext  xxxxx");
                        if (TextUtils.isEmpty(etPassword.getText().toString())) {
                            ToastUtils.showShort("请输入密码");
                            showProgressBars(false);
                            return;
                        }
                        //判断密码长度是否在8-16位之间
                        if (etPassword.getText().toString().length() >= 8 && etPassword.getText().toString().length() <= 16) {

                        } else {
                            ToastUtils.showShort("密码输入长度为8-16位之间");
                            showProgressBars(false);
                            return;
                        }

                        if (!RegexUtil.isPassword(etPassword.getText().toString())) {
                            ToastUtils.showShort("密码输入格式有误");
                            showProgressBars(false);
                            return;
                        }

                        String phone = etUsername.getText().toString();
                        String password = etPassword.getText().toString();

                        LoginRequest request = new LoginRequest(LoginActivity.this);
                        request.setTelephone(phone);
                        request.setPassword(password);
                        // Login type 1 marks a phone and password login, as opposed to type 2 for
                        // the third-party callbacks above.
                        request.setLoginType(1);

                        mLoginPresenter.login(LoginActivity.this, request);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.v("onError  xxxxx");
                        // Errors from the subject, and a Gson format error below, must turn off
                        // the progress bar, which would otherwise stay visible.
                        showProgressBars(false);
                    }

                    @Override
                    public void onComplete() {
                        Logger.v("onComplete  xxxxx");
                    }

                    @Override
                    protected void onGsonFormatError() {
                        super.onGsonFormatError();
                        showProgressBars(false);
                    }
                });
                break;
            case R.id.ll_login_main:
                KeyBoardUtils.hideKeyBoard(mActivity);
                break;

            case R.id.loginAct_tv_forgetPsw:
                //跳转到忘记密码的界面
                toForgetPswAct();
                break;
            case R.id.loginAct_tv_register:
                //跳转去注册的界面
                toRegisterAct(etUsername.getText().toString().trim());
                break;
            case R.id.tv_addition:
                if (ViewUtil.isFastDoubleClick()) return;
                CommonWebViewActivity.Companion.show(mContext, AppConstant.VIP_AGREEMENT_URL, "用户协议");
                break;

            case R.id.loginAct_iv_weixin:
                // Without WeChat installed the request cannot be delivered, so the user is told
                // and no progress bar is shown. Otherwise an auth request for user info scope is
                // sent, and the reply comes back through onNewIntent.
                if (!wxapi.isWXAppInstalled()) {
                    ToastUtils.showShort(mContext, "请安装微信");
                    return;
                }
                showProgressBar(true);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "none";
                wxapi.sendReq(req);
                break;


            case R.id.loginAct_iv_qq:
                //授权登录
                if (mTencent != null) {
                    showProgressBar(true);
                    mTencent.login(mActivity, "all", baseUiListener);//all表示获取所有权限
                } else {
                    Log.e(TAG, "onClick: mTencent is null");
                }

                break;
            case R.id.loginAct_iv_weibo:
                if (mSsoHandler != null) {
                    showProgressBar(true);
                    mSsoHandler.authorize(new SelfWbAuthListener());
                } else {
                    Log.e(TAG, "onClick: ssohandler is null");
                }
                break;

        }
    }

    /**
     * Shows the progress bar first and checks the typed number. If it is empty or not a legal
     * China mobile number, it shows a toast, hides the progress bar and returns a subject that
     * never emits, so the caller's onSuccess never runs.
     */
    public ReplaySubject<Boolean> getIsRegisterForLogin() {
        showProgressBars(true);
        final ReplaySubject<Boolean> subject = ReplaySubject.create();

        Log.e(TAG, "onClick: benLogin");

        if (TextUtils.isEmpty(etUsername.getText().toString())) {
            ToastUtils.showShort("请输入手机号");
            showProgressBars(false);
            return subject;
        } else if (!PhoneUtil.isChinaPhoneLegal(etUsername.getText().toString())) {
            ToastUtils.showShort("请输入正确的手机号码");
            showProgressBars(false);
            return subject;
        }

        // The request uses the telephone field, set by onStart or by the 11-digit watcher, rather
        // than the text just checked. The flag and isRegistered updates match getIsRegister, but
        // failures here also hide the progress bar.
        RetrofitUtil.getUserApi()
                .checkReg(telephone)
                .subscribe(new BaseObserver<CheckRegBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(CheckRegBean s) {

                        if (s.isData()) {
                            isRegistered = false;
                            if (AppConfig.isDebugShowPhoneToast) {
                                ToastUtils.showShort("该手机号未被注册");
                            }
                            // Emitting before onComplete means the login observer's onSuccess runs
                            // with the flag, and the subject then ends.
                            subject.onNext(true);
                            subject.onComplete();
                        } else {
                            subject.onNext(s.isData());
                            subject.onComplete();

                            isRegistered = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showProgressBars(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }

                    @Override
                    protected void onGsonFormatError() {
                        super.onGsonFormatError();
                        showProgressBars(false);
                    }
                });


        return subject;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls in onStart see the new extras instead of the
        // intent that first created the screen.
        setIntent(intent);

        // 处理微信回调的数据
        wxapi.handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {

                Toast.makeText(mContext, "baseresp.getType = " + resp.getType(),
                        Toast.LENGTH_SHORT).show();
                int result;
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        result = R.string.errcode_success;
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        result = R.string.errcode_cancel;
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        result = R.string.errcode_deny;
                        break;
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                        result = R.string.errcode_unsupported;
                        break;
                    default:
                        result = R.string.errcode_unknown;
                        break;
                }
                Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();

            }
        });
    }
}
