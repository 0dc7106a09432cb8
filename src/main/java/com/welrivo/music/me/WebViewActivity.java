/*
 * Shows a page whose URL and title come in through intent extras that start() writes under
 * "ext_url" and "ext_title". Both the title-bar back button and the system back key go through
 * onBackPressed, which walks back in the page history before closing.
 */
package com.welrivo.music.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welrivo.music.R;
import com.welrivo.music.base.BaseActivity;

/**
 * Shows one web page with its title; back goes back in the page's history first.
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // These keys must match the ones read in onCreate, or the page and title come back null.
        intent.putExtra("ext_url", url);
        intent.putExtra("ext_title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findView(R.id.title_tv)).setText(getIntent().getStringExtra("ext_title"));
        findView(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing through onBackPressed makes the title-bar button step back in history
                // just like the system back key.
                onBackPressed();
            }
        });
        webView = findView(R.id.web_view);
        // Scripts are turned on for every loaded page.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("ext_url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so the page stops running once the
        // screen is gone.
        webView.destroy();
        super.onDestroy();
    }
}
