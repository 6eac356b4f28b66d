/*
 * Lets the user pick a city and returns it to the caller as result extras: the name, the area id
 * and whether it is the located city. The full list comes from getCityList and is sorted by
 * pinyin. It is shown in a RecyclerView whose only header is the located-city block, and
 * SideLetterBar jumps to the first city of each initial. Typing in the search box filters the same
 * list into a separate ListView by name substring or pinyin prefix. All picks end in back().
 */
package com.qualaria.auto.chargingPile.module.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.city.CityMutiBean;
import com.qualaria.auto.chargingPile.config.AmapConfig;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.home.adapter.ResultListAdapter;
import com.qualaria.auto.chargingPile.module.home.view.SideLetterBar;
import com.qualaria.auto.chargingPile.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市选择：定位城市、按字母分组的全部城市、搜索。结果通过setResult返回
 */
public class CityPickerMutiActivity extends BaseActivity {

    /**
     * Result extras read by the caller, as in MainActivity's REQUEST_CITY branch.
     */
    public static final String KEY_CITY_NAME = "city";
    public static final String KEY_AREA_ID = "areaId";
    /** 选的是当前定位城市 */
    public static final String KEY_IS_LOCATED = "isLocated";

    // 由CityPickerMutiActivity_ViewBinding赋值
    RecyclerView recyclerViewAll;
    ListView mResultListView;
    SideLetterBar mLetterBar;
    EditText searchBox;
    ImageView clearBtn;
    TextView cancelBtn;
    ViewGroup emptyView;
    TextView overlay;
    TextView tvLocatedCity;
    LinearLayout llLocate;
    ImageView ivNoResult;
    TextView tvNoInfo;

    private CityMutiAdapter mCityAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * allCities is the sorted list shared by the adapter and by search. resultCities is handed to
     * ResultListAdapter once, so it is cleared and refilled, never replaced.
     */
    private final List<CityMutiBean> allCities = new ArrayList<>();
    private final List<City> resultCities = new ArrayList<>();
    private ResultListAdapter mResultAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_city_picker_muti;
    }

    @Override
    protected void initView() {
        setTitle("选择城市");
        hideTextRight();
        // An empty city means location has not answered yet, shown as 定位中.
        String located = AmapConfig.getAmapEntity().city;
        tvLocatedCity.setText(TextUtils.isEmpty(located) ? "定位中" : located);

        layoutManager = new LinearLayoutManager(this);
        recyclerViewAll.setLayoutManager(layoutManager);
        mCityAdapter = new CityMutiAdapter(R.layout.cp_item_city_listview);
        // 定位城市作为列表唯一的头部(CityMutiAdapter按一个头部计算位置)
        ((ViewGroup) llLocate.getParent()).removeView(llLocate);
        mCityAdapter.addHeaderView(llLocate);
        mCityAdapter.setOnItemClickListener((adapter, view, position) -> {
            CityMutiBean city = mCityAdapter.getItem(position);
            if (city != null) {
                back(city.getName(), city.getAreaId(), false);
            }
        });
        recyclerViewAll.setAdapter(mCityAdapter);

        mResultAdapter = new ResultListAdapter(this, resultCities);
        mResultListView.setAdapter(mResultAdapter);
        mResultListView.setOnItemClickListener((parent, view, position, id) -> {
            City city = mResultAdapter.getItem(position);
            back(city.getName(), city.getAreaId(), false);
        });

        mLetterBar.setOverlay(overlay);
        mLetterBar.setOnLetterChangedListener(letter -> {
            // -1 means the adapter found no position for that letter, and the list is not
            // scrolled. Otherwise the first city of that letter is scrolled to the top.
            int position = mCityAdapter.getLetterPosition(letter);
            if (position != -1) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    @Override
    protected void initListener() {
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including when the clear button empties the field, which
                // then hides the results.
                search(s.toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
        RetrofitUtil.getChargeApi().getCityList()
                .subscribe(new BaseObserver<BaseBean<List<CityMutiBean>>>(this) {
                    @Override
                    public void onSuccess(BaseBean<List<CityMutiBean>> bean) {
                        // A non-zero code or missing data leaves the list empty, and nothing here
                        // requests it again.
                        if (bean.getCode() == 0 && bean.getData() != null) {
                            setCities(bean.getData());
                        }
                    }
                });
    }

    private void setCities(List<CityMutiBean> cities) {
        allCities.clear();
        allCities.addAll(cities);
        // String.valueOf turns a null pinyin into the text "null" so the comparison does not
        // throw; such a city sorts as if its pinyin were "null".
        Collections.sort(allCities, (o1, o2) -> String.valueOf(o1.getPinyin()).compareTo(String.valueOf(o2.getPinyin())));
        mCityAdapter.setNewData(allCities);

        // 每个首字母第一次出现的位置
        List<Integer> positions = new ArrayList<>();
        List<String> letters = new ArrayList<>();
        // The list is sorted, so each initial forms one run and its first index starts the group.
        // For example, baoding, beijing, chengdu give index 0 for baoding's letter and index 2 for
        // chengdu's. These indexes do not count the header row.
        for (int i = 0; i < allCities.size(); i++) {
            String letter = PinyinUtils.getFirstLetterNew(allCities.get(i).getPinyin());
            if (!letters.contains(letter)) {
                letters.add(letter);
                positions.add(i);
            }
        }
        mLetterBar.setSections(mCityAdapter.getSections(true, positions, letters));
    }

    private void search(String keyword) {
        // An empty keyword hides both the result list and the empty view, uncovering the full list
        // again.
        if (TextUtils.isEmpty(keyword)) {
            clearBtn.setVisibility(View.GONE);
            mResultListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            return;
        }
        clearBtn.setVisibility(View.VISIBLE);
        resultCities.clear();
        // The name matches as a case-sensitive substring of the keyword as typed. The pinyin
        // matches by prefix ignoring case, so "BEI" and "bei" both find beijing.
        String lower = keyword.toLowerCase();
        for (CityMutiBean city : allCities) {
            if ((city.getName() != null && city.getName().contains(keyword))
                    || (city.getPinyin() != null && city.getPinyin().toLowerCase().startsWith(lower))) {
                // Matches are copied into City objects, the type ResultListAdapter shows.
                resultCities.add(new City(city.getName(), city.getPinyin(), city.getAreaId()));
            }
        }
        mResultAdapter.notifyDataSetChanged();
        boolean empty = resultCities.isEmpty();
        mResultListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_clear:
                searchBox.setText("");
                break;
            case R.id.tv_search_cancel:
                finish();
                break;
            case R.id.tv_located_city:
                String located = AmapConfig.getAmapEntity().city;
                // Ignored while location has not produced a city yet.
                if (!TextUtils.isEmpty(located)) {
                    // The located city goes back with an empty area id and isLocated true.
                    // MainActivity then stores no picked area, so its label follows location
                    // again.
                    back(located, "", true);
                }
                break;
        }
    }

    /**
     * Sets RESULT_OK with the three extras and closes the picker.
     */
    private void back(String name, String areaId, boolean isLocated) {
        Intent data = new Intent();
        data.putExtra(KEY_CITY_NAME, name);
        data.putExtra(KEY_AREA_ID, areaId);
        data.putExtra(KEY_IS_LOCATED, isLocated);
        setResult(RESULT_OK, data);
        finish();
    }
}
