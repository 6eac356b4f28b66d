package com.qualaria.auto.chargingPile.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaria.auto.chargingPile.R;

/**
 * Builds the view a list adapter shows when it has no rows (adapter.setEmptyView): an image and a
 * text, "暂无数据" unless setTvInfo changes it, filling the list's area.
 */
public class StationEmptyView {

    private final View emptyView;
    private final ImageView ivImage;
    private final TextView tvInfo;

    public StationEmptyView(Context context, RecyclerView recyclerView) {
        // Inflated without the list as parent: callers may build this before the list has its
        // LayoutManager, which inflating into a RecyclerView needs.
        emptyView = LayoutInflater.from(context).inflate(R.layout.widget_station_empty, null, false);
        // Inflating with no parent drops the layout root's size, so the view is set here to fill
        // its container.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ivImage = (ImageView) emptyView.findViewById(R.id.sev_iv_image);
        tvInfo = (TextView) emptyView.findViewById(R.id.sev_tv_info);
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setTvInfo(String info) {
        tvInfo.setText(info);
    }

    public void setImageView(int resId) {
        ivImage.setImageResource(resId);
        // Also makes the image visible, whatever the layout sets.
        ivImage.setVisibility(View.VISIBLE);
    }
}
