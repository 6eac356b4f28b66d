/*
 * Binds each saved CollectionBean to a colect_item row, showing station name and address, and
 * opens StationDetailActivity for that station when the row is tapped, using the Activity passed
 * in as the Context.
 */
package com.qualaria.auto.chargingPile.module.normal.collect

import android.app.Activity
import android.content.Context
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualaria.auto.chargingPile.R
import com.qualaria.auto.chargingPile.bean.collect.CollectionBean
import com.qualaria.auto.chargingPile.module.normal.station.StationDetailActivity

class CollectListAdapter(context: Activity) : BaseQuickAdapter<CollectionBean, BaseViewHolder>(R.layout.colect_item) {
    private val context : Context = context

    override fun convert(helper: BaseViewHolder, item: CollectionBean) {
        helper.setText(R.id.colect_station_name,item.chargingStationName)
        helper.setText(R.id.colect_location,item.stationAddr)
        // The listener is set again on every bind, so a recycled row always opens the station it
        // currently shows.
        helper.getView<RelativeLayout>(R.id.colect_item_for_click).setOnClickListener{
            StationDetailActivity.show(context, item.chargingStationId.toLong())
        }
    }
}
