/*
 * Builds the custom AMap info window for a charging station marker and routes taps on it either to
 * the station detail screen or to route calculation. getInfoWindow inflates a new view for each
 * marker, fills it from the GetStationBean attached to the marker, and adds the distance from the
 * current location. A touch listener on that view records where the finger went down and the
 * window height. The click listener from getInfoWindowClickListener then uses that ratio to pick
 * the action. The text view fields and the id field always refer to the window built most
 * recently.
 */
package com.qualaria.auto.chargingPile.widget.amaps;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.orhanobut.logger.Logger;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.station.GetStationBean;
import com.qualaria.auto.chargingPile.module.home.view.activity.SingleRouteCalculateActivity;
import com.qualaria.auto.chargingPile.module.normal.station.StationDetailActivity;
import com.qualaria.auto.chargingPile.utils.AmapUtils;

/**
 * InfoWindowAdapter接口，编写window如何展示
 *
 */
public class CustomInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private String TAG = getClass().getSimpleName();
    private OnDcAndAcChangeListener onDcAndAcChangeListener;
    /**
     * Reassigned on each getInfoWindow call, so the setters below update only the latest window;
     * before the first call they are null and the setters just log.
     */
    private TextView tvName, tvZhi, tvJiao, tvDistance;
    private Context context;
    private LatLng mCurrentLatLng;
    private LocationUtils mLocationUtils;
    private String stationLat,  stationLng;
    /**
     * Copied from the bean in setData and later passed to the detail screen, so it holds the id of
     * the last station whose window was built.
     */
    private long id;
    private View rootView;
    private int rootViewHeight;
    /**
     * Written by the touch listener on ACTION_DOWN and read by the click listener, which runs
     * later for the same tap.
     */
    private float windowClickedY;

    /**
     * Leaves the location fields null, so the distance shows "0" and the navigation branch has no
     * origin until setCurrentLatLng is called.
     */
    public CustomInfoWindowAdapter(Context context) {
        this.context = context;
    }

    public CustomInfoWindowAdapter(Context context, LatLng mCurrentLatLng, LocationUtils locationUtils) {
        this.context = context;
        this.mCurrentLatLng = mCurrentLatLng;
        this.mLocationUtils = locationUtils;
    }

    public void setOnDcAndAcChangeListener(OnDcAndAcChangeListener onDcAndAcChangeListener) {
        this.onDcAndAcChangeListener = onDcAndAcChangeListener;
    }

    public void setTvName(String tvName) {
        Log.e(TAG, "setTvName: " + tvName);
        if (this.tvName != null) {
            Log.e(TAG, "setTvName: is not null");
            this.tvName.setText(tvName);
        } else {
            Log.e(TAG, "setTvName: is null");
        }

    }

    /**
     * Inflates a fresh layout each time, then resets both counters to zero before setData
     * overwrites them from the marker's bean.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        System.out.println("------------------------getInfoWindow");
        rootView = LayoutInflater.from(context).inflate(R.layout.map_info_window, null);
        tvName = rootView.findViewById(R.id.infoWindow_tv_name);
        LinearLayout llDetail = rootView.findViewById(R.id.infoWindow_ll_detail);
        tvZhi = rootView.findViewById(R.id.infoWindow_tv_zhi);
        tvJiao = rootView.findViewById(R.id.infoWindow_tv_jiao);
        LinearLayout llDistance = rootView.findViewById(R.id.infoWindow_ll_distance);
        tvDistance = rootView.findViewById(R.id.infoWindow_tv_distance);
        //给一个默认值
        tvZhi.setText(Html.fromHtml("空闲<font color='#25DF8E'>" + 0 + "</font>个 总共" + 0 + "个"));
        tvJiao.setText(Html.fromHtml("空闲<font color='#25DF8E'>" + 0 + "</font>个 总共" + 0 + "个"));

        // The marker object must be a GetStationBean or null; a null bean leaves the zero counters
        // and the previous station id in place.
        GetStationBean getStationBean = (GetStationBean) marker.getObject();
        System.out.println("---------------------getInfoWindow=" + getStationBean);
        setData(getStationBean);
        String distance;
        // Without location utils the distance text falls back to "0" rather than being computed
        // from the marker position.
        if (mLocationUtils != null) {
            distance = AmapUtils.getFormedDistanceBetweenTwoPoints(marker.getPosition(), mLocationUtils.getLatitude(),
                    mLocationUtils.getLongitude());
            Log.e(TAG, "onNext: " + distance);
        } else {
            distance = "0";
        }

        tvDistance.setText("距您 " + distance);

        // Attached to every newly built window so that the tap position is recorded before the
        // click listener reads it.
        rootView.setOnTouchListener(onTouchListener);
        return rootView;
    }

    /**
     * Returns null, so the window view from getInfoWindow is the only content supplied.
     */
    @Override
    public View getInfoContents(Marker marker) {
        System.out.println("------------------------getInfoContents");
        return null;
    }

    /**
     * A null station name becomes an empty string so setTvName always receives a non-null value.
     */
    public void setData(GetStationBean getStationBean) {
        if (getStationBean == null)
            return;
        String stationName = getStationBean.stationName;
        if (stationName == null) {
            stationName = "";
        }
        setTvName(stationName);
        stationLat = getStationBean.stationLat;
        stationLng = getStationBean.stationLng;
        id = getStationBean.id;
        int dcChargingCnt = getStationBean.dcChargingCnt;
        int freeDcChargingCnt = getStationBean.freeDcChargingCnt;
        int acChargingCnt = getStationBean.acChargingCnt;
        int freeAcChargingCnt = getStationBean.freeAcChargingCnt;

        setDc(dcChargingCnt, freeDcChargingCnt);
        setAc(acChargingCnt, freeAcChargingCnt);
    }

    @Deprecated
    public void setDistance(String distance) {
        if (distance != null && !TextUtils.isEmpty(distance)) {
            this.tvDistance.setText(distance);
        }
    }

    /**
     * Arguments are total then free; for example setAc(3, 1) shows 1 free out of 3 with the free
     * count in green.
     */
    public void setAc(int ac, int freeAc) {
        if (tvJiao != null) {
            Log.e(TAG, "setTvName: is not null" + "ac=" + ac);
            Spanned tip = Html.fromHtml("空闲<font color='#25DF8E'>" + freeAc + "</font>个 " +
                    "总共" + ac + "个");
            tvJiao.setText(tip);

        } else {
            Log.e(TAG, "setTvName: is null");
        }
    }

    /**
     * Takes free counts first and reorders them for setDc and setAc, so setDirectAndAC(2, 5, 1, 3)
     * shows 2 free of 5 DC and 1 free of 3 AC.
     */
    public void setDirectAndAC(int freeDc, int dc, int freeAc, int ac) {
        setDc(dc, freeDc);
        setAc(ac, freeAc);
    }

    /**
     * Same format as setAc, filled into the DC view; nothing is shown when no window has been
     * built yet.
     */
    public void setDc(int dc, int freeDc) {
        if (tvZhi != null) {
            Log.e(TAG, "setTvName: is not null" + "dc=" + dc);
            Spanned tip = Html.fromHtml("空闲<font color='#25DF8E'>" + freeDc + "</font>个 " +
                    "总共" + dc + "个");
            tvZhi.setText(tip);
        } else {
            Log.e(TAG, "setTvName: is null");
        }
    }

    /**
     * Receives the touch Y inside the window and the window height on each ACTION_DOWN.
     */
    public interface OnInfoWindowYListener {
        void onGetY(float y, float height);
    }

    private interface OnDcAndAcChangeListener {
        void setData(int freeDc, int dc, int freeAc, int ac);
    }

    public OnInfoWindowYListener listener;


    public void setOnInfoWindowYListener(OnInfoWindowYListener listener) {

        this.listener = listener;

    }

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                System.out.println("------------------------actionDonw");
                windowClickedY = event.getY();
                rootViewHeight = rootView.getHeight();
                if (listener != null) {
                    listener.onGetY(windowClickedY, rootViewHeight);
                }
            }

            // Returning false leaves the event unconsumed, so the map still delivers the info
            // window click.
            return false;
        }

    };

    /**
     * Splits the window by the vertical position of the tap recorded by the touch listener.
     */
    public AMap.OnInfoWindowClickListener getInfoWindowClickListener() {
        AMap.OnInfoWindowClickListener listener = marker -> {
            System.out.println("------------------------------------" + windowClickedY + "xxxxx=" + windowClickedY / rootViewHeight);
            // Float division, e.g. a tap at y = 60 in a 200 px window gives 0.3 (station detail)
            // and y = 150 gives 0.75 (navigation); with no recorded touch both values are 0,
            // giving NaN, which fails the comparison and selects navigation.
            double ratio = (windowClickedY / rootViewHeight);
            if (ratio < 0.7) {// 点击 站详情
                GetStationBean getStationBean = (GetStationBean) marker.getObject();
                Logger.d("xxxxxx getStationBean=" + getStationBean);
                // A missing bean or missing coordinates are replaced with empty values so the
                // detail screen always gets non-null strings; the id passed is the stored field,
                // not one read from this marker.
                if (getStationBean == null)
                    getStationBean = new GetStationBean();
                if (getStationBean.stationLat == null)
                    getStationBean.stationLat = "";
                if (getStationBean.stationLng == null)
                    getStationBean.stationLng = "";
                StationDetailActivity.show(getContext(), id, getStationBean.stationLat, getStationBean.stationLng);


            } else {
                GetStationBean getStationBean = (GetStationBean) marker.getObject();
                System.out.println("-----------------------------object=" + getStationBean);
                // 点击 到这去
                if (getStationBean != null && getStationBean.stationLng != null &&
                        getStationBean.stationLat != null && !TextUtils.isEmpty(getStationBean.stationLng) &&
                        !TextUtils.isEmpty(getStationBean.stationLat)) {
                    // The coordinate strings must be numeric; otherwise Double.valueOf throws
                    // NumberFormatException, which is not caught here.
                    double toLat = Double.valueOf(getStationBean.stationLat);
                    double toLng = Double.valueOf(getStationBean.stationLng);

                    // The origin prefers the position given through the constructor or
                    // setCurrentLatLng and falls back to the location utils; with neither, the tap
                    // does nothing.
                    if (mCurrentLatLng != null) {
                        Log.e(TAG, "onInitNaviSuccess: fromLat=" + mCurrentLatLng.latitude + "fromLng=" + mCurrentLatLng.longitude + "toLat=" + toLat + "toLng=" + toLng);
                        SingleRouteCalculateActivity.show(getContext(), mCurrentLatLng.latitude
                                , mCurrentLatLng.longitude, toLat, toLng);
                    } else {
                        if (mLocationUtils == null) return;
                        Log.e(TAG, "onInitNaviSuccess: xxxxxfromLat=" + mLocationUtils.getLatitude() + "fromLng=" + mLocationUtils.getLongitude() + "toLat=" + toLat + "toLng=" + toLng);
                        SingleRouteCalculateActivity.show(getContext(), mLocationUtils.getLatitude()
                                , mLocationUtils.getLongitude(), toLat, toLng);
                    }
                } else {
                    // When the bean has no usable coordinates, the marker's own position is the
                    // destination, and only the location utils can supply the origin here.
                    if (marker.getPosition() != null && mLocationUtils != null) {
                        double toLng = marker.getPosition().longitude;
                        double toLat = marker.getPosition().latitude;
                        Log.e(TAG, "onInitNaviSuccess: fromLat=" + mLocationUtils.getLatitude() + "fromLng=" + mLocationUtils.getLongitude() + "longitude=" + toLng + "latitude=" + toLat);
                        SingleRouteCalculateActivity.show(getContext(), mLocationUtils.getLatitude()
                                , mLocationUtils.getLongitude(), toLat, toLng);
                    }

                }

            }
        };
        return listener;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Becomes the preferred route origin for later navigation taps.
     */
    public void setCurrentLatLng(LatLng bean) {
        this.mCurrentLatLng = bean;
    }

}
