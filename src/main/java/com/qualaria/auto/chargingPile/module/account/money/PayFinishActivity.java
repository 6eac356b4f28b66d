/*
 * Confirms a finished payment by showing the "money" extra followed by 元, hiding the back arrow
 * and turning the right title text into a green "done" button colored from resources. Both that
 * button and the back key post an EventBusCustom built with 98 to the default EventBus. The button
 * then calls finish itself.
 */
package com.qualaria.auto.chargingPile.module.account.money;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.activity.TitleView;
import com.qualaria.auto.chargingPile.event.EventBusCustom;

import org.greenrobot.eventbus.EventBus;

public class PayFinishActivity extends BaseActivity {
    @BindView(R.id.pay_finish_tv)
    TextView payFinish;
    /**
     * Set in initView and used in initListener, so initListener depends on initView having already
     * run.
     */
    private TextView tvRight;


    @Override
    protected int getLayout() {
        return R.layout.activity_pay_finish;
    }

    @Override
    protected void initView() {
        setTitle("支付");
        tvRight=(TextView)getTitleView(TitleView.tv_right);
        ivBack=(ImageView)getTitleView(TitleView.iv_back);
        setTvRightString("完成");
        ivBack.setVisibility(View.GONE);
        tvRight.setTextColor(getResources().getColor(R.color._ff26de8e));

        // The text is set only when the intent carries a "money" string; otherwise the layout's
        // own text stays.
        if(getIntent()!=null && getIntent().getStringExtra("money")!=null){
            payFinish.setText(getIntent().getStringExtra("money")+"元");
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by the back key posts the same event as the done button, so subscribers see the
        // same event whichever way the screen is left.
        super.onBackPressed();
        EventBus.getDefault().post(new EventBusCustom(98));
    }

    @Override
    protected void initListener() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusCustom(98));
                PayFinishActivity.this.finish();
            }
        });
    }

}
