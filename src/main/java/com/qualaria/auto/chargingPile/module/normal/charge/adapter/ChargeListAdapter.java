/*
 * Shows charging orders as list rows and sends a tap on a row to the screen that fits the order's
 * status. For each order, convert fills the row's text views from the order fields and shows or
 * hides the right arrow. It then sets a click listener that captures that order, so the tap
 * decides from the order's status which screen to start.
 */
package com.qualaria.auto.chargingPile.module.normal.charge.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.charge.ChargeOrderBean;
import com.qualaria.auto.chargingPile.module.normal.charge.ChargeIngActivity;
import com.qualaria.auto.chargingPile.module.normal.charge.ChargePayActivity;
import com.qualaria.auto.chargingPile.module.normal.charge.CommentFinishActivity;
import com.qualaria.auto.chargingPile.module.normal.charge.util.NumToString;
import com.qualaria.auto.chargingPile.module.normal.comment.CommentPublishActivity;
import com.qualaria.auto.chargingPile.utils.FengchaoTypeUtils;
import com.qualaria.auto.chargingPile.utils.StringUtil;

public class ChargeListAdapter extends BaseQuickAdapter<ChargeOrderBean, BaseViewHolder> {

  private Context context;

  public ChargeListAdapter(Context context) {
    super(R.layout.charge_item);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, final ChargeOrderBean item) {
    // The + "" concatenation turns each value into text; a null reference shows as the text null.
    helper.setText(R.id.charging_stationName, item.chargingStationName + "");
    helper.setText(R.id.charging_amt, StringUtil.decimalFormat0LeftZero(Double.valueOf(item.realAmt)) + "元");
    helper.setText(R.id.chargingPileNo, item.chargingPileNo+"");
    helper.setText(R.id.chargingNo, FengchaoTypeUtils.getGunTypeString(item.chargingNo));
    helper.setText(R.id.chargingStartTime, item.chargingStartTime+"");
    helper.setText(R.id.orderState, NumToString.orderState2String(item.orderStatus)+"");
    // Status 3 hides the arrow. The else branch is needed because a recycled row may still carry
    // the hidden arrow from an earlier order.
    if (item.orderStatus == 3) {
      helper.getView(R.id.right_arrow).setVisibility(View.INVISIBLE);
    } else {
      helper.getView(R.id.right_arrow).setVisibility(View.VISIBLE);
    }
    LinearLayout linearLayout = helper.getView(R.id.charge_item_for_click);
    // The listener is replaced on every bind, so a recycled row always opens the order it now
    // shows rather than the one it showed before.
    linearLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 根据订单状态打开对应页面
        switch (item.orderStatus) {
          // Status 1 reopens the charging screen, 4 the payment screen, 5 comment publishing and 9
          // the comment finish screen. Any other status, such as 3, falls to default and the tap
          // does nothing.
          case 1:
            ChargeIngActivity.showString(ChargeIngActivity.CODE_GOBACK, mContext,
                item.chargingId, item.chargingPileId, item.chargingStationId,
                item.chargingType);
            break;
          case 4:
            ChargePayActivity.showClearTop(mContext, ChargePayActivity.finish, item.orderId);
            break;
          case 9:
            CommentFinishActivity.Companion.show(mContext,2, item.orderId);
            break;
          case 5:
            CommentPublishActivity.show(3,mContext,item.orderId,item.chargingStationName,item.chargingNo,item.chargingPileNo);
            break;

          default:

            break;
        }
      }
    });

  }

}
