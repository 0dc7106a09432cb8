/*
 * Checks the server for a newer app version off the main thread. requestVersionInfo builds a GET
 * URL from the installed version data, runs it synchronously on WupClient's OkHttp client and
 * parses the JSON into ServerVersionInfo, giving null on any failure. The first checkUpgrade
 * compares version codes and shows an upgrade dialog on the main thread, and its OK button starts
 * UpgradeService. The callback overload skips the comparison and hands the raw result to the
 * caller on the main thread.
 */
package com.duowan.common.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.welrivo.music.common.ui.CommonAlertDialog;
import com.bytedance.bdtracker.CommManager;
import com.bytedance.bdtracker.Constants;
import com.duowan.common.entity.ServerVersionInfo;
import com.funbox.lang.utils.MainHandler;
import com.funbox.lang.wup.WupClient;
import com.google.gson.Gson;
import com.welrivo.music.common.ui.ToastUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class UpgradeChecker {

    /**
     * With isAuto true the check is silent: a failed request or an already current version shows
     * no toast. The returned task comes from MainHandler.runInBackground.
     */
    public static MainHandler.Task checkUpgrade(final Activity activity, final boolean isAuto) {
        return MainHandler.runInBackground(new Runnable() {
            @Override
            public void run() {
                final ServerVersionInfo info = requestVersionInfo(activity, isAuto);
                if (info == null) {
                    if (!isAuto) {
                        ToastUtil.showError("获取版本信息失败");
                    }
                    return;
                }

                PackageInfo packageInfo = CommUtils.getPackageInfo();
                // The server's newVersion string is compared as an integer with the installed
                // versionCode. For example, server "15" against installed 14 shows the dialog,
                // while 14 or lower stops here.
                int serverVCode = Integer.parseInt(info.newVersion);
                if (serverVCode <= packageInfo.versionCode) {
                    if (!isAuto)
                        ToastUtil.showShort("当前为最新版本");
                    return;
                }

                // This runnable runs on a background thread, so the dialog is built and shown
                // through a post to the main thread.
                MainHandler.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        CommonAlertDialog dialog = new CommonAlertDialog(activity);
                        dialog.setTitle("发现新版本");
                        dialog.setMessage(info.info);
                        dialog.setOkText("升级");
                        dialog.setCancelText("取消");
                        dialog.setClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Case 0 starts the download and case 1 does nothing. The extra
                                // keys "apkName" and "downLoadUrl" must match the ones
                                // UpgradeService reads.
                                switch (which) {
                                    case 0:
                                        Intent intent = new Intent(activity, UpgradeService.class);
                                        // The file name is derived from the server's version name,
                                        // for example "2.3.0" becomes "2.3.0.apk". UpgradeService
                                        // refuses names that resolve outside its download
                                        // directory.
                                        intent.putExtra("apkName", info.versionName + ".apk");
                                        intent.putExtra("downLoadUrl", info.downLoadUrl);
                                        activity.startService(intent);
                                        break;
                                    case 1:
                                        break;
                                }
                            }
                        });
                        dialog.show();
                    }
                });
            }
        });
    }

    /**
     * Returns the parsed server answer, or null when the response is not successful or anything
     * throws, including a JSON parse error.
     */
    private static ServerVersionInfo requestVersionInfo(Activity activity, boolean isAutoRequest) {
        // Parameters are held in a HashMap, so their order in the query string is unspecified.
        Map<String, Object> map = new HashMap<>();
        map.put("versionCode", CommUtils.getPackageInfo().versionCode);
        map.put("versionName", CommUtils.getPackageInfo().versionName);
        map.put("os", "adr");
        map.put("time", System.currentTimeMillis() + "");
        map.put("isAutoRequest", isAutoRequest ? "1" : "0");
        Request.Builder builder = new Request.Builder();
        // The call is tagged with the activity's hash code inside the OkHttp request.
        builder.tag(activity.hashCode());
        builder.addHeader("Dw-Ua", CommUtils.getUserAgent());

        StringBuilder sb = new StringBuilder();
        // The base URL comes from the CommManager config when one is set, and from
        // Constants.DEFAULT_URL otherwise.
        if (CommManager.hasUrl())
            sb.append(CommManager.getConfig().getUrl());
        else
            sb.append(Constants.DEFAULT_URL);

        sb.append("?");
        // The flag puts "?" before the first pair and "&" before each later one, giving for
        // example "base?os=adr&versionCode=14&...".
        boolean first = true;
        for (String key : map.keySet()) {
            if (!first) {
                sb.append("&");
            } else {
                first = false;
            }
            // Values are URL-encoded with the single-argument encode, which uses the platform
            // default charset. Keys are literal and are not encoded.
            sb.append(key).append("=").append(URLEncoder.encode(map.get(key).toString()));
        }

        builder.url(sb.toString()).build();

        try {
            // execute blocks until the response arrives, which is why both checkUpgrade variants
            // call this only inside runInBackground.
            Response response = WupClient.getHttpClient().newCall(builder.build()).execute();
            if (response.isSuccessful()) {
                String string = response.body().string();
                return new Gson().fromJson(string, ServerVersionInfo.class);
            }
            response.close();
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * No version comparison or UI happens here. When a callback is given it always runs on the
     * main thread, including with a null info after a failed request.
     */
    public static MainHandler.Task checkUpgrade(final Activity activity, final boolean isAuto, final UpgradeCallback callback) {
        return MainHandler.runInBackground(new Runnable() {
            @Override
            public void run() {
                final ServerVersionInfo info = requestVersionInfo(activity, isAuto);
                if (callback != null) {
                    MainHandler.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onVersionInfo(info);
                        }
                    });
                }
            }
        });
    }

    public static interface UpgradeCallback {
        void onVersionInfo(ServerVersionInfo info);
    }

}
