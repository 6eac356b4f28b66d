/*
 * Lists the user's bound withdrawal accounts on a picker screen and handles picking or unbinding
 * one. Tapping a row or its check box returns the account's type, id and name to
 * PresentAccountActivity as its result and closes it. Tapping the unbind icon asks the presenter,
 * when one is set, to check that a pay password exists, then opens one shared PasswordDialog. The
 * typed password and the item id go into the unbind request, and the reply code picks between
 * success, a message, a retry dialog or a notice that opens password settings.
 */
package com.qualaria.auto.chargingPile.module.account.money.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.googlemvp.pay.CheckPayPasswordPresenter;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.money.UnbindAccountRequest;
import com.qualaria.auto.chargingPile.bean.money.WithDrawalBean;
import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.NormalObserver;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.PasswordSettingActivity;
import com.qualaria.auto.chargingPile.module.account.money.PresentAccountActivity;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;
import com.qualaria.auto.chargingPile.widget.CommonDialog;
import com.qualaria.auto.chargingPile.widget.password.PasswordDialog;

import org.greenrobot.eventbus.EventBus;

public class AccountListAdapter extends BaseQuickAdapter<WithDrawalBean,BaseViewHolder>
{
    /**
     * Kept as the concrete activity type so the adapter can call its refresh, setResult and
     * finish.
     */
    private PresentAccountActivity context;
    private PasswordDialog passwordDialog;
    /**
     * Optional and set after construction; while it is null, an unbind tap skips the check and
     * opens the password dialog straight away.
     */
    private CheckPayPasswordPresenter checkPayPasswordPresenter;

    public AccountListAdapter(PresentAccountActivity context)
    {
        super(R.layout.account_item);
        this.context = context;

        passwordDialog = new PasswordDialog(context);
    }

    public void setCheckPayPasswordPresenter(CheckPayPasswordPresenter checkPayPasswordPresenter)
    {
        this.checkPayPasswordPresenter = checkPayPasswordPresenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawalBean item)
    {
        CheckBox checkBox = (CheckBox) helper.getView(R.id.check_account);
        LinearLayout lineForClick = (LinearLayout) helper.getView(R.id.line_for_click);
        ImageView unbindImage = (ImageView) helper.getView(R.id.unbind_image);

        helper.setText(R.id.pay_type_account,item.getBindAccountName());
        // The box follows the item's default flag, so a recycled row never keeps a tick left from
        // an earlier item.
        checkBox.setChecked(item.isDefaultFlag());
        // Only bind types 2 and 3 set the name and icon; any other type leaves both views as they
        // are.
        if(item.getBindType() == 2)
        {
            helper.setText(R.id.pay_type_name,"微信");
            helper.setImageResource(R.id.pay_type_image, R.drawable.pay_method_wechat);
        }
        else if(item.getBindType() == 3)
        {
            helper.setText(R.id.pay_type_name,"支付宝");
            helper.setImageResource(R.id.pay_type_image, R.drawable.pay_method_alipay);
        }
        unbindImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(checkPayPasswordPresenter != null)
                {
                    // What happens with the result of this check is up to the presenter; the
                    // password dialog below opens either way.
                    checkPayPasswordPresenter.requestCheckSetPassword();
                }
                // The listener is replaced on every tap, so the typed password is sent for the row
                // tapped most recently.
                passwordDialog.setButtonOnclick(new PasswordDialog.ButtonOnclickListener()
                {
                    @Override
                    public void onclick(CharSequence charSequence)
                    {
                        RetrofitUtil.getPayApi()
                                .unbindAccount(new UnbindAccountRequest(charSequence.toString(),item.getId()))
                                .subscribe(new NormalObserver<BaseBean>()
                                {
                                    @Override
                                    public void onError(Throwable e)
                                    {
                                        super.onError(e);
                                        // Besides the base observer's own handling, shows a toast;
                                        // the password dialog stays as it is.
                                        ToastUtils.showShort("解绑错误");
                                    }

                                    @Override
                                    public void onSuccess(BaseBean bean)
                                    {
                                        // Code 0: the dialog closes, the activity reloads the
                                        // list, and an EventBusCustom carrying 139 is posted to
                                        // subscribers.
                                        if(bean.getCode() == 0)
                                        {
                                            ToastUtils.showShort("解绑成功");
                                            passwordDialog.dismiss();
                                            context.refresh();
                                            EventBus.getDefault().post(new EventBusCustom(139));
                                        }
                                        else if(bean.getCode() == 70020)
                                        {
                                            // For 70020 only the server's message is shown and the
                                            // password dialog stays open, so the user can type
                                            // again.
                                            ToastUtils.showShort(bean.getMessage());
                                        }
                                        else if(bean.getCode() == 70023)
                                        {
                                            // For 70023 the password dialog closes and a dialog
                                            // that cannot be cancelled offers two buttons: one
                                            // reopens the same password dialog, still set up for
                                            // this row, and the other opens
                                            // PasswordSettingActivity.
                                            ToastUtils.showShort(bean.getMessage());
                                            passwordDialog.dismiss();
                                            CommonBuilderDialog.Builder builder = new CommonBuilderDialog.Builder(mContext);

                                            builder.setMessage("支付密码错误，请重试");
                                            builder.setCancelable(false);
                                            builder.setPositiveButton("重试", (di, i) ->
                                            {
                                                di.dismiss();
                                                passwordDialog.show();
                                            });
                                            builder.setNegativeButton("忘记密码", (di, i) ->
                                            {
                                                di.dismiss();
                                                PasswordSettingActivity.showResult(mContext, 1, false);

                                            });
                                            builder.create().show();
                                        }
                                        else if(bean.getCode() == 70022 || bean.getCode() == 70021)
                                        {
                                            // For 70021 and 70022 the dialog closes, and the
                                            // notice's confirm button opens
                                            // PasswordSettingActivity; no retry is offered.
                                            passwordDialog.dismiss();
                                            CommonDialog dialog = new CommonDialog(context);
                                            dialog.setIvIcon(false);
                                            dialog.setInfo("密码错误5次失效，请修改支付密码");
                                            dialog.setOnSureClickListener(new CommonDialog.OnSureClickListener()
                                            {
                                                @Override
                                                public void onClick()
                                                {
                                                    PasswordSettingActivity.showResult(context,1, false);
                                                }
                                            });
                                            dialog.show();
                                        }
                                    }
                                });
                    }
                });
                passwordDialog.show();
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Ticks the box so the tap shows before the screen closes, then returns the type,
                // id and name under the keys "type", "id" and "name" with RESULT_OK.
                checkBox.setChecked(true);
                Intent intent = new Intent();
                intent.putExtra("type",item.getBindType());
                intent.putExtra("id",item.getId());
                intent.putExtra("name",item.getBindAccountName());
                context.setResult(Activity.RESULT_OK,intent);
                context.finish();
            }
        });
        // The whole row does the same as the check box, so tapping anywhere on it picks the
        // account.
        lineForClick.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                checkBox.setChecked(true);
                Intent intent = new Intent();
                intent.putExtra("type",item.getBindType());
                intent.putExtra("id",item.getId());
                intent.putExtra("name",item.getBindAccountName());
                context.setResult(Activity.RESULT_OK,intent);
                context.finish();
            }
        });
    }
}
