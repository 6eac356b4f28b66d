/*
 * Backs a search-result list with the City list given at construction, and getItem returns the
 * City itself. getView reuses recycled rows through a holder stored in the view tag that keeps the
 * name TextView. changeData swaps in a new list and calls notifyDataSetChanged, so the attached
 * list redraws from the new data.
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

public class ResultListAdapter extends BaseAdapter {
	private List<City> mCities = new ArrayList<>();
	private Context mContext;
	private String TAG = getClass().getSimpleName();

	public ResultListAdapter(Context context, List<City> cities) {
		this.mCities = cities;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mCities == null ? 0 : mCities.size();
	}

	@Override
	public City getItem(int position) {
		return mCities == null ? null : mCities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResultViewHolder resultViewHolder;
		// There is no recycled row to reuse, so the result row is inflated and its holder attached
		// as the tag. Later calls that pass this view in take the else branch.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cp_item_search_result_listview, parent, false);
			resultViewHolder = new ResultViewHolder();
			resultViewHolder.name = (TextView) convertView.findViewById(R.id.tv_item_result_listview_name);
			convertView.setTag(resultViewHolder);
		} else {
			resultViewHolder = (ResultViewHolder) convertView.getTag();
		}

		resultViewHolder.name.setText(mCities.get(position).getName());
		return convertView;
	}

	public static class ResultViewHolder {
		TextView name;

	}
	
	/**
	 * 刷新数据：用新的列表替换原数据并刷新adapter
	 */
	@Deprecated
	public void changeData(List<City> cities) {
		// Both branches store the new list by reference. The notifyDataSetChanged call afterwards
		// makes the list view ask getCount and getView again, now against the new list.
		if (mCities == null) {
			mCities = cities;
		} else {
			Log.e(TAG, "changeData: "+cities );
			mCities = cities;
		}
		
		this.notifyDataSetChanged();
	}

}
