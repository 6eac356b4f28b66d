// Stand-in for the AMap SDK's AMap (com.amap.api.maps), written from the app's callers.
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map of a MapView or TextureMapView. It draws nothing: it keeps the camera, the markers, lines and
 * areas, the settings and the listeners, and acts on them as a map would. Camera listeners hear each
 * move on the main thread; the info window of a marker is a child view of the map view; a tap on the
 * map view clicks the marker under it (or the map), a drag pans the camera.
 */
public class AMap {
    private final ViewGroup mapView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private final List<Polygon> polygons = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);

    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapClickListener onMapClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private OnMapLoadedListener onMapLoadedListener;
    private OnMapTouchListener onMapTouchListener;

    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private AMapLocationClient locationClient;
    private volatile Location myLocation;
    private boolean loaded;

    private Marker infoWindowMarker;
    private FrameLayout infoWindowFrame;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    private final Marker.Owner owner = new Marker.Owner() {
        @Override
        public void remove(Marker marker) {
            markers.remove(marker);
        }

        @Override
        public void showInfoWindow(Marker marker) {
            onMain(() -> showWindow(marker));
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            onMain(() -> {
                if (infoWindowMarker == marker) removeWindow();
            });
        }

        @Override
        public LatLng fromScreenLocation(int x, int y) {
            return getProjection().fromScreen(x, y);
        }
    };

    AMap(ViewGroup mapView) {
        this.mapView = mapView;
    }

    // ---- markers, lines, areas

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, owner);
        markers.add(marker);
        return marker;
    }

    /** The visible markers on the screen now. */
    public List<Marker> getMapScreenMarkers() {
        com.amap.api.maps.model.LatLngBounds bounds = getProjection().getVisibleRegion().latLngBounds;
        List<Marker> list = new ArrayList<>();
        for (Marker marker : markers) {
            if (marker.isVisible() && (marker.isPinned() || bounds.contains(marker.getPosition()))) {
                list.add(marker);
            }
        }
        return list;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline[] made = new Polyline[1];
        made[0] = new Polyline(options, () -> polylines.remove(made[0]));
        polylines.add(made[0]);
        return made[0];
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon[] made = new Polygon[1];
        made[0] = new Polygon(options, () -> polygons.remove(made[0]));
        polygons.add(made[0]);
        return made[0];
    }

    /** The lines on the map now (stand-in read-back). */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** The areas on the map now (stand-in read-back). */
    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    /** Takes every marker, line and area off the map. */
    public void clear() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        polylines.clear();
        polygons.clear();
    }

    // ---- camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update.change.apply(camera, width(), height()));
    }

    /** Moves the camera at once (no frames are drawn); the listeners hear it as after a move. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    private void applyCamera(CameraPosition position) {
        camera = position;
        main.post(() -> {
            OnCameraChangeListener listener = onCameraChangeListener;
            if (listener != null) {
                listener.onCameraChange(position);
                listener.onCameraChangeFinish(position);
            }
            placeWindow();
        });
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    /** Metres per screen pixel at the camera target. */
    public float getScalePerPixel() {
        double metresPerDegree = 2 * Math.PI * AMapUtils.EARTH_RADIUS / 360;
        return (float) (metresPerDegree * Math.cos(Math.toRadians(camera.target.latitude))
                / Projection.pixelsPerDegree(camera.zoom));
    }

    private int width() {
        int w = mapView.getWidth();
        return w > 0 ? w : metrics().widthPixels;
    }

    private int height() {
        int h = mapView.getHeight();
        return h > 0 ? h : metrics().heightPixels;
    }

    private DisplayMetrics metrics() {
        return mapView.getResources().getDisplayMetrics();
    }

    // ---- settings

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /** On: the map locates itself (AMapLocationClient at the style's interval) and reports each fix. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled && locationClient == null) {
            locationClient = new AMapLocationClient(mapView.getContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setInterval(myLocationStyle != null ? myLocationStyle.getInterval() : 1000);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(location -> {
                // Here a failed fix never reaches onMyLocationChangeListener and leaves myLocation
                // as it was. The SDK's map still reports such a fix, with its error code in the
                // location's extras.
                if (location.getErrorCode() != 0) return;
                myLocation = location;
                if (onMyLocationChangeListener != null) {
                    onMyLocationChangeListener.onMyLocationChange(location);
                }
            });
            locationClient.startLocation();
        } else if (!enabled && locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    /** There is no tile cache: reports success on the main thread. */
    public void removecache(OnCacheRemoveListener listener) {
        main.post(() -> listener.onRemoveCacheFinish(true));
    }

    // ---- listeners

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
    }

    /** The listener hears onMapLoaded once, after the map view's onCreate (at once if that has passed). */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
        if (loaded && listener != null) {
            main.post(listener::onMapLoaded);
        }
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        onMapTouchListener = listener;
    }

    // ---- called by the map views

    void onCreate() {
        main.post(() -> {
            loaded = true;
            if (onMapLoadedListener != null) onMapLoadedListener.onMapLoaded();
        });
    }

    void onDestroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /** Every touch on the map view: the touch listener hears it; a tap clicks, a drag pans. */
    boolean onTouch(MotionEvent event) {
        if (onMapTouchListener != null) onMapTouchListener.onTouch(event);
        // Only a tap and a one-finger drag are handled; extra pointers fall to the default case.
        // Pinch and double-tap zoom, which the SDK's map performs, therefore leave the camera
        // unchanged here.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(mapView.getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > slop) dragging = true;
                if (dragging && uiSettings.isScrollGesturesEnabled()) {
                    Projection projection = getProjection();
                    LatLng target = projection.fromScreen(width() / 2.0 - (event.getX() - lastX),
                            height() / 2.0 - (event.getY() - lastY));
                    camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
                    if (onCameraChangeListener != null) onCameraChangeListener.onCameraChange(camera);
                    placeWindow();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (uiSettings.isScrollGesturesEnabled()) applyCamera(camera);
                } else {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void tap(float x, float y) {
        Marker hit = null;
        Projection projection = getProjection();
        for (Marker marker : markers) {
            if (!marker.isVisible() || marker.getPosition() == null) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            int w = marker.getIcon() != null ? marker.getIcon().getWidth() : 48;
            int h = marker.getIcon() != null ? marker.getIcon().getHeight() : 48;
            float left = p.x - marker.getAnchorU() * w;
            float top = p.y - marker.getAnchorV() * h;
            if (x >= left && x <= left + w && y >= top && y <= top + h
                    && (hit == null || marker.getZIndex() >= hit.getZIndex())) {
                hit = marker;
            }
        }
        if (hit != null) {
            if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(hit)) {
                hit.showInfoWindow();
            }
        } else if (onMapClickListener != null) {
            onMapClickListener.onMapClick(projection.fromScreen(x, y));
        }
    }

    // ---- info window

    private void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run();
        else main.post(action);
    }

    /** The window of the adapter (or its contents, or the title and snippet) above the marker. */
    private void showWindow(Marker marker) {
        Marker previous = infoWindowMarker;
        if (previous != null && previous != marker) previous.hideInfoWindow();
        removeWindow();
        if (!marker.isInfoWindowShown()) return;
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) view = infoWindowAdapter.getInfoContents(marker);
        }
        if (view == null) {
            if (marker.getTitle() == null && marker.getSnippet() == null) return;
            LinearLayout box = new LinearLayout(mapView.getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(mapView.getContext());
            title.setText(marker.getTitle());
            TextView snippet = new TextView(mapView.getContext());
            snippet.setText(marker.getSnippet());
            box.addView(title);
            box.addView(snippet);
            view = box;
        }
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        FrameLayout frame = new FrameLayout(mapView.getContext());
        frame.addView(view);
        frame.setOnClickListener(v -> {
            if (onInfoWindowClickListener != null) onInfoWindowClickListener.onInfoWindowClick(marker);
        });
        infoWindowMarker = marker;
        infoWindowFrame = frame;
        mapView.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        placeWindow();
    }

    private void placeWindow() {
        if (infoWindowFrame == null || infoWindowMarker.getPosition() == null) return;
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        infoWindowFrame.measure(unspecified, unspecified);
        Point p = getProjection().toScreenLocation(infoWindowMarker.getPosition());
        int iconHeight = infoWindowMarker.getIcon() != null ? infoWindowMarker.getIcon().getHeight() : 0;
        infoWindowFrame.setTranslationX(p.x - infoWindowFrame.getMeasuredWidth() / 2f);
        infoWindowFrame.setTranslationY(p.y - infoWindowMarker.getAnchorV() * iconHeight
                - infoWindowFrame.getMeasuredHeight());
    }

    private void removeWindow() {
        if (infoWindowFrame != null) {
            mapView.removeView(infoWindowFrame);
            infoWindowFrame = null;
            infoWindowMarker = null;
        }
    }

    // ---- listener types

    public interface OnMarkerClickListener {
        /** True when the click is handled; false lets the map show the marker's info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnCacheRemoveListener {
        void onRemoveCacheFinish(boolean success);
    }
}
