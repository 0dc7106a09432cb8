/*
 * Checks that one background refresh of the IP checker, run against the local stub server, fills
 * the checker's city record and hands the callback the details for the same IP. The test waits on
 * a latch because the callback may arrive on another thread.
 */
package com.welrivo.music.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welrivo.music.bean.CheckExtIPInfo;
import com.welrivo.stub.server.StubServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The IP lookup against the server stand-in: the city first, then the details of its IP.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtIpCheckerTest {

    @Test
    public void refreshFillsCityAndDetails() throws Exception {
        StubServer.start();

        // A one-slot array lets the lambda pass its result out, since a captured local must be
        // effectively final.
        final CheckExtIPInfo.ExtIPInfo[] got = new CheckExtIPInfo.ExtIPInfo[1];
        final CountDownLatch done = new CountDownLatch(1);
        ExtIpChecker checker = ExtIpChecker.getInstance();
        checker.refreshInBackground(result -> {
            got[0] = result;
            done.countDown();
        });
        // await returns false if no callback comes within 10 seconds, so the test fails instead of
        // hanging.
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertEquals("本机", checker.cityBean.cname);
        // The callback's IP must equal the IP in the city record, so both lookups agree on one
        // address.
        assertEquals(checker.cityBean.cip, got[0].data.ip);
        assertEquals(0, got[0].code);
        // describe() is also the failure message, so a miss shows the text that lacked the ip:
        // entry.
        assertTrue(checker.describe(), checker.describe().contains("ip:" + checker.cityBean.cip));
    }
}
