/*
 * Inflates one WebView page per tab name, loads that tab's HTML from the assets with JavaScript
 * on, and hands every page's script the same CustomNativeAccess object.
 */
package com.velrerel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The home screen's pages, one a tab: each tab's asset page "TAB.html" in a WebView whose script
 * reaches the app through CustomNativeAccess.
 */
public class SplashViewPagerAdapter extends ViewPagerAdapter {
	SplashActivity.CustomNativeAccess cna;

	public SplashViewPagerAdapter(Context context, String[] tabs, SplashActivity.CustomNativeAccess cna) {
		super(context, tabs);
		this.cna = cna;
	}

	@SuppressLint({ "InflateParams", "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View item_view = LayoutInflater.from(context).inflate(R.layout.viewpager_item, container, false);
		WebView webView1 = (WebView) item_view.findViewById(R.id.webview);
		webView1.getSettings().setJavaScriptEnabled(true);
		// Page scripts call the app under this name, and each page gets the one object passed to
		// the constructor.
		webView1.addJavascriptInterface(cna, "CustomNativeAccess");
		// With a WebViewClient set, links in the page load inside this WebView and are not handed
		// to another app.
		webView1.setWebViewClient(new WebViewClient());
		webView1.loadUrl("file:///android_asset/" + images[position] + ".html");
		container.addView(item_view);
		return item_view;
	}
}
