/*
 * Declares a statistics recorder: initialisation with a context and configuration, then calls that
 * record events, durations, errors, logs and content, each with a timestamp.
 */
package com.bytedance.bdtracker;

import android.content.Context;

public interface StatisticsApi {

    void init(Context context, com.yy.hiidostatis.api.f configuration);

    interface CheckStateCallback {
        void onResult(boolean result);
    }

    @Deprecated
    boolean reportAppInfo(long time, com.yy.hiidostatis.api.e appInfo);

    void recordEventContent(long time, String event, com.yy.hiidostatis.api.e appInfo);

    void recordEvent(long createTime, String event);

    void recordError(long time, Throwable tr);

    void recordDuration(long time, String event, long duration);

    String getDeviceId();

    Long getLastTime();

    void recordLog(long time, String content);

    /**
     * Delivers its boolean outcome through the callback rather than as a return value.
     */
    void checkState(int result, CheckStateCallback callback);

    void setChannel(String channel);

    com.yy.hiidostatis.api.f getConfig();
}
