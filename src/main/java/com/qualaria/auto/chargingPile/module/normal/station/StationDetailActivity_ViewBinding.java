/*
 * Connects StationDetailActivity to its layout. The constructor looks up each required view by id
 * and stores it in the matching activity field. It then attaches one shared debounced listener to
 * twelve views, and that listener forwards every tap to the activity's onClick. The one-argument
 * constructor searches from the window's decor view, so the content view must already be set.
 * unbind reverses all of this once by nulling the fields and the listeners; a second call throws.
 */
package com.qualaria.auto.chargingPile.module.normal.station;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.widget.bar.TopBarView;
import com.qualaria.auto.chargingPile.widget.ratestar.RatingStarView;

/**
 * Binds the annotated views of StationDetailActivity and sends the twelve @OnClick views to its
 * onClick(View); unbind() clears them and removes the click listeners.
 */
public class StationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private StationDetailActivity target;

  /**
   * Holds the clickable views so unbind can detach the listener. The indices follow the lookups
   * below, and the array size must equal their count.
   */
  private final View[] clickViews = new View[12];

  @UiThread
  public StationDetailActivity_ViewBinding(StationDetailActivity target) {
    // Views are searched from the decor view, so the layout must already be on the window or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StationDetailActivity_ViewBinding(final StationDetailActivity target, View source) {
    this.target = target;

    // One listener object serves all twelve views. DebouncingOnClickListener drops further clicks
    // until a posted re-enable has run on the main thread, so a fast double tap reaches onClick
    // once.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    // Each lookup throws IllegalStateException naming the field if the id is missing from the
    // layout or the view is not of the given type.
    target.llStationAddress = Utils.findRequiredViewAsType(source, R.id.ll_station_address, "field 'llStationAddress'", LinearLayout.class);
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.bar, "field 'topBarView'", TopBarView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvStationPicture = Utils.findRequiredViewAsType(source, R.id.tv_station_picture, "field 'tvStationPicture'", ImageView.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    target.tvAc = Utils.findRequiredViewAsType(source, R.id.tv_ac, "field 'tvAc'", TextView.class);
    target.tvDc = Utils.findRequiredViewAsType(source, R.id.tv_dc, "field 'tvDc'", TextView.class);
    target.tvStationOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_station_open_time, "field 'tvStationOpenTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvElectricPrice = Utils.findRequiredViewAsType(source, R.id.tv_electric_price, "field 'tvElectricPrice'", TextView.class);
    target.tvParkPrice = Utils.findRequiredViewAsType(source, R.id.tv_park_price, "field 'tvParkPrice'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.llAllComment = Utils.findRequiredViewAsType(source, R.id.ll_all_comment, "field 'llAllComment'", LinearLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_site_detail, "field 'mRecycleView'", RecyclerView.class);
    target.llNav = Utils.findRequiredViewAsType(source, R.id.ll_nav, "field 'llNav'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.llCommentHead = Utils.findRequiredViewAsType(source, R.id.ll_comment_head, "field 'llCommentHead'", LinearLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'llEmptyView'", LinearLayout.class);
    target.rsvRating = Utils.findRequiredViewAsType(source, R.id.tv_rate_score, "field 'rsvRating'", RatingStarView.class);
    // These first three views only get the click listener; they are not stored in activity fields.
    clickViews[0] = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    clickViews[1] = Utils.findRequiredView(source, R.id.iv_menu, "method 'onClick'");
    clickViews[2] = Utils.findRequiredView(source, R.id.iv_menu_more, "method 'onClick'");
    // From here on each id is also bound to a field above, and looking it up again returns the
    // same view object, so it both fills a field and receives clicks.
    clickViews[3] = Utils.findRequiredView(source, R.id.tv_station_name, "field 'tvStationName' and method 'onClick'");
    clickViews[4] = Utils.findRequiredView(source, R.id.tv_station_open_time, "field 'tvStationOpenTime' and method 'onClick'");
    clickViews[5] = Utils.findRequiredView(source, R.id.ll_station_address, "field 'llStationAddress' and method 'onClick'");
    clickViews[6] = Utils.findRequiredView(source, R.id.tv_electric_price, "field 'tvElectricPrice' and method 'onClick'");
    clickViews[7] = Utils.findRequiredView(source, R.id.tv_distance, "field 'tvDistance' and method 'onClick'");
    clickViews[8] = Utils.findRequiredView(source, R.id.ll_nav, "field 'llNav' and method 'onClick'");
    clickViews[9] = Utils.findRequiredView(source, R.id.tv_park_price, "field 'tvParkPrice' and method 'onClick'");
    clickViews[10] = Utils.findRequiredView(source, R.id.ll_all_comment, "field 'llAllComment' and method 'onClick'");
    clickViews[11] = Utils.findRequiredView(source, R.id.tv_text, "field 'tvText' and method 'onClick'");
    // Every entry is non-null here because findRequiredView throws instead of returning null.
    for (View view : clickViews) {
      view.setOnClickListener(click);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    StationDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding counts as released before the fields are touched.
    this.target = null;

    target.llStationAddress = null;
    target.topBarView = null;
    target.swipeRefreshLayout = null;
    target.tvStationPicture = null;
    target.tvStationName = null;
    target.tvAc = null;
    target.tvDc = null;
    target.tvStationOpenTime = null;
    target.tvAddress = null;
    target.tvElectricPrice = null;
    target.tvParkPrice = null;
    target.tvDistance = null;
    target.tvText = null;
    target.llAllComment = null;
    target.mRecycleView = null;
    target.llNav = null;
    target.nestedScrollView = null;
    target.llCommentHead = null;
    target.llEmptyView = null;
    target.rsvRating = null;

    // Removing the listeners stops a late tap from reaching the activity after unbinding. Nulling
    // the slots drops this object's references to the views.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
