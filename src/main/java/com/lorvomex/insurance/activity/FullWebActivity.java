/*
 * Shows a web page in a full-screen WebView. The "imgUrl" extra gives the start page, and "type" 1
 * makes the status bar transparent. Links the page follows are loaded in the same view and pushed
 * onto history. A link containing "closeGuide" closes the activity instead. The back key pops
 * history one page at a time and finishes the activity at the first page.
 */
package com.lorvomex.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.StatusBarUtil;

import java.util.ArrayList;

public class FullWebActivity extends BaseActivity {

    @BindView(R.id.h5_webview)
    WebView h5_webview;

    private String url = "";

    /**
     * Read from the "type" extra, and only the value 1 changes the status bar.
     */
    private int pageType;

    // visited urls, used to go back page by page
    private ArrayList<String> history = new ArrayList<>();

    /**
     * Configures the WebView and clients, then starts a fresh history with pageUrl as its only
     * entry.
     */
    private void loadUrl(String pageUrl) {
        WebSettings settings = h5_webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        // Network images are blocked until the page reaches 100% progress, when the chrome client
        // unblocks them, so text renders first.
        settings.setBlockNetworkImage(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        h5_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (newProgress == 100) {
                    settings.setBlockNetworkImage(false);
                }
            }
        });
        h5_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Any URL containing "closeGuide" closes the activity and is never loaded or added
                // to history.
                if (url.contains("closeGuide")) {
                    FullWebActivity.this.finish();
                    CommonUtil.overrideExitAnim(FullWebActivity.this);
                    return true;
                }
                // Every other link is recorded before it loads, which lets the back key return to
                // it.
                history.add(url);
                webView.loadUrl(url);
                return true;
            }
        });
        if (history.size() > 0) {
            history.clear();
        }
        history.add(pageUrl);
        h5_webview.loadUrl(pageUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_webactivity);
        Intent intent = getIntent();
        url = intent.getStringExtra("imgUrl");
        pageType = intent.getIntExtra("type", 0);
        if (pageType == 1) {
            StatusBarUtil.setTransparentStatusBar(this, false, false);
        }
        // With no URL nothing is loaded, and the WebView stays blank.
        if (CommonUtil.isTextNull(url)) {
            return;
        }
        loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is hidden and destroyed when the activity ends.
        if (h5_webview != null) {
            h5_webview.setVisibility(View.GONE);
            h5_webview.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With history [A, B, C], back loads B and trims history to [A, B]. A loadUrl started
            // by the app does not go through shouldOverrideUrlLoading, so B is not added again.
            if (history.size() > 1) {
                h5_webview.loadUrl(history.get(history.size() - 2));
                history.remove(history.size() - 1);
                return true;
            } else {
                // With one entry or none, back finishes the activity, and the exit animation below
                // is applied.
                finish();
            }
            CommonUtil.overrideExitAnim(FullWebActivity.this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
