/*
 * Runs a chain of startup checks for a map screen and shows the matching dialog: an app update,
 * then the user's unfinished appointment, charging session or unpaid order, then a coupon offer,
 * plus location-error prompts. onStart and each network reconnect call CheckMainAction. It starts
 * the update request and polls once a second until the update gate clears, then calls
 * checkUnFinished. The coupon poll in turn waits for that check. Shared flags carry progress
 * between these asynchronous steps, and EventBus events re-arm isNeedCheck and rerun the check.
 */
package com.qualaria.auto.chargingPile.module.home.main;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.orhanobut.logger.Logger;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.activity.BaseLocationActivtiy;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.charge.AppoimentBean;
import com.qualaria.auto.chargingPile.bean.charge.ChargeIngBean;
import com.qualaria.auto.chargingPile.bean.charge.ChargeLunBean;
import com.qualaria.auto.chargingPile.bean.charge.ChargeOrderBean;
import com.qualaria.auto.chargingPile.bean.charge.GetAppointBean;
import com.qualaria.auto.chargingPile.bean.charge.GetUnPaidBean;
import com.qualaria.auto.chargingPile.bean.charge.GetUnPaidDetailBean;
import com.qualaria.auto.chargingPile.bean.coupon.CounponActivityBean;
import com.qualaria.auto.chargingPile.bean.user.NewRegBean;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.qualaria.auto.chargingPile.global.reveiver.NetBroadcastReceiver;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.LoginActivity;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.StionBean;
import com.qualaria.auto.chargingPile.module.home.view.dialog.CouponDialog;
import com.qualaria.auto.chargingPile.module.normal.charge.ChargePayActivity;
import com.qualaria.auto.chargingPile.utils.AppUtils;
import com.qualaria.auto.chargingPile.utils.JsonUtil;
import com.qualaria.auto.chargingPile.utils.NetWorkUtils;
import com.qualaria.auto.chargingPile.utils.PermissionUtil;
import com.qualaria.auto.chargingPile.utils.PhoneUtil;
import com.qualaria.auto.chargingPile.utils.StringUtil;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;
import com.qualaria.auto.chargingPile.widget.CustomProgressDialog;
import com.qualaria.auto.chargingPile.widget.amaps.LocationUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Implements the pull-gun View contract so the presenter can call back into dialog handling and
 * payment navigation. Concrete subclasses supply map, user and station state through the abstract
 * hooks near the end of the class.
 */
public abstract class BaseLocationCheckActivity extends BaseLocationActivtiy implements BaseCheckPullGunContract.View{


    /**
     * Registered in onCreate and unregistered in onDestroy. Its reconnect listener is replaced on
     * every onStart.
     */
    private NetBroadcastReceiver netBroadcastReceiver;
    /**
     * Taken from the charging data when the pull-gun prompt is built, then handed to the presenter
     * by viewConfirmPullGun. It stays 0 until a prompt has been built.
     */
    private long orderId;
    /**
     * Set true when the pull-gun dialog is shown, and cleared through viewSetPullGunDialogShow or
     * by viewGoChargingPay. onStart reads it to show the dialog again when the activity returns to
     * the foreground.
     */
    private boolean isPullGunDialogShow = false;

    /**
     * Shared by initUpdate, checkUpdateSecond and the index-3 branch of checkUnFinished.
     * dismissUpdateDialog nulls it only if it was showing. isUpdateDialogShow reads it to hold
     * back location-error prompts.
     */
    CustomProgressDialog mUpdateDialog;
    private CustomProgressDialog.Builder updateProgressDialogBuilder;

    /**
     * Set true on the first location fix and not reset in this class. It is protected so
     * subclasses can read it.
     */
    protected boolean isLocationChanged;
    /**
     * 第一次定位是否失败
     */
    private boolean isFirstLocateFaild = false;
    /**
     * 定位失败是否已提示
     */
    protected boolean isLocationError = false;
    /**
     * Copied from the isInitAllState intent extra in onNewIntent; when true, a full reset of
     * dialogs and check flags follows.
     */
    protected boolean isInitAllState = false;
    /**
     * Last value emitted by getUnFinished. It selects the branch in checkUnFinished's subscriber,
     * and while it equals 3 the coupon poll never fires.
     */
    int unFinishedIndex = 0;
    /**
     * True means an unfinished-order check is still pending; checkUnFinished returns at once while
     * it is false. It starts true, but onNewIntent overwrites it with the extra, which defaults to
     * false.
     */
    protected boolean isNeedCheck = true;
    /**
     * True from the moment initUpdate sends its request until the response shows no update, or the
     * update dialog it opened is dismissed. The poll in CheckMainAction waits while this is true.
     */
    boolean isChecking = false;
    /**
     * Tracks checkUpdateSecond the same way isChecking tracks initUpdate. It is cleared on error,
     * on no-update, or on dismissal of the dialog.
     */
    boolean isSecondChecking = false;
    /**
     * True until initUpdate gets any response or error. It is part of the gate for the
     * CheckMainAction poll, and initCouponUpdateStatus sets it back to true.
     */
    boolean isNeedCheckUpdate = true;
    /**
     * Set true on every onStart and false when checkUpdateSecond's response or error arrives.
     */
    boolean isNeedSecondCheckUpdate = true;

    /**
     * Selects what dismissDialog closes. pay means locateDialog, which also carries location-error
     * prompts. coupon matches no case in dismissDialog, so only all closes the coupon dialog.
     */
    public enum DialogEnumStatus{
        pay,pull,update,all,pay_update,coupon
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx"+TAG+"BaseLocationCheckActivity"+" onCreate");
        // The presenter is created before any dialog can call viewConfirmPullGun, and started
        // immediately. setPresenter may replace it later.
        mPresenter = new BaseCheckPullGunPresenter(this);
        mPresenter.start();

        //注册网络变化广播
        netBroadcastReceiver = new NetBroadcastReceiver();
        // The register here is paired with the unregister in onDestroy, so the receiver lives
        // exactly as long as this activity instance.
        registerReceiver(netBroadcastReceiver, netBroadcastReceiver.getNetIntentFilter());
        //定位
        mLocationUtils.initLocation(mLocationListener);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx"+TAG+"BaseLocationCheckActivity"+" onNewIntent");
        // Both extras default to false when absent. An intent without isNeedCheck therefore
        // switches off the pending unfinished-order check until an event or reset re-arms it.
        isInitAllState = intent.getBooleanExtra("isInitAllState",false);
        isNeedCheck = intent.getBooleanExtra("isNeedCheck",false);

        System.out.println(TAG+" onNewIntent isInitAllState= before="+isInitAllState);

