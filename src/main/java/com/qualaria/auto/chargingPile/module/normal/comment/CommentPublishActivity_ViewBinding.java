/*
 * Binds the activity's annotated view fields to views in its layout and clears them again. The
 * one-argument constructor searches the activity's decor view. The two-argument constructor looks
 * up each id under source and casts it to the field's type, and unbind sets every field back to
 * null.
 */
package com.qualaria.auto.chargingPile.module.normal.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.willy.ratingbar.BaseRatingBar;
import com.qualaria.auto.chargingPile.R;

public class CommentPublishActivity_ViewBinding implements Unbinder {
    private CommentPublishActivity target;

    @UiThread
    public CommentPublishActivity_ViewBinding(CommentPublishActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws with the quoted field description when an id is missing or its
     * view has another type.
     */
    @UiThread
    public CommentPublishActivity_ViewBinding(CommentPublishActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRecyclerView'", RecyclerView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'editText'", EditText.class);
        target.baseRatingBar = Utils.findRequiredViewAsType(source, R.id.base_rating, "field 'baseRatingBar'", BaseRatingBar.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
        target.tvChargePile = Utils.findRequiredViewAsType(source, R.id.tv_charge_pile, "field 'tvChargePile'", TextView.class);
        target.tvChargePileShadow = Utils.findRequiredViewAsType(source, R.id.tv_charge_pile_shadow, "field 'tvChargePileShadow'", TextView.class);
        target.tvChargeNum = Utils.findRequiredViewAsType(source, R.id.tv_charge_num, "field 'tvChargeNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentPublishActivity target = this.target;
        // Bindings can be cleared only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.editText = null;
        target.baseRatingBar = null;
        target.tvScore = null;
        target.tvStationName = null;
        target.tvChargePile = null;
        target.tvChargePileShadow = null;
        target.tvChargeNum = null;
    }
}
