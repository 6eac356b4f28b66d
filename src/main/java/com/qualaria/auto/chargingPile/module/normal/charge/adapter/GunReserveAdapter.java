/*
 * Shows a list of name and value pairs, one pair per row, with each item's key in the name text
 * view and its value in the value text view.
 */
package com.qualaria.auto.chargingPile.module.normal.charge.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.charge.GunReverseBean;

import java.util.List;

public class GunReserveAdapter extends BaseQuickAdapter<GunReverseBean, BaseViewHolder> {

    public GunReserveAdapter(int layoutResId, @Nullable List<GunReverseBean> data) {
        super(layoutResId, data);
    }

    public GunReserveAdapter(@Nullable List<GunReverseBean> data) {
        super(data);
    }

    public GunReserveAdapter(int layoutResId) {
        super(R.layout.item_gun_reserve);
    }

    @Override
    protected void convert(BaseViewHolder helper, GunReverseBean item) {
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tvValue = (TextView) helper.getView(R.id.tv_value);
        // Both fields are shown as given, with no formatting or checks.
        tvName.setText(item.key);
        tvValue.setText(item.value);
    }
}
