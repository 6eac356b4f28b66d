/*
 * Exercises the wallet screens reached from the side menu: the balance display, the top-up form
 * with its pay-method dialog, and the paged transaction list. openTopUp is the shared path from
 * the main screen through the wallet and balance pages to the top-up form, and it checks the
 * displayed balance on the way. After each refused or unpaid payment, the tests read the balance
 * back from the test server to show that no money moved. The paging test first creates withdrawals
 * through the HTTP helper, so the list holds more than one page.
 */
package com.qualaria.auto.chargingPile.account.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.module.account.money.AccountBalanceActivity;
import com.qualaria.auto.chargingPile.module.account.money.MoneyInActivity;
import com.qualaria.auto.chargingPile.module.account.money.MyWalletActivity;
import com.qualaria.auto.chargingPile.module.account.money.TransactionDetailActivity;
import com.qualaria.auto.chargingPile.module.home.view.dialog.PayMethodDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet from the side menu, top-up, transactions. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends LoggedIn {

    /**
     * Asserts a displayed balance of 88.5 whatever balance is passed, so every caller must pass
     * 88.5. A new user's count field is expected to read 0.
     */
    private MoneyInActivity openTopUp(String phone, double balance) throws Exception {
        Activity main = startLoggedIn(phone, balance);
        // Row 0 of the side menu must be the wallet. The label check fails fast if the menu order
        // changes.
        assertEquals("我的钱包", text(menuRow(main, 0), R.id.menuAdapter_tv));
        menuRow(main, 0).performClick();
        MyWalletActivity wallet = follow(main, MyWalletActivity.class).get();
        assertEquals("88.5", text(wallet, R.id.money));
        assertEquals("0", text(wallet, R.id.numb));
        wallet.findViewById(R.id.money_rela).performClick();
        AccountBalanceActivity account = follow(wallet, AccountBalanceActivity.class).get();
        assertEquals("88.5", text(account, R.id.my_money));
        account.findViewById(R.id.button_money_in).performClick();
        return follow(account, MoneyInActivity.class).get();
    }

    @Test
    public void anAlipayTopUpThatBillingAnswersUnpaidLeavesTheBalance() throws Exception {
        String phone = "13800110101";
        MoneyInActivity topUp = openTopUp(phone, 88.5);
        // Preset row 5 of the amount grid fills the field with 50, which the pay dialog then
        // formats as 50.00.
        row((RecyclerView) topUp.findViewById(R.id.recycler_money_in), 5).performClick();
        assertEquals("50", text(topUp, R.id.money_ed));
        topUp.findViewById(R.id.money_in_btn_submit).performClick();
        settle();

        Dialog methods = ShadowDialog.getLatestDialog();
        assertEquals("50.00", text(methods.getWindow().getDecorView(), R.id.tv_price));
        methods.findViewById(R.id.btn_pay).performClick(); // Alipay, the first method, is checked
        settle();
        // The cancelled-payment toast reflects billing's unpaid answer. Because of it, the server
        // balance stays at the starting 88.5.
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(topUp).getNextStartedActivity()); // no payment result screen
        assertEquals(88.5, server.balanceOf(phone), 0.001);
    }

    @Test
    public void emptyZeroOrTooLongAmountsAndWeChatWithoutItsAppAreRefused() throws Exception {
        String phone = "13800110102";
        MoneyInActivity topUp = openTopUp(phone, 88.5);
        EditText amount = topUp.findViewById(R.id.money_ed);
        assertFalse(topUp.findViewById(R.id.money_in_btn_submit).isEnabled()); // empty

        amount.setText("123456");
        assertEquals("12345", amount.getText().toString()); // at most five digits

        amount.setText("0");
        topUp.findViewById(R.id.money_in_btn_submit).performClick();
        settle();
        assertEquals("订单生成异常", ShadowToast.getTextOfLatestToast()); // the server takes no zero top-up
        // The latest dialog must not be the pay-method dialog, which shows that the zero amount
        // never reached the method choice.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayMethodDialog);

        amount.setText("20");
        topUp.findViewById(R.id.money_in_btn_submit).performClick();
        settle();
        // A positive amount passes, so the pay-method dialog opens this time.
        Dialog methods = ShadowDialog.getLatestDialog();
        row((RecyclerView) methods.findViewById(R.id.recycler_view), 1).performClick(); // WeChat
        methods.findViewById(R.id.btn_pay).performClick();
        settle();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // Neither refused path may change the server balance.
        assertEquals(88.5, server.balanceOf(phone), 0.001);
    }

    @Test
    public void transactionsArePagedByTen() throws Exception {
        Activity main = startLoggedIn("13900000001"); // the seed's user: an Alipay account, pay password 123456
        // Takes the id of the first withdrawal account in the server's list reply, to use as
        // bindId in each withdrawal below.
        long account = post("withdrawal/list", "").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();
        // Eleven withdrawals of 1 each make one full page of ten plus one more row, so a second
        // page has to be fetched.
        for (int i = 0; i < 11; i++) {
            post("withdrawal/apply", "{\"payPwd\":\"123456\",\"bindId\":" + account + ",\"amount\":1}");
        }
        menuRow(main, 0).performClick();
        MyWalletActivity wallet = follow(main, MyWalletActivity.class).get();
        wallet.findViewById(R.id.transaction_detail_rela).performClick();
        TransactionDetailActivity trades = follow(wallet, TransactionDetailActivity.class).get();

        RecyclerView list = trades.findViewById(R.id.transaction_recyclerView);
        // Every withdrawal shows as -1, and its type text starts with the Alipay withdrawal label.
        assertEquals("-1", text(row(list, 0), R.id.trade_amt));
        assertTrue(text(row(list, 0), R.id.trade_type).startsWith("余额提现到支付宝"));
        settle(); // the end of page one asks for page two
        // The adapter's data size counts loaded rows, not visible ones. Eleven proves page two
        // arrived, and row 10 is its single entry.
        assertEquals(11, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertEquals("-1", text(row(list, 10), R.id.trade_amt));
    }
}
