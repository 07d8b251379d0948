/*
 * Shows an agreement page in a ProgressWebView, using a URL taken from the launching intent. If
 * the URL's protocol and host match the file gateway, the token, app version, building code,
 * device OS and location are appended as query parameters. The confirm button shows the amount
 * passed in the "money" extra, and a tap only closes the screen. The WebView's resume and pause
 * are forwarded by reflection, the back key walks the page history first, and onDestroy tears the
 * WebView down.
 */
package com.pelronia.driver.my.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.base.BaseVo;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.StringUtils;
import com.pelronia.driver.widget.CustomWebViewClient;
import com.pelronia.driver.widget.ProgressWebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 支付协议
 */


public class PayAgreementActivity extends BaseActivity {
    /**
     * Keys for the extras read in initWebView: the page URL, a title and a location value that is
     * appended to gateway URLs.
     */
    public static String EXTRA_WEBVIEW_URL = "webview_url";
    public static String EXTRA_WEBVIEW_TITLE_NAME = "title_name";
    public static String EXTRA_WEBVIEW_LOCTION = "location";

    @BindView(R.id.progressWebview)
    ProgressWebView progressWebView;
    @BindView(R.id.btn_confirm_pay)
    Button btnConfirmPay;

    private String titleName;
    private String url;
    private String location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSApplication.addActivity(this);
        // initWebView uses progressWebView directly, so the view must already be bound when
        // super.onCreate returns.
        initWebView();
    }

    private void initWebView() {
        titleName = getIntent().getStringExtra(EXTRA_WEBVIEW_TITLE_NAME);
        url = getIntent().getStringExtra(EXTRA_WEBVIEW_URL);
        location = getIntent().getStringExtra(EXTRA_WEBVIEW_LOCTION);

        progressWebView.getSettings().setJavaScriptEnabled(true);
        // The registered object declares no methods, so pages can see the name but cannot call
        // anything on it.
        progressWebView.addJavascriptInterface(new JavaScriptinterface(), "javaScriptInterface");
        progressWebView.setWebViewClient(new CustomWebViewClient());

        progressWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only http and https downloads are handed to an outside app through ACTION_VIEW;
                // any other scheme is dropped without notice.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
        StringBuilder sb = new StringBuilder();
        BaseVo baseVo = new BaseVo();
        try {
            // A malformed URL jumps to the catch block, so nothing is loaded and only a stack
            // trace is printed.
            URL pageUrl = new URL(url);
            sb.append(url);
            // Only pages on the file gateway get the session parameters; any other URL is loaded
            // exactly as passed in.
            if (isFileGateway(pageUrl)) {
                // 查询参数是否为空，检测URL地址是否带参数
                if (EmptyUtils.isNotEmpty(pageUrl.getQuery())) {
                    sb.append("&");
                } else {
                    sb.append("?");
                }
                sb.append("token=").append(baseVo.getToken()).append("&")
                        .append("appVersion=").append(baseVo.getAppVersion()).append("&")
                        .append("buildingCode=").append(baseVo.getBuildingCode()).append("&")
                        .append("deviceOs=").append(baseVo.getDeviceOs()).append("&")
                        .append("location=").append(location);
            }
            progressWebView.loadUrl(sb.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private boolean isFileGateway(URL pageUrl) throws MalformedURLException {
        // Compares only protocol and host, ignoring case; port and path are not checked, so every
        // path on the gateway host matches.
        URL gateway = new URL(String.valueOf(Constant.Gateway.FileUrl));
        return pageUrl.getProtocol().equalsIgnoreCase(gateway.getProtocol())
                && pageUrl.getHost().equalsIgnoreCase(gateway.getHost());
    }

    public class JavaScriptinterface {


    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reflection failures are only logged, so resume continues even if the method cannot
            // be called.
            Method m = progressWebView.getClass().getMethod("onResume");
            m.invoke(progressWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        try {
            Method m = progressWebView.getClass().getMethod("onPause");
            m.invoke(progressWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history; only when there is none left does the default
        // handling run and close the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && progressWebView.canGoBack()) {
            progressWebView.goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void init() {
        setTitle("三加壹支付协议");
        // The "money" extra is the already formatted amount from PayDepositActivity; without it
        // the button shows the plain label.
        if (StringUtils.hasLength(getIntent().getStringExtra("money"))) {
            btnConfirmPay.setText("确认支付" + getIntent().getStringExtra("money") + "元");
        } else {
            btnConfirmPay.setText("确认支付");
        }

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pay_agreement);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁webView对象，防止内存泄漏问题
        if (progressWebView != null) {
            progressWebView.removeAllViews();
            progressWebView.destroy();
            progressWebView.removeAllViews();
            progressWebView = null;
        }
        CSApplication.removeActivity(this);
    }

    /**
     * Only closes this screen and returns to the caller; no payment is started from here.
     */
    @OnClick(R.id.btn_confirm_pay)
    public void onClick() {
        finish();
    }
}
