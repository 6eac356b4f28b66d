/*
 * Shows the driving route between two coordinates on a map. show packs the four coordinates into
 * the Intent. onCreate reads them back and starts an asynchronous drive search. The listener then
 * draws the first path returned as an overlay and moves the camera to frame both ends. The
 * activity forwards its own lifecycle callbacks to the map view, which needs them to render and
 * release its resources.
 */
package com.qualaria.auto.chargingPile.module.home.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.qualaria.auto.chargingPile.widget.amaps.DrivingRouteOverLay;

/**
 * 两点间的驾车路线
 */
public class SingleRouteCalculateActivity extends BaseActivity {

    private TextureMapView mapView;
    private AMap aMap;
    /**
     * Overlay of the route on screen, null until the first successful search. It is kept so a
     * later result can remove it before drawing its own, which stops routes from stacking on the
     * map.
     */
    private DrivingRouteOverLay mDrivingRouteOverlay;

    /**
     * Entry point for this screen. The extra keys written here must match the ones onCreate reads,
     * or the route falls back to 0,0.
     */
    public static void show(Context context, double fromLat, double fromLng, double toLat, double toLng) {
        Intent intent = new Intent(context, SingleRouteCalculateActivity.class);
        intent.putExtra("fromLat", fromLat);
        intent.putExtra("fromLng", fromLng);
        intent.putExtra("toLat", toLat);
        intent.putExtra("toLng", toLng);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_single_route_calculate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("路线");
        hideTextRight();
        mapView = (TextureMapView) findViewById(R.id.route_map);
        // The map view has to get onCreate, with the saved state, before getMap is called.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        Intent intent = getIntent();
        // A missing extra reads as 0, so a bad Intent searches from or to latitude 0, longitude 0
        // instead of failing.
        calculateRoute(new LatLng(intent.getDoubleExtra("fromLat", 0), intent.getDoubleExtra("fromLng", 0)),
                new LatLng(intent.getDoubleExtra("toLat", 0), intent.getDoubleExtra("toLng", 0)));
    }

    private void calculateRoute(final LatLng from, final LatLng to) {
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // 1000为成功
                if (errorCode != 1000 || result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
                    // Any other code, a missing result or an empty path list ends here with a
                    // short toast and leaves the map as it is.
                    ToastUtils.showShort(R.string.no_result);
                    return;
                }
                // Only the first path is drawn, even when the search returns several.
                DrivePath drivePath = result.getPaths().get(0);
                if (mDrivingRouteOverlay != null) {
                    mDrivingRouteOverlay.removeFromMap();
                }
                mDrivingRouteOverlay = new DrivingRouteOverLay(getApplicationContext(), aMap, drivePath,
                        result.getStartPos(), result.getTargetPos(), null);
                // Node icons are hidden and the colourful-line option is turned off before
                // addToMap draws the route.
                mDrivingRouteOverlay.setNodeIconVisibility(false);
                mDrivingRouteOverlay.setIsColorfulline(false);
                mDrivingRouteOverlay.addToMap();
                // The camera frames the requested points, not the result's start and target, with
                // 100 pixels of padding.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(from);
                builder.include(to);
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
            }
        });
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(from.latitude, from.longitude),
                new LatLonPoint(to.latitude, to.longitude));
        // The search runs in the background. Only onDriveRouteSearched handles the answer; the
        // bus, walk and ride callbacks stay empty.
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }
}
