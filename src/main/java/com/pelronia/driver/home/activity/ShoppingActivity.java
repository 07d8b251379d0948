/*
 * Shows a web page in a ProgressWebView and writes a token31 cookie from the base class's token
 * before loading it. The page is the url field unless a non-empty "URL" extra replaces it. Page
 * scripts can call recookieToken through the "javaScriptInterface" bridge: when logged in, it
 * rewrites the cookie for the last started page and reloads that page, and otherwise it opens
 * LoginActivity. onPageStarted keeps lastUrl current for the bridge, and the WebView is resumed,
 * paused and destroyed along with the activity.
 */
package com.pelronia.driver.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import butterknife.BindView;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.login.activity.LoginActivity;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.widget.CustomWebViewClient;
import com.pelronia.driver.widget.ProgressWebView;

public class ShoppingActivity extends BaseActivity {
    private String url = "https://wap.shop.example";
    /**
     * Null until onPageStarted runs for the first page.
     */
    private String lastUrl;
    @BindView(R.id.progressWebview)
    ProgressWebView progressWebView;

    @Override
    protected void init() {
        initUserInfo();
        setTitle("排行榜");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (EmptyUtils.isNotEmpty(getIntent().getStringExtra("URL"))) {
            url = getIntent().getStringExtra("URL");
        }

        // JavaScript must be on for pages to reach the bridge that is added next.
        progressWebView.getSettings().setJavaScriptEnabled(true);
        progressWebView.addJavascriptInterface(new JavaScriptinterface(), "javaScriptInterface");
        progressWebView.setWebViewClient(new CustomWebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                lastUrl = url;
            }
        });
        progressWebView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only http and https downloads are handed to an outside viewer; any other scheme
                // is ignored.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });

        // The cookie is set before loadUrl so the first request carries it; a null token writes
        // "token31=".
        syncCookie(url, "token31=" + (token != null ? token : ""));
        progressWebView.loadUrl(url);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_shopping);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (progressWebView != null) {
            progressWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (progressWebView != null) {
            progressWebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressWebView != null) {
            progressWebView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps through web history while there is any, and only with no history left
        // does it reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && progressWebView.canGoBack()) {
            progressWebView.goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes session cookies, sets the given one and syncs the store. It returns true when any
     * cookie is stored for the url afterwards, which is not necessarily the one just set.
     */
    public static boolean syncCookie(String url, String cookie) {
// 同步cookie到webview内核中
        CookieSyncManager.createInstance(CSApplication.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();//移除
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
        String newCookie = cookieManager.getCookie(url);
        return !TextUtils.isEmpty(newCookie);
    }

    public class JavaScriptinterface {
        @JavascriptInterface
        public boolean recookieToken() {
            if (Constant.isLogin) {
                // Uses lastUrl, the page that started most recently, instead of the initial url.
                syncCookie(lastUrl, "token31=" + (token != null ? token : ""));
                // 页面脚本在桥接线程上调用，WebView 只能在主线程上用
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressWebView.loadUrl(lastUrl);
                    }
                });
            } else {
                startActivity(new Intent(ShoppingActivity.this, LoginActivity.class));
                // false tells the calling script that the user was not logged in, while true means
                // a reload has been queued.
                return false;
            }
            return true;
        }
    }
}
