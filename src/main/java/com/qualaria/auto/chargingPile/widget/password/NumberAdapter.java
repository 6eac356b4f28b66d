package com.qualaria.auto.chargingPile.widget.password;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Keys of the pay-password number pad, a grid of three columns: positions 0 to 8 are the digits 1
 * to 9, then "清空" (clear), 0 and "删除" (delete). The dialog maps a tapped position to its action.
 */
public class NumberAdapter extends BaseAdapter {

    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "清空", "0", "删除"};
    private final Context context;

    public NumberAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return KEYS.length;
    }

    @Override
    public Object getItem(int position) {
        return KEYS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled key already carries the style set below, so only its text and size are reset.
        TextView key = (TextView) convertView;
        if (key == null) {
            key = new TextView(context);
            key.setGravity(Gravity.CENTER);
            key.setTextColor(Color.parseColor("#333333"));
            key.setBackgroundColor(Color.WHITE);
            // Each key is 54dp high and as wide as its grid column.
            int height = (int) (54 * context.getResources().getDisplayMetrics().density);
            key.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        key.setText(KEYS[position]);
        // Positions 9 and 11, the clear and delete keys, are 16sp; the digits are 22sp.
        key.setTextSize(position == 9 || position == 11 ? 16 : 22);
        return key;
    }
}
