/*
 * Lets the user pick how a charge session runs (until full, for a picked time, for an amount of
 * energy, or for an amount of money), checks the input and sends a StartChargeObjectRequest
 * through the ChargeTypeContract presenter. Clicks on option rows call setRdoChecked, which
 * highlights the option and shows its input, and setModel, which records the mode. The debounced
 * next button, or bus event 98, runs btnNext, which reads `model` and the two edit fields to build
 * the request. For money and energy, btnNext calls beforeCharging while that mode's counter is
 * still zero and startChargingObject after it has been raised. The contract's view methods raise
 * those counters, open the charging screen, show toasts and show or hide a progress dialog. A
 * global layout listener infers from window sizes whether the soft keyboard is up and stores this
 * in isKeyBoardShow, which the option handlers read before forcing the keyboard open.
 */
package com.qualaria.auto.chargingPile.module.normal.charge;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.activity.TitleView;
import com.qualaria.auto.chargingPile.bean.charge.StartChargeIntBean;
import com.qualaria.auto.chargingPile.bean.charge.request.StartChargeObjectRequest;
import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.qualaria.auto.chargingPile.module.account.money.MoneyInActivity;
import com.qualaria.auto.chargingPile.module.home.view.dialog.PickViewDialog;
import com.qualaria.auto.chargingPile.module.normal.gun.presenter.ChargeTypeContract;
import com.qualaria.auto.chargingPile.module.normal.gun.presenter.ChargeTypePresenter;
import com.qualaria.auto.chargingPile.utils.KeyBoardUtils;
import com.qualaria.auto.chargingPile.utils.LogUtils;
import com.qualaria.auto.chargingPile.utils.StringUtil;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.qualaria.auto.chargingPile.utils.ViewUtil;
import com.qualaria.auto.chargingPile.utils.bar.NavigationBarUtils;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state lives in plain fields (model, minutes, the per-mode counters, the keyboard flag)
 * that the click handlers, the layout listener and the presenter callbacks all read and write on
 * the main thread.
 */
public class ChargeTypeActivity extends BaseActivity implements ChargeTypeContract.View {
    @BindView(R.id.ll_hide_bottom)
    Space llHideBottom;

    @BindView(R.id.nest_scroll_view)
    NestedScrollView nestedScrollView;

    @BindView(R.id.rdo_charge_full)
    TextView rdoChargeFull;

    @BindView(R.id.rl_charge_time)
    LinearLayout rlChargeTime;

    @BindView(R.id.rdo_charge_time)
    TextView rdoChargeTime;

    @BindView(R.id.rdo_charge_money)
    TextView rdoChargeMoney;

    @BindView(R.id.rl_charge_money)
    LinearLayout rlChargeMoney;

    @BindView(R.id.rdo_charge_power)
    TextView rdoChargePower;

    @BindView(R.id.rl_charge_power)
    LinearLayout rlChargePower;

    @BindView(R.id.tv_charge_time)
    TextView tvChargeTime;

    @BindView(R.id.et_money)
    EditText etMoney;

    @BindView(R.id.et_power)
    EditText etPower;

    @BindView(R.id.button_next)
    Button buttonNext;

    @BindView(R.id.tv_timestr)
    TextView tvTimestr;

    @BindView(R.id.tv_pricestr)
    TextView tvPricestr;

    @BindView(R.id.tv_dianliangstr)
    TextView tvDianliangstr;

    @BindView(R.id.ll_hide_button)
    LinearLayout llHideButton;

    @BindView(R.id.view_bottom)
    Space viewBottom;

    /**
     * 1:充满为止
     * 2:按时间充电
     * 3:按电量
     * 4:按充电金额
     *
     * @param context
     * @param chargingId
     */
    public static void show(Context context, long chargingId, long chargingPileId, long chargingStationId) {
        // The three ids travel as long extras; onCreate reads them back with a default of 0 when
        // an extra is absent.
        Intent intent = new Intent(context, ChargeTypeActivity.class);
        intent.putExtra("chargingId", chargingId);
        intent.putExtra("chargingPileId", chargingPileId);
        intent.putExtra("chargingStationId", chargingStationId);
        context.startActivity(intent);
    }

