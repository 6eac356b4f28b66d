/*
 * Binds RepairStationBean rows with name, address and a formatted distance, and registers ll_nav
 * as a child click target for the adapter's child-click listener. The caller supplies the current
 * position through setMyLatLng; until then it stays at (0,0), and every row shows "0" instead of a
 * distance.
 */
package com.qualaria.auto.chargingPile.module.normal.repair.adapter

import android.util.Log

import com.amap.api.maps.model.LatLng
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualaria.auto.chargingPile.R
import com.qualaria.auto.chargingPile.bean.station.RepairStationBean

class NearByRepairAdapter : BaseQuickAdapter<RepairStationBean, BaseViewHolder>(R.layout.repair_item) {
    private var latLng: LatLng? = null//当前的定位

    init {
        if (latLng == null) {
            latLng = LatLng(0.0, 0.0)
        }
    }

    fun setMyLatLng(latLng: LatLng) {
        this.latLng = latLng
    }

    protected override fun convert(helper: BaseViewHolder, item: RepairStationBean) {


        helper.addOnClickListener(R.id.ll_nav)
        helper.setText(R.id.repair_station_name, item.name.toString())
        helper.setText(R.id.repair_location, item.stationAddr.toString())


        val latLng = this.latLng
        // A latitude or longitude of exactly 0.0 counts as having no location.
        if (latLng != null && latLng.latitude != 0.0 && latLng.longitude != 0.0) {
            if (item.lat == null || item.lat == "") {
                item.lat = "0"
            }
            if (item.lng == null || item.lng == "") {
                item.lng = "0"
            }

            if (item.distance.toInt() < 1000) {
                helper.setText(R.id.distance, item.distance.toString() + "m")
            } else {
                // Rounds to hundredths of a kilometre, for example 12345 gives round(1234.5) =
                // 1235, then 1235 / 100 = 12.35, shown as "12.35km".
                helper.setText(R.id.distance, (Math.round(item.distance.toDouble() / 10.toFloat().toFloat()).toFloat() / 100).toString() + "km")
            }
            Log.e(BaseQuickAdapter.TAG, "distanceAdapter" + item.distance)
        } else {
            helper.setText(R.id.distance, "0")
        }


    }
}
