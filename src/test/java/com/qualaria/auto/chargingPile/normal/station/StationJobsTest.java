/*
 * Drives the charging app's station features end to end under Robolectric: the station lists for
 * the located city and for a city chosen in the picker, station search with stored history, the
 * station detail page, the collections list and posting a comment on a paid charge. Each test
 * starts the app with the inherited startApp and clicks real views. When an activity starts
 * another, the test builds that activity itself from the recorded intent (follow, activityClass)
 * and hands results back with receiveResult. Server state is set up and checked over HTTP through
 * call, which sends the session token saved by login. openStationList stores the list activity in
 * lastList, so openDetailFromList depends on calling it first.
 */
package com.qualaria.auto.chargingPile.normal.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualaria.auto.chargingPile.AppTest;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.station.CommentBean;
import com.qualaria.auto.chargingPile.bean.station.StationBean;
import com.qualaria.auto.chargingPile.bean.user.RegisterBean;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.module.home.view.activity.MainActivity;
import com.qualaria.auto.chargingPile.module.home.view.adapter.HomeMenuAdapter;
import com.qualaria.auto.chargingPile.module.home.view.dialog.CouponDialog;
import com.qualaria.auto.chargingPile.module.home.view.fragment.StationDistanceFragment;
import com.qualaria.auto.chargingPile.module.home.view.fragment.StationListFragment;
import com.qualaria.auto.chargingPile.module.normal.station.StationDetailActivity;
import com.amap.api.maps.TextureMapView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.willy.ratingbar.BaseRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** Stations by city, station search, station detail, my collections, comments. */
@RunWith(RobolectricTestRunner.class)
public class StationJobsTest extends AppTest {

    // ---- stations by city

