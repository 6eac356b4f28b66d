/*
 * A RecyclerView adapter that lists POI address results, two text lines per row, and passes the
 * tapped row's PoiAddressBean to a registered callback. The list comes in through a setter that
 * redraws every row. Until a list is set, the adapter reports zero items. The click callback must
 * be registered before any row is tapped, since clicks call it directly.
 */
package com.qualaria.auto.chargingPile.module.normal.stake.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.stake.PoiAddressBean;

import java.util.ArrayList;

public class SearchAddressAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<PoiAddressBean> poiAddressBeanArrayList;
    private AddressClickeListener addressClickeListener;

    /**
     * Receives the bean behind the tapped row.
     */
    public interface AddressClickeListener {
        void getPoi(PoiAddressBean poiAddressBean);
    }

    public SearchAddressAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
    }

    public void setAddressClickeListener(AddressClickeListener addressClickeListener) {
        this.addressClickeListener = addressClickeListener;
    }

    public ArrayList<PoiAddressBean> getPoiAddressBeanArrayList() {
        return poiAddressBeanArrayList;
    }

    /**
     * Stores the given list reference and redraws all rows; passing null shows an empty list,
     * because getItemCount then returns 0.
     */
    public void setPoiAddressBeanArrayList(ArrayList<PoiAddressBean> poiAddressBeanArrayList) {
        this.poiAddressBeanArrayList = poiAddressBeanArrayList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(inflater.inflate(R.layout.item_searchaddress, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
        // District and text are joined with no separator; the second line shows the title with the
        // city in parentheses, e.g. title "Station A" and city "Lyon" give "Station A (Lyon)".
        addressViewHolder.tv_community.setText(poiAddressBeanArrayList.get(position).getDistrict() + poiAddressBeanArrayList.get(position).getText());
        addressViewHolder.tv_cityandstreet.setText(poiAddressBeanArrayList.get(position).getTitle() + " (" + poiAddressBeanArrayList.get(position).getCity() + ")");
        addressViewHolder.ll_search_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from bind's position, so a
                // row that moved since binding still maps to its current item; NO_POSITION, seen
                // during removal or a data reset, ignores the click.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                addressClickeListener.getPoi(poiAddressBeanArrayList.get(adapterPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before the first set.
        return poiAddressBeanArrayList != null ? poiAddressBeanArrayList.size() : 0;
    }

    /**
     * Looks up the three row views once per inflated row, so binding reuses them.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView tv_cityandstreet, tv_community;
        LinearLayout ll_search_item;

        public AddressViewHolder(View itemView) {
            super(itemView);
            tv_cityandstreet = itemView.findViewById(R.id.tv_cityandstreet);
            tv_community = itemView.findViewById(R.id.tv_community);
            ll_search_item = itemView.findViewById(R.id.ll_search_item);
        }
    }
}
