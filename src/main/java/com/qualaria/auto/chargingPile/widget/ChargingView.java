/*
 * Builds a compound view that shows one charging gun's status line, a 30-minute appointment
 * countdown and two rows of four images that light up in steps. `setTvGunInfoState` is the main
 * entry point. It turns a short state code into a label, sets the clickable and selected state of
 * the info row and shows or hides the side rows, and every code except 100 stops the light
 * animation. `appointAction` sets the countdown and registers a per-second hook with
 * `TickerManager` under `className`. Each tick lowers the count and redraws the label through
 * state 99. `clearTimerTask` or `tickManagerStop` unregisters the hook. `startShing` runs a 500 ms
 * RxJava interval that moves `lightModel` through its steps on the main thread.
 */
package com.qualaria.auto.chargingPile.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.global.manager.AbsTickerHook;
import com.qualaria.auto.chargingPile.global.manager.TickBean;
import com.qualaria.auto.chargingPile.global.manager.TickerManager;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.listener.OnCancelAppointListnener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ChargingView extends LinearLayout {
    /**
     * Last code passed to `setTvGunInfoState`; it is stored through `setWorkState`, which logs on
     * each write.
     */
    public short workState ;
    private TextView tvGunInfo;
    private LinearLayout llGunInfoX ;
    private LinearLayout llChargingLeft ;
    private  LinearLayout llChargingRight ;

    private  ImageView ivLeftOne ;
    private  ImageView ivLeftTwo ;
    private  ImageView ivLeftThree ;
    private  ImageView ivLeftFour ;
    private  ImageView ivRightFour ;
    private  ImageView ivRightThree ;
    private  ImageView ivRightTwo ;
    private  ImageView ivRightOne ;
    /**
     * Interval subscription owned by `startShing`; it is null or disposed whenever no animation
     * runs.
     */
    private Disposable disposable;

    /**
     * Created lazily by `startCountTime` and kept across stops, so the elapsed-realtime seconds
     * written by `tickManagerStop` are still there when counting resumes.
     */
    private TickBean tickBean;
    /**
     * Appointment seconds still left; 0 means no countdown, and `startCountTime` then registers
     * nothing.
     */
    long orderLeftTime = 0;
    /**
     * Lowered together with `orderLeftTime` on each tick; it starts at 1800 seconds, which is 30
     * minutes.
     */
    private long orderAllTime = 1800L;
    /**
     * Key shared by the `TickBean` and every `TickerManager` add or remove call, so all four timer
     * methods act on the same hook.
     */
    private String className = "ChargingView";

    /**
     * Step the next animation tick will draw; each tick draws it and then advances it, and it is
     * never reset, so a restart continues from where the last run stopped.
     */
    public LightModel lightModel = LightModel.FirstLight;
    public ChargingView(Context context) {
        this(context, null);
    }

    public ChargingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with `this` as root attaches the layout's children directly to this
     * `LinearLayout`, so `initView` can find them with `findViewById`.
     */
    public ChargingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_charging, this);
        initView(context, attrs);
    }



    private void initView(Context context, AttributeSet attrs) {
        llGunInfoX = findViewById(R.id.ll_gun_infox);
        tvGunInfo = findViewById(R.id.tv_gun_info);

        ivLeftOne =     (ImageView) findViewById(R.id.iv_left_one);
        ivLeftTwo=      (ImageView) findViewById(R.id.iv_left_two);
        ivLeftThree=    (ImageView) findViewById(R.id.iv_left_three);
        ivLeftFour=     (ImageView) findViewById(R.id.iv_left_four);
        ivRightFour=    (ImageView) findViewById(R.id.iv_right_four);
        ivRightThree=   (ImageView) findViewById(R.id.iv_right_three);
        ivRightTwo=     (ImageView) findViewById(R.id.iv_right_two);
        ivRightOne=     (ImageView) findViewById(R.id.iv_right_one);

        llChargingLeft = findViewById(R.id.ll_charging_left);
        llChargingRight = findViewById(R.id.ll_charging_right);
    }

    /**
     * Stops both the countdown and the light animation but leaves the label text as it was.
     */
    public void stopChargeStatus(){
        clearTimerTask();//清空计时器
        stopShing();
    }
    /**
     * Unlike the other three constructors, this one neither inflates the layout nor looks up the
     * child views.
     */
    @TargetApi(21)
    public ChargingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Resumes counting through `startCountTime`, which returns early if `orderLeftTime` is already
     * 0.
     */
    public void tickManagerStart(final OnCancelAppointListnener onCancelAppointListnener) {
        startCountTime(onCancelAppointListnener);

    }

    /**
     * Stores the current elapsed-realtime seconds in the bean and unregisters the hook;
     * `orderLeftTime` is kept, so a later `startCountTime` can continue from it.
     */
    public void tickManagerStop() {
        if (tickBean != null) {
            tickBean.setLastElapsedRealtime(SystemClock.elapsedRealtime() / 1000);
        }

        TickerManager.removeAction(className);
    }

    public synchronized void startCountTime(final OnCancelAppointListnener onCancelAppointListnener) {

        // The bean is created before the time check, so it exists even when no countdown starts.
        if (tickBean == null) {
            tickBean = new TickBean(className);
            tickBean.setLastElapsedRealtime(0);
        }
        if (orderLeftTime <= 0) {
            return;
        }

        // Remaining seconds are recomputed by the bean from its stored timestamp before the hook
        // is registered.
        orderLeftTime = tickBean.getLeftTime(orderLeftTime);
        TickerManager.addAction(className, new AbsTickerHook() {
            @Override
            public void onTick() {
                // Each tick with time left lowers both counters and redraws the label as state 99.
                // That redraw also stops the light animation and makes the info row clickable.
                if (orderLeftTime > 0) {
                    orderAllTime--;
                    orderLeftTime--;
                    String text = getLeftTimeString();
                    setTvGunInfoState((short) 99, text);
                } else {
                    if (onCancelAppointListnener != null) {
                        onCancelAppointListnener.onCancelAppoint();
                    }

                }
            }
        });
    }
    private void stopCountTime() {
    }
    public long getOrderAllTime() {
        return orderAllTime;
    }

    public long getOrderLeftTime() {
        return orderLeftTime;
    }

    public void setOrderLeftTime(long orderLeftTime) {
        this.orderLeftTime = orderLeftTime;
    }

    public void setOrderAllTime(long orderAllTime) {
        this.orderAllTime = orderAllTime;
    }

    /**
     * Zeroes both counters and the stored timestamp, then unregisters the hook. After this,
     * `startCountTime` does nothing until `appointAction` or `setOrderLeftTime` supplies a
     * positive count.
     */
    public void clearTimerTask() {
        orderLeftTime = 0;
        orderAllTime = 0;
        if (tickBean != null) {
            tickBean.setLastElapsedRealtime(0);
        }
        TickerManager.removeAction(className);
    }
    /**
     * Sets both counters to 1800 seconds and draws the label before registering the hook, so the
     * full time (30 minutes 00 seconds) shows at once instead of after the first tick.
     */
    public void appointAction(final OnCancelAppointListnener onCancelAppointListnener){
        orderAllTime = 30 * 60;
        orderLeftTime = 30 * 60;
        setTvGunInfoState((short) 99,getLeftTimeString());

        startCountTime(onCancelAppointListnener);

    }

    @NonNull
    private String getLeftTimeString() {
        long hour = orderLeftTime / 60 / 60 % 60;
        // The label shows only minutes and seconds: for 1800, minute = 1800/60%60 = 30 and second
        // = 0, giving "30" and "00"; for 125 it gives "02" and "05".
        long minute = orderLeftTime / 60 % 60;
        long second = orderLeftTime % 60;
        String text = "取消预约(" + String.format("%02d", (int) minute) + "分钟" + String.format("%02d", (int) second) + "秒)";
        return text;
    }


    public short getWorkState() {
        Log.e("xxxx","ClusterFragment viewSetWorkState getWorkState: inside----------" + workState+"----------------workState getWorkState= ");
        Logger.v("viewSetWorkState getWorkState inside workState="+workState);
        return workState;
    }

    public void setWorkState(short state) {
        this.workState = state;
        Log.e("xxxx","ClusterFragment viewSetWorkState: inside" + this.workState+"workState getWorkState= "+getWorkState());
        Logger.v("viewSetWorkState setWorkState inside workState="+this.workState+"state="+state);
    }

    /**
     * Enabled and selected both follow `isClickGunInfo`. The side rows change only when the left
     * row's current visibility differs from the requested one, and the right row follows the left
     * row's check.
     */
    public void setGunInfoChildView(boolean isClickGunInfo,boolean isShowCharging){
        llGunInfoX.setEnabled(isClickGunInfo);
        llGunInfoX.setSelected(isClickGunInfo);
        if (isShowCharging){
            if (llChargingLeft.getVisibility()==VISIBLE){

            }else{
                llChargingLeft.setVisibility(isShowCharging?VISIBLE:GONE);
                llChargingRight.setVisibility(isShowCharging?VISIBLE:GONE);
            }
        }else {
            if (llChargingLeft.getVisibility()==GONE){

            }else{
                llChargingLeft.setVisibility(isShowCharging?VISIBLE:GONE);
                llChargingRight.setVisibility(isShowCharging?VISIBLE:GONE);
            }

        }
    }

    public void setTvGunInfoState(short state,String text,boolean isClickGunInfo){
        // Idle state zeroes the countdown; a hook that is still registered then takes its zero
        // branch on the next tick.
        if (state == 1) {
            setOrderLeftTime(0);
        }

        setWorkState(state);
        // All codes but 100 stop the animation. Code 100 does not start it either, so `startShing`
        // has to be called separately.
        if (state == 100) {
        } else {
            stopShing();
        }
        // Codes with no case, for example 6, fall to the default branch and get the same label and
        // row state as code 4.
        switch (state) {
            case 0://离线
                setGunInfoChildView(false,false);
                tvGunInfo.setText("离线");
                break;
            case 1://闲置
                setGunInfoChildView(true,false);
                tvGunInfo.setText("预约该充电枪");
                break;
            case 2://充电中
                setGunInfoChildView(false,false);
                tvGunInfo.setText("正在充电");
                break;
            case 3://充电中
                setGunInfoChildView(false,false);
                tvGunInfo.setText("正在充电");
                break;
            case 4://不在线
                setGunInfoChildView(false,false);
                tvGunInfo.setText("不在线");
                break;
            case 5://已被预约
                setGunInfoChildView(false,false);
                tvGunInfo.setText("已被预约");
                break;
            case 9://故障
                setGunInfoChildView(false,false);
                tvGunInfo.setText("停用中");


                break;
            // Makes both side rows visible and the info row clickable, which prepares them for
            // `startShing`.
            case 100://充电中
                setGunInfoChildView(true,true);
                tvGunInfo.setText("充电中");
                llChargingLeft.setVisibility(View.VISIBLE);
                llChargingRight.setVisibility(View.VISIBLE);
                break;
            // Shows the countdown text supplied by the caller; both branches set the same text
            // whatever the remaining time.
            case 99://取消预约
                setGunInfoChildView(true,false);
                if (orderLeftTime<=0){
                    tvGunInfo.setText(text);
                }else{
                    tvGunInfo.setText(text);
                }
                break;
            default:
                setGunInfoChildView(false,false);
                tvGunInfo.setText("不在线");
                break;
        }
    }
    /**
     * Two-argument form used by the countdown code; it always passes `true` for the third
     * argument.
     */
    public void setTvGunInfoState(short state,String text) {
        setTvGunInfoState(state, text, true);
    }
    /**
     * Disposes of the subscription only; the image visibilities and `lightModel` stay as the last
     * tick left them.
     */
    private void stopShing() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * A running subscription is disposed first, so only one interval runs at a time.
     */
    public void startShing(){
        stopShing();
        llChargingLeft.setVisibility(View.VISIBLE);
        llChargingRight.setVisibility(View.VISIBLE);

        // The first emission comes after 500 ms and then one every 500 ms. Ticks are moved to the
        // main thread because each one changes view visibility.
        disposable = Observable.interval(500, 500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // One cycle takes five ticks (2.5 s). FirstLight shows only the outer pair
                        // (`ivLeftFour` and `ivRightFour`), SecondLight adds the "Three" pair,
                        // ThirdLight adds the "Two" pair, FourLight shows all eight, and
                        // EmptyLight hides all eight.
                        switch (lightModel){
                            case EmptyLight: {
                                setViewInVisible(ivLeftOne,ivLeftTwo,ivLeftThree,ivLeftFour,ivRightOne,ivRightTwo,ivRightThree,ivRightFour);
                                lightModel = LightModel.FirstLight;
                            }break;
                            case FirstLight:{
                                setViewInVisible(ivLeftOne,ivLeftTwo,ivLeftThree,ivRightOne,ivRightTwo,ivRightThree);
                                setViewVisible(ivLeftFour,ivRightFour);

                                lightModel = LightModel.SecondLight;
                            }break;
                            case SecondLight:{
                                setViewInVisible(ivLeftOne,ivLeftTwo,ivRightOne,ivRightTwo);
                                setViewVisible(ivLeftFour,ivRightFour,ivLeftThree,ivRightThree);

                                lightModel = LightModel.ThirdLight;
                            }break;
                            case ThirdLight:{
                                setViewInVisible(ivLeftOne,ivRightOne);
                                setViewVisible(ivLeftFour,ivRightFour,ivLeftThree,ivRightThree,ivLeftTwo,ivRightTwo);

                                lightModel = LightModel.FourLight;
                            }break;
                            case FourLight:{
                                setViewVisible(ivLeftFour,ivRightFour,ivLeftThree,ivRightThree,ivLeftTwo,ivRightTwo,ivLeftOne,ivRightOne);

                                lightModel = LightModel.EmptyLight;
                            }break;
                        }
                    }
                });

    }

    /**
     * Uses `INVISIBLE` rather than `GONE`, so hidden images keep their space and the rows do not
     * shift while the animation runs.
     */
    public void setViewInVisible(View ... views){
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void setViewVisible(View ... views){
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enum order plays no part; the sequence comes only from the assignments in `startShing`'s
     * switch.
     */
    public enum LightModel{
        EmptyLight,FirstLight,SecondLight,ThirdLight,FourLight
    }

    public LinearLayout getLLChargeingLeft(){

        return llChargingLeft;
    }
    public LinearLayout getLLChargeingRight(){

        return llChargingRight;
    }

    public TextView getTvGunInfo() {
        return tvGunInfo;
    }
}
