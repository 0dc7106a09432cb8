// Stand-in for the Hiido statistics SDK: keeps a device id and logs events locally, sends nothing.
package com.yy.hiidostatis.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class HiidoSDK {

    private static final String TAG = "HiidoSDK";
    private static final HiidoSDK INSTANCE = new HiidoSDK();

    private String hdid;

    public static HiidoSDK instance() {
        return INSTANCE;
    }

    /**
     * A random id made on first use and kept in the app's preferences.
     */
    public synchronized String getHdid(Context context) {
        if (hdid == null) {
            SharedPreferences sp = context.getSharedPreferences("hiido_sdk", Context.MODE_PRIVATE);
            hdid = sp.getString("hdid", null);
            if (hdid == null) {
                hdid = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("hdid", hdid).apply();
            }
        }
        return hdid;
    }

    public void reportTimesEvent(String eventId, String label, Map<String, String> properties) {
        Log.d(TAG, "event " + eventId + " label=" + label + " " + (properties == null ? "{}" : properties));
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "resume " + activity.getClass().getSimpleName());
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "pause " + activity.getClass().getSimpleName());
    }
}
