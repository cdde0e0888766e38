/*
 * Shows a web page in an in-app WebView. start puts the url in the intent, and initView turns
 * JavaScript on and adds a Chrome client that copies each page title into the title text. initData
 * then loads the url read back through MyActivity.getString.
 */
package com.dalnorio.car.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;

/**
 * In-app browser: loads the given url in a WebView; the title is the page's title.
 */
public class BrowserActivity extends MyActivity {

    public TextView titleText;

    public WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.misc_activity_browser;
    }

    @Override
    public void initView() {
        titleText = findViewById(R.id.tv_browser_title);
        webView = findViewById(R.id.wv_browser);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleText.setText(title);
            }
        });
    }

    @Override
    public void initData() {
        // Reads the "url" extra that start put in the intent.
        webView.loadUrl(getString("url"));
    }
}
