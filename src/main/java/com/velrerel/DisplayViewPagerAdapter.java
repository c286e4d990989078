/*
 * Builds each brochure page as a WebView that shows one asset image inside a small HTML page,
 * sized from the screen width and height and the aspect ratio that BookDisplayActivity keeps in
 * static fields.
 */
package com.velrerel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A brochure's pages: each image from the assets' images folder, as wide as the screen and as
 * high as BookDisplayActivity.asp_ratio (width to height) makes it, centred vertically.
 */
public class DisplayViewPagerAdapter extends ViewPagerAdapter {

	public DisplayViewPagerAdapter(Context context, String[] images) {
		super(context, images);
	}

	@SuppressLint("InflateParams")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View item_view = LayoutInflater.from(context).inflate(R.layout.viewpager_item, container, false);
		WebView webView1 = (WebView) item_view.findViewById(R.id.webview);
		int width = BookDisplayActivity.width;
		// Height is width over the ratio, and the margin centres the image: width 1080 with ratio
		// 0.75 gives height 1440, so on a screen 1920 high the margin is (1920 - 1440) / 2 = 240,
		// while an image taller than the screen gets margin 0.
		int height = (int) (width / BookDisplayActivity.asp_ratio);
		int margin_top = Math.max(0, (BookDisplayActivity.height - height) / 2);
		webView1.getSettings().setUseWideViewPort(true);
		webView1.getSettings().setBuiltInZoomControls(true);
		webView1.getSettings().setDisplayZoomControls(false);
		// The relative src resolves against the asset base URL, so images[position] names a file
		// in the assets' images folder.
		webView1.loadDataWithBaseURL("file:///android_asset/", "<html><head><meta name=\"viewport\" content=\"width="+width+", initial-scale=1 \" /></head><body style=\"background-color:#000000; padding:0px; margin:0px\"><img style=\"width:"+width+"px; height:"+height+"px; margin-top:"+margin_top+"px\" src=\"images/"+images[position]+"\"></body></html>","text/html","utf-8",null);
		container.addView(item_view);
		return item_view;
	}
}
