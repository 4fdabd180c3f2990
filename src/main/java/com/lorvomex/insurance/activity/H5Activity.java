/*
 * Shows a web page in a WebView under a title bar and keeps its own back history of visited URLs.
 * onCreate reads the URL from the "imgUrl" extra, the title and the "type" mode, then calls
 * loadPage. loadPage configures the WebView, starts the history with that URL and loads it. The
 * back image and the hardware back key share the same logic. If more than one URL is recorded,
 * they reload the previous one; otherwise they finish. In mode 1 each back press sets RESULT_OK
 * first.
 */
package com.lorvomex.insurance.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.utils.CommonUtil;

import java.util.ArrayList;

public class H5Activity extends BaseActivity {

	private String pageUrl = "";
	private String title = "";
	private int openMode;
	/**
	 * Stack of visited URLs: the first entry is the starting page and the last is the one
	 * currently shown.
	 */
	private ArrayList<String> history = new ArrayList<String>();

	@BindView(R.id.h5_back_img)
	ImageView h5_back_img;
	@BindView(R.id.h5_title_tv)
	TextView h5_title_tv;
	@BindView(R.id.h5_webview)
	WebView h5_webview;

	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	private void loadPage(final String url) {
		final WebSettings settings = h5_webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		// Network images stay blocked until progress reaches 100, so text renders first; the
		// chrome client lifts the block then.
		settings.setBlockNetworkImage(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		h5_webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				if (newProgress == 100) {
					settings.setBlockNetworkImage(false);
				}
			}
		});

		h5_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links containing "inviteFriends" open a text share instead of navigating and are
				// not added to history.
				if (url.contains("inviteFriends")) {
					CommonUtil.shareText(H5Activity.this, "http://www.sharehost.example/app-spa/share.html");
				} else {
					history.add(url);
					view.loadUrl(url);
				}

				// Returning true stops the WebView's own navigation; the URL was already loaded
				// explicitly above so that history stays in step.
				return true;
			}
		});
		// A fresh load starts a new history whose only entry is url.
		if (history.size() > 0) {
			history.clear();
		}
		history.add(url);
		h5_webview.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h5_activity);
		Intent intent = getIntent();
		pageUrl = intent.getStringExtra("imgUrl");
		title = intent.getStringExtra("title");
		// Defaults to 0 when "type" is absent, so RESULT_OK is set only when the caller passes 1.
		openMode = intent.getIntExtra("type", 0);

		h5_back_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (openMode == 1) {
					// In mode 1 RESULT_OK is set whether the tap goes back a page or closes.
					H5Activity.this.setResult(RESULT_OK);
				}
				// With history [A, B, C], a tap loads B and drops C, leaving [A, B]. The next tap
				// leaves [A], and the one after that finishes the activity.
				if (history.size() > 1) {
					h5_webview.loadUrl(history.get(history.size() - 2));
					history.remove(history.size() - 1);
				} else {
					H5Activity.this.finish();
					CommonUtil.overrideExitAnim(H5Activity.this);
				}
			}
		});

		// Falls back to the advisory_str resource when no title was passed.
		h5_title_tv.setText(CommonUtil.isTextNull(title) ? getResources().getString(R.string.advisory_str) : title);

		// With no URL, the WebView stays empty.
		if (!CommonUtil.isTextNull(pageUrl)) {
			loadPage(pageUrl);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (h5_webview != null) {
			// Hidden before being destroyed so the released WebView is no longer drawn.
			h5_webview.setVisibility(View.GONE);
			h5_webview.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of Back is handled; returning true consumes it, so the default back
		// handling does not also finish the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (openMode == 1) {
				H5Activity.this.setResult(RESULT_OK);
			}
			if (history.size() > 1) {
				h5_webview.loadUrl(history.get(history.size() - 2));
				history.remove(history.size() - 1);
			} else {
				finish();
				CommonUtil.overrideExitAnim(H5Activity.this);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
