/*
 * Second step of the IP lookup. When the city lookup yields a non-empty cip, it queries the IP
 * details for it and forwards them to the task's callback. Otherwise the chain stops and that
 * callback is never called.
 */
package com.welrivo.music.common.net;

import android.text.TextUtils;

import com.bytedance.bdtracker.ResultListener;
import com.welrivo.music.bean.CheckExtIPInfo;

class CityCallback implements ResultListener<CheckExtIPInfo.ExtCityBean> {
    final IpCheckTask ipCheckTask;

    CityCallback(IpCheckTask task) {
        this.ipCheckTask = task;
    }

    @Override
    public void onResult(CheckExtIPInfo.ExtCityBean value) {
        if (value != null && !TextUtils.isEmpty(value.cip)) {
            ipCheckTask.extIpChecker.queryIpInfo(value.cip, ipCheckTask.callback);
        }
    }

}
