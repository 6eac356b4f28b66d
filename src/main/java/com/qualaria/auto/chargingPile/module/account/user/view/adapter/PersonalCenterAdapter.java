/*
 * Shows a fixed four-row personal-center menu. The constructor builds the PersonBean rows and
 * hands them to setNewData, and convert binds each row's key text, value text and bottom divider
 * from that bean's fields.
 */
package com.qualaria.auto.chargingPile.module.account.user.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.user.PersonBean;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterAdapter extends BaseQuickAdapter<PersonBean, BaseViewHolder> {

    /**
     * The row layout is always item_person_center, whatever layoutResId is passed.
     */
    public PersonalCenterAdapter(int layoutResId) {
        super(R.layout.item_person_center);

        List<PersonBean> listItem = new ArrayList<>();

        listItem.add(new PersonBean("昵称", "请填写昵称",R.drawable.person_arrow_right,true,true));
        listItem.add(new PersonBean("手机号码", "",R.drawable.person_arrow_right,true,true));
        listItem.add(new PersonBean("密码设置", "",R.drawable.person_arrow_right,false,true));
        listItem.add(new PersonBean("社交账号绑定", "",R.drawable.person_arrow_right,false,false));

        // Replaces any existing data with these rows, in this display order.
        setNewData(listItem);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonBean item) {
        TextView tv_key = helper.getView(R.id.tv_key);
        View line_bottom = helper.getView(R.id.line_bottom);
        TextView tv_value = helper.getView(R.id.tv_value);

        tv_key.setText(item.title);
        tv_value.setText(item.value);
        // Hidden values use GONE, so they take no space in the row's layout.
        tv_value.setVisibility(item.isValueVisible ? View.VISIBLE : View.GONE);

        line_bottom.setVisibility(item.isShowBottomLine ? View.VISIBLE : View.GONE);

    }
}
