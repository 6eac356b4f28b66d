/*
 * Fills each row of the station search history list with a station's name and address from a
 * StationBean.
 */
package com.qualaria.auto.chargingPile.module.normal.charge.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.station.StationBean;

public class SearchHistoryAdapter extends BaseQuickAdapter<StationBean, BaseViewHolder> {

  public SearchHistoryAdapter(int layoutResId) {
    super(R.layout.item_station_search);
  }

  @Override
  protected void convert(BaseViewHolder helper, StationBean item) {
    // Both views come from item_station_search, which SearchStationAdapter also uses, so the two
    // lists share one row layout.
    TextView stationNameView = helper.getView(R.id.tv_station_name);
    TextView addressView = helper.getView(R.id.tv_station_address);


    stationNameView.setText(item.stationName);
    addressView.setText(item.stationAddr);
  }
}
