package com.welrivo.music.common.net;

import com.bytedance.bdtracker.j3;

/**
 * Runs the city lookup; CityCallback then chains the IP-info lookup on the same thread.
 */
class IpCheckTask implements Runnable {
    final ExtIpChecker extIpChecker;
    final j3 callback;

    IpCheckTask(ExtIpChecker extIpChecker, j3 callback) {
        this.extIpChecker = extIpChecker;
        this.callback = callback;
    }

    @Override
    public void run() {
        extIpChecker.queryCityBean(new CityCallback(this));
    }

}
