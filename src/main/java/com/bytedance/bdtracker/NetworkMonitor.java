/*
 * Watches connectivity broadcasts and tells a listener the active network type whenever it differs
 * from the last type reported. start registers a receiver whose callback runs checkNetworkChange,
 * which asks getNetworkType for the current type, stores it and notifies only on a change; stop
 * unregisters the receiver. The shared state is the receiver's registered flag and
 * lastNetworkType, so no notification arrives before start, and stop does nothing when the
 * receiver is not registered.
 */
package com.bytedance.bdtracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkMonitor {
    private Context context;
    private NetworkListener listener;
    private final ConnectivityManager connectivityManager;
    private final NetworkChangeReceiver receiver;
    /**
     * Starts empty, so the first check after start notifies with any non-empty type that
     * getNetworkType returns.
     */
    private String lastNetworkType = "";

    private class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * Tracks registration so that unregisterReceiver is only called for a registered receiver,
         * because Context.unregisterReceiver throws IllegalArgumentException for one that is not
         * registered.
         */
        private boolean registered = false;

        public boolean isRegistered() {
            return this.registered;
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                NetworkMonitor.this.checkNetworkChange();
            }
        }

        public void setRegistered(boolean registered) {
            this.registered = registered;
        }
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.context.registerReceiver(this.receiver, intentFilter);
        // The flag is set only after registration returns, so if registerReceiver throws, the flag
        // stays false.
        this.receiver.setRegistered(true);
    }

    public interface NetworkListener {
        void onNetworkChanged(String networkType);
    }

    private void notifyListener() {
        if (this.listener != null) {
            this.listener.onNetworkChanged(this.lastNetworkType);
        }
    }

    private void unregisterReceiver() {
        if (this.receiver.isRegistered()) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver.setRegistered(false);
        }
    }

    public NetworkMonitor(Context context, NetworkListener networkListener) {
        this.context = context;
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.receiver = new NetworkChangeReceiver();
        this.listener = networkListener;
    }

    private void checkNetworkChange() {
        String networkType = getNetworkType();
        // Ignores case, although getNetworkType already upper-cases the name; a repeated type,
        // such as WIFI followed by WIFI, fires nothing.
        if (!networkType.equalsIgnoreCase(this.lastNetworkType)) {
            this.lastNetworkType = networkType;
            notifyListener();
        }
    }

    public void stop() {
        unregisterReceiver();
    }

    public void start() {
        registerReceiver();
    }

    /**
     * Returns the upper-cased type name of a connected network with a valid type, for example
     * "WIFI". Returns "NONE" when no network is active or connected, and "UNKNOWN" for a connected
     * network with an invalid type or when reading the state throws SecurityException. It can also
     * be called directly, without start.
     */
    public String getNetworkType() {
        String networkType = "UNKNOWN";
        try {
            NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                if (ConnectivityManager.isNetworkTypeValid(activeNetworkInfo.getType())) {
                    networkType = activeNetworkInfo.getTypeName().toUpperCase();
                }
                return networkType;
            }
            networkType = "NONE";
        } catch (SecurityException unused) {
            // Without permission to read the network state the type stays unknown
        }
        return networkType;
    }
}