        // Full reset: close every dialog and reset user and map state. Clearing unFinishedIndex
        // stops a stale 3 from blocking the coupon poll. initCouponUpdateStatus re-arms the
        // update, coupon and unfinished-order checks for the next CheckMainAction.
        if (isInitAllState){
            dismissDialog(DialogEnumStatus.all);
            setUserState(true);
            unFinishedIndex = 0;
            initMapViewState();
            initCouponUpdateStatus();
        }

        System.out.println(TAG+" onNewIntent isInitAllState= after="+isInitAllState);
        System.out.println(TAG+" isInitAllState=after initCouponUpdateStatus="+isInitAllState+"isNeedCheck="+isNeedCheck);
    }

    @Override
    protected void onStart() {
        super.onStart();
        System.out.println("onNetWork  xxxxxxxxxxxxxxxxxxxxxxx"+TAG+"BaseLocationCheckActivity"+" onStart");
        // Shows the pull-gun dialog again only if the flag is set and both builder and dialog
        // still exist; dismissPullGunDialog nulls the dialog, which skips this.
        if (isPullGunDialogShow &&pullGunDialogBuilder!=null&&pullGunDialog!=null&&!pullGunDialog.isShowing()){
            pullGunDialog.show();
        }
        System.out.println( "------------------------initCouponUpdateStatus isNeedCheckUpdate="+isNeedCheckUpdate+"isNeedCheck="+isNeedCheck);


        //监听网络变化
        System.out.println("---------BaseLocationCheckActivity=+ isNeedCheckUpdate"+isNeedCheckUpdate);
            // Each reconnect reruns the whole check chain and then the subclass's network hook.
            // isNetChangeIndex and true are passed to the receiver unchanged.
            netBroadcastReceiver.setOnReNetWorkListener(new NetBroadcastReceiver.ReNetWorkListener() {
                @Override
                public void onNetWork(int value) {
                    Logger.v("onNetWork okhttp BaseLocationCheckActivity setOnReNetWorkListener"+value);
                    CheckMainAction();

                    //网络连接监听
                    setNetWorkChangeAction();

                }
            },isNetChangeIndex,true);
        //调用检测方法

        System.out.println(TAG+" isInitAllState=after CheckMainAction= before="+isInitAllState+"isNeedCheck="+isNeedCheck);
        // The check chain runs every time the activity becomes visible, not only on first
        // creation.
        CheckMainAction();

        System.out.println(TAG+" isInitAllState=after CheckMainAction= after="+isInitAllState+"isNeedCheck="+isNeedCheck);

        System.out.println(TAG+"checkUpdateSecond =isNeedCheckUpdate= after="+isNeedCheckUpdate+"isNeedSecondCheckUpdate="+isNeedSecondCheckUpdate);
        // Re-armed before each second update query; only that query's callbacks set it false
        // again.
        isNeedSecondCheckUpdate = true;
        System.out.println(TAG+"checkUpdateSecond= inside="+isNeedCheckUpdate+"isNeedSecondCheckUpdate="+isNeedSecondCheckUpdate);

        //检查版本更新
        checkUpdateSecond();
    }
    /**
     * Passed as is to setOnReNetWorkListener and not changed in this class, so it stays 0.
     */
    private int isNetChangeIndex = 0;
    /**
     * Update query repeated on every onStart. Unlike initUpdate it reacts only to upgradeType 1.
     * It uses isSecondChecking rather than isChecking, so it never holds back the unfinished-order
     * poll.
     */
    private void checkUpdateSecond() {
        isSecondChecking = true;
        int versionCode = AppUtils.getVersionCode(BaseLocationCheckActivity.this);

        // The first argument is the fixed string "1"; the second is the installed version code
        // turned into a string.
        RetrofitUtil.getUserApi().getNewest("1", "" + versionCode)
                .subscribe(new BaseObserver<BaseBean<NewRegBean>>() {
                    @Override
                    public void onSuccess(BaseBean<NewRegBean> returnBean) {
                        isNeedSecondCheckUpdate = false ;
                        System.out.println("filter isNeedSecondCheckUpdate checkUpdateSecond xxxxxxxxxx returnBean="+returnBean.toString()+"isNeedSecondCheckUpdate="+isNeedSecondCheckUpdate);
                        NewRegBean newRegBean = null;

                        if (returnBean.getData() != null) {
                            newRegBean = returnBean.getData();
                            Logger.v("checkUpdateSecond xxxxxxxxxx newRegBean="+newRegBean.toString());
                        }

                        // Shows the dialog only for a newer, non-zero version with a non-empty
                        // upgrade URL and type 1. Example: server 12, installed 11, type 1 →
                        // dialog. The same with type 2, versionCode 0 or an empty URL → else
                        // branch.
                        if (newRegBean != null && newRegBean.getVersionCode() != 0

                                && newRegBean.getUpgradeUrl() != null && !TextUtils.isEmpty(newRegBean.getUpgradeUrl())
                                && newRegBean.getVersionCode() > AppUtils.getVersionCode(mContext)
                                && (newRegBean.getUpgradeType() == 1 )) {
                            Logger.v("checkUpdateSecond xxxxxxxxxx inside"+newRegBean+"AppUtils.getVersionCode(mContext)="+AppUtils.getVersionCode(mContext));
                            Log.e(TAG, "checkUpdateSecond onSuccess: update");


                            // The builder is kept unless its stored upgrade type differs from the
                            // response. A new dialog is created when the type changed, or below
                            // when dismissUpdateDialog had nulled the reference.
                            if (updateProgressDialogBuilder==null||updateProgressDialogBuilder.getmData().getUpgradeType()!=newRegBean.getUpgradeType()){
                                updateProgressDialogBuilder = new CustomProgressDialog.Builder(mActivity, newRegBean);
                                mUpdateDialog = updateProgressDialogBuilder.create();
                            }
                            if (mUpdateDialog==null){
                                mUpdateDialog = updateProgressDialogBuilder.create();
                            }
                            // Guarding on isShowing avoids calling show again when the same dialog
                            // instance is already on screen.
                            if (!mUpdateDialog.isShowing()) {
                                mUpdateDialog.show();
                            }

                            // isSecondChecking stays true while the update dialog is open and
                            // clears only when the user dismisses it.
                            mUpdateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    isSecondChecking = false;
                                }
                            });

                        }

                        else {
                            // No qualifying update, so the second check ends here.
                            isSecondChecking = false;
                            Logger.v("checkUpdateSecond xxxxxxxxxx update is not equals=");
                        }
                        Logger.v("checkUpdateSecond xxxxxxxxxx update is not equals= after");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        System.out.println("filter checkUpdateSecond xxxxxxxxxx returnBean= onError isNeedSecondCheckUpdate="+isNeedSecondCheckUpdate);
                        // Errors also end the check, so neither flag is left set after a failed
                        // request.
                        isNeedSecondCheckUpdate = false;
                        isSecondChecking = false;
                    }

