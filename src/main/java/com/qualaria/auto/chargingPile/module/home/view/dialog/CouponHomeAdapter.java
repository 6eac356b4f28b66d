/*
 * Shows a list of coupons, each row using one of three layouts chosen by item type, with a count
 * line and a value line. The base adapter maps each bean's item type to its registered layout,
 * then calls convert for every row, which fills both text views according to that type.
 */
package com.qualaria.auto.chargingPile.module.home.view.dialog;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.coupon.CouponBean;
import com.qualaria.auto.chargingPile.utils.StringUtil;

import java.util.List;

/**
 * Item types 1, 2 and 3 select the full-cut, cash and discount layouts; each layout must contain
 * tv_info and tv_count, because convert looks up both for every row.
 */
public class CouponHomeAdapter extends BaseMultiItemQuickAdapter<CouponBean, BaseViewHolder> {
    public CouponHomeAdapter(List<CouponBean> data) {
        super(data);
        addItemType(1, R.layout.coupon_home_item_full_cut);
        addItemType(2, R.layout.coupon_home_item_cash);
        addItemType(3, R.layout.coupon_home_item_discount);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean bean) {
        TextView tvInfo = helper.getView(R.id.tv_info);
        TextView tvCount = helper.getView(R.id.tv_count);
        switch (helper.getItemViewType()) {
            case 1://满减券
                tvCount.setText(Html.fromHtml(bean.couponCnt + "张满减卷"));
                // A zero using condition means there is no spending threshold, so only the
                // discount is shown; otherwise the threshold goes before the discount. Every
                // amount is formatted by StringUtil.decimalFormat0Lefgt1 before it is joined.
                if(bean.getUsingCondition().doubleValue()==0){
                    tvInfo.setText(Html.fromHtml("减"+ StringUtil.decimalFormat0Lefgt1(bean.getDiscount().doubleValue())+"元"));
                }else{
                    tvInfo.setText(Html.fromHtml("满"+ StringUtil.decimalFormat0Lefgt1(bean.getUsingCondition().doubleValue())+"减"+StringUtil.decimalFormat0Lefgt1(bean.getDiscount().doubleValue())+"元"));
                }
                break;
            case 2://现金券
                tvCount.setText(Html.fromHtml(bean.couponCnt + "张现金卷"));
                tvInfo.setText(Html.fromHtml( StringUtil.decimalFormat0Lefgt1(bean.getDiscount().doubleValue())+"元"));
                break;
            case 3://折扣券
                tvCount.setText(Html.fromHtml(bean.couponCnt + "张折扣卷"));
                // Uses the same threshold rule as type 1, but the discount is shown as a rate with
                // the discount-rate suffix instead of a money amount.
                if(bean.getUsingCondition().doubleValue()==0){
                    tvInfo.setText(Html.fromHtml("减"+StringUtil.decimalFormat0Lefgt1(bean.getDiscount().doubleValue())+"折"));
                }else{
                    tvInfo.setText(Html.fromHtml("满"+StringUtil.decimalFormat0Lefgt1(bean.getUsingCondition().doubleValue())+"打"+StringUtil.decimalFormat0Lefgt1(bean.getDiscount().doubleValue())+"折"));
                }
                break;
        }
    }
}
