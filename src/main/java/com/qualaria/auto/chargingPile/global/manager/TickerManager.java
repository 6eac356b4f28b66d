package com.qualaria.auto.chargingPile.global.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One ticker for the countdowns: while any hook is registered it calls every hook once a second
 * on the main thread; it stops when the last hook is removed. Hooks are keyed by name, so adding
 * under a used name replaces that hook.
 */
public class TickerManager {

    public static final long TICK_MILLIS = 1000;

    /**
     * Insertion order sets the order hooks run in. Replacing a name keeps that hook's old place.
     */
    private static final Map<String, AbsTickerHook> HOOKS = new LinkedHashMap<>();
    private static Handler handler;
    private static boolean running;

    private static final Runnable TICK = new Runnable() {
        @Override
        public void run() {
            ArrayList<AbsTickerHook> hooks;
            synchronized (HOOKS) {
                // Copy under the lock, so hooks can add or remove during the tick without a
                // ConcurrentModificationException.
                hooks = new ArrayList<>(HOOKS.values());
            }
            for (AbsTickerHook hook : hooks) {
                boolean registered;
                synchronized (HOOKS) {
                    registered = HOOKS.containsValue(hook);
                }
                if (registered) { // not removed by an earlier hook of this tick
                    hook.onTick();
                }
            }
            synchronized (HOOKS) {
                // a hook may have been added during the tick, which posted the next tick already
                handler.removeCallbacks(this);
                if (HOOKS.isEmpty()) {
                    running = false;
                } else {
                    handler.postDelayed(this, TICK_MILLIS);
                }
            }
        }
    };

    public static void addAction(String name, AbsTickerHook hook) {
        synchronized (HOOKS) {
            HOOKS.put(name, hook);
            if (!running) {
                if (handler == null) {
                    // The handler is bound to the main looper, so addAction may be called from any
                    // thread.
                    handler = new Handler(Looper.getMainLooper());
                }
                running = true;
                // The first tick comes one second after start, not at once.
                handler.postDelayed(TICK, TICK_MILLIS);
            }
        }
    }

    public static void removeAction(String name) {
        synchronized (HOOKS) {
            HOOKS.remove(name);
            if (HOOKS.isEmpty() && running) {
                // No tick runs after the last hook goes. running is cleared so the next addAction
                // starts the ticker again.
                handler.removeCallbacks(TICK);
                running = false;
            }
        }
    }
}