    @Test
    public void stationsOfLocatedCitySortedByDistanceThenOfCityPickedByLetter() throws Exception {
        MainActivity main = (MainActivity) startApp();
        List<List<String>> located = openStationList(main);
        // The list tab holds only the located city's three stations, so the Guangzhou station must
        // be missing there, while the distance tab checked next holds every city's stations.
        assertEquals(3, located.get(0).size());
        assertFalse(located.get(0).contains("天河体育中心充电站"));
        // distance tab: every station, nearest first (the user is at the civic centre)
        assertEquals("[市民中心充电站, 会展中心充电站, 深圳湾公园充电站, 天河体育中心充电站]", located.get(1).subList(0, 4).toString());

        // The picker is started for a result, and Robolectric records that start without launching
        // anything, so the test builds the picker itself from the recorded intent.
        main.findViewById(R.id.tv_city).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(activityClass(pick.intent), pick.intent).setup().get();
        settle();
        View letterBar = picker.findViewById(R.id.side_letter_bar);
        // The bar holds four equal cells, so 2.5/4 of its height falls in the middle of the third
        // one: with a 400 px bar, y is 250, inside the 200–300 cell.
        touch(letterBar, letterBar.getHeight() * 2.5f / 4); // 定位 B G S: the G cell
        assertEquals("G", ((TextView) picker.findViewById(R.id.tv_letter_overlay)).getText().toString());
        RecyclerView cities = picker.findViewById(R.id.recycler_view_all);
        View row = cities.findViewHolderForAdapterPosition(2).itemView; // after the located-city header: 北京 广州 深圳
        assertEquals("广州市", ((TextView) row.findViewById(R.id.tv_item_city_listview_name)).getText().toString());
        row.performClick();
        assertTrue(picker.isFinishing());
        // The picker's result must be passed back by hand; without this, MainActivity never gets
        // the result and tv_city keeps the located city.
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
        assertEquals("广州市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());

        // With Guangzhou picked, both tabs shrink to its single station, so the distance tab
        // follows the picked city too.
        List<List<String>> picked = openStationList(main);
        assertEquals("[天河体育中心充电站]", picked.get(0).toString());
        assertEquals("[天河体育中心充电站]", picked.get(1).toString());
    }

    @Test
    public void cityPickerSearchFindsByNameOrPinyinAndOffersTheLocatedCity() throws Exception {
        MainActivity main = (MainActivity) startApp();
        main.findViewById(R.id.tv_city).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        settle();
        EditText search = picker.findViewById(R.id.et_search);
        ListView results = picker.findViewById(R.id.listview_search_result);

        // A city with no entry shows the empty view and hides the result list.
        search.setText("杭州");
        assertEquals(View.VISIBLE, picker.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, results.getVisibility());

        // A pinyin prefix matches exactly one city; the click passes a freshly built row view
        // because the list has not been laid out.
        search.setText("guang");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("广州市", result.getStringExtra("city"));
        // The area id comes back as a string extra, not a number.
        assertEquals("440100", result.getStringExtra("areaId"));

        // A second picker instance, so the result read below cannot be the one the first picker
        // already set.
        Activity again = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        settle();
        again.findViewById(R.id.tv_located_city).performClick();
        // The located-city header reports isLocated, and its name is returned as "深圳" without the
        // "市" that picked cities carry.
        assertTrue(shadowOf(again).getResultIntent().getBooleanExtra("isLocated", false));
        assertEquals("深圳", shadowOf(again).getResultIntent().getStringExtra("city"));
    }

    // ---- station search with history

    @Test
    public void searchPicksAStationKeepsItInHistoryAndClearsHistory() throws Exception {
        MainActivity main = (MainActivity) startApp();
        main.findViewById(R.id.ll_search).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        Activity search = Robolectric.buildActivity(activityClass(open.intent), open.intent).setup().get();
        ((EditText) search.findViewById(R.id.tsb_et_content)).setText("深圳湾");
        // Settle after typing so the search triggered by the text change has run before its
        // results are read.
        settle();
        RecyclerView results = search.findViewById(R.id.rv_result);
        assertEquals("[深圳湾公园充电站]", names(results).toString());
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(search.isFinishing());
        Intent picked = shadowOf(search).getResultIntent();
        // The chosen station travels back as a Serializable StationBean under "station_bean";
        // 深圳湾公园充电站 has id 3.
        assertEquals(3L, ((StationBean) picked.getSerializableExtra("station_bean")).id);
        // Delivering the result to MainActivity is the step that adds the pick to the search
        // history.
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, picked);
        settle();

        // A new search activity reads the history again from storage, so seeing the pick here
        // shows it was persisted.
        Activity again = Robolectric.buildActivity(activityClass(open.intent), open.intent).setup().get();
        settle();
        RecyclerView history = again.findViewById(R.id.rv_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("[深圳湾公园充电站]", names(history).toString());
        BaseQuickAdapter<?, ?> historyAdapter = (BaseQuickAdapter<?, ?>) history.getAdapter();
        ((ViewGroup) rowView(history, 1)).getChildAt(0).performClick(); // footer: 清除历史记录
        // After the footer tap the adapter is empty and the stored history becomes an empty
        // string, not a removed key, which the null default would reveal.
        assertTrue(historyAdapter.getData().isEmpty());
        assertEquals("", again.getSharedPreferences("file_station_search", 0).getString("key_station_search", null));
    }

    @Test
    public void searchIgnoresAnEmptyKeywordAndShowsNoResultForAnUnknownOne() throws Exception {
        MainActivity main = (MainActivity) startApp();
        main.findViewById(R.id.ll_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity search = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        EditText keyword = search.findViewById(R.id.tsb_et_content);
        RecyclerView results = search.findViewById(R.id.rv_result);

        // Spaces only, confirmed with Enter, count as an empty keyword: the result list stays
        // hidden and the history stays on screen.
        keyword.setText("   ");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.rv_history).getVisibility());

        // An unknown keyword still shows the result list, with no data, so row 0 is the adapter's
        // empty view carrying "暂无结果".
        keyword.setText("没有这个站");
        settle();
        assertEquals(View.VISIBLE, results.getVisibility());
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) results.getAdapter();
        assertTrue(adapter.getData().isEmpty());
        assertEquals("暂无结果", rowText(results, 0, R.id.sev_tv_info));
    }

    // ---- station detail

    @Test
    public void detailFromListShowsStationCollectsRoutesSharesAndComments() throws Exception {
        // The collect checks below use this login's token through the one-argument userGet.
        login("13800120017");
        MainActivity main = (MainActivity) startApp();
        Activity detail = openDetailFromList(main, "市民中心充电站");
        assertEquals("市民中心充电站", text(detail, R.id.tv_station_name));
        // Direct-current and alternating-current guns are shown as free count over total count.
        assertEquals("空闲2个 / 共2个", text(detail, R.id.tv_dc));
        assertEquals("空闲1个 / 共1个", text(detail, R.id.tv_ac));
        assertEquals("2元/度", text(detail, R.id.tv_electric_price));
        RecyclerView comments = detail.findViewById(R.id.rv_site_detail);
        assertEquals("充电很快，车位充足", ((CommentBean) ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().get(0)).content);

        // The same view toggles collecting: the first tap collects and the second cancels, and
        // after each tap the server's checkCollect must agree with the toast.
        detail.findViewById(R.id.iv_menu_more).performClick();
        settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(userGet("/user-collect/checkCollect?chargingStationId=1").get("data").getAsBoolean());
        detail.findViewById(R.id.iv_menu_more).performClick();
        settle();
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertFalse(userGet("/user-collect/checkCollect?chargingStationId=1").get("data").getAsBoolean());

        // Navigation opens a route activity; a non-empty polyline list on its map shows a route
        // was drawn.
        detail.findViewById(R.id.ll_nav).performClick();
        Activity route = follow(detail);
        settle();
        assertEquals("SingleRouteCalculateActivity", route.getClass().getSimpleName());
        assertFalse(((TextureMapView) route.findViewById(R.id.route_map)).getMap().getPolylines().isEmpty());

        // The share dialog is dismissed so the dialog opened later cannot be mistaken for it.
        detail.findViewById(R.id.iv_menu).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // The all-comments page must list the same first comment the detail page shows.
        detail.findViewById(R.id.ll_all_comment).performClick();
        Activity all = follow(detail);
        settle();
        assertEquals("CommentRListActivity", all.getClass().getSimpleName());
        assertEquals("充电很快，车位充足", ((CommentBean) ((BaseQuickAdapter<?, ?>) ((RecyclerView) all.findViewById(R.id.recycler_view))
                .getAdapter()).getData().get(0)).content);
    }

    @Test
    public void aWeChatShareAnsweredOkIsReportedAndOffersTheShareCoupons() throws Exception {
        login("13800120018");
        MainActivity main = (MainActivity) startApp();
        Activity detail = openDetailFromList(main, "市民中心充电站");
        detail.findViewById(R.id.iv_menu).performClick(); // the share dialog; WeChat itself is not installed here
        Dialog before = ShadowDialog.getLatestDialog();

        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        shared.transaction = "1"; // ShareDialog's transaction: the scene, 1 the timeline
        // wechatAnswers, from AppTest, hands the built success response to the named entry
        // activity.
        wechatAnswers("WXEntryActivity", shared);
        // /user/shareCallback answered, then the share activity's coupons (站点优惠) are offered
        Dialog offer = ShadowDialog.getLatestDialog();
        // The offer must be a new dialog, different from the share dialog captured before the
        // answer, and a CouponDialog that is on screen.
        assertTrue(offer != before && offer instanceof CouponDialog && offer.isShowing());
    }

    @Test
    public void detailAsksALoggedOutUserToLogInAndShowsReloadForAnUnknownStation() throws Exception {
        // Logged out, so the collect tap below has to send the user to log in.
        UserConfigs.userLoginOut();
        // Station 99 is unknown to the server, so the page shows its empty view and leaves the
        // name blank.
        Activity detail = Robolectric.buildActivity(StationDetailActivity.class, detailIntent(99)).setup().get();
        settle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.empty_view).getVisibility());
        assertEquals("", text(detail, R.id.tv_station_name));
        detail.findViewById(R.id.iv_menu_more).performClick();
        // The short class name may still hold a package part; the regex keeps what follows the
        // last dot, for example "a.b.LoginActivity" becomes "LoginActivity".
        assertEquals("LoginActivity", shadowOf(detail).getNextStartedActivity().getComponent().getShortClassName()
                .replaceAll(".*\\.", ""));
    }

    // ---- my collections

    @Test
    public void collectionsListCollectedStationsAndSwipeMenuRemovesOne() throws Exception {
        String token = login("13800120018");
        // Stations 1 and 2 are collected on the server before the app starts, so the list loads
        // both.
        userPost(token, "/user-collect/insert", "{\"chargingStationId\":1}");
        userPost(token, "/user-collect/insert", "{\"chargingStationId\":2}");
        MainActivity main = (MainActivity) startApp();
        RecyclerView menu = main.findViewById(R.id.rv_menu);
        HomeMenuAdapter menuAdapter = (HomeMenuAdapter) menu.getAdapter();
        // Menu position 3 opens the collections page; clicking the adapter directly avoids laying
        // out the menu.
        menuAdapter.onItemClick(menuAdapter, null, 3); // 我的收藏
        Activity collect = follow(main);
        settle();
        RecyclerView list = collect.findViewById(R.id.colect_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Station 2 (会展中心充电站) is the first row, so removing row 0 below removes station 2.
        assertEquals("会展中心充电站", rowText(list, 0, R.id.colect_station_name));

        ((com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) list).smoothOpenRightMenu(0);
        // Runs the smooth-open animation on the main looper for a second so the menu can finish
        // opening.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        View row = rowView(list, 0);
        row.computeScroll(); // the menu's scroller ends: the menu is open
        // The right menu's id belongs to the swipe library's own resources, not the app's.
        ViewGroup rightMenu = row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        rightMenu.getChildAt(0).performClick(); // 删除
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("市民中心充电站", rowText(list, 0, R.id.colect_station_name));
        // The delete also has to reach the server: station 2 is no longer collected there.
        assertFalse(userGet("/user-collect/checkCollect?chargingStationId=2").get("data").getAsBoolean());

        // Tapping the remaining row opens the detail with station 1's id as a long extra.
        rowView(list, 0).findViewById(R.id.colect_item_for_click).performClick();
        Intent open = shadowOf(collect).getNextStartedActivity();
        assertEquals(1L, open.getLongExtra("chargingStationId", 0));
    }

    // ---- comment on a finished charge

    @Test
    public void commentWithPictureOnAPaidChargeShowsInTheStationsComments() throws Exception {
        String phone = "13800120019";
        String token = login(phone);
        long orderId = paidCharge(phone, token, 1004); // 会展中心充电站, station 2
        // Granted before the picker opens, so storage and camera access are not refused.
        grantPicturePermissions();
        // Written before the app starts so the picture selector lists it.
        File picture = writePicture();
        MainActivity main = (MainActivity) startApp();

        Activity publish = openCommentFromRecords(main);
        assertEquals("会展中心充电站", text(publish, R.id.tv_station_name));
        RecyclerView photos = publish.findViewById(R.id.rv_photo);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick(); // camera tile
        // tv_image in the photo dialog chooses an existing picture instead of taking one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_image).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(publish).getNextStartedActivityForResult();
        Activity selector = Robolectric.buildActivity(activityClass(choose.intent), choose.intent).setup().get();
        // The selector's content root has a title bar at child 0, with 完成 at its child 1, and the
        // picture list at child 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(1)).performItemClick(null, 0, 0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick(); // 完成
        // After the result comes back the grid holds the camera tile plus the chosen picture: two
        // items.
        shadowOf(publish).receiveResult(choose.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertEquals(2, photos.getAdapter().getItemCount());

        ((BaseRatingBar) publish.findViewById(R.id.base_rating)).setRating(4);
        ((EditText) publish.findViewById(R.id.et_content)).setText("桩很好用");
        // The title bar's right text is the submit button.
        publish.findViewById(R.id.title_tv_right).performClick();
        settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        Activity finish = follow(publish);
        assertEquals("CommentFinishActivity", finish.getClass().getSimpleName());
        // The local picture file is still on disk after the upload.
        assertTrue(picture.exists());

        // Station 2's detail page is built directly to read the new comment, which must be first
        // in its list.
        Activity detail = Robolectric.buildActivity(StationDetailActivity.class, detailIntent(2)).setup().get();
        settle();
        CommentBean comment = (CommentBean) ((BaseQuickAdapter<?, ?>) ((RecyclerView) detail.findViewById(R.id.rv_site_detail))
                .getAdapter()).getData().get(0);
        assertEquals("桩很好用", comment.content);
        assertEquals(4, (int) comment.score);
        assertEquals(1, comment.commentImages.size());
        // Once commented, the order's status on the server reads 9.
        assertEquals(9, userGet(token, "/order-charging/getOneById?orderId=" + orderId).getAsJsonObject("data").get("orderStatus").getAsInt());
    }

    @Test
    public void commentNeedsBothARatingAndText() throws Exception {
        String phone = "13800120029";
        String token = login(phone);
        paidCharge(phone, token, 1006);
        grantPicturePermissions();
        MainActivity main = (MainActivity) startApp();
        Activity publish = openCommentFromRecords(main);
        View submit = publish.findViewById(R.id.title_tv_right);
        EditText content = publish.findViewById(R.id.et_content);

        ((BaseRatingBar) publish.findViewById(R.id.base_rating)).setRating(5);
        // A rating with blank text keeps submit disabled.
        content.setText("   ");
        assertFalse(submit.isEnabled());
        // performClick runs the listener even on a disabled view, so the test checks that nothing
        // starts.
        submit.performClick();
        settle();
        assertNull(shadowOf(publish).getNextStartedActivity());

        ((BaseRatingBar) publish.findViewById(R.id.base_rating)).setRating(0);
        // Text without a rating must also keep submit disabled.
        content.setText("不错");
        assertFalse(submit.isEnabled());
        SystemClock.sleep(1100); // the submit button takes one tap a second
        submit.performClick();
        settle();
        assertNull(shadowOf(publish).getNextStartedActivity());
    }

    // ---- helpers

    private String lastToken;

    /** Logs the user in through the server's login path and keeps the session as LoginActivity does. */
    private String login(String phone) throws Exception {
        // The password given here is the one the login body sends.
        server.addUser(phone, "abc123", 100);
        // No token yet, since this call is what creates the session.
        JsonObject reply = post("/user/anno/loginBasic", "{\"telephone\":\"" + phone + "\",\"password\":\"abc123\",\"loginType\":1}", null);
        RegisterBean bean = new Gson().fromJson(reply.get("data"), RegisterBean.class);
        // Saves the token and user info where the app reads them, so startApp opens a logged-in
        // app.
        UserConfigs.refreshTokenAndUserInfo(bean, phone);
        // Kept for the one-argument userGet.
        lastToken = bean.token;
        return bean.token;
    }

    /** Charges at a gun, stops and pays from the balance: an order waiting for its comment. */
    private long paidCharge(String phone, String token, long gunId) throws Exception {
        // The balance payment below needs this pay password.
        server.setPayPassword(phone, "123456");
        JsonObject started = userPost(token, "/order-charging/startCharging", "{\"chargingId\":" + gunId + ",\"model\":0}");
        // The order id from the start reply is what payment and later checks use.
        long orderId = started.getAsJsonObject("data").get("orderId").getAsLong();
        // Moves the server's clock ten minutes so the charge has run before it is stopped.
        server.advanceMinutes(10);
        // The same start endpoint with type 4 stops the charge on this gun.
        userPost(token, "/order-charging/startCharging", "{\"chargingId\":" + gunId + ",\"type\":4}");
        // The order id is sent as a JSON string, the pay password as set above.
        JsonObject paid = userPost(token, "/pay/balance", "{\"orderId\":\"" + orderId + "\",\"payPwd\":\"123456\"}");
        // Code 0 means paid; the whole reply is the failure message, so a refusal shows its
        // reason.
        assertEquals(paid.toString(), 0, paid.get("code").getAsInt());
        return orderId;
    }

    private Activity openCommentFromRecords(MainActivity main) throws Exception {
        RecyclerView menu = main.findViewById(R.id.rv_menu);
        HomeMenuAdapter menuAdapter = (HomeMenuAdapter) menu.getAdapter();
        // Menu position 1 opens the charge records.
        menuAdapter.onItemClick(menuAdapter, null, 1); // 充电记录
        Activity records = follow(main);
        settle();
        // Row 0 must be the paid order; each test pays one charge under a new phone, so it is the
        // only record.
        rowView(records.findViewById(R.id.charge_list), 0).findViewById(R.id.charge_item_for_click).performClick();
        Activity publish = follow(records);
        settle();
        return publish;
    }

    /** Opens the station list from the map's list button: the names on the list tab and on the distance tab. */
    private List<List<String>> openStationList(MainActivity main) throws Exception {
        // The map's list button opens the list activity as a plain start.
        main.findViewById(R.id.rentFragment_ib_list).performClick();
        FragmentActivity list = (FragmentActivity) follow(main);
        settle();
        List<List<String>> res = new ArrayList<>();
        // Two slots, list tab then distance tab, so set by index works in any fragment order; a
        // missing fragment leaves null.
        res.add(null);
        res.add(null);
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // Relies on the list activity being set up, so every fragment already has a view.
            RecyclerView rv = f.getView().findViewById(R.id.common_recyclerView);
            if (f instanceof StationListFragment) res.set(0, names(rv));
            if (f instanceof StationDistanceFragment) res.set(1, names(rv));
        }
        // Kept so openDetailFromList can find the list fragment again.
        lastList = list;
        return res;
    }

    private FragmentActivity lastList;

    private Activity openDetailFromList(MainActivity main, String station) throws Exception {
        // Row positions follow the adapter data, so the name's index is its row; an unknown name
        // gives -1 and rowView fails with "no row -1".
        List<String> names = openStationList(main).get(0);
        for (Fragment f : lastList.getSupportFragmentManager().getFragments()) {
            if (f instanceof StationListFragment) {
                RecyclerView rv = f.getView().findViewById(R.id.common_recyclerView);
                rowView(rv, names.indexOf(station)).findViewById(R.id.ll_station).performClick();
            }
        }
        // The detail is started from the list activity, not from MainActivity.
        Activity detail = follow(lastList);
        settle();
        return detail;
    }

    private static Intent detailIntent(long stationId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StationDetailActivity.class);
        // Stored as a long, the type that getLongExtra reads back under the same key.
        intent.putExtra("chargingStationId", stationId);
        return intent;
    }

    /** Starts the activity the given one has just started, with the intent it sent. */
    private Activity follow(Activity from) {
        // Each call takes the next recorded start, so two follows on the same activity read two
        // different starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails the test clearly if the click started nothing.
        assertNotNull("nothing started", next);
        return Robolectric.buildActivity(activityClass(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The component's class name is loaded so Robolectric can build that activity class.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test rather than being reported as a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    private View rowView(RecyclerView rv, int position) {
        // Measuring and laying out at 720×2000 binds the rows that fit, so
        // findViewHolderForAdapterPosition can return them; rows below 2000 px stay unbound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 2000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // Unbound or out-of-range positions fail here with the position in the message.
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) rowView(rv, position).findViewById(id)).getText().toString();
    }

    private static List<String> names(RecyclerView rv) {
        List<String> res = new ArrayList<>();
        // Every item must be a StationBean; any other type fails with a ClassCastException.
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) res.add(((StationBean) o).stationName);
        return res;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void touch(View v, float y) {
        // Same time for down and event, in uptime, as MotionEvent expects.
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN, at the horizontal centre; the y alone picks the letter cell.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, y, 0));
    }

    private void grantPicturePermissions() {
        // Grants on the application's shadow apply to every activity the test builds.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** A photo in the folder the picture picker shows. */
    private File writePicture() throws Exception {
        // The app's external pictures folder, created if absent, is where the picker looks.
        File dir = context().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, "charge.jpg");
        // A small 64×48 RGB image with one pixel set, encoded as JPEG so it reads as a photo.
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        img.setRGB(10, 10, 0x26de8e);
        ImageIO.write(img, "jpg", f);
        return f;
    }

    private JsonObject userGet(String path) throws Exception {
        // Uses the token of the latest login.
        return userGet(lastToken, path);
    }

    private JsonObject userGet(String token, String path) throws Exception {
        return call("GET", path, null, token);
    }

    private JsonObject userPost(String token, String path, String json) throws Exception {
        return call("POST", path, json, token);
    }

    private JsonObject post(String path, String json, String token) throws Exception {
        return call("POST", path, json, token);
    }

    private JsonObject call(String method, String path, String json, String token) throws Exception {
        // The path's leading slash is dropped before it is appended to server.getUrl().
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path.substring(1)).openConnection();
        c.setRequestMethod(method);
        // The server reads the session from a "token" header; login calls send none.
        if (token != null) c.setRequestProperty("token", token);
        if (json != null) {
            // A body makes this a POST with JSON; GET calls send none.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The "\A" delimiter makes the Scanner return the whole body at once; an empty body
        // becomes "{}". An error status makes getInputStream throw, which fails the test.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new Gson().fromJson(s.hasNext() ? s.next() : "{}", JsonObject.class);
        }
    }
}
