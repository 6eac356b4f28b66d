/*
 * Finds the address search screen's views, including the AMap MapView, and assigns them to
 * PoiKeywordSearchActivity fields. unbind nulls the same eight fields. It registers no click
 * handlers of its own, so it only holds the activity between the constructor and unbind.
 */
package com.qualaria.auto.chargingPile.module.normal.stake;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.qualaria.auto.chargingPile.R;

public class PoiKeywordSearchActivity_ViewBinding implements Unbinder {
  private PoiKeywordSearchActivity target;

  @UiThread
  public PoiKeywordSearchActivity_ViewBinding(PoiKeywordSearchActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoiKeywordSearchActivity_ViewBinding(PoiKeywordSearchActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws an IllegalStateException naming the quoted
    // field.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    target.flAddress = Utils.findRequiredViewAsType(source, R.id.fl_address, "field 'flAddress'", FrameLayout.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
    target.myLocation = Utils.findRequiredViewAsType(source, R.id.my_location, "field 'myLocation'", ImageButton.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiKeywordSearchActivity target = this.target;
    // target acts as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.llSearch = null;
    target.rvAddress = null;
    target.flAddress = null;
    target.btSubmit = null;
    target.myLocation = null;
    // Only the field reference is dropped; this method calls nothing on the map view itself.
    target.mapView = null;
    target.ivClose = null;
  }
}
