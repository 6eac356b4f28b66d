/*
 * Groups charging-station markers into screen-space clusters and draws one count marker per
 * cluster on an AMap. onMapLoadedUpdateMarker removes the previous cluster markers, swaps in fresh
 * static maps, then starts a background thread. That thread assigns each station marker to the
 * first cluster whose center lies within CLUSTER_SIZE pixels, or opens a new one, and then adds a
 * marker for every cluster. The thread and the map swap share lockObject, so a rebuild never
 * overlaps the next reset. Cluster markers are kept in togMarkerMap under the same keys as their
 * clusters, for clearAllMarker and the two getters.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.together;

import android.app.Activity;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.bugly.crashreport.CrashReport;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.application.MyApplication;
import com.qualaria.auto.chargingPile.bean.station.StationDataBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MapTogetherManager {
	public static final String TAG = "MapTogetherManager";
	private Activity mContext;
	private AMap aMap;
	public static MapTogetherManager instance;
	/**
	 * Clusters being built, keyed by station id plus thread CPU time; static, so every instance
	 * shares them, and concurrent because the rebuild thread writes them.
	 */
	private static Map<String, TogDotInfo> togDotInfoMap;
	/**
	 * Cluster markers currently on the map, under the same keys as their entries in togDotInfoMap.
	 */
	private static Map<String, Marker> togMarkerMap;
	/**
	 * Screen distance in pixels below which a station joins an existing cluster; a gap of exactly
	 * 100 starts a new one.
	 */
	private int CLUSTER_SIZE = 100;
	private int DRAWABLE_RADIUS = 80;

	private MapTogetherManager(Activity context, AMap aMap) {
		this.mContext = context;
		this.aMap = aMap;
		// Each new instance starts with fresh, empty static maps.
		togDotInfoMap = new ConcurrentHashMap<String, TogDotInfo>();
		togMarkerMap = new ConcurrentHashMap<String, Marker>();
	}

	/**
	 * Returns the existing instance if there is one; the context and map passed on later calls are
	 * then ignored until clearInstace resets it.
	 */
	public static MapTogetherManager getInstance(Activity context, AMap aMap) {
		if (instance == null) {
			instance = new MapTogetherManager(context, aMap);
		}
		return instance;
	}

	/**
	 * Serializes rebuild threads with each other and with the map swap in onMapLoadedUpdateMarker.
	 */
	Object lockObject = new Object();

	/**
	 * Rebuilds the clusters from markerMap, whose marker titles hold StationDataBean JSON, for the
	 * given zoom level. It returns as soon as the rebuild thread starts, so clusters appear later;
	 * if the camera zoom no longer equals mZoomLevel by then, no cluster marker is added.
	 */
	public synchronized void onMapLoadedUpdateMarker(final Map<String, Marker> markerMap, final float mZoomLevel) {
		System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx=========================onMapLoadedUpdateMarker");

		if (togDotInfoMap != null) {
			System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxokhttp------------------togDotInfoMap=" + togDotInfoMap.size());
			Iterator entries = togDotInfoMap.entrySet().iterator();
			while (entries.hasNext()) {
				Map.Entry entry = (Map.Entry) entries.next();
				String key = (String) entry.getKey();
				TogDotInfo value = (TogDotInfo) entry.getValue();
			}
			togDotInfoMap.clear();
		} else {
			Log.i(TAG, "clearAllMarker: togDotInfoMap is null");
		}

		if (togMarkerMap != null) {
			System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxokhttpokhttp------------------togMarkerMap=" + togMarkerMap.size());
			Iterator entries2 = togMarkerMap.entrySet().iterator();
			while (entries2.hasNext()) {
				Map.Entry entry2 = (Map.Entry) entries2.next();
				String key2 = (String) entry2.getKey();
				Marker marker = (Marker) entry2.getValue();
				// Takes each old cluster marker off the map before its entry is dropped.
				marker.remove();
			}
			togMarkerMap.clear();
		} else {
			Log.i(TAG, "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxokhttpclearAllMarker: togMarkerMap is null");
		}
		System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxokhttp------------------after  togDotInfoMap=" + togDotInfoMap.size());
		System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxokhttp------------------after  togMarkerMap=" + togMarkerMap.size());

		// Both static maps are replaced with new instances here, so a map returned earlier by
		// getTogMarkerMap() no longer reflects the current cluster markers. This waits on lockObject
		// for an earlier rebuild's thread, so that thread never writes into the new maps.
		synchronized (lockObject) {
			togDotInfoMap.clear();
			togDotInfoMap = null;
			togDotInfoMap = new ConcurrentHashMap<String, TogDotInfo>();

			// Removes markers that a rebuild thread added to the old map after the first pass
			// above, before the map is replaced.
			Iterator entries2 = togMarkerMap.entrySet().iterator();
			while (entries2.hasNext()) {
				Map.Entry entry2 = (Map.Entry) entries2.next();
				String key2 = (String) entry2.getKey();
				Marker marker = (Marker) entry2.getValue();
				marker.remove();
			}
			togMarkerMap.clear();
			togMarkerMap = null;
			togMarkerMap = new ConcurrentHashMap<String, Marker>();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (lockObject) {
					System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx-onMapLoadedUpdateMarker = "
							+ Thread.currentThread().getName() + ", end" + System.currentTimeMillis());
					Log.i(TAG, "开始循环遍历,执行网点聚合操作...");
					// Clustering follows markerMap's iteration order and each marker joins the
					// first nearby cluster, so the grouping can change with that order.
					for (Map.Entry<String, Marker> entry : markerMap.entrySet()) {
						assignSingleCluster(entry.getValue());
					}

					Log.i(TAG, "开始执行将聚合网点展示在地图上...");
					if (null != togDotInfoMap && togDotInfoMap.size() > 0) {
						for (Map.Entry<String, TogDotInfo> entry : togDotInfoMap.entrySet()) {
							// Each cluster's key is reused as its marker's key and embedded in the
							// marker title.
							addTogDotInfoToMap(entry.getKey(), entry.getValue(), mZoomLevel);
						}
					}
					System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx-addTogDotInfoToMap = "
							+ Thread.currentThread().getName() + ", end" + System.currentTimeMillis());
				}
			}
		}).start();

		// If the cache removal reports failure, a scene tag is set and the failure is posted to
		// Bugly as a caught exception, so it shows up there without ending the app.
		aMap.removecache(new AMap.OnCacheRemoveListener() {
			@Override
			public void onRemoveCacheFinish(boolean b) {
				if (!b) {
					CrashReport.setUserSceneTag(MyApplication.getAppContext(), 9527);
					CrashReport.postCatchedException(new Exception("map cache removal failed"));
				}
				System.out.println("b====" + b);
			}
		});

	}

	/**
	 * 将传进来的Marker与当前已有的聚合点做聚合操作,即计算其与附近聚合中心点的屏幕距离
	 */
	private void assignSingleCluster(Marker marker) {
		// Reads the station's coordinates from the JSON in the marker title and projects them with
		// the current camera, so the grouping depends on the view at the moment of the call.
		String title = marker.getTitle();
		StationDataBean stationDataBean = new Gson().fromJson(title, StationDataBean.class);
		LatLng toAddLatlng = new LatLng(stationDataBean.getStationLat(), stationDataBean.getStationLng());
		Point stationPoint = aMap.getProjection().toScreenLocation(toAddLatlng);
		// Example: a station at screen point (300,400) and a cluster center at (360,480) are
		// exactly 100 px apart, not below CLUSTER_SIZE, so a new cluster is created.
		TogDotInfo cluster = getCluster(stationPoint);
		if (cluster != null) {
			cluster.addClusterItem(marker);
			cluster.setDotCount(cluster.getDotCount() + 1);
		} else {
			cluster = new TogDotInfo(stationPoint, toAddLatlng);
			cluster.setDotCount(1);
			cluster.addClusterItem(marker);
			// The key is the station id followed by this thread's CPU time in milliseconds.
			togDotInfoMap.put(String.valueOf(stationDataBean.stationId) + SystemClock.currentThreadTimeMillis(), cluster);
		}
		System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx-assignSingleCluster = " + Thread.currentThread().getName() + ", begain" + String.valueOf(stationDataBean.stationId) + "count=" + cluster.getDotCount());
	}

	/**
	 * 在地图上显示一个网点聚合中心点
	 *
	 * @param zoomLevel  地图缩放层级
	 */
	private void addTogDotInfoToMap(String stationId, TogDotInfo togDotInfo, float zoomLevel) {
		// 缩放层级已变化时不再添加，并上报当前层级
		if (zoomLevel != aMap.getCameraPosition().zoom) {
			System.out.println("----------------" + zoomLevel + "now zoom=" + aMap.getCameraPosition().zoom);
			CrashReport.setUserSceneTag(MyApplication.getAppContext(), 9528);

			// Both levels are recorded truncated to int; a requested 10.0 against a current 10.5
			// is logged as 10 and 10.
			int userkey0 = (int) aMap.getCameraPosition().zoom;
			CrashReport.putUserData(MyApplication.getAppContext(), "userkey", "uservalue" + "0" + "zoomLevel" + (int) zoomLevel + "userChoosezoom=" + userkey0);
			return;
		}
		LatLng latLng = togDotInfo.getCenterLatLng();
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.anchor(0.5f, 0.5f)
				.icon(getBitmapDes(togDotInfo))
				.position(latLng);
		Marker marker = aMap.addMarker(markerOptions);
		// A z-index of -1 draws the cluster marker below markers with a higher z-index.
		marker.setZIndex(-1);

		// Cluster markers are shown only at zoom 11 or lower; above that they are added but
		// hidden.
		if (aMap.getCameraPosition().zoom > 11) {
			marker.setVisible(false);
		} else {
			marker.setVisible(true);
		}

		TogDotLatLng togDotLatLng = new TogDotLatLng(stationId, latLng.latitude, latLng.longitude);
		Gson gson = new GsonBuilder().create();
		String togDotLatLngJson = gson.toJson(togDotLatLng);
		// The title carries the cluster key and center as JSON, as station markers carry
		// StationDataBean JSON.
		marker.setTitle(togDotLatLngJson);
		togMarkerMap.put(stationId, marker);
		System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx-addTogDotInfoToMap = " + Thread.currentThread().getName() + ", begain" + System.currentTimeMillis());
	}

	/**
	 * 以togDotInfoMap为基础，遍历比对是否有屏幕距离小于CLUSTER_SIZE的聚合中心点
	 */
	private TogDotInfo getCluster(Point stationPoint) {
		// 遍历当前聚合点，看是否满足条件
		for (Map.Entry<String, TogDotInfo> entry : togDotInfoMap.entrySet()) {
			TogDotInfo currentClu = entry.getValue();
			Point currentCluPoint = currentClu.getCenterPoint();
			// Returns the first cluster within range in the map's iteration order, not necessarily
			// the nearest one.
			if (getDistanceBetweenTwoPoints(stationPoint.x, stationPoint.y, currentCluPoint.x, currentCluPoint.y) < CLUSTER_SIZE) {
				return currentClu;
			}

		}
		return null;
	}

	/**
	 * 根据所包含网点数的不同设置中心点的样式
	 */
	private BitmapDescriptor getBitmapDes(TogDotInfo cluster) {
		if (null != cluster) {
			// More than 1000 stations uses the four layout; exactly 1000 still uses the two
			// layout.
			if (cluster.getDotCount() > 1000) {
				View markerView4 = LayoutInflater.from(mContext).inflate(R.layout.custom_marker_four, null, false);
				TextView tv4 = markerView4.findViewById(R.id.tv);
				tv4.setText("" + cluster.getDotCount());
				BitmapDescriptor bit4 = BitmapDescriptorFactory.fromView(markerView4);
				return bit4;
			} else {
				View markerView2 = LayoutInflater.from(mContext).inflate(R.layout.custom_marker_two, null, false);
				TextView tv = markerView2.findViewById(R.id.tv);
				tv.setText("" + cluster.getDotCount());
				BitmapDescriptor bit = BitmapDescriptorFactory.fromView(markerView2);
				return bit;
			}
		} else {
			// For a null cluster the descriptor is built from a fresh empty View.
			View markerView2 = LayoutInflater.from(mContext).inflate(R.layout.custom_marker_two, null, false);
			TextView tv = markerView2.findViewById(R.id.tv);
			tv.setText("0");
			BitmapDescriptor bit = BitmapDescriptorFactory.fromView(new View(mContext));
			return bit;
		}
	}

	/**
	 * 计算两个点之间的直线距离
	 */
	private double getDistanceBetweenTwoPoints(double x1, double y1, double x2, double y2) {
		// Euclidean distance; (0,0) to (3,4) gives 5.
		double x3 = x1 - x2;
		double y3 = y1 - y2;
		return Math.sqrt(x3 * x3 + y3 * y3);
	}

	/**
	 * 清空单例对象
	 */
	public static void clearInstace() {
		if (instance != null) {
			instance = null;
		}
	}

	/**
	 * 清空地图所有的网点聚合覆盖物并清空聚合数据
	 */
	public synchronized void clearAllMarker() {
		if (togDotInfoMap != null) {
			System.out.println("okhttp------------------togDotInfoMap=" + togDotInfoMap.size());
			Iterator entries = togDotInfoMap.entrySet().iterator();
			while (entries.hasNext()) {
				Map.Entry entry = (Map.Entry) entries.next();
				String key = (String) entry.getKey();
				TogDotInfo value = (TogDotInfo) entry.getValue();
			}
			togDotInfoMap.clear();
		} else {
			Log.i(TAG, "clearAllMarker: togDotInfoMap is null");
		}

		if (togMarkerMap != null) {
			System.out.println("okhttp------------------togMarkerMap=" + togMarkerMap.size());
			Iterator entries2 = togMarkerMap.entrySet().iterator();
			while (entries2.hasNext()) {
				Map.Entry entry2 = (Map.Entry) entries2.next();
				String key2 = (String) entry2.getKey();
				Marker marker = (Marker) entry2.getValue();
				marker.remove();
			}
			togMarkerMap.clear();
		} else {
			Log.i(TAG, "clearAllMarker: togMarkerMap is null");
		}
		System.out.println("okhttp------------------after  togDotInfoMap=" + togDotInfoMap.size());
		System.out.println("okhttp------------------after  togMarkerMap=" + togMarkerMap.size());
	}

	public List<Marker> getTogMarkerList() {
		// Copies the current cluster markers into a new list, so later changes to the map do not
		// alter it.
		List<Marker> markers = new ArrayList<>();
		for (Map.Entry<String, Marker> entry : togMarkerMap.entrySet()) {
			String key = entry.getKey();
			Marker marker = entry.getValue();
			markers.add(marker);
		}
		return markers;
	}

	public Map<String, Marker> getTogMarkerMap() {
		// Returns the live static map itself, not a copy.
		return togMarkerMap;
	}

}
