/*
 * Shows a web page in a ProgressWebView, with the title and the address taken from the starting
 * intent, JavaScript turned on and a CustomWebViewClient set. The activity registers itself with
 * CSApplication in onCreate and unregisters in onDestroy, and it passes its own resume and pause
 * calls on to the web view. The back key first steps back through the page history and closes the
 * screen only when there is no history left.
 */
package com.pelronia.driver.widget;

import android.os.Bundle;
import android.view.KeyEvent;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.utils.StringUtils;

/**
 * H5页面：显示传入的标题，加载传入的地址
 */
public class WebviewActivity extends BaseActivity {
    /**
     * Intent extra keys that a caller sets: the title to show and the address to load.
     */
    public static String EXTRA_WEBVIEW_TITLE_NAME = "title_name";
    public static String EXTRA_WEBVIEW_URL = "webview_url";

    private ProgressWebView progressWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSApplication.addActivity(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void init() {
        setTitle(getIntent().getStringExtra(EXTRA_WEBVIEW_TITLE_NAME));
        progressWebView = (ProgressWebView) findViewById(R.id.progressWebview);
        progressWebView.getSettings().setJavaScriptEnabled(true);
        progressWebView.setWebViewClient(new CustomWebViewClient());
        String url = getIntent().getStringExtra(EXTRA_WEBVIEW_URL);
        // With a null or empty address the page stays blank, but the title above is still set.
        if (StringUtils.hasLength(url)) {
            progressWebView.loadUrl(url);
        }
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先回退网页历史
        if (keyCode == KeyEvent.KEYCODE_BACK && progressWebView != null && progressWebView.canGoBack()) {
            progressWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the field is cleared so that later lifecycle
        // calls skip the released view.
        if (progressWebView != null) {
            progressWebView.removeAllViews();
            progressWebView.destroy();
            progressWebView = null;
        }
        CSApplication.removeActivity(this);
    }
}
