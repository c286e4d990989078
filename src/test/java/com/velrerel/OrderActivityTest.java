/*
 * Runs OrderActivity under Robolectric on carts filled from the favourites screen, checking the
 * item rows, thumbnail preview, deleting, quantity and customer validation, field icons, mailing,
 * the order history, and the Home and Back cells. A local GreenMail SMTP server on port 3025
 * receives the mail; the @Before method points GmailSender's system properties at it, and only
 * tests that start the server can send, so in the others sending fails. The order history is read
 * back by calling Orders on the home screen's bridge, which opens OrdersListActivity.
 */
package com.velrerel;

import static com.velrerel.Book1PageActivityTest.*;
import static com.velrerel.MyFavouritesActivityTest.*;
import static com.velrerel.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

	/**
	 * JUnit builds a new instance for each test, so each test has its own server, started only
	 * where mail is expected.
	 */
	GreenMail mailServer = new GreenMail(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));

	@Before
	public void pointTheSenderAtThisMachine() {
		// GmailSender reads these three properties when it is built, so they must be set before
		// the cart sends; SSL is off because the local server speaks plain SMTP.
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", "3025");
		System.setProperty("mail.smtp.ssl.enable", "false");
		// The same password is given to the server's account in the mailing tests.
		System.setProperty("mail.smtp.password", "shop-password");
	}

	@After
	public void stopTheMailServer() {
		mailServer.stop();
	}

	/** Adds designs 101 and 104 to the cart from the favourites and opens the cart. */
	static OrderActivity cart() {
		MyFavouritesActivity favourites = favourites();
		// Rows 0 and 2 of the favourites are 101 and 104; cell 3 adds them to the cart and cell 2
		// opens it.
		check(favourites, 0, 2);
		tap(favourites, R.id.favmenucell3);
		tap(favourites, R.id.favmenucell2);
		return next(favourites, OrderActivity.class);
	}

	static View item(OrderActivity cart, int i, int id) {
		// Finds a view inside the i-th visible row of the cart grid.
		return ((GridView) cart.findViewById(R.id.order_items_gridView)).getChildAt(i).findViewById(id);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Fills in the customer's details and sends the order; returns when the sending has ended. */
	static void send(OrderActivity cart, String name) throws InterruptedException {
		// Cell 2 opens the customer panel; the four fields are then filled so the confirm button
		// passes validation.
		tap(cart, R.id.ordemenucell2);
		type(cart, R.id.cust_name, name);
		type(cart, R.id.cust_email, "asha@mail.example");
		type(cart, R.id.cust_mobile, "9876543210");
		type(cart, R.id.cust_city, "Pune");
		tap(cart, R.id.confirmorderbutton);
		// Waits at most 200 rounds of 50 ms, ten seconds in all, while the progress dialog shows,
		// idling each round so the result posted to the main thread can run.
		for (int i = 0; i < 200 && cart.pd.isShowing(); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	@Test
	public void cartListsItsItems() {
		OrderActivity cart = cart();
		assertEquals(2, ((GridView) cart.findViewById(R.id.order_items_gridView)).getChildCount());
		assertEquals("D 104", ((TextView) item(cart, 1, R.id.order_item_textView)).getText().toString());
		// A design added from the favourites starts with quantity 1.
		assertEquals("1", ((EditText) item(cart, 1, R.id.order_item_edittext)).getText().toString());
		item(cart, 1, R.id.order_item_imageView).performClick();
		assertEquals(View.VISIBLE, cart.findViewById(R.id.order_thumbnaillayout).getVisibility());
		back(cart);
		assertEquals(View.GONE, cart.findViewById(R.id.order_thumbnaillayout).getVisibility());
		EditText quantity = (EditText) item(cart, 0, R.id.order_item_edittext);
		// A touch down on the quantity field empties it for typing.
		quantity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals("", quantity.getText().toString());
	}

	@Test
	public void deleteRemovesCheckedItemsAndLeavesAnEmptiedCart() {
		OrderActivity cart = cart();
		tap(cart, R.id.ordemenucell4);
		assertEquals("You didn't select any items to remove", dialog());
		((CheckBox) item(cart, 0, R.id.order_item_checkBox)).setChecked(true);
		tap(cart, R.id.ordemenucell4);
		yes();
		assertFalse(pref("orderitems").contains("\"101\""));
		assertEquals("D 104", ((TextView) item(cart, 0, R.id.order_item_textView)).getText().toString());
		((CheckBox) item(cart, 0, R.id.order_item_checkBox)).setChecked(true);
		tap(cart, R.id.ordemenucell4);
		yes();
		// Deleting the last item leaves the cart empty, which shows a toast and closes the screen.
		assertEquals("Cart is Empty", ShadowToast.getTextOfLatestToast());
		assertTrue(cart.isFinishing());
	}

	@Test
	public void confirmNeedsEveryQuantityThenTheCustomersDetails() {
		OrderActivity cart = cart();
		View panel = cart.findViewById(R.id.cutomerdetailslayout);
		// findViewById returns the first row's quantity field; left blank, it keeps the panel
		// closed.
		type(cart, R.id.order_item_edittext, "");
		tap(cart, R.id.ordemenucell2);
		assertEquals("Must fill quantity for all items", dialog());
		assertEquals(View.GONE, panel.getVisibility());
		type(cart, R.id.order_item_edittext, "3");
		tap(cart, R.id.ordemenucell2);
		assertEquals(View.VISIBLE, panel.getVisibility());

		int[] fields = { R.id.cust_name, R.id.cust_email, R.id.cust_mobile, R.id.cust_city };
		int[] errors = { R.id.cust_name_error_text, R.id.cust_email_error_text, R.id.cust_mobile_error_text, R.id.cust_city_error_text };
		// Each confirm shows only the error of the first blank field in the order name, email,
		// mobile, city: at i = 0 only the name error shows, and once the name is filled only the
		// email error.
		for (int i = 0; i < fields.length; i++) {
			tap(cart, R.id.confirmorderbutton);
			for (int j = 0; j < errors.length; j++) {
				assertEquals(i == j ? View.VISIBLE : View.GONE, cart.findViewById(errors[j]).getVisibility());
			}
			type(cart, fields[i], "x");
		}

		ConnectivityManager connectivity = (ConnectivityManager) cart.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network ConnectionDetector reports false, so confirming shows a toast and
		// opens the system settings.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		tap(cart, R.id.confirmorderbutton);
		assertEquals("You must connect to Internet to process the order", ShadowToast.getTextOfLatestToast());
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(cart).getNextStartedActivity().getAction());
	}

	@Test
	public void customerFieldIconsShowFocus() {
		OrderActivity cart = cart();
		tap(cart, R.id.ordemenucell2);
		int[] fields = { R.id.cust_name, R.id.cust_email, R.id.cust_mobile, R.id.cust_city };
		int[] focused = { R.drawable.user1, R.drawable.mail1, R.drawable.phone1, R.drawable.map1 };
		int[] plain = { R.drawable.user, R.drawable.mail, R.drawable.phone, R.drawable.map };
		for (int i = 0; i < fields.length; i++) {
			TextView field = (TextView) cart.findViewById(fields[i]);
			field.requestFocus();
			assertEquals(focused[i], shadowOf(field.getCompoundDrawables()[0]).getCreatedFromResId());
			// Moving focus to the next field, wrapping from the last to the first, turns the icon
			// back to plain.
			cart.findViewById(fields[(i + 1) % fields.length]).requestFocus();
			assertEquals(plain[i], shadowOf(field.getCompoundDrawables()[0]).getCreatedFromResId());
		}
	}

	@Test
	public void ordersAreMailedAndKeptInTheHistory() throws Exception {
		mailServer.start();
		// The shop's sending account, with the password that the setting gives.
		mailServer.setUser("order.sender@mail.example", "shop-password");
		OrderActivity cart = cart();
		send(cart, "Asha");
		assertTrue(cart.isFinishing());
		assertEquals(SplashActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
		// The cart is emptied only after the mail has gone.
		assertEquals("", pref("orderitems"));

		MimeMessage[] mails = mailServer.getReceivedMessages();
		// GreenMail keeps one copy per recipient, so one order sent to two addresses counts as two
		// messages.
		assertEquals(2, mails.length);
		assertEquals("Order for the Customer Asha", mails[0].getSubject());
		assertEquals("admin@mail.example", mails[0].getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals("info@mail.example", mails[0].getRecipients(Message.RecipientType.TO)[1].toString());
		assertTrue(mails[0].getContentType().startsWith("text/html"));
		String body = GreenMailUtil.getBody(mails[0]);
		// The HTML body carries each design and the customer's city in table cells.
		assertTrue(body, body.contains(">D 101</td>") && body.contains(">D 104</td>") && body.contains(">Pune</td>"));

		send(cart(), "Ravi");
		assertEquals(4, mailServer.getReceivedMessages().length);
		Activity home = SplashActivityTest.launch();
		// The history numbers the orders 1 and 2 and lists each customer and design with its book.
		SplashActivityTest.bridge(home, 0).Orders();
		OrdersListActivity history = next(home, OrdersListActivity.class);
		String page = shadowOf((WebView) history.findViewById(R.id.orderlistwebview)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains(">1</td>") && page.contains(">Asha</td>"));
		assertTrue(page, page.contains(">2</td>") && page.contains(">Ravi</td>"));
		assertTrue(page, page.contains(">D 104</td>") && page.contains(">Neuzeum</td>"));
	}

	/** Opens a cart of design 101 of another book and designs 101 to 112 of the book, longer than the screen. */
	static OrderActivity longCart() {
		// Thirteen items with quantity 1, the other book's 101 first and then this book's 101 to
		// 112; the favourites screen's cart cell opens them.
		storeTwoBooks("orderitems", "\"quantity\":1,\"position\":\"2\"");
		MyFavouritesActivity favourites = favourites();
		tap(favourites, R.id.favmenucell2);
		return next(favourites, OrderActivity.class);
	}

	static void scrollToEnd(OrderActivity cart) {
		GridView grid = (GridView) cart.findViewById(R.id.order_items_gridView);
		// Scrolling by the grid's height moves at least rows 0 and 1 off screen, so their views
		// are reused for later items.
		grid.scrollListBy(grid.getHeight());
		idle();
		assertTrue(grid.getFirstVisiblePosition() > 1);
	}

	@Test
	public void aLongCartDeletesTheCheckedItemOfItsBook() {
		OrderActivity cart = longCart();
		((CheckBox) item(cart, 1, R.id.order_item_checkBox)).setChecked(true);
		scrollToEnd(cart);
		tap(cart, R.id.ordemenucell4);
		yes();
		String items = pref("orderitems");
		// One 101 is left, the other book's, and twelve items remain.
		assertTrue(items, items.contains("DenimWood") && items.indexOf("\"101\"") == items.lastIndexOf("\"101\""));
		assertEquals(12, ((GridView) cart.findViewById(R.id.order_items_gridView)).getAdapter().getCount());
	}

	@Test
	public void aLongCartIsMailedWholeWithEachItemsBook() throws Exception {
		mailServer.start();
		mailServer.setUser("order.sender@mail.example", "shop-password");
		OrderActivity cart = longCart();
		((EditText) item(cart, 0, R.id.order_item_edittext)).setText("40");
		scrollToEnd(cart);
		send(cart, "Asha");
		String body = GreenMailUtil.getBody(mailServer.getReceivedMessages()[0]);
		// The body holds the edited quantity, the other book's name and the last design, D 112.
		assertTrue(body, body.contains(">40</td>") && body.contains(">DenimWood</td>") && body.contains(">13</td>") && body.contains(">D 112</td>"));
		Activity home = SplashActivityTest.launch();
		SplashActivityTest.bridge(home, 0).Orders();
		String page = shadowOf((WebView) next(home, OrdersListActivity.class).findViewById(R.id.orderlistwebview)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains(">DenimWood</td>") && page.contains(">D 112</td>"));
	}

	@Test
	public void aFailedSendKeepsTheCart() throws Exception {
		OrderActivity cart = cart();
		// No server was started here, so sending fails; the cart stays and no order is kept in the
		// history.
		send(cart, "Asha");
		assertEquals("Order Sent failed. try again.", dialog());
		assertFalse(cart.isFinishing());
		assertTrue(pref("orderitems").contains("\"104\""));
		assertEquals("", pref("orders"));
	}

	@Test
	public void homeAndBackCloseThePanelFirst() {
		OrderActivity cart = cart();
		View panel = cart.findViewById(R.id.cutomerdetailslayout);
		tap(cart, R.id.ordemenucell2);
		// Home first closes the open panel; a second tap starts the home screen with
		// FLAG_ACTIVITY_CLEAR_TOP.
		tap(cart, R.id.ordemenucell3);
		assertEquals(View.GONE, panel.getVisibility());
		tap(cart, R.id.ordemenucell3);
		Intent home = shadowOf(cart).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		tap(cart, R.id.ordemenucell2);
		// Back acts the same way, through cell 1 or the device Back: the panel closes first, and
		// only the next Back finishes the screen.
		tap(cart, R.id.ordemenucell1);
		assertEquals(View.GONE, panel.getVisibility());
		tap(cart, R.id.ordemenucell2);
		back(cart);
		assertEquals(View.GONE, panel.getVisibility());
		assertFalse(cart.isFinishing());
		tap(cart, R.id.ordemenucell1);
		assertTrue(cart.isFinishing());
	}

	@Test
	public void historyWithNoOrders() throws Exception {
		Activity home = SplashActivityTest.launch();
		SplashActivityTest.bridge(home, 0).Orders();
		OrdersListActivity history = next(home, OrdersListActivity.class);
		String page = shadowOf((WebView) history.findViewById(R.id.orderlistwebview)).getLastLoadDataWithBaseURL().data;
		// With no saved orders the page carries only a notice, and the menu's first cell closes
		// the history.
		assertTrue(page, page.contains("No Orders Available"));
		history.findViewById(R.id.ordersmenucell1).performClick();
		assertTrue(history.isFinishing());
	}
}
