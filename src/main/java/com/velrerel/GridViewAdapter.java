/*
 * Fills grid cells of a caller-chosen layout from ImageItem entries, setting each cell's label and
 * click handling from the page string. In "designs" mode a cell shows "D n" and a click redirects
 * by design title. In any other mode it shows cover or page labels and redirects by page number.
 * Rows are recycled through a ViewHolder kept in the view tag. The context must be an Activity to
 * inflate rows and a Book1PageActivity to handle clicks.
 */
package com.velrerel;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GridViewAdapter extends ArrayAdapter {
	private Context context;
	private int layoutResourceId;
	/**
	 * The same list is also handed to ArrayAdapter, which supplies the item count.
	 */
	private ArrayList data = new ArrayList();
	private String page = "";

	public GridViewAdapter(Context context, int layoutResourceId,
			ArrayList data, String page) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
		this.page = page;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;

		// A row is inflated only when no recycled view is offered, and its child lookups are
		// cached once in the holder.
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.imageTitle = (TextView) row.findViewById(R.id.designgridtext);
			holder.image = (ImageView) row.findViewById(R.id.designgridimage);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		final ImageItem item = (ImageItem) data.get(position);
		if (page.equals("designs")) {
			// parseInt drops leading zeros, so title "007" gives "D 7". Labels over 8 characters
			// are cut: "D 1234567" becomes "D 12345..".
			String imagetitle = "D " + Integer.parseInt(item.getTitle());
			if (imagetitle.length() > 8) {
				holder.imageTitle.setText(imagetitle.substring(0, 7) + "..");
			} else {
				holder.imageTitle.setText(imagetitle);
			}
		} else {
			int pagenum = Integer.parseInt(item.getTitle());
			String imagetitle = "Page ";
			// Titles 0 and 1 are the two covers, so later pages are shifted down by one: title 5
			// shows "Page 4". Cover labels exceed 8 characters and show as "Cover P..".
			if(pagenum == 0) imagetitle = "Cover Page 1";
			else if(pagenum ==1) imagetitle = "Cover Page 2";
			else
				imagetitle += (pagenum-1);
					
			if (imagetitle.length() > 8) {
				holder.imageTitle.setText(imagetitle.substring(0, 7) + "..");
			} else {
				holder.imageTitle.setText(imagetitle);
			}
		}
		
		// Image and listener are reset on every bind because a recycled row still holds the
		// previous item's values.
		holder.image.setImageBitmap(item.getImage());
		
		if(page.equals("designs")){
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					((Book1PageActivity) context).pageRedirectByDesign(item.getTitle());
				}
			});
		}
		else{
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					((Book1PageActivity) context).pageRedirectByPageNumber(Integer.parseInt(item.getTitle()));
				}
			});
		}
		return row;
	}

	/**
	 * Caches the two child views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView imageTitle;
		ImageView image;
	}
}
