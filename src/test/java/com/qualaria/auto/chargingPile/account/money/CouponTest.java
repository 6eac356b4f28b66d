/*
 * Checks coupons end to end: the coupon dialog the home screen shows a new user, the coupon list
 * and wallet count it leads to, and which coupons SelectMyCouponActivity offers for a charge
 * order. Each test logs a fresh user in through LoggedIn and sets up server state by posting to
 * its paths directly. The server clock is moved with advanceMinutes to make coupons run out.
 * Payment screens are built from hand-made intents, and the chosen coupon is delivered with
 * receiveResult, as the platform would on finish.
 */
package com.qualaria.auto.chargingPile.account.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.coupon.CouponBean;
import com.qualaria.auto.chargingPile.module.account.money.CouponListActivity;
import com.qualaria.auto.chargingPile.module.account.money.MyWalletActivity;
import com.qualaria.auto.chargingPile.module.account.money.SelectMyCouponActivity;
import com.qualaria.auto.chargingPile.module.home.view.dialog.CouponDialog;
import com.qualaria.auto.chargingPile.module.normal.charge.ChargePayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The home screen's coupon activity, my coupons, choosing one for an order. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest extends LoggedIn {

    @Test
    public void theHomeCouponActivityGivesItsCouponsListedByKind() throws Exception {
        // Right after startApp the new user's coupon dialog is expected to be the latest dialog.
        Activity main = startLoggedIn("13800110301", 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CouponDialog);
        assertEquals("新用户礼包", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("立即查看", text(dialog.getWindow().getDecorView(), R.id.btn_pay));
        dialog.findViewById(R.id.btn_pay).performClick();
        settle();
        assertFalse(dialog.isShowing());

        // follow returns a controller, and get() gives the CouponListActivity it built.
        RecyclerView list = follow(main, CouponListActivity.class).get().findViewById(R.id.coupon_recyclerView);
        assertEquals("满减券", text(row(list, 0), R.id.quan));
        assertEquals("满20减5元", text(row(list, 0), R.id.coupon_name));
        assertEquals("现金券", text(row(list, 1), R.id.quan));

        // back home: the activity is not offered again; the wallet counts the two unread coupons
        main = startApp();
        assertFalse(ShadowDialog.getLatestDialog() instanceof CouponDialog && ShadowDialog.getLatestDialog().isShowing());
        // Menu row 0 is the wallet, and its small dot shows while coupons are unread.
        assertEquals(View.VISIBLE, menuRow(main, 0).findViewById(R.id.dot_small).getVisibility());
        menuRow(main, 0).performClick();
        MyWalletActivity wallet = follow(main, MyWalletActivity.class).get();
        // numb holds the count of unread coupons, 2 here for the two coupons just received.
        assertEquals("2", text(wallet, R.id.numb));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.red_dot_card).getVisibility());
    }

    @Test
    public void onlyCouponsTheOrderMeetsAreOfferedAndTheChosenOneIsApplied() throws Exception {
        startLoggedIn("13800110302", 50);
        post("activity/look?activityId=1&activityReceiveId=1", "");
        // a finished charge, unpaid (no time passed: it costs 0)
        long orderId = post("order-charging/startCharging", "{\"chargingId\":1014,\"model\":1}").getAsJsonObject("data").get("orderId").getAsLong();
        // The second post, with type 4, is what finishes the charge started above.
        post("order-charging/startCharging", "{\"type\":4}");

        Intent pay = new Intent(context(), ChargePayActivity.class).putExtra("orderId", orderId);
        ChargePayActivity payment = Robolectric.buildActivity(ChargePayActivity.class, pay).setup().get();
        settle();
        payment.findViewById(R.id.rl_coupon).performClick();
        // The coupon row asks for a result from SelectMyCouponActivity. That screen is built here
        // from the intent, since nothing starts it on its own.
        Intent request = shadowOf(payment).getNextStartedActivity();
        SelectMyCouponActivity select = Robolectric.buildActivity(SelectMyCouponActivity.class, request).setup().get();
        settle();

        RecyclerView list = select.findViewById(R.id.coupon_recyclerView_select);
        assertEquals(1, list.getAdapter().getItemCount()); // the 满20减5 coupon needs an order of 20
        assertEquals("5元现金券", text(row(list, 0), R.id.coupon_name));
        row(list, 0).findViewById(R.id.line).performClick();
        // Tapping a row sets the result and finishes the screen at once.
        assertTrue(select.isFinishing());
        CouponBean chosen = (CouponBean) shadowOf(select).getResultIntent().getSerializableExtra("couponbean");
        assertEquals("5元现金券", chosen.getCouponName());

        // receiveResult hands the chosen coupon to the payment screen's onActivityResult, as a
        // finished screen would. The discount then reads 5 yuan.
        shadowOf(payment).receiveResult(request, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        settle();
        assertEquals("5元", text(payment, R.id.tv_discount_num));
    }

    @Test
    public void aRefreshedCouponListShowsOnlyTheCouponsStillAvailable() throws Exception {
        startLoggedIn("13800110303", 50);
        post("activity/look?activityId=1&activityReceiveId=1", "");
        // a charge of 15 yuan, ended by its amount: the 5 yuan coupon fits it, 满20减5 does not
        long orderId = post("order-charging/startCharging", "{\"chargingId\":1014,\"model\":4,\"chg\":15}").getAsJsonObject("data").get("orderId").getAsLong();
        // Ninety minutes on the server clock give the 15 yuan charge time to end by its amount.
        server.advanceMinutes(90);
        ChargePayActivity payment = Robolectric.buildActivity(ChargePayActivity.class,
                new Intent(context(), ChargePayActivity.class).putExtra("orderId", orderId)).setup().get();
        settle();
        payment.findViewById(R.id.rl_coupon).performClick();
        SelectMyCouponActivity select = Robolectric.buildActivity(SelectMyCouponActivity.class,
                shadowOf(payment).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView list = select.findViewById(R.id.coupon_recyclerView_select);
        assertEquals("5元现金券", text(row(list, 0), R.id.coupon_name));

        // a month on, the first coupons have run out and a 9折券 (15 days) is taken: one coupon again, another one
        server.advanceMinutes(31 * 24 * 60);
        post("activity/receive?activityId=2&activityReceiveId=2", "");
        // refresh reloads the list in the same screen, so the adapter read below is still the one
        // this list holds.
        select.refresh();
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("9折券", text(row(list, 0), R.id.coupon_name));

        // when it has run out too, none is left to pick
        server.advanceMinutes(16 * 24 * 60);
        select.refresh();
        settle();
        // The check goes through the adapter's data, because an empty list has no row to read.
        assertTrue(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }
}
