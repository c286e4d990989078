/*
 * Feeds a ViewPager with one WebView page per image file name. Each page is an HTML wrapper that
 * draws images/<name> from the app assets, sized from Book1PageActivity's static width and height.
 * instantiateItem also derives a page number from the file name, updates
 * Book1PageActivity.pagenumber and may call Book1PageActivity.getDesignsList for a neighbouring
 * page. The shared counter therefore moves with the order in which the pager creates pages.
 * destroyItem removes the views that instantiateItem added.
 */
package com.velrerel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class ViewPagerAdapter extends PagerAdapter {
    String [] images;
    LayoutInflater inflater;
    Context context;
    public ViewPagerAdapter(Context context,String[] images)
    {
    	this.context=context;
    	this.images=images;
    }
	@Override
	public int getCount() {
		return images.length;
	}
	@Override
	public boolean isViewFromObject(View v, Object obj) {
		// instantiateItem returns the inflated view itself as the key object, so an identity check
		// is enough to match them.
		return v == obj;
	}
	@SuppressLint({ "InflateParams", "SetJavaScriptEnabled" })
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View item_view= inflater.inflate(R.layout.viewpager_item, container,false);
		final String imagepath;
		WebView webView1 = (WebView)item_view.findViewById(R.id.webview);
		
		int width=Book1PageActivity.width;	
		// Height is width / 0.8, and the top margin is what remains of the screen height after
		// subtracting the image height and 80, halved. For example, width 800 and screen height
		// 1400 give height 1000 and margin (1400 - 1000 - 80) / 2 = 160; an image taller than the
		// screen gives a negative margin.
		int height=(int) (Book1PageActivity.width/0.8);
		int margin_top=Book1PageActivity.height-height;
		margin_top=(margin_top-80)/2;
		
		

		webView1.setInitialScale(50);

		webView1.getSettings().setJavaScriptEnabled(true);
		webView1.getSettings().setUseWideViewPort(true);
		webView1.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webView1.getSettings().setBuiltInZoomControls(true);
		webView1.getSettings().setSupportZoom(true);
		webView1.getSettings().setDisplayZoomControls(false);
		
		// position indexes images directly, and getCount keeps it in range.
		imagepath=images[position];
		webView1.setWebViewClient(new MyWebViewClient());
		
		webView1.loadDataWithBaseURL("file:///android_asset/", "<html><head><meta name=\"viewport\" content=\"width="+width+", initial-scale=1 \" /></head><body style=\"background-color:#000000; padding:0px; margin:0px\"><img id=\"cimagepath\" style=\"margin:0px; padding:0px; top:0; left:0; width:"+width+"px; height:"+height+"px; margin-top:"+margin_top+"px\" src=\"images/"+imagepath+"\"></body></html>","text/html","utf-8",null);
			
		container.addView(item_view);		
		
		// Names are checked in this order, so a name containing both "cover" and "last" takes the
		// cover branch.
		if(!imagepath.contains("cover") && !imagepath.contains("last")){
					
			// Takes the text between the last 'e' and the last '.'. For example, "page12.jpg"
			// gives "12"; any non-digit text makes parseInt throw.
			String substr=imagepath.substring(imagepath.lastIndexOf("e")+1,imagepath.lastIndexOf("."));
			int pageno=Integer.parseInt(substr);
			
			// A number above the current one means a page ahead was created. With pagenumber 5 and
			// page 6, getDesignsList("5") runs and pagenumber becomes 6. A lower number requests
			// pageno + 1 instead. The request is skipped once pagenumber reaches images.length -
			// 1, but the counter is still updated.
			if(pageno>Book1PageActivity.pagenumber){
				if(Book1PageActivity.pagenumber<(images.length-1)){
					Book1PageActivity.getDesignsList(String.valueOf(pageno-1));
				}
				Book1PageActivity.pagenumber=pageno;
				
			}else{
				if(Book1PageActivity.pagenumber<(images.length-1)){
					Book1PageActivity.getDesignsList(String.valueOf(pageno+1));
				}
				Book1PageActivity.pagenumber=pageno;
			}
			
		}else if(imagepath.contains("cover")){			
				// A cover sets the counter to 1 if its name contains "page1", otherwise to 0,
				// without requesting a list.
				if(imagepath.contains("page1")){					
					Book1PageActivity.pagenumber=1;
				}
				else{
					Book1PageActivity.pagenumber=0;
				}				
		}else if(imagepath.contains("last")){
			if(Book1PageActivity.pagenumber==128){
				Book1PageActivity.getDesignsList(String.valueOf(128));
				Book1PageActivity.pagenumber=128;
			}
			// Among "last" images, a name containing "page1" requests 126 and pins the counter
			// there. Any other "last" name sets the counter to the final index, images.length - 1.
			if(imagepath.contains("page1")){
				Book1PageActivity.getDesignsList(String.valueOf(126));
				Book1PageActivity.pagenumber=126;
			}
			else{
				Book1PageActivity.pagenumber=(images.length-1);
			}
		}
		return item_view;
		
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view returned by instantiateItem for that position.
		container.removeView((View)object);
	}

        
    private class MyWebViewClient extends WebViewClient{
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
	}
}
