/*
 * Abstract base for charge-detail screens that makes starting a charge depend on a server balance
 * check. btnNext calls checkBalance. A reply with code 0 and non-null data opens one of two
 * dialogs, chosen by data.isSuccess. One asks the user to confirm that the charging gun is
 * connected to their car. The other says the balance is below data.min and offers the top-up
 * screen. Confirming the first dialog passes control to the subclass through goChargeTypeActivity,
 * and an EventBus event with request code 98 runs the same check again on the main thread.
 */
package com.qualaria.auto.chargingPile.module.normal.charge;

import android.content.Context;
import android.content.DialogInterface;

import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.charge.CheckBalanceBean;
import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.account.money.MoneyInActivity;
import com.qualaria.auto.chargingPile.utils.StringUtil;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ChargeDetailBaseActivity extends BaseActivity {





    /**
     * Built on the first showAlertConnect call and reused afterwards, so this activity never
     * stacks two copies of the confirm dialog.
     */
    CommonBuilderDialog alertConnectCarDialog;


    protected void btnNext(){

        RetrofitUtil.getChargeApi().checkBalance()
                .subscribe(new BaseObserver<BaseBean<CheckBalanceBean>>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(BaseBean<CheckBalanceBean> baseBean) {
                        // Any other code, or a null data payload, ends the flow with no dialog and
                        // no message.
                        if (baseBean.code == 0) {
                            if (baseBean.data != null) {
                                if (baseBean.data.isSuccess){

                                    showAlertConnect(mContext);
                                }else {
                                    // data.min is used only to build the message text, after
                                    // StringUtil formats it.
                                    showNotEnoughMoneyDialog(baseBean.data.min);
                                }
                            }

                        }
                    }


                });
    }


    private void showNotEnoughMoneyDialog(double minLimit){
        String limit = StringUtil.decimalFormat0LeftZero(minLimit);

        CommonBuilderDialog.Builder builder = new CommonBuilderDialog.Builder(mContext);
        builder.setMessage("您的余额低于"+limit+"元，请前往充值");
        builder.setCancelable(false);
        builder.setIsOne(false);
        builder.setPrompt(true);
        builder.setPositiveButton("确定", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MoneyInActivity.show(mContext);
                    }
                });
        builder.setNegativeButton("取消", null);
        final CommonBuilderDialog dialog = builder.create();
        dialog.show();


    }
    private void showAlertConnect(Context context) {

        CommonBuilderDialog.Builder builder = new CommonBuilderDialog.Builder(context);
        builder.setMessage("请确定该充电枪连接的是您的汽车");
        builder.setCancelable(false);
        builder.setIsOne(false);
        builder.setPrompt(true);
        builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
            goChargeTypeActivity();

        });
        builder.setNegativeButton("取消", null);
        // Only the first call's builder is used; on later calls the new builder is dropped, so the
        // message and listeners stay those of the first call.
        if (alertConnectCarDialog == null) {
            alertConnectCarDialog = builder.create();
        }
        // The isShowing check stops a rerun of the check from calling show again while the dialog
        // is up, for example a rerun triggered by event 98.
        if (alertConnectCarDialog != null && !alertConnectCarDialog.isShowing()) {
            alertConnectCarDialog.show();
        }
    }

    /**
     * Called after the user confirms the gun connection; each subclass decides which screen
     * follows.
     */
    public abstract void goChargeTypeActivity();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCustom(EventBusCustom eventBusCustom) {
        // Only request code 98 is handled; any other code is ignored.
        switch (eventBusCustom.getRequestCode()) {

            case 98:

                System.out.println("--------checkMoney");
                btnNext();
                break;

        }
    }
}
