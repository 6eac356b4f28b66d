package com.qualaria.auto.chargingPile.global.reveiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells a listener when the network changes. The state passed on is NETWORK_NONE, or the
 * ConnectivityManager type of the active network (TYPE_MOBILE 0, TYPE_WIFI 1, ...).
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * -1 cannot clash with a ConnectivityManager type, since those are never negative.
     */
    public static final int NETWORK_NONE = -1;

    private ReNetWorkListener listener;
    /** Changes still to let pass before the listener is called. */
    private int skipCount;
    /** Call the listener only when a network is connected. */
    private boolean onlyConnected;

    public interface ReNetWorkListener {
        void onNetWork(int netWorkState);
    }

    public static IntentFilter getNetIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * @param skip how many changes to let pass before the listener is first called
     */
    public void setOnReNetWorkListener(ReNetWorkListener listener, int skip) {
        setOnReNetWorkListener(listener, skip, false);
    }

    /**
     * @param onlyConnected call the listener only when a network is connected again
     */
    public void setOnReNetWorkListener(ReNetWorkListener listener, int skip, boolean onlyConnected) {
        this.listener = listener;
        // Setting a listener also resets the skip count and the filter.
        this.skipCount = skip;
        this.onlyConnected = onlyConnected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // the sticky broadcast delivered on registering reports the current state, not a change
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) || isInitialStickyBroadcast()) {
            return;
        }
        int state = getNetWorkState(context);
        // With no listener, changes are dropped without using up any skips.
        if (listener == null || (onlyConnected && state == NETWORK_NONE)) {
            return;
        }
        if (skipCount > 0) {
            skipCount--;
            return;
        }
        listener.onNetWork(state);
    }

    private static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is still connecting is reported as NETWORK_NONE.
        return info != null && info.isConnected() ? info.getType() : NETWORK_NONE;
    }
}
