/*
 * Binds an alphabetical city list and builds the index for a letter sidebar. While rows are bound,
 * convert compares each city's pinyin first letter with the previous item's. On a change it shows
 * the letter header and appends the row's data index to list. getSections turns those indexes and
 * the matching letters into a map from section to position, offset by the header views and led by
 * a fixed 定位 entry and an optional 热门 entry. getLetterPosition answers lookups from that map, so
 * getSections must run first.
 */
package com.qualaria.auto.chargingPile.module.home;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.city.CityMutiBean;
import com.qualaria.auto.chargingPile.module.home.adapter.CityListAdapter;
import com.qualaria.auto.chargingPile.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityMutiAdapter extends BaseQuickAdapter<CityMutiBean, BaseViewHolder> {

    /**
     * Maps each section label to its adapter position, header rows included; it is created only in
     * getSections.
     */
    private HashMap<String, Integer> letterIndexes;
    private List<String> listSections;
    private String[] sections;
    private CityListAdapter.OnCityClickListener onCityClickListener;

    /**
     * 查询首字母在数据列表中出现的位置,没有则返回-1
     */
    public int getLetterPosition(String key) {
        Integer integer = letterIndexes.get(key);
        // An unknown label gives -1 instead of unboxing a null.
        return integer == null ? -1 : integer;
    }

    public String[] getSections(boolean isEnable, List<Integer> list, List<String> listLetter) {

        if (letterIndexes != null) {
            letterIndexes.clear();
        }
        if (sections != null) {
            sections = null;
        }

        letterIndexes = new HashMap<>();

        if (listSections != null) {
            listSections.clear();
        }
        listSections = new ArrayList<>();


        letterIndexes.put("定位", 0);
        listSections.add("定位");
        if (!isEnable) {
            letterIndexes.put("热门", 1);
            listSections.add("热门");
        }


        // Pairs list and listLetter by index, so listLetter needs at least list.size() entries. A
        // repeated letter overwrites its map position but is added to listSections again. Example:
        // with isEnable false, three header children, list [0, 4] and letters [A, B], the map is
        // 定位 0, 热门 1, A 3, B 7.
        for (int i = 0; i < list.size(); i++) {
            int ii = list.get(i) + getHeaderLayout().getChildCount();
            Log.e(TAG, "getSections: index=ii===" + ii);
            letterIndexes.put(listLetter.get(i), ii);
            Log.e(TAG, "getSections: currentLetter=" + listLetter.get(i) + "index=" + i);
            listSections.add(listLetter.get(i));
        }
        for (Map.Entry<String, Integer> entry : letterIndexes.entrySet()) {
            String key = entry.getKey();
            Integer value = entry.getValue();

            Log.e(TAG, "getSections: key=" + key + "value=" + value);
        }


        if (listSections != null && listSections.size() > 0) {
            // sections was set to null above, so a fresh array sized to the current labels is
            // always allocated.
            if (sections == null) {
                sections = new String[listSections.size()];
            }

            for (int i = 0; i < listSections.size(); i++) {
                Log.e(TAG, "getSections: " + listSections.get(i));
                sections[i] = listSections.get(i);
            }
        }

        return sections;
    }


    /**
     * The row layout is always cp_item_city_listview, whatever layoutResId is passed.
     */
    public CityMutiAdapter(int layoutResId) {
        super(R.layout.cp_item_city_listview);
    }

    List<Integer> list = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, CityMutiBean item) {
        TextView letter = helper.getView(R.id.tv_item_city_listview_letter);
        TextView name = helper.getView(R.id.tv_item_city_listview_name);
        name.setText(item.getName());
        /**
         *首字母处理
         */
        String currentLetter = PinyinUtils.getFirstLetterNew(item.getPinyin());
        String previousLetter = "";
        // Layout positions count the header, so one is subtracted to get a data index. For
        // example, layout position 5 reads item 4 and compares it with item 3. Positions past the
        // data are clamped to the last item.
        int layoutPosition = helper.getLayoutPosition() - 1;
        if (layoutPosition >= getData().size()) {
            layoutPosition = getData().size() - 1;
        }
        Log.e(TAG, "convert: " + layoutPosition);

        // At index 0 the previous letter stays empty, so row 0 always shows a letter
        // header.
        if (layoutPosition >= 1) {
            previousLetter = PinyinUtils.getFirstLetterNew(getData().get(layoutPosition - 1).getPinyin());
        }

        Log.e(TAG, "convert:currentLetter= " + currentLetter + "previousLetter=" + previousLetter);


        // TextUtils.equals treats two nulls as equal and does not throw on null.
        if (!TextUtils.equals(currentLetter, previousLetter)) {

            list.add(layoutPosition);
            Log.e(TAG, "convert: get===" + layoutPosition);


            letter.setVisibility(View.VISIBLE);
            letter.setText(currentLetter);
        } else {
            letter.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the live list rather than a copy, so callers see later additions.
     */
    public List<Integer> getList() {
        return list;
    }


}
