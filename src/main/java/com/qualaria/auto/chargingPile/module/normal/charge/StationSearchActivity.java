/*
 * Searches charging stations by keyword and hands the chosen StationBean back to the caller
 * through setResult. Typing or pressing Enter calls doSearch, which resets paging and loads the
 * first page. Scrolling the result list calls getNextData for later pages. Both feed
 * setSearchData, which advances mPage and sets the adapter's load-more state. Picking a station
 * moves or inserts it at the head of historyBean, a recent-station list capped at MAX_SIZE that
 * backs the history adapter. That list is stored as JSON in SharedPreferences and read back in
 * onStart. A network-change callback refetches the stored stations by id and replaces the history
 * with the server's copies.
 */
package com.qualaria.auto.chargingPile.module.normal.charge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.station.GetStationBean;
import com.qualaria.auto.chargingPile.bean.station.GetStationListBean;
import com.qualaria.auto.chargingPile.bean.station.StationBean;
import com.qualaria.auto.chargingPile.bean.user.InserUserHistoryRequest;
import com.qualaria.auto.chargingPile.bean.user.InsertUserSearchHistroyBean;
import com.qualaria.auto.chargingPile.bean.user.request.DeleteUserSearchHistoryBean;
import com.qualaria.auto.chargingPile.bean.user.request.GetHistoryBean;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.global.reveiver.NetBroadcastReceiver;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.normal.charge.adapter.SearchHistoryAdapter;
import com.qualaria.auto.chargingPile.module.normal.charge.adapter.SearchStationAdapter;
import com.qualaria.auto.chargingPile.utils.KeyBoardUtils;
import com.qualaria.auto.chargingPile.utils.ViewUtil;
import com.qualaria.auto.chargingPile.utils.time.DateUtil;
import com.qualaria.auto.chargingPile.widget.StationEmptyView;
import com.qualaria.auto.chargingPile.widget.bar.TopSearchBarView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity keeps two lists in the same container: the history list, shown while the field is
 * blank, and the paged result list inside the refresh layout. showRecycleViewResult switches
 * between them.
 */
