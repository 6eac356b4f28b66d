/*
 * Connects ChooseImageDialog's four bound fields to views found by id under a root view and sends
 * clicks on the cancel, shoot and image views to its onClick. unbind undoes all of it.
 */
package com.qualaria.auto.chargingPile.module.home.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

public class ChooseImageDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then treats a second call as an error.
     */
    private ChooseImageDialog target;

    /**
     * The three clickable views are held so unbind can remove their listeners.
     */
    private View view2131231449;

    private View view2131231525;

    private View view2131231486;

    @UiThread
    public ChooseImageDialog_ViewBinding(ChooseImageDialog target) {
        // Uses the window's decor view as the root, so the dialog's content must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseImageDialog_ViewBinding(final ChooseImageDialog target, View source) {
        this.target = target;

        View view;
        // Each findRequiredView call throws when the id is absent from the layout, naming the
        // quoted field.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view2131231449 = view;
        // Debounced, so a second click that arrives before the main thread resets the flag is
        // dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shoot, "field 'tvShoot' and method 'onClick'");
        target.tvShoot = Utils.castView(view, R.id.tv_shoot, "field 'tvShoot'", TextView.class);
        view2131231525 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_image, "field 'ivImage' and method 'onClick'");
        target.ivImage = Utils.castView(view, R.id.tv_image, "field 'ivImage'", TextView.class);
        view2131231486 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // This view has no click handler, so it is not stored for unbind.
        target.chooseImageTv = Utils.findRequiredViewAsType(source, R.id.choose_image_tv, "field 'chooseImageTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseImageDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.tvShoot = null;
        target.ivImage = null;
        target.chooseImageTv = null;

        // Detaching the listeners stops clicks from reaching the dialog after unbinding.
        view2131231449.setOnClickListener(null);
        view2131231449 = null;
        view2131231525.setOnClickListener(null);
        view2131231525 = null;
        view2131231486.setOnClickListener(null);
        view2131231486 = null;
    }
}
