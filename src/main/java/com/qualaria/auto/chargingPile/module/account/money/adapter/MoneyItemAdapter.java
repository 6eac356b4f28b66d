/*
 * Supplies a fixed list of six top-up amounts, from 2000 down to 50 yuan, and highlights the row
 * whose position was last passed to setLastPress. Each row shows the bean's label. The chosen row
 * is marked selected with white text, and every other row is reset to unselected grey, so a
 * recycled row never keeps an old highlight.
 */
package com.qualaria.auto.chargingPile.module.account.money.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;

import java.util.ArrayList;
import java.util.List;

public class MoneyItemAdapter extends BaseQuickAdapter<MoneyChooseBean,BaseViewHolder> {
    /**
     * Starts at 100, which is past the six positions 0 to 5, so no amount shows as chosen until
     * setLastPress is called.
     */
    private int lastPress = 100;
    private Context context;

    public MoneyItemAdapter(Context context) {
        super(R.layout.money_item);
        this.context = context;
        List<MoneyChooseBean> moneyList = new ArrayList<>();
        moneyList.add(new MoneyChooseBean(2000,"2000元"));
        moneyList.add(new MoneyChooseBean(1000,"1000元"));
        moneyList.add(new MoneyChooseBean(500,"500元"));
        moneyList.add(new MoneyChooseBean(200,"200元"));
        moneyList.add(new MoneyChooseBean(100,"100元"));
        moneyList.add(new MoneyChooseBean(50,"50元"));
        setNewData(moneyList);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyChooseBean moneyChooseBean) {
        helper.setText(R.id.money_choose,moneyChooseBean.getMoneyString());
        TextView textView = helper.getView(R.id.money_choose);
        Log.e(TAG, lastPress + "lastPress");
        if(helper.getAdapterPosition()==lastPress){
            textView.setSelected(true);
            textView.setTextColor(ContextCompat.getColor(context,R.color.white));
        }else{
            textView.setSelected(false);
            textView.setTextColor(ContextCompat.getColor(context,R.color._ff666666));
        }
    }

    /**
     * This only stores the position. Rows change their look once the adapter rebinds them, for
     * example after a notify call.
     */
    public void setLastPress(int lastPress) {
        this.lastPress = lastPress;
    }
}
