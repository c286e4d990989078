package com.velrerel;

import android.graphics.Bitmap;

/**
 * A saved favourite: the design's image and number, and the position it was saved from.
 */
public class FavouriteItem extends ImageItem {
	/**
	 * Kept as text exactly as passed in; nothing here parses it.
	 */
	private String position;

	public FavouriteItem(Bitmap image, String designnum, String position) {
		super(image, designnum);
		this.position = position;
	}

	public String getPosition() {
		return position;
	}
}