    /**
     * Order is full, time, money, energy; setRdoChecked depends on it both for RDO_VALUE lookups
     * and for its index-based visibility branches.
     */
    private TextView[] radioButtons;
    /**
     * Written by setRdoChecked from RDO_VALUE; stays -1 until the first option is selected.
     */
    private int selectedPosition = -1;//选中的radio对应值
    /**
     * Indexed like radioButtons, so money (index 2) maps to 3 and energy (index 3) maps to 2; this
     * numbering is separate from the `model` values that btnNext switches on.
     */
    private final int[] RDO_VALUE = {0, 1, 3, 2};//0充满为止，1时间，2按电量，3按金额

    /**
     * Set both by setPresenter and directly in onCreate; btnNext needs it to be non-null.
     */
    ChargeTypeContract.Presenter mPresenter;

    @Override
    public void setPresenter(ChargeTypeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_charge_type;
    }

    private InputMethodManager inputMethodManager;
    private ChargeTypeDialog chargeTypeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择充电方式");
        hideTextRight();
        isNeedHideKeyBoard = false;

        // Created before any listener is attached, because the next button and bus event 98 both
        // reach btnNext, which calls the presenter.
        mPresenter = new ChargeTypePresenter(this);
        chargingId = getIntent().getLongExtra("chargingId", 0);
        chargingPileId = getIntent().getLongExtra("chargingPileId", 0);

        System.out.println("---------------chargingId ChargeTypeActivity=" + chargingId +
                "chargingPileId=" + chargingPileId);

        chargingStationId = getIntent().getLongExtra("chargingStationId", 0);
        System.out.println("--------------------------chargingStationId=chargingStationId" + chargingStationId);

        // The order here must match RDO_VALUE.
        radioButtons = new TextView[]{rdoChargeFull, rdoChargeTime, rdoChargeMoney,
                rdoChargePower};

        // Must be fetched before initListeners, since the option handlers use it to show and hide
        // the keyboard.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        initListeners();

        // Keyboard detection runs on every layout pass of the window; onDestroy removes this
        // listener.
        buttonNext.getViewTreeObserver().addOnGlobalLayoutListener(onListnener);


