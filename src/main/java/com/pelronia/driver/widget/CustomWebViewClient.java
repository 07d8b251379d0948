/*
 * Keeps link navigation inside the WebView by declining to handle both the URL-string and request
 * forms of the loading callback.
 */
package com.pelronia.driver.widget;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面内的链接都在当前WebView中打开，不交给外部浏览器
 */
public class CustomWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // false lets the WebView load the url itself.
        return false;
    }

    /**
     * Newer platform versions call this request form instead of the string form, so both return
     * false to behave the same on all versions.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }
}
