package com.velrerel;

import android.graphics.Bitmap;

/**
 * A thumbnail in a grid, with its caption and whether its row is checked. The check is kept here
 * and not in the row's view, which the grid reuses for other items as it scrolls.
 */
public class ImageItem {
	private Bitmap image;
	private String title;
	/**
	 * Starts false for each new item; only setChecked changes it, so rebuilt items start
	 * unchecked.
	 */
	private boolean checked;

	public ImageItem(Bitmap image, String title) {
		this.image = image;
		this.title = title;
	}

	public Bitmap getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
