/*
 * Renders each nearby station as a card showing its name, its distance from the user, DC and AC
 * gun availability and a read-only star score. Taps on the station body and on the navigate area
 * are reported as child clicks. Distance uses the injected LocationUtils fix when one is present,
 * and otherwise the coordinates cached in AmapConfig.
 */
package com.qualaria.auto.chargingPile.module.home.view.adapter;

import android.app.Activity;
import android.text.Html;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.station.StationBean;
import com.qualaria.auto.chargingPile.config.AmapConfig;
import com.qualaria.auto.chargingPile.config.AmapEntity;
import com.qualaria.auto.chargingPile.utils.AmapUtils;
import com.qualaria.auto.chargingPile.widget.amaps.LocationUtils;
import com.qualaria.auto.chargingPile.widget.ratestar.RatingStarView;

public class StationListAdapter extends BaseQuickAdapter<StationBean, BaseViewHolder> {
    /**
     * Optional live location source. It is null with the two-argument constructor, which makes
     * convert fall back to the cached position.
     */
    private LocationUtils locationUtils;

    public StationListAdapter(Activity activity, int type) {
        super(R.layout.item_station);
        this.mActivity = activity;
        this.mType = type;
    }

    public StationListAdapter(Activity activity, int type, LocationUtils locationUtils) {
        super(R.layout.item_station);
        this.mActivity = activity;
        this.mType = type;
        this.locationUtils = locationUtils;
        if (locationUtils != null) {
            Log.e(TAG, "StationListAdapter: is not null");
        } else {
            Log.e(TAG, "StationListAdapter: is  null");
        }

    }

    private Activity mActivity;
    private int mType;

    @Override
    protected void convert(BaseViewHolder helper, StationBean item) {
        Log.e(TAG, "convert: " + item);
        RelativeLayout oneStationLayout = helper.getView(R.id.one_station_item);
        LinearLayout ll_station = helper.getView(R.id.ll_station);
        LinearLayout ll_nav = helper.getView(R.id.ll_nav);
        // Registers child clicks for the body and navigate areas, so the adapter's item child
        // click listener can tell them apart by view id.
        helper.addOnClickListener(R.id.ll_station);
        helper.addOnClickListener(R.id.ll_nav);
        TextView stationName = helper.getView(R.id.station_name);
        TextView tv_dc = helper.getView(R.id.tv_dc);
        TextView tv_ac = helper.getView(R.id.tv_ac);
        TextView tv_distance = helper.getView(R.id.tv_distance);

        // Station coordinates arrive as strings and go through Double.valueOf, which throws when
        // they are not decimal numbers.
        String stationLat = item.stationLat;
        String stationLng = item.stationLng;
        AmapEntity amapEntity = AmapConfig.getAmapEntity();
        Double currentLatX = amapEntity.latitude;
        Double currentLngX = amapEntity.longitude;

        // When neither a LocationUtils nor a cached latitude and longitude is available,
        // tv_distance is left as it was.
        if (locationUtils != null) {
            String distanceX = AmapUtils.getFormedDistanceBetweenTwoPoints(locationUtils.getLatitude(), locationUtils.getLongitude(), Double.valueOf(stationLat), Double.valueOf(stationLng));
            Log.e(TAG, "convert:  location is not null=distanceX" + distanceX);
            tv_distance.setText(distanceX);
        } else if (currentLatX != null && currentLngX != null) {
            String distanceX = AmapUtils.getFormedDistanceBetweenTwoPoints(currentLatX, currentLngX, Double.valueOf(stationLat), Double.valueOf(stationLng));
            tv_distance.setText(distanceX);
            Log.e(TAG, "convert:  location is null=distanceX=" + distanceX);
        } else {
            Log.e(TAG, "convert: all null");
        }

        RatingStarView ratingStarView = helper.getView(R.id.rating_star_view);
        stationName.setText(item.stationName);
        // The free count is colored and the total is plain; for example, 3 free of 10 reads 空闲3个
        // 总共10个 with the 3 in the given color.
        tv_dc.setText(Html.fromHtml("空闲<font color='#26DF8E'>" + item.freeDcChargingCnt + "</font>个 总共" + item.dcChargingCnt + "个"));
        tv_ac.setText(Html.fromHtml("空闲<font color='#F7BB10'>" + item.freeAcChargingCnt + "</font>个 总共" + item.acChargingCnt + "个"));
        // score is turned into text and parsed back as a float, so its value must print as a plain
        // number.
        ratingStarView.setRating(Float.parseFloat(String.valueOf(item.score)));
        // Display only, so the user cannot change the stars.
        ratingStarView.setEnableSelectRating(false);

    }
}
