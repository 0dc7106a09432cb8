/*
 * Looks up the device's external IP and its details over HTTP, and keeps the latest results in the
 * public cityBean and ipInfo fields of one shared instance. refreshInBackground starts an
 * IpCheckTask on a new thread. That task calls queryCityBean, whose CityCallback passes the
 * returned cip to queryIpInfo, which reports the details to the caller's listener. Both query
 * methods block on the network, and each replaces its field only when a non-empty body is parsed,
 * otherwise keeping the previous value. A single lazily built static OkHttpClient serves every
 * request.
 */
package com.welrivo.music.common.net;

import android.util.Log;

import com.bytedance.bdtracker.ResultListener;
import com.welrivo.music.common.util.AppSettings;
import com.funbox.lang.utils.BoxLog;
import com.google.gson.Gson;
import com.welrivo.music.bean.CheckExtIPInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class ExtIpChecker {
    /**
     * Created eagerly; its constructor also builds the shared HTTP client.
     */
    private final static ExtIpChecker instance = new ExtIpChecker();
    private static OkHttpClient httpClient;

    /** Address of the city lookup; a setting that runs and tests point elsewhere. */
    public static String cityUrl = "http://pv.sohu.com/cityjson?ie=utf-8";
    /** Address of the IP details lookup, %s being the IP; a setting like cityUrl. */
    public static String ipInfoUrl = "http://ip.taobao.com/service/getIpInfo.php?ip=%s";

    /**
     * 地区标识
     */
    public CheckExtIPInfo.ExtCityBean cityBean = new CheckExtIPInfo.ExtCityBean();
    /**
     * ip信息
     */
    public CheckExtIPInfo.ExtIPInfo ipInfo = new CheckExtIPInfo.ExtIPInfo();

    private ExtIpChecker() {
        getHttpClient();
    }

    /**
     * Double-checked lazy creation that locks on OkHttpClient.class. The client gets 30 s connect,
     * write and read timeouts, optional logging, a RequestInterceptor, and retry on connection
     * failure.
     */
    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (OkHttpClient.class) {
                if (httpClient == null) {
                    HttpLoggingInterceptor loggingInterceptor = null;
                    // Body-level logging is attached only when AppSettings.isMmEnv() returns true.
                    if (AppSettings.isMmEnv()) {
                        loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                            @Override
                            public void log(String message) {
                                BoxLog.b("OkHttpLogging", message);
                            }
                        });
                        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    }
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(30, TimeUnit.SECONDS);
                    builder.writeTimeout(30, TimeUnit.SECONDS);
                    builder.readTimeout(30, TimeUnit.SECONDS);
                    if (AppSettings.isMmEnv()) {
                        if (loggingInterceptor != null) {
                            builder.addInterceptor(loggingInterceptor);
                        }
                    }
                    // Application interceptors run in the order they are added, so the logging
                    // interceptor sees each request before RequestInterceptor handles it.
                    builder.addInterceptor(new RequestInterceptor());
                    builder.retryOnConnectionFailure(true);//重试机制
                    httpClient = builder.build();
                    // Set on the built client's dispatcher. It caps concurrent asynchronous calls
                    // per host at 10.
                    httpClient.dispatcher().setMaxRequestsPerHost(10);
                }
            }
        }
        return httpClient;
    }

    public static ExtIpChecker getInstance() {
        return instance;
    }

    public void refresh() {
        refreshInBackground(null);
    }

    /**
     * Returns at once while the lookup chain runs on a new thread. If result is not null and the
     * city step yields an IP, result is called from that thread with the IP details.
     */
    public void refreshInBackground(ResultListener<CheckExtIPInfo.ExtIPInfo> result) {
        try {
            new Thread(new IpCheckTask(this, result)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询外网IP信息
     * 耗时操作：ip.taobao.com接口查询外网ip信息
     *
     * @return 外网ip信息
     */
    public CheckExtIPInfo.ExtIPInfo queryIpInfo(String ip, ResultListener<CheckExtIPInfo.ExtIPInfo> result) {
        String callResult = null;
        try {
            Request httpRequest = new Request.Builder()
                    .url(String.format(ipInfoUrl, ip))
                    .addHeader("Content-Type", "application/octet-stream")
                    .addHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.1; Trident/4.0; CIBA; .NET CLR 2.0.50727; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729; .NET4.0C; InfoPath.2; .NET4.0E)")
                    .build();

            // A synchronous call that blocks the calling thread until a response arrives or a 30 s
            // timeout expires.
            Response httpResponse = getHttpClient().newCall(httpRequest).execute();
            if (httpResponse.isSuccessful()) {
                ResponseBody resultBody = httpResponse.body();
                callResult = readStream(resultBody.byteStream());
            }
            httpResponse.close();
            // Only a non-empty body replaces ipInfo; otherwise the previous result stays and is
            // returned.
            if (!callResult.isEmpty()) {
                ipInfo = new Gson().fromJson(callResult, CheckExtIPInfo.ExtIPInfo.class);
            }
            Log.e("ExtNetworkIPUtil", "checkExternalNetworkCityIP()-->mExtIPInfo:" + (ipInfo != null ? ipInfo.toString() : ""));
            return ipInfo;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block also runs on success, just before the return inside try. So the
            // listener is called once per query with whatever ipInfo holds, even after an
            // exception.
            if (null != result) {
                result.onResult(ipInfo);
            }
        }
        return ipInfo;
    }


    /**
     * Joins the text of cityBean with a brief of ipInfo.data, or with ipInfo.code when data is
     * null. Any exception while building the text makes it return null.
     */
    public String describe() {
        try {
            StringBuffer sb = new StringBuffer();
            if (cityBean != null)
                sb.append(cityBean.toString());
            if (ipInfo != null && ipInfo.data != null) {
                sb.append(", ").append(ipInfo.data.getDataBrief());
            } else if (ipInfo != null) {
                sb.append(", ").append(ipInfo.code);
            }

            return sb.toString();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 检查网络获取外网IP地址
     * 耗时操作：pv.sohu.com/cityjson接口查询外网ip地址
     *
     * @return 外网ip地区信息
     */
    public CheckExtIPInfo.ExtCityBean queryCityBean(final ResultListener<CheckExtIPInfo.ExtCityBean> result) {
        String callResult = null;
        try {
            Request httpRequest = new Request.Builder()
                    .url(cityUrl)
                    .addHeader("Content-Type", "application/octet-stream")
                    .build();

            Response httpResponse = getHttpClient().newCall(httpRequest).execute();
            if (httpResponse.isSuccessful()) {
                ResponseBody resultBody = httpResponse.body();
                callResult = readStream(resultBody.byteStream());
            }
            httpResponse.close();
            if (!callResult.isEmpty()) {
                // Cuts from the first '{' through the first '}', so the object must hold no nested
                // braces. For example, 'var r = {"cip": "x"};' yields '{"cip": "x"}'.
                String str = callResult.substring(callResult.indexOf("{"), callResult.indexOf("}") + 1);
                cityBean = new Gson().fromJson(str, CheckExtIPInfo.ExtCityBean.class);
            }
            Log.e("ExtNetworkIPUtil", "checkExternalNetworkCityIP()-->mExtCityBean:" + (cityBean != null ? cityBean.toString() : ""));
            return cityBean;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != result) {
                result.onResult(cityBean);
            }
        }
        return cityBean;
    }


    /**
     * The \A delimiter matches only at the start of input, so next() returns the whole stream as
     * one token, decoded with the platform default charset. An empty stream gives "" and a failure
     * gives null.
     */
    private String readStream(InputStream streamReader) {
        try {
            Scanner scanner = new Scanner(streamReader).useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
