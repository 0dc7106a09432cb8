/*
 * A Runnable that starts the IP lookup chain by querying the city and handing itself to a
 * CityCallback, which reads its extIpChecker and callback to carry on.
 */
package com.welrivo.music.common.net;

import com.bytedance.bdtracker.ResultListener;

class IpCheckTask implements Runnable {
    final ExtIpChecker extIpChecker;
    final ResultListener callback;

    IpCheckTask(ExtIpChecker extIpChecker, ResultListener callback) {
        this.extIpChecker = extIpChecker;
        this.callback = callback;
    }

    @Override
    public void run() {
        extIpChecker.queryCityBean(new CityCallback(this));
    }

}
