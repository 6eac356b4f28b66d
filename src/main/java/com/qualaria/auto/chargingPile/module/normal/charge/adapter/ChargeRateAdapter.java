/*
 * Fills each row of a rate list with one time slot's start time, end time and rate. Times are cut
 * to their first five characters, and the rate is formatted and wrapped in a label prefix and a
 * unit suffix.
 */
package com.qualaria.auto.chargingPile.module.normal.charge.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.charge.ChargeingRateBean;
import com.qualaria.auto.chargingPile.utils.StringUtil;

import java.util.List;

public class ChargeRateAdapter extends BaseQuickAdapter<ChargeingRateBean, BaseViewHolder> {


    public ChargeRateAdapter(int layoutResId, @Nullable List<ChargeingRateBean> data) {
        super(layoutResId, data);
    }

    public ChargeRateAdapter(@Nullable List<ChargeingRateBean> data) {
        super(data);
    }

    public ChargeRateAdapter(int layoutResId) {
        super(R.layout.item_chargeing_rate);

    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeingRateBean item) {

        TextView tvEndTime = (TextView) helper.getView(R.id.tv_end_time);
        TextView tvStartTime = (TextView) helper.getView(R.id.tv_start_time);
        TextView tvRate = (TextView) helper.getView(R.id.tv_rate);

        // 时段的开始和结束时间，只显示前5位
        String startTime = item.peakTimeStart;
        String endTime = item.peakTimeEnd;

        // A null or empty time leaves the text view as it was. Longer times are cut, so 08:00:00
        // becomes 08:00, and times shorter than five characters are shown whole, which keeps
        // substring inside the string.
        if (!StringUtil.isNullOrEmpty(startTime)) {
            tvStartTime.setText(startTime.length() >= 5 ?
                    startTime.substring(0, 5) : startTime);
        }
        if (!StringUtil.isNullOrEmpty(endTime)) {
            tvEndTime.setText(endTime.length() >= 5 ?
                    endTime.substring(0, 5) : endTime);
        }

        // StringUtil.decimalFormat2 formats the rate before the label text and unit suffix are
        // added around it.
        tvRate.setText("费率" + StringUtil.decimalFormat2(item.peakTimeRate) + "元/度");
    }
}
