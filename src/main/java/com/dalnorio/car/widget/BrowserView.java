package com.dalnorio.car.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

/**
 * WebView of the article screen. Its page and chrome clients are the nested WebClient and ChromeClient.
 */
public class BrowserView extends WebView {

    public BrowserView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public void setBrowserViewClient(WebClient client) {
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(ChromeClient client) {
        setWebChromeClient(client);
    }

    /** Page events (started, finished, error); subclasses override what they need */
    public static class WebClient extends WebViewClient {
    }

    /** Progress and title events of the given BrowserView */
    public static class ChromeClient extends WebChromeClient {

        private final BrowserView webView;

        public ChromeClient(@NonNull BrowserView view) {
            webView = view;
        }
    }
}
