/*
 * Checks the password-setting screen reached from the personal centre. It has a login-password tab
 * and a pay-password tab, each a fragment with old, new and confirm fields and a submit button.
 * open follows the centre's third row to the screen, page finds a tab's fragment view, and submit
 * fills the three fields and presses the button. The tests go through the refusals the form makes
 * itself, then the server's answers, and finish with a direct server login that shows which login
 * password is now accepted.
 */
package com.qualaria.auto.chargingPile.account.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.PasswordSettingActivity;
import com.qualaria.auto.chargingPile.module.account.login.view.fragment.LoginPasswordSettingFragment;
import com.qualaria.auto.chargingPile.module.account.login.view.fragment.PayPassswordSettingFragment;
import com.qualaria.auto.chargingPile.module.account.user.view.activity.PersonalCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login and pay passwords, from the personal centre's password row. */
@RunWith(RobolectricTestRunner.class)
public class PasswordSettingTest extends UserJobs {

    /**
     * Row index 2 of the centre's list opens this screen. This follow returns the activity itself,
     * not a controller.
     */
    PasswordSettingActivity open(PersonalCenterActivity pc) throws Exception {
        row(pc, R.id.rv_personal, 2).performClick();
        return follow(pc, PasswordSettingActivity.class);
    }

    /**
     * Searches the fragments held by the activity's support manager for one of the given class and
     * returns its root view. If none matches, the test fails with the class named.
     */
    static View page(PasswordSettingActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError(cls + " not shown");
    }

    /**
     * Field and button ids are passed in, so one routine serves both tabs. ShadowToast.reset()
     * before the click means the latest toast afterwards can only come from this submit, even when
     * an earlier submit showed the same text.
     */
    void submit(View page, int old, String o, int neu, String n, int confirm, String c, int button) throws Exception {
        ((EditText) page.findViewById(old)).setText(o);
        ((EditText) page.findViewById(neu)).setText(n);
        ((EditText) page.findViewById(confirm)).setText(c);
        ShadowToast.reset();
        page.findViewById(button).performClick();
        settle();
    }

    void submitLogin(View page, String o, String n, String c) throws Exception {
        submit(page, R.id.et_old_password, o, R.id.et_new_password, n, R.id.et_confirm_password, c, R.id.btn_login_password_submit);
    }

    void submitPay(View page, String o, String n, String c) throws Exception {
        submit(page, R.id.et_old_pay_password, o, R.id.et_new_pay_password, n, R.id.et_confirm_pay_password, c, R.id.btn_pay_password_submit);
    }

    /**
     * Confirms that tab 1 is the pay tab before selecting it, then returns that tab's fragment
     * view.
     */
    View payTab(PasswordSettingActivity a) {
        TabLayout tabs = a.findViewById(R.id.tab_password);
        assertEquals("支付密码", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        return page(a, PayPassswordSettingFragment.class);
    }

    @Test
    public void loginPasswordIsChangedAndPayPasswordSetThenChanged() throws Exception {
        String phone = "13800100003";
        Activity main = loggedIn(phone);
        PersonalCenterActivity pc = openPersonalCentre(main);
        PasswordSettingActivity ps = open(pc);
        // PASSWORD is the account's current login password. After a successful change the screen
        // finishes, so it is opened again for the pay tab.
        submitLogin(page(ps, LoginPasswordSettingFragment.class), PASSWORD, "xyz98765", "xyz98765");
        assertEquals("登录密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ps.isFinishing());

        ps = open(pc);
        View pay = payTab(ps);
        // The old-pay-password row is hidden while no pay password exists, so the first submit
        // leaves that field empty. Once a password is set, the row shows.
        assertEquals(View.GONE, pay.findViewById(R.id.ll_old_pay_password).getVisibility());
        submitPay(pay, "", "123456", "123456");
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_old_pay_password).getVisibility());
        // the server now asks for the old one: changing with it succeeds
        submitPay(pay, "123456", "654321", "654321");
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        // Reusing 123456 fails because the step before changed it to 654321.
        submitPay(pay, "123456", "111111", "111111");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // (a login drops the app's token, so it comes last)
        assertEquals(0, serverLogin(phone, "xyz98765").get("code").getAsInt());
    }

    @Test
    public void passwordFieldsAreCheckedBeforeTheServerAndAWrongOldPasswordIsRefused() throws Exception {
        String phone = "13800100013";
        Activity main = loggedIn(phone);
        // A pay password is set on the server up front, so the old-pay-password row is visible for
        // the checks below.
        server.setPayPassword(phone, "123456");
        PasswordSettingActivity ps = open(openPersonalCentre(main));
        View login = page(ps, LoginPasswordSettingFragment.class);
        submitLogin(login, "", "xyz98765", "xyz98765");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        // Seven characters is one short of the minimum of 8.
        submitLogin(login, PASSWORD, "xyz9876", "xyz9876"); // the login screen asks for 8-16
        assertEquals("密码输入长度为8-16位之间", ShadowToast.getTextOfLatestToast());
        submitLogin(login, PASSWORD, "12345678", "12345678"); // letters and digits, as the login's pages ask
        assertEquals("密码输入格式有误", ShadowToast.getTextOfLatestToast());
        submitLogin(login, PASSWORD, "xyz98765", "xyz98766");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        // A wrong old password is the one login case answered by the server, and the screen stays
        // open afterwards.
        submitLogin(login, "wrong1234", "xyz98765", "xyz98765");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ps.isFinishing());

        View pay = payTab(ps);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_old_pay_password).getVisibility());
        // Five digits fails the six-digit old-password rule, 65432a fails the digits-only rule,
        // and the next confirm differs only in its last digit.
        submitPay(pay, "12345", "654321", "654321");
        assertEquals("请输入6位原支付密码", ShadowToast.getTextOfLatestToast());
        submitPay(pay, "123456", "65432a", "65432a");
        assertEquals("支付密码为6位数字", ShadowToast.getTextOfLatestToast());
        submitPay(pay, "123456", "654321", "654320");
        assertEquals("两次输入的支付密码不一致", ShadowToast.getTextOfLatestToast());
        // 111111 is not the 123456 set on the server.
        submitPay(pay, "111111", "654321", "654321");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // The login password was never changed in this test, so the original one still logs in.
        assertEquals(0, serverLogin(phone, PASSWORD).get("code").getAsInt());
    }
}
