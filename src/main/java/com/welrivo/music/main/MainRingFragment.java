/*
 * Fragment hosting a WebView that shows the ring page at a configurable address. initData enables
 * JavaScript and zoom settings, then loads the page with custom Dw-* headers. The headers carry
 * the user agent with an environment tag, the session token, the uid and a client id. handleBack
 * lets the page's own history consume back presses, stopPlay calls a page script, and onDestroy
 * tears the WebView down.
 */
package com.welrivo.music.main;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.duowan.common.utils.CommUtils;
import com.welrivo.music.R;
import com.welrivo.music.base.BaseFragment;
import com.welrivo.music.common.util.AppSettings;
import com.welrivo.music.common.util.ScreenUtils;
import com.welrivo.music.login.LoginClient;
import com.tencent.mars.xlog.DLog;

import java.util.HashMap;
import java.util.Map;

public class MainRingFragment extends BaseFragment {

    /**
     * The ring page's address, a setting: the start and the tests point it at this machine.
     */
    private static String ringPageUrl = "https://iring.diyring.cc/friend/c3004405101df875#main";

    private WebView webView;
    private Map<String, String> extraHeaders = null;

    /**
     * Static, so it affects every instance whose initData runs after the call.
     */
    public static void setRingPageUrl(String url) {
        ringPageUrl = url;
    }

    public static MainRingFragment newInstance() {
        return new MainRingFragment();
    }

    private void loadUrl(String url) {
        DLog.d("MainRing", "loadUrl:%s", url);
        // Headers are built on the first load and reused. They keep the session key and uid read
        // at that moment, even if the login changes later.
        if (extraHeaders == null) {
            extraHeaders = new HashMap<>();
            // The value takes the form '<user agent>&test' on a test address and '<user
            // agent>&prod' otherwise.
            extraHeaders.put("Dw-Ua", CommUtils.getUserAgent() + "&" + (AppSettings.isTestAddress() ? "test" : "prod"));
            extraHeaders.put("Dw-Token", LoginClient.getInstance().getSessionKey());
            extraHeaders.put("Dw-Uid", String.valueOf(LoginClient.getInstance().getUid()));
            extraHeaders.put("Dw-GUid", CommUtils.getClientId());
        }

        webView.loadUrl(url, extraHeaders);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_main_ring, null);
        webView = (WebView) findView(R.id.web_view);
        applyStatusBarPadding();
        return rootView;
    }

    private void applyStatusBarPadding() {
        rootView.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
    }

    @Override
    protected void initData() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        loadUrl(ringPageUrl);
    }

    public boolean handleBack() {
        // Returns true when the back press was used to step back in web history; false tells the
        // caller to handle it.
        boolean handle = false;

        if (webView != null && webView.canGoBack()) {
            handle = true;
            webView.goBack();
        }

        return handle;
    }

    public void stopPlay() {
        // Runs the script through a javascript: URL; webView must already exist from createView.
        webView.loadUrl("javascript:KY.ine.stopPlay()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Pausing, stopping and clearing happen before destroy, since the WebView cannot be
            // used afterwards; clearCache(true) also removes disk files.
            webView.onPause();
            webView.stopLoading();
            webView.removeAllViews();
            // 退出清空缓存
            webView.clearCache(true);
            webView.destroy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }
}
