/*
 * Hosts a two-tab ViewPager ("Books" and "Magazines") whose pages come from
 * SplashViewPagerAdapter, which receives a CustomNativeAccess bridge. The bridge's
 * @JavascriptInterface methods start the book, brochure and order screens, close the activity, or
 * switch tabs. Tab switching goes through the static viewPager on the UI thread. The back key is
 * intercepted to ask for confirmation before finishing.
 */
package com.velrerel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

public class SplashActivity extends Activity {
	
	static ViewPager viewPager;
	PagerAdapter adapter;
	Display display;
	static ProgressDialog pd;
	ImageView splash_img_view;
	static Context context;
	
	CustomNativeAccess cna;

	String [] tabs={"Books","Magazines"};
	
	int width;
	int height;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		// Above API level 9, the main thread's StrictMode policy is replaced with one that permits
		// all operations, so disk or network work on the UI thread is not flagged.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = 
					new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		// This field is static, so code that holds the class rather than an instance can reach it.
		// It is reassigned each time onCreate runs.
		context=this;

		splash_img_view = (ImageView)findViewById(R.id.splash_header_image);
		display = getWindowManager().getDefaultDisplay();

		width=display.getWidth();
		height=display.getHeight();
		
		pd=new ProgressDialog(context);
		pd.setMessage("loading");
		
		cna=new CustomNativeAccess(SplashActivity.this,new WebView(SplashActivity.this));
		
		viewPager=(ViewPager) findViewById(R.id .splashpager);
		
		// The tabs array is passed to the adapter together with cna, so pages can call back into
		// this activity through the bridge.
		adapter=new SplashViewPagerAdapter(SplashActivity.this, tabs,cna);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
	}
	
	
	public void exitApp(){
		new AlertDialog.Builder(SplashActivity.this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(R.string.quit)
		.setMessage(R.string.really_quit)
		.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which)
			{
				finish();
			}
		})
		.setNegativeButton(R.string.no, null).show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so that it opens the quit dialog instead of closing the activity
		// directly. Other keys get the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			exitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public class CustomNativeAccess
	{
		private Context mContext;
		@SuppressWarnings("unused")
		private WebView mAppView;

		public CustomNativeAccess(Context context, WebView view) {
			mAppView = view;
			this.mContext = context;
		}
		
		@JavascriptInterface
		public void OpenBook(String bookname)
		{
			// Opens Book1PageActivity with the book name and a position of "0" as string extras.
			Intent bookdisplay_intent=new Intent(mContext,Book1PageActivity.class);

			Bundle b=new Bundle();

			b.putString("position","0");
			b.putString("bookname", bookname);

			bookdisplay_intent.putExtras(b);
			startActivity(bookdisplay_intent);
			overridePendingTransition(R.anim.push_left_in, 0);

		}


		@JavascriptInterface
		public void OpenBroucher(String brouchername)
		{	
			// Opens BookDisplayActivity with the brochure name under the same "bookname" key that
			// OpenBook uses.
			Intent bookdisplay_intent=new Intent(mContext,BookDisplayActivity.class);

			Bundle b=new Bundle();
			b.putString("bookname", brouchername);

			bookdisplay_intent.putExtras(b);
			startActivity(bookdisplay_intent);
			overridePendingTransition(R.anim.push_left_in, 0);

		}

		@JavascriptInterface
		public void Orders()
		{
			Intent orderlist_intent=new Intent(mContext,OrdersListActivity.class);
			startActivity(orderlist_intent);
			overridePendingTransition(R.anim.push_left_in, 0);

		}

		@JavascriptInterface
		public void closeApp()
		{	
			finish();
		}
		
		//Change main tabs from web view
		@JavascriptInterface
		public void changeTab(String tabid){
			// JavascriptInterface methods run on a WebView background thread, so the pager change
			// is posted to the UI thread. A non-numeric tabid makes parseInt throw there.
			SplashActivity.this.runOnUiThread(new Runnable(){
				public void run(){
					viewPager.setCurrentItem(Integer.parseInt(tabid), true);
				}
			});
		}
	}
}