        // The button is looked up inside the button_shadow container, and isFastDoubleClick drops
        // rapid repeat taps so that one tap sends at most one request.
        findViewById(R.id.button_shadow).findViewById(R.id.button_next).setOnClickListener(view -> {//防抖动
            LogUtils.s(getClass(), "btnNext=setOnClickListener" + isProgressBarShow);
            if (ViewUtil.isFastDoubleClick()) {
                return;
            }
            btnNext();
        });
        // The keyboard is hidden before finishing so it does not stay up over the previous screen.
        getTitleView(TitleView.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.hideKeyBoard(mActivity);
                finish();
            }
        });
        //默认选中rdoChargeFull
        tvPricestr.setVisibility(View.INVISIBLE);
        tvDianliangstr.setVisibility(View.INVISIBLE);
        // Runs rdoChargeFull's click listener, so the screen opens with model 1 and the
        // full-charge layout; it has to come after initListeners or nothing would be attached yet.
        rdoChargeFull.performClick();

        // Enter only hides the keyboard and is consumed; every other key returns false so the
        // field handles it normally.
        etMoney.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        KeyBoardUtils.hideKeyBoard(mActivity);
                        return true;
                }
                return false;
            }
        });

        etPower.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        KeyBoardUtils.hideKeyBoard(mActivity);
                        return true;
                }
                return false;
            }
        });

    }

    /**
     * Hides the keyboard, posts bus events 134 and 141, then opens ChargeIngActivity with the
     * three ids, the current model and the order values it received.
     */
    @Override
    public void goChargeIngActivity(long orderChargingId, long orderNumber) {
        KeyBoardUtils.hideKeyBoard(mActivity);
        EventBus.getDefault().post(new EventBusCustom(134));
        EventBus.getDefault().post(new EventBusCustom(141));
        System.out.println("------------------------goChargeIngActivity");
        ChargeIngActivity.showStringWithOrderId(ChargeIngActivity.CODE_TO_String_MAIN, mContext, chargingId, chargingPileId, chargingStationId, model, orderChargingId, orderNumber);
    }

    /**
     * Two-button, non-cancelable prompt. Both buttons first raise the counter for the given model,
     * so the next btnNext for that mode skips beforeCharging. Example: with model 4 and
     * moneyModelIndex 0, tapping the negative button makes it 1, and the btnNext call that follows
     * goes straight to startChargingObject. The positive button only raises the counter and opens
     * MoneyInActivity.
     */
    @Override
    public void viewShowNotEnoughMoney(String msg, int model) {
        CommonBuilderDialog.Builder builder = new CommonBuilderDialog.Builder(mContext);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setIsOne(false);//底部当共有两个按钮
        builder.setPrompt(true);
        builder.setPositiveButton("立即充值", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                viewSetModelIndex(model);
                MoneyInActivity.show(mContext);//跳转到充值界面
            }
        });
        builder.setNegativeButton("暂不充值", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                viewSetModelIndex(model);//当前直接进入充电状态
                System.out.println("---------moneyModelIndex=" + moneyModelIndex + "powerModelIndex=" + powerModelIndex);
                btnNext();//前面moneyModelIndex已经增加一次
            }
        });
        builder.create().show();
    }


    /**
     * The listener is removed from the same observer it was added to in onCreate, so it stops
     * firing after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (buttonNext != null && onListnener != null) {
            buttonNext.getViewTreeObserver().removeOnGlobalLayoutListener(onListnener);
        }
    }

    /**
     * Treats any visible-frame bottom above the root view's bottom, beyond the navigation bar, as
     * a shown keyboard.
     */
    ViewTreeObserver.OnGlobalLayoutListener onListnener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            Log.e(TAG, "onGlobalLayout: yes");

            //获取当前界面可视部分
            Rect r = new Rect();
            ChargeTypeActivity.this.getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(r);

            //获取屏幕的高度
            int screenHeight = ChargeTypeActivity.this.getWindow().getDecorView()
                    .getRootView().getHeight();

            System.out.println("onGlobalLayout: screenHeight==" + screenHeight + "r.bottom=" + r.bottom);

            // Example: root height 1920 with r.bottom 1100 gives 820, so the keyboard is up; with
            // r.bottom 1920 it gives 0, so the keyboard is down.
            int heightDifference = screenHeight - r.bottom;

            System.out.println("onGlobalLayout: navigationBarHeight==before=heightDifference=" + heightDifference);

            // With a navigation bar the visible frame ends above it even with no keyboard.
            // Example: 1920 - 1794 - 126 = 0, so a 126-pixel bar is not read as a keyboard.
            if (NavigationBarUtils.checkDeviceHasNavigationBar(mContext)) {
                //需要减去底部导航栏的高度
                int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(mContext);
                heightDifference = screenHeight - r.bottom - navigationBarHeight;
                System.out.println("onGlobalLayout: navigationBarHeight==" + navigationBarHeight + "heightDifference=" + heightDifference);
            }

            System.out.println("onGlobalLayout: heightDifference==" + heightDifference + "diff=" + mLastDiff);

            // The scroll and hiding of viewBottom happen only on the switch from hidden to shown,
            // so later layout passes with the keyboard still open do not scroll again.
            if (heightDifference > 0) {
                System.out.println("onGlobalLayout: isKeyBoardShow==inside" + isKeyBoardShow + "diff=" + mLastDiff);
                if (!isKeyBoardShow) {
                    nestedScrollView.scrollTo(0, nestedScrollView.getHeight());

                    viewBottom.setVisibility(View.GONE);
                }
                isKeyBoardShow = true;
            } else {
                System.out.println("onGlobalLayout:heightDifference<0=== isKeyBoardShow==inside" + isKeyBoardShow + "diff=" + mLastDiff);
                isKeyBoardShow = false;
                viewBottom.setVisibility(View.VISIBLE);
            }
            System.out.println("onGlobalLayout: isKeyBoardShow==" + isKeyBoardShow + "diff=" + mLastDiff);
            // mLastDiff is kept here and appears only in the log output.
            mLastDiff = heightDifference;//保存记录的键盘的高度值
        }
    };

    private int mLastDiff = 0;

    /**
     * Filled by showToast and shown only when bus event 300 arrives; it stays empty until then.
     */
    private String toastString = "";

    @Override
    public void showNotEnough() {
    }


    /**
     * Written only by the layout listener; the money and energy handlers read it to decide whether
     * to force the keyboard open.
     */
    boolean isKeyBoardShow = false;

    /**
     * Only 3 (energy) and 4 (money) raise a counter, and any other value does nothing. Nothing in
     * this class resets the counters, so once raised, that mode keeps going to startChargingObject
     * for the life of the activity.
     */
    @Override
    public void viewSetModelIndex(int model) {
        switch (model) {
            case 3:
                powerModelIndex++;
                break;
            case 4:
                moneyModelIndex++;
                break;
        }
    }

    /**
     * The start time is recorded only on the first show after a hide (countIndex 0), and hiding
     * resets countIndex so the next show records a new start.
     */
    @Override
    public void showProgressBar(boolean isShow) {
        System.out.println(TAG + "okhttp showProgressBar ChargeType-->isShow=" + isShow);
        if (isShow) {
            if (countIndex == 0) {
                lStart = SystemClock.elapsedRealtime() / 1000;//秒
                countIndex++;
            }
            chargeTypeDialog = new ChargeTypeDialog(mContext);

            if (!chargeTypeDialog.isShowing()) {
                chargeTypeDialog.show();
            }

        } else {//false
            countIndex = 0;
            if (chargeTypeDialog != null) {
                chargeTypeDialog.dismiss();
            }
        }
    }

    /**
     * lStart is whole seconds from elapsedRealtime, lDiff is the minimum dialog time in seconds,
     * and countIndex marks whether lStart has already been taken for the current show.
     */
    private long lStart;
    private short lDiff = 3;
    private byte countIndex = 0;

    /**
     * 显示dialog
     *
     * @param isShow
     */
    @Override
    public void showProgressBarDelay(boolean isShow) {
        // On show it reuses one dialog and records the start time once. On hide, the dismiss is
        // delayed so the dialog stays up for at least lDiff seconds.
        System.out.println(TAG + "okhttp -showProgressBarDelay=" + isShow);

        if (isShow) {

            if (countIndex == 0) {//取第一次显示对话框的时间点，第二次界面多次初始化显示则不记录
                lStart = SystemClock.elapsedRealtime() / 1000;//秒
                countIndex++;
            }

            // The dialog is created once and reused, so later calls to startTvFirstShow and
            // dismiss act on the same instance.
            if (chargeTypeDialog == null) {
                chargeTypeDialog = new ChargeTypeDialog(mContext);
            }
            chargeTypeDialog.startTvFirstShow();
            if (!chargeTypeDialog.isShowing()) {
                chargeTypeDialog.show();
            }

        } else {//false
            countIndex = 0;
            long lEnd = SystemClock.elapsedRealtime() / 1000;
            long lTotal = lEnd - lStart;

            System.out.println(TAG + "-showProgressBarDelay=" + "lEnd - lStart " + lTotal);
            // Example: shown at 100 s and hidden at 105 s gives 5, which is more than 3, so the
            // dialog is dismissed after 1000 ms.
            if (lEnd - lStart > lDiff) {

                getWindow().getDecorView().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {//继续显示dialog 1s
                        if (chargeTypeDialog != null) {
                            chargeTypeDialog.dismiss();
                        }
                    }
                }, 1 * 1000);//这里, 单位是毫秒

            } else {
                // Example: shown at 100 s and hidden at 101 s gives 3 - 1 = 2, so the dismiss runs
                // after 2000 ms. With exactly 3 s elapsed, lLeft is 0 and the dismiss is posted
                // with no delay.
                long lLeft = lDiff - (lEnd - lStart);
                System.out.println(TAG + "-showProgressBarDelay=" + "lEnd - lLeft " + lLeft);
                getWindow().getDecorView().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {//继续显示dialog lLeft 秒
                        if (chargeTypeDialog != null) {
                            chargeTypeDialog.dismiss();
                        }
                    }
                }, lLeft * 1000);//这里, 单位是毫秒
            }

        }
    }

    /**
     * Runs on the main thread, so btnNext and the toast can touch views. Code 98 starts the same
     * flow as the next button, and code 300 shows the text stored by showToast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCustom(EventBusCustom event) {
        switch (event.getRequestCode()) {
            case 98:
                Log.e(TAG, "onEventBusCustom: requestCode=" + event.getRequestCode());
                btnNext();
                break;
            case 300://显示吐司
                ToastUtils.showShort(toastString);
                break;
        }
    }

    /**
     * Only stores the text; it reaches the screen when bus event 300 is received.
     */
    @Override
    public void showToast(String toast) {
        this.toastString = toast;
    }


    protected void initListeners() {
        // Hides the keyboard and pulls focus onto this row, taking it off the edit fields, so
        // their focus listeners do not switch the mode back to money or energy.
        rdoChargeFull.setOnClickListener(v -> {//WHO_RDO_FULL
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);//隐藏软键盘
            rdoChargeFull.setFocusable(true);
            rdoChargeFull.setFocusableInTouchMode(true);
            rdoChargeFull.requestFocus();
            rdoChargeFull.requestFocusFromTouch();
            setRdoChecked(rdoChargeFull);
            setModel(1);
            System.out.println("--------------rdoChargeFull=" + model + "newModel=" + newModel);
        });

        // The row and its label both open the time picker through timeCharge.
        rlChargeTime.setOnClickListener(v -> timeCharge());//WHO_RDO_TIME
        tvTimestr.setOnClickListener(v -> timeCharge());//WHO_RDO_TIME

        // The keyboard is forced open only when the layout listener has not already seen it up.
        rdoChargeMoney.setOnClickListener(v -> {//WHO_RDO_MONEY
            setRdoChecked(rdoChargeMoney);
            etMoney.requestFocus();
            etMoney.requestFocusFromTouch();
            System.out.println("--------------rdoChargeMoney --isKeyBoardShow=" + isKeyBoardShow);
            if (!isKeyBoardShow) {
                inputMethodManager.showSoftInput(etMoney, InputMethodManager.SHOW_FORCED);//如果键盘没有弹出，执行此语句
            }
            setModel(4);
            System.out.println("--------------rdoChargeMoney=" + model + "newModel=" + newModel);

        });

        // Does the same work as the rdoChargeMoney click, so tapping the price label also selects
        // money mode.
        tvPricestr.setOnClickListener(new View.OnClickListener() {//WHO_RDO_MONEY
            @Override
            public void onClick(View v) {
                setRdoChecked(rdoChargeMoney);
                etMoney.requestFocus();
                etMoney.requestFocusFromTouch();
                System.out.println("--------------tvPricestr --isKeyBoardShow=" + isKeyBoardShow);
                if (!isKeyBoardShow) {
                    inputMethodManager.showSoftInput(etMoney, InputMethodManager.SHOW_FORCED);//如果键盘没有弹出，执行此语句
                }
                setModel(4);
                System.out.println("--------------rdoChargeMoney=" + model + "newModel=" + newModel);
            }
        });

        // Putting focus in an edit field selects its mode, so typing in a field without tapping
        // its row still sets model 4 or 3.
        etMoney.setOnFocusChangeListener((view, hasFocus) -> {//editText get focus
            if (hasFocus) {
                setRdoChecked(rdoChargeMoney);
                setModel(4);
            }
        });
        etPower.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                setRdoChecked(rdoChargePower);
                setModel(3);
            }
        });

        /**
         * 这个onLongClickListener会进入onClick
         */
        rdoChargePower.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                System.out.println("-------------rdoChargePower setOnLongClickListener");
                return false;
            }
        });

        rdoChargePower.setOnClickListener(v -> {//WHO_RDO_POWER
            System.out.println("-------------rdoChargePower setOnClickListener");
            setRdoChecked(rdoChargePower);
            etPower.requestFocus();
            etPower.requestFocusFromTouch();
            System.out.println("--------------rdoChargePower --isKeyBoardShow=" + isKeyBoardShow);
            if (!isKeyBoardShow) {
                inputMethodManager.showSoftInput(etPower, InputMethodManager.SHOW_FORCED);//如果键盘没有弹出，执行此语句
            }
            setModel(3);
            System.out.println("--------------rdoChargePower=" + model + "newModel=" + newModel);
        });

        // Unlike the rdoChargePower handler, this one forces the keyboard open without checking
        // isKeyBoardShow.
        tvDianliangstr.setOnClickListener(new View.OnClickListener() {//WHO_RDO_POWER
            @Override
            public void onClick(View v) {
                setRdoChecked(rdoChargePower);
                etPower.requestFocus();
                etPower.requestFocusFromTouch();
                inputMethodManager.showSoftInput(etPower, InputMethodManager.SHOW_FORCED);

                setModel(3);
                System.out.println("--------------rdoChargePower=" + model + "newModel=" + newModel);
            }
        });

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textNumberChange(etMoney, s, 2);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etPower.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textNumberChange(etPower, s, 2);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Taps on these blank areas and on the title bar only hide the keyboard.
        llHideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("---------llHideButton");
                KeyBoardUtils.hideKeyBoard(mActivity);
            }
        });
        llHideBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("---------llHideBottom");
                KeyBoardUtils.hideKeyBoard(mActivity);
            }
        });
        getTitleView(TitleView.rl_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("---------llHideBottom--rl_title");
                KeyBoardUtils.hideKeyBoard(mActivity);
            }
        });
    }


    private void textNumberChange(EditText editText, CharSequence s, int designNumber) {
    }

    /**
     * Parses the text, passes the number through StringUtil.decimalFormat0LeftZero and parses the
     * result again. A NumberFormatException at either parse gives 0. Example: "abc" returns 0,
     * which the callers reject as not positive.
     */
    private static double parseFormattedOrZero(String text) {
        try {
            return Double.valueOf(StringUtil.decimalFormat0LeftZero(Double.valueOf(text)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    /**
     * Validates the inputs for the current mode and sends one request through the presenter, or
     * shows a toast and returns without sending.
     */
    private void btnNext() {
        KeyBoardUtils.hideKeyBoard(mActivity);
        LogUtils.s(getClass(), "btnNext=isProgressBarShow" + isProgressBarShow);
        // While the base class reports its progress bar as showing, a new request is not started.
        if (isProgressBarShow) {//未显示完毕第一个
            return;
        }
        String money = null;
        String power = null;
        power = etPower.getText().toString().trim();
        money = etMoney.getText().toString().trim();
        StartChargeIntBean startChargeObjectRequest = new StartChargeIntBean();
        // When isNewMode is set, the older numbering in newModelOption handles the request instead
        // of the switch below.
        if (isNewMode) {
            newModelOption(power, money, startChargeObjectRequest, 3);
            return;
        }

        // model values are 1 full, 2 time, 3 energy, 4 money; cases 1 and 2 share the send call
        // after building their own request.
        switch (model) {//选择充电方式
            case 2://时间
            case 1://充满
                if (model == 2) {//时间
                    // minutes stays 0 until the picker's onSure sets it, so time mode cannot be
                    // sent before a time is picked.
                    if (minutes == 0) {
                        ToastUtils.showShort("请您选择时间");
                        return;
                    }
                    chgInt = minutes;
                    chargeObjectRequest = new StartChargeObjectRequest(chargingId, chargingPileId, 3, minutes, model, 1);
                }

                if (model == 1) {//充满
                    chgInt = 0;
                    chargeObjectRequest = new StartChargeObjectRequest(chargingId, chargingPileId, 3, 0, model, 1);
                }
                System.out.println("----------" + model + "chargingId=" + chargingId + "chargingPileId=" + chargingPileId);
                System.out.println("----------------chargeObjectRequest=" + chargeObjectRequest);
                mPresenter.startChargingObject(mContext, mActivity, chargeObjectRequest);
                break;
            case 3://电量
                if (TextUtils.isEmpty(power)) {
                    ToastUtils.showShort("请您输入电量");
                    return;
                }
                // Example: "0" or "abc" both come back as 0 and are rejected. The trimmed text
                // itself, not the parsed number, is what goes into the request.
                if (parseFormattedOrZero(power) <= 0) {
                    ToastUtils.showShort("请您输入有效电量");
                    return;
                }
                String numformatEditInput = power;
                chargeObjectRequest = new StartChargeObjectRequest(chargingId, chargingPileId, 3, numformatEditInput, model, 1);
                System.out.println("----------" + model + "chargingId=" + chargingId + "chargingPileId=" + chargingPileId);
                System.out.println("----------------chargeObjectRequest=" + chargeObjectRequest);
                // The first energy attempt goes through beforeCharging; after viewSetModelIndex(3)
                // has raised the counter, later attempts call startChargingObject.
                if (powerModelIndex == 0) {
                    mPresenter.beforeCharging(mContext, mActivity, chargeObjectRequest);
                } else {
                    mPresenter.startChargingObject(mContext, mActivity, chargeObjectRequest);
                }
                break;
            case 4://金额
                if (TextUtils.isEmpty(money)) {
                    ToastUtils.showShort("请您输入金额");
                    return;
                }
                System.out.println("---------money=" + money);
                // The formatted value is only used for this positivity check; the raw, trimmed
                // text in money is what goes into the request.
                if (parseFormattedOrZero(money) <= 0) {
                    // Example: "0.00" parses to 0 and is rejected here.
                    ToastUtils.showShort("请您输入有效金额");
                    return;
                }
                String numberFormatEdit = money;
                chargeObjectRequest = new StartChargeObjectRequest(chargingId, chargingPileId, 3, numberFormatEdit, model, 1);
                System.out.println("----------" + model + "chargingId=" + chargingId + "chargingPileId=" + chargingPileId);
                // Same first-attempt rule as energy, but using moneyModelIndex, which
                // viewSetModelIndex(4) raises.
                if (moneyModelIndex == 0) {
                    mPresenter.beforeCharging(mContext, mActivity, chargeObjectRequest);
                } else {
                    mPresenter.startChargingObject(mContext, mActivity, chargeObjectRequest);
                }
                break;

        }//选择充电方式end
    }

    /**
     * 按时间充电
     */
    private void timeCharge() {
        // Selects time mode before the picker opens, so model is 2 even if the picker is
        // dismissed; minutes then keeps whatever value it had before.
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);//隐藏软键盘
        rlChargeTime.setFocusable(true);
        rlChargeTime.setFocusableInTouchMode(true);
        rlChargeTime.requestFocus();
        rlChargeTime.requestFocusFromTouch();
        setRdoChecked(rdoChargeTime);
        setModel(2);
        System.out.println("--------------rlChargeTime=" + model + "newModel=" + newModel);
        // onSure passes a label and a number; the number is stored as minutes for the request, and
        // the label is shown in tvChargeTime.
        PickViewDialog pickViewDialog = new PickViewDialog(mContext);
        pickViewDialog.setOnSureListener(new PickViewDialog.OnSureListener() {
            @Override
            public void onSure(String s, int num) {
                setMinutes(num);
                Log.e(TAG, "onSure: item=" + s + "minutes=" + num);
                tvChargeTime.setText(s);
            }
        });
        pickViewDialog.show();
    }

    /**
     * Stores the btnNext numbering in model, and when isNewMode is set also stores the shifted
     * value. Example: money passes 4, so newModel becomes 3, which is money in newModelOption's
     * numbering.
     */
    private void setModel(int modelx) {
        model = modelx;
        if (isNewMode) {
            newModel = modelx - 1;
        }
        System.out.println("--------------model=" + model + "newModel=" + newModel);
    }

    /**
     * Only the picker's onSure calls this; btnNext reads the value for time mode.
     */
    private void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    private void setSecond(int second) {
        this.minutes = second * 60;
    }


    private void textChange(EditText view, CharSequence s, int designNumber) {
        if (s.toString().contains(".")) {//存在小数点
            if (s.length() - 1 - s.toString().indexOf(".") > designNumber) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + designNumber + 1);
                view.setText(s);
                view.setSelection(s.length());
            }
        }
        if (s.toString().trim().equals(".")) {
            s = "0" + s;
            view.setText(s);
            view.setSelection(2);
        }


        if (!s.toString().contains(".")) {//不存在小数点再进行判断
            if (s.toString().trim().length() > 3) {
                String trim = s.toString().substring(3, 4);
                if (!s.toString().substring(3, 4).equals(".")) {
                    view.setText(s.subSequence(0, 3));
                    view.setSelection(3);
                    return;
                }
            }
        }
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                view.setText(s.subSequence(0, 1));
                view.setSelection(1);
            }
        }

    }

    /**
     * Options are matched by view id, so the view passed in must be one of the four entries in
     * radioButtons.
     */
    private void setRdoChecked(TextView view) {
        for (int i = 0; i < radioButtons.length; i++) {
            if (view.getId() == radioButtons[i].getId()) {
                selectedPosition = RDO_VALUE[i];
                view.setSelected(true);
            } else {
                radioButtons[i].setSelected(false);
            }
        }

        // Only the input for the chosen option stays visible: the time label for time mode, the
        // price field for money, the energy field for energy, and none for full.
        if (view.getId() == radioButtons[0].getId() || view.getId() == radioButtons[1].getId()) {//充满为止和时间
            if (view.getId() == radioButtons[1].getId()) {//显示时间
                tvChargeTime.setVisibility(View.VISIBLE);
            } else {//充满为止
                tvChargeTime.setVisibility(View.INVISIBLE);
            }
            tvPricestr.setVisibility(View.INVISIBLE);
            tvDianliangstr.setVisibility(View.INVISIBLE);
            etMoney.setVisibility(View.INVISIBLE);//充电金额
            etPower.setVisibility(View.INVISIBLE);//充电电量
        } else if (view.getId() == radioButtons[2].getId()) {//按金额
            tvChargeTime.setVisibility(View.INVISIBLE);
            tvPricestr.setVisibility(View.VISIBLE);
            tvDianliangstr.setVisibility(View.INVISIBLE);
            etMoney.setVisibility(View.VISIBLE);
            etPower.setVisibility(View.INVISIBLE);
        } else if (view.getId() == radioButtons[3].getId()) {//按电量
            tvChargeTime.setVisibility(View.INVISIBLE);
            tvPricestr.setVisibility(View.INVISIBLE);
            tvDianliangstr.setVisibility(View.VISIBLE);
            etMoney.setVisibility(View.INVISIBLE);
            etPower.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 默认的model为1，
     */
    int moneyModelIndex = 0;//第0次进行显示
    /**
     * Counters for the first-attempt rule in btnNext; viewSetModelIndex raises them.
     */
    int powerModelIndex = 0;//第0次进行显示
    /**
     * Starts at 1 (full); setModel overwrites it on every option change.
     */
    int model = 1;//默认充满为止
    @Deprecated
    int newModel = 0;//默认充满为止
    private int minutes;
    private long chargingPileId;
    private long chargingStationId;

    /**
     * Public and false by default; nothing in this class sets it to true.
     */
    public boolean isNewMode = false;
    private long chargingId;

    /**
     * Holds the minutes sent for time mode, or 0 for full, each time btnNext or newModelOption
     * builds such a request.
     */
    int chgInt = 0;
    /**
     * Built when the object is constructed, before onCreate reads the ids; each branch that calls
     * the presenter assigns a new request first.
     */
    StartChargeObjectRequest chargeObjectRequest = new StartChargeObjectRequest(chargingId, chargingPileId, 3,
            0, model, 1);


    /**
     * Used only when isNewMode is set. It switches on newModel (model minus 1) and sends every
     * mode straight to startChargingObject, with no beforeCharging step. mainType is the value
     * btnNext passes in, which is 3.
     */
    @Deprecated
    private void newModelOption(String power, String money, StartChargeIntBean startChargeObjectRequest, int mainType) {
        // newModel: 0充满为止，1按时间，2按电量，3按金额
        switch (newModel) {//选择充电方式
            case 0:
            case 1:
                if (newModel == 0) {//充满
                    chgInt = 0;
                    chargeObjectRequest = new StartChargeObjectRequest(chargingId, chargingPileId, mainType,
                            0, newModel, 1);
                }
                if (newModel == 1) {//时间
                    // As in btnNext, a time request is refused until the picker has set minutes.
                    if (minutes == 0) {
                        ToastUtils.showShort("请您选择时间");
                        return;
                    }
                    chgInt = minutes;
                    chargeObjectRequest = new StartChargeObjectRequest(chargingId, chargingPileId, mainType,
                            minutes, newModel, 1);
                }
                System.out.println("----------" + newModel + "chargingId=" + chargingId + "chargingPileId=" + chargingPileId);
                mPresenter.startChargingObject(mContext, mActivity, chargeObjectRequest);
                break;

            case 2://电量
                if (TextUtils.isEmpty(power)) {
                    ToastUtils.showShort("请您输入电量");
                    return;
                }
                new DecimalFormat("###################.##").format(Double.parseDouble(power));
                chargeObjectRequest = new StartChargeObjectRequest(chargingId, chargingPileId, mainType,
                        power, newModel, 1);
                System.out.println("----------" + newModel + "chargingId=" + chargingId + "chargingPileId=" + chargingPileId);

                mPresenter.startChargingObject(mContext, mActivity, chargeObjectRequest);
                break;
            case 3://金额
                if (TextUtils.isEmpty(money)) {
                    ToastUtils.showShort("请您输入金额");
                    return;
                }
                new DecimalFormat("###################.##").format(Double.parseDouble(money));
                chargeObjectRequest = new StartChargeObjectRequest(chargingId, chargingPileId, mainType,
                        money, newModel, 1);
                System.out.println("----------" + newModel + "chargingId=" + chargingId + "chargingPileId=" + chargingPileId);

                mPresenter.startChargingObject(mContext, mActivity, chargeObjectRequest);
                break;

        }//选择充电方式end

    }
}
