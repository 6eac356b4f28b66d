/*
 * Lets the user withdraw part of the balance passed in the "money" extra to a chosen payout
 * account. On start it fetches the account list and preselects the entry flagged as default, or
 * else the first one. PresentAccountActivity can replace that choice through onActivityResult. The
 * submit button checks the account, the amount and the balance locally, then asks
 * CheckPayPasswordPresenter whether a pay password exists, and the presenter answers through one
 * of the two view callbacks. The password typed into PasswordDialog is sent with the account id
 * and amount, and a zero result code closes the screen.
 */
package com.qualaria.auto.chargingPile.module.account.money;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.googlemvp.pay.ChargePayContract;
import com.qualaria.auto.chargingPile.base.googlemvp.pay.CheckPayPasswordPresenter;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.money.WithDrawalBean;
import com.qualaria.auto.chargingPile.bean.money.WithdrawalRequest;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.NormalObserver;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.PasswordSettingActivity;
import com.qualaria.auto.chargingPile.utils.StringUtil;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.qualaria.auto.chargingPile.widget.CommonDialog;
import com.qualaria.auto.chargingPile.widget.password.PasswordDialog;

import java.util.List;

/**
 * 提现：余额提到已绑定的微信或支付宝账户，输入支付密码确认
 */
public class MoneyOutActivity extends BaseActivity implements ChargePayContract.View {

    /**
     * Request code for PresentAccountActivity, matched in onActivityResult.
     */
    private static final int REQUEST_ACCOUNT = 1;

    private TextView tvBalance;
    private TextView tvAccount;
    private EditText etMoney;
    /**
     * Balance from the "money" extra, which defaults to 0 when absent; in that case every positive
     * amount is refused as larger than the balance.
     */
    private double money;
    /** 选中的提现账户id，0为未选 */
    private long accountId;
    private CheckPayPasswordPresenter checkPayPasswordPresenter;
    private PasswordDialog passwordDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_money_out;
    }

    @Override
    protected void initView() {
        setTitle("提现");
        hideTextRight();
        tvBalance = (TextView) findViewById(R.id.tv_money_out_balance);
        tvAccount = (TextView) findViewById(R.id.tv_money_out_account);
        etMoney = (EditText) findViewById(R.id.et_money_out);
    }

    @Override
    protected void initData() {
        // The same value fills the "全部" shortcut, so that shortcut always writes the full balance
        // into the field.
        money = getIntent().getDoubleExtra("money", 0.00);
        tvBalance.setText("可提现余额 " + StringUtil.decimalFormat0LeftZero(money) + " 元");
        // Attached here and detached in onDestroy, so the presenter's callbacks only reach this
        // activity while it is alive.
        checkPayPasswordPresenter = new CheckPayPasswordPresenter();
        checkPayPasswordPresenter.attachView(this);
        passwordDialog = new PasswordDialog(this);
        loadDefaultAccount();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ll_money_out_account).setOnClickListener(v ->
                startActivityForResult(new Intent(mContext, PresentAccountActivity.class), REQUEST_ACCOUNT));
        findViewById(R.id.tv_money_out_all).setOnClickListener(v ->
                etMoney.setText(StringUtil.decimalFormat0LeftZero(money)));
        findViewById(R.id.btn_money_out).setOnClickListener(v -> {
            // Checks run in a fixed order: account, then a positive amount, then the balance. For
            // example, 12.5 typed against a balance of 10 passes the first two checks and stops at
            // the third.
            if (accountId == 0) {
                ToastUtils.showShort("请选择提现账户");
                return;
            }
            double amount = getAmount();
            if (amount <= 0) {
                ToastUtils.showShort("请输入提现金额");
                return;
            }
            if (amount > money) {
                ToastUtils.showShort("提现金额不能大于余额");
                return;
            }
            // 已设置支付密码时回调viewCommitOrder，否则viewSetPayPassword
            checkPayPasswordPresenter.requestCheckSetPassword();
        });
    }

    /**
     * Blank or unparsable text becomes 0, so input such as "abc" is refused as a missing amount
     * rather than throwing.
     */
    private double getAmount() {
        String text = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 默认提现账户，没有默认时取第一个 */
    private void loadDefaultAccount() {
        RetrofitUtil.getPayApi().withdrawalList()
                .subscribe(new NormalObserver<BaseBean<List<WithDrawalBean>>>() {
                    @Override
                    public void onSuccess(BaseBean<List<WithDrawalBean>> bean) {
                        // The accountId check keeps a choice already made in
                        // PresentAccountActivity from being overwritten when this response arrives
                        // later.
                        if (bean == null || bean.getData() == null || bean.getData().isEmpty() || accountId != 0) {
                            return;
                        }
                        WithDrawalBean account = bean.getData().get(0);
                        // The loop does not stop at the first match, so if several entries are
                        // flagged, the last flagged one wins. If none is flagged, the first entry
                        // stays.
                        for (WithDrawalBean item : bean.getData()) {
                            if (item.isDefaultFlag()) {
                                account = item;
                            }
                        }
                        setAccount(account.getBindType(), account.getId(), account.getBindAccountName());
                    }
                });
    }

    private void setAccount(int bindType, long id, String name) {
        accountId = id;
        // Type 2 is labelled 微信, type 3 支付宝, and any other type gets an empty label, leaving only
        // the account name.
        String type = bindType == 2 ? "微信" : bindType == 3 ? "支付宝" : "";
        tvAccount.setText(type + " " + (name == null ? "" : name));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ACCOUNT && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // The id is read as a generic Number, so both int and long extras are accepted. A
            // missing "type" extra falls back to 0, which gives an empty label.
            Object id = data.getExtras().get("id");
            if (id instanceof Number) {
                setAccount(data.getIntExtra("type", 0), ((Number) id).longValue(), data.getStringExtra("name"));
            }
        }
    }

    @Override
    public void viewSetPayPassword() {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setIvIcon(false);
        dialog.setInfo("您还未设置支付密码,请先设置");
        dialog.setOnSureClickListener(() -> PasswordSettingActivity.showResult(mContext, 1, false));
        dialog.show();
    }

    @Override
    public void viewCommitOrder() {
        // The listener is set again on every show, and the entered text becomes the pay password
        // of the request.
        passwordDialog.setButtonOnclick(charSequence -> withdraw(charSequence.toString()));
        passwordDialog.show();
    }

    private void withdraw(String payPwd) {
        // The amount is parsed from the field again at submit time; it is not taken from the
        // checks above.
        RetrofitUtil.getPayApi().withdrawal(new WithdrawalRequest(payPwd, accountId, getAmount()))
                .subscribe(new NormalObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // The dialog is dismissed on any server answer. On a non-zero code the
                        // screen stays open and shows the server's message when it has one.
                        passwordDialog.dismiss();
                        if (bean.getCode() == 0) {
                            ToastUtils.showShort("提现申请已提交");
                            finish();
                        } else if (!TextUtils.isEmpty(bean.getMessage())) {
                            ToastUtils.showShort(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showShort("提现失败");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        checkPayPasswordPresenter.detach();
    }
}
