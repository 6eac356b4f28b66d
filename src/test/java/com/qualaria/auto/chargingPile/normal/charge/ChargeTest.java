/*
 * Drives the app's charging flows end to end under Robolectric against the server that AppTest
 * holds. The flows covered are scanning a pile's QR picture or typing its number, choosing a gun
 * and a charge type, watching a charge progress, ending it, paying with a coupon and the balance,
 * reserving a gun from the home map, and paging the charge records. Server state is set up
 * directly through api, with a token from login. The UI is driven through follow, which pops the
 * next started Intent whose class matches and builds that activity, with settle between steps.
 * Because next and follow consume the application's started-activity queue in order, each test
 * must follow screens in the order the app starts them. The scanner reads its picture path from a
 * system property, and some screens poll on RxJava's computation scheduler, so clearScanner resets
 * both after each test.
 */
package com.qualaria.auto.chargingPile.normal.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qualaria.auto.chargingPile.AppTest;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.user.RegisterBean;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.module.account.money.SelectMyCouponActivity;
import com.qualaria.auto.chargingPile.module.normal.charge.adapter.ChargeListAdapter;
import com.qualaria.auto.chargingPile.widget.ChargingView;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Scan to charge, charging, paying, appointment, charge records (station 5, 北京 国贸). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the scanner decodes real pixels of the QR picture
public class ChargeTest extends AppTest {
    /**
     * Pile numbers that are written into the QR picture or typed by hand. Going by the test at the
     * end of the charging section, the second pile asks the user to pull the gun before the pay
     * screen opens.
     */
    private static final String PILE = "11010001", PILE_NOT_SMART = "11010002";

    /**
     * Runs after every test. Without it, a later test's scanner would still read the previous
     * picture path, and a TestScheduler left installed would hold timers that nobody advances; a
     * null handler puts back RxJava's default computation scheduler.
     */
    @After
    public void clearScanner() {
        System.clearProperty("qrcode.scan.image");
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    // ---- scan to charge

    @Test
    public void scanFromHomeStartsChargingOnAFreeGun() throws Exception {
        // login creates the user with 100 yuan and puts the token into UserConfigs, so the app
        // runs as this user.
        String token = login("13800130001", 100);
        Activity type = scanToChargeType(PILE, "7");
        click(type, R.id.button_next);
        settle();
        // next scans the intents started so far; a positive orderId extra shows that the server
        // created an order on the start.
        Intent charging = next(type, "ChargeIngActivity");
        assertTrue(charging.getLongExtra("orderId", 0) > 0);
        // In these tests unFinished reports 2 while a charge runs, 3 once a charge has ended
        // unpaid, and 0 when nothing is open.
        assertEquals(2, (int) api(token, "/order-charging/unFinished", "").get("data").getAsInt());
    }

    @Test
    public void busyGunAndLowBalanceAreRefused() throws Exception {
        // another user charges on gun 2: its scan is refused
        String other = login("13800130002", 100);
        // The other user starts directly on the server on gun id 1009, which the following scan of
        // gun 2 finds busy.
        api(other, "/order-charging/startCharging", "{\"chargingId\":1009,\"model\":1}");
        login("13800130003", 100);
        // The scan is refused with a dialog instead of opening the gun's page.
        openScanner(PILE, "2");
        assertEquals("该充电枪正在充电，请扫描其他充电枪", latestDialog().getMessage());
        // assertNotStarted drains the whole started-activity queue and fails if any intent in it
        // is for the detail page.
        assertNotStarted("ChargeDetailActivity");

        // a user with 2 yuan types the pile number, picks gun 3 and is sent to top up
        login("13800130004", 2);
        // A null pile writes no QR picture, so nothing is decoded and the manual-entry button is
        // used instead.
        Activity scanner = openScanner(null, null);
        click(scanner, R.id.scanAct_iv_manual);
        Activity manual = follow(scanner, "ScanManualActivity");
        ((EditText) manual.findViewById(R.id.et_num)).setText(PILE);
        click(manual, R.id.btn_num);
        settle();
        Dialog choose = ShadowDialog.getLatestDialog();
        ((RecyclerView) choose.findViewById(R.id.recycler_view)).getChildAt(2).performClick();
        choose.findViewById(R.id.btn_pay).performClick();
        Activity detail = follow(manual, "ChargeDetailActivity");
        assertEquals("C", text(detail, R.id.tv_gunNum));
        // The agreement box must be ticked before the next button goes on.
        click(detail, R.id.loginAct_rl_check_box);
        settle();
        click(detail, R.id.button_next);
        settle();
        // A balance of 2 is under the 5-yuan floor that this message names.
        assertEquals("您的余额低于5元，请前往充值", latestDialog().getMessage());
        clickDialog(latestDialog(), true);
        assertNotNull(next(detail, "MoneyInActivity"));
    }

    // ---- charging

    @Test
    public void chargingShowsLiveProgressAndStopLeadsToPaying() throws Exception {
        // Installing the TestScheduler as the computation scheduler means the charging screen's
        // 30-second poll fires only when this clock is advanced.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        login("13800130011", 100);
        Activity type = scanToChargeType(PILE, "4");
        click(type, R.id.rl_charge_time); // charge for one hour
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(picker, NumberPicker.class, null)).setValue(1);
        find(picker, TextView.class, "确定").performClick();
        assertEquals("1小时", text(type, R.id.tv_charge_time));
        click(type, R.id.button_next);
        settle();
        Activity charging = follow(type, "ChargeIngActivity");
        // triggerActions runs only the actions already due at the clock's current time, so the
        // first poll happens here.
        clock.triggerActions();
        settle();
        assertEquals("国贸充电站>>", text(charging, R.id.chargingAct_tv_stationName));
        assertEquals("计时间充电", text(charging, R.id.chargingAct_tv_type));

        // Worked numbers: 60 kW × 0.5 h = 30 kWh, and 30 kWh × 1.0 yuan = 30 yuan, so the amount
        // shown starts with 30.
        server.advanceMinutes(30); // 60 kW for half an hour: 30 kWh at 1.0 yuan
        clock.advanceTimeBy(30, TimeUnit.SECONDS); // the screen polls every 30 s
        settle();
        assertTrue(text(charging, R.id.chargingAct_tv_chargedAmount), text(charging, R.id.chargingAct_tv_chargedAmount).startsWith("30"));
        assertEquals("30分", text(charging, R.id.chargingAct_tv_timeUsed));
        assertEquals("29分", text(charging, R.id.chargingAct_tv_timeLeft)); // of the hour chosen, a few real seconds on

        // Ending goes through a confirm dialog, and only after its positive button does the pay
        // screen start.
        click(charging, R.id.chargingAct_btn_end);
        clickDialog(latestDialog(), true); // 是否确定结束充电？
        settle();
        assertNotNull(follow(charging, "ChargePayActivity"));
    }

