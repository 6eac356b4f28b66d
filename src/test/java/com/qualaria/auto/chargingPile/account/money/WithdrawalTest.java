/*
 * Tests withdrawing from the balance page: choosing or binding a withdrawal account, then
 * submitting an amount guarded by the pay password. openBalance walks from the side menu to the
 * balance page and returns its controller, so a test can pause and resume the page to make it show
 * fresh data. enterPayPassword types into whichever dialog is latest. The first test uses a fresh
 * user with no account and shows that binding does not complete. The second uses the seeded user:
 * it checks the local amount rules first, then a wrong and a right pay password, and verifies the
 * balance both on the server and on screen.
 */
package com.qualaria.auto.chargingPile.account.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.TitleView;
import com.qualaria.auto.chargingPile.module.account.money.AccountBalanceActivity;
import com.qualaria.auto.chargingPile.module.account.money.BindInfoActivity;
import com.qualaria.auto.chargingPile.module.account.money.BindPresentAcountActivity;
import com.qualaria.auto.chargingPile.module.account.money.MoneyOutActivity;
import com.qualaria.auto.chargingPile.module.account.money.MyWalletActivity;
import com.qualaria.auto.chargingPile.module.account.money.PresentAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Withdrawal accounts (binding one stays pending while billing answers unpaid) and withdrawing. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest extends LoggedIn {

    /**
     * Returns the controller rather than the activity because the seeded test resumes the balance
     * page after withdrawing to see the new amount.
     */
    private ActivityController<AccountBalanceActivity> openBalance(Activity main) throws Exception {
        menuRow(main, 0).performClick();
        MyWalletActivity wallet = follow(main, MyWalletActivity.class).get();
        wallet.findViewById(R.id.money_rela).performClick();
        return follow(wallet, AccountBalanceActivity.class);
    }

    /**
     * The latest dialog must be showing. No confirm button is pressed after typing, so the dialog
     * must act on the entered digits alone. settle() gives the server's answer time to arrive
     * before the caller checks the toast.
     */
    private void enterPayPassword(String password) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit_password)).setText(password);
        settle();
    }

    @Test
    public void withoutAnAccountWithdrawingIsRefusedAndABindStaysPendingWhileUnpaid() throws Exception {
        ActivityController<AccountBalanceActivity> balance = openBalance(startLoggedIn("13800110201", 100));
        balance.get().findViewById(R.id.button_money_out).performClick();
        MoneyOutActivity out = follow(balance.get(), MoneyOutActivity.class).get();
        // With no account bound, the account field is empty. The refusal toast is checked without
        // settle(), so it comes from a local check.
        assertEquals("", text(out, R.id.tv_money_out_account));
        out.findViewById(R.id.btn_money_out).performClick();
        assertEquals("请选择提现账户", ShadowToast.getTextOfLatestToast());

        out.findViewById(R.id.ll_money_out_account).performClick();
        ActivityController<PresentAccountActivity> accounts = follow(out, PresentAccountActivity.class);
        // The empty view confirms the user has no withdrawal accounts yet.
        assertEquals(View.VISIBLE, accounts.get().findViewById(R.id.empty_re).getVisibility());
        // The title bar's right icon opens binding, and on the bind page the right-hand title text
        // opens the binding notice.
        accounts.get().getTitleView(TitleView.iv_right).performClick();
        BindPresentAcountActivity bind = follow(accounts.get(), BindPresentAcountActivity.class).get();
        bind.getTitleView(TitleView.tv_right).performClick();
        assertEquals("绑定须知", text(follow(bind, BindInfoActivity.class).get(), R.id.title_tv_title));
        bind.findViewById(R.id.rl_alipay).performClick();
        settle();
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast()); // billing answers unpaid: no account is bound

        // Pausing and resuming the list makes it show fresh data, and it must still be empty.
        accounts.pause().resume(); // back on the list
        settle();
        assertEquals(View.VISIBLE, accounts.get().findViewById(R.id.empty_re).getVisibility());
    }

    @Test
    public void theSeededAccountWithdrawsWithThePayPasswordAndWrongInputIsRefused() throws Exception {
        String phone = "13900000001"; // the seed's user: 100 yuan, pay password 123456, an Alipay account
        ActivityController<AccountBalanceActivity> balance = openBalance(startLoggedIn(phone));
        balance.get().findViewById(R.id.button_money_out).performClick();
        MoneyOutActivity out = follow(balance.get(), MoneyOutActivity.class).get(); // the bound account is taken
        // The account field shows the pay type followed by the account name.
        assertEquals("支付宝 支付宝(用户0001)", text(out, R.id.tv_money_out_account));

        // chosen from the account list as well
        out.findViewById(R.id.ll_money_out_account).performClick();
        ActivityController<PresentAccountActivity> accounts = follow(out, PresentAccountActivity.class);
        View account = row((RecyclerView) accounts.get().findViewById(R.id.account_recyclerView), 0);
        assertEquals("支付宝", text(account, R.id.pay_type_name));
        // Clicking a row finishes the list with a result. The test hands that result intent back
        // to the withdrawal page itself, and the field must show the same account.
        account.findViewById(R.id.line_for_click).performClick();
        assertTrue(accounts.get().isFinishing());
        shadowOf(out).receiveResult(new Intent(out, PresentAccountActivity.class),
                Activity.RESULT_OK, shadowOf(accounts.get()).getResultIntent());
        assertEquals("支付宝 支付宝(用户0001)", text(out, R.id.tv_money_out_account));

        out.findViewById(R.id.btn_money_out).performClick();
        // An empty amount, and then 100.01 (one cent above the 100 balance), are both refused by
        // toasts checked without settle().
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) out.findViewById(R.id.et_money_out)).setText("100.01");
        out.findViewById(R.id.btn_money_out).performClick();
        assertEquals("提现金额不能大于余额", ShadowToast.getTextOfLatestToast());

        ((EditText) out.findViewById(R.id.et_money_out)).setText("30");
        out.findViewById(R.id.btn_money_out).performClick();
        settle();
        // A wrong pay password leaves the server balance at 100.
        enterPayPassword("654321");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(100, server.balanceOf(phone), 0.001);

        out.findViewById(R.id.btn_money_out).performClick();
        settle();
        enterPayPassword("123456");
        // The right password withdraws 30, so the server holds 100 - 30 = 70 and the withdrawal
        // page finishes.
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(out.isFinishing());
        assertEquals(70, server.balanceOf(phone), 0.001);
        // Resuming the balance page makes it show the server's new amount, 70.
        balance.pause().resume();
        settle();
        assertEquals("70", text(balance.get(), R.id.my_money));
    }
}
