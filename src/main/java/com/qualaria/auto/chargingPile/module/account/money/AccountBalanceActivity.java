/*
 * Shows the account balance and opens the top-up or withdrawal screen, passing the amount it last
 * knew. The first value comes from the launching intent's "money" extra. onResume then fetches the
 * balance from the pay API and overwrites both the money field and the text. Both button listeners
 * read money, so each launch carries whichever value was set last.
 */
package com.qualaria.auto.chargingPile.module.account.money;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.money.BalanceBean;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.NormalObserver;
import com.qualaria.auto.chargingPile.utils.StringUtil;

public class AccountBalanceActivity extends BaseActivity {



    @BindView(R.id.my_money)
    TextView myMoney;
    @BindView(R.id.button_money_in)
    Button moneyIn;
    @BindView(R.id.button_money_out)
    Button moneyOut;

    private BalanceBean balanceBean;
    /**
     * Shared by initData, onResume and both click listeners; it holds the raw amount, while the
     * TextView holds the formatted one.
     */
    private double money;

    @Override
    protected void initView() {
        setTitle("账户余额");
        hideTextRight();
    }

    @Override
    protected void initData() {
        balanceBean = new BalanceBean();
        // Falls back to 0.00 when the launcher passed no "money" extra, so the screen still shows
        // a number before the fetch returns.
        money = getIntent().getDoubleExtra("money", 0.00);
        myMoney.setText(StringUtil.decimalFormat0LeftZero(money));


    }

    @Override
    protected void initListener() {
        moneyIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountBalanceActivity.this, MoneyInActivity.class);
                // Passes the current field value rather than re-reading the text, so the target
                // gets the unformatted double.
                intent.putExtra("money",money);
                startActivity(intent);
            }
        });

        moneyOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountBalanceActivity.this, MoneyOutActivity.class);
                intent.putExtra("money",money);
                startActivity(intent);
            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_account_balance;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from a top-up or withdrawal screen shows a fresh
        // balance.
        RetrofitUtil.getPayApi().getBalance(0).subscribe(new NormalObserver<BaseBean<BalanceBean>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(BaseBean<BalanceBean>baseBean) {
                // A null response or null data leaves the intent-supplied amount on screen.
                if(baseBean ==null){
                    return;
                }
                if(baseBean.getData() ==null){
                    return;
                }
                balanceBean = baseBean.getData();
                // Updating money as well as the text keeps later button taps in step with the
                // figure shown.
                money = balanceBean.getBalance();
                myMoney.setText(StringUtil.decimalFormat0LeftZero(balanceBean.getBalance()));
            }
        });
    }


}