    @Test
    public void aChargeByAmountStartsAndEndsAtItsAmount() throws Exception {
        // A fresh TestScheduler that is never advanced, so the charging screen's polling never
        // runs in this test.
        RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler());
        login("13800130013", 100);
        Activity type = scanToChargeType(PILE, "1");
        click(type, R.id.rdo_charge_money); // 按金额
        ((EditText) type.findViewById(R.id.et_money)).setText("."); // no number: refused
        click(type, R.id.button_next);
        assertEquals("请您输入有效金额", ShadowToast.getTextOfLatestToast());
        Thread.sleep(600); // the button ignores taps within 500 ms of the last
        ((EditText) type.findViewById(R.id.et_money)).setText("12.5");
        click(type, R.id.button_next); // the balance pre-check, then the start
        settle();
        assertNotNull(follow(type, "ChargeIngActivity"));

        // Worked numbers: 12.5 ÷ 1.5 ≈ 8.33 kWh, and 60 kW delivers 1 kWh a minute, so 20 server
        // minutes are more than enough for the charge to end at its amount.
        server.advanceMinutes(20); // 12.5 yuan at 1.5 yuan/kWh from 60 kW: done after about 8 minutes
        Activity main = startApp();
        ((RecyclerView) main.findViewById(R.id.rv_menu)).getChildAt(1).performClick(); // 充电记录
        RecyclerView list = follow(main, "ChargeRecordActivity").findViewById(R.id.charge_list);
        assertEquals("12.5元", ((TextView) list.getChildAt(0).findViewById(R.id.charging_amt)).getText().toString());
        assertEquals(4, ((ChargeListAdapter) list.getAdapter()).getData().get(0).orderStatus); // ended, to be paid
    }

    @Test
    public void aChargeUnderWayIsReachedFromTheHomeGunInfo() throws Exception {
        String token = login("13800130014", 100);
        api(token, "/order-charging/startCharging", "{\"chargingId\":1001,\"model\":1}"); // 市民中心, gun A
        Activity main = startApp(); // the app started again: the home map goes to the charge
        // gunInfoShowing retries settle up to five times until the home gun info text starts with
        // the prefix.
        ChargingView gun = gunInfoShowing(main, "充电中");
        gun.performClick();
        Intent charging = next(main, "ChargeIngActivity");
        // The extras carry the gun id used at the start and the pile id the server links to that
        // gun.
        assertEquals(1001, charging.getLongExtra("chargingId", 0));
        assertEquals(101, charging.getLongExtra("chargingPileId", 0));
    }

    @Test
    public void aPileWithoutSmartStopAsksToPullTheGunBeforePaying() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler());
        login("13800130012", 100);
        // Same start path as the other tests, but on the pile that does not stop by itself.
        Activity type = scanToChargeType(PILE_NOT_SMART, "1");
        click(type, R.id.button_next);
        settle();
        Activity charging = follow(type, "ChargeIngActivity");
        settle();
        click(charging, R.id.chargingAct_btn_end);
        clickDialog(latestDialog(), true);
        settle();
        // After the end is confirmed, this second dialog must be confirmed as well before the pay
        // screen opens.
        CommonBuilderDialog pull = latestDialog();
        assertEquals(charging.getString(R.string.pull_gun_alert), pull.getMessage());
        clickDialog(pull, true); // 我已拔枪
        settle();
        assertNotNull(follow(charging, "ChargePayActivity"));
    }


    // ---- paying

    @Test
    public void homeUnpaidCheckLeadsToPayingWithCouponAndPayPassword() throws Exception {
        // Sets up an ended, unpaid charge and a coupon, then pays from the home screen's
        // unpaid-order prompt.
        String phone = "13800130021";
        String token = login(phone, 100);
        api(token, "/order-charging/startCharging", "{\"chargingId\":1011,\"model\":1}");
        server.advanceMinutes(10); // 10 kWh: 10 yuan power, 5 yuan service
        // Type 4 on the start endpoint ends the running charge; the records test below does the
        // same before paying.
        api(token, "/order-charging/startCharging", "{\"type\":4}");
        api(token, "/activity/receive?activityId=1", "{}"); // 满20减5 (not for 15 yuan) and a 5-yuan coupon

        Activity main = startApp();
        clickDialog(dialogSaying("您还有一个订单未支付"), true);
        Activity pay = follow(main, "ChargePayActivity");
        // Worked numbers: 10 kWh give 10 yuan of power plus 5 yuan of service, 15 in all. That is
        // below the 20 the first coupon needs, so only one coupon is usable.
        assertEquals("15元", text(pay, R.id.tv_no_coupon_price));
        assertEquals("1张可用", text(pay, R.id.tv_discount_num));

        click(pay, R.id.rl_coupon);
        Intent select = next(pay, "SelectMyCouponActivity");
        // The coupon page is built by hand from the intent the pay page started, and its result is
        // handed back through receiveResult.
        Activity coupons = Robolectric.buildActivity(SelectMyCouponActivity.class, select).setup().get();
        settle();
        RecyclerView list = coupons.findViewById(R.id.coupon_recyclerView_select);
        list.getChildAt(0).findViewById(R.id.line).performClick();
        shadowOf(pay).receiveResult(select, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        settle();
        // 15 − 5 = 10 after the chosen coupon.
        assertEquals("10", text(pay, R.id.tv_discount_price));

        click(pay, R.id.button_next);
        settle();
        Dialog methods = ShadowDialog.getLatestDialog();
        RecyclerView rows = methods.findViewById(R.id.recycler_view);
        // Alipay and WeChat are billing stand-ins: the order stays unpaid
        rows.getChildAt(1).performClick();
        methods.findViewById(R.id.btn_pay).performClick();
        settle();
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(2).performClick();
        methods.findViewById(R.id.btn_pay).performClick();
        settle();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        PayResp cancelled = new PayResp(); // WeChat's answer to a payment, had it been installed: cancelled
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // wechatAnswers delivers the PayResp to WXPayEntryActivity; the user-cancel code gives the
        // same cancelled toast.
        wechatAnswers("WXPayEntryActivity", cancelled);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(3, api(token, "/order-charging/unFinished", "").get("data").getAsInt()); // still unpaid
        // Neither cancelled attempt touched the order or the balance.
        assertEquals(100, server.balanceOf(phone), 0.001);

        // the balance with the pay password: the six boxes fill, a wrong password is refused and cleared
        rows.getChildAt(0).performClick();
        methods.findViewById(R.id.btn_pay).performClick();
        settle();
        Dialog password = ShadowDialog.getLatestDialog();
        EditText digits = password.findViewById(R.id.edit_password);
        // Five digits do not submit; the sixth digit fills the boxes and submits, and 111111 is
        // not the 123456 set at login, so the field is emptied.
        digits.setText("11111");
        assertEquals(5, digits.length());
        digits.append("1");
        settle();
        assertEquals(0, digits.length());
        clickDialog(dialogSaying("支付密码错误，请重试"), true);
        assertEquals(100, server.balanceOf(phone), 0.001);

        // Pressing pay again opens a new password dialog, read through getLatestDialog.
        methods.findViewById(R.id.btn_pay).performClick();
        settle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_password)).setText("123456");
        settle();
        // 100 − 10 = 90: the balance is charged the price after the coupon.
        assertEquals(90, server.balanceOf(phone), 0.001);
        Activity done = follow(pay, "PaymentCompletedActivity");
        assertEquals("10元", text(done, R.id.paymentCompletedAct_tv_money));
    }



    // ---- appointment

    @Test
    public void reserveFromTheHomeMapCountsDownAndCancels() throws Exception {
        // a user with a reservation: the home map goes to the reserved station
        String token = login("13800130041", 100);
        // Reserves gun 1013 on pile 106 directly on the server for the first user.
        api(token, "/appointment/appoint", "{\"chargingId\":1013,\"chargingPileId\":106,\"type\":1}");
        // Worked numbers: 30 − 20 = 10 minutes left, and with a few real seconds gone the gun info
        // shows 09 minutes.
        server.advanceMinutes(20); // held for 30 minutes
        Activity main = startApp();
        // in the appointed mode: the time left counts down, and the gun info cancels it
        ChargingView gun = gunInfoShowing(main, "取消预约(09分钟");
        ViewPager guns = main.findViewById(R.id.rentFragment_viewPager);
        // The first pager page is the pile of the reserved gun.
        assertEquals(PILE, ((TextView) guns.getChildAt(0).findViewById(R.id.pile_tv_pile)).getText().toString());
        long held = gun.getOrderLeftTime();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // idleFor moves the main looper clock 3 seconds, and at least two ticks of the countdown
        // are required.
        assertTrue(held + " then " + gun.getOrderLeftTime(), gun.getOrderLeftTime() <= held - 2);
        gun.performClick();
        clickDialog(dialogSaying("确定取消预约吗"), true);
        settle();
        // Cancelling leaves no unfinished order for this user.
        assertEquals(0, api(token, "/order-charging/unFinished", "").get("data").getAsInt());

        // another user on this map reserves the gun given back: the gun info counts down
        login("13800130042", 100);
        assertEquals("预约该充电枪", gun.getTvGunInfo().getText().toString());
        gun.performClick();
        clickDialog(dialogSaying("该预约将保留30分钟，是否确认预约该充电枪"), true);
        settle();
        // Work state 99 is what the gun info holds after this reservation.
        assertEquals(99, gun.getWorkState());
        long left = gun.getOrderLeftTime();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS); // TickerManager ticks once a second
        assertTrue(gun.getOrderLeftTime() <= left - 2);

        // its page: the countdown, then cancelling gives the gun back
        guns.getChildAt(0).performClick(); // each page opens the chosen gun
        Activity appoint = follow(main, "ChargeAppointActivity");
        assertTrue(text(appoint, R.id.tv_left_time), text(appoint, R.id.tv_left_time).startsWith("剩余时间"));
        click(appoint, R.id.title_tv_right);
        clickDialog(dialogSaying("确定取消预约吗？"), true);
        settle();
        assertTrue(appoint.isFinishing());
        // After the cancel, idling 3 more seconds leaves the time left unchanged.
        long stopped = gun.getOrderLeftTime(); // the countdown stops with the cancelled reservation
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(stopped, gun.getOrderLeftTime());
        // The second user's token was not kept, so it is read back from UserConfigs.
        assertEquals(0, api(UserConfigs.getToken(), "/order-charging/unFinished", "").get("data").getAsInt());
    }

    // ---- charge records

    @Test
    public void chargeRecordsPageAndOpenDetailOrComment() throws Exception {
        // A balance of 500 covers eleven paid charges.
        String token = login("13800130031", 500);
        long first = 0, last = 0;
        for (int i = 0; i < 11; i++) { // eleven paid charges: two pages of ten
            last = api(token, "/order-charging/startCharging", "{\"chargingId\":1012,\"model\":1}")
                    .getAsJsonObject("data").get("orderId").getAsLong();
            // first keeps the oldest order, which later gets a comment; last keeps the newest.
            if (i == 0) first = last;
            server.advanceMinutes(1);
            api(token, "/order-charging/startCharging", "{\"type\":4}");
            // Each charge runs one minute, is ended with type 4, then paid from the balance with
            // the pay password.
            api(token, "/pay/balance", "{\"orderId\":\"" + last + "\",\"payPwd\":\"123456\"}");
        }
        api(token, "/comment/insert", "{\"orderId\":" + first + ",\"score\":5,\"content\":\"好\"}");

        Activity main = startApp();
        RecyclerView menu = main.findViewById(R.id.rv_menu);
        menu.getChildAt(1).performClick(); // 充电记录
        Activity records = follow(main, "ChargeRecordActivity");
        RecyclerView list = records.findViewById(R.id.charge_list);
        ChargeListAdapter adapter = (ChargeListAdapter) list.getAdapter();
        assertEquals(10, adapter.getData().size());
        // The first page holds ten rows, newest first, so index 0 is the last order.
        assertEquals(last, adapter.getData().get(0).orderId);
        // Scrolling to the last row loads the second page, which brings the total to 11.
        list.scrollToPosition(adapter.getItemCount() - 1); // the end of the list asks for the next page
        settle();
        assertEquals(11, adapter.getData().size());
        // Index 10 is the oldest order, the commented one, and its status is 9.
        assertEquals(9, adapter.getData().get(10).orderStatus);

        list.scrollToPosition(0);
        settle();
        // Row 0, the newest order, has no comment yet, so tapping it opens the comment form.
        list.getChildAt(0).findViewById(R.id.charge_item_for_click).performClick(); // 待评价: comment on it
        Intent comment = next(records, "CommentPublishActivity");
        assertEquals(last, comment.getLongExtra("orderId", 0));
        list.scrollToPosition(10);
        settle();
        // Row 10 is first bound after the scroll and settle; having a comment, it opens the
        // finished-comment page with its order id.
        list.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.charge_item_for_click).performClick(); // 已完成: its detail
        assertEquals(first, next(records, "CommentFinishActivity").getLongExtra("orderId", 0));
    }

    // ---- helpers

    /** A user with a balance and the pay password 123456, logged in as LoginPresenter does. */
    private String login(String phone, double balance) throws Exception {
        // Every user gets the pay password 123456, which the pay tests type in or send.
        server.addUser(phone, "pwd123", balance);
        server.setPayPassword(phone, "123456");
        JsonObject data = api(null, "/user/anno/loginBasic",
                "{\"telephone\":\"" + phone + "\",\"password\":\"pwd123\",\"loginType\":1}").getAsJsonObject("data");
        RegisterBean bean = new RegisterBean();
        bean.userId = data.get("userId").getAsInt();
        bean.token = data.get("token").getAsString();
        UserConfigs.refreshTokenAndUserInfo(bean, phone);
        return bean.token;
    }

    /** Home screen, scan button, the scanner reading a QR picture of the gun (none: no camera picture). */
    private Activity openScanner(String pileNo, String gunNo) throws Exception {
        // With no pile number, no picture is written, so the scanner finds no code.
        if (pileNo != null) qrPicture(pileNo, gunNo);
        // Granting the camera permission lets the scanner open without a permission prompt.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA);
        Activity main = startApp();
        click(main, R.id.rentFragment_ll_scan);
        Activity scan = follow(main, "ScanZxingActivity");
        // 600 ms of looper time lets the scanner handle one frame before settle.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS); // one frame
        settle();
        return scan;
    }

    /**
     * Encodes the pile number, gun number and category 1 into a 300×300 QR matrix and writes it as
     * a black-and-white PNG. The file path goes into the system property that clearScanner
     * removes.
     */
    private static void qrPicture(String pileNo, String gunNo) throws Exception {
        File png = File.createTempFile("gunqr", ".png");
        png.deleteOnExit();
        BitMatrix m = new QRCodeWriter().encode("http://qr.example/charge?pile_no=" + pileNo + "&charger_no=" + gunNo
                + "&category=1", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // Set matrix bits become black (0) and clear bits white (0xFFFFFF); BitMatrix.get takes
        // the column first, then the row.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        ImageIO.write(img, "png", png);
        System.setProperty("qrcode.scan.image", png.getAbsolutePath());
    }

    /** Scan, the gun's page (agreement ticked, car connected), the charge-type page. */
    private Activity scanToChargeType(String pileNo, String gunNo) throws Exception {
        // The scan opens the gun's page, which must show the scanned pile number.
        Activity detail = follow(openScanner(pileNo, gunNo), "ChargeDetailActivity");
        settle();
        assertEquals(pileNo, text(detail, R.id.tv_pileNum));
        click(detail, R.id.loginAct_rl_check_box);
        settle();
        click(detail, R.id.button_next);
        settle();
        // The next button on a gun's page asks the user to confirm that the gun is connected to
        // their car; confirming opens the charge-type page.
        CommonBuilderDialog connect = latestDialog();
        assertEquals("请确定该充电枪连接的是您的汽车", connect.getMessage());
        clickDialog(connect, true);
        Activity type = follow(detail, "ChargeTypeActivity");
        settle();
        return type;
    }

    /**
     * Pops intents from the application's queue until one's class name ends in "." plus the simple
     * name. Non-matching intents are dropped, so they cannot be found by a later call, and the
     * simple name must match exactly. from only names the screen in the failure message.
     */
    private Intent next(Activity from, String simpleName) {
        Intent i;
        while ((i = shadowOf((Application) context()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith("." + simpleName)) return i;
        }
        throw new AssertionError(simpleName + " was not started from " + from.getClass().getSimpleName());
    }

    /**
     * Drains the queue completely, failing on the first intent for the named class.
     */
    private void assertNotStarted(String simpleName) {
        Intent i;
        while ((i = shadowOf((Application) context()).getNextStartedActivity()) != null) {
            assertTrue(simpleName + " started", i.getComponent() == null || !i.getComponent().getClassName().endsWith("." + simpleName));
        }
    }

    @SuppressWarnings("unchecked")
    private Activity follow(Activity from, String simpleName) throws Exception {
        Intent i = next(from, simpleName);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, i).setup().get();
        settle();
        return a;
    }

    private static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // The message is the id's resource entry name, so a failure names the missing view.
        assertNotNull(a.getResources().getResourceEntryName(id), v);
        v.performClick();
    }

    /**
     * Depth-first search for the first view of the class; when text is given, the view is cast to
     * TextView and its text must match exactly.
     */
    private static View find(View v, Class<?> cls, String text) {
        if (cls.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), cls, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The home's gun info once it shows this: the start's checks wait for the map a second at a time. */
    private ChargingView gunInfoShowing(Activity main, String prefix) throws InterruptedException {
        ChargingView gun = main.findViewById(R.id.ll_gun_info);
        for (int tries = 0; tries < 5 && !gun.getTvGunInfo().getText().toString().startsWith(prefix); tries++) settle();
        assertTrue(gun.getTvGunInfo().getText().toString(), gun.getTvGunInfo().getText().toString().startsWith(prefix));
        return gun;
    }

    /** The dialog showing this message; a chain of requests (the start's checks) may still be under way. */
    private CommonBuilderDialog dialogSaying(String message) throws InterruptedException {
        // Each round checks every shown CommonBuilderDialog that is still showing for an exact
        // message, then settles; after five rounds it fails.
        for (int tries = 0; tries < 5; tries++, settle()) {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof CommonBuilderDialog && message.equals(((CommonBuilderDialog) d).getMessage()) && d.isShowing()) {
                    return (CommonBuilderDialog) d;
                }
            }
        }
        throw new AssertionError("no dialog: " + message);
    }

    private static CommonBuilderDialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The failure message is the dialog's string form, or null when no dialog has been shown.
        assertTrue(String.valueOf(d), d instanceof CommonBuilderDialog);
        return (CommonBuilderDialog) d;
    }

    private void clickDialog(Dialog d, boolean positive) throws InterruptedException {
        // Picks the positive or negative button by id, then settles so the click's requests
        // finish.
        d.findViewById(positive ? R.id.cbd_btn_positive : R.id.cbd_btn_negative).performClick();
        settle();
    }

    /** A request to the server as the app sends it (test set-up only). */
    private JsonObject api(String token, String path, String json) throws Exception {
        // substring(1) drops the path's leading slash before it is added to the server URL.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path.substring(1)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an HTTP error status, and the \A delimiter makes the Scanner
        // return the whole body as one token.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
