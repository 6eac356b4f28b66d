/*
 * Drives the side menu's message entry as a logged-in user, with a fresh phone number per test,
 * and checks the unread markers before and after messages are read. The first test goes from the
 * main screen to the message hub and then the system list. The second goes from the hub to the
 * promotion list, opens a promotion's web page, and comes back. Each step clicks a view, takes the
 * activity that click started through follow, and reads text or visibility from views looked up by
 * resource id.
 */
package com.qualaria.auto.chargingPile.account.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.module.account.message.MyMessageActivity;
import com.qualaria.auto.chargingPile.module.account.message.PromotionMessageListActivity;
import com.qualaria.auto.chargingPile.module.account.message.SystemMessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Messages from the side menu. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends LoggedIn {

    @Test
    public void unreadDotLeadsToTheSystemMessagesAndReadingThemClearsIt() throws Exception {
        // The second argument is the starting balance, zero here because only messages matter.
        Activity main = startLoggedIn("13800110001", 0);
        // Row index 2 of the side menu is the message entry. The label check guards against the
        // menu order shifting.
        View entry = menuRow(main, 2);
        assertEquals("我的消息", text(entry, R.id.menuAdapter_tv));
        assertEquals(View.VISIBLE, entry.findViewById(R.id.dot_small).getVisibility());

        entry.performClick();
        MyMessageActivity messages = follow(main, MyMessageActivity.class).get();
        // The hub's system-message dot starts visible and is expected GONE only after the system
        // row is clicked and settle() has run.
        assertEquals(View.VISIBLE, messages.findViewById(R.id.red_dot_xtxx).getVisibility());
        messages.findViewById(R.id.xtxx_layout).performClick();
        settle();
        assertEquals(View.GONE, messages.findViewById(R.id.red_dot_xtxx).getVisibility());

        // follow is given the hub, because the hub's click on the system row started this list.
        SystemMessageListActivity system = follow(messages, SystemMessageListActivity.class).get();
        RecyclerView list = system.findViewById(R.id.xt_message_recyclerView);
        assertEquals("系统维护通知", text(row(list, 0), R.id.title));
        assertEquals("欢迎使用充电桩服务。", text(row(list, 1), R.id.content));

        // all read: the home screen's menu shows no dot any more
        assertEquals(View.INVISIBLE, menuRow(startApp(), 2).findViewById(R.id.dot_small).getVisibility());
    }

    @Test
    public void promotionsShowTheirNewBadgeAndAClickOpensTheActivityPage() throws Exception {
        Activity main = startLoggedIn("13800110002", 0);
        menuRow(main, 2).performClick();
        MyMessageActivity messages = follow(main, MyMessageActivity.class).get();
        messages.findViewById(R.id.hdxx_layout).performClick();
        // The controller is kept rather than just the activity, so the list can later be driven
        // through its lifecycle.
        ActivityController<PromotionMessageListActivity> controller = follow(messages, PromotionMessageListActivity.class);
        PromotionMessageListActivity promotions = controller.get();

        RecyclerView list = promotions.findViewById(R.id.hd_message_recyclerView);
        View first = row(list, 0);
        assertEquals("新用户礼包", text(first, R.id.promotion_name));
        assertEquals("本站充电享9折", text(row(list, 1), R.id.promotion_profile));
        // The first promotion carries the new badge while it is unread.
        assertEquals(View.VISIBLE, first.findViewById(R.id.promotion_new).getVisibility());

        first.findViewById(R.id.promotion_frame).performClick();
        settle();
        Intent page = shadowOf(promotions).getNextStartedActivity();
        // Only the simple class name is compared: the regex strips everything up to the last dot.
        assertEquals("CommonWebViewActivity", page.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The url doubles as the failure message, so a mismatch prints it. The first promotion
        // must open with id 1.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("?id=1"));
        // read on the server: back on the list, it shows no badge
        controller.pause().stop().restart().start().resume();
        // settle() after the restart lets the list reload before the badge is checked again.
        settle();
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.promotion_new).getVisibility());
    }
}
