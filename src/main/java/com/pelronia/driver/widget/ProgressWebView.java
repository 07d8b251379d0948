/*
 * Adds a 3 dp horizontal ProgressBar to a WebView as a child view at the top, driven by the
 * WebView's own WebChromeClient. The bar appears and follows progress while a page loads, and
 * hides at 100. Because WebView children scroll with the content, onScrollChanged moves the bar to
 * the current scroll offset so it stays at the visible top. A client set later with
 * setWebChromeClient replaces this one, and the bar then stops updating.
 */
package com.pelronia.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 带加载进度条的WebView
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A thin horizontal bar at the top edge of the page.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        // The WebView positions its children with absolute x/y params, so the bar is placed at (0,
        // 0), spanning the full width.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        // A maximum of 100 matches the 0–100 range of newProgress.
        progressBar.setMax(100);
        addView(progressBar);
        setWebChromeClient(new ProgressWebChromeClient());
    }

    /**
     * 进度条跟随页面加载进度，加载完成后隐藏
     */
    private class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Hiding at 100 is undone by the visibility check below when the next load reports a
            // lower progress.
            if (newProgress >= 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Children of a WebView scroll with the page, so the bar is moved back to the visible top.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // l and t are the new scroll offsets, e.g. after scrolling 600 px down the bar is placed
        // at y = 600, the top of the visible area.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
