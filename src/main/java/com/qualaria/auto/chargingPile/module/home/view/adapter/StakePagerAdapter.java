/*
 * Pages through the charging guns of a station, with one inflated card per ChargingDatasBean
 * showing pile number, gun type, current type and parking space. instantiateItem builds each page,
 * points the shared TextView fields at that page's views and then fills them through setData. A
 * tap on any page calls the single listener supplied at construction.
 */
package com.qualaria.auto.chargingPile.module.home.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.station.ChargingDatasBean;
import com.qualaria.auto.chargingPile.utils.FengchaoTypeUtils;

import java.util.List;

public class StakePagerAdapter extends PagerAdapter {

    private String TAG = this.getClass().getSimpleName();
    private Context context;
    private List<ChargingDatasBean> chargingDatas;
    private OnViewClickListener onViewClickListener;
    /**
     * These fields hold the views of the most recently instantiated page only, because every
     * instantiateItem call reassigns them.
     */
    private TextView tvPile;
    private TextView yvGun;
    private TextView tvType;
    private TextView tvPark;

    public interface OnViewClickListener {
        void onClick();
    }

    //chargingDatas:充电枪的数据
    public StakePagerAdapter(Context context, List<ChargingDatasBean> chargingDatas, OnViewClickListener onViewClickListener) {
        this.context = context;
        this.chargingDatas = chargingDatas;
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * 获取当前界面的数量
     */
    @Override
    public int getCount() {
        return chargingDatas.size();
    }

    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Works because instantiateItem returns the page view itself as its key object.
        return view == o;
    }

    /**
     * 初始化position的Item内容
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_pile, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClickListener.onClick();
            }
        });
        // Returning true consumes long presses, so they trigger nothing else on the page.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        tvPile = (TextView) view.findViewById(R.id.pile_tv_pile);
        yvGun = (TextView) view.findViewById(R.id.pile_tv_gun);
        tvType = (TextView) view.findViewById(R.id.pile_tv_type);
        tvPark = (TextView) view.findViewById(R.id.pile_tv_park);
        // Must follow the findViewById calls, since setData writes through the fields just
        // assigned.
        setData(position);
        container.addView(view);
        return view;
    }

    private void setData(int position) {
        // A null or empty list leaves the page showing the layout's default text.
        if (chargingDatas != null && !chargingDatas.isEmpty()) {
            tvPile.setText(chargingDatas.get(position).pileNo);
            String gunTypeString = FengchaoTypeUtils.getGunTypeString(chargingDatas.get(position).chargingNo);
            yvGun.setText(gunTypeString);
            // The utility maps both the gun type code and the current type code to display text.
            String pileType = FengchaoTypeUtils.getPileCurrentType(chargingDatas.get(position).pileCurrentType);
            tvType.setText(pileType);
            tvPark.setText(chargingDatas.get(position).parkNo);
        }


    }

    /**
     * 移除position的Item界面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instance that instantiateItem added.
        container.removeView((View) object);
    }

}
