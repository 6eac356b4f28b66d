/*
 * Drives under Robolectric the side-menu flows for nearby repair shops and new-pile requests, and
 * the fault report opened from the charging screen, then checks what the AppTest server stored.
 * Server state is set up through post, with login putting the token into UserConfigs. Screens are
 * reached by follow, which runs an action, takes the next activity that screen started and builds
 * it with open. row lays a RecyclerView out at a fixed phone size so the view holders exist before
 * a row is read or clicked.
 */
package com.qualaria.auto.chargingPile.normal.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaria.auto.chargingPile.AppTest;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.user.RegisterBean;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.module.normal.charge.ChargeIngActivity;
import com.qualaria.auto.chargingPile.module.normal.errorreport.ErrorReportActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Nearby repair shops, fault report with pictures, new-pile request. */
@RunWith(RobolectricTestRunner.class)
public class RepairReportStakeTest extends AppTest {

    @Test
    public void nearbyRepairShopsAreListedByDistanceWithARouteToEach() throws Exception {
        Activity main = startApp();
        // menu lays out the side menu and clicks the entry whose text starts with the given words.
        Activity repair = follow(main, () -> menu(main, "附近维修站"));
        assertEquals("NearbyRepairActivity", repair.getClass().getSimpleName());
        RecyclerView list = repair.findViewById(R.id.repair_list);
        // Three shops are listed, and the first row holds the nearest one.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("福田汽车维修中心", text(first, R.id.repair_station_name));
        assertTrue(text(first, R.id.distance).endsWith("m"));

        first.findViewById(R.id.ll_nav).performClick();
        Intent route = shadowOf(repair).getNextStartedActivity();
        // The regex keeps only the text after the last dot, which gives the simple class name.
        assertEquals("SingleRouteCalculateActivity", route.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void faultReportWithAPictureIsStoredFromTheChargingScreen() throws Exception {
        String token = login("13800140001");
        // A running charge on gun 1013 gives the charging screen an order to report on.
        startCharging(token, 1013);
        startApp();
        // The charging screen is opened directly with gun, pile and station ids as extras.
        Activity charging = open(new Intent(context(), ChargeIngActivity.class)
                .putExtra("chargingId", 1013L).putExtra("chargingPileId", 106L).putExtra("chargingStationId", 5L));
        Activity report = follow(charging, () -> charging.findViewById(R.id.title_tv_right).performClick());
        assertEquals("ErrorReportActivity", report.getClass().getSimpleName());
        RecyclerView types = report.findViewById(R.id.rv_report);
        assertEquals(5, types.getAdapter().getItemCount());
        row(types, 0).performClick();
        // The chosen type turns white while the others keep 0xFF333333.
        assertEquals(Color.WHITE, ((TextView) row(types, 0)).getCurrentTextColor()); // chosen: white on green
        assertEquals(0xFF333333, ((TextView) row(types, 1)).getCurrentTextColor());
        ((EditText) report.findViewById(R.id.et_report)).setText("枪头松动");

        // a picture from the picture stand-in's folder
        File dir = Files.createTempDirectory("pics").toFile();
        // A 40×30 JPEG in a new temp folder; the image selector reads the folder from the system
        // property set next.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, "gun.jpg"));
        System.setProperty("image.selector.dir", dir.getPath());
        // Storage and camera permissions are granted so that picking a picture asks nothing.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView photos = report.findViewById(R.id.rv_photo);
        // Row 0 of the photo list opens the dialog that chooses how to add a picture.
        row(photos, 0).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.tv_image).performClick();
        Intent pick = shadowOf(report).getNextStartedActivity();
        // The selector is built from the intent the report screen started, and its result is
        // handed back by hand.
        Activity selector = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        ListView pics = (ListView) findFirst(selector.getWindow().getDecorView(), ListView.class);
        // Clicks the first picture through the list's own item-click path.
        pics.performItemClick(pics.getAdapter().getView(0, null, pics), 0, 0);
        // The done button's text begins with the count chosen, one here.
        clickText(selector, "完成(1/");
        shadowOf(report).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertEquals(2, photos.getAdapter().getItemCount());

        report.findViewById(R.id.title_tv_right).performClick();
        settle();
        assertEquals("故障上报完成", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
        // The newest stored report must carry the gun id, the typed text and exactly one image.
        JSONObject stored = new JSONObject(server.faultReports().get(server.faultReports().size() - 1));
        assertEquals(1013, stored.getLong("chargingId"));
        assertEquals("枪头松动", stored.getString("content"));
        assertEquals(1, stored.getJSONArray("faultReportImages").length());
    }

    @Test
    public void aChargingScreenOpenedForAnOrderReportsTheOrdersGun() throws Exception {
        // Starting on gun 1012 returns the order id that the screen is then opened with.
        long orderId = startCharging(login("13800140003"), 1012);
        Activity main = startApp();
        // a push opens the charging screen with the order alone; the gun comes with the order's data
        ChargeIngActivity.showClearTopTask(ChargeIngActivity.CODE_GOBACK, orderId, orderId, main, 0L, false);
        Activity charging = open(shadowOf(main).getNextStartedActivity());
        charging.findViewById(R.id.title_tv_right).performClick();
        Intent report = shadowOf(charging).getNextStartedActivity();
        // The report intent carries gun 1012 and pile 106, as linked to that order by the server.
        assertEquals(1012, report.getLongExtra("chargingId", 0));
        assertEquals(106, report.getLongExtra("chargingPileId", 0));
    }

    @Test
    public void faultReportNeedsATypeAndTextForOther() throws Exception {
        login("13800140002");
        startApp();
        Activity report = open(new Intent(context(), ErrorReportActivity.class)
                .putExtra("chargingStationId", 1L).putExtra("chargingId", 1001L));
        shadowOf((Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The count before submitting shows whether a refused report was stored anyway.
        int before = server.faultReports().size();
        View submit = report.findViewById(R.id.title_tv_right);
        submit.performClick();
        settle();
        // With no type chosen, the submit is refused by a toast.
        assertEquals("请至少选择一个故障类型", ShadowToast.getTextOfLatestToast());

        RecyclerView types = report.findViewById(R.id.rv_report);
        // Row 4 is the type that also needs a description.
        row(types, 4).performClick(); // 其他
        // Two seconds of looper time pass the guard against a second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the double-tap guard
        submit.performClick();
        settle();
        assertEquals("请填写描述信息", ShadowToast.getTextOfLatestToast());
        // Neither refused submit stored a report.
        assertEquals(before, server.faultReports().size());
    }

    @Test
    public void newPileRequestForAPlaceFoundByKeywordIsStored() throws Exception {
        login("13800140003");
        Activity main = startApp();
        Activity search = follow(main, () -> menu(main, "申请建桩"));
        assertEquals("PoiKeywordSearchActivity", search.getClass().getSimpleName());
        ((EditText) search.findViewById(R.id.et_content)).setText("会展");
        settle();
        RecyclerView found = search.findViewById(R.id.rv_address);
        // The keyword finds exactly one place.
        assertEquals(1, found.getAdapter().getItemCount());
        row(found, 0).performClick();

        // submitted at once, before the map has looked up the place at its new centre: the chosen place is sent
        Activity fill = follow(search, () -> search.findViewById(R.id.bt_submit).performClick());
        assertEquals("FillBuildStakeActivity", fill.getClass().getSimpleName());
        assertTrue(((TextView) fill.findViewById(R.id.location_name)).getText().toString().contains("深圳市福田区深圳会展中心"));
        ((EditText) fill.findViewById(R.id.reason)).setText("附近没有充电桩");
        ((EditText) fill.findViewById(R.id.apply_man)).setText("张三");
        EditText phone = fill.findViewById(R.id.phone_num);
        // Seven digits are refused as a phone number.
        phone.setText("1380014");
        clickCommit(fill);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        int before = server.stationApplies().size();
        phone.setText("13800140003");
        clickCommit(fill);
        settle();
        assertEquals("感谢您的申请建议", ShadowToast.getTextOfLatestToast());
        // The new application sits at index before, the first entry after the earlier ones.
        JSONObject stored = new JSONObject(server.stationApplies().get(before));
        assertEquals("13800140003", stored.getString("telephone"));
        assertEquals("张三", stored.getString("applyName"));
        // The stored latitude starts with 22.5.
        assertTrue(stored.getString("stationLat").startsWith("22.5"));
    }

    @Test
    public void aKeywordWithNoResultListsNoPlace() throws Exception {
        login("13800140004");
        Activity main = startApp();
        Activity search = follow(main, () -> menu(main, "申请建桩"));
        ((EditText) search.findViewById(R.id.et_content)).setText("没有这个地方");
        settle();
        // A keyword with no result leaves the list empty.
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.rv_address)).getAdapter().getItemCount());
    }

    // ---- helpers

    /** Logs in as LoginActivity does after a login: the server's token goes into UserConfigs. */
    private String login(String phone) throws Exception {
        // Each user gets password 123456 and a balance of 100.
        server.addUser(phone, "123456", 100);
        JSONObject data = post("user/anno/loginBasic", null,
                "{\"telephone\":\"" + phone + "\",\"password\":\"123456\",\"loginType\":1}").getJSONObject("data");
        RegisterBean bean = new RegisterBean();
        bean.token = data.getString("token");
        bean.userId = data.getInt("userId");
        UserConfigs.refreshTokenAndUserInfo(bean, phone);
        return bean.token;
    }

    private long startCharging(String token, long gunId) throws Exception {
        JSONObject r = post("order-charging/startCharging", token, "{\"chargingId\":" + gunId + ",\"model\":1}");
        // Code 0 means the start was accepted; the failure message is the whole reply.
        assertEquals(r.toString(), 0, r.getInt("code"));
        return r.getJSONObject("data").getLong("orderId");
    }

    private JSONObject post(String path, String token, String json) throws Exception {
        // Here the path has no leading slash, since it is appended to the server URL as it is.
        Request.Builder b = new Request.Builder().url(server.getUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) b.header("token", token);
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return new JSONObject(r.body().string());
        }
    }

