/*
 * Robolectric tests of the app's start, all built on AppTest's startApp. They check that the main
 * screen shows the located city and two station markers in view, that actions needing a login open
 * LoginActivity, and that a failed fix in airplane mode shows a dialog. The package-level helpers
 * mapView, tap and tapAt find the map in the fragment and feed it synthetic touches; AppStart
 * reuses them. The airplane-mode test resets static location state first, because tests in one JVM
 * share it.
 */
package com.qualaria.auto.chargingPile.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.qualaria.auto.chargingPile.AppTest;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.application.MyApplication;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.LoginActivity;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;
import com.qualaria.auto.chargingPile.widget.amaps.LocationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void startShowsTheLocatedCityAndItsStations() throws Exception {
        Activity main = startApp();
        assertEquals("MainActivity", main.getClass().getSimpleName());
        TextView city = main.findViewById(R.id.tv_city);
        // The actual text is the assertion message, so a failure shows what the screen displayed.
        assertTrue(city.getText().toString(), city.getText().toString().contains("深圳"));
        // the version check ran on start (order and coupon checks need a login); the network-change receiver listens
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());

        // the server's stations near the located user are markers on the screen (深圳湾 lies off it)
        TextureMapView map = mapView(main);
        List<Marker> markers = map.getMap().getMapScreenMarkers();
        // getMapScreenMarkers keeps only visible markers whose position lies inside the camera's
        // current bounds (or pinned ones), so the count depends on the located position and zoom.
        assertEquals(2, markers.size());

        // tapping one opens its popup with the station's name from the server
        tap(map, markers.get(0));
        settle();
        // The popup view is added as a child of the map view, hence the lookup on map rather than
        // on the activity.
        TextView name = map.findViewById(R.id.infoWindow_tv_name);
        assertEquals("市民中心充电站", name.getText().toString());
    }

    @Test
    public void actionsNeedingLoginOpenTheLoginScreen() throws Exception {
        Activity main = startApp();
        main.findViewById(R.id.rentFragment_ll_scan).performClick(); // 扫码充电
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // intent started by the menu click.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        RecyclerView menu = main.findViewById(R.id.rv_menu);
        // Position 0 must already be laid out; findViewHolderForAdapterPosition gives null for an
        // item that is not, and the click would then throw.
        menu.findViewHolderForAdapterPosition(0).itemView.performClick(); // 我的钱包
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedFixInAirplaneModeAsksToTurnAirplaneModeOff() throws Exception {
        // Set before startApp, so the setting is already on when the failed fix is handled during
        // start.
        Settings.Global.putInt(context().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        System.setProperty("amap.location.error", "18"); // the location stand-in's failed fix
        // a new process: no location client and no fix yet (earlier tests in this JVM leave both)
        LocationUtils.locationUtils = null;
        MyApplication.isFirstLoc = true;
        try {
            startApp();
        } finally {
            // Cleared in finally, so later tests in the same JVM get located fixes again even if
            // startApp throws.
            System.clearProperty("amap.location.error");
        }
        // The cast fails if the last dialog shown was of another type.
        CommonBuilderDialog dialog = (CommonBuilderDialog) ShadowDialog.getLatestDialog();
        assertEquals("定位失败，请关闭飞行模式", dialog.getMessage());
    }

    static TextureMapView mapView(Activity main) {
        // The map sits in the fragment hosted in fl_map. findFragmentById gives null before that
        // fragment is attached, and getView would then throw.
        View fragment = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.fl_map).getView();
        return fragment.findViewById(R.id.rentFragment_map);
    }

    /** A finger tap on the marker's icon (anchored at its bottom centre). */
    static void tap(TextureMapView map, Marker marker) {
        Point p = map.getMap().getProjection().toScreenLocation(marker.getPosition());
        // p is the marker's anchor point. Moving up by half the icon height lands on the icon's
        // centre, inside the hit box the map uses. For example, with the anchor at (180, 400) and
        // a 60 px icon, the tap lands at (180, 370).
        tapAt(map, p.x, p.y - marker.getIcon().getHeight() / 2f);
    }

    static void tapAt(View view, float x, float y) {
        // Both events share the down time t, and the up comes 50 ms later. With no move between
        // them, the map treats the pair as a tap, not a drag.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
