/*
 * Books a charger appointment through the charge API and drives the view from the outcome.
 * requestStartAppoint drops non-positive ids, otherwise sends a request carrying the fixed type
 * byte; the view's progress indicator is shown on subscribe and hidden on success, on error and on
 * a JSON format failure. A zero response code pushes counts, state, route and navigation to the
 * view in a fixed order; any other code only shows a toast. The view reference is shared by every
 * callback and cleared by presenterOnDestory, so each view call is guarded by a null check.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.newcluster.presenter;

import com.google.common.base.Preconditions;
import com.qualaria.auto.chargingPile.base.application.MyApplication;
import com.qualaria.auto.chargingPile.bean.charge.GetAppointBean;
import com.qualaria.auto.chargingPile.bean.charge.request.GetAppointRequest;
import com.qualaria.auto.chargingPile.config.AppConfig;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.utils.RawUtil;
import com.qualaria.auto.chargingPile.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

public class AppointPresenter implements AppointContract.Presenter {

    private AppointContract.View mView;
    /**
     * Sent unchanged as the third field of every GetAppointRequest built here.
     */
    byte appintType = 1;

    public AppointPresenter(AppointContract.View mView) {
        Preconditions.checkNotNull(mView);
        this.mView = mView;
    }

    @Override
    public void requestStartAppoint(long chargingId, long appointStationId) {

        System.out.println("appoint: " + chargingId + "c="+appointStationId);
        // Both ids must be positive; an id of 0 or less returns before any request or progress
        // indicator.
        if(chargingId<=0||appointStationId<=0) return;

        RetrofitUtil.getChargeApi(true)
                .appoint(new GetAppointRequest(chargingId, appointStationId, appintType))
                .subscribe(new BaseObserver<GetAppointBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The base observer gets the disposable first; the progress indicator is
                        // shown afterwards.
                        super.onSubscribe(disposable);
                        if(mView != null)
                        mView.viewShowProgress(true);
                    }

                    @Override
                    public void onSuccess(GetAppointBean bean) {
                        System.out.println("onNext: " + bean);

                        // Zero is the only code treated as success; all other codes fall to the
                        // toast branch.
                        if (bean.code==0) {
                            ToastUtils.showShort("预约成功");
                            if(mView != null && bean.data!=null){

                                // Counts are pushed only when data is present, but the calls below
                                // still run when data is null.
                                mView.viewSetDirectAndAC(bean.data.freeDcChargingCnt,bean.data.dcChargingCnt,bean.data.freeAcChargingCnt,bean.data.acChargingCnt);
                            }

                            if(mView != null){
                                mView.viewSetAppointStationId();
                            }
                            if(mView != null){
                                mView.viewSetAppointBean();
                            }
                            if(mView != null){
                                mView.drawCarMapLine();
                            }
                            if (mView!=null){
                                mView.viewAppointAction();

                            }
                            if (mView!=null){
                                mView.viewSetViewPagerScroll(false);
                            }
                            if (mView!=null){
                                // Uses the ids captured from the method parameters, not values
                                // read back from the response.
                                mView.viewGoChargeAppoint(chargingId,appointStationId);
                            }

                        } else {
                            System.out.println("okhttp-------------------------xxxxxxxxxxxxxxxxxxxxxxxxxxxxx" + bean.code);
                            if (AppConfig.isDebugErrorCode) {
                                // Both bounds are exclusive: 60002 to 60014 and 50001 to 50018 get
                                // a message looked up under "appoint", so code 60001 or 50019
                                // shows the server message instead.
                                if ((bean.code > 60001 && bean.code < 60015) || (bean.code > 50000 && bean.code < 50019)) {
                                    ToastUtils.showShort(RawUtil.getMessageFromCode(MyApplication.getAppContext(), "appoint", bean.code));
                                } else {
                                    ToastUtils.showShort(bean.message);
                                }
                            } else {
                                ToastUtils.showShort(bean.message);
                            }
                        }

                        // Reached for both zero and nonzero codes, so the indicator is hidden on
                        // every successful response.
                        if(mView != null)
                        mView.viewShowProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        System.out.println("---------appoint onError");

                        if(mView != null)
                            mView.viewShowProgress(false);
                    }

                    @Override
                    protected void onGsonFormatError() {
                        super.onGsonFormatError();
                        System.out.println("---------appoint onError");
                        if(mView != null)
                            mView.viewShowProgress(false);
                    }
                });
    }

    @Override
    public void presenterOnDestory() {
        // Once cleared, callbacks of a request still in flight skip every view call because of
        // their null checks.
        if (mView != null)
            mView = null;
    }

    @Override
    public void requestCancelAppoint() {

    }


}
