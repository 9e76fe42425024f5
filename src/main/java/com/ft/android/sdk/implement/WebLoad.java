package com.ft.android.sdk.implement;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ft.android.sdk.utils.FTSDKUtils;

/**
 * The cross-play page that pay opens when UUWeb_Need is "1": a WebView on the uuUrl extra.
 */
public class WebLoad extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String uuUrl = getIntent().getStringExtra("uuUrl");
        FTSDKUtils.logD("WebLoad url:" + uuUrl);
        webView.loadUrl(uuUrl);
    }
}
