package com.welrivo.music.common.net;

import android.text.TextUtils;

import com.bytedance.bdtracker.j3;
import com.welrivo.music.bean.CheckExtIPInfo;

class CityCallback implements j3<CheckExtIPInfo.ExtCityBean> {
    final IpCheckTask ipCheckTask;

    CityCallback(IpCheckTask task) {
        this.ipCheckTask = task;
    }

    @Override
    public void a(CheckExtIPInfo.ExtCityBean value) {
        // Takes the second step only when cip is present; otherwise the outer callback is never
        // called.
        if (value != null && !TextUtils.isEmpty(value.cip)) {
            IpCheckTask task = ipCheckTask;
            task.extIpChecker.queryIpInfo(value.cip, task.callback);
        }
    }

}
