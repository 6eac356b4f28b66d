/*
 * Feeds a grid of cities to an Android AdapterView. The list passed to the constructor is kept by
 * reference, and getCount and getItem read from it. getView inflates one cell layout per visible
 * item and caches its name TextView in a holder stored as the view tag, so recycled cells skip the
 * lookup. getItem returns the city's name, not the City.
 */
package com.qualaria.auto.chargingPile.module.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.module.home.City;

import java.util.ArrayList;
import java.util.List;

public class HotCityGridAdapter extends BaseAdapter {
	/**
	 * The constructor assigns this field from its argument. If that argument is null, getCount
	 * reports zero items and getItem returns null.
	 */
	private List<City> mCitiess = new ArrayList<>();
	private String TAG = getClass().getSimpleName();
	private Context mContext;

	public HotCityGridAdapter(Context context, List<City> cities) {
		this.mContext = context;
		this.mCitiess = cities;
	}
	
	public List<City> getHotCities() {
		return mCitiess;
	}

	@Override
	public int getCount() {
		Log.e(TAG, "getCount: "+(mCitiess == null ? 0 : mCitiess.size()) );
		return mCitiess == null ? 0 : mCitiess.size();
	}

	@Override
	public String getItem(int position) {
		Log.e(TAG, "getItem: "+position);
		return mCitiess == null ? null : mCitiess.get(position).getName();
	}

	@Override
	public long getItemId(int position) {
		Log.e(TAG, "getItemId: "+position);
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotCityViewHolder hotCityViewHolder;
		// A null convertView means there is no recycled cell. A new cell is inflated with
		// attachToRoot false and its holder is stored as the tag. Otherwise the holder saved when
		// that view was first inflated is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cp_item_hot_city_gridview, parent, false);
			hotCityViewHolder = new HotCityViewHolder();
			hotCityViewHolder.name = (TextView) convertView.findViewById(R.id.tv_hot_city_name);
			
			convertView.setTag(hotCityViewHolder);
		}else{
			hotCityViewHolder = (HotCityViewHolder) convertView.getTag();
		}
		
		// The position comes from the AdapterView and lies below getCount, so it indexes the same
		// list that getCount measured.
		hotCityViewHolder.name.setText(mCitiess.get(position).getName());
		return convertView;
	}
	
	public static class HotCityViewHolder{
		TextView name;
	}

}