                    @Override
                    protected void onGsonFormatError() {
                        super.onGsonFormatError();
                        System.out.println("filter checkUpdateSecond xxxxxxxxxx returnBean= onGsonFormatError isNeedSecondCheckUpdate="+isNeedSecondCheckUpdate);
                        // A response body that does not parse is handled like a network error:
                        // both flags are cleared.
                        isNeedSecondCheckUpdate = false;
                        isSecondChecking = false;
                    }
                });
    }

    /**
     * Kicks off the first update check if still needed. It then waits for that check before
     * running checkUnFinished once, and starts the coupon flow if it has not begun. It is called
     * from onStart and from every network reconnect, so several polls can run side by side.
     */
    private void CheckMainAction() {


        System.out.println("onNetWork  CheckMainAction"+TAG+"BaseLocationCheckActivity"+" CheckMainAction");

        // initUpdate returns early on the same condition; the check here only avoids the call.
        if (isNeedCheckUpdate){
            initUpdate();
        }

        // 每秒轮询，直到更新检查结束后再检查未完成订单
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {


                        boolean isOk = !isChecking&&!isNeedCheckUpdate;
                        Logger.v(TAG+"filter="
                                +"isChecking="+!isChecking+"isNeedCheckUpdate="+!isNeedCheckUpdate+"isOk="+isOk
                                +"isNeedCheck="+isNeedCheck);
                        return isOk;
                    }
                })
                .takeUntil(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        boolean isOk = !isChecking&&!isNeedCheckUpdate;
                        Logger.v(TAG+"takeUntil="
                                +"isChecking="+!isChecking+"！isNeedCheckUpdate="+!isNeedCheckUpdate+"isOk="+isOk
                                +"isNeedCheck="+isNeedCheck);

                        return isOk;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Logger.v("accept="
                                +"isChecking="+!isChecking+"！isNeedCheckUpdate="+!isNeedCheckUpdate
                                +"isNeedCheck="+isNeedCheck);
                        checkUnFinished();
                    }
                });
        // Starts the coupon flow only from state 0. Its own poll then waits for the
        // unfinished-order check to finish.
        if (intCheckingCoupon==0){
            initCoupon();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("xxxxxxxxxxxxxxxxxxxxxxx"+TAG+"BaseLocationCheckActivity"+" onDestroy");
        // Leaves the pending-check flag set and releases the receiver registered in onCreate.
        setIsNeedCheck(true);
        if(netBroadcastReceiver != null){
            unregisterReceiver(netBroadcastReceiver);
        }
    }

    /**
     * Coupon progress: 0 means not started, 1 means request pending or dialog open, 2 means
     * finished. Only initCouponUpdateStatus sets it back to 0, so the offer is checked at most
     * once per reset.
     */
    int intCheckingCoupon = 0;
    boolean isCheckingCounpon = false;
    /**
     * Created anew for each qualifying offer. dismissCouponDialog nulls it only if it was showing.
     */
    private CouponDialog couponDialog;

    /**
     * Asks the server for a coupon offer once the unfinished-order check is done. It does nothing
     * when the user is not logged in, or when a coupon check is pending or done.
     */
    private void initCoupon() {
        if (!UserConfigs.isUserLogin(mContext)) return;

        System.out.println("-------------findActivity=token");



        int i = intCheckingCoupon;
        if (i == 1 || i == 2) return;
        intCheckingCoupon = 1;
        isCheckingCounpon =true;
        // Polls every millisecond until the unfinished-order check has finished (isNeedCheck
        // false) and the last index is not 3. takeUntil completes after the first passing tick, so
        // findActivity is requested once. While the index stays 3 (unpaid order), the poll keeps
        // running until a later check changes it.
        Observable.interval(0, 1, TimeUnit.MILLISECONDS)
                .filter(aLong ->
              !isNeedCheck &&
                        unFinishedIndex!=3)
                .takeUntil(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return
                                !isNeedCheck &&
                                unFinishedIndex!=3 ;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        RetrofitUtil.getCouponApi().findActivity()
                                .subscribe(new BaseObserver<BaseBean<CounponActivityBean>>() {
                                    @Override
                                    public void onSuccess(BaseBean<CounponActivityBean> counponActivityBeanBaseBean) {

                                        System.out.println("-------------findActivity="+counponActivityBeanBaseBean);
                                        // Shows the offer only if code is 0, the coupon list is
                                        // non-empty, activity data is present, and receiveType is
                                        // 1 or 2. Any other response marks the coupon flow
                                        // finished at once.
                                        if (counponActivityBeanBaseBean.getCode() == 0 && counponActivityBeanBaseBean.data!=null && counponActivityBeanBaseBean.data.coupons!=null && !counponActivityBeanBaseBean.data.coupons.isEmpty() && counponActivityBeanBaseBean.data.activity!=null
                                                &&(counponActivityBeanBaseBean.data.activity.receiveType ==1 || counponActivityBeanBaseBean.data.activity.receiveType  ==2)){
                                            couponDialog = new CouponDialog(mContext, counponActivityBeanBaseBean.data.coupons, counponActivityBeanBaseBean.data.activity);
                                            couponDialog.setOwnerActivity(mActivity);
                                            if (!couponDialog.isShowing()) {
                                                couponDialog.show();
                                            }
                                            // The coupon flow counts as finished (state 2) only
                                            // once the user closes the dialog.
                                            couponDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    isCheckingCounpon =false;
                                                    intCheckingCoupon = 2;
                                                }
                                            });

                                        } else {
                                            isCheckingCounpon =false;
                                            intCheckingCoupon = 2;
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On error the flow is also marked finished, so a failed
                                        // request is not retried until the next reset.
                                        super.onError(e);
                                        isCheckingCounpon =false;
                                        intCheckingCoupon = 2;
                                    }
                                });
                    }
                });

    }

    /**
     * First update check. It accepts upgradeType 1 or 2 when the server version is newer than the
     * installed one. isChecking stays true while the dialog is open, so an update dialog holds
     * back the unfinished-order check until the user dismisses it.
     */
    public void initUpdate() {
        if ( ! isNeedCheckUpdate) return;
        isChecking = true;
        int versionCode = AppUtils.getVersionCode(BaseLocationCheckActivity.this);

        RetrofitUtil.getUserApi().getNewest("1", "" + versionCode)
                .subscribe(new BaseObserver<BaseBean<NewRegBean>>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(BaseBean<NewRegBean> returnBean) {
                        // Any successful response, with or without an update, opens the
                        // isNeedCheckUpdate half of the poll gate.
                        isNeedCheckUpdate = false ;
                        Logger.v("xxxxxxxxxx returnBean="+returnBean.toString());
                        NewRegBean newRegBean = null;

                        if (returnBean.getData() != null) {
                            newRegBean = returnBean.getData();
                            Logger.v("xxxxxxxxxx newRegBean="+newRegBean.toString());
                        }

                        if (newRegBean != null && newRegBean.getVersionCode() != 0

                                && newRegBean.getUpgradeUrl() != null && !TextUtils.isEmpty(newRegBean.getUpgradeUrl())
                                && newRegBean.getVersionCode() > AppUtils.getVersionCode(mContext)
                                && (newRegBean.getUpgradeType() == 1 || newRegBean.getUpgradeType() == 2)) {
                            Logger.v("xxxxxxxxxx inside"+newRegBean+"AppUtils.getVersionCode(mContext)="+AppUtils.getVersionCode(mContext));
                            Log.e(TAG, "onSuccess: update");
                            // Always builds a fresh builder and dialog from this response,
                            // replacing the references used by the other update checks.
                            updateProgressDialogBuilder = new CustomProgressDialog.Builder(mActivity, newRegBean);
                            newRegBean.getUpgradeType();
                            updateProgressDialogBuilder.getmData().getUpgradeType();
                            mUpdateDialog = updateProgressDialogBuilder.create();
                            if (!mUpdateDialog.isShowing()) {
                                mUpdateDialog.show();
                            }
                            // Dismissing the update dialog opens the remaining half of the poll
                            // gate, letting CheckMainAction's poll call checkUnFinished on its
                            // next tick.
                            mUpdateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    isChecking =false;
                                }
                            });
                        }

                        else {
                            // No qualifying update, so the gate opens at once.
                            isChecking =false;
                            Logger.v("xxxxxxxxxx update is not equals=");
                        }
                        Logger.v("xxxxxxxxxx update is not equals= after");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors and unparseable bodies open the gate too, so a failed update
                        // check does not block the unfinished-order check.
                        isNeedCheckUpdate = false ;
                        isChecking =false;
                    }

                    @Override
                    protected void onGsonFormatError() {
                        super.onGsonFormatError();
                        isNeedCheckUpdate = false ;
                        isChecking =false;
                    }
                });
    }

    /**
     * Holds the last parsed unfinished-order index. It is a field, so consecutive calls share it.
     */
    Integer data = null;
    /**
     * Wraps the unfinished-order request in a PublishSubject. It emits one Integer and completes,
     * or passes the error on. The request is started before the subject is returned, and the
     * caller subscribes right after.
     */
    public Observable<Integer> getUnFinished() {

        PublishSubject<Integer> tPublishSubject = PublishSubject.create();

            RetrofitUtil.getChargeApi().chargingUnFinished()
                    .subscribe(new BaseObserver<String>((BaseActivity) mActivity) {
                        @Override
                        public void onSuccess(String jsonString) {

                            Log.e(TAG, "onSuccess: getUnFinished=" + jsonString);
                            if (jsonString != null && !TextUtils.isEmpty(jsonString)) {
                                try {
                                    // Reads the integer "data" from the raw JSON. On a parse error
                                    // all dialogs are closed and 0 is emitted, which sends
                                    // checkUnFinished down its nothing-unfinished branch.
                                    data = JsonUtil.getIntEx(jsonString, "data");
                                } catch (JSONException e) {
                                    System.out.println("----------------------------------------all jsonException =all");
                                    dismissDialog(DialogEnumStatus.all);
                                    Log.e(TAG, "onSuccess: jsonException");
                                    data = 0;
                                    e.printStackTrace();
                                }




                                Log.e(TAG, "onSuccess: " + data);
                                tPublishSubject.onNext(data);
                                tPublishSubject.onComplete();
                                System.out.println("---------------------onError");

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                            tPublishSubject.onError(e);
                        }
                    });



        return tPublishSubject;
    }


    /**
     * Used by the location-error handler so that a location prompt does not open over a visible
     * update dialog.
     */
    public boolean isUpdateDialogShow() {
        return mUpdateDialog != null && mUpdateDialog.isShowing();
    }

    /**
     * Reuses locationBuilder, the same builder the location-error prompt uses, and overwrites its
     * message and buttons. The positive button opens the payment screen for orderId. The
     * single-button mode set here differs from the two-button mode the error prompts use.
     */
    public void showUnPaidOrder(long orderId) {
        System.out.println("--------------accept--showUnPaidOrder");
        if (locationBuilder == null) {
            locationBuilder = new CommonBuilderDialog.Builder(mContext);
        }

        locationBuilder.setMessage("您还有一个订单未支付");
        locationBuilder.setIvIcon(true);
        locationBuilder.setPrompt(true);
        locationBuilder.setPositiveButton("去支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ChargePayActivity.showClearTop(mContext, orderId);
            }
        });
        locationBuilder.setIsOne(true);
        // showDialog decides whether the prompt is actually shown: it needs a non-empty message
        // and a live activity.
        showDialog();
    }


    /**
     * Closes one dialog or a group. all also closes the coupon dialog. pay_update closes the
     * unpaid/location dialog and the update dialog but leaves the pull-gun prompt. coupon falls to
     * default and closes nothing.
     */
    public void dismissDialog(DialogEnumStatus e){


        System.out.println("-------------------------------begin dimissDialog"+System.currentTimeMillis());

        switch (e){
            case pay:
                System.out.println("-------------------------------begin pay dimissDialog "+System.currentTimeMillis());
                dimissPayDialog();
                break;
            case pull:
                System.out.println("-------------------------------begin pull dimissDialog "+System.currentTimeMillis());
                dismissPullGunDialog();
                break;
            case update:
                System.out.println("-------------------------------begin update dimissDialog "+System.currentTimeMillis());
                dismissUpdateDialog();
                break;
            case all:
                System.out.println("-------------------------------begin all dimissDialog "+System.currentTimeMillis());
                dimissPayDialog();
                dismissPullGunDialog();
                dismissUpdateDialog();
                dismissCouponDialog();
                break;
            case pay_update:
                System.out.println("-------------------------------begin pay_update dimissDialog "+System.currentTimeMillis());
                dimissPayDialog();
                dismissUpdateDialog();
                break;
            default:break;

        }


    }

    /**
     * Each dismiss helper nulls its reference only if the dialog was showing. A dialog that exists
     * but is hidden keeps its reference and is reused by the next show.
     */
    private void dismissCouponDialog() {
        System.out.println("-------------------------------before dismissUpdateDialog");

        if (couponDialog != null && couponDialog.isShowing()) {
            couponDialog.dismiss();
            couponDialog = null;
        }
    }

    public void dismissUpdateDialog() {


        System.out.println("-------------------------------before dismissUpdateDialog");

        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
            mUpdateDialog = null;
        }
    }
    public void dismissPullGunDialog() {


        System.out.println("-------------------------------before dismissPullGunDialog");

        if (pullGunDialog != null && pullGunDialog.isShowing()) {
            pullGunDialog.dismiss();
            pullGunDialog = null;
        }
    }
    /**
     * Closes locateDialog, which may hold either the unpaid-order prompt or a location-error
     * prompt, since both come from locationBuilder.
     */
    private void dimissPayDialog() {

        System.out.println("-------------------------------before dismiss PayDialog");

        if (locateDialog == null){
            System.out.println("-------------------------------locateDialog is null");
            return ;
        }

        else {
            if (locateDialog.isShowing()){
                System.out.println("-------------------------------locateDialog is showing");
            }
        }
        if (locateDialog.isShowing()) {

            System.out.println("-------------------------------start dimissDialog");
            locateDialog.dismiss();
            locateDialog = null;

        }

    }


    private boolean isSetMessage ;
    /**
     * The single dialog behind both the unpaid-order prompt and location-error prompts; only one
     * of them can be on screen at a time.
     */
    private CommonBuilderDialog locateDialog;
    private CommonBuilderDialog.Builder locationBuilder;

    /**
     * Shows locateDialog only if it has a non-empty message and the activity is not finishing. An
     * existing dialog object is shown again rather than rebuilt. A new one is created from
     * locationBuilder only when the reference is null.
     */
    private void showDialog() {
        if (locateDialog != null) {
            System.out.println("------------locateDialog is not null ");

            String message = locateDialog.getMessage();

            if ( !locateDialog.isShowing() &&!StringUtil.isNullOrEmpty(message)
                    && mActivity != null && !mActivity.isFinishing()) {
                locateDialog.show();
            }
        }
        else {
            if (locationBuilder != null) {
                locateDialog = locationBuilder.create();
                String message = locateDialog.getMessage();

                if (mActivity != null && !mActivity.isFinishing()) {
                    System.out.println("------------BaseLocationCheckActivity is showIng");
                }
                if (!StringUtil.isNullOrEmpty(message)){
                    System.out.println("--------------StringUtil.isNullOrEmpty");
                }
                if (!StringUtil.isNullOrEmpty(message) && mActivity != null && !mActivity.isFinishing()) {
                    System.out.println("------------dialog is showing");
                    locateDialog.show();
                }
            }

        }

        // isSetMessage is cleared whenever the prompt ends up visible.
        if (locateDialog != null && locateDialog.isShowing()) {
            isSetMessage = false;
        }



    }
    /**
     * The pull-gun dialog passed to viewConfirmPullGun. viewGoChargingPay later dismisses it once
     * the order is ready for payment.
     */
    DialogInterface dialog;

    /**
     * Asks the server which kind of order is unfinished, stores the index, and picks a follow-up
     * request from it. Indexes 1 and 2 reach the subscriber with their response. Index 3 runs its
     * own update and unpaid-order chain. 0 and unknown values clear charging state and close all
     * dialogs.
     */
    private void checkUnFinished() {

        System.out.println(TAG+"---------------begin check===isNeedCheck="+"workState="+"isNeedCheck="+isNeedCheck);

        // Does nothing unless a check is pending. Events and resets set the flag back to true.
        if ( !isNeedCheck) return;



        // When no user is logged in, nothing is requested and isNeedCheck stays true.
        if ( UserConfigs.isUserLogin(mContext)) {

            System.out.println(TAG+"---------------begin check===isNeedCheck="+isNeedCheck);

            getUnFinished().flatMap(new Function<Integer, ObservableSource<?>>() {
                @Override
                public ObservableSource<?> apply(Integer o) throws Exception {
                    System.out.println("--------------apply" + o);

                    // When the static isDebugCharging is set, the server's index is replaced by 2.
                    if (isDebugCharging){
                        o = 2;
                    }


                    // Stored before branching so the subscriber below and the coupon poll see the
                    // same value.
                    unFinishedIndex = o;

                    switch (o) {
                        // Nothing unfinished: charging state and dialogs are cleared, and the
                        // check is marked done without a further request.
                        case 0:
                            closeChargingDiaposable();
                            dismissDialog(DialogEnumStatus.all);
                            setIsNeedCheck(false);
                            return Observable.empty();

                        case 1:
//                            预约未完成，查询预约信息
                            return RetrofitUtil.getChargeApi().getAppoint();

                        case 2:
//                            充电未结束，查询充电信息
                            System.out.println("okhttp------------------------------chongdian-====2");

                            return RetrofitUtil.getChargeApi().getCharging();

                        case 3:
                            //先检查强制更新，没有更新时查询未支付订单

                            RetrofitUtil.getChargeApi().getUnpaidOrder();

                            int versionCode = AppUtils.getVersionCode(BaseLocationCheckActivity.this);

                            RetrofitUtil.getUserApi().getNewest("1", "" + versionCode)
                                    .subscribe(new BaseObserver<BaseBean<NewRegBean>>() {
                                        @Override
                                        public void onSuccess(BaseBean<NewRegBean> returnBean) {

                                            NewRegBean newRegBean = null;

                                            if (returnBean.getData() != null) {
                                                newRegBean = returnBean.getData();
                                                Logger.v("checkUpdateSecond xxxxxxxxxx newRegBean=" + newRegBean.toString());
                                            }

                                            if (newRegBean != null && newRegBean.getVersionCode() != 0

                                                    && newRegBean.getUpgradeUrl() != null && !TextUtils.isEmpty(newRegBean.getUpgradeUrl())
                                                    && newRegBean.getVersionCode() > AppUtils.getVersionCode(mContext)
                                                    && (newRegBean.getUpgradeType() == 1)) {


                                                // Same reuse rule as checkUpdateSecond: the builder
                                                // is replaced only when the upgrade type changed,
                                                // and the dialog is recreated when missing.
                                                if (updateProgressDialogBuilder == null || updateProgressDialogBuilder.getmData().getUpgradeType() != newRegBean.getUpgradeType()) {
                                                    updateProgressDialogBuilder = new CustomProgressDialog.Builder(mActivity, newRegBean);
                                                    mUpdateDialog = updateProgressDialogBuilder.create();
                                                }
                                                if (mUpdateDialog == null) {
                                                    mUpdateDialog = updateProgressDialogBuilder.create();
                                                }
                                                if (!mUpdateDialog.isShowing()) {
                                                    mUpdateDialog.show();
                                                }


                                            } else {
                                                getUnpaidOrder();

                                            }
                                            Logger.v("checkUpdateSecond xxxxxxxxxx update is not equals= after");
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            System.out.println("filter checkUpdateSecond xxxxxxxxxx returnBean= onError isNeedSecondCheckUpdate=" + isNeedSecondCheckUpdate);
                                            getUnpaidOrder();
                                        }

                                        @Override
                                        protected void onGsonFormatError() {
                                            super.onGsonFormatError();
                                            System.out.println("filter checkUpdateSecond xxxxxxxxxx returnBean= onGsonFormatError isNeedSecondCheckUpdate=" + isNeedSecondCheckUpdate);
                                            getUnpaidOrder();
                                        }
                                    });
                            System.out.println("okhttp------------------------------chongdian-====3");


                            return Observable.empty();


                        default:
                            // Any index other than 0–3 is handled like 0.
                            closeChargingDiaposable();
                            dismissDialog(DialogEnumStatus.all);
                            setIsNeedCheck(false);
                            return Observable.empty();
                    }
                }
            }).subscribe(new BaseObserver<Object>((BaseActivity) mActivity) {

                @Override
                public void onSuccess(Object o) {
                    System.out.println("--------------onNext" + o.toString());

                    // The check is marked done first, so an error further down does not make it
                    // repeat.
                    setIsNeedCheck(false);

                    switch (unFinishedIndex) {
                        case 0:
                            break;
                        case 1:

                        {
                            if (o instanceof GetAppointBean) {
                                GetAppointBean bean = (GetAppointBean) o;
                                if (bean.code == 0 && bean.data != null) {
                                    AppoimentBean appoimentBean = bean.data;
                                    // Only appointmentStatus 1 acts: all dialogs close and event
                                    // 125 is posted, carrying the appointment under
                                    // key_appointBean.
                                    if (appoimentBean.appointmentStatus == 1) {
                                        dismissDialog(DialogEnumStatus.all);

                                        EventBus.getDefault().post(new EventBusCustom(125, new Intent().putExtra("key_appointBean", appoimentBean)));
                                    }
                                }
                            }
                            break;
                        }

                        case 2: {
                            System.out.println("okhttp----------------chongdianonNext" + o.toString());

                            if (!(o instanceof ChargeLunBean)) {
                                System.out.println("okhttp----------------chongdianonNextnot good");
                                break;
                            }
                            System.out.println("okhttp----------------chongdianonNext good");

                            ChargeLunBean bean = (ChargeLunBean) o;

                            // With isDebugCharging set, the server data is replaced by fixed
                            // sample values so the branches below can run without a live session.
                            if (isDebugCharging) {
                                System.out.println(TAG + "huan mad data okhttp----------------chongdianonNext good");
                                bean.data = null;
                                if (bean.data == null) {
                                    ChargeIngBean chargeIngBean = new ChargeIngBean();
                                    chargeIngBean.chargingPileId = 24L;
                                    chargeIngBean.chargingStationId = 2L;
                                    chargeIngBean.chargingId = 64L;

                                    chargeIngBean.pileType = 1;
                                    chargeIngBean.chargingRemind = 1;
                                    bean.data = chargeIngBean;
                                }
                            }

                            if (bean.code == 0 && bean.data != null) {
                                ChargeIngBean data = bean.data;
                                int pileType = data.pileType;


                                // Only pileType 3 triggers a dialog. Every pile type then goes on
                                // to the station comparison below.
                                switch (pileType) {
                                    case 0: {
                                        break;
                                    }
                                    case 1: {
                                        break;
                                    }
                                    case 2: {
                                        break;
                                    }
                                    case 3: {

                                        //提示拔枪
                                        if (data.chargingRemind == 1) {


                                            orderId = data.orderId;

                                            if (pullGunDialogBuilder == null) {

                                                pullGunDialogBuilder = new CommonBuilderDialog.Builder(mContext);

                                            }
                                            pullGunDialogBuilder.setMessage(getString(R.string.pull_gun_alert));
                                            // Not cancelable, so the user has to choose one of the
                                            // two buttons to leave it.
                                            pullGunDialogBuilder.setCancelable(false);
                                            pullGunDialogBuilder.setOneText("我已拔枪");
                                            pullGunDialogBuilder.setPositiveButton("我已拔枪", (dialog1, which) -> {

                                                // Confirming hands the dialog and builder to the
                                                // presenter through viewConfirmPullGun, which also
                                                // records the dialog for viewGoChargingPay.
                                                viewConfirmPullGun(pullGunDialog, pullGunDialogBuilder);

                                            });

                                            pullGunDialogBuilder.setNegativeButton("联系客服", (dialog1, which) -> {

                                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                                startActivity(intent);
                                            });
                                            // The dialog is created once and reused while the
                                            // reference is non-null. isPullGunDialogShow lets
                                            // onStart show it again.
                                            if (pullGunDialog == null)
                                                pullGunDialog = pullGunDialogBuilder.create();
                                            isPullGunDialogShow = true;
                                            if (!pullGunDialog.isShowing())
                                                pullGunDialog.show();

                                            // Closes the unpaid/location and update dialogs, so
                                            // the pull-gun prompt is left alone on screen.
                                            dismissDialog(DialogEnumStatus.pay_update);

                                        }
                                        Log.e(TAG, "onNext: xxxxx");
                                        break;
                                    }
                                    case 4: {
                                        break;
                                    }
                                    default:
                                }

                                System.out.println("-------------------------------------------state1=" + getWorkState() + "stationBean=" + getStationBean());

                                // getStationBean must not return null here, since it is
                                // dereferenced without a check.
                                System.out.println("-------------------------------------------getStationBean().isSearch()" + getStationBean().isSearch());

                                // 100：正在充电的状态
                                if (getWorkState() == 100
                                        && data.chargingStationId == getStationBean().getChargingStationId()
                                        && data.chargingPileId == getStationBean().getChargingPileId()) {

                                    System.out.println("-------------------------------------------state2=" + getWorkState() + "stationBean=" + getStationBean());

                                } else {

                                    System.out.println("-------------------------------------------state2=stationBean=" + "xxxxxxxxxxxxxxxxx" + getStationBean());
                                    EventBus.getDefault().post(new EventBusCustom(127, new Intent().putExtra("key_chargeBean_ING", data)));
                                }
                            }
                            break;
                        }


                        case 3:
                            break;
                        default:
                            break;
                    }
                }
            });

        }
    }


    /**
     * Shows the unpaid-order prompt only for a response with code 0, a non-zero orderId and
     * orderStatus 4. It then closes the pull-gun dialog and resets the map.
     */
    private void getUnpaidOrder() {
        RetrofitUtil.getChargeApi().getUnpaidOrder()
                .subscribe(new BaseObserver<GetUnPaidBean>() {
                    @Override
                    public void onSuccess(GetUnPaidBean getUnPaidBean) {

                        if (getUnPaidBean instanceof GetUnPaidBean) {
                            GetUnPaidBean bean = (GetUnPaidBean) getUnPaidBean;
                            if (bean.code == 0 && bean.data != null && bean.data.orderId != 0 && bean.data.orderStatus == 4) {
                                ChargeOrderBean data = bean.data;
                                System.out.println("okhttp--------------------begin showUnPaidOrder");
                                showUnPaidOrder(data.orderId);
                                dismissDialog(DialogEnumStatus.pull);
                                initMapViewState();

                            }
                        }

                    }
                });
    }

    /**
     * The only setter for the pending-check flag; onNewIntent writes the field directly.
     */
    private void setIsNeedCheck(boolean b) {
        isNeedCheck = b;

    }

    /**
     * Called on a full reset, on the logout event, on the pull-gun exception event, and when an
     * unpaid order is found.
     */
    protected abstract void initMapViewState();


    protected abstract boolean isMyLocationShowing();

    /**
     * Location errors are prompted only while this returns true.
     */
    protected abstract boolean isLocationFirst();
    /**
     * Called with true on a full reset and on logout.
     */
    protected abstract void setUserState(  boolean isNeedCheck);
    /**
     * Called when checkUnFinished finds nothing unfinished (index 0 or an unknown value).
     */
    protected abstract void closeChargingDiaposable();

    /**
     * Called after each network reconnect, right after the check chain restarts.
     */
    protected abstract void setNetWorkChangeAction();

    /**
     * Must return a non-null bean whenever a charging response arrives, because the station
     * comparison dereferences it.
     */
    protected abstract StionBean getStationBean();
    protected abstract void setIsSearch(boolean b);
    /**
     * Compared against 100 to decide whether the charging event needs posting.
     */
    protected abstract int getWorkState();

    /**
     * Static, so one setting applies to every instance. It forces index 2 and substitutes sample
     * charging data.
     */
    public static boolean isDebugCharging;

    /**
     * Handles events on the main thread. Codes 130, 131, 134, 135 and 146 re-arm the check and
     * call checkUnFinished directly, bypassing the update gate; 131 first closes all dialogs and
     * 135 resets the map. 132 only re-arms for the next CheckMainAction. 143 clears dialogs and
     * state and opens the login screen. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCustom(final EventBusCustom event) {


        System.out.println("------------------------"+event.getRequestCode());
        switch (event.getRequestCode()) {

            case 130:


                System.out.println("------------------------充电结束");
                setIsNeedCheck(true);
                checkUnFinished();
                break;
            case 131:

                System.out.println("------------------------"+getClass().getSimpleName()+"xxxxxxxx");

                dismissDialog(DialogEnumStatus.all);
                setIsNeedCheck(true);
                checkUnFinished();
                break;
            case 146:

                setIsNeedCheck(true);
                checkUnFinished();
                break;

            case 134:

                System.out.println("------------------------code_start_charging_success");
                setIsNeedCheck(true);
                checkUnFinished();
                break;
            case 143:
                System.out.println("------------code_logout_main");

                dismissDialog(DialogEnumStatus.all);

                initMapViewState();
                setUserState(true);
                LoginActivity.showClearTop(mContext);
                break;
            case 132:
                setIsNeedCheck(true);
                break;

            case 135:
                System.out.println("------------code_pull_gun_exception");
                initMapViewState();
                setIsNeedCheck(true);
                checkUnFinished();
                break;

        }
    }

    /**
     * Re-arms the update, coupon and unfinished-order checks for the next CheckMainAction.
     * isChecking and the second-check flags are left as they are.
     */
    private void initCouponUpdateStatus() {
        System.out.println(TAG+"------------------------initCouponUpdateStatus before="+isNeedCheckUpdate+"isNedd="+isNeedCheck);
        setIsNeedCheck(true);
        intCheckingCoupon = 0;

        isNeedCheckUpdate = true;

        System.out.println(TAG+"------------------------initCouponUpdateStatus after="+isNeedCheckUpdate+"isNedd="+isNeedCheck);
    }

    /**
     * Only delegates to the parent; location setup itself happens in onCreate through
     * mLocationUtils.
     */
    @Override
    protected void initLocation() {
        super.initLocation();
    }


    /**
     * Opens the app's permission settings. When Build.MANUFACTURER matches the checked value, it
     * first tries a vendor permission-editor action. Any exception from that attempt is swallowed
     * and the generic application-details screen opens instead, with NEW_TASK set.
     */
    protected void getAppDetailSettingIntent(Context context) {
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            try {
                Intent localIntent = new Intent();
                localIntent.setAction("miui.intent.action.APP_PERM_EDITOR");
                localIntent.addCategory("android.intent.category.DEFAULT");
                localIntent.putExtra("extra_pkgname", "com.qualaria.auto.chargingPile");
                startActivity(localIntent);
                return;
            } catch (Exception e) {
            }
        }

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
    /**
     * The coarse and fine location permissions checked when deciding the message for error code
     * 12.
     */
    private final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * 定位监听
     */
    LocationUtils.OnLocationListener mLocationListener = new LocationUtils.OnLocationListener() {
        // A completed or successful location clears isFirstLocateFaild, so the next failure can
        // prompt again.
        @Override
        public void onLocationComplete() {
            System.out.println("----------------------onLocationComplete");

            if (isFirstLocateFaild) {
                isFirstLocateFaild = false;
            }
        }

        @Override
        public void onLocationChanged(final AMapLocation amapLocation) {
            isLocationChanged =true;

            Log.e(TAG, "onLocationChanged: "+isLocationChanged );
            if (isFirstLocateFaild) {
                isFirstLocateFaild = false;
            }
        }

        @Override
        public void onLocationError(AMapLocation location) {
            System.out.println("----------------------onLocationError");
            System.out.println("----------------------onLocationError" + isLocationFirst());
            if (!isLocationFirst()) return;
            if (isFirstLocateFaild) return;
            isFirstLocateFaild = true;
            if (locationBuilder == null) {
                locationBuilder = new CommonBuilderDialog.Builder(mContext);
            }

            // This default cancel button is replaced in every listed case by a plain "取消" button.
            // Only an unlisted code keeps it.
            locationBuilder.setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });


            System.out.println("------------isMyLocationShowing=" + isMyLocationShowing());
            System.out.println("-----------------location.getErrorCode()=" + location.getErrorCode());
            String msg;
            // 按高德定位错误码提示
            switch (location.getErrorCode()) {
                // The message depends on whether the device reports a network connection; the
                // settings button opens wireless settings.
                case 4:
                    if (!NetWorkUtils.isNetWorkConnected(getApplicationContext())) {
                        msg = "请检查设备网络是否通畅";
                    } else
                        msg = "网络连接成功，请检查设备网络是否稳定";
                    locationBuilder.setMessage(msg);
                    locationBuilder.setIsOne(false);
                    locationBuilder.setNegativeButton("取消", null);
                    locationBuilder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(intent);

                            dialog.dismiss();


                        }
                    });

                    break;
                case 12:
                    // Without a network connection, the message adds a permission hint only when
                    // lacksPermissions reports a missing location permission. With a connection,
                    // it asks for the permission and GPS. In both cases the button opens the app's
                    // permission settings.
                    if (!NetWorkUtils.isNetWorkConnected(getApplicationContext())) {
                        boolean permissions = PermissionUtil.lacksPermissions(mContext, LOCATION_PERMISSIONS);

                        System.out.println("----------------permissions="+permissions);

                        if (permissions)
                        msg = "定位失败，请授予定位权限,"+"请检查是否开启GPS,"+"请检查网络连接";
                        else
                            msg = "定位失败，请检查是否开启GPS,"+"请检查网络连接";
                    } else
                    {
                        msg = "定位失败，请授予定位权限,"+"请检查是否开启GPS";
                    }

                    locationBuilder.setMessage(msg);

                    locationBuilder.setIsOne(false);
                    locationBuilder.setNegativeButton("取消", null);
                    locationBuilder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            getAppDetailSettingIntent(mActivity);

                            dialog.dismiss();


                        }
                    });

                    break;

                case 13:
                    // One fixed message; the button opens the app's permission settings.
                    locationBuilder.setMessage("定位失败，请开启设备的WIFI模块，并插入SIM卡，或者检查GPS是否开启；如果以上都内容都确认无误，请检查App是否被授予定位权限。");
                    locationBuilder.setIsOne(false);
                    locationBuilder.setNegativeButton("取消", null);
                    locationBuilder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            getAppDetailSettingIntent(mActivity);

                            dialog.dismiss();


                        }
                    });
                    break;
                case 18:

                    // Checked in order: airplane mode leads to airplane settings. Otherwise
                    // unavailable Wi-Fi leads to Wi-Fi settings. Otherwise a combined hint with a
                    // dismiss-only button.
                    if (PhoneUtil.isAirplaneModeEnabled(getApplicationContext())) {
                        msg = "定位失败，请关闭飞行模式";
                        locationBuilder.setMessage(msg);
                        locationBuilder.setIsOne(false);
                        locationBuilder.setNegativeButton("取消", null);
                        locationBuilder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                                startActivity(intent);

                                dialog.dismiss();


                            }
                        });
                    } else if (!NetWorkUtils.isWifiAvailable(getApplicationContext())) {
                        msg = "定位失败，请开启Wifi";
                        locationBuilder.setMessage(msg);
                        locationBuilder.setIsOne(false);
                        locationBuilder.setNegativeButton("取消", null);
                        locationBuilder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                startActivity(intent);

                                dialog.dismiss();


                            }
                        });
                    } else {
                        msg = "定位失败，请检查定位权限，关闭飞行模式，并打开WIFI开关";

                        locationBuilder.setMessage(msg);
                        locationBuilder.setIsOne(false);
                        locationBuilder.setNegativeButton("取消", null);
                        locationBuilder.setPositiveButton(getString(R.string.i_know), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();


                            }
                        });
                    }
                    break;
                case 19:
                    // Checked in order: unavailable Wi-Fi, then a missing SIM card, then a
                    // combined hint. Each case sets its own message and buttons.
                    if (!NetWorkUtils.isWifiAvailable(getApplicationContext())) {
                        msg = "定位失败，请开启Wifi";


                        locationBuilder.setMessage(msg);
                        locationBuilder.setIsOne(false);
                        locationBuilder.setNegativeButton("取消", null);
                        locationBuilder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                startActivity(intent);

                                dialog.dismiss();


                            }
                        });
                    } else if (!PhoneUtil.isSIMCardIn(getApplicationContext())) {
                        msg = "定位失败，请插入SIM卡";

                        locationBuilder.setMessage(msg);
                        locationBuilder.setIsOne(false);
                        locationBuilder.setNegativeButton("取消", null);
                        locationBuilder.setPositiveButton(getString(R.string.i_know), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                startActivity(intent);

                                dialog.dismiss();


                            }
                        });
                    } else
                    {
                        msg = "定位失败，请检查定位权限，插上sim卡，打开WIFI开关";

                        locationBuilder.setMessage(msg);
                        locationBuilder.setIsOne(false);
                        locationBuilder.setPositiveButton(getString(R.string.i_know), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();


                            }
                        });
                        locationBuilder.setNegativeButton("取消", null);
                    }
                    break;

            }

            // Only the first location error of this instance is shown, and only if no update
            // dialog is visible. The flag is set even when the prompt was suppressed, and this
            // class never clears it.
            if (!isLocationError && !isUpdateDialogShow()) {
                showDialog();
            }
            isLocationError = true;
            Log.e(TAG, "onLocationError: ");
        }
    };

    @Override
    public void setPresenter(BaseCheckPullGunContract.Presenter presenter) {
        mPresenter = presenter;
    }

    BaseCheckPullGunContract.Presenter mPresenter;


    @Override
    public void viewConfirmPullGun(CommonBuilderDialog dialog, CommonBuilderDialog.Builder  buidler) {
        this.dialog = dialog;
        mPresenter.presenterConfirmPullGun((BaseActivity) mActivity,orderId,dialog,buidler);
    }

    @Override
    public void viewSetPullGunDialogShow(boolean isPullGunDialogShow) {
        this.isPullGunDialogShow = isPullGunDialogShow;
    }



    private CommonBuilderDialog pullGunDialog;
    private CommonBuilderDialog.Builder pullGunDialogBuilder;


    @Override
    public void viewGoChargingPayDirect(long orderId) {
        ChargePayActivity.showClearTop(mContext, orderId);

    }

    @Override
    public void viewGoChargingPay(final long orderId) {
        //                        调用订单详情
        RetrofitUtil.getChargeApi().getUnpaidOrderDetail(orderId)
                .subscribe(new BaseObserver<GetUnPaidDetailBean>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(GetUnPaidDetailBean returnBaseBean) {
                        if (returnBaseBean.code == 0 && returnBaseBean.data != null
                                && returnBaseBean.data.orderCharging != null && returnBaseBean.data != null
                                && returnBaseBean.data.orderCharging.orderStatus == 4) {

                            EventBus.getDefault().post(new EventBusCustom(130));

                            if (dialog!=null){

                                isPullGunDialogShow =false;
                                dialog.dismiss();
                            }
                            ChargePayActivity.showClearTop(mContext, orderId);
                        }
                    }
                });
    }

    @Override
    public void showDialogProgressBar(boolean isProgressBar) {
        System.out.println("xxxxxxxxxx");

        if (pullGunDialogBuilder!=null && mActivity !=null && !mActivity.isFinishing()){
            System.out.println("xxxxxxxxxx"+isProgressBar);
            pullGunDialogBuilder.showProgressBar(isProgressBar);
        }
    }
}
