/*
 * Takes a station id, waits for the fragment's cluster overlay to hold markers, then finds the
 * marker whose title JSON carries that id and treats it as clicked. It runs as an RxJava consumer.
 * Each accept starts a one-second poll that stops once markers exist or the fragment is detached,
 * then scans the marker list once. It then moves to the main thread to update the fragment's
 * shared mStationBean and call onMarkerClickMethod. The returned subscriptions are not kept, so a
 * chain ends only through its own stop conditions or an error.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.newcluster;

import com.amap.api.maps.model.Marker;
import com.google.gson.Gson;
import com.qualaria.auto.chargingPile.bean.station.StationBean;
import com.qualaria.auto.chargingPile.bean.station.StationDataBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

class StationMarkerConsumer implements Consumer<Long> {
    /**
     * Station whose id is recorded as the charging station id once the marker is found; the lookup
     * itself matches on stationId, not on this bean.
     */
    final StationBean stationBean;
    final ClusterNewFragment fragment;

    final long stationId;

    /**
     * No null checks are made; fragment and its mClusterOverlay are dereferenced on every poll
     * tick, so the overlay must exist before the first tick.
     */
    StationMarkerConsumer(ClusterNewFragment fragment, long id, StationBean stationBean) {
        this.fragment = fragment;
        stationId = id;
        this.stationBean = stationBean;
    }

    /**
     * The emitted value is ignored; each call starts an independent search, so two calls search
     * twice.
     */
    @Override
    public void accept(Long aLong) throws Exception {
        // Poll once per second until the cluster overlay has markers, then select the marker of this
        // station. Polling ends when the fragment is closed, so markers that never appear do not
        // keep it running and the fragment referenced.
        Observable.interval(0, 1, TimeUnit.SECONDS).takeWhile(new Predicate<Long>() {
                    @Override
                    public boolean test(Long num) throws Exception {
                        return fragment.isAdded();
                    }
                }).filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long num) throws Exception {
                        // The filter skips ticks with no markers, and takeUntil below completes on
                        // the first tick that passes, so the subscriber runs at most once per
                        // accept.
                        return fragment.mClusterOverlay.mAddMarkers != null && !fragment.mClusterOverlay.mAddMarkers.isEmpty();
                    }
                }).
                takeUntil(new Predicate<Long>() {
                    @Override
                    public boolean test(Long num) throws Exception {
                        return fragment.mClusterOverlay.mAddMarkers != null && !fragment.mClusterOverlay.mAddMarkers.isEmpty();
                    }
                }).
                subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Iterates the overlay's list on the interval's background scheduler; only
                        // the main-thread step further down touches the fragment's selection
                        // state.
                        Observable.fromIterable(fragment.mClusterOverlay.mAddMarkers).
                                filter(new Predicate<Marker>() {
                                    @Override
                                    public boolean test(Marker extendmarker) throws Exception {
                                        String extitle = extendmarker.getTitle();
                                        System.out.println("searchMapStation okhttp--Predicate start extitle =" + extitle + "mZoomLevel=" + fragment.mZoomLevel + "mZoomDefault+1=" + fragment.mZoomDefault + "1");
                                        boolean b = false;
                                        // Markers without a title never match. A non-empty title
                                        // that is not valid JSON for StationDataBean makes Gson
                                        // throw, which ends the scan through the error consumer
                                        // below.
                                        if (extitle != null && !extitle.isEmpty()) {
                                            Gson gson1 = new Gson();
                                            StationDataBean stationBean = gson1.fromJson(extitle, StationDataBean.class);
                                            // For example, with stationId 42, a marker whose title
                                            // parses to stationId 42 passes, and takeUntil with
                                            // the same test then completes the scan, so only that
                                            // first match is delivered.
                                            b = stationBean.stationId == stationId;
                                        }
                                        System.out.println("searchMapStation okhttp--Predicate=b " + b);
                                        return b;
                                    }
                                }).
                                takeUntil(new Predicate<Marker>() {
                                    @Override
                                    public boolean test(Marker extendmarker) throws Exception {
                                        String extitle = extendmarker.getTitle();
                                        System.out.println("searchMapStation okhttp--Predicate start extitle =" + extitle + "mZoomLevel=" + fragment.mZoomLevel + "mZoomDefault+1=" + fragment.mZoomDefault + "1");
                                        boolean b = false;
                                        if (extitle != null && !extitle.isEmpty()) {
                                            Gson gson1 = new Gson();
                                            StationDataBean stationBean = gson1.fromJson(extitle, StationDataBean.class);
                                            b = stationBean.stationId == stationId;
                                        }
                                        System.out.println("searchMapStation okhttp--Predicate=b " + b);
                                        return b;
                                    }
                                }).
                                observeOn(AndroidSchedulers.mainThread()).
                                subscribe(new Consumer<Marker>() {
                                    @Override
                                    public void accept(Marker marker) throws Exception {

                                        // Logs every marker title for diagnosis; no state is
                                        // changed here.
                                        for (int i = 0; i < fragment.mClusterOverlay.mAddMarkers.size(); i++) {
                                            System.out.println("searchMapStation mClusterOverlay.mAddMarkers" + fragment.mClusterOverlay.mAddMarkers.get(i).getTitle());
                                        }
                                        // indexOf returns -1 when the marker is no longer in the
                                        // list by the time this runs on the main thread.
                                        fragment.mStationBean.setPosition(fragment.mClusterOverlay.mAddMarkers.indexOf(marker));
                                        System.out.println("searchMapStation  okhttp--position=" + fragment.mStationBean.getPosition());
                                        if (fragment.mStationBean.getPosition() != -1) {

                                            if (fragment.mClusterOverlay != null && fragment.mClusterOverlay.mAddMarkers != null) {
                                                System.out.println("searchMapStation okhttp--mAddMarkers" + fragment.mClusterOverlay.mAddMarkers.size() + "mZoomLevel=" + fragment.mZoomLevel + "mZoomDefault=" + (fragment.mZoomDefault + 1));

                                            }
                                            if (fragment.mClusterOverlay != null) {
                                                System.out.println("searchMapStation okhttp--isMarkerListNotEmpty" + fragment.mClusterOverlay.isMarkerListNotEmpty());
                                            }


                                            // stationBean here is the field, the StationBean given
                                            // to the constructor, because the parsed
                                            // StationDataBean is local to the predicates.
                                            fragment.mStationBean.setChargingStationId(stationBean.id);
                                            System.out.println("searchMapStation -----------------------------------------searchMapStation mStationBean.getPosition()=" + fragment.mStationBean.getPosition());
                                            System.out.println("searchMapStation -----------------------------------------searchMapStation mMarkerStatusBean.mMarkerList.size()=" + fragment.mClusterOverlay.mAddMarkers.size());
                                            // Position was just checked against -1; this bound
                                            // plus isMarkerListNotEmpty guard against the list
                                            // shrinking before the click is simulated.
                                            if (fragment.mClusterOverlay.isMarkerListNotEmpty() && fragment.mStationBean.getPosition() < fragment.mClusterOverlay.mAddMarkers.size()) {
                                                System.out.println("searchMapStation -----okhttp--position=");
                                                fragment.onMarkerClickMethod(marker);
                                            } else {
                                                System.out.println("searchMapStation -----------------------------------------searchMapStation=marker is null");

                                            }
                                        } else {
                                            // A marker no longer in the list resets the shared
                                            // position to 0 and selects nothing.
                                            fragment.mStationBean.setPosition(0);
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    // Errors from parsing or from the main-thread step are only
                                    // printed; the search is not retried.
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        System.out.println("searchMapStation error=" + throwable);
                                    }
                                });
                    }
                }, new Consumer<Throwable>() {
                    // Reached by errors in the polling chain itself, such as a null
                    // mClusterOverlay in the filter; errors from the inner scan go to the handler
                    // above.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        System.out.println("searchMapStation error=" + throwable);
                    }
                });

    }
}
