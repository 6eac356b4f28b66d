/*
 * Shows coupons in three layouts chosen by each item's type code. In select mode it lets the user
 * pick one coupon, or clear the pick, and returns it to the calling activity. The picked position
 * is saved in SharedPreferences under "coupon_select" and read back on every bind to mark that
 * row. All binding happens in onBindViewHolder, and convert is left empty. Select mode needs
 * setSelect to be called with the prefs and an Activity context before rows bind, because clicks
 * cast that context to Activity.
 */
package com.qualaria.auto.chargingPile.module.account.money.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.coupon.CouponBean;

import java.text.NumberFormat;
import java.util.List;

public class CouponAdapter extends BaseMultiItemQuickAdapter<CouponBean,BaseViewHolder>{

    /**
     * Type codes that addItemLayout pairs with a layout; holder.getItemViewType is matched against
     * them in onBindViewHolder.
     */
    private static final int MJ = 1;
    private static final int XJ = 2;
    private static final int ZK = 3;
    /**
     * Off by default; while it is false, rows only show data and get no selection mark or click
     * handler.
     */
    private boolean select = false;
    private SharedPreferences sharedPreferences;
    private Context context;
    /**
     * Saved pick position, -1 for none; reloaded from the prefs on each bind.
     */
    private int index = -1;
    public CouponAdapter(List<CouponBean> data) {
        super(data);
        addItemLayout();
    }

    public void setSelect(SharedPreferences sharedPreferences, boolean select,Context context){
        this.sharedPreferences = sharedPreferences;
        this.context = context;
        this.select = select;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base class binds first and calls the empty convert; all fields are filled below.
        super.onBindViewHolder(holder, position);
        //选中的优惠券
        if (sharedPreferences!=null){
            // Read again on every bind, so a pick saved by a click shows the next time a row
            // binds.
            index = sharedPreferences.getInt("coupon_select", -1);
        }
        if (getData()==null||getData().size()==0){
            return;
        }
        CouponBean bean = getData().get(position);
        // Each branch fills the view ids of its own layout; types 1 and 3 also show the spending
        // threshold after a fixed prefix.
        switch (holder.getItemViewType()){
            case MJ:
                    // NumberFormat.getInstance follows the device locale, so a discount of 5.0
                    // shows as 5, and large values may get grouping separators.
                    holder.setText(R.id.coupon_money_mj, NumberFormat.getInstance().format(bean.getDiscount()));
                    holder.setText(R.id.coupon_name_mj,bean.getCouponName());
                    holder.setText(R.id.usingCondition,"满"+bean.getUsingCondition());
                    holder.setText(R.id.from,bean.getStartTime());
                    holder.setText(R.id.to,bean.getEndTime());
                    if (select){
                        RelativeLayout relative = holder.getView(R.id.rela_mj);
                        ImageView imageView = holder.getView(R.id.iv_select_mj);
                        holder.setVisible(R.id.iv_select_mj,true);
                        // Sets or clears the selected state on every bind, so a recycled view
                        // never keeps it.
                        imageView.setSelected(index == position);
                        final CouponBean bean1 = bean;
                        relative.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Activity activity = (Activity) context;
                                // A tap on the coupon already picked clears the saved pick and
                                // returns an empty CouponBean; otherwise this position is saved
                                // and this bean returned. The activity finishes in both cases.
                                if (imageView.isSelected()){
                                    imageView.setSelected(false);
                                    // apply updates the in-memory prefs at once and writes them to
                                    // disk in the background.
                                    sharedPreferences.edit().putInt("coupon_select",-1).apply();
                                    activity.setResult(Activity.RESULT_OK,new Intent().putExtra("couponbean",new CouponBean()));
                                }else {
                                    imageView.setSelected(true);
                                    // Saves the list position, not an id from the coupon.
                                    sharedPreferences.edit().putInt("coupon_select",position).apply();
                                    activity.setResult(Activity.RESULT_OK,new Intent().putExtra("couponbean",bean1));
                                }
                                activity.finish();
                            }
                        });
                    }
                    break;
            // The type 2 layout has no spending-threshold field, so only amount, name and dates
            // are set.
            case XJ:
                holder.setText(R.id.coupon_money_xj, NumberFormat.getInstance().format(bean.getDiscount()));
                holder.setText(R.id.coupon_name_xj,bean.getCouponName());
                holder.setText(R.id.from,bean.getStartTime());
                holder.setText(R.id.to,bean.getEndTime());
                if (select){
                    RelativeLayout relative = holder.getView(R.id.rela_xj);
                    ImageView imageView = holder.getView(R.id.iv_select_xj);
                    holder.setVisible(R.id.iv_select_xj,true);
                    // Set or cleared on every bind, so a recycled view does not keep an old mark.
                    imageView.setSelected(index == position);
                    final CouponBean bean1 = bean;
                    relative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Activity activity = (Activity) context;
                            if (imageView.isSelected()){
                                imageView.setSelected(false);
                                sharedPreferences.edit().putInt("coupon_select",-1).apply();
                                activity.setResult(Activity.RESULT_OK,new Intent().putExtra("couponbean",new CouponBean()));
                            }else {
                                imageView.setSelected(true);
                                sharedPreferences.edit().putInt("coupon_select",position).apply();
                                activity.setResult(Activity.RESULT_OK,new Intent().putExtra("couponbean",bean1));
                            }
                            activity.finish();
                        }
                    });
                }
                break;
            case ZK:
                holder.setText(R.id.coupon_money_zk, NumberFormat.getInstance().format(bean.getDiscount()));
                holder.setText(R.id.coupon_name_zk,bean.getCouponName());
                holder.setText(R.id.usingCondition,"满"+bean.getUsingCondition());
                holder.setText(R.id.from,bean.getStartTime());
                holder.setText(R.id.to,bean.getEndTime());
                if (select){
                    RelativeLayout relative = holder.getView(R.id.rela_zk);
                    ImageView imageView = holder.getView(R.id.iv_select_zk);
                    holder.setVisible(R.id.iv_select_zk,true);
                    imageView.setSelected(index == position);
                    final CouponBean bean1 = bean;
                    relative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Activity activity = (Activity) context;
                            if (imageView.isSelected()){
                                imageView.setSelected(false);
                                sharedPreferences.edit().putInt("coupon_select",-1).apply();
                                activity.setResult(Activity.RESULT_OK,new Intent().putExtra("couponbean",new CouponBean()));
                            }else {
                                imageView.setSelected(true);
                                sharedPreferences.edit().putInt("coupon_select",position).apply();
                                activity.setResult(Activity.RESULT_OK,new Intent().putExtra("couponbean",bean1));
                            }
                            activity.finish();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Left empty on purpose: the base class calls it, but onBindViewHolder does all the binding.
     */
    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {


    }
    /**
     * Called from the constructor, so all three layouts are registered before any row is created.
     */
    public void addItemLayout(){
        addItemType(MJ,R.layout.coupon_item_mj);
        addItemType(XJ,R.layout.coupon_item_xj);
        addItemType(ZK,R.layout.coupon_item_zk);
    }
}