    private Activity open(Intent intent) throws Exception {
        // Loads the class the intent names and runs the activity through setup, then settles.
        Activity a = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        return a;
    }

    /** Runs the action and opens the screen it starts. */
    private Activity follow(Activity from, Runnable action) throws Exception {
        action.run();
        settle();
        // The intent is read from the given activity's own started queue, so the action must start
        // the screen from that activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return open(next);
    }

    private static void clickCommit(Activity fill) {
        fill.findViewById(R.id.btn_commit).performClick();
    }

    /** Clicks an entry of the home screen's side menu. */
    private static void menu(Activity main, String entry) {
        RecyclerView items = main.findViewById(R.id.rv_menu);
        // row lays the menu list out at phone size before the entry is looked up by its text.
        row(items, items.getAdapter().getItemCount() - 1);
        clickText(main, entry);
    }

    /** Clicks the first view whose text starts with the given text (or its clickable parent). */
    private static void clickText(Activity a, String prefix) {
        View v = findText(a.getWindow().getDecorView(), prefix);
        assertNotNull(prefix, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    private static View findText(View v, String prefix) {
        // Depth first: the first TextView whose text starts with the prefix wins.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), prefix);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View findFirst(View v, Class<?> cls) {
        if (cls.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findFirst(g.getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The row view of a list position, laid out as on a phone screen. */
    private static View row(RecyclerView list, int position) {
        // Measuring exactly 720×4000 and laying out makes holders for every row that fits 4000 px;
        // a position past that gives no holder and fails the assertion.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
