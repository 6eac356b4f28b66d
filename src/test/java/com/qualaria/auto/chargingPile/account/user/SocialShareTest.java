/*
 * Tests binding and unbinding social accounts from the personal centre, and the share dialog on a
 * station page. openSocial, state and tapBind wrap the steps the tests repeat: open the social
 * list through the personal centre, read a row's bind label, and tap a row's bind area and then
 * run the main looper. A QQ sign-in is set up by giving values to Tencent and UserInfo before a
 * tap, and the tests that set them reset both in a finally block so no later test starts with a
 * pending sign-in. Because bindings are kept by the server, reopening the list shows the server's
 * state rather than the old screen's.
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
import android.support.v7.widget.RecyclerView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.module.account.share.ShareDialog;
import com.qualaria.auto.chargingPile.module.account.user.view.activity.PersonalCenterActivity;
import com.qualaria.auto.chargingPile.module.account.user.view.activity.SocialNumberActivity;
import com.qualaria.auto.chargingPile.module.normal.station.StationDetailActivity;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Social accounts, from the personal centre; sharing, from a station's page. */
@RunWith(RobolectricTestRunner.class)
public class SocialShareTest extends UserJobs {

    /**
     * Each call opens a new personal centre from main and, through its row 3, a new social screen,
     * so a second call reads the list afresh.
     */
    SocialNumberActivity openSocial(Activity main) throws Exception {
        PersonalCenterActivity pc = openPersonalCentre(main);
        row(pc, R.id.rv_personal, 3).performClick();
        return follow(pc, SocialNumberActivity.class);
    }

    /**
     * Rows are used as 0 for QQ, 1 for WeChat and 2 for Weibo; the label in tv_bind shows whether
     * that account is bound.
     */
    static String state(Activity social, int position) {
        return text(row(social, R.id.recyclerView, position), R.id.tv_bind);
    }

    static void tapBind(Activity social, int position) {
        // The tap goes to the row's fl_bind area rather than to the row itself.
        row(social, R.id.recyclerView, position).findViewById(R.id.fl_bind).performClick();
        // Idling runs what the click posted, for example laying out a confirmation dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void qqIsBoundThroughItsSignInAndUnboundWhileWeChatAndWeiboSignInsDoNotAnswer() throws Exception {
        Activity main = loggedIn("13800100006");
        SocialNumberActivity social = openSocial(main);
        // A newly added user starts with nothing bound.
        assertEquals("未绑定", state(social, 0));
        try {
            // These values are what the QQ sign-in returns on the next tap; the finally block
            // below clears them even if binding throws.
            Tencent.setSignIn("qq-openid-0006", "qq-token");
            UserInfo.setProfile("QQ小明");
            tapBind(social, 0);
            // settle lets the bind request reach the server and its reply update the row.
            settle();
        } finally {
            Tencent.setSignIn(null, null);
            UserInfo.setProfile(null);
        }
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已绑定", state(social, 0));
        // WeChat: the SDK finds no WeChat app; Weibo: its sign-in stand-in is left (cancel)
        tapBind(social, 1);
        // The WeChat failure shows its toast straight away, with no settle needed.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        tapBind(social, 2);
        settle();
        assertEquals("未绑定", state(social, 1));
        // Neither failed sign-in may change its row's label.
        assertEquals("未绑定", state(social, 2));

        // reopened, the list comes from the server; unbinding asks first (CommonBuilderDialog)
        social = openSocial(main);
        // QQ still shows as bound on a new screen, so the binding was stored by the server and not
        // only in the old row.
        assertEquals("已绑定", state(social, 0));
        tapBind(social, 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Unbinding asks first in a dialog, and the test reads that dialog's message.
        assertEquals("确定要接除与QQ绑定吗", text(ask.getWindow().getDecorView(), R.id.cbd_tv_message));
        // The negative button closes the dialog without sending anything, so QQ stays bound.
        ask.findViewById(R.id.cbd_btn_negative).performClick();
        assertFalse(ask.isShowing());
        assertEquals("已绑定", state(social, 0));
        tapBind(social, 0);
        ask = ShadowDialog.getLatestDialog();
        // The positive button sends the unbind, and settle waits for the server's reply.
        ask.findViewById(R.id.cbd_btn_positive).performClick();
        settle();
        assertEquals("完成解绑", ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isShowing());
        assertEquals("未绑定", state(social, 0));
        // A newly opened list confirms that the server dropped the binding as well.
        assertEquals("未绑定", state(openSocial(main), 0));
    }

    @Test
    public void aQqAccountBoundToAnotherUserIsRefused() throws Exception {
        try {
            // Both logins in this try block reuse one QQ identity, so the second user tries to
            // bind an account the first already holds.
            Tencent.setSignIn("qq-openid-0007", "qq-token");
            UserInfo.setProfile("QQ小红");
            // The first user binds successfully.
            tapBind(openSocial(loggedIn("13800100007")), 0);
            settle();
            assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
            // A second user with a different phone opens its own social list.
            SocialNumberActivity other = openSocial(loggedIn("13800100017"));
            tapBind(other, 0);
            settle();
            assertEquals("该账号已被绑定", ShadowToast.getTextOfLatestToast());
            // The refusal leaves the second user's QQ row unbound.
            assertEquals("未绑定", state(other, 0));
        } finally {
            Tencent.setSignIn(null, null);
            UserInfo.setProfile(null);
        }
    }

    @Test
    public void shareShowsTheTargetsAndHandsAChoiceToTheQqStandInOrTheWeChatSdk() throws Exception {
        // Only the login side effect is needed here; the returned home screen is not used.
        loggedIn("13800100008");
        // the station page as the station list opens it
        Intent toStation = new Intent(context(), StationDetailActivity.class).putExtra("chargingStationId", 1L);
        // The station page is built directly with station id 1 instead of being reached through
        // the station list.
        StationDetailActivity station = Robolectric.buildActivity(StationDetailActivity.class, toStation).setup().get();
        // settle lets the station details load before the menu is tapped.
        settle();
        station.findViewById(R.id.iv_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog share = ShadowDialog.getLatestDialog();
        // The menu icon must open a ShareDialog that is already showing.
        assertTrue(share instanceof ShareDialog && share.isShowing());
        RecyclerView targets = share.findViewById(R.id.recycler_view);
        // The five share targets must appear in exactly this order.
        String[] names = {"QQ好友", "QQ空间", "微信", "朋友圈", "新浪微博"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(targets, i), R.id.tv_name));
        }
        // Choosing the first target (QQ) closes the dialog, and with no QQ sign-in values set the
        // share ends in the share_failed toast.
        row(targets, 0).performClick();
        settle();
        assertFalse(share.isShowing());
        assertEquals(context().getString(R.string.share_failed), ShadowToast.getTextOfLatestToast());

        station.findViewById(R.id.iv_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        share = ShadowDialog.getLatestDialog();
        // A second dialog is opened, and its row 2 (WeChat) is chosen.
        row((RecyclerView) share.findViewById(R.id.recycler_view), 2).performClick();
        assertFalse(share.isShowing());
        // The WeChat choice closes the dialog and shows its toast at once, without settle.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }
}
