package com.velrerel;

import android.graphics.Bitmap;

/**
 * A cart entry: the design's image and number, the quantity and the book it comes from.
 */
public class OrderItem extends ImageItem {
	/**
	 * Text, not a number: the row's field may be empty, and confirming is refused while any
	 * quantity is empty.
	 */
	private String quantity;
	private String bookname;

	public OrderItem(Bitmap image, String designnum, String quantity, String bookname) {
		super(image, designnum);
		this.quantity = quantity;
		this.bookname = bookname;
	}

	public String getQuantity() {
		return quantity;
	}

	/** Keeps the quantity typed in the row, which the grid rebinds when it reuses the row. */
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getBookname() {
		return bookname;
	}
}
