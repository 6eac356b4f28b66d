/*
 * Shows charging stations in a pull-to-refresh list, ordered by straight-line distance from the
 * device and paged ten at a time. A refresh fetches the full station list and, when a different
 * city is selected, keeps only that city's stations. It then sorts them by distance and asks the
 * server for full details of the first page of station ids. Scrolling to the end requests the next
 * page of ids the same way. The paging state mPage and isLast is shared: refresh resets it, getIds
 * slices by it and sets isLast, and setData advances the page after each delivered result.
 */
package com.qualaria.auto.chargingPile.module.home.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.station.GetAllStationVersionBean;
import com.qualaria.auto.chargingPile.bean.station.StationBean;
import com.qualaria.auto.chargingPile.bean.station.StationDataBean;
import com.qualaria.auto.chargingPile.config.AmapConfig;
import com.qualaria.auto.chargingPile.config.AmapEntity;
import com.qualaria.auto.chargingPile.event.GetLocationEvent;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.home.view.activity.SingleRouteCalculateActivity;
import com.qualaria.auto.chargingPile.module.home.view.adapter.StationListAdapter;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.CityIdBean;
import com.qualaria.auto.chargingPile.module.normal.station.StationDetailActivity;
import com.qualaria.auto.chargingPile.widget.StationEmptyView;
import com.qualaria.auto.chargingPile.widget.amaps.LocationUtils;
import com.qualaria.auto.chargingPile.widget.loadmore.CustomProgressLoadMoreView;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StationDistanceFragment extends StationBaseFragment {

  /**
   * List type from the arguments, handed to the adapter when it is built.
   */
  private int mType;

  @BindView(R.id.common_recyclerView) RecyclerView recyclerView;

  /**
   * Arguments go into the Bundle so a fragment recreated by the system keeps the same type and
   * city; onViewCreated reads them back, and a null CityIdBean would fail there at getSelectId.
   */
  public static StationDistanceFragment newInstance(int type, CityIdBean mCityIdBean) {
    Bundle args = new Bundle();
    args.putInt("type", type);
    args.putSerializable("mCityIdBean", mCityIdBean);
    StationDistanceFragment fragment = new StationDistanceFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Runs on the main thread for each location event and only logs the coordinates; sorting reads
   * the location from mLocationUtils instead.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGetLocationEvent(GetLocationEvent event) {
    double mLatitude = event.mLatitude;
    double mLongitude = event.mLongitude;

    Log.e(TAG, "onGetLocationEvent: mLatitude=" + mLatitude + "mLongitude=" + mLongitude);
  }

  @Override protected int getLayout() {
    return R.layout.fragment_station_list;
  }

  /**
   * Page size: the number of station ids requested per page, and the count below which setData
   * ends load-more.
   */
  private int mSize = 10;
  private View emptyView;
  @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;
  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mType = getArguments().getInt("type");
    mCityIdBean = (CityIdBean) getArguments().getSerializable("mCityIdBean");
    selectId = mCityIdBean.getSelectId();
    locationId = mCityIdBean.getLocationId();
    AmapEntity amapEntity = AmapConfig.getAmapEntity();
    Log.e(TAG, "onViewCreated: " + amapEntity);

    // The adapter must exist before the empty view is built and before refresh, which calls
    // mStationAdapter straight away.
    initRecyclerView();

    emptyView = new StationEmptyView(getContext(), recyclerView).getEmptyView();

    emptyView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        refresh();
      }
    });
    initSmartRefreshLayout();
    // Shows the spinner for the first load; every result path of refresh turns it off again.
    mSwipeRefreshLayout.setRefreshing(true);
    refresh();
  }

  /**
   * Writes each station's straight-line distance from the current device location into its
   * distance field, then sorts the list in place, nearest first; stations 800 and 300 away end up
   * in the order 300, 800. An empty list returns before the location is read.
   */
  private void sortAllStation(List<StationDataBean> datas) {
    if (datas.isEmpty()){
      return;
    }
    double longitude=mLocationUtils.getLongitude();
    double latitude=mLocationUtils.getLatitude();
    for (int i = 0; i < datas.size(); i++) {
      double distance=AMapUtils.calculateLineDistance(new LatLng(latitude,longitude)
          ,new LatLng(datas.get(i).getStationLat(),datas.get(i).getStationLng()));
      datas.get(i).distance=distance;
    }
    Collections.sort(datas, new Comparator<StationDataBean>() {
      @Override public int compare(StationDataBean o1, StationDataBean o2) {
        Double x=o1.distance;
        Double y=o2.distance;
        return x.compareTo(y);
      }
    });
    Log.e(TAG, "sortAllStation: "+datas);
  }

  /**
   * Returns the ids for 1-based page mPage of the sorted list and updates isLast. With mSize 10
   * and 23 stations, page 1 gives indexes 0-9 and page 2 gives 10-19. Page 3 has end 30, not below
   * 23, so it sets isLast and gives 20-22, and page 4 then gives an empty list. With exactly 20
   * stations, page 2 already sets isLast.
   */
  @NonNull private List<Long> getIds( List<StationDataBean> datas,int mPage) {

    if (datas.isEmpty()){
      return new ArrayList<>();
    }
    List<Long> ids = new ArrayList<>();
    for (StationDataBean stationDataBean:datas){
      ids.add(stationDataBean.stationId);
    }
    int start;
    int end;
    start = (mPage - 1) * mSize;
    end = mPage * mSize;
    if (end < ids.size()) {
      isLast = false;
      return ids.subList(start, end);
    } else {
      if (!isLast) {
        isLast = true;
        return ids.subList(start, ids.size());
      } else {
        return new ArrayList<>();
      }
    }
  }

  private void initSmartRefreshLayout() {
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        refresh();
      }
    });
  }

  /**
   * Emits one value and completes: an empty string when no city is selected or the selected city
   * is the located one, otherwise selectId. Being a ReplaySubject, it keeps the value, so the
   * subscription made afterwards in refresh and getNextData still receives it.
   */
  public ReplaySubject<String> getServerCityId() {
    ReplaySubject<String> subject = ReplaySubject.create();
    if (TextUtils.isEmpty(selectId) || selectId.equals(locationId)) {
      subject.onNext("");
      subject.onComplete();
      return subject;
    }
    subject.onNext(selectId);
    subject.onComplete();
    return subject;
  }
  /**
   * Restarts paging at page 1 and keeps load-more off until the first page's result arrives.
   */
  private void refresh() {
    mPage = 1;
    isLast=false;
    mStationAdapter.setEnableLoadMore(false);
    // The emitted city id is not used by the request; the chain only makes the full-list fetch
    // follow getServerCityId.
    getServerCityId().flatMap(new Function<String, ObservableSource<BaseBean<GetAllStationVersionBean>>>() {
      @Override public ObservableSource<BaseBean<GetAllStationVersionBean>> apply(@NonNull String s)
          throws Exception {

        return RetrofitUtil.getStationApi().getAllStation();
      }
    }).subscribe(new BaseObserver<BaseBean<GetAllStationVersionBean>>((BaseActivity) getActivity()) {
      @Override public void onSuccess(BaseBean<GetAllStationVersionBean> result) {
        // With neither a selected nor a located city the result is discarded, so the list shows as
        // empty.
        if (TextUtils.isEmpty(selectId) && TextUtils.isEmpty(locationId)) {
          result.data = null;
        }
        Log.e(TAG, "onNext: " + result.toString());
        if (result.getCode() != 0 || result.data == null
            || result.data.stationData == null
            || result.data.stationData.isEmpty()) {
          // setData also advances mPage and shows the empty view.
          setData(true, null);
          mStationAdapter.setEnableLoadMore(true);
          mSwipeRefreshLayout.setRefreshing(false);
          return;
        }
        chargingDatas = result.data.stationData;
        // Filtering applies only when a city other than the located one is selected, the same
        // condition getServerCityId uses.
        if (!(TextUtils.isEmpty(selectId) || selectId.equals(locationId))) {
          replaceCityId(chargingDatas);
        }
        // chargingDatas stays sorted so getNextData can slice later pages from it.
        sortAllStation( chargingDatas);
        List<Long> ids=getIds(chargingDatas, mPage);
        refreshGetStationRemote(ids);
      }

      @Override public void onError(Throwable e) {
        super.onError(e);
        // A failed list fetch still ends through refreshGetStationRemote, whose callbacks stop the
        // spinner and call setData.
        refreshGetStationRemote(new ArrayList<>());
      }
    });
  }

  /**
   * Station list from the last successful refresh, filtered and sorted, from which every page's
   * ids are taken.
   */
  List<StationDataBean> chargingDatas = new ArrayList<>();
  /**
   * Keeps only stations whose cityId equals selectId read as an integer; selectId must be a
   * decimal number or Integer.valueOf throws. The field is replaced by a new list rather than
   * edited.
   */
  private void replaceCityId(List<StationDataBean> chargingDatas) {
    List<StationDataBean> tempDatas = new ArrayList<>();
    for (int i = 0; i < chargingDatas.size(); i++) {
      if (chargingDatas.get(i).cityId == Integer.valueOf(selectId)) {
        tempDatas.add(chargingDatas.get(i));
      }
    }
    this.chargingDatas = tempDatas;
  }
  /**
   * Next page to load, 1-based; reset by refresh and increased by setData.
   */
  private int mPage = 1;

  /**
   * Refresh results replace the adapter data, showing the empty view when there are none;
   * load-more results are appended only when non-empty. Fewer than mSize items, none included,
   * ends load-more. mPage grows on every call, so a page counts as used even when it came back
   * empty.
   */
  private void setData(boolean isRefresh, List<StationBean> data) {
    mPage++;
    final int size = null == data ? 0 : data.size();
    if (isRefresh) {
      if (size == 0) {
        mStationAdapter.setEmptyView(emptyView);
      }
      mStationAdapter.setNewData(data);
    } else {
      if (size > 0) {
        mStationAdapter.addData(data);
      }
    }
    if (size < mSize) {
      mStationAdapter.loadMoreEnd(true);
    } else {
      mStationAdapter.loadMoreComplete();
    }
  }

  List<Integer> currentIds = new ArrayList<>();

  /**
   * Loads full station details for the first page. Every path stops the spinner and calls
   * setData(true, ...) once, so a finished refresh leaves mPage at 2; a non-zero code leaves
   * load-more disabled.
   */
  private void refreshGetStationRemote(List<Long> refreshIds) {
    RetrofitUtil.getStationApi().getStationRemote(refreshIds)
        .subscribe(new BaseObserver<BaseBean<List<StationBean>>>((BaseActivity) getActivity()) {
          @Override public void onSuccess(BaseBean<List<StationBean>> result) {
            Log.e(TAG, "onNext: getStationRemote");
            if (result.getCode() != 0) {
              mSwipeRefreshLayout.setRefreshing(false);
              setData(true, null);
              return;
            }
            List<StationBean> data = null;
            if (result.data == null || result.data.isEmpty()) {
              Log.e(TAG, "onNext: null data");
            } else {
              data = result.data;
              Log.e(TAG, "onNext: " + String.valueOf(result.data));
            }
            mStationAdapter.setEnableLoadMore(true);
            mSwipeRefreshLayout.setRefreshing(false);
            setData(true, data);
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            Log.e(TAG, "onError: getStationRemote");
            setData(true, null);
            mStationAdapter.setEnableLoadMore(true);
            mSwipeRefreshLayout.setRefreshing(false);
          }
        });
  }

  boolean isEnd;
  /**
   * Loads the next page when the adapter asks for more. The list is sorted again because the
   * device may have moved. isLast is saved first so a failed request can undo the change getIds
   * made to it.
   */
  private void getNextData() {
    sortAllStation( chargingDatas);
    final boolean lastBefore = isLast;
    final List<Long> ids=getIds(chargingDatas, mPage);
    getServerCityId().flatMap(new Function<String, ObservableSource<BaseBean<List<StationBean>>>>() {
      @Override public ObservableSource<BaseBean<List<StationBean>>> apply(@NonNull String s)
          throws Exception {

        return RetrofitUtil.getStationApi().getStationRemote(ids);
      }
    }).subscribe(new BaseObserver<BaseBean<List<StationBean>>>((BaseActivity) getActivity()) {
      @Override public void onSuccess(BaseBean<List<StationBean>> result) {

        // Same rule as refresh: with no selected or located city the page is shown as empty.
        if (TextUtils.isEmpty(selectId) && TextUtils.isEmpty(locationId)) {
          if (null != result.data) {
            result.data.clear();
          }
        }
        Log.e(TAG, "onNext: " + result);
        if (result.getCode() != 0) {
          isLast = lastBefore;
          // mPage is not advanced here, so a retry after loadMoreFail requests the failed page
          // again.
          mStationAdapter.loadMoreFail();
          return;
        }
        List<StationBean> data = null;
        if (result.data == null || result.data.isEmpty()) {
          Log.e(TAG, "onNext: null data");
        } else {
          data = result.data;
          Log.e(TAG, "onNext: " + String.valueOf(result.data));
        }
        // Appends the page and advances mPage; an empty or short page ends load-more.
        setData(false, data);
      }

      @Override public void onError(Throwable e) {
        super.onError(e);
        isLast = lastBefore;
        mStationAdapter.loadMoreFail();
        mStationAdapter.setEnableLoadMore(true);
        mSwipeRefreshLayout.setRefreshing(false);
      }
    });
  }
  /**
   * Set by getIds once the final partial page has been handed out, so the next call returns no
   * ids.
   */
  boolean isLast = false;
  StationListAdapter mStationAdapter;

  private void initRecyclerView() {
    recyclerView.setLayoutManager(
        new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    // The adapter receives the same LocationUtils that sorting reads.
    mStationAdapter = new StationListAdapter(getActivity(), mType, mLocationUtils);
    mStationAdapter.setLoadMoreView(new CustomProgressLoadMoreView());
    // Calls getNextData when the list scrolls to the load-more footer.
    mStationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        getNextData();
      }
    }, recyclerView);
    mStationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        StationBean station = (StationBean) adapter.getItem(position);
        switch (view.getId()) {
          // Starts route planning from the current location to the station; stationLat and
          // stationLng are parsed as numbers and must hold numeric text.
          case R.id.ll_nav:{
            LocationUtils locationUtils1 = LocationUtils.getInstance(getContext());
            StationBean stationBean = mStationAdapter.getItem(position);
            if (null != stationBean) {
              SingleRouteCalculateActivity.show(getContext(),
                  locationUtils1.getLatitude(), locationUtils1.getLongitude(),
                  Double.valueOf(stationBean.stationLat), Double.parseDouble(stationBean.stationLng));
            }
          }
          break;
          case R.id.ll_station:/*电站详情*/
            // Opens the detail screen only for a station with a non-zero id.
            if (null != station && station.id != 0) {
              StationDetailActivity.show(getContext(), station.id);
            }
            break;
          default:
            break;
        }
      }
    });
    recyclerView.setAdapter(mStationAdapter);
  }
}
