/*
 * Binds the views of the charge payment screen to ChargePayActivity's fields, routes their clicks,
 * and clears both in unbind. Six views, among them the next button and the coupon row, are found
 * by ID, cast and stored on the target. Each gets a debounced listener that calls
 * target.onViewClicked, so that one method must branch on the clicked view's ID. The other views
 * are found and cast in one step. unbind nulls the target fields, then detaches the six listeners,
 * and throws if called a second time.
 */
package com.qualaria.auto.chargingPile.module.normal.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

public class ChargePayActivity_ViewBinding implements Unbinder {
    private ChargePayActivity target;

    /**
     * Hold the six clickable views so unbind can remove their listeners; nothing else reads them.
     */
    private View view2131231512;
    private View view2131231532;
    private View view2131231474;
    private View view2131231528;
    private View view2131230799;
    private View view2131231303;

    @UiThread
    public ChargePayActivity_ViewBinding(ChargePayActivity target) {
        // Searches under the decor view, so the activity's content must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargePayActivity_ViewBinding(final ChargePayActivity target, View source) {
        this.target = target;

        View view;
        // If tv_price is absent or is not a TextView, the lookup throws, and the quoted
        // description names the field and the method in the message.
        view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onViewClicked'");
        target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
        view2131231512 = view;
        // Debounced, so clicks that come too soon after a handled one are ignored rather than
        // reaching onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_station_name, "field 'tvStationName' and method 'onViewClicked'");
        target.tvStationName = Utils.castView(view, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
        view2131231532 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // No click method is bound to these views, so each is found and cast in one step.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
        target.tvDiscountNum = Utils.findRequiredViewAsType(source, R.id.tv_discount_num, "field 'tvDiscountNum'", TextView.class);
        target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_discount_price, "field 'tvDiscountPrice' and method 'onViewClicked'");
        target.tvDiscountPrice = Utils.castView(view, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
        view2131231474 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_source_price, "field 'tvSourcePrice' and method 'onViewClicked'");
        target.tvSourcePrice = Utils.castView(view, R.id.tv_source_price, "field 'tvSourcePrice'", TextView.class);
        view2131231528 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The layout ID button_next is stored in the buttonPay field, so code that checks for the
        // pay button by ID must use R.id.button_next.
        view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonPay' and method 'onViewClicked'");
        target.buttonPay = Utils.castView(view, R.id.button_next, "field 'buttonPay'", Button.class);
        view2131230799 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llCouponPrice = Utils.findRequiredViewAsType(source, R.id.ll_coupon_price, "field 'llCouponPrice'", LinearLayout.class);
        // The swipe refresh layout is bound like any other view; its refresh listener is not set
        // here.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvNoCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_no_coupon_price, "field 'tvNoCouponPrice'", TextView.class);
        // The coupon row is a RelativeLayout rather than a text view, but its clicks go to the
        // same onViewClicked as the price fields.
        view = Utils.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon' and method 'onViewClicked'");
        target.rlCoupon = Utils.castView(view, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
        view2131231303 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.relativeLayoutMain = Utils.findRequiredViewAsType(source, R.id.relative_layout_main, "field 'relativeLayoutMain'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargePayActivity target = this.target;
        // Fails on a second call instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPrice = null;
        target.tvStationName = null;
        target.recyclerView = null;
        target.tvDiscountNum = null;
        target.ivArrowRight = null;
        target.tvDiscountPrice = null;
        target.tvSourcePrice = null;
        target.buttonPay = null;
        target.llCouponPrice = null;
        target.swipeRefreshLayout = null;
        target.tvNoCouponPrice = null;
        target.rlCoupon = null;
        target.relativeLayoutMain = null;

        // Each stored view is unhooked and then released, so none keeps a listener that points
        // back at the activity.
        view2131231512.setOnClickListener(null);
        view2131231512 = null;
        view2131231532.setOnClickListener(null);
        view2131231532 = null;
        view2131231474.setOnClickListener(null);
        view2131231474 = null;
        view2131231528.setOnClickListener(null);
        view2131231528 = null;
        view2131230799.setOnClickListener(null);
        view2131230799 = null;
        view2131231303.setOnClickListener(null);
        view2131231303 = null;
    }
}
