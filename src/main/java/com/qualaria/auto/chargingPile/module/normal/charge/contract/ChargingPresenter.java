/*
 * Runs the stop-charging and pull-gun flows of a charging screen. Each public method sends one
 * request through RetrofitUtil's charge API and turns the response into calls on the
 * ChargingContract.View, and some of them chain a second request. presenterFinishCharging sends a
 * StartChargeObjectRequest. When the server accepts it, the presenter either re-reads the unpaid
 * order and routes on its orderStatus (3 or 4), or, for pileType 3, first asks getOneById whether
 * chargingRemind is set. The isFinishException flag is carried through each chain and chooses
 * which dialog is closed and which progress indicator is toggled. The callbacks share state only
 * through mView and currentBuilder, the last builder passed to presenterFinishCharging.
 */
package com.qualaria.auto.chargingPile.module.normal.charge.contract;

import com.orhanobut.logger.Logger;
import com.qualaria.auto.chargingPile.base.application.MyApplication;
import com.qualaria.auto.chargingPile.bean.charge.ChargeGetOneIdBean;
import com.qualaria.auto.chargingPile.bean.charge.GetUnPaidDetailBean;
import com.qualaria.auto.chargingPile.bean.charge.StartChargeBeans;
import com.qualaria.auto.chargingPile.bean.charge.request.StartChargeObjectRequest;
import com.qualaria.auto.chargingPile.config.AppConfig;
import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.utils.RawUtil;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class ChargingPresenter implements ChargingContract.Presenter {
    /**
     * The view every callback reports to; it is assigned only here in the constructor.
     */
    private ChargingContract.View mView;
    public ChargingPresenter(ChargingContract.View mView) {
        this.mView=mView;
        // Registers this presenter with the view during construction, after mView is already set,
        // so the view can call back into it at once.
        mView.setPresenter(this);
    }

    /**
     * presenterConfirmPullGun: reads the unpaid-order detail for orderId after the pull-gun
     * confirmation. Status 4 goes to payment and status 3 returns to the main screen. Any other
     * status, a non-zero code or missing data only hides the dialog again.
     */
    @Override
    public void presenterConfirmPullGun(long orderId) {
        RetrofitUtil.getChargeApi().getUnpaidOrderDetail(orderId).subscribe(new BaseObserver<GetUnPaidDetailBean>()
        {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                if (mView!=null){
                    // The dialog is shown with true while the request is in flight; every exit
                    // path below passes false again.
                    mView.viewShowPullGunDialog(true);
                }
            }
            @Override
            public void onSuccess(GetUnPaidDetailBean entity) {
                // These checks are nested, so a response with code 0 but null data or null
                // orderCharging skips the routing and only reaches the dialog reset.
                if (entity.code==0){
                    if (entity.data!=null){
                        if (entity.data.orderCharging!=null){
                            if (entity.data.orderCharging.orderStatus==4){
                                if (mView!=null){
                                    // Status 4 closes the pull-gun dialog and then opens payment
                                    // for the same orderId; the trailing
                                    // viewShowPullGunDialog(false) still runs afterwards.
                                    mView.viewClosePullGunDialog();
                                }
                                if (mView != null) {
                                    mView.viewGoChargingPay(orderId);
                                }
                            }else if (entity.data.orderCharging.orderStatus==3){
                                // Status 3 leaves this screen through enOrderIdStatusError, which
                                // also reaches the view.
                                enOrderIdStatusError();
                            }
                        }
                    }
                }
                // Runs for every success response, whatever its code or status, so the dialog
                // shown in onSubscribe is hidden again.
                if (mView!=null){
                    mView.viewShowPullGunDialog(false);
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView!=null){
                    mView.viewShowPullGunDialog(false);
                }
            }

            // This is the only observer in the class that overrides the parse-failure hook; it
            // hides the dialog here as well.
            @Override
            protected void onGsonFormatError() {
                super.onGsonFormatError();
                if (mView!=null){
                    mView.viewShowPullGunDialog(false);
                }
            }
        });
    }

    /**
     * enOrderIdStatusError: posts an EventBusCustom built with 135 on the default EventBus and
     * then asks the view to go to the main screen. The event is posted even when no view is
     * attached.
     */
    private void enOrderIdStatusError() {
        //返回主页
        EventBus.getDefault().post(new EventBusCustom(135));
        if (mView != null) {
            mView.viewGoMain();
        }
    }

    /**
     * Holds the builder from the most recent presenterFinishCharging call. doActionShowProgress
     * reads this field, not the builder each callback captured. A second call that starts before
     * the first finishes therefore sends the first call's progress updates to the newer dialog.
     */
    CommonBuilderDialog.Builder currentBuilder;
    /**
     * presenterFinishCharging: sends the charge request and branches on the server code. Code 0
     * chains into a follow-up check chosen by pileType: 0, 1 or 2 re-read the unpaid order, and 3
     * asks getOneById. Codes 50021 and 50022 take the same routing through the public variants.
     * Codes 99999, 10011 and 50009 swap the finish-charging dialog for the exception dialog. Any
     * other code shows a toast. A pileType outside 0..3 only resets the progress.
     */
    @Override
    public void presenterFinishCharging(boolean isFinishException, CommonBuilderDialog.Builder builder, long orderId,long piled,long pileGunId,
                                        int startType,int pileType,long userId) {
        // Stored before the request is sent, because onSubscribe below already calls
        // doActionShowProgress, which reads currentBuilder whenever isFinishException is false.
        currentBuilder=builder;
        // Only the pile id, gun id, startType and userId vary between calls; the remaining
        // arguments 4, 0 and 1 are fixed.
        StartChargeObjectRequest startChargeObjectRequest = new StartChargeObjectRequest(piled,pileGunId, 4
        , 0, startType, 1, userId);
        // This request uses getChargeApi(true), while every order lookup in the class uses the
        // no-argument getChargeApi().
        RetrofitUtil.getChargeApi(true).startChargingObject(startChargeObjectRequest)
                .subscribe(new BaseObserver<StartChargeBeans>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Shows the activity progress when isFinishException is true, and
                        // otherwise the progress bar of currentBuilder.
                        doActionShowProgress(isFinishException,true);
                    }
                    @Override
                    public void onSuccess(StartChargeBeans entity) {
                        if (entity.code == 0) {
                            if (pileType==0||pileType==1||pileType==2){
                                // The follow-up check shows the progress bar of the builder passed
                                // in from its own onSubscribe. The doActionShowProgress(false) at
                                // the end of this method still runs afterwards, because this
                                // branch does not return.
                                presenterCheckOrderStatusNormal(isFinishException, builder, orderId);
                            }else if (pileType==3){
                                presenterFinishExceptionPullNormal(isFinishException, builder, orderId);
                            }
                        } else {
                            // Codes 50021 and 50022 take the same pile-type routing as success,
                            // but through the public check methods that also receive pileType. The
                            // early return skips the progress reset at the end of onSuccess, so
                            // the progress is reset here before the follow-up request starts.
                            if (entity.code == 50021 || entity.code == 50022) {
                                doActionShowProgress(isFinishException,false);
                                if (pileType==0||pileType==1||pileType==2){
                                    presenterCheckOrderStatus(isFinishException, builder, orderId, pileType);
                                }else if (pileType==3){
                                    presenterFinishExceptionPull(isFinishException, builder, orderId, pileType);
                                }
                                return;
                            }else if (entity.code == 99999 || entity.code == 10011 || entity.code == 50009 ){
                                if (mView!=null){
                                    mView.viewCloseFinishChargingDialog();//关闭停止充电对话框
                                    mView.viewShowExceptionDialog();//显示异常提示对话框
                                    doActionShowProgress(isFinishException,false);
                                }
                                return;
                            }else {
                                // With isDebugErrorCode on, codes strictly between 50000 and 50020
                                // take their text from RawUtil under the "startcharging" key. For
                                // example, 50005 uses that local text, while 50020 or 60000 fall
                                // back to the server's message. With the flag off, the server
                                // message is always used.
                                if (AppConfig.isDebugErrorCode) {
                                    if (entity.code > 50000 && entity.code < 50020) {
                                        ToastUtils.showShort(RawUtil.getMessageFromCode(MyApplication.getAppContext(), "startcharging", entity.code));
                                    } else {
                                        ToastUtils.showShort(entity.message);
                                    }
                                } else {
                                    ToastUtils.showShort(entity.message);
                                }
                            }
                        }
                        // Reached only for code 0 and for the codes that show a toast; the two
                        // earlier branches return before this line.
                        doActionShowProgress(isFinishException,false);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request only hides the progress; the stop dialog and the
                        // exception dialog stay as they were.
                        doActionShowProgress(isFinishException,false);
                    }
                });
    }

    /**
     * 停止充电后查询订单状态
     */
    private void presenterCheckOrderStatusNormal(boolean isFinishException, final CommonBuilderDialog.Builder builder, final long orderId) {
        // Used after code 0 for pileTypes 0 to 2. It acts like presenterCheckOrderStatus without
        // the pileType argument: status 3 swaps the current dialog for
        // viewShowKnowExceptionDialog, and status 4 closes it and opens payment.
        RetrofitUtil.getChargeApi().getUnpaidOrderDetail(orderId)
                .subscribe(new BaseObserver<GetUnPaidDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (builder!=null){
                            // Uses the builder passed in, not currentBuilder, even in the
                            // exception flow, where doActionShowProgress would have used the
                            // activity progress instead.
                            builder.showProgressBar(true);
                        }
                    }
                    @Override
                    public void onSuccess(GetUnPaidDetailBean entity) {
                        if (entity.code == 0) {
                            if (entity.data!=null){
                                if (entity.data.orderCharging!=null){
                                    // Only statuses 3 and 4 lead to a view call. Any other value,
                                    // such as 2, leaves the dialogs as they are and only hides the
                                    // progress.
                                    final int orderStatus = entity.data.orderCharging.orderStatus;
                                    System.out.println("-----------------orderStatus=="+orderStatus);
                                    //关闭异常终止充电对话框,并进入再次支付
                                    switch (orderStatus) {
                                        case 3:
                                            // In the exception flow the exception dialog is
                                            // closed; otherwise the finish-charging dialog is
                                            // closed. Either way viewShowKnowExceptionDialog
                                            // follows.
                                            if (isFinishException) {//在充电异常流程中
                                                if (mView!=null){
                                                    mView.viewCloseExceptionDialog();
                                                    mView.viewShowKnowExceptionDialog();
                                                }
                                            }else {
                                                if (mView!=null){
                                                    mView.viewCloseFinishChargingDialog();
                                                    mView.viewShowKnowExceptionDialog();
                                                }
                                            }
                                            break;
                                        case 4:
                                            // The two conditions below are mutually exclusive, so
                                            // exactly one dialog is closed before payment opens
                                            // for orderId.
                                            if (isFinishException){
                                                if (mView!=null){
                                                    mView.viewCloseExceptionDialog();
                                                    mView.viewGoChargingPay(orderId);
                                                }
                                            }
                                            if (!isFinishException){
                                                if (mView!=null){
                                                    mView.viewCloseFinishChargingDialog();
                                                    mView.viewGoChargingPay(orderId);
                                                }
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                        // The builder's progress is hidden for every success response, including
                        // non-zero codes and statuses that are not handled.
                        if (builder!=null){
                            builder.showProgressBar(false);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (builder!=null){
                            builder.showProgressBar(false);
                        }
                    }
                });
    }

    /**
     * doActionShowProgress: sends one show or hide flag to the indicator of the current flow.
     * isFinishException true uses the view's activity progress; false uses currentBuilder. With no
     * view or no builder for that flow, the call does nothing. Show and hide both log the same
     * verbose message.
     */
    private void doActionShowProgress(boolean isFinishException, boolean isShow) {
        if (isFinishException) {
            if (mView != null) {
                mView.viewShowActivityProgress(isShow);
            }
        }else {
            if (isShow){
                if (currentBuilder!=null){
                    Logger.v("getChargeApi showProgressBar");
                    currentBuilder.showProgressBar(true);
                }
            }else {
                if (currentBuilder!=null){
                    Logger.v("getChargeApi showProgressBar");
                    currentBuilder.showProgressBar(false);
                }
            }
        }
    }

    /**
     * presenterCheckOrderStatus: part of the contract; presenterFinishCharging calls it for codes
     * 50021 and 50022 on pileTypes 0 to 2. It reads the unpaid order and acts on statuses 3 and 4,
     * toggling the progress of the builder passed in.
     */
    @Override
    public void presenterCheckOrderStatus(boolean isFinishException, final CommonBuilderDialog.Builder builder, final long orderId, int pileType) {
        RetrofitUtil.getChargeApi().getUnpaidOrderDetail(orderId)
                .subscribe(new BaseObserver<GetUnPaidDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (builder!=null){
                            builder.showProgressBar(true);
                        }
                    }
                    @Override
                    public void onSuccess(GetUnPaidDetailBean entity) {
                        if (entity.code == 0) {
                            if (entity.data!=null){
                                if (entity.data.orderCharging!=null){
                                    int orderStatus = entity.data.orderCharging.orderStatus;
                                    System.out.println("-----------------orderStatus=="+orderStatus);
                                    switch (orderStatus) {
                                        case 3:
                                            if (isFinishException) {//在充电异常流程中
                                                if (mView!=null){
                                                    mView.viewCloseExceptionDialog();
                                                    mView.viewShowKnowExceptionDialog();
                                                }
                                            } else {
                                                if (mView!=null){
                                                    mView.viewCloseFinishChargingDialog();
                                                    mView.viewShowKnowExceptionDialog();
                                                }
                                            }
                                            break;
                                        case 4:
                                            // For status 4 the null check covers both the dialog
                                            // close and the navigation, so with no view attached
                                            // nothing happens except the progress reset below.
                                            if (mView != null) {
                                                if (isFinishException) {
                                                    mView.viewCloseExceptionDialog();
                                                } else {
                                                    mView.viewCloseFinishChargingDialog();
                                                }
                                                mView.viewGoChargingPay(orderId);
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                        if (builder!=null){
                            builder.showProgressBar(false);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (builder!=null){
                            builder.showProgressBar(false);
                        }
                    }
                });
    }

    /**
     * presenterCheckOrderException: a lighter check that shows no progress and adds no error
     * handling of its own. It reacts only to status 3, showing the acknowledge dialog without
     * closing any other dialog. Status 4 and failures make no view call here.
     */
    @Override
    public void presenterCheckOrderException(long orderId) {
        RetrofitUtil.getChargeApi().getUnpaidOrderDetail(orderId)
                .subscribe(new BaseObserver<GetUnPaidDetailBean>() {
                    @Override
                    public void onSuccess(GetUnPaidDetailBean entity) {
                        if (entity.code == 0) {
                            if (entity.data!=null){
                                if (entity.data.orderCharging!=null){
                                    int orderStatus = entity.data.orderCharging.orderStatus;
                                    switch (orderStatus) {
                                        case 3:
                                            if (mView != null) {
                                                mView.viewShowKnowExceptionDialog();
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * presenterFinishExceptionPullNormal: the pileType 3 path after code 0. chargingRemind 1
     * closes the dialog of the current flow and shows the pull-gun action; 0 chains into
     * presenterCheckOrderStatusForENNormal. Any other value, a non-zero code or null data ends the
     * chain with only the pull-gun dialog hidden.
     */
    private void presenterFinishExceptionPullNormal(boolean isFinishException, CommonBuilderDialog.Builder builder, long orderId) {
        RetrofitUtil.getChargeApi().getOneById(orderId)
                .subscribe(new BaseObserver<ChargeGetOneIdBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The pull-gun dialog is shown on subscribe and hidden again as soon as
                        // a success or error response arrives.
                        if (mView != null) {
                            mView.viewShowPullGunDialog(true);
                        }
                    }

                    @Override
                    public void onSuccess(ChargeGetOneIdBean entity) {
                        if (mView != null) {
                            // The dialog is hidden before any branching, so when chargingRemind is
                            // 0 the chained order check starts with the pull-gun dialog already
                            // gone.
                            mView.viewShowPullGunDialog(false);
                        }
                        if (entity.code == 0) {
                            if (entity.data!=null){
                                if (entity.data.chargingRemind == 1) {
                                    if (mView!=null){
                                        if (isFinishException){
                                            mView.viewCloseExceptionDialog();
                                        }else {
                                            mView.viewCloseFinishChargingDialog();
                                        }
                                        mView.viewShowPullGunAction();
                                    }
                                } else if (entity.data.chargingRemind == 0) {
                                    // The chained check shows the progress of the builder passed
                                    // in, not the pull-gun dialog.
                                    presenterCheckOrderStatusForENNormal(isFinishException, builder, orderId);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            mView.viewShowPullGunDialog(false);
                        }
                    }
                });
    }

    /**
     * presenterFinishExceptionPull: the same sequence as presenterFinishExceptionPullNormal, used
     * for codes 50021 and 50022 on pileType 3. The chargingId it receives is the orderId that was
     * passed to presenterFinishCharging.
     */
    private void presenterFinishExceptionPull(boolean isFinishException, final CommonBuilderDialog.Builder builder, final long chargingId, final int pileType) {
        RetrofitUtil.getChargeApi().getOneById(chargingId)
                .subscribe(new BaseObserver<ChargeGetOneIdBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (mView != null) {
                            mView.viewShowPullGunDialog(true);
                        }
                    }

                    @Override
                    public void onSuccess(ChargeGetOneIdBean entity) {
                        if (mView != null) {
                            mView.viewShowPullGunDialog(false);
                        }
                        if (entity.code == 0) {
                            if (entity.data!=null){
                                if (entity.data.chargingRemind == 1) {
                                    if (mView!=null){
                                        if (isFinishException){
                                            mView.viewCloseExceptionDialog();
                                        }else {
                                            mView.viewCloseFinishChargingDialog();
                                        }
                                        mView.viewShowPullGunAction();
                                    }
                                } else if (entity.data.chargingRemind == 0) {
                                    // chargingId is passed on as the order id for the unpaid-order
                                    // lookup.
                                    presenterCheckOrderStatusForEN(isFinishException, builder, chargingId);
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            mView.viewShowPullGunDialog(false);
                        }
                    }
                });
    }

    /**
     * presenterCheckOrderStatusForENNormal: the last step of the pileType 3 chain after code 0,
     * reached only when chargingRemind is 0. It acts on statuses 3 and 4 like the other order
     * checks and drives the progress of the builder passed in.
     */
    private void presenterCheckOrderStatusForENNormal(boolean isFinishException, final CommonBuilderDialog.Builder builder, final long orderId) {
        RetrofitUtil.getChargeApi().getUnpaidOrderDetail(orderId)
                .subscribe(new BaseObserver<GetUnPaidDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (builder != null) {
                            builder.showProgressBar(true);
                        }
                    }
                    @Override
                    public void onSuccess(GetUnPaidDetailBean entity) {
                        if (entity.code == 0) {
                            if (entity.data!=null){
                                if (entity.data.orderCharging!=null){
                                    int orderStatus = entity.data.orderCharging.orderStatus;
                                    System.out.println("-----------------orderStatus=="+orderStatus);
                                    switch (orderStatus) {
                                        case 3:
                                            if (isFinishException) {//在充电异常流程中
                                                mView.viewCloseExceptionDialog();
                                                mView.viewShowKnowExceptionDialog();
                                            } else {
                                                mView.viewCloseFinishChargingDialog();
                                                mView.viewShowKnowExceptionDialog();
                                            }
                                            break;
                                        case 4:
                                            if (mView != null) {
                                                if (isFinishException) {//在充电异常流程中
                                                    mView.viewCloseExceptionDialog();
                                                } else {
                                                    mView.viewCloseFinishChargingDialog();
                                                }
                                                // In both flows the payment screen opens for the
                                                // same orderId that was looked up.
                                                mView.viewGoChargingPay(orderId);
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                        if (builder!=null){
                            builder.showProgressBar(false);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (builder!=null){
                            builder.showProgressBar(false);
                        }
                    }
                });
    }


    /**
     * presenterCheckOrderStatusForEN: the last step of the 50021/50022 chain on pileType 3,
     * reached only when chargingRemind is 0; it handles statuses 3 and 4 in the same way as
     * presenterCheckOrderStatusForENNormal.
     */
    private void presenterCheckOrderStatusForEN(boolean isFinishException, final CommonBuilderDialog.Builder builder, final long orderId) {
        RetrofitUtil.getChargeApi().getUnpaidOrderDetail(orderId)
                .subscribe(new BaseObserver<GetUnPaidDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (builder != null) {
                            builder.showProgressBar(true);
                        }
                    }

                    @Override
                    public void onSuccess(GetUnPaidDetailBean entity) {
                        if (entity.code == 0) {
                            if (entity.data!=null){
                                if (entity.data.orderCharging!=null){
                                    int orderStatus = entity.data.orderCharging.orderStatus;
                                    System.out.println("-----------------orderStatus=="+orderStatus);
                                    switch (orderStatus) {
                                        case 3:
                                            if (isFinishException) {//在充电异常流程中
                                                if (mView!=null){
                                                    mView.viewCloseExceptionDialog();
                                                    mView.viewShowKnowExceptionDialog();
                                                }
                                            } else {
                                                if (mView!=null){
                                                    mView.viewCloseFinishChargingDialog();
                                                    mView.viewShowKnowExceptionDialog();
                                                }
                                            }
                                            break;
                                        case 4:
                                            if (mView != null) {
                                                if (isFinishException) {//在充电异常流程中
                                                    mView.viewCloseExceptionDialog();
                                                } else {
                                                    mView.viewCloseFinishChargingDialog();
                                                }
                                                mView.viewGoChargingPay(orderId);
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                        if (builder!=null){
                            builder.showProgressBar(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure only the builder's progress is hidden. Which dialog is open
                        // is left as it was, so the user stays in the current flow.
                        if (builder!=null){
                            builder.showProgressBar(false);
                        }
                    }
                });
    }

    /**
     * The contract hook has an empty body; nothing is loaded here, and every request starts from
     * the presenter methods above.
     */
    @Override
    public void start() {
    }

}
