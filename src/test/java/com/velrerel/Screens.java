package com.velrerel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test helper: starts screens the way the program does and works their dialogs and keys. */
class Screens {

	/**
	 * Runs everything queued on the main looper, so posted work such as dialogs and pager moves
	 * has happened before a test checks it.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** The book as the home screen, the favourites and the cart open it. */
	static Intent bookIntent(String position) {
		return new Intent(RuntimeEnvironment.getApplication(), Book1PageActivity.class)
				.putExtra("bookname", "Neuzeum").putExtra("position", position);
	}

	static Book1PageActivity book(String position) {
		return start(Book1PageActivity.class, bookIntent(position));
	}

	/** Starts the screen that the given one asked for, after checking that it is of that class. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		// Takes the next recorded start off the list, so two calls get two different starts; with
		// none it is null and the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return start(screen, intent);
	}

	static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	static void yes() {
		answer(AlertDialog.BUTTON_POSITIVE);
	}

	static void back(Activity activity) {
		// Sends both down and up, since back handling may act only on the release.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}
}
