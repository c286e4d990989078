package com.velrerel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/** Starts the program as the launcher does: the manifest's MAIN/LAUNCHER activity. */
	@SuppressWarnings("unchecked")
	static Activity launch() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	@Test
	public void launchShowsBooksAndMagazines() throws Exception {
		Activity home = launch();
		assertTrue(home instanceof SplashActivity);
		ViewPager pager = (ViewPager) home.findViewById(R.id.splashpager);
		shadowOf(home.getMainLooper()).idle();
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, pager.getChildCount());
		for (int i = 0; i < 2; i++) {
			WebView page = (WebView) pager.getChildAt(i).findViewById(R.id.webview);
			System.out.println(shadowOf(page).getLastLoadedUrl());
			assertNotNull(shadowOf(page).getJavascriptInterface("CustomNativeAccess"));
		}
	}
}
