/*
 * Lets the user pick one pay method and confirm it. The constructor builds the rows, checks the
 * first one, wires the list, close and pay controls, and sizes the window. Tapping a row moves the
 * check mark, and the pay button hands the checked row's index to the listener. That index depends
 * on which rows exist, so callers map it back through getList.
 */
package com.qualaria.auto.chargingPile.module.home.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.gunbean.PayMethodBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Pay-method chooser of the wallet top-up: the amount, the methods (balance first when isBalance,
 * then Alipay and WeChat; the first row starts checked) and a pay button that reports the position
 * of the checked row to the OnConfirmPayListener. The caller reads the rows back with getList.
 */
public class PayMethodDialog extends AppCompatDialog {

    /**
     * The isChecked flags here drive both the radio buttons and the pay button's choice.
     */
    private final List<PayMethodBean> list = new ArrayList<>();
    private final PayMethodAdpater adapter;
    private final TextView tvPrice;
    private OnConfirmPayListener onConfirmPayListener;

    public interface OnConfirmPayListener {
        void onClick(int type);
    }

    public PayMethodDialog(Context context, boolean isBalance) {
        super(context);
        setContentView(R.layout.dialog_pay_method);
        // With isBalance the indexes are 0 balance, 1 Alipay, 2 WeChat; without it they are 0
        // Alipay, 1 WeChat.
        if (isBalance) {
            list.add(new PayMethodBean(R.drawable.pay_method_balance, "余额支付", "0.00", true, false));
        }
        list.add(new PayMethodBean(R.drawable.pay_method_alipay, "支付宝支付", "", false, false));
        list.add(new PayMethodBean(R.drawable.pay_method_wechat, "微信支付", "", false, false));
        // Whichever row comes first starts checked, so pay works without a tap.
        list.get(0).isChecked = true;

        tvPrice = (TextView) findViewById(R.id.tv_price);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The argument is ignored by the adapter's constructor.
        adapter = new PayMethodAdpater(0);
        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Unchecks every other row and checks the tapped one, then redraws the whole list.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isChecked = i == position;
                }
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the button does nothing and the dialog stays open. This
                // handler never dismisses the dialog, so the listener has to do it.
                if (onConfirmPayListener == null) return;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked) {
                        onConfirmPayListener.onClick(i);
                        return;
                    }
                }
            }
        });

        Window window = getWindow();
        if (window != null) {
            // The transparent background lets the layout's own shape show, and the screen behind
            // is dimmed to 0.4.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.4f;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    /** Shows the amount to pay, two decimals, in yuan. */
    public void setPrice(double price) {
        // Two decimals with half-even rounding: 12.5 shows as 12.50 and 3.14159 as 3.14.
        tvPrice.setText(new DecimalFormat("0.00").format(price));
    }

    public void setOnConfirmPayListener(OnConfirmPayListener listener) {
        this.onConfirmPayListener = listener;
    }

    /**
     * Returns the live list, so its isChecked flags show the current choice.
     */
    public List<PayMethodBean> getList() {
        return list;
    }
}
