/*
 * Base screen that wraps each subclass layout in a shared frame and drives common behaviour
 * through the activity lifecycle. setContentView inflates activity_base, finds its title bar,
 * loading and reload views, and inserts the subclass layout; onCreate then binds views, registers
 * the activity with MyApplication, ActivityControl and EventBus, and calls the initView, initData
 * and initListener hooks in that order. Event handlers react to session-expiry code 90005 and
 * progress code 145, and doActionReceiveLogOut clears the session before the expiry or
 * other-device dialogs appear. onStart and onResume lock the screen to portrait, and onDestroy
 * undoes each registration made in onCreate.
 */
package com.qualaria.auto.chargingPile.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.ActivityControl;
import com.qualaria.auto.chargingPile.base.application.MyApplication;
import com.qualaria.auto.chargingPile.bean.UserEntity;
import com.qualaria.auto.chargingPile.bean.charge.GetUnPaidDetailBean;
import com.qualaria.auto.chargingPile.config.AppConfig;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.qualaria.auto.chargingPile.event.EventBusJpush;
import com.qualaria.auto.chargingPile.event.UserEvent;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.BindPhoneActivity;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.BindSetPasswordActivity;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.ForgetPasswordActivity;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.LoginActivity;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.RegisterActivity;
import com.qualaria.auto.chargingPile.module.home.main.BaseLocationCheckActivity;
import com.qualaria.auto.chargingPile.module.home.view.activity.MainActivity;
import com.qualaria.auto.chargingPile.module.normal.charge.ChargeAppointActivity;
import com.qualaria.auto.chargingPile.module.normal.charge.ChargeIngActivity;
import com.qualaria.auto.chargingPile.module.normal.charge.ChargePayActivity;
import com.qualaria.auto.chargingPile.utils.DensityUtils;
import com.qualaria.auto.chargingPile.utils.LogUtils;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.qualaria.auto.chargingPile.utils.bar.rom.RomUtil;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;
import com.qualaria.auto.chargingPile.widget.CommonDialog;
import com.qualaria.auto.chargingPile.widget.NoClickScrollView;
import com.qualaria.auto.chargingPile.widget.ProgressBarDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * activity抽象类
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The hashCode suffix gives two live instances of the same class different keys, so
     * ActivityControl.removeAty in onDestroy removes only this instance.
     */
    public final String TAG = getClass().getSimpleName() + ":  " + hashCode();
    private TextView tvTitle;
    protected TextView tvRight;
    protected ImageView ivBack, ivRight;
    private RelativeLayout rlTitle;
    protected boolean isProgressBarShow, isFirst = true;
    private ProgressBarDialog progressBarDialog;
    protected View viewBottom;
    /**
     * Both fields simply point at this activity and are used as its Context and Activity
     * throughout the class.
     */
    public Context mContext = this;
    public Activity mActivity = this;
    /**
     * Set to false once the expiry dialog has been dismissed, after which OnUserEvent shows a
     * toast instead of the dialog.
     */
    public boolean isNeedUserCheck = true;//判断是否需要重置账号过期判断
    protected boolean isNeedSetStatusColor = true;//有特别的布局状态栏处理的界面，则不需要后面设置
    protected TextView tvReload;
    protected LinearLayout llReload;
    private FrameLayout flBaseContent;
    private RelativeLayout rlLoading;
    private CommonDialog account90005Dialog;
    private CommonBuilderDialog.Builder loginBuilder;

    /**
     * These static debug views are shared by all activities; each addLogDebugView that inserts a
     * panel overwrites them with that activity's views.
     */
    public static NoClickScrollView debugScrollView;
    public static TextView debugTextView;
    public static LinearLayout debugLinearLayout;
    /**
     * 是否需要隐藏键盘
     */
    public boolean isNeedHideKeyBoard = true;

    @Subscribe
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // Runs the overridden setContentView below, so the subclass layout is already inside the
        // base frame when ButterKnife binds it.
        setContentView(getLayout());
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        ActivityControl.addAty(TAG, this);
        initBaseStatusBar(mActivity);
        initView();
        initData();
        initListener();
        // Registration comes after the init hooks, so this activity receives no events posted
        // while it is being set up.
        EventBus.getDefault().register(this);
    }

    protected abstract int getLayout();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        //debug模式下显示
        if (AppConfig.isDebugLog) {
            System.out.println("--------------isDebugLog=addLogDebugView");
            addLogDebugView();
        }
        // Portrait is forced here and again in onResume whenever another orientation has been
        // requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //MainActivity不在这里设置状态栏颜色
        if (!(this instanceof MainActivity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isNeedSetStatusColor) {
                if (RomUtil.isFlyme()) {
                    StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext, R.color._ffffffff));
                } else {
                    StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext, R.color.colorAccent));
                }
            }
            // On API 23 and above the white colour is applied after the first branch, so it
            // replaces the Flyme or accent choice made just before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上状态栏白色背景
                if (isNeedSetStatusColor) {
                    StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext, R.color._ffffffff));
                }
            }
        }
    }

    private void initBaseStatusBar(Activity activity) {

    }

    @Override
    public void setContentView(@LayoutRes int layoutId) {
        // Inflates the shared activity_base wrapper and never the subclass layout directly; the
        // subclass layout is added to it in initDefaultView.
        super.setContentView(getLayoutInflater().inflate(R.layout.activity_base, null));
        Log.d(TAG, "setContentView: setStatusBarColor");
        initDefaultView(layoutId);
    }

    private void initDefaultView(int layoutId) {
        flBaseContent = (FrameLayout) findViewById(R.id.fl_activity_child_container);
        rlTitle = (RelativeLayout) findViewById(R.id.commonTitle_rl);
        ivBack = (ImageView) findViewById(R.id.title_iv_back);
        tvTitle = (TextView) findViewById(R.id.title_tv_title);
        tvRight = (TextView) findViewById(R.id.title_tv_right);
        ivRight = (ImageView) findViewById(R.id.title_iv_right);
        viewBottom = findViewById(R.id.title_view_bottom);
        rlLoading = (RelativeLayout) findViewById(R.id.rl_commonProgress);

        tvReload = (TextView) findViewById(R.id.tv_reload);
        llReload = (LinearLayout) findViewById(R.id.ll_reload);
        // The back arrow in the shared title bar only finishes this activity.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // A layout id of 0 leaves the content frame empty. The child goes in at index 0, so views
        // added later, such as the debug panel, are drawn above it.
        if (layoutId != 0) {
            View flChildContainer = getLayoutInflater().inflate(layoutId, null);
            flBaseContent.addView(flChildContainer, 0);
        }
    }

    /**
     * Returns the shared title or reload view for a key. ll_reload and network_error both return
     * the same reload layout, and any other key returns null.
     */
    public View getTitleView(TitleView titleView) {
        switch (titleView) {
            case rl_title:
                return rlTitle;
            case iv_back:
                return ivBack;
            case tv_title:
                return tvTitle;
            case iv_right:
                return ivRight;
            case tv_right:
                return tvRight;
            case view_bottom:
                return viewBottom;
            case tv_reload:
                return tvReload;
            case ll_reload:
                return llReload;
            case network_error:
                return llReload;
            default:
                return null;
        }

    }
    //--------------------------------------------事件总线
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEventMainCustom(final EventBusCustom eventCustom) {
        System.out.println("---------------OnEventMainCustom" + eventCustom);
        // Code 145 closes the progress dialog only when it exists and is showing.
        if (eventCustom.getRequestCode() == 145) {
            if (progressBarDialog != null) {
                if (progressBarDialog.isShowing()) {
                    showProgressBar(false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnUserEvent(final UserEvent userEvent) {
        System.out.println("----------code=" + userEvent.code);
        // Handles 90005 only. While isNeedUserCheck is true and a token exists,
        // doActionReceiveLogOut decides whether to stop: it returns true on login-type screens or
        // when no token is stored; otherwise it has already cleared the session and the expiry
        // dialog is shown.
        if (userEvent.code == 90005) {
            if (isNeedUserCheck) {
                if (!TextUtils.isEmpty(UserConfigs.getToken())) {//过期接受到90005事件的时候
                    if (doActionReceiveLogOut()) {
                        return;
                    }
                    // The dialog is built once and shown again on later events. Its confirm button
                    // logs out, returns to login and turns off the check.
                    if (account90005Dialog == null) {
                        account90005Dialog = new CommonDialog(mContext);
                        account90005Dialog.setInfo("账号登录过期，是否重新登录");
                        account90005Dialog.setIvIcon(false);
                        account90005Dialog.setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                            @Override
                            public void onClick() {
                                account90005Dialog.dismiss();
                                UserConfigs.getTelephone();
                                UserConfigs.userLoginOut();
                                toLoginBackMain(mContext);
                                isNeedUserCheck = false;
                            }
                        });
                        account90005Dialog.show();
                    } else {
                        account90005Dialog.show();
                    }
                    // Any dismissal turns off the check, so later 90005 events fall through to the
                    // toast branch below instead of showing the dialog again.
                    account90005Dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isNeedUserCheck = false;
                        }
                    });
                }
            }
            // Reached both after the dialog branch and when the check was already off, so a toast
            // appears only when the check is off and a token is still stored.
            if (!isNeedUserCheck) {
                if (!TextUtils.isEmpty(UserConfigs.getToken())) {//过期接受到90005事件的时候
                    ToastUtils.showShort("登录过期");
                }
            }
        }
    }

    /**
     * 显示进度条(dialog效果)
     */
    public void showProgressBar(final boolean isShow) {
        // Delegates with cancelable set to true.
        showProgressBarWithCanable(isShow, true);
    }

    public void showProgressBarWithCanable(final boolean isShow, boolean isCancel) {
        LogUtils.s(getClass(), "showProgressBar=isShow=" + isShow);
        // Cancelable is applied only when the dialog is first created, so isCancel passed on any
        // later call has no effect on it.
        if (progressBarDialog == null) {
            progressBarDialog = new ProgressBarDialog(this);
            progressBarDialog.setCancelable(isCancel);
        }
        // Showing is skipped if the dialog is already up, so repeated true calls show one dialog.
        // isProgressBarShow records the last request, not the dialog's real state.
        if (isShow) {
            if (!progressBarDialog.isShowing()) {
                progressBarDialog.show();
            }
        } else {
            progressBarDialog.dismiss();
        }
        this.isProgressBarShow = isShow;
    }

    /**
     * 设置title
     *
     * @param hideTitle
     * @param title
     * @param hideTvRight
     * @param tvRightString
     */
    protected void setTitleInfo(boolean hideTitle, String title, boolean hideTvRight, String tvRightString) {
        // When hideTitle is true the whole bar is hidden and the other arguments are ignored;
        // otherwise the title text is set and the right text is shown or hidden.
        if (hideTitle) {
            rlTitle.setVisibility(View.GONE);
        } else {
            rlTitle.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
            if (hideTvRight) {
                tvRight.setVisibility(View.GONE);
            } else {
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(tvRightString);
            }
        }
    }

    public void setTvRightString(String tvRightString) {
        // Keeps the current title text and only shows and sets the right-hand text.
        setTitleInfo(false, (String) tvTitle.getText(), false, tvRightString);
    }

    public void setTitle(String title) {
        setTitleInfo(false, title, true, "");
    }

    public void hideTitle() {
        setTitleInfo(true, "", true, "");
    }

    public void hideTextRight() {
        setTitleInfo(false, (String) tvTitle.getText(), true, "");
    }

    //极光推送事件
    @Subscribe
    public void onEventJpush(final EventBusJpush jpush) {
        jpush.getRequestCode();
    }

    /**
     * 提示登录过期，清除界面退出，跳转登录
     */
    public void toLoginBackMain(Context context) {
        // MainActivity's clear-top start is issued first and LoginActivity's second, so the login
        // screen is the last one launched.
        MainActivity.showCleaTopInit(context, true);
        LoginActivity.showClearTop(mContext);
    }

    /**
     * 账号在另一设备登录时弹框提示
     */
    public void showLogoutDialog() {
        // Nothing is shown when doActionReceiveLogOut skips handling. Otherwise the session has
        // already been cleared when the dialog appears.
        if (doActionReceiveLogOut()) return;
        System.out.println("xxxxxxxxxxxxxcurrentActivity=" + mActivity.getClass().getSimpleName());
        // loginBuilder stays non-null while the dialog is up, so repeated calls do not stack
        // dialogs; the button resets it to null so a later call can show the dialog again.
        if (loginBuilder == null) {
            loginBuilder = new CommonBuilderDialog.Builder(mContext);
            loginBuilder.setMessage("您的账号已在另一设备登录");
            loginBuilder.setCancelable(false);
            loginBuilder.setIsOne(true);
            loginBuilder.setPrompt(true);
            loginBuilder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    loginBuilder = null;
                    toLoginBackMain(mContext);//返回登录
                }
            });
            if (loginBuilder != null) {
                loginBuilder.create().show();
            }
        }
    }

    /**
     * 当前activity是 login register forgetpassword 绑定手机 设置密码时不显示对话框，
     */
    private boolean doActionReceiveLogOut() {
        // Returning true means skip: the screen is an account screen or nobody is logged in.
        // Returning false means the session was cleared here, as a side effect.
        if (mActivity instanceof LoginActivity || mActivity instanceof RegisterActivity
                || mActivity instanceof ForgetPasswordActivity
                || mActivity instanceof BindPhoneActivity) {
            return true;
        }
        if (mActivity instanceof BindSetPasswordActivity) {
            return true;
        }
        System.out.println("-------------------------showLogoutDialogxx=" + mActivity.getClass().getName() + "UserConfigs.getToken()=" + UserConfigs.getToken());
        //未登录时不需要处理
        if (TextUtils.isEmpty(UserConfigs.getToken())) {
            return true;
        }
        // The phone number is read before userLoginOut and written back as telephoneTemp on the
        // user returned after logout.
        String telephone = UserConfigs.getTelephone();
        UserConfigs.userLoginOut();
        //同时保留电话号码
        UserEntity userEntity = UserConfigs.getUser();
        userEntity.telephoneTemp = telephone;
        UserConfigs.refreshUserInfo(userEntity);
        // Stops and clears charge-status handling on the main screen and on the appointment
        // screen, and closes every location-check dialog, before the logout dialog appears.
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).stopChargeStatus();
        }
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).clearChargeStatus();
        }
        if (mActivity instanceof BaseLocationCheckActivity) {
            System.out.println("----------------------------------------all show logoutDimissAllDialog =all");
            (((BaseLocationCheckActivity) mActivity)).dismissDialog(BaseLocationCheckActivity.DialogEnumStatus.all);
        }
        if (mActivity instanceof ChargeAppointActivity) {
            ((ChargeAppointActivity) mActivity).stopChargeStatus();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        // Closes the expiry dialog when the activity leaves the foreground; it is shown again on
        // the next 90005 event.
        if (account90005Dialog != null && account90005Dialog.isShowing()) {
            account90005Dialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, because a dialog still attached when its
        // activity is destroyed leaks its window.
        if (account90005Dialog != null) {
            account90005Dialog.dismiss();
            account90005Dialog = null;
        }
        super.onDestroy();
        // Undoes each registration made in onCreate.
        EventBus.getDefault().unregister(this);
        ActivityControl.removeAty(TAG);
        MyApplication.getInstances().removeActivity(this);
    }

    /**
     * 隐藏键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden when the touch falls outside the focused EditText,
        // and the event then goes through normal dispatch. Other actions go to the window and then
        // fall back to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            android.view.View v = getCurrentFocus();
            if (isNeedHideKeyBoard) {
                // isShouldHideInput returns true only for a non-null EditText, so v can be
                // dereferenced for its window token here.
                if (isShouldHideInput(v, ev)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch with the view's window bounds using strict comparisons, so a touch on the
     * exact edge counts as outside. Example: an EditText at (20, 100) sized 300x50 has bounds
     * 20..320 and 100..150; a touch at (50, 120) returns false and one at (50, 200) returns true.
     * A null or non-EditText focus returns false.
     */
    public boolean isShouldHideInput(android.view.View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置是否需要检验账号信息更新
     *
     * @param isNeedUserCheck
     */
    public void setIsNeedUserCheck(boolean isNeedUserCheck) {
        this.isNeedUserCheck = isNeedUserCheck;
    }

    /**
     * 检查订单信息
     *
     * @param orderId
     */
    public void pushGoChargingPay(final long orderId, final BaseActivity mActivity) {
        // Looks up the unpaid order for orderId. The mActivity parameter shadows the field, so the
        // callbacks use the activity passed in, while the pay screen is started from this
        // activity's context.
        RetrofitUtil.getChargeApi().getUnpaidOrderDetail(orderId).subscribe(new BaseObserver<GetUnPaidDetailBean>(mActivity) {
            @Override
            public void onSuccess(GetUnPaidDetailBean getUnPaidDetailBean) {
                System.out.println("------------------getUnPaidDetailBeansss+" + getUnPaidDetailBean);
                // Any response with a non-zero code, null data or null orderCharging is ignored.
                if (getUnPaidDetailBean.code == 0 && getUnPaidDetailBean.data != null && getUnPaidDetailBean.data.orderCharging != null) {
                    //需要为待支付
                    if (getUnPaidDetailBean.data.orderCharging.orderStatus == 4) {
                        System.out.println("-------------------------------orderId=" + orderId + "--" + mActivity.getClass().getSimpleName());
                        ChargePayActivity.showClearTop(BaseActivity.this.mContext, orderId);
                        //延迟showDialog
                        Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object aLong) throws Exception {
                                System.out.println("---------------timer=" + aLong);
                                EventBus.getDefault().post(new EventBusCustom(130));
                                EventBus.getDefault().post(new EventBusCustom(144));
                                if (mActivity instanceof BaseLocationActivtiy) {
                                    System.out.println("----------------- jpush showDialog ");
                                    try {
                                        ((BaseLocationCheckActivity) mActivity).showUnPaidOrder(orderId);
                                    } catch (Exception e) {
                                        System.out.println("----------------- jpush showDialog classCastExcption");
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 推送拉枪显示
     *
     * @param chargeOrderId
     * @param gunId
     */
    public void pushShowPullGun(long chargeOrderId, long gunId) {
        // Opens the charging screen with the go-back code for the given order and gun.
        ChargeIngActivity.showClearTopTask(ChargeIngActivity.CODE_GOBACK, chargeOrderId, gunId, mContext, 0, true);
    }

    /**
     * 显示重新加载view
     *
     * @param isReload
     */
    protected void showReloadView(boolean isReload, ViewGroup viewGroup) {
        // Shows either the reload layout or the given content group, never both.
        if (isReload) {
            viewGroup.setVisibility(View.GONE);
            llReload.setVisibility(View.VISIBLE);
        } else {
            viewGroup.setVisibility(View.VISIBLE);
            llReload.setVisibility(View.GONE);
        }

    }


    /**
     * Builds a 200 dp debug panel on each call; the findViewById check keeps it from being added
     * twice to the same activity. Exceptions are only logged.
     */
    public void addLogDebugView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_debug_view, null, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 200)));
        try {
            if (flBaseContent.findViewById(R.id.debug_scrollView) == null) {
                int childCount = flBaseContent.getChildCount();
                System.out.println("addLogDebugView---childCount=" + childCount);
                // Added at the end of the frame's children, so it is drawn above the subclass
                // content.
                flBaseContent.addView(view, childCount);
                debugScrollView = view.findViewById(R.id.debug_scrollView);
                debugLinearLayout = view.findViewById(R.id.debug_linearLayout);
                debugLinearLayout.setVisibility(View.VISIBLE);
                debugTextView = view.findViewById(R.id.debug_text);
                final TextView debugScroolTextView = view.findViewById(R.id.debug_scroll_text);
                debugScroolTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button flips the scroll view's scroll lock and labels itself with
                        // the state a further tap would switch to.
                        boolean scrool = debugScrollView.getScrool();
                        System.out.println(" dispatchTouchEvent --------addLogDebugView click isScroll=" + scrool);
                        debugScroolTextView.setText(!scrool ? "Scroll" : "NoScroll");
                        debugScrollView.setNoScrool(!scrool);
                    }
                });
            }
        } catch (Exception e) {
            System.out.println("--------addLogDebugView Exception");
        }

    }

}
