/*
 * Shows a coupon campaign: its title, the list of CouponBean items, and one action button whose
 * label and behaviour follow the campaign's receiveType. Type 1 dismisses at once and reports to
 * the server that the campaign was viewed, then opens CouponListActivity from the owner activity
 * on success. Type 2 claims the coupons, keeping the dialog up with a progress bar until the
 * reply, then shows a toast with the result and dismisses. The close button dismisses directly,
 * and the back key keeps the default dialog behaviour.
 */
package com.qualaria.auto.chargingPile.module.home.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.coupon.CounponActivityBean;
import com.qualaria.auto.chargingPile.bean.coupon.CouponBean;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.account.money.CouponListActivity;
import com.qualaria.auto.chargingPile.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class CouponDialog extends AppCompatDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.btn_pay)
    Button buttonPay;
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.progress)
    ProgressBar progressBar;
    private CouponHomeAdapter couponAdapter;

    private List<CouponBean> couponBeanList;
    /**
     * Copied from the campaign: 1 selects the view flow and 2 the claim flow. Any other value
     * gives an empty button label and a button that starts no request.
     */
    private int receiveType;
    private CouponDialog payChargeDialog;
    private long orderId;
    private String userBalance = "0";
    private boolean isBalance;
    private Activity activity;
    private CounponActivityBean.ActivityBean activityBean;

    public void setOrderId(long orderId) {
        this.orderId = orderId;

    }

    public CouponDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CouponDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * activityBean must be non-null because its receiveType and activityName are read here. The
     * window is centered at wrap-content size with a 0.4 dim and ignores outside taps.
     */
    public CouponDialog(Context context, List<CouponBean> couponBeanList, CounponActivityBean.ActivityBean activityBean) {
        super(context);
        this.activity = getOwnerActivity();
        setContentView(R.layout.dialog_coupon);
        ButterKnife.bind(this);
        buttonPay.setSelected(true);
        buttonPay.setEnabled(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.4f;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(false);
        this.couponBeanList = couponBeanList;
        this.receiveType = activityBean.receiveType;
        this.activityBean = activityBean;
        tvTitle.setText(activityBean.activityName);

    }


    /**
     * Fills the list from the stored coupons. The button reads "立即查看" (view now) for type 1 or
     * "立即领取" (receive now) for type 2.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payChargeDialog = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setVisibility(View.VISIBLE);
        // The adapter starts empty and receives couponBeanList through setNewData before it is
        // attached.
        couponAdapter = new CouponHomeAdapter(null);
        System.out.println("-------------CouponDialog" + couponBeanList);
        couponAdapter.setNewData(couponBeanList);
        recyclerView.setAdapter(couponAdapter);
        buttonPay.setText(receiveType == 1 ? "立即查看" : receiveType == 2 ? "立即领取" : "");
    }

    @OnClick({R.id.btn_pay, R.id.iv_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                System.out.println("------------btn_pay" + activityBean);
                //优惠券列表界面
                Intent intent = new Intent(getContext(), CouponListActivity.class);

                // Throws NullPointerException for every receiveType unless the caller has given
                // the dialog an owner activity.
                Preconditions.checkNotNull(getOwnerActivity());
                switch (receiveType) {
                    case 1:
                        // Closes before any request, so this flow gives no on-screen wait; the
                        // later showProgress calls act on a dialog that is already dismissed.
                        dismiss();
                        // Requests go out only when both ids are nonzero. Otherwise type 1 just
                        // closes and type 2 leaves the dialog open with no feedback.
                        if (activityBean != null && activityBean.id != 0 && activityBean.activityReceiveId != 0) {
                            RetrofitUtil.getCouponApi().lookActivity(activityBean.id, activityBean.activityReceiveId)
                                    .subscribe(new BaseObserver<BaseBean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            super.onSubscribe(d);
                                            dismiss();
                                            showProgress(true);
                                        }

                                        @Override
                                        public void onSuccess(BaseBean baseBean) {
                                            showProgress(false);
                                            if (baseBean.getCode() == 0) {
                                                if (getOwnerActivity() != null)
                                                    getOwnerActivity().startActivity(intent);
                                            } else {
                                                dismiss();
                                                ToastUtils.showShort(baseBean.getMessage());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // On failure only the progress bar is hidden and the
                                            // dialog closed; no message is shown here.
                                            super.onError(e);
                                            dismiss();
                                            showProgress(false);
                                        }
                                    });
                        }
                        break;
                    case 2:
                        // Unlike type 1, the dialog stays open here so the progress bar remains
                        // visible while the claim is pending.
                        if (activityBean != null && activityBean.id != 0 && activityBean.activityReceiveId != 0) {
                            RetrofitUtil.getCouponApi().reveiveActivity(activityBean.id, activityBean.activityReceiveId)
                                    .subscribe(new BaseObserver<BaseBean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            // Showing progress on subscribe makes the bar appear
                                            // as soon as the request starts.
                                            super.onSubscribe(d);

                                            showProgress(true);
                                        }

                                        @Override
                                        public void onSuccess(BaseBean baseBean) {
                                            showProgress(false);

                                            // Either outcome closes the dialog: success shows the
                                            // receive_success string, failure the server's
                                            // message.
                                            if (baseBean.getCode() == 0) {
                                                dismiss();
                                                ToastUtils.showShort(R.string.receive_success);
                                            } else {
                                                dismiss();
                                                ToastUtils.showShort(baseBean.getMessage());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);

                                            showProgress(false);
                                            dismiss();
                                        }
                                    });
                        }
                        break;
                }

                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Switches only between VISIBLE and INVISIBLE. A bar that is GONE stays hidden on show(true),
     * and a null bar is ignored.
     */
    private void showProgress(boolean show) {
        if (show && progressBar != null) {
            if (progressBar.getVisibility() == View.INVISIBLE) progressBar.setVisibility(View.VISIBLE);
        } else if (!show && progressBar != null) {
            if (progressBar.getVisibility() == View.VISIBLE) progressBar.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Default handling, so back cancels the dialog.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
