/*
 * Drives the account screens end to end under Robolectric against the server shared by the whole
 * run, so each test registers its own phone number. A test adds its user with server.addUser,
 * starts the app from its launcher and clicks real views. It then turns each intent a screen
 * started into the next activity with follow. Results are checked in the UI and in the static
 * login state of UserConfigs, and on the server by logging in over plain HTTP with loginOnServer.
 * settle has to follow each click that sends a request, or the assertions run before the reply has
 * come back.
 */
package com.qualaria.auto.chargingPile.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualaria.auto.chargingPile.AppTest;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.user.LoginRequest;
import com.qualaria.auto.chargingPile.bean.user.RegisterBean;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.BindPhoneActivity;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.BindSetPasswordActivity;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.ForgetPasswordActivity;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.LoginActivity;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.RegisterActivity;
import com.qualaria.auto.chargingPile.module.account.user.view.activity.PersonalCenterActivity;
import com.qualaria.auto.chargingPile.module.account.user.view.activity.RegisterInfoActivity;
import com.qualaria.auto.chargingPile.module.account.user.view.activity.SettingsActivity;
import com.qualaria.auto.chargingPile.module.home.view.activity.MainActivity;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Log in / out, third-party login, register, forgotten password; phones 1380009xxxx. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest extends AppTest {
    /**
     * Every user in these tests gets this password. After a reset, loginOnServer with it must
     * return 80003, and that is how the forgotten-password test shows the old password no longer
     * works.
     */
    private static final String PASSWORD = "abc12345";

    @Test
    public void logInFromTheHomeScreenThenLogOutFromSettings() throws Exception {
        String phone = "13800090001";
        // The third argument is the one LoggedIn passes as the balance, so this user starts with
        // 0.
        server.addUser(phone, PASSWORD, 0);
        // The header click opens LoginActivity only because nobody is logged in, which AppTest's
        // resetLeftovers ensures before each test.
        LoginActivity login = openLogin(startApp());
        logIn(login, phone, PASSWORD);
        assertTrue(UserConfigs.isUserLogin(context()));
        assertEquals(phone, UserConfigs.getUser().telephone);
        // A successful login makes LoginActivity start MainActivity, and follow builds that screen
        // from the very intent it sent.
        MainActivity home = follow(login, MainActivity.class);
        assertEquals(phone, text(home, R.id.tv_user_name));

        // menuRow lays the side menu out first, because without layout
        // findViewHolderForAdapterPosition has no holder to return.
        menuRow(home, 5).performClick();
        SettingsActivity settings = follow(home, SettingsActivity.class);
        settings.findViewById(R.id.rl_logout).performClick();
        // The logout confirmation is the latest dialog, and tv_sure confirms it. settle then lets
        // the logout finish before the login flag is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        settle();
        assertFalse(UserConfigs.isUserLogin(context()));
        // Once logged out, the home header shows the fixed log in / register label in place of the
        // phone number.
        assertEquals("登录/注册", text(follow(settings, MainActivity.class), R.id.tv_user_name));
    }

    @Test
    public void aLoginElsewhereLogsThisDeviceOutWithTheDialog() throws Exception {
        String phone = "13800090002";
        server.addUser(phone, PASSWORD, 0);
        LoginActivity login = openLogin(startApp());
        logIn(login, phone, PASSWORD);
        MainActivity home = follow(login, MainActivity.class);
        // the same account logs in on another phone: the server drops this device's token
        assertEquals(0, loginOnServer(phone, PASSWORD).get("code").getAsInt());

        // the next request with the old token gets the logged-out code, and the app reacts
        home.findViewById(R.id.ll_user_header).performClick();
        follow(home, PersonalCenterActivity.class);
        // The expired-token reaction arrives asynchronously, so settle is repeated up to ten times
        // until the login flag clears. The assertions below fail if it never clears.
        for (int i = 0; i < 10 && UserConfigs.isUserLogin(context()); i++) settle();
        Dialog dialog = null; // the new user's coupon dialog may show too
        // Each shown dialog is checked for the expired-login text in tv_info, rather than taking
        // the latest one. The match is kept whatever the order of the dialogs.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView info = shown.findViewById(R.id.tv_info);
            if (info != null && info.getText().toString().equals("账号登录过期，是否重新登录")) dialog = shown;
        }
        assertNotNull(dialog);
        assertFalse(UserConfigs.isUserLogin(context()));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Starts already queued on the application are dropped, so the loop below sees only the
        // intents sent by the dialog's button.
        app.clearNextStartedActivities();
        dialog.findViewById(R.id.tv_sure).performClick();
        boolean toLogin = false; // back to the login screen
        // The button may start more than one activity. The loop drains all of them and passes if
        // any one names LoginActivity.
        for (Intent i; (i = app.getNextStartedActivity()) != null; ) {
            toLogin |= i.getComponent() != null && i.getComponent().getClassName().equals(LoginActivity.class.getName());
        }
        assertTrue(toLogin);
    }

    @Test
    public void loginRefusesAnEmptyPhoneAndAWrongPassword() throws Exception {
        String phone = "13800090006";
        server.addUser(phone, PASSWORD, 0);
        LoginActivity login = openLogin(startApp());
        setText(login, R.id.loginAct_et_username, "");
        setText(login, R.id.loginAct_et_psw, PASSWORD);
        // The licence box is ticked so that the empty phone is the only thing left that can keep
        // the login button disabled.
        login.findViewById(R.id.loginAct_rl_check_box).performClick();
        assertFalse(login.findViewById(R.id.btn_login).isEnabled()); // no phone, no request

        setText(login, R.id.loginAct_et_username, phone);
        setText(login, R.id.loginAct_et_psw, "abc99999");
        // settle lets the screen react to the new text, so that btn_login is enabled before the
        // click.
        settle();
        login.findViewById(R.id.btn_login).performClick();
        settle();
        // The app shows its own wording here in a CommonBuilderDialog, which differs from the
        // server message checked below.
        assertEquals("账号或者密码错误，请重新输入", ((CommonBuilderDialog) ShadowDialog.getLatestDialog()).getMessage());
        assertFalse(UserConfigs.isUserLogin(context()));

        // the same request through the app's HTTP layer carries the server's own message
        LoginRequest request = new LoginRequest(login);
        request.setTelephone(phone);
        request.setPassword("abc99999");
        request.setLoginType(1);
        // The one-element array lets the anonymous observer pass its reply out. If onSuccess is
        // never called, reply[0] stays null and the assertions below fail.
        final BaseBean<?>[] reply = new BaseBean<?>[1];
        // The test expects this reply with code 80003 to reach onSuccess, with the server's
        // message kept in the bean.
        RetrofitUtil.getUserApi().login(request).subscribe(new BaseObserver<BaseBean<RegisterBean>>() {
            @Override
            public void onSuccess(BaseBean<RegisterBean> bean) {
                reply[0] = bean;
            }
        });
        settle();
        assertEquals(80003, reply[0].getCode());
        assertEquals("账号或密码错误", reply[0].getMessage());
    }

    @Test
    public void qqSignInBindsAPhoneSetsAPasswordAndEndsLoggedIn() throws Exception {
        String phone = "13800090003";
        // the QQ service's answers (a stand-in that otherwise cancels)
        Tencent.setSignIn("qq-openid-13800090003", "qq-access-token");
        UserInfo.setProfile("QQ用户");
        // The finally block resets the static QQ sign-in and profile set above, so they do not
        // carry into later tests of the run.
        try {
            LoginActivity login = openLogin(startApp());
            login.findViewById(R.id.loginAct_iv_qq).performClick();
            settle();
            // A QQ account with no phone bound is sent to BindPhoneActivity first.
            BindPhoneActivity bind = follow(login, BindPhoneActivity.class);
            setText(bind, R.id.et_phone, phone);
            settle();
            bind.findViewById(R.id.tv_code).performClick();
            settle();
            // lastSmsCode reads the code the server issued for this phone, standing for the SMS
            // the user would read.
            setText(bind, R.id.et_code, server.lastSmsCode(phone));
            bind.findViewById(R.id.btn_next).performClick();
            settle();

            BindSetPasswordActivity setPassword = follow(bind, BindSetPasswordActivity.class);
            setText(setPassword, R.id.et_password, PASSWORD);
            setPassword.findViewById(R.id.btn_set).performClick();
            settle();
            assertTrue(UserConfigs.isUserLogin(context()));
            assertEquals(phone, text(follow(setPassword, MainActivity.class), R.id.tv_user_name));
            // The direct login shows that the server stored the chosen password, not just that the
            // app holds a session.
            assertEquals(0, loginOnServer(phone, PASSWORD).get("code").getAsInt());

            // signed out, the bound QQ account signs in at once: the home header shows the user
            UserConfigs.userLoginOut();
            // The cast relies on the manifest's launcher being MainActivity.
            MainActivity home = (MainActivity) startApp();
            LoginActivity again = openLogin(home);
            again.findViewById(R.id.loginAct_iv_qq).performClick();
            settle();
            // With the account now bound, the QQ click leads from LoginActivity straight back to
            // MainActivity, skipping the bind screen.
            Intent back = shadowOf(again).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
            new Instrumentation().callActivityOnNewIntent(home, back); // singleTask: the same home screen
            settle();
            assertEquals("QQ用户", text(home, R.id.tv_user_name)); // the nickname the server keeps
            assertEquals(phone, UserConfigs.getTelephone());
        } finally {
            // Nulls put the statics back as they were before this test.
            Tencent.setSignIn(null, null);
            UserInfo.setProfile(null);
        }
    }

    @Test
    public void registerWithAnSmsCodeThenTheRegisterInfoPage() throws Exception {
        String phone = "13800090004";
        // openRegister starts the app, opens the login screen and then follows its register link.
        RegisterActivity register = openRegister();
        setText(register, R.id.et_username, phone);
        settle();
        // The code can only be requested once a phone is typed. settle lets that request reach the
        // server before lastSmsCode reads it.
        register.findViewById(R.id.bt_check_code).performClick();
        settle();
        fillRegister(register, server.lastSmsCode(phone));
        register.findViewById(R.id.btn_next).performClick();
        settle();

        assertTrue(UserConfigs.isUserLogin(context()));
        follow(register, RegisterInfoActivity.class); // on top of the home screen
        assertEquals(phone, text(follow(register, MainActivity.class), R.id.tv_user_name));
        assertEquals(0, loginOnServer(phone, PASSWORD).get("code").getAsInt());
    }

    @Test
    public void registerRefusesAnEmptyPhoneAndAWrongSmsCode() throws Exception {
        String phone = "13800090007";
        RegisterActivity register = openRegister();
        // With no phone typed, the click only shows a toast.
        register.findViewById(R.id.bt_check_code).performClick();
        settle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", text(register, R.id.bt_check_code)); // no code was sent

        setText(register, R.id.et_username, phone);
        settle();
        register.findViewById(R.id.bt_check_code).performClick();
        settle();
        String code = server.lastSmsCode(phone);
        // The code chosen always differs from the one issued: 111111 if the server sent 000000,
        // and 000000 otherwise.
        fillRegister(register, code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.btn_next).performClick();
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserConfigs.isUserLogin(context()));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        String phone = "13800090005";
        String newPassword = "xyz12345";
        server.addUser(phone, PASSWORD, 0);
        LoginActivity login = openLogin(startApp());
        // The phone is typed before the forgotten-password link is clicked, so the next screen is
        // expected to arrive with it filled in.
        setText(login, R.id.loginAct_et_username, phone);
        settle();
        login.findViewById(R.id.loginAct_tv_forgetPsw).performClick();
        ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);
        assertEquals(phone, text(forget, R.id.et_username));
        forget.findViewById(R.id.bt_check_code).performClick();
        settle();
        setText(forget, R.id.et_code, server.lastSmsCode(phone));
        setText(forget, R.id.et_psw, newPassword);
        forget.findViewById(R.id.btn_next).performClick();
        settle();

        CommonBuilderDialog done = (CommonBuilderDialog) ShadowDialog.getLatestDialog();
        assertEquals("密码设置成功", done.getMessage());
        // The success dialog's positive button is what sends the user back to LoginActivity.
        done.findViewById(R.id.cbd_btn_positive).performClick();
        LoginActivity again = follow(forget, LoginActivity.class);
        // The old password now gets the wrong-password code 80003, while the new one logs in
        // below.
        assertEquals(80003, loginOnServer(phone, PASSWORD).get("code").getAsInt());
        logIn(again, phone, newPassword);
        assertTrue(UserConfigs.isUserLogin(context()));
    }

    // ---- helpers

    /** The home screen's user header asks for a login when nobody is logged in. */
    private LoginActivity openLogin(Activity main) throws Exception {
        main.findViewById(R.id.ll_user_header).performClick();
        return follow(main, LoginActivity.class);
    }

    private RegisterActivity openRegister() throws Exception {
        // Each call starts the app again from its launcher, so the test gets a fresh home screen.
        LoginActivity login = openLogin(startApp());
        login.findViewById(R.id.loginAct_tv_register).performClick();
        return follow(login, RegisterActivity.class);
    }

    private void logIn(LoginActivity login, String phone, String password) throws Exception {
        setText(login, R.id.loginAct_et_username, phone);
        setText(login, R.id.loginAct_et_psw, password);
        // Clicking the row toggles the box, so it is clicked only when the box is unchecked. That
        // keeps the helper usable whatever state the screen starts in.
        if (!((CheckBox) login.findViewById(R.id.loginAct_cb_licence)).isChecked()) {
            login.findViewById(R.id.loginAct_rl_check_box).performClick();
        }
        settle();
        // Asserting the enabled state first turns a disabled button into a clear failure, rather
        // than a click that does nothing.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        login.findViewById(R.id.btn_login).performClick();
        settle();
    }

    private void fillRegister(RegisterActivity register, String code) throws Exception {
        setText(register, R.id.et_code, code);
        setText(register, R.id.et_psw, PASSWORD);
        // Unlike logIn, this clicks the licence row with no check, so it needs the register
        // screen's box to start unchecked.
        register.findViewById(R.id.rl_check_box).performClick();
        settle();
        assertTrue(register.findViewById(R.id.btn_next).isEnabled());
    }

    /** Follows the screen change that `from` asked for, with the intent it sent. */
    private <T extends Activity> T follow(Activity from, Class<T> cls) throws Exception {
        // getNextStartedActivity consumes the intent it returns, so each started screen can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start, postCreate, resume and visible, as a
        // real launch with this intent would.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** A login from another device, straight to the server. */
    private JsonObject loginOnServer(String phone, String password) throws Exception {
        // This request bypasses the app's HTTP client and sends no token header, like a first
        // login from a fresh device.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "user/anno/loginBasic").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            // The phone and password go into the JSON unescaped, so they must contain no quote or
            // backslash.
            os.write(("{\"telephone\":\"" + phone + "\",\"password\":\"" + password + "\",\"loginType\":1}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection.getInputStream throws for an error status, so only bodies sent with a
        // success status are parsed. The app-level code such as 80003 is read from the JSON.
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * The view at this id must be an EditText. setText runs any TextWatcher attached to it, as
     * typing would.
     */
    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        // The view at this id must be a TextView or a subclass of it.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The side menu's entry at a position (5 settings), laid out. */
    private static View menuRow(Activity main, int position) {
        // Measured at exactly 720 by 4000 px and laid out, the list creates holders for the rows
        // that fit. A row beyond that height would have no holder, and the helper would fail with
        // a NullPointerException.
        RecyclerView list = main.findViewById(R.id.rv_menu);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
