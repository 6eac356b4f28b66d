/*
 * Binds each ProblemBean to a widget_problem_item row showing its questionTitle. Tapping the title
 * starts ProblemActivity with the whole bean as the "problem" extra, launched from the context
 * given to the constructor.
 */
package com.qualaria.auto.chargingPile.module.account.user.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.user.ProblemBean;
import com.qualaria.auto.chargingPile.module.account.user.view.activity.ProblemActivity;

/**
 * Common questions of the customer-service screen: one row per question title; a tap opens
 * ProblemActivity with the question as the "problem" extra.
 */
public class ProblemAdapter extends BaseQuickAdapter<ProblemBean, BaseViewHolder> {

    private final Context context;

    public ProblemAdapter(Context context) {
        super(R.layout.widget_problem_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProblemBean item) {
        TextView title = helper.getView(R.id.pa_tv_title);
        title.setText(item.questionTitle);
        // Only the title view gets the listener, not the whole row. The listener is set again on
        // every bind, so a recycled holder always opens the item it currently shows.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProblemActivity.class);
                intent.putExtra("problem", item);
                context.startActivity(intent);
            }
        });
    }
}
