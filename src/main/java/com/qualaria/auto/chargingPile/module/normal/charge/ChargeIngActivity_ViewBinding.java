/*
 * Binds the views of the charging-in-progress screen to ChargeIngActivity's fields, wires their
 * clicks, and undoes both in unbind. The constructor finds each view by ID under a root view,
 * casts it and stores it on the target. A missing view or a wrong type makes the ButterKnife
 * lookup throw, and the quoted field description appears in the message. The station-name text and
 * the end button both forward clicks to target.onClick, which must tell them apart by view ID.
 * unbind nulls every field, detaches both listeners, and may run only once per binding.
 */
package com.qualaria.auto.chargingPile.module.normal.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.widget.BatteryProgressView;
import com.qualaria.auto.chargingPile.widget.WaveView;

import pl.droidsonroids.gif.GifImageView;

public class ChargeIngActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as cleared.
     */
    private ChargeIngActivity target;

    /**
     * The two clickable views are kept here only so unbind can remove their listeners.
     */
    private View view2131230824;
    private View view2131230819;

    @UiThread
    public ChargeIngActivity_ViewBinding(ChargeIngActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeIngActivity_ViewBinding(final ChargeIngActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.chargingAct_tv_stationName, "field 'tvStationName' and method 'onClick'");
        target.tvStationName = Utils.castView(view, R.id.chargingAct_tv_stationName, "field 'tvStationName'", TextView.class);
        view2131230824 = view;
        // DebouncingOnClickListener ignores clicks that come too soon after a handled one, so a
        // fast double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views get no listener, so each is found and cast in one step with
        // findRequiredViewAsType.
        target.tvPileNum = Utils.findRequiredViewAsType(source, R.id.chargingAct_tv_stationNum, "field 'tvPileNum'", TextView.class);
        target.tvGunNum = Utils.findRequiredViewAsType(source, R.id.chargingAct_tv_gunNum, "field 'tvGunNum'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.chargingAct_tv_type, "field 'tvType'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.chargingAct_progress, "field 'progress'", BatteryProgressView.class);

        target.tvTimeUsed = Utils.findRequiredViewAsType(source, R.id.chargingAct_tv_timeUsed, "field 'tvTimeUsed'", TextView.class);
        target.tvChargedAmount = Utils.findRequiredViewAsType(source, R.id.chargingAct_tv_chargedAmount, "field 'tvChargedAmount'", TextView.class);
        target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.chargingAct_tv_timeLeft, "field 'tvTimeLeft'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.chargingAct_tv_money, "field 'tvMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.chargingAct_btn_end, "field 'btnEnd' and method 'onClick'");
        target.btnEnd = Utils.castView(view, R.id.chargingAct_btn_end, "field 'btnEnd'", Button.class);
        view2131230819 = view;
        // The end button shares the same onClick as the station name.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
        target.gifCharging = Utils.findRequiredViewAsType(source, R.id.gif_charging, "field 'gifCharging'", GifImageView.class);
        target.tvCharging = Utils.findRequiredViewAsType(source, R.id.tv_charge_ing, "field 'tvCharging'", TextView.class);
        target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
        // The field is typed as a plain View, so no cast is done.
        target.viewLeftTime = Utils.findRequiredView(source, R.id.view_left_time, "field 'viewLeftTime'");
        target.llLeftTime = Utils.findRequiredViewAsType(source, R.id.ll_left_time, "field 'llLeftTime'", LinearLayout.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeIngActivity target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding counts as released even if a later line throws.
        this.target = null;

        target.tvStationName = null;
        target.tvPileNum = null;
        target.tvGunNum = null;
        target.tvType = null;
        target.progress = null;
        target.tvTimeUsed = null;

        target.tvChargedAmount = null;
        target.tvTimeLeft = null;
        target.tvMoney = null;
        target.btnEnd = null;
        target.waveView = null;
        target.gifCharging = null;
        target.tvCharging = null;
        target.tvRate = null;
        target.recyclerView = null;
        target.viewLeftTime = null;
        target.llLeftTime = null;
        // Removing the listeners drops the anonymous classes that hold the final target, so the
        // views no longer keep the activity reachable.
        view2131230824.setOnClickListener(null);
        view2131230824 = null;
        view2131230819.setOnClickListener(null);
        view2131230819 = null;
    }
}