public class StationSearchActivity extends BaseActivity {
    int stationId = 2;
    @BindView(R.id.bar_search)
    TopSearchBarView topSearchBarView;
    private EditText etContent;
    private ImageView ivClose;
    private ImageView ivSearch;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    private SearchHistoryAdapter mHistoryAdapter;
    private SearchStationAdapter mResultAdapter;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_result)
    RecyclerView rvResult;
    private View resultEmptyView;
    @BindView(R.id.fl_content)
    FrameLayout frameLayout;
    /**
     * Extra key under which backData puts the chosen StationBean in the result Intent. A caller
     * reading the result looks the station up by this key.
     */
    public static final String station_bean = "station_bean";
    /**
     * Extra key for a boolean flag; backData always sets it to true.
     */
    public static final String isSearch = "isSearch";

    /**
     * Starts the activity for a result, using mode as the request code, so the caller's result
     * callback receives that same code back.
     */
    public static void showResult(Activity mActivity, int mode) {
        Intent it = new Intent(mActivity, StationSearchActivity.class);
        mActivity.startActivityForResult(it, mode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitle();
        LinearLayout llSearch = topSearchBarView.getLlSearch();
        etContent = topSearchBarView.getEtContent();
        ivSearch = topSearchBarView.getIvSearch();
        TextView tvCancel = topSearchBarView.getTvRight();
        ivClose = topSearchBarView.getIvClose();
        // The field assignments above must come first, because initListeners reads the etContent
        // and ivClose fields rather than parameters.
        initListeners(llSearch, ivSearch, tvCancel);

        // Delete returns false so the EditText still handles it. Enter is always consumed, but the
        // search runs only on ACTION_DOWN with non-blank text, so a key's down/up pair searches
        // once and the keyboard is hidden afterwards.
        etContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                switch (keyCode) {
                    case KeyEvent.KEYCODE_DEL:
                        return false;
                    case KeyEvent.KEYCODE_ENTER:
                        String keyword = etContent.getText().toString().trim();
                        if (event.getAction() == KeyEvent.ACTION_DOWN && !TextUtils.isEmpty(keyword)) {
                            doSearch(keyword);
                            KeyBoardUtils.hideKeyBoard(mActivity);
                        }
                        return true;
                }
                return false;
            }
        });
        // Runs a search on every edit that leaves non-blank text. A second watcher added in
        // initListeners handles the blank case. For example, typing "  " gives length 2 but an
        // empty trimmed keyword, so this watcher does nothing while the other one shows the
        // history.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    String keyword = etContent.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        doSearch(keyword);
                    }
                }
            }
        });


        rvHistory.setLayoutManager(new LinearLayoutManager(mContext));
        mHistoryAdapter = new SearchHistoryAdapter(0);
        rvHistory.setAdapter(mHistoryAdapter);
        // A tapped history entry is moved to the top and then returned by backData, which also
        // saves the reordered list.
        mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StationBean stationBean = (StationBean) adapter.getItem(position);
                doHistoryBeansAndAdapter(stationBean);
                Logger.v("xxxxxxxx mHistoryAdapter onItemClick" + position);
                backData(stationBean);
            }
        });
        mResultAdapter = new SearchStationAdapter(0);
        rvResult.setLayoutManager(new LinearLayoutManager(mContext));
        rvResult.setAdapter(mResultAdapter);
        // The empty view is built for rvResult and its inner ll_main is shifted up by a negative
        // top margin of 450 pixels. The cast assumes ll_main sits directly in a FrameLayout.
        StationEmptyView stationEmptyView = new StationEmptyView(mContext, rvResult);
        LinearLayout llMain = (LinearLayout) stationEmptyView.getEmptyView().findViewById(R.id.ll_main);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) llMain.getLayoutParams();
        lp.setMargins(0, -450, 0, 0);//4个参数按顺序分别是左上右下
        llMain.setLayoutParams(lp);
        stationEmptyView.setTvInfo("暂无结果");
        stationEmptyView.setImageView(R.drawable.noresult);
        // Kept in a field so setSearchData can attach it when a first page comes back empty.
        // Tapping it reruns doSearch with the current text, even if that text is blank.
        resultEmptyView = stationEmptyView.getEmptyView();
        resultEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = etContent.getText().toString().trim();
                doSearch(keyword);
            }
        });
        // The fast double-click guard stops two taps from adding the station twice and finishing
        // twice. doBeansAndAdapter runs before backData so that the saved history already includes
        // the chosen station.
        mResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(ViewUtil.isFastDoubleClick()){
                    return;
                }
                List<StationBean> beanList = mResultAdapter.getData();
                System.out.println("-----------------mResultAdapter="+beanList.get(position));
                doBeansAndAdapter(beanList.get(position));
                backData(beanList.get(position));
            }
        });

        // Bound to rvResult. getNextData requests whatever page number the last setSearchData left
        // in mPage.
        mResultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getNextData();
            }
        }, rvResult);

        // Pull-to-refresh goes through doSearch, so it restarts at page 1. The spinner is stopped
        // only in doSearch's success and error callbacks.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String keyword = etContent.getText().toString().trim();
                doSearch(keyword);
            }
        });

        // Registered here and unregistered in onDestroy, one pair per activity instance. Its
        // listener is attached separately in onStart.
        netBroadcastReceiver = new NetBroadcastReceiver();
        registerReceiver(netBroadcastReceiver, netBroadcastReceiver.getNetIntentFilter());
    }


    /**
     * Reloads the stored history on every start and gives it to the history adapter. The clear
     * footer is added only if that list is non-empty. The network listener is set again each time,
     * with isNetChangeIndex passed as its second argument.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getLocalString();
        mHistoryAdapter.setNewData(historyBean);
        addHistoryFootView();
        netBroadcastReceiver.setOnReNetWorkListener(new NetBroadcastReceiver.ReNetWorkListener() {
            @Override
            public void onNetWork(int netWorkStates) {
                Logger.v("onNetWork" + netWorkStates);
                refreshStationListRemote();

            }
        }, isNetChangeIndex);
    }

    /**
     * Emits the current historyBean once. An empty list is filtered out, so no request is made.
     * Otherwise the stations' ids are mapped in order, for example [7, 3], and sent to
     * getStationRemote. On code 0 with a non-empty body, the server's list replaces historyBean
     * outright, is shown, and is saved.
     */
    private void refreshStationListRemote() {
        Observable.just(historyBean).filter(new Predicate<List<StationBean>>() {
            @Override
            public boolean test(List<StationBean> stationBeans) throws Exception {
                Logger.v("test" + stationBeans);

                return !stationBeans.isEmpty();
            }
        }).map(new Function<List<StationBean>, List<Long>>() {
            @Override
            public List<Long> apply(List<StationBean> stationBeans) throws Exception {
                Logger.v("apply" + stationBeans);
                List<Long> idList = new ArrayList<>();
                for (int i = 0; i < stationBeans.size(); i++) {
                    idList.add(stationBeans.get(i).id);
                }
                return idList;
            }
        }).flatMap(new Function<List<Long>, ObservableSource<BaseBean<List<StationBean>>>>() {
            @Override
            public ObservableSource<BaseBean<List<StationBean>>> apply(List<Long> list) throws Exception {
                Logger.v("apply flatMap" + list);
                return RetrofitUtil.getStationApi().getStationRemote(list);
            }
        }).subscribe(new BaseObserver<BaseBean<List<StationBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<StationBean>> beanlistBaseBean) {
                Logger.v("apply onSuccess" + beanlistBaseBean);
                Log.e(TAG, "onNext: getStationRemote");
                if (beanlistBaseBean.getCode() == 0 && beanlistBaseBean.data != null && !beanlistBaseBean.data.isEmpty()) {
                    List<StationBean> dataStationBeans = beanlistBaseBean.data;
                    historyBean = dataStationBeans;
                    mHistoryAdapter.setNewData(historyBean);
                    saveLocalString();
                    Log.e(TAG, "onNext: " + dataStationBeans);
                }
            }
        });
    }

    /**
     * Fetches one station by id. On code 0 with data, it rewrites only the stored JSON: every
     * stored entry with the same id gets the fetched name and address. The in-memory historyBean
     * and the adapter are not touched here.
     */
    private void refreshStationNewData(final StationBean stationSearchBean) {
        RetrofitUtil.getStationApi().getStation(stationSearchBean.id).subscribe(new BaseObserver<BaseBean<GetStationBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(BaseBean<GetStationBean> beanBaseBean) {
                Logger.v("xxxxxxxonSuccess" + beanBaseBean.data);
                if (beanBaseBean.data != null)
                    Log.v(TAG, "onNext: " + beanBaseBean.data);
                if (beanBaseBean.getCode() != 0 || beanBaseBean.data == null) {
                    return;
                }
                GetStationBean getStationBean = beanBaseBean.data;
                SharedPreferences sp = getSharedPreferences("file_station_search", MODE_PRIVATE);
                Gson gson = new Gson();
                String stringSet = sp.getString("key_station_search", "");
                Logger.v("getLocalString stringSet.id:" + stringSet);
                Logger.v("getLocalString tationSearchBean.id:" + stationSearchBean.id);

                // An empty stored string, or one that parses to null or an empty list, means there
                // is nothing to update, so the preferences are left alone.
                if (!TextUtils.isEmpty(stringSet)) {
                    Type stringStringMap = new TypeToken<List<StationBean>>() {
                    }.getType();
                    List<StationBean> stationSearchBeans = gson.fromJson(stringSet, stringStringMap);
                    if (stationSearchBeans == null || stationSearchBeans.isEmpty()) {
                        return;
                    }
                    for (int i = 0; i < stationSearchBeans.size(); i++) {
                        if (stationSearchBeans.get(i).id == stationSearchBean.id) {
                            stationSearchBeans.get(i).stationName = getStationBean.stationName;
                            stationSearchBeans.get(i).stationAddr = getStationBean.stationAddr;
                        }
                    }
                    Gson gsonx = new Gson();
                    SharedPreferences spx = getSharedPreferences("file_station_search", MODE_PRIVATE);
                    String resultBeanx = gsonx.toJson(stationSearchBeans);
                    Logger.v("getLocalString resultBeanx" + resultBeanx);
                    spx.edit().putString("key_station_search", resultBeanx).commit();
                }

            }
        });
    }


    /**
     * Saves the history first, so the latest order survives this activity finishing. It then
     * returns RESULT_OK with the station and the isSearch flag.
     */
    private void backData(StationBean stationBean) {
        Log.e(TAG, "backData: " + stationBean);
        saveLocalString();
        Intent intent = new Intent();
        intent.putExtra(station_bean, stationBean);
        intent.putExtra(isSearch, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Clearing with setText("") also fires both text watchers. The first skips the search because
     * the length is 0; the second shows the history. The lines after it repeat that state
     * explicitly. Cancel finishes without setting a result, so the caller receives
     * RESULT_CANCELED. A click on llSearch only logs.
     */
    private void initListeners(LinearLayout llSearch, ImageView ivSearch, TextView tvCancel) {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etContent.setText("");
                ivClose.setVisibility(View.GONE);
                showRecycleViewResult(true);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onTouch: onTouch");
            }
        });

        // Blank text after trimming returns to the history view. Any other text shows the clear
        // icon. This watcher only changes views and never searches.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() == 0) {
                    showHistroyView();
                } else {
                    ivClose.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showHistroyView() {
        ivClose.setVisibility(View.GONE);
        showRecycleViewResult(true);
    }


    /**
     * Uses the current field text and mPage, which setSearchData has already advanced. For
     * example, after page 1 is shown mPage is 2, so this requests page 2 with mSize 10.
     */
    private void getNextData() {
        String keyword = etContent.getText().toString().trim();
        RetrofitUtil.getStationApi().getSearchStationList(mPage, mSize, keyword)
                .subscribe(new BaseObserver<BaseBean<GetStationListBean>>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(BaseBean<GetStationListBean> beanBaseBean) {
                        if (beanBaseBean.getCode() == 0) {
                            List<StationBean> data = null;
                            // A missing or empty content list is reduced to null, so setSearchData
                            // sees size 0 and ends loading without adding anything.
                            if (beanBaseBean.data != null && beanBaseBean.data.getContent() != null) {
                                data = beanBaseBean.data.getContent();
                                if (data != null && !data.isEmpty()) {

                                } else {
                                    data = null;
                                }
                            }
                            setSearchData(false, data);
                        }
                    }

                    // Even on failure, setSearchData still increments mPage, which is then undone,
                    // and marks the load as ended, then loadMoreFail overrides that with the failed
                    // state.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setSearchData(false, null);
                        mPage--;
                        mResultAdapter.loadMoreFail();
                    }
                });
    }


    /**
     * Shows the result list, resets mPage to 1, and disables load-more while the first page is in
     * flight, so a scroll cannot request page 2 too early.
     */
    private void doSearch(final String keyword) {
        showRecycleViewResult(false);
        mPage = 1;
        mResultAdapter.setEnableLoadMore(false);
        RetrofitUtil.getStationApi().getSearchStationList(mPage, mSize, keyword)
                .subscribe(new BaseObserver<BaseBean<GetStationListBean>>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(BaseBean<GetStationListBean> beanBaseBean) {
                        // Each keystroke starts its own request, so responses can arrive out of
                        // order. For example, requests for "a" then "ab" are both sent; if the "a"
                        // response comes last it no longer matches the field and is dropped.
                        if (!keyword.equals(etContent.getText().toString().trim())) {
                            return;
                        }
                        if (beanBaseBean.getCode() == 0) {
                            List<StationBean> data = null;
                            if (beanBaseBean.data != null && beanBaseBean.data.getContent() != null) {
                                data = beanBaseBean.data.getContent();
                                if (data != null && !data.isEmpty()) {

                                } else {
                                    data = null;
                                }
                            }
                            // Load-more is turned back on and the spinner stopped only for code 0.
                            // mPage is set to 1 again before setSearchData raises it to 2 for the
                            // next page.
                            mResultAdapter.setEnableLoadMore(true);
                            swipeRefreshLayout.setRefreshing(false);
                            mPage = 1;
                            setSearchData(true, data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the current results stay in place. Only load-more and the
                        // refresh spinner are restored.
                        mResultAdapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Increments mPage before anything else, on every call, whether the call is a refresh or an
     * append. A refresh replaces the data and attaches the empty view when size is 0. An append
     * adds rows only when there are some.
     */
    private void setSearchData(boolean isRefresh, List<StationBean> dataList) {
        mPage++;
        int size = dataList == null ? 0 : dataList.size();
        if (isRefresh) {
            if (size == 0) {
                mResultAdapter.setEmptyView(resultEmptyView);
            }
            mResultAdapter.setNewData(dataList);
        } else {
            if (size > 0) {
                mResultAdapter.addData(dataList);
            }
        }
        // A page shorter than mSize ends paging. For example, 7 of 10 rows calls loadMoreEnd,
        // while exactly 10 calls loadMoreComplete and allows another request, which may then
        // return 0 rows and end there.
        if (size < mSize) {
            //第一页如果不够一页就不显示没有更多数据布局
            mResultAdapter.loadMoreEnd(true);
        } else {
            mResultAdapter.loadMoreComplete();
        }
    }


    /**
     * Upper bound on history entries, kept by doBeansAndAdapter. mPage is the next page number to
     * request. mSize is both the page size sent to the server and the full-page threshold used in
     * setSearchData.
     */
    final int MAX_SIZE = 15;
    int mPage = 1;
    int mSize = 10;
    @Deprecated
    int mType = 2;
    /**
     * Newest entry first. The field is replaced wholesale by getLocalString and
     * refreshStationListRemote, so any reference taken earlier may point at an older list.
     */
    List<StationBean> historyBean = new ArrayList<>();
    private NetBroadcastReceiver netBroadcastReceiver;
    int isNetChangeIndex = 0;

    /**
     * Only reorders: a station not already in the history is not added. Ids are compared through a
     * List<Long>, whose contains and indexOf use equals. For example, ids [4, 9, 2] with 2 tapped
     * remove index 2 and reinsert it, giving [2, 4, 9].
     */
    private void doHistoryBeansAndAdapter(StationBean stationBean) {
        List<Long> idList = new ArrayList<>();
        for (int i = 0; i < historyBean.size(); i++) {
            idList.add(historyBean.get(i).id);
        }
        if (idList.contains(stationBean.id)) {
            int index = idList.indexOf(stationBean.id);
            if (index >= 0 && index < historyBean.size()) {
                historyBean.remove(index);
                mHistoryAdapter.notifyItemRemoved(index);
                historyBean.add(0, stationBean);
                mHistoryAdapter.notifyItemInserted(0);
            }
            System.out.println("-----------doBeansAndAdapter" + historyBean);
        }

    }

    /**
     * Moves an existing station to the front, or inserts a new one at the front. On insert, the
     * list is trimmed back to MAX_SIZE: with 15 entries a 16th gives size 16, so index 15, the
     * oldest, is dropped. The list then scrolls to the top and the footer is ensured.
     */
    private void doBeansAndAdapter(StationBean stationBean) {
        List<Long> idList = new ArrayList<>();
        for (int i = 0; i < historyBean.size(); i++) {
            idList.add(historyBean.get(i).id);
        }
        System.out.println("-----------doBeansAndAdapter idList=" + idList + "bean=" + stationBean.id);
        if (idList.contains(stationBean.id)) {
            int index = idList.indexOf(stationBean.id);
            if (index >= 0 && index < historyBean.size()) {
                historyBean.remove(index);
                mHistoryAdapter.notifyItemRemoved(index);
                historyBean.add(0, stationBean);
                mHistoryAdapter.notifyItemInserted(0);
            }
            System.out.println("-----------doBeansAndAdapter" + historyBean);
        } else {
            historyBean.add(0, stationBean);
            mHistoryAdapter.notifyItemInserted(0);
            if (historyBean.size() > MAX_SIZE) {
                // The history list and the adapter data are the same list, so the entry is
                // removed once here and the adapter is only notified of it.
                historyBean.remove(MAX_SIZE);
                mHistoryAdapter.notifyItemRemoved(MAX_SIZE);
            }
            rvHistory.smoothScrollToPosition(0);
            mHistoryAdapter.getData();
        }
        addHistoryFootView();
    }

    /**
     * The footer count check keeps repeated calls, from onStart and each selection, from stacking
     * several clear-history footers.
     */
    private void addHistoryFootView() {
        if (!historyBean.isEmpty()) {
            Log.e(TAG, "doBeansAndAdapter: footCount" + mHistoryAdapter.getFooterLayoutCount());
            if (mHistoryAdapter.getFooterLayoutCount() == 0) {
                mHistoryAdapter.addFooterView(getClearSearchView(footViewOnClickListener), 0);
            }
        }
    }

    /**
     * Clears the adapter, its footer, and the history list. saveLocalString then stores an empty
     * string, so the stored history is erased as well and the next onStart loads nothing.
     */
    View.OnClickListener footViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.e(TAG, "onClick: history Click");
            mHistoryAdapter.setNewData(null);
            mHistoryAdapter.removeAllFooterView();
            historyBean.clear();
            saveLocalString();
        }
    };

    /**
     * The view is inflated against rvHistory's parent only for layout params and not attached
     * there. The adapter attaches it as a footer.
     */
    public View getClearSearchView(View.OnClickListener onClickListener) {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_search_bottom, (ViewGroup) rvHistory.getParent(), false);
        headView.setOnClickListener(onClickListener);
        return headView;
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_station_search;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Saves on every stop, so the history order persists even if the activity is left without
     * choosing a station.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop: " + historyBean.size());
        saveLocalString();
    }

    /**
     * Keeps the current historyBean when nothing is stored or the JSON parses to null or an empty
     * list. The TypeToken supplies the generic List<StationBean> type that Gson needs to build
     * StationBean elements.
     */
    private void getLocalString() {
        SharedPreferences sp = getSharedPreferences("file_station_search", MODE_PRIVATE);
        Gson gson = new Gson();
        String stringSet = sp.getString("key_station_search", "");
        Logger.v("getLocalString stringSet" + stringSet);
        if (!TextUtils.isEmpty(stringSet)) {
            Type stringStringMap = new TypeToken<List<StationBean>>() {
            }.getType();
            List<StationBean> stationSearchBeans = gson.fromJson(stringSet, stringStringMap);
            if (stationSearchBeans != null && !stationSearchBeans.isEmpty()) {
                for (int i = 0; i < stationSearchBeans.size(); i++) {

                }
                historyBean = stationSearchBeans;
            }
        }
        Logger.v("getLocalString" + historyBean);
    }

    /**
     * A null or empty history is written as an empty string, which getLocalString's isEmpty check
     * treats as nothing stored. commit writes synchronously before returning.
     */
    private void saveLocalString() {
        Gson gson = new Gson();
        String resultBean;
        SharedPreferences sp = getSharedPreferences("file_station_search", MODE_PRIVATE);
        if (historyBean == null || historyBean.isEmpty()) {
            sp.edit().putString("key_station_search", "").commit();
            return;
        } else {
            resultBean = gson.toJson(historyBean);
        }
        sp.edit().putString("key_station_search", resultBean).commit();
    }

    /**
     * Saves once more and unregisters the receiver that onCreate registered. The null check covers
     * an onCreate that did not reach the registration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy:===" + historyBean);
        saveLocalString();
        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
        }
    }


    /**
     * true shows only the history list. false hides it and shows the refresh layout and the result
     * list together.
     */
    public void showRecycleViewResult(boolean isShowHistory) {
        swipeRefreshLayout.setVisibility(isShowHistory ? View.GONE : View.VISIBLE);
        rvResult.setVisibility(isShowHistory ? View.GONE : View.VISIBLE);
        rvHistory.setVisibility(isShowHistory ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches the user's search history from the server. For each non-null entry with a non-empty
     * updatetime, it sets timeStamp from DateUtil.parseLong. The parsed entries stay local to this
     * callback.
     */
    @Deprecated
    private void getSeverHistory() {
        RetrofitUtil.getUserApi().getUserSearchHistory()
                .subscribe(new BaseObserver<BaseBean<List<GetHistoryBean>>>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(BaseBean<List<GetHistoryBean>> beanBaseBean) {
                        Log.e(TAG, "onSuccess: " + beanBaseBean);
                        List<GetHistoryBean> data = null;
                        if (beanBaseBean.getCode() == 0 && beanBaseBean.getData() != null && !beanBaseBean.getData().isEmpty()) {
                            data = beanBaseBean.getData();
                        }
                        if (data != null) {
                            for (int i = 0; i < data.size(); i++) {
                                GetHistoryBean getHistoryBean = data.get(i);
                                if (getHistoryBean == null) {
                                    continue;
                                }
                                if (getHistoryBean.updatetime == null || TextUtils.isEmpty(getHistoryBean.updatetime)) {
                                    continue;
                                }
                                getHistoryBean.timeStamp = DateUtil.parseLong(getHistoryBean.updatetime);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Calls the server endpoint that deletes the user's search history. The success callback takes
     * no further action.
     */
    @Deprecated
    private void deleteServerHistory() {
        RetrofitUtil.getUserApi().deteteUserSearchHistroy()
                .subscribe(new BaseObserver<DeleteUserSearchHistoryBean>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(DeleteUserSearchHistoryBean beanBaseBean) {
                    }
                });
    }


    /**
     * Returns at once for a user who is not logged in. Otherwise it sends the keyword to
     * insertUserSearchHistory, with 0 as the request's first argument.
     */
    private void saveSearchData(String keyword) {
        if (!UserConfigs.isUserLogin(mContext)) {
            return;
        }
        RetrofitUtil.getUserApi().insertUserSearchHistory(new InserUserHistoryRequest(0, keyword))
                .subscribe(new BaseObserver<InsertUserSearchHistroyBean>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(InsertUserSearchHistroyBean beanBaseBean) {
                        if (beanBaseBean.code == 0) {
                        }
                    }
                });
    }
}
