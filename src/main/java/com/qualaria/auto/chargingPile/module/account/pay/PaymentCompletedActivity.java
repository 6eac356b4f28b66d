/*
 * Shows the amount paid for a charging order once payment has gone through, then leads the user on
 * to rate that order. The static show method packs the order id, station name, amount, charging
 * number and pile number into intent extras, and onCreate reads them back under the same keys. The
 * 完成 button on the right of the title bar and the system back key both pass the order details on
 * to CommentPublishActivity instead of closing this screen.
 */
package com.qualaria.auto.chargingPile.module.account.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.activity.TitleView;
import com.qualaria.auto.chargingPile.module.home.view.activity.MainActivity;
import com.qualaria.auto.chargingPile.module.normal.comment.CommentPublishActivity;

public class PaymentCompletedActivity extends BaseActivity {

    /**
     * Filled in by PaymentCompletedActivity_ViewBinding, which fails if the layout has no TextView
     * with this id.
     */
    @BindView(R.id.paymentCompletedAct_tv_money)
    TextView tvMoney;

    String payMoney;

    String chargingStationName;

    String chargingNo;
    String chargingPileNo;
    long orderId;

    @Override
    protected int getLayout() {
        return R.layout.activity_payment_completed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("支付");
        // An intent without an orderId extra yields -1, and that -1 is still forwarded to the
        // comment screen.
        orderId = getIntent().getLongExtra("orderId", -1L);

        chargingStationName = getIntent().getStringExtra("chargingStationName");
        chargingNo = getIntent().getStringExtra("chargingNo");
        chargingPileNo = getIntent().getStringExtra("chargingPileNo");
        // payMoney arrives as a ready-made string, so a missing extra makes the amount label read
        // null元.
        payMoney = getIntent().getStringExtra("payMoney");
        getTitleView(TitleView.iv_back).setVisibility(View.INVISIBLE);
        // ivBack gets a handler that opens MainActivity, independent of the title view hidden on
        // the line above.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.show(mContext);
            }
        });
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        tvRight.setTextColor(ContextCompat.getColor(this, R.color._ff26de8e));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: finish" + chargingStationName);
                goCommentPusblishAcitivty();
            }
        });
        tvMoney.setText(payMoney + "元");
    }


    /**
     * super is not called, so the back key neither finishes this activity nor returns into the
     * payment flow; it opens the comment screen instead.
     */
    @Override
    public void onBackPressed() {
        goCommentPusblishAcitivty();
    }

    /**
     * Passes 1 as the first argument together with the order and station identifiers; how that
     * flag is read is decided in CommentPublishActivity.
     */
    private void goCommentPusblishAcitivty() {
        CommentPublishActivity.show(1, mContext, orderId, chargingStationName, chargingNo, chargingPileNo);
    }

    /**
     * Callers should start this screen through show so the extra keys match what onCreate reads;
     * payMoney must already be formatted, since it is displayed with only 元 appended.
     */
    public static void show(Context context, long orderId, String chargingStationName, String payMoney, String chargingNo, String chargingPileNo) {
        Intent intent = new Intent(context, PaymentCompletedActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("chargingStationName", chargingStationName);
        intent.putExtra("payMoney", payMoney);
        intent.putExtra("chargingNo", chargingNo);
        intent.putExtra("chargingPileNo", chargingPileNo);
        Log.e("CommentPublishActivity", "show: ==" + chargingStationName);
        Log.e("payMoney", "show: ==" + payMoney);
        context.startActivity(intent);
    }
}
