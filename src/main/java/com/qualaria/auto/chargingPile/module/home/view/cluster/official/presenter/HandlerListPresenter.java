/*
 * Keeps the home map's station markers in step with the server. requestVersionStation asks for
 * station changes newer than the local database version and lets MySQLLiteOpenHelper apply them.
 * When the helper reports success, it sorts the changes into inserts, deletes and updates, applies
 * them in that order to the view's station list, and asks the view to re-cluster. showAreaBoundary
 * centres the map on a searched district and outlines it, and initClusterDatas turns station beans
 * into RegionItem cluster points cached in items. The station list, zoom level and first-check
 * flag all live in the view behind mView, which each step re-checks before use.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official.presenter;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.qualaria.auto.chargingPile.base.application.MyApplication;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.station.StationDataBean;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.UpdateMapClusterEnum;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.cluserbean.ClusterItem;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.cluserbean.RegionItem;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.presenter.contact.HandlerListContract;
import com.qualaria.auto.chargingPile.module.home.view.database.MySQLLiteOpenHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class HandlerListPresenter extends HandlerListContract.Presenter<HandlerListContract.View> {
	/**
	 * Returned to callers as the same object and cleared on rebuild, so a list a caller holds
	 * changes on the next initClusterDatas call that misses the cache.
	 */
	List<ClusterItem> items = new ArrayList<>(); // 点集合
	boolean isDeleteStationList = false;
	boolean isUpdateInsertStation = false;

	public HandlerListPresenter(HandlerListContract.View mView) {
		this.mView = mView;
	}

	// 请求自己服务器文件
	@Override
	public void requestVersionStation(MySQLLiteOpenHelper mySQLLiteOpenHelper) {
		if (mView != null) {
			mView.viewSetIsGetStation(false);
			mView.viewIsOnStarting(true);
		}
		// Sent as the baseline version, and the same value is passed back to handleStationList
		// together with the changes.
		long currentVersion = mySQLLiteOpenHelper.getCurrentVersion();
		System.out.println("-------currentVersion=" + currentVersion);
		RetrofitUtil.getStationApi().getVersionStation(currentVersion).subscribe(new BaseObserver<BaseBean<List<StationDataBean>>>() {

			@Override
			public void onSuccess(BaseBean<List<StationDataBean>> res) {
				System.out.println("-------getVersionStation=" + res);
				System.out.println("-----------------getVersionStation" + res.data);
				// Markers change only for code 0 with a non-empty change list, and only if the
				// database helper reports the changes applied; any other response just sets
				// viewSetIsGetStation(true) before the first-check step.
				if (res.code == 0 && (res.data != null && !res.data.isEmpty())) {
					List<StationDataBean> stationData = res.data;
					System.out.println("-------------------------stationData=" + stationData);
					// 处理变化的电站数据
					boolean handleStationList = mySQLLiteOpenHelper.handleStationList(currentVersion, stationData);
					System.out.println("-------------------------stationData= b=" + handleStationList);
					if (handleStationList) {
						handleStationListMarker(stationData);
					}
					// On the first check this full re-cluster is skipped and the block below does
					// it instead. A non-empty first response therefore redraws once, not twice,
					// and an empty response after the first check redraws nothing.
					if (mView != null && !mView.viewGetIsFirstCheck()) {
						mView.updateMapCluster(true);
					}
				} else {
					if (mView != null) {
						mView.viewSetIsGetStation(true);
					}
				}
				if (mView != null) {
					if (mView.viewGetIsFirstCheck()) {
						mView.viewSetIsFirstCheck(false);
						mView.updateMapCluster(true);
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				if (mView != null) {
					// Only the first check reacts to an error, by marking stations fetched and
					// re-clustering; later errors change nothing in the view.
					if (mView.viewGetIsFirstCheck()) {
						mView.viewSetIsFirstCheck(false);
						mView.viewSetIsGetStation(true);
						mView.updateMapCluster(true);
					}
				}
			}

		});
	}

	@Override
	public void showAreaBoundary(String area) {
		DistrictSearch mDistrictSearch = new DistrictSearch(MyApplication.getAppContext());

		DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
		districtSearchQuery.setKeywords(area); // 传入关键字
		districtSearchQuery.setShowBoundary(true); // 设置是否返回边界
		mDistrictSearch.setQuery(districtSearchQuery);
		mDistrictSearch.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
			@Override
			public void onDistrictSearched(DistrictResult districtResult) {
				// Nothing is drawn when the search returns no district.
				if (districtResult == null || districtResult.getDistrict() == null || districtResult.getDistrict().isEmpty()) {
					return;
				}
				// Proceeds only when the result carries an exception object with error code 1000,
				// and only the first returned district is used.
				if (districtResult.getAMapException() != null && districtResult.getAMapException().getErrorCode() == 1000) {
					final DistrictItem item = districtResult.getDistrict().get(0); // 目前只做districtItem只有一项

					if (item == null) {
						return;
					}

					LatLonPoint centerPt = item.getCenter();
					if (centerPt != null && mView != null) {
						// The map jumps to the centre at a fixed zoom of 8 without animation,
						// before the boundary is parsed.
						mView.viewGetmAmapBean().mAMap
								.moveCamera(
										CameraUpdateFactory.newLatLngZoom(
												new LatLng(centerPt.getLatitude(), centerPt.getLongitude()), (float) 8.0));
					}

					// Boundary parsing runs on a new thread, and the polylines are added to the
					// map from that thread.
					new Thread() {
						@Override
						public void run() {
							// 边界字符
							String[] polyStr = item.districtBoundary();
							if (polyStr == null || polyStr.length == 0) {
								return;
							}
							// Each string is one ring of ";"-separated points written "lng,lat",
							// so "116.40,39.90" becomes LatLng(39.90, 116.40). A point without a
							// comma or with a non-numeric value throws inside this thread and
							// stops the remaining rings.
							for (String str : polyStr) {
								String[] lat = str.split(";");
								PolylineOptions polylineOption = new PolylineOptions(); // Polyline的参数配置类
								boolean isFirst = true;
								LatLng firstLatLng = null;
								for (String latstr : lat) {
									String[] lats = latstr.split(",");
									if (isFirst) {
										isFirst = false;
										firstLatLng = new LatLng(Double.parseDouble(lats[1]), Double.parseDouble(lats[0]));
									}
									polylineOption.add(new LatLng(Double.parseDouble(lats[1]), Double.parseDouble(lats[0])));

								}
								// Appending the first point again joins the last point back to the
								// start, closing the outline.
								if (firstLatLng != null) {
									// 终点与起点连接后添加到mAMap对象
									polylineOption.add(firstLatLng);
								}
								mView.viewGetmAmapBean().mAMap.addPolyline(polylineOption);
							}
						}
					}.start();
				}
			}
		});
		mDistrictSearch.searchDistrictAsyn(); // 异步搜索

	}

	// 初始化item
	@Override
	public List<ClusterItem> initClusterDatas(List<StationDataBean> stationDataBeans) {
		// The cached list is reused only when it holds the same station objects in the same order
		// as the input. A null input with an empty cache throws at the loop below.
		if (items != null && !items.isEmpty()) {
			if (stationDataBeans != null && !stationDataBeans.isEmpty()) {
				if (items.size() == stationDataBeans.size() && sameStations(stationDataBeans)) {
					return items;
				}
			}
		}

		if (items != null) {
			items.clear();
		}
		// Each station becomes a RegionItem, titled with its stationId and carrying its bean, in
		// input order, which is the order sameStations later compares against.
		for (int i = 0; i < stationDataBeans.size(); i++) {
			double latitude = stationDataBeans.get(i).getStationLat();
			double longitude = stationDataBeans.get(i).getStationLng();
			LatLng latLng = new LatLng(latitude, longitude, false);

			RegionItem regionItem = new RegionItem(latLng, "" + stationDataBeans.get(i).stationId);
			regionItem.stationDataBean = stationDataBeans.get(i);
			items.add(regionItem);
		}
		return items;
	}

	private boolean sameStations(List<StationDataBean> stationDataBeans) {
		for (int i = 0; i < items.size(); i++) {
			ClusterItem item = items.get(i);
			// Compares by reference, not equals, so a fresh bean for the same station forces a
			// rebuild, as does any item that is not a RegionItem. The caller's size check
			// guarantees an input entry for every index.
			if (!(item instanceof RegionItem) || ((RegionItem) item).stationDataBean != stationDataBeans.get(i)) {
				return false;
			}
		}
		return true;
	}

	private void handleStationListMarker(List<StationDataBean> stationList) {
		List<StationDataBean> insertList = new ArrayList<>();
		List<StationDataBean> deleteList = new ArrayList<>();
		List<StationDataBean> updateList = new ArrayList<>();
		// operType 1 is an insert, 2 a delete and 3 an update, and other values are ignored.
		// Inserts and updates need a positive id, latitude and longitude; deletes need only a
		// positive id.
		for (int i = 0; i < stationList.size(); i++) {
			switch (stationList.get(i).operType) {
			case 1:
				if (stationList.get(i).stationId <= 0 || stationList.get(i).getStationLat() <= 0
						|| stationList.get(i).getStationLng() <= 0) {
					System.out.println("insert wrong message");
					// One invalid entry returns before anything is applied, discarding the whole
					// batch for the map. With [insert id 5, delete id 0], the valid insert is not
					// shown either, though the database helper has already processed both.
					return;
				} else {
					insertList.add(stationList.get(i));
				}
				break;
			case 2:
				if (stationList.get(i).stationId <= 0) {
					System.out.println("delete wrong message");
					return;
				} else {
					deleteList.add(stationList.get(i));
				}
				break;

			case 3:
				if (stationList.get(i).stationId <= 0 || stationList.get(i).getStationLat() <= 0
						|| stationList.get(i).getStationLng() <= 0) {
					System.out.println("alter wrong message");
					return;
				} else {
					updateList.add(stationList.get(i));
				}
				break;
			default:
				break;
			}
		}
		// Inserts run first, then deletes, then updates; each later step reads the list the
		// previous step set on the view.
		insertNormalMarkerSilent(insertList, deleteList, updateList);
		deleteNormalMarkerSilent(deleteList, updateList);
		updateStationMarkerSilent(updateList);
	}

	// 不动画--普通区域marker插入使用
	private void insertNormalMarkerSilent(List<StationDataBean> insertDataList, final List<StationDataBean> deleteDataList,
			final List<StationDataBean> updateDataList) {
		if (insertDataList.isEmpty()) {
			System.out.println("---------------insertNormalMarkerSilent=isEmpty");
			return;
		}
		if (mView != null) {
			System.out.println("---------------insertNormalMarkerSilent=stationList= before=" + mView.viewGetAllStationList().size()
					+ "onCameraChangeFinish");
			List<StationDataBean> addAll = mView.viewGetAllStationList();
			// Inserted stations are appended to the view's list without looking for an existing
			// entry, then written back with viewSetStationList.
			addAll.addAll(insertDataList);
			mView.viewSetStationList(addAll);
			System.out.println("---------------insertNormalMarkerSilent=mZoomLevel=" + mView.viewGetmAmapBean().getmZoomLevel()
					+ "mZoomDefault=" + mView.viewGetmAmapBean().getmZoomDefault() + "onCameraChangeFinish");

			System.out.println("---------------insertNormalMarkerSilent=stationList=" + mView.viewGetAllStationList().size()
					+ "onCameraChangeFinish");
		}
		// With the default of 13 the threshold is zoom 15. Both branches request the same
		// insert-mode re-cluster, so the zoom level does not change what happens.
		if ((mView != null && mView.viewGetmAmapBean().getmZoomLevel() <= (mView.viewGetmAmapBean().getmZoomDefault() + 2))) {
			if (mView != null) {
				System.out.println("---------------insertNormalMarkerSilent=camera is big begin insert"
						+ mView.viewGetmAmapBean().getmZoomLevel() + "mZoomDefault=" + mView.viewGetmAmapBean().getmZoomDefault()
						+ "onCameraChangeFinish");
				mView.updateMapCluster(UpdateMapClusterEnum.insert, true);// 来电站更新
			}
		} else {
			if (mView != null) {
				System.out.println("---------------insertNormalMarkerSilent=camera is big begin insert"
						+ mView.viewGetmAmapBean().getmZoomLevel() + "mZoomDefault=" + mView.viewGetmAmapBean().getmZoomDefault()
						+ "onCameraChangeFinish");
				mView.updateMapCluster(UpdateMapClusterEnum.insert, true);
			}
		}
	}

	private void deleteNormalMarkerSilent(List<StationDataBean> deleteDataList, final List<StationDataBean> updateDataList) {
		if (deleteDataList.isEmpty()) {
			System.out.println("---------------deleteNormalMarkerSilent=isEmpty");
			return;
		}
		// At zoom up to default + 2 (15 with a default of 13), deletes are applied here. Above
		// that, deleteNormalOption does the same removal but also calls onMapClickMethod(true)
		// before re-clustering.
		if ((mView != null && mView.viewGetmAmapBean().getmZoomLevel() <= (mView.viewGetmAmapBean().getmZoomDefault() + 2))) {
			for (int i = 0; i < deleteDataList.size(); i++) {
				if (mView != null) {
					// indexOf matches by StationDataBean.equals and only the first match per
					// delete entry is removed.
					int deleteIndex = mView.viewGetAllStationList().indexOf(deleteDataList.get(i));
					if (deleteIndex != -1) {
						System.out.println("-----------deleteNormalOption before" + mView.viewGetAllStationList().size());
						List<StationDataBean> stationDataBeanss = mView.viewGetAllStationList();
						stationDataBeanss.remove(deleteIndex);
						mView.viewSetStationList(stationDataBeanss);
						// When no updates follow, viewSetIsGetStation(true) is set here; otherwise
						// updateStationMarkerSilent re-clusters after them.
						if (updateDataList.isEmpty()) {
							if (mView != null) {
								mView.viewSetIsGetStation(true);
							}
						}

						System.out.println("-----------deleteNormalOption after" + mView.viewGetAllStationList().size()
								+ "stationDataBeanss=" + stationDataBeanss.size());

						System.out.println("----------deleteNormalMarkerSilent deleteNormalOption deleteIndex=" + deleteIndex);
						// The re-cluster is requested only when the last delete entry is found:
						// deleting [A, B] with B absent removes A but requests no redraw.
						if (i == (deleteDataList.size() - 1)) {
							if (mView != null) {
								mView.updateMapCluster(UpdateMapClusterEnum.insert, true);
							}
						}
					}
				}
			}
		} else {
			System.out.println("----------deleteNormalMarkerSilent big delete=" + deleteDataList);
			deleteNormalOption(deleteDataList, updateDataList);
		}
	}

	private void deleteNormalOption(List<StationDataBean> deleteDataList, final List<StationDataBean> updateDataList) {
		if (mView != null) {
			System.out.println(
					"----------deleteNormalMarkerSilent deleteNormalOption before=" + mView.viewGetAllStationList().size());
		}
		for (int i = 0; i < deleteDataList.size(); i++) {
			if (mView != null) {
				int deleteIndex = mView.viewGetAllStationList().indexOf(deleteDataList.get(i));
				if (deleteIndex != -1) {
					System.out.println("-----------deleteNormalOption before" + mView.viewGetAllStationList().size());
					List<StationDataBean> stationDataBeanss = mView.viewGetAllStationList();
					stationDataBeanss.remove(deleteIndex);
					mView.viewSetStationList(stationDataBeanss);
					if (updateDataList.isEmpty()) {
						if (mView != null) {
							mView.viewSetIsGetStation(true);
						}
					}

					System.out.println("-----------deleteNormalOption after" + mView.viewGetAllStationList().size()
							+ "stationDataBeanss=" + stationDataBeanss.size());

					System.out.println("----------deleteNormalMarkerSilent deleteNormalOption deleteIndex=" + deleteIndex);
					// As in the low-zoom path, the redraw happens only when the final delete entry
					// was found in the list.
					if (i == (deleteDataList.size() - 1)) {
						if (mView != null) {
							mView.onMapClickMethod(true);
							mView.updateMapCluster(UpdateMapClusterEnum.insert, true);
						}
					}
				}
			}
		}
		System.out.println("----------deleteNormalMarkerSilent deleteNormalOption after=" + mView.viewGetAllStationList().size());
	}

	private void updateStationMarkerSilent(final List<StationDataBean> updateStationList) {
		if (updateStationList.isEmpty()) {
			System.out.println("---------------updateStationMarkerSilent=isEmpty");
			return;
		}
		isUpdateInsertStation = false;
		// At zoom up to 15, updates replace only stations already in the list, while the Rx branch
		// below also appends updates that matched nothing. With list [A, B] and updates [B2, C],
		// where B2 equals B, this branch gives [A, B2] and the other gives [A, B2, C].
		if ((mView != null && mView.viewGetmAmapBean().getmZoomLevel() <= (mView.viewGetmAmapBean().getmZoomDefault() + 2))) {
			List<StationDataBean> allStationList = mView.viewGetAllStationList();
			System.out.println("---------------updateStationMarkerSilent=isEmpty size=" + allStationList.size());
			// The inner pass repeats once per station in the list, each time moving every matched
			// station to the end as its update bean. The cost is list size times update count
			// indexOf scans.
			for (int i = 0; mView != null && i < mView.viewGetAllStationList().size(); i++) {
				for (int j = 0; j < updateStationList.size(); j++) {
					int indexOf = mView.viewGetAllStationList().indexOf(updateStationList.get(j));
					if (indexOf != -1 && indexOf < (mView.viewGetAllStationList().size())) {
						allStationList.remove(indexOf);
						allStationList.add(updateStationList.get(j));
					}
				}
			}
			if (mView != null) {
				System.out.println(
						"---------------updateStationMarkerSilent=isEmpty size=" + mView.viewGetAllStationList().size());
				mView.viewSetStationList(allStationList);

			}
			System.out.println("---------------updateStationMarkerSilent=isEmptyisUpdateInsertStation");
			System.out.println("---------------updateStationMarkerSilent=isEmptyisUpdateInsertStation=" + false);
			if (mView != null) {
				// Both zoom branches finish with onMapClickMethod(true) and an insert-mode
				// re-cluster.
				mView.onMapClickMethod(true);
				mView.updateMapCluster(UpdateMapClusterEnum.insert, true);
			}

		} else {
			// Observable.just with no scheduler runs map and subscribe synchronously on the
			// calling thread, so the list is updated before this method returns.
			Observable.just(updateStationList).map(new Function<List<StationDataBean>, List<StationDataBean>>() {
				@Override
				public List<StationDataBean> apply(List<StationDataBean> stationList) throws Exception {
					List<StationDataBean> allStationList = mView.viewGetAllStationList();
					System.out.println("---------------update" + allStationList.size());
					for (int i = 0; mView != null && i < updateStationList.size(); i++) {
						int indexOf = allStationList.indexOf(updateStationList.get(i));
						// Only the first match of each update is removed, then all updates are
						// appended at the end.
						if (indexOf != -1) {
							allStationList.remove(indexOf);
						}
					}
					allStationList.addAll(updateStationList);
					if (mView != null) {
						System.out.println("---------------update" + mView.viewGetAllStationList().size());
						mView.viewSetStationList(allStationList);
					}
					return allStationList;
				}
			}).subscribe(new Consumer<List<StationDataBean>>() {
				@Override
				public void accept(List<StationDataBean> stationLists) throws Exception {
					if (mView != null) {
						mView.onMapClickMethod(true);
						mView.updateMapCluster(UpdateMapClusterEnum.insert, true);// 来电站更新
					}
				}
			});
		}
	}
}
