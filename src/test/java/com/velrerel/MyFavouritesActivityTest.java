/*
 * Runs MyFavouritesActivity under Robolectric on favourites saved through the book screen,
 * checking the header and rows, the Back and cart cells, adding checked rows to the cart, deleting
 * checked favourites, the More menu's Check All and Uncheck All, opening a design's page, and a
 * list longer than the screen. Rows are reached as the grid's child views, which are only the
 * visible rows, so a check set on a row must outlast the grid reusing that row's view for another
 * item.
 */
package com.velrerel;

import static com.velrerel.Book1PageActivityTest.*;
import static com.velrerel.Screens.*;
import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MyFavouritesActivityTest {

	/** Saves the designs of pages 1 and 3 (101, 102, 104, 105, 106) from the book and opens them. */
	static MyFavouritesActivity favourites() {
		// Page 1 saves 101 and 102 and page 3 saves 104, 105 and 106, so the five rows are 101,
		// 102, 104, 105, 106 in that order.
		tap(book("2"), R.id.cell1);
		Book1PageActivity book = book("4");
		tap(book, R.id.cell1);
		more(book, R.id.cell6, "My Favourites");
		return next(book, MyFavouritesActivity.class);
	}

	static View row(MyFavouritesActivity screen, int i) {
		// getChildAt counts from the first visible row, not from the adapter's first item.
		return ((GridView) screen.findViewById(R.id.gridView1)).getChildAt(i);
	}

	static CheckBox box(MyFavouritesActivity screen, int i) {
		return (CheckBox) row(screen, i).findViewById(R.id.checkBox1);
	}

	static void check(MyFavouritesActivity screen, int... rows) {
		for (int i : rows) {
			// Sets the row's CheckBox directly, without a click.
			box(screen, i).setChecked(true);
		}
	}

	@Test
	public void listsTheBooksFavourites() {
		MyFavouritesActivity screen = favourites();
		assertEquals("My Favourites of Neuzeum", ((TextView) screen.findViewById(R.id.headertextview)).getText().toString());
		GridView grid = (GridView) screen.findViewById(R.id.gridView1);
		assertEquals(5, grid.getChildCount());
		assertEquals("D 104", ((TextView) row(screen, 2).findViewById(R.id.textView1)).getText().toString());
		assertNotNull(((BitmapDrawable) ((ImageView) row(screen, 2).findViewById(R.id.imageView1)).getDrawable()).getBitmap());
	}

	@Test
	public void backAndCart() {
		MyFavouritesActivity screen = favourites();
		tap(screen, R.id.favmenucell2);
		assertEquals("Cart is empty", dialog());
		tap(screen, R.id.favmenucell1);
		assertTrue(screen.isFinishing());

		screen = favourites();
		check(screen, 0);
		tap(screen, R.id.favmenucell3);
		tap(screen, R.id.favmenucell2);
		next(screen, OrderActivity.class);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void addToCartCountsNewAndAlreadyAdded() {
		MyFavouritesActivity screen = favourites();
		tap(screen, R.id.favmenucell3);
		assertEquals("You didn't select any items to add.", dialog());
		// Rows 0 and 1 are 101 and 102, both new; after the add every box is cleared.
		check(screen, 0, 1);
		tap(screen, R.id.favmenucell3);
		assertEquals("2 Items added successfully.", dialog());
		assertFalse(box(screen, 0).isChecked() || box(screen, 1).isChecked());
		// Now 102 is already in the cart and 104 is new, so the message gives both counts.
		check(screen, 1, 2);
		tap(screen, R.id.favmenucell3);
		assertEquals("1 items already added to cart. 1 Items added successfully.", dialog());
		check(screen, 2);
		tap(screen, R.id.favmenucell3);
		assertEquals("1 items already added to cart.", dialog());
		String cart = pref("orderitems");
		for (String design : new String[] { "101", "102", "104" }) {
			assertTrue(cart, cart.contains("\"designnum\":\"" + design + "\""));
		}
		// 105 was never checked, so only the three added designs are in the cart.
		assertFalse(cart, cart.contains("\"designnum\":\"105\""));
	}

	@Test
	public void deleteRemovesTheCheckedFavourites() {
		MyFavouritesActivity screen = favourites();
		tap(screen, R.id.favmenucell4);
		assertEquals("You didn't select any favourites to remove", dialog());
		// Rows 1 and 3 are 102 and 105; once they are deleted, 101, 104 and 106 remain and 104
		// moves to row 1.
		check(screen, 1, 3);
		tap(screen, R.id.favmenucell4);
		assertEquals("Are you sure to delete the Favourite/s.", dialog());
		yes();
		assertFalse(pref("favourites").contains("\"102\""));
		assertFalse(pref("favourites").contains("\"105\""));
		assertTrue(pref("favourites").contains("\"104\""));
		assertEquals(3, ((GridView) screen.findViewById(R.id.gridView1)).getChildCount());
		assertEquals("D 104", ((TextView) row(screen, 1).findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void moreChecksAndUnchecksAll() {
		MyFavouritesActivity screen = favourites();
		more(screen, R.id.favmenucell5, "Check All");
		for (int i = 0; i < 5; i++) {
			assertTrue(box(screen, i).isChecked());
		}
		more(screen, R.id.favmenucell5, "Uncheck All");
		for (int i = 0; i < 5; i++) {
			assertFalse(box(screen, i).isChecked());
		}
	}

	/** Stores under key design 101 of another book, then the book's designs 101 to 112, each with these fields. */
	static void storeTwoBooks(String key, String fields) {
		// The other book's 101 comes first, so only the book name tells it apart from this book's
		// 101.
		StringBuilder saved = new StringBuilder("{\"" + key + "\":[{\"bookname\":\"DenimWood\",\"designnum\":\"101\"," + fields + "}");
		for (int design = 101; design <= 112; design++) {
			saved.append(",{\"bookname\":\"Neuzeum\",\"designnum\":\"" + design + "\"," + fields + "}");
		}
		store(key, saved + "]}");
	}

	/** On a screen this low, the book's twelve favourites do not all fit. */
	@Test
	@Config(qualifiers = "h320dp")
	public void aLongListActsOnEveryCheckedRowOfThisBookOnly() {
		// All five designs the helper saves are already stored, so the grid lists this book's
		// twelve designs, starting with 101.
		storeTwoBooks("favourites", "\"position\":\"2\"");
		MyFavouritesActivity screen = favourites();
		GridView grid = (GridView) screen.findViewById(R.id.gridView1);
		check(screen, 0);
		// Scrolling two rows down makes the grid reuse row views; none of the visible ones shows a
		// check, since the check set on row 0 belongs to design 101 alone.
		grid.scrollListBy(grid.getChildAt(0).getHeight() * 2);
		idle();
		assertTrue(grid.getFirstVisiblePosition() > 0);
		for (int i = 0; i < grid.getChildCount(); i++) {
			assertFalse(box(screen, i).isChecked());
		}
		tap(screen, R.id.favmenucell3);
		// Only 101 was checked, though its row is now off screen.
		assertEquals("1 Items added successfully.", dialog());
		assertTrue(pref("orderitems").contains("\"101\""));
		more(screen, R.id.favmenucell5, "Check All");
		tap(screen, R.id.favmenucell3);
		// Check All covers all twelve, visible or not: 101 is already in the cart and the other
		// eleven are added.
		assertEquals("1 items already added to cart. 11 Items added successfully.", dialog());
		more(screen, R.id.favmenucell5, "Check All");
		tap(screen, R.id.favmenucell4);
		yes();
		// Deleting every checked favourite removes this book's entries and keeps the other book's
		// design 101.
		assertTrue(pref("favourites"), pref("favourites").contains("DenimWood") && !pref("favourites").contains("Neuzeum"));
	}

	@Test
	public void tappingAnImageOpensTheDesignsPage() {
		MyFavouritesActivity screen = favourites();
		row(screen, 3).findViewById(R.id.imageView1).performClick();
		Book1PageActivity book = next(screen, Book1PageActivity.class);
		// Design 105 is on page 3, pager item 4.
		assertEquals(4, pager(book).getCurrentItem());
		assertTrue(screen.isFinishing());
	}
}
