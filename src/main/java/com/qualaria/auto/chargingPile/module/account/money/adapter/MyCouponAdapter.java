/*
 * Binds a list of coupons, showing each coupon's type, amount or discount, usage condition and
 * validity dates, and can also act as a picker. When setSelect has turned picking on, the row
 * whose id matches the given coupon is checked. Tapping a row returns either that coupon or an
 * empty one to the hosting activity as a result under "couponbean", then finishes the activity.
 * All binding happens in onBindViewHolder after the base call, so convert is left empty.
 */
package com.qualaria.auto.chargingPile.module.account.money.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.coupon.CouponBean;
import com.qualaria.auto.chargingPile.utils.LogUtils;
import com.qualaria.auto.chargingPile.utils.time.DateUtil;

import java.text.NumberFormat;
import java.util.Date;
import java.util.List;

public class MyCouponAdapter extends BaseQuickAdapter<CouponBean,BaseViewHolder> {
    /**
     * Picking is off by default, so rows show no checkmark and ignore taps until setSelect passes
     * true.
     */
    private boolean select = false;
    /**
     * Holds the coupon to mark as chosen; an id of 0, as in this empty default, means none is
     * chosen. After a match it holds the list's own instance, which getCouponBean returns.
     */
    private CouponBean couponBean = new CouponBean();
    private Context context;

    public MyCouponAdapter(List<CouponBean> list) {
        super(R.layout.my_coupon_item);
        setNewData(list);
    }

    public CouponBean getCouponBean() {
        return couponBean;
    }

//开启选择方法
    public void setSelect(CouponBean couponBean,boolean b,Context context){
        // The context given here is later cast to Activity, so it must be the activity that
        // expects the picked coupon as its result.
        this.couponBean = couponBean;
        this.context = context;
        select = b;
    }
    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {

    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
        super.onBindViewHolder(helper, position);
        // Nothing is bound when the list is null or empty.
        if(getData()!=null&&getData().size()!=0) {
            CouponBean item = getData().get(position);
            String useCondition = "";
            helper.getView(R.id.xj_mj).setVisibility(View.VISIBLE);
            helper.getView(R.id.zk).setVisibility(View.GONE);
            // Type 1 shows the amount and a spending threshold, type 2 shows only the amount, and
            // type 3 shows a discount. Any other type keeps the amount block with no condition
            // text.
            if (item.getCouponType() == 1) {
                helper.setText(R.id.quan, "满减券");
                useCondition = "满" + NumberFormat.getInstance().format(item.getUsingCondition()) + "元可用，";
                helper.setText(R.id.coupon_money, NumberFormat.getInstance().format(item.getDiscount()));
            } else if (item.getCouponType() == 2) {
                helper.setText(R.id.quan, "现金券");
                helper.setText(R.id.coupon_money, NumberFormat.getInstance().format(item.getDiscount()));
            } else if (item.getCouponType() == 3) {
                // Type 3 swaps the amount block for the discount block; every row first resets
                // these views, so a recycled row does not keep what an earlier type 3 row left.
                helper.getView(R.id.xj_mj).setVisibility(View.GONE);
                helper.getView(R.id.zk).setVisibility(View.VISIBLE);
                useCondition = "满" + NumberFormat.getInstance().format(item.getUsingCondition()) + "元可用，";
                helper.setText(R.id.coupon_zk, NumberFormat.getInstance().format(item.getDiscount()));
            }
            helper.setText(R.id.coupon_name, item.getCouponName());
            helper.setText(R.id.coupon_info, useCondition + "请在截止日期使用，过期无效！");
            // If a date fails to parse, that view keeps the text it already had.
            Date date = DateUtil.parseDate(item.getStartTime());
            if (date != null) {
                helper.setText(R.id.from, DateUtil.formatDate(date, "yyyy-MM-dd"));
            }
            Date date2 = DateUtil.parseDate(item.getEndTime());
            if (date2 != null) {
                helper.setText(R.id.to, DateUtil.formatDate(date2, "yyyy-MM-dd"));
            }

            if (select) {
                LinearLayout linearLayout = helper.getView(R.id.line);
                ImageView imageView = helper.getView(R.id.iv_select);
                helper.setVisible(R.id.iv_select, true);
                imageView.setSelected(false);
                // An id of 0 means no coupon was preselected, so every row stays unchecked.
                if (couponBean != null && couponBean.getId() != 0) {
                    //选择票种，有该属性的显示选择
                    if (couponBean.getId() == item.getId()) {
                        // Selection is cleared for every row above and set to true only
                        // for the matching row, so a recycled row does not keep an old checkmark.
                        imageView.setSelected(true);
                        //选择一张券
                        couponBean = item;
                    }
                }
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.s(this.getClass(), Thread.currentThread().getStackTrace()[2].getMethodName() + "couponbean= item" + item);
                        Activity activity = (Activity) context;
                        // Tapping the checked row returns an empty CouponBean, which clears the
                        // choice. Tapping any other row returns that row's coupon. In both cases
                        // the activity closes right after.
                        if (imageView.isSelected()) {
                            // 取消选择事件
                            imageView.setSelected(false);
                            Intent intent = new Intent();
                            CouponBean tempBean = new CouponBean();
                            intent.putExtra("couponbean", tempBean);

                            activity.setResult(Activity.RESULT_OK, intent);
                        } else {
                            imageView.setSelected(true);
                            Intent intent = new Intent();
                            intent.putExtra("couponbean", item);
                            activity.setResult(Activity.RESULT_OK, intent);
                        }
                        activity.finish();
                    }
                });
            }
        }
    }
}
