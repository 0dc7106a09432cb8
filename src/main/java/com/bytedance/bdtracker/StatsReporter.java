/*
 * Forwards usage events and page visits to the HiidoSDK singleton. The shorter report overloads
 * pass an empty label and null extra values to the full one.
 */
package com.bytedance.bdtracker;

import android.app.Activity;

import com.yy.hiidostatis.api.HiidoSDK;

import java.util.Map;

/**
 * Usage statistics: named events with an optional label and extra values, and page visits.
 */
public class StatsReporter {

    public static void report(String event) {
        report(event, "", null);
    }

    public static void report(String event, String label) {
        report(event, label, null);
    }

    public static void report(String event, String label, Map<String, String> params) {
        HiidoSDK.instance().reportTimesEvent(event, label, params);
    }

    /**
     * Call onResume and onPause in pairs from the same activity's lifecycle.
     */
    public static void onResume(Activity activity) {
        HiidoSDK.instance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        HiidoSDK.instance().onPause(activity);
    }
}
