/*
 * Sends a charging-pile appointment request and drives an AppointContract.View through its
 * outcome. requestStartAppoint marks the view as appointing, posts the two ids with appintType,
 * and shows progress once subscribed. Success codes and failure codes both go to onSuccessReponse,
 * while network and parse errors hide progress and clear the appointing flag. presenterOnDestory
 * may null mView while a request is in flight, so every callback re-checks it.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official.presenter;

import com.google.common.base.Preconditions;
import com.qualaria.auto.chargingPile.base.application.MyApplication;
import com.qualaria.auto.chargingPile.bean.charge.GetAppointBean;
import com.qualaria.auto.chargingPile.bean.charge.request.GetAppointRequest;
import com.qualaria.auto.chargingPile.config.AppConfig;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.presenter.contact.AppointContract;
import com.qualaria.auto.chargingPile.utils.RawUtil;
import com.qualaria.auto.chargingPile.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

public class AppointPresenter implements AppointContract.Presenter {
	/**
	 * 仅用作预约
	 */
	private AppointContract.View mView;
	/**
	 * Sent unchanged as the third GetAppointRequest argument on every appointment request.
	 */
	byte appintType = 1;

	public AppointPresenter(AppointContract.View mView) {
		// A null view throws NullPointerException here, so mView starts non-null and only
		// presenterOnDestory clears it.
		Preconditions.checkNotNull(mView);
		this.mView = mView;
	}

	@Override
	public void requestCancelAppoint() {

	}

	@Override
	public void requestStartAppoint(long chargingId, long chargingPileId) {
		if (mView != null) {
			mView.viewIsAppointToServer(true);

		}
		System.out.println("appoint: " + chargingId + "c=" + chargingPileId);
		// If either id is zero or negative, no request is sent and none of the observer callbacks
		// below run.
		if (chargingId > 0 && chargingPileId > 0) {
			RetrofitUtil.getChargeApi(true).appoint(new GetAppointRequest(chargingId, chargingPileId, appintType))
					.subscribe(new BaseObserver<GetAppointBean>() {
						@Override
						public void onSuccess(GetAppointBean bean) {
							onSuccessReponse(bean, chargingId, chargingPileId);
						}

						@Override
						public void onSubscribe(Disposable d) {
							super.onSubscribe(d);
							if (mView != null) {
								mView.viewShowProgress(true);
							}
						}

						@Override
						public void onError(Throwable e) {
							super.onError(e);
							System.out.println("---------appoint onError");
							if (mView != null) {
								mView.viewShowProgress(false);
							}
							if (mView != null) {
								mView.viewIsAppointToServer(false);
							}
						}

						@Override
						protected void onGsonFormatError() {
							super.onGsonFormatError();
							if (mView != null) {
								mView.viewShowProgress(false);
							}
							if (mView != null) {
								mView.viewIsAppointToServer(false);
							}
						}
					});
		}
	}

	// 预约成功回调
	private void onSuccessReponse(GetAppointBean bean, long chargingId, long chargingPileId) {
		System.out.println("onNext: " + bean);
		// Code 0 is success: when data is present the view first gets the free and total DC and AC
		// counts, then is told in turn to store the station and bean, draw the route, run the
		// appointment action, lock the pager and open the appointment screen.
		if (bean.code == 0) {
			ToastUtils.showShort("预约成功");
			if (mView != null) {
				if (bean.data != null) {
					mView.viewSetDirectAndAC(bean.data.freeDcChargingCnt, bean.data.dcChargingCnt, bean.data.freeAcChargingCnt,
							bean.data.acChargingCnt);
				}
			}
			if (mView != null) {
				mView.viewSetAppointStationId();
			}
			if (mView != null) {
				mView.viewSetAppointBean();
			}
			if (mView != null) {
				mView.drawCarMapLine();
			}
			if (mView != null) {
				mView.viewAppointAction();
			}
			if (mView != null) {
				mView.viewSetViewPagerScroll(false);
			}
			if (mView != null) {
				mView.viewGoChargeAppoint(chargingId, chargingPileId);
			}

		} else {
			System.out.println("okhttp-------------------------xxxxxxxxxxxxxxxxxxxxxxxxxxxxx" + bean.code);
			// With debug codes on, codes strictly between 60001 and 60015 or 50000 and 50019 use
			// RawUtil's "appoint" message; e.g. 60005 does, while 60001 or 50019 show the server
			// message.
			if (AppConfig.isDebugErrorCode) {
				if ((bean.code > 60001 && bean.code < 60015) || (bean.code > 50000 && bean.code < 50019)) {
					ToastUtils.showShort(RawUtil.getMessageFromCode(MyApplication.getAppContext(), "appoint", bean.code));

				} else {
					ToastUtils.showShort(bean.message);
				}
			} else {
				ToastUtils.showShort(bean.message);
			}
		}
		// Runs for success and failure codes alike, ending the progress and appointing state that
		// requestStartAppoint began.
		if (mView != null) {
			mView.viewShowProgress(false);
		}
		if (mView != null) {
			mView.viewIsAppointToServer(false);
		}
	}

	@Override
	public void presenterOnDestory() {
		if (mView != null) {
			mView = null;
		}
	}

}
