/*
 * Lists charging guns for the user to pick, one row per GunTypeBean, showing the gun type name,
 * its parking space number and a check mark. The check mark follows only the bean's isChecked
 * flag, so whatever code changes the choice must update the beans and rebind the rows.
 */
package com.qualaria.auto.chargingPile.module.home.view.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.gunbean.GunTypeBean;
import com.qualaria.auto.chargingPile.utils.FengchaoTypeUtils;

import java.util.List;

public class GunTypeAdapter extends BaseQuickAdapter<GunTypeBean, BaseViewHolder> {
    public GunTypeAdapter(int layoutResId, @Nullable List<GunTypeBean> data) {
        super(layoutResId, data);
    }

    public GunTypeAdapter(@Nullable List<GunTypeBean> data) {
        super(data);


    }

    public GunTypeAdapter(int layoutResId) {
        super(R.layout.item_choose_gun_type);

    }

    @Override
    protected void convert(BaseViewHolder helper, GunTypeBean item) {
        TextView tv_method = helper.getView(R.id.tv_method);
        TextView tv_balance = helper.getView(R.id.tv_balance);
        CheckBox checkbox = helper.getView(R.id.checkbox);


        // The utility turns chargingNo into a readable type name, and the code then appends 枪
        // (gun).
        String gunTypeString = FengchaoTypeUtils.getGunTypeString(item.chargingNo);
        tv_method.setText(gunTypeString+"枪");
        tv_balance.setText("停车位:"+item.parkNo);
        // The box is not clickable, so touches go to the row's click handling instead of toggling
        // the box directly.
        checkbox.setClickable(false);
        checkbox.setChecked(item.isChecked);
    }


}
