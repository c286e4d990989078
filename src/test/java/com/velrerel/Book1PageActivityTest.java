/*
 * Runs Book1PageActivity under Robolectric and checks its menu cells, paging, JavaScript bridge
 * and Back handling against the dialogs, preferences, star icon, pager position and started
 * activities they lead to. The static helpers are imported by the favourites and cart tests too.
 * Pager item n above 1 shows page n - 1, because CommonUtilities.images starts with two covers.
 */
package com.velrerel;

import static com.velrerel.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Book1PageActivityTest {

	/**
	 * Clicks the view, then calls idle before any assertion reads the result.
	 */
	static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	static ViewPager pager(Activity book) {
		return (ViewPager) book.findViewById(R.id.pager);
	}

	static void turnTo(Activity book, int item) {
		pager(book).setCurrentItem(item);
		idle();
	}

	/**
	 * Index 1 of getCompoundDrawables is the top drawable; its shadow gives the resource it was
	 * made from, to compare with redstar or emptystar.
	 */
	static int star(Activity book) {
		return shadowOf(((TextView) book.findViewById(R.id.cell1)).getCompoundDrawables()[1]).getCreatedFromResId();
	}

	/**
	 * An unset key reads as the empty string.
	 */
	static String pref(String key) {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, "");
	}

	/**
	 * commit writes at once, so the activity reads this JSON the next time it looks.
	 */
	static void store(String key, String json) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, json).commit();
	}

	/**
	 * Returns the object registered on that WebView under the script's name, so tests call the
	 * page's methods directly.
	 */
	static Book1PageActivity.CustomNativeAccess bridge(Activity book, int webview) {
		return (Book1PageActivity.CustomNativeAccess) shadowOf((WebView) book.findViewById(webview)).getJavascriptInterface("CustomNativeAccess");
	}

	/** Taps the item with this title in the "More" menu. */
	static void more(Activity book, int cell, String title) {
		tap(book, cell);
		// The menu is the last PopupWindow the application showed; its content holds one TextView
		// per item, matched here by its text.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		ViewGroup items = (ViewGroup) menu.getContentView();
		for (int i = 0; i < items.getChildCount(); i++) {
			if (((TextView) items.getChildAt(i)).getText().toString().equals(title)) {
				items.getChildAt(i).performClick();
			}
		}
		idle();
		// A tapped item closes the menu before reporting, so it must be gone by now.
		assertFalse(menu.isShowing());
	}

	@Test
	public void pagingLoadsThePagesDesignsAndStar() {
		// Item 2 shows page1.jpg and designs_json puts 101 and 102 on page 1; saving 103, a page 2
		// design, leaves the star empty until the pager reaches item 3.
		Book1PageActivity book = book("2");
		assertEquals(2, pager(book).getCurrentItem());
		assertEquals("[101, 102]", Book1PageActivity.designlist.toString());
		Book1PageActivity.addToFavourites("103", 1);
		assertEquals(R.drawable.emptystar, star(book));
		turnTo(book, 3);
		assertEquals("[103]", Book1PageActivity.designlist.toString());
		assertEquals(R.drawable.redstar, star(book));
		turnTo(book, 4);
		assertEquals("[104, 105, 106]", Book1PageActivity.designlist.toString());
		assertEquals(R.drawable.emptystar, star(book));
	}

	@Test
	public void favouriteAddsThePagesDesigns() {
		// Item 5 shows page 4, which no entry of designs_json names.
		Book1PageActivity book = book("5");
		tap(book, R.id.cell1);
		assertEquals("There are no designs in this page to add as favourite.", dialog());

		book = book("2");
		tap(book, R.id.cell1);
		assertEquals("2 Item/s added to My Favourites successfully.", dialog());
		assertEquals(R.drawable.redstar, star(book));
		assertTrue(pref("favourites").contains("\"designnum\":\"102\""));
		tap(book, R.id.cell1);
		assertEquals("All Designs in this page has already added to My Favourites", dialog());

		// With 104 already saved, only 105 and 106 are offered, and confirming adds just those
		// two.
		book = book("4");
		Book1PageActivity.addToFavourites("104", 1);
		tap(book, R.id.cell1);
		assertTrue(dialog().startsWith("Some of the Designs [105, 106] in this page are not yet added"));
		yes();
		assertEquals("2 Item/s added to My Favourites successfully.", dialog());
		for (String design : new String[] { "101", "102", "104", "105", "106" }) {
			assertTrue(design, pref("favourites").contains("\"designnum\":\"" + design + "\""));
		}
	}

	@Test
	public void indexOpensClosesAndJumps() {
		Book1PageActivity book = book("0");
		View index = book.findViewById(R.id.indexlayout);
		tap(book, R.id.cell4);
		assertEquals(View.VISIBLE, index.getVisibility());
		tap(book, R.id.cell4);
		assertEquals(View.GONE, index.getVisibility());
		tap(book, R.id.cell4);
		// The index page's bridge call closes the index and moves the pager to item 10.
		bridge(book, R.id.indexgridWebView).pageRedirectByPageNum("10");
		idle();
		assertEquals(View.GONE, index.getVisibility());
		assertEquals(10, pager(book).getCurrentItem());
	}

	@Test
	public void designSearchJumpsToTheDesignsPage() {
		Book1PageActivity book = book("0");
		View search = book.findViewById(R.id.designsearchlayout);
		tap(book, R.id.cell3);
		assertEquals(View.VISIBLE, search.getVisibility());
		tap(book, R.id.cell3);
		assertEquals(View.GONE, search.getVisibility());
		tap(book, R.id.cell3);
		Book1PageActivity.CustomNativeAccess bridge = bridge(book, R.id.designsgridWebView);
		bridge.pageRedirectByDesign("110");
		idle();
		assertEquals(View.GONE, search.getVisibility());
		// designs_json puts 110 on page 8, which is pager item 9.
		assertEquals(9, pager(book).getCurrentItem());
		assertEquals("[110]", Book1PageActivity.designlist.toString());
		// An unknown or empty number shows the error and leaves the pager where it was.
		bridge.pageRedirectByDesign("999");
		assertEquals("Invalid Design Number", dialog());
		bridge.pageRedirectByDesign("");
		assertEquals("Invalid Design Number", dialog());
		assertEquals(9, pager(book).getCurrentItem());
	}

	@Test
	public void cartOpensOnlyWithItems() {
		Book1PageActivity book = book("2");
		tap(book, R.id.cell2);
		assertEquals("Cart is empty", dialog());
		assertNull(shadowOf(book).getNextStartedActivity());
		// One stored cart item is enough for the cart cell to start OrderActivity.
		store("orderitems", "{\"orderitems\":[{\"bookname\":\"Neuzeum\",\"position\":\"2\",\"designnum\":\"101\",\"quantity\":1}]}");
		tap(book, R.id.cell2);
		OrderActivity cart = next(book, OrderActivity.class);
		assertEquals("Neuzeum", cart.getIntent().getStringExtra("bookname"));
	}

	@Test
	public void moreMenuOpensFavouritesOrCloses() {
		// Nothing is saved yet, so the menu entry shows a dialog and opens no list.
		more(book("2"), R.id.cell6, "My Favourites");
		assertEquals("There are no favourites added.", dialog());
		Book1PageActivity book = book("2");
		tap(book, R.id.cell1);
		more(book, R.id.cell6, "My Favourites");
		MyFavouritesActivity favourites = next(book, MyFavouritesActivity.class);
		assertEquals("Neuzeum", favourites.getIntent().getStringExtra("bookname"));
		book = book("2");
		more(book, R.id.cell6, "Close");
		assertTrue(book.isFinishing());
	}

	@Test
	public void backClosesAnOverlayBeforeTheBook() {
		Book1PageActivity book = book("0");
		tap(book, R.id.cell4);
		back(book);
		assertEquals(View.GONE, book.findViewById(R.id.indexlayout).getVisibility());
		assertFalse(book.isFinishing());
		back(book);
		assertTrue(book.isFinishing());
	}

	@Test
	public void comingBackReturnsToTheLastPage() {
		ActivityController<Book1PageActivity> first = Robolectric.buildActivity(Book1PageActivity.class, bookIntent("2")).setup();
		first.pause().stop();
		// A favourite's image opens the book again at its page; Back from there returns here.
		back(book("9"));
		// On its return the first book shows item 9, where the second one was left, not its own
		// item 2.
		first.restart().start().resume();
		idle();
		assertEquals(9, pager(first.get()).getCurrentItem());
	}
}
