/*
 * Drives the side-menu settings and customer-service screens end to end under Robolectric, using
 * the UserJobs helpers to log in against the test server, click a menu row and turn each started
 * intent into a live activity with follow. The first test walks through about, feedback and
 * logout, checking both the screens and what the server recorded for the feedback and the old
 * token. The second checks the problem list, three web-page links and the dial intent. assertPage,
 * readAll and findWeb are the local helpers: they check a link's loaded URL, read a raw HTTP reply
 * and find the WebView inside a screen.
 */
package com.qualaria.auto.chargingPile.account.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.web.CommonWebViewActivity;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.module.account.user.view.activity.AboutActivity;
import com.qualaria.auto.chargingPile.module.account.user.view.activity.CustomerServiceActivity;
import com.qualaria.auto.chargingPile.module.account.user.view.activity.ProblemActivity;
import com.qualaria.auto.chargingPile.module.account.user.view.activity.SettingsActivity;
import com.qualaria.auto.chargingPile.module.account.user.view.activity.SuggestActivity;
import com.qualaria.auto.chargingPile.module.home.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** Settings and the customer service centre, from the side menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends UserJobs {

    @Test
    public void settingsShowAboutSendFeedbackAndLogOutToTheLoggedOutHome() throws Exception {
        // A phone number no other test here uses, so the user that loggedIn adds to the shared
        // server belongs to this test alone.
        Activity main = loggedIn("13800100004");

        // Row 5 of the side menu is the one that must start SettingsActivity; follow asserts the
        // class, so a reordered menu fails on the next line.
        row(main, R.id.rv_menu, 5).performClick();
        // follow pops the oldest intent recorded on main, so the click has to come first and no
        // earlier start may still be pending.
        SettingsActivity settings = follow(main, SettingsActivity.class);

        settings.findViewById(R.id.rl_about).performClick();
        AboutActivity about = follow(settings, AboutActivity.class);
        // Only the prefix is fixed; the version that follows depends on the build, so it is not
        // compared.
        assertTrue(text(about, R.id.tv_about_version).startsWith("版本 "));

        settings.findViewById(R.id.rl_suggest).performClick();
        SuggestActivity suggest = follow(settings, SuggestActivity.class);
        // With the text box still empty, the submit must stop at a validation toast instead of
        // sending anything.
        suggest.findViewById(R.id.bt_suggest).performClick();
        assertEquals("请输入您的建议", ShadowToast.getTextOfLatestToast());
        type(suggest, R.id.et_suggest, "希望增加更多充电站");
        suggest.findViewById(R.id.bt_suggest).performClick();
        // settle lets the feedback request reach the server and its reply come back before the
        // toast is read.
        settle();
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // A successful submit finishes the suggestion screen.
        assertTrue(suggest.isFinishing());
        // The server side is checked too: the typed text must appear in the feedback the server
        // recorded.
        assertTrue(server.feedbacks().toString().contains("希望增加更多充电站"));

        // Read before logout, because logout clears it from UserConfigs and the old value is
        // needed afterwards to query the server.
        String token = UserConfigs.getToken();
        settings.findViewById(R.id.rl_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog is laid out before it can be tapped
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", text(confirm.getWindow().getDecorView(), R.id.tv_info));
        // Confirming is the step that logs out; settle then runs the work it posted.
        confirm.findViewById(R.id.tv_sure).performClick();
        settle();
        assertFalse(UserConfigs.isUserLogin(settings));
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Building MainActivity from the intent settings started shows the header as a fresh
        // logged-out home screen would.
        Activity after = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals("登录/注册", text(after, R.id.tv_user_name));
        // the server no longer knows the token
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "user/getUserInfo").openConnection();
        c.setRequestProperty("token", token);
        // The reply body is read in full, and only the presence of code 90005 is checked, not the
        // rest of the JSON.
        assertTrue(new String(readAll(c.getInputStream()), "UTF-8").contains("90005"));
    }

    @Test
    public void customerServiceListsTheServersProblemsAndOpensItsPages() throws Exception {
        Activity main = loggedIn("13800100005");
        // Row 4 of the side menu opens customer service.
        row(main, R.id.rv_menu, 4).performClick();
        CustomerServiceActivity service = follow(main, CustomerServiceActivity.class);
        // The list must hold exactly the three problems the test server supplies.
        assertEquals(3, ((android.support.v7.widget.RecyclerView) service.findViewById(R.id.problem_list)).getAdapter().getItemCount());
        // The title view inside the first row takes the click, and that click opens the problem
        // page.
        row(service, R.id.problem_list, 0).findViewById(R.id.pa_tv_title).performClick();
        ProblemActivity problem = follow(service, ProblemActivity.class);
        assertEquals("如何开始充电？", text(problem, R.id.title_problem));
        assertTrue(text(problem, R.id.content_problem).startsWith("扫描充电桩上的二维码"));

        // Each link must open the web screen at the server's base URL plus this path; see
        // assertPage.
        assertPage(service, R.id.zc, "h5/help/register.html");
        assertPage(service, R.id.cdlc, "h5/help/charging-process.html");
        assertPage(service, R.id.hyxy, "h5/agreement/user.html");

        service.findViewById(R.id.customServiceAct_btn_submit).performClick();
        // Idling lays out the confirmation dialog so its sure button can be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Confirming hands the number to the dialler with ACTION_DIAL, so the user still places
        // the call.
        assertEquals("tel:4001234567", dial.getDataString());
    }

    /** The link opens the web page screen on the stand-in server's page, which the server serves. */
    void assertPage(Activity service, int link, String path) throws Exception {
        Thread.sleep(600); // the links ignore taps within 500 ms of the last
        // The click starts the web screen on this activity, which follow then builds.
        service.findViewById(link).performClick();
        CommonWebViewActivity web = follow(service, CommonWebViewActivity.class);
        // The expected URL is the server's base URL plus path, so pages resolve against the same
        // server the app talks to.
        String url = server.getUrl() + path;
        // The WebView is found by walking the web screen's view tree, and its shadow records the
        // last URL loaded into it.
        assertEquals(url, shadowOf(findWeb(web.getWindow().getDecorView())).getLastLoadedUrl());
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // A 200 shows the server really serves the page, not only that the app asked for it.
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Reads in 4096-byte chunks until read returns -1; a 10,000-byte body arrives as 4096 + 4096 +
     * 1808 bytes, and the stream is left for the caller to close.
     */
    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    /**
     * Depth-first search that counts v itself and returns the first WebView in child order, or
     * null when the tree has none.
     */
    static WebView findWeb(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWeb(g.getChildAt(i));
                // The first hit ends the search, so sibling views after it are never visited.
                if (w != null) return w;
            }
        }
        return null;
    }
}
