/*
 * Fills each view field of FillBuildStakeActivity from the layout by id and clears them again in
 * unbind. It sets no listeners. The activity's own watchers and click handlers are attached to
 * these fields, so binding has to happen before that code runs, or they would meet null fields.
 */
package com.qualaria.auto.chargingPile.module.normal.stake;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.widget.ButtonShadowView;

public class FillBuildStakeActivity_ViewBinding implements Unbinder {
  private FillBuildStakeActivity target;

  @UiThread
  public FillBuildStakeActivity_ViewBinding(FillBuildStakeActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillBuildStakeActivity_ViewBinding(FillBuildStakeActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException that names the quoted field when the id is
    // absent or the view is of another type. A layout change therefore fails here at startup
    // rather than later at first use.
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'myScrollView'", ScrollView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linearLayout'", LinearLayout.class);
    target.locationName = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'locationName'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", ButtonShadowView.class);
    target.reduce = Utils.findRequiredViewAsType(source, R.id.charging_pile_reduce, "field 'reduce'", ImageView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.charging_pile_add, "field 'add'", ImageView.class);
    target.stationNum = Utils.findRequiredViewAsType(source, R.id.charging_pile_num, "field 'stationNum'", EditText.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", EditText.class);
    target.reasonNumb = Utils.findRequiredViewAsType(source, R.id.reason_numb, "field 'reasonNumb'", TextView.class);
    target.applyMan = Utils.findRequiredViewAsType(source, R.id.apply_man, "field 'applyMan'", EditText.class);
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNum'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FillBuildStakeActivity target = this.target;
    // A null target means unbind already ran, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared, because this binding registered no listeners to detach.
    target.myScrollView = null;
    target.linearLayout = null;
    target.locationName = null;
    target.btnCommit = null;
    target.reduce = null;
    target.add = null;
    target.stationNum = null;
    target.reason = null;
    target.reasonNumb = null;
    target.applyMan = null;
    target.phoneNum = null;
  }
}
