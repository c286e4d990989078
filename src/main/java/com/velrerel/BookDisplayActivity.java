/*
 * Shows one book's pages in a swipeable pager, choosing the page images and aspect ratio from the
 * "bookname" extra of the launching intent. onCreate hides the title bar, relaxes the thread
 * policy, dismisses SplashActivity's dialog if one exists, then stores the activity, context,
 * screen size and book name in static fields before initViewPager runs. initViewPager reads
 * bookname, so it must be assigned first. The statics keep their last values between launches.
 */
package com.velrerel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Window;

public class BookDisplayActivity extends Activity {

	ViewPager viewPager;
	PagerAdapter adapter;

	static ProgressDialog pd;

	static Display display;
	static Activity activity;
	static Context context;
	static String bookname;
	static float asp_ratio = 0;
	static int width;
	static int height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_display);
		// The permissive thread policy is applied only on versions newer than Gingerbread.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();

			StrictMode.setThreadPolicy(policy);
		}
		Bundle bndl = this.getIntent().getExtras();

		if (SplashActivity.pd != null) {
			SplashActivity.pd.dismiss();
		}

		activity = BookDisplayActivity.this;
		context = BookDisplayActivity.this;

		display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		// initViewPager compares this value with equals, so it must be set before that call.
		bookname = bndl.getString("bookname");

		initViewPager();
		pd = new ProgressDialog(context);
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.displaypager);
		// A name matching no branch leaves this empty array, so the pager has no pages. asp_ratio
		// then keeps its previous value, which is 0 on the first launch.
		String[] images = new String[]{};
		
		if(bookname.equals("xcluso-III")){
			images = CommonUtilities.book2_images;
			asp_ratio = 0.55F;
		}
		else if(bookname.equals("DenimWood")){
			images = CommonUtilities.book3_images;
			asp_ratio = 0.58F;
		}
		else if(bookname.equals("KervsI")){
			images = CommonUtilities.book4_images;
			asp_ratio = 0.55F;
		}
		else if(bookname.equals("xcluso-venice")){
			images = CommonUtilities.book5_images;
			asp_ratio = 0.55F;
		}
		adapter = new DisplayViewPagerAdapter(BookDisplayActivity.this,
				images);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
	}

}
