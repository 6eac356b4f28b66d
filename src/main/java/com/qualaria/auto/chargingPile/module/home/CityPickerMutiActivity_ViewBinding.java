/*
 * Binds the views of a city picker activity's layout to the activity's fields by looking each one
 * up by id in a source view. It also wires the clear icon, the cancel text and the located-city
 * text to the activity's single onClick handler through debouncing click listeners. Those three
 * clickable views are kept in fields so that unbind can detach their listeners. unbind then nulls
 * every bound field and works only once. The one-argument constructor searches the window's decor
 * view, so the activity's layout must already be inflated.
 */
package com.qualaria.auto.chargingPile.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.module.home.view.SideLetterBar;

public class CityPickerMutiActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as already cleared.
   */
  private CityPickerMutiActivity target;

  /**
   * Raw views of the clickable controls, retained only so unbind can remove their listeners.
   */
  private View clearBtnView;
  private View cancelBtnView;
  private View tvLocatedCityView;

  @UiThread
  public CityPickerMutiActivity_ViewBinding(CityPickerMutiActivity target) {
    // The decor view is the window's root, so every id in the activity's content can be found
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityPickerMutiActivity_ViewBinding(final CityPickerMutiActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type, rather than
    // leaving the field null.
    target.recyclerViewAll = Utils.findRequiredViewAsType(source, R.id.recycler_view_all, "field 'recyclerViewAll'", RecyclerView.class);
    target.mResultListView = Utils.findRequiredViewAsType(source, R.id.listview_search_result, "field 'mResultListView'", ListView.class);
    target.mLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mLetterBar'", SideLetterBar.class);
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchBox'", EditText.class);
    // The lookup and the cast are separate steps because the uncast View is needed both for the
    // listener and for unbind, while the field needs the typed view.
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'clearBtn' and method 'onClick'");
    target.clearBtn = Utils.castView(view, R.id.iv_search_clear, "field 'clearBtn'", ImageView.class);
    clearBtnView = view;
    // The debouncing listener drops a rapid repeat tap, so onClick is not run twice for one quick
    // double press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.tv_search_cancel, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'overlay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_located_city, "field 'tvLocatedCity' and method 'onClick'");
    target.tvLocatedCity = Utils.castView(view, R.id.tv_located_city, "field 'tvLocatedCity'", TextView.class);
    tvLocatedCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llLocate = Utils.findRequiredViewAsType(source, R.id.ll_locate, "field 'llLocate'", LinearLayout.class);
    target.ivNoResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivNoResult'", ImageView.class);
    target.tvNoInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvNoInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityPickerMutiActivity target = this.target;
    // A second call fails loudly instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewAll = null;
    target.mResultListView = null;
    target.mLetterBar = null;
    target.searchBox = null;
    target.clearBtn = null;
    target.cancelBtn = null;
    target.emptyView = null;
    target.overlay = null;
    target.tvLocatedCity = null;
    target.llLocate = null;
    target.ivNoResult = null;
    target.tvNoInfo = null;

    // Clearing the listeners stops the views from referencing the activity through the anonymous
    // listener classes after unbind.
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    tvLocatedCityView.setOnClickListener(null);
    tvLocatedCityView = null;
  }
}
