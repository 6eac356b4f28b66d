/*
 * Groups point items into clusters on an AMap and keeps one marker per cluster, running the
 * grouping and the marker work on two background HandlerThreads. assignClusters (full recompute)
 * and addClusterItem (one item) post to SignClusterHandler, whose thread builds Cluster objects in
 * mClusters and posts them to MarkerHandler. MarkerHandler's thread adds, replaces or re-icons the
 * markers kept in mAddMarkers. Only items inside the visible region at calculation time are
 * placed, and items merge only below zoom 13 within mClusterDistance metres of a cluster centre.
 * After onDestroy, posted work is no longer handled.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official.cluserbean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.qualaria.auto.chargingPile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClusterOverlay{

	private AMap mAMap;
	private Context mContext;
	/**
	 * Clusters from the latest calculation, read and written only on the calculateCluster thread.
	 */
	private List<Cluster> mClusters;
	/**
	 * Replaced by assignClusters and appended to on the calculateCluster thread for each
	 * addClusterItem.
	 */
	private List<ClusterItem> mClusterItems = new ArrayList<ClusterItem>();
	/**
	 * Markers now shown for clusters. They are added on the addMarker thread, and clearMarker and
	 * onDestroy empty the list on the caller's thread.
	 */
	public List<Marker> mAddMarkers = new ArrayList<Marker>();
	private Handler mMarkerhandler;
	private Handler mSignClusterHandler;
	/**
	 * Merge radius in metres: metres per pixel times mClusterSize. For example, 10 m/px and a size
	 * of 50 give 500 m. It is computed from the zoom at construction time.
	 */
	public double mClusterDistance;

	public int mClusterSize;
	public float mPXInMeters;
	private HandlerThread mMarkerHandlerThread = new HandlerThread("addMarker");
	private HandlerThread mSignClusterThread = new HandlerThread("calculateCluster");
	/**
	 * Set to stop a full calculation that is in progress; calculateClusters clears it when it
	 * starts.
	 */
	private boolean mIsCanceled = false;

	private Map<Integer, Drawable> mBackDrawAbles = new HashMap<Integer, Drawable>();
	/**
	 * One shared 0-to-1 fade-in used by every marker this class adds.
	 */
	private AlphaAnimation mADDAnimation = new AlphaAnimation(0, 1);

	/**
	 * Keeps up to 80 icons keyed by cluster count. When an entry is evicted, replaced or cleared
	 * by evictAll, its bitmap is recycled, so a descriptor must not be used after it leaves the
	 * cache.
	 */
	private LruCache<Integer, BitmapDescriptor> mLruCache = new LruCache<Integer, BitmapDescriptor>(80){
		@Override
		protected void entryRemoved(boolean evicted, Integer key, BitmapDescriptor oldValue, BitmapDescriptor newValue) {
			if (oldValue.getBitmap() != null) {
				oldValue.getBitmap().recycle();
			}
		}
	};

	public int dp2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
		// density 2.75 gives 27.5 + 0.5 = 28 px.
		int px = (int) (dp * scale + 0.5f);
		return px;
	}

	/**
	 * 绘制圆形相关
	 */
	private Bitmap drawCircle(int radius, int color) {
		// Fills a full 360° arc in a 2r by 2r bitmap, which draws a solid disc of the given
		// colour.
		Bitmap bitmap = Bitmap.createBitmap(radius*2, radius*2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		RectF rectF = new RectF(0, 0, radius*2, radius*2);

		Paint paint = new Paint();
		paint.setColor(color);
		canvas.drawArc(rectF, 0, 360, true, paint);
		return bitmap;
	}

	/**
	 * 构造函数传入地图对象
	 */
	public boolean isMarkerListNotEmpty() {
		// True while at least one cluster marker is held for the map.
		return mAddMarkers != null && !mAddMarkers.isEmpty();
	}

	public ClusterOverlay(AMap amap, int clusterSize, Context context) {
		mClusters = new ArrayList<Cluster>();
		mContext = context;
		mAMap = amap;
		mClusterSize = clusterSize;
		// getScalePerPixel gives metres per screen pixel at the current zoom, which turns the
		// pixel size into a map distance.
		mPXInMeters = mAMap.getScalePerPixel();
		mClusterDistance = mPXInMeters * mClusterSize;

		// The handler threads must be started before any add or assign call, since both post to
		// their handlers.
		initThreadHandler();
	}

	/**
	 * 对单个Marker进行聚合算法计算
	 */
	public void addClusterItem(ClusterItem clusterItem){
		Message message = Message.obtain();
		message.what = SignClusterHandler.CALCULATE_SINGLE_CLUSTER;
		message.obj = clusterItem;
		mSignClusterHandler.sendMessage(message);
	}

	/**
	 * Removes markers at once, with no fade-out, unlike the replacement in addClusterToMap.
	 */
	public void clearMarker() {
		if (mAddMarkers != null && !mAddMarkers.isEmpty()) {
			System.out.println("---------------start clear"+mAddMarkers.size());
			for (Marker marker : mAddMarkers) {
				marker.remove();
			}
			mAddMarkers.clear();
		}
	}

	public void onDestroy(){
		// The cancel flag is set first so that a running calculateClusters loop stops. Queued
		// messages are dropped before the loopers quit. Evicting the cache last recycles every
		// cached bitmap.
		mIsCanceled = true;
		mSignClusterHandler.removeCallbacksAndMessages(null);
		mMarkerhandler.removeCallbacksAndMessages(null);
		mSignClusterThread.quit();
		mMarkerHandlerThread.quit();

		for(Marker marker : mAddMarkers){
			marker.remove();
		}
		mAddMarkers.clear();
		mLruCache.evictAll();
	}

	/**
	 * 设置聚合数据并重新计算
	 * @param clusterItems
	 */
	public void assignClusters(List<ClusterItem> clusterItems) {
		// A null or empty list keeps the previous items but still triggers a recalculation. The
		// caller's list itself is stored, so later addClusterItem calls append to it.
		if(clusterItems != null && ! clusterItems.isEmpty()){
			mClusterItems = clusterItems;
		}
		System.out.println("---------------insertNormalMarkerSilent=assignClusters mClusterItems="+mClusterItems.size());
		// Stops a calculation already running, and removeMessages drops queued ones, so only the
		// newest request is computed.
		mIsCanceled = true;
		mSignClusterHandler.removeMessages(SignClusterHandler.CALCULATE_CLUSTER);
		mSignClusterHandler.sendEmptyMessage(SignClusterHandler.CALCULATE_CLUSTER);
	}

	private void initThreadHandler() {
		mMarkerHandlerThread.start();
		mSignClusterThread.start();
		mMarkerhandler = new MarkerHandler(mMarkerHandlerThread.getLooper());
		mSignClusterHandler = new SignClusterHandler(mSignClusterThread.getLooper());
	}

	class SignClusterHandler extends Handler{

		static final int CALCULATE_CLUSTER = 0;
		static final int CALCULATE_SINGLE_CLUSTER = 1;


		SignClusterHandler(Looper looper){
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case CALCULATE_SINGLE_CLUSTER:
					ClusterItem clusterItem = (ClusterItem) msg.obj;
					// The item is added to the full list first, so later full recalculations
					// include it too.
					mClusterItems.add(clusterItem);
					Log.i("sample.dev", "calculate single cluster");
					calculateSingleCluster(clusterItem);
					break;
				case CALCULATE_CLUSTER:
					calculateClusters();
					break;
			}
		}

	}



	/**
	 * 计算整个Cluster
	 */
	private void calculateClusters(){
		// Clears the cancel flag set by assignClusters, so this run continues unless another
		// assign arrives during the loop.
		mIsCanceled = false;
		mClusters.clear();

		// Visibility is taken once, at the start, so items outside the view at that moment get no
		// marker until the next calculation.
		LatLngBounds visibleBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
		for (ClusterItem clusterItem : mClusterItems) {
			if(mIsCanceled)
				return;
			LatLng latLng = clusterItem.getPosition();
			System.out.println("--------------LatLng=latitude="+latLng.latitude+"longitude="+latLng.longitude);
			if(!visibleBounds.contains(latLng))
				continue;
			// Joins the first cluster within range; otherwise the item starts a new cluster
			// centred on its own position.
			Cluster cluster = getCluster(latLng, mClusters);
			if (cluster != null) {
				cluster.addClusterItem(clusterItem);
			} else {
				cluster = new Cluster(latLng,clusterItem.getTitle());
				mClusters.add(cluster);
				cluster.addClusterItem(clusterItem);
			}
		}

		System.out.println("---------------insertNormalMarkerSilent=mClusters="+mClusters.size());
		// Posts a copy so that the marker thread is not affected when the next calculation clears
		// mClusters.
		List<Cluster> clusters = new ArrayList<Cluster>();
		clusters.addAll(mClusters);


		Message message = Message.obtain();
		message.what = MarkerHandler.ADD_CLUSTER_LIST;
		message.obj = clusters;
		// A cancel that arrives after the loop still stops the result being posted.
		if(mIsCanceled)
			return;
		mMarkerhandler.sendMessage(message);
	}

	/**
	 * 从已有的集合中计算单个点
	 */
	private void calculateSingleCluster(ClusterItem clusterItem){

		LatLngBounds visibleBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
		LatLng latLng = clusterItem.getPosition();
		if(!visibleBounds.contains(latLng))
			return;


		// Same rule as the full calculation, but only the one affected cluster gets a marker
		// message.
		Cluster cluster = getCluster(latLng, mClusters);
		if (cluster != null) {
			cluster.addClusterItem(clusterItem);

			Message message = Message.obtain();
			message.what = MarkerHandler.UPDATE_SINGLE_CLUSTER;
			message.obj = cluster;
			// Drops any pending icon update, whichever cluster it was for, and posts this one 5 ms
			// later, so a burst of additions ends in a single refresh.
			mMarkerhandler.removeMessages(MarkerHandler.UPDATE_SINGLE_CLUSTER);
			mMarkerhandler.sendMessageDelayed(message,5);

		} else {
			cluster = new Cluster(latLng,clusterItem.getTitle());
			mClusters.add(cluster);
			cluster.addClusterItem(clusterItem);


			Message message = Message.obtain();
			message.what = MarkerHandler.ADD_SINGLE_CLUSTER;
			message.obj = cluster;
			mMarkerhandler.sendMessage(message);
		}
	}


	class MarkerHandler extends Handler{

		static final int ADD_CLUSTER_LIST=0;
		static final int ADD_SINGLE_CLUSTER=1;

		static final int UPDATE_SINGLE_CLUSTER=2;

		MarkerHandler(Looper looper){
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case ADD_CLUSTER_LIST:
					// All three cases run on the addMarker thread, in the order the messages were
					// posted.
					List<Cluster> clusters= (List<Cluster>) msg.obj;
					addClusterToMap(clusters);
					break;
				case ADD_SINGLE_CLUSTER:
					Cluster cluster = (Cluster) msg.obj;
					addSingleClusterToMap(cluster);
					break;

				case UPDATE_SINGLE_CLUSTER:
					Cluster updateCluster = (Cluster) msg.obj;
					updateCluster(updateCluster);
					break;
			}
		}
	}

	/**
	 * 将聚合元素添加至地图上
	 */
	private synchronized void addClusterToMap(List<Cluster> clusters){
		// Old markers move to a separate list, and mAddMarkers is emptied before new markers are
		// added, so the list only ever holds the current set.
		ArrayList<Marker> removeMarkers = new ArrayList<Marker>();
		removeMarkers.addAll(mAddMarkers);
		mAddMarkers.clear();
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		// One listener is shared by the whole batch. The first marker whose fade-out ends removes
		// every old marker, and later ends find the list empty.
		MyAnimationListener myAnimationListener = new MyAnimationListener(removeMarkers);
		for(Marker marker : removeMarkers){
			marker.setAnimation(alphaAnimation);
			marker.setAnimationListener(myAnimationListener);
			marker.startAnimation();
		}

		for(Cluster cluster : clusters){
			addSingleClusterToMap(cluster);
		}
	}

	/**
	 * 将单个聚合元素添加至地图显示
	 * @param cluster
	 */
	private void addSingleClusterToMap(Cluster cluster){
		LatLng latlng = cluster.getCenterLatLng();
		MarkerOptions markerOptions = new MarkerOptions();
		// The anchor at the bottom centre puts the icon's tip on the cluster position.
		markerOptions.anchor(0.5f, 1.0f)
				.icon(getBitmapDes(cluster.getClusterCount()))
				.position(latlng);
		Marker marker = mAMap.addMarker(markerOptions);
		marker.setAnimation(mADDAnimation);
		// The cluster is stored on the marker so that click handlers can get back its items.
		marker.setObject(cluster);
		marker.startAnimation();
		cluster.setMarker(marker);
		marker.setZIndex(1);
		mAddMarkers.add(marker);
	}

	/**
	 * 获取每个聚合点的绘制样式
	 */
	public BitmapDescriptor getBitmapDes(int num) {
		// Icons are cached by count, so clusters of the same size share one descriptor.
		BitmapDescriptor bitmapDescriptor = mLruCache.get(num);
		if(bitmapDescriptor == null){
			// For example, a count of 1 shows the plain station drawable, 1500 uses the
			// custom_marker_four layout, and 2 to 1000 use custom_marker_two with the count as
			// text.
			if (num == 1) {
				bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_station);
			}

			else if (num > 1000) {
				View mView=	LayoutInflater.from(mContext).inflate(R.layout.custom_marker_four,null,false);
				TextView tv=mView.findViewById(R.id.tv);
				tv.setText(num+"");
				bitmapDescriptor = BitmapDescriptorFactory.fromView(mView);
			} else {
				View mView=	LayoutInflater.from(mContext).inflate(R.layout.custom_marker_two,null,false);
				TextView tv=mView.findViewById(R.id.tv);
				tv.setText(num+"");
				bitmapDescriptor = BitmapDescriptorFactory.fromView(mView);
			}
			mLruCache.put(num, bitmapDescriptor);
		}
		return bitmapDescriptor;
	}

	/**
	 * 在已有的集合中计算 cluster
	 */
	private Cluster getCluster(LatLng latLng, List<Cluster> clusters){
		for(Cluster cluster : clusters){
			LatLng clusterCenterPoint = cluster.getCenterLatLng();
			double distance = AMapUtils.calculateLineDistance(latLng, clusterCenterPoint);
				// Merging happens only when the camera zoom is below 13; from 13 on this always
				// returns null, so each visible item gets its own marker.
				if (distance < mClusterDistance && mAMap.getCameraPosition().zoom < 13) {
				return cluster;
			}

		}

		return null;
	}

	private void updateCluster(Cluster cluster){
		// Only the icon changes; the marker keeps its position at the cluster centre.
		cluster.getMarker().setIcon(getBitmapDes(cluster.getClusterCount()));
	}

	class MyAnimationListener implements Animation.AnimationListener{
		private List<Marker> mRemoveMarkers;


		MyAnimationListener(List<Marker> removeMarkers){
			mRemoveMarkers = removeMarkers;
		}

		@Override
		public void onAnimationStart() {
		}

		@Override
		public void onAnimationEnd() {
			for(Marker marker : mRemoveMarkers){
				marker.remove();
			}
			mRemoveMarkers.clear();
		}
	}
}
