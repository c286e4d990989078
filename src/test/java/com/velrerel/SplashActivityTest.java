/*
 * Robolectric tests that start the program through the manifest's launcher entry, call the home
 * screen's JavaScript bridge on each tab's WebView, and check which screen starts next and with
 * what extras. Every test launches its own home screen. Each tab's WebView and bridge are looked
 * up through the home ViewPager's children. The Screens helpers then start the recorded next
 * intent and work the dialogs and back keys.
 */
package com.velrerel;

import static com.velrerel.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/** Starts the program as the launcher does: the manifest's MAIN/LAUNCHER activity. */
	@SuppressWarnings("unchecked")
	static Activity launch() throws Exception {
		// Setting the package keeps resolution to this program's own launcher activity.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// With flags 0 this returns the best match; if no launcher activity matched, info would be
		// null and launch would throw.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		// The resolved class is loaded by name, which needs the unchecked cast suppressed above.
		return start((Class<? extends Activity>) Class.forName(info.activityInfo.name), intent);
	}

	static WebView page(Activity home, int tab) {
		// Child index is taken to match the tab: 0 for books, 1 for magazines.
		return (WebView) ((ViewPager) home.findViewById(R.id.splashpager)).getChildAt(tab).findViewById(R.id.webview);
	}

	/** The bridge as the tab's page script reaches it. */
	static SplashActivity.CustomNativeAccess bridge(Activity home, int tab) {
		// This is the object registered under the name the page script uses.
		return (SplashActivity.CustomNativeAccess) shadowOf(page(home, tab)).getJavascriptInterface("CustomNativeAccess");
	}

	@Test
	public void launchShowsBooksAndMagazines() throws Exception {
		Activity home = launch();
		assertTrue(home instanceof SplashActivity);
		assertEquals(2, ((ViewPager) home.findViewById(R.id.splashpager)).getAdapter().getCount());
		assertEquals("file:///android_asset/Books.html", shadowOf(page(home, 0)).getLastLoadedUrl());
		assertEquals("file:///android_asset/Magazines.html", shadowOf(page(home, 1)).getLastLoadedUrl());
		assertNotNull(bridge(home, 0));
		assertNotNull(bridge(home, 1));
	}

	@Test
	public void openBookOpensNeuzeumAtTheFirstPage() throws Exception {
		Activity home = launch();
		// Calling the bridge directly does what the Books page's script would do.
		bridge(home, 0).OpenBook("Neuzeum");
		Book1PageActivity book = next(home, Book1PageActivity.class);
		assertEquals("Neuzeum", book.getIntent().getStringExtra("bookname"));
		// The position extra is a string, so the first page is "0".
		assertEquals("0", book.getIntent().getStringExtra("position"));
		assertEquals(0, ((ViewPager) book.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void openBroucherShowsTheBrochuresImages() throws Exception {
		Activity home = launch();
		bridge(home, 1).OpenBroucher("DenimWood");
		BookDisplayActivity brochure = next(home, BookDisplayActivity.class);
		ViewPager pager = (ViewPager) brochure.findViewById(R.id.displaypager);
		// One pager page per entry in book3_images, so DenimWood maps to that array.
		assertEquals(CommonUtilities.book3_images.length, pager.getAdapter().getCount());
		WebView first = (WebView) pager.getChildAt(0).findViewById(R.id.webview);
		String html = shadowOf(first).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("src=\"images/denimwood_1.jpg\""));
		// 0.58 is DenimWood's width to height ratio.
		assertTrue(html, html.contains("height:" + (int) (BookDisplayActivity.width / 0.58F) + "px"));

		// An unknown name gives an empty pager rather than an error.
		bridge(home, 1).OpenBroucher("Unknown");
		brochure = next(home, BookDisplayActivity.class);
		assertEquals(0, ((ViewPager) brochure.findViewById(R.id.displaypager)).getAdapter().getCount());
	}

	@Test
	public void ordersOpensTheOrderHistory() throws Exception {
		Activity home = launch();
		bridge(home, 0).Orders();
		next(home, OrdersListActivity.class);
	}

	@Test
	public void closeAppFinishes() throws Exception {
		Activity home = launch();
		bridge(home, 1).closeApp();
		assertTrue(home.isFinishing());
	}

	@Test
	public void changeTabMovesThePager() throws Exception {
		Activity home = launch();
		bridge(home, 0).changeTab("1");
		// Idling runs any main-thread work queued by changeTab before the pager is read.
		idle();
		assertEquals(1, ((ViewPager) home.findViewById(R.id.splashpager)).getCurrentItem());
	}

	@Test
	public void backAsksBeforeQuitting() throws Exception {
		Activity home = launch();
		back(home);
		assertEquals(home.getString(R.string.really_quit), dialog());
		assertFalse(home.isFinishing());
		// The negative button leaves the home screen running, so a second back shows the dialog
		// again.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(home.isFinishing());
		back(home);
		yes();
		assertTrue(home.isFinishing());
	}
}
