package com.velrerel;

/**
 * The catalogue's data: the book's page images and designs, and the brochures' images.
 */
public class CommonUtilities {

	/** The book's pager images: two covers, page1 … page125, then the two back pages. */
	static String[] images = new String[129];
	static {
		images[0] = "cover.jpg";
		images[1] = "cover_page1.jpg";
		// Page N sits at index N + 1, so page1.jpg is images[2] and page125.jpg is images[126];
		// 127 and 128 take the back pages.
		for (int i = 1; i <= 125; i++) {
			images[i + 1] = "page" + i + ".jpg";
		}
		images[127] = "last_page1.jpg";
		images[128] = "last.jpg";
	}

	/** Each design's number and the page ("pageN.jpg") that shows it. */
	static String designs_json = "{\"designs\":["
			+ "{\"designnum\":\"101\",\"pageno\":\"1\"},{\"designnum\":\"102\",\"pageno\":\"1\"},"
			+ "{\"designnum\":\"103\",\"pageno\":\"2\"},{\"designnum\":\"104\",\"pageno\":\"3\"},"
			+ "{\"designnum\":\"105\",\"pageno\":\"3\"},{\"designnum\":\"106\",\"pageno\":\"3\"},"
			+ "{\"designnum\":\"107\",\"pageno\":\"5\"},{\"designnum\":\"108\",\"pageno\":\"6\"},"
			+ "{\"designnum\":\"109\",\"pageno\":\"6\"},{\"designnum\":\"110\",\"pageno\":\"8\"},"
			+ "{\"designnum\":\"111\",\"pageno\":\"10\"},{\"designnum\":\"112\",\"pageno\":\"12\"}]}";

	/** The design images, indexed by design number - 101. */
	static int[] book1DesignsList = { R.drawable.d101, R.drawable.d102, R.drawable.d103,
			R.drawable.d104, R.drawable.d105, R.drawable.d106, R.drawable.d107, R.drawable.d108,
			R.drawable.d109, R.drawable.d110, R.drawable.d111, R.drawable.d112 };

	/**
	 * Same order as book1DesignsList: entry i is design 101 + i, so index 9 is "110".
	 */
	static String[] book1DesignNumsList = { "101", "102", "103", "104", "105", "106", "107",
			"108", "109", "110", "111", "112" };

	/**
	 * The same array under a second name, not a copy; a write through either shows in both.
	 */
	static int[] book1DesignsThumbsList = book1DesignsList;

	static int[] book1PagesThumbsList = {};

	/**
	 * Each brochure has three images, shown in this order.
	 */
	static String[] book2_images = { "xcluso3_1.jpg", "xcluso3_2.jpg", "xcluso3_3.jpg" };
	static String[] book3_images = { "denimwood_1.jpg", "denimwood_2.jpg", "denimwood_3.jpg" };
	static String[] book4_images = { "kervs_1.jpg", "kervs_2.jpg", "kervs_3.jpg" };
	static String[] book5_images = { "venice_1.jpg", "venice_2.jpg", "venice_3.jpg" };
}
