/*
 * Shows each error type on the report screen as one text label whose selected state follows the
 * bean's isSelect flag, so state-dependent drawables or colors on the view can mark the chosen
 * types.
 */
package com.qualaria.auto.chargingPile.module.home.view.adapter;

import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.station.ErrorTypeBean;

public class ErrorQuestionAdapter extends BaseQuickAdapter<ErrorTypeBean, BaseViewHolder> {
    public ErrorQuestionAdapter(int layoutResId) {
        super(R.layout.item_error_report);
    }

    @Override
    protected void convert(BaseViewHolder helper, ErrorTypeBean item) {
        TextView tv=helper.getView(R.id.tv);
        tv.setText(item.valueName);
        // Selection is held in the bean, so a change to isSelect shows only on the next bind of
        // that row.
        tv.setSelected(item.isSelect);
        Log.e(TAG, "convert: "+item.isSelect );
    }
}
