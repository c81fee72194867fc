package com.tv66.tv.ac;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tv66.tv.R;
import com.tv66.tv.ctview.SlWebView;
import com.tv66.tv.util.http.HttpUtil;

/**
 * Shows the page at the TAG_URL extra, with the page's title in the title bar.
 */
public class WebViewActivty extends BaseActivity {
	public static final String TAG_URL = "TAG_URL";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_web_view);
		getActionBarSp().enableReturn();
		SlWebView webView = (SlWebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open in this view rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				getActionBarSp().setTitle(title);
			}
		});
		webView.loadUrl(HttpUtil.url(getIntent().getStringExtra(TAG_URL)));
	}
}
