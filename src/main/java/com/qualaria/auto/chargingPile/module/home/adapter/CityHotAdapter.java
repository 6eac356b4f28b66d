/*
 * Shows each CityMutiBean's name in a hot-city grid item and forwards a tap on that name, as a
 * string, to the listener given to setOnCityClickListener. The listener field is read at click
 * time, so a listener set after items are bound still receives taps. When no listener is set, taps
 * do nothing.
 */
package com.qualaria.auto.chargingPile.module.home.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.city.CityMutiBean;

public class CityHotAdapter extends BaseQuickAdapter<CityMutiBean, BaseViewHolder> {
    private OnCityClickListener onCityClickListener;

    public CityHotAdapter(int layoutResId) {
        super(R.layout.cp_item_hot_city_gridview);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CityMutiBean item) {
        Log.e(TAG, "convert: hot="+item);
        TextView tvName = helper.getView(R.id.tv_hot_city_name);
        tvName.setText(item.getName());
        // A new listener is attached each time a holder is bound, replacing the one left by
        // whichever item the recycled view showed before.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(item.getName());
                }
            }
        });
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        onCityClickListener = listener;
    }

    /**
     * This interface is public, so code outside this class can implement it and pass it to
     * setOnCityClickListener.
     */
    public interface OnCityClickListener {
        void onCityClick(String name);
    }

}
