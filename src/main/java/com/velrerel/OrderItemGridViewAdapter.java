/*
 * Binds OrderItem entries to order grid rows that show a title, an image, an editable quantity and
 * a checkbox, reusing inflated rows through a ViewHolder. Quantity edits and check changes are
 * written back into the OrderItem the row currently shows. Tapping an image copies it into
 * OrderActivity's static thumbnail view and shows that layout when it is hidden.
 */
package com.velrerel;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class OrderItemGridViewAdapter extends ArrayAdapter {
	private Context context;
	private int layoutResourceId;
	private ArrayList data = new ArrayList();

	private String page = "";

	public OrderItemGridViewAdapter(Context context, int layoutResourceId,
			ArrayList data) {
		super(context, layoutResourceId, data);

		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;

		this.page = page;

	}

	public View getView(final int position, View convertView,
			ViewGroup parent) {
		View row = convertView;
		final ViewHolder holder;

		if (row == null) {
			LayoutInflater inflater = ((Activity) context)
					.getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.imageTitle = (TextView) row
					.findViewById(R.id.order_item_textView);
			holder.image = (ImageView) row
					.findViewById(R.id.order_item_imageView);
			holder.quantity = (EditText) row
					.findViewById(R.id.order_item_edittext);
			holder.Chkbox = (CheckBox) row
					.findViewById(R.id.order_item_checkBox);
			// The quantity typed in the row is kept in the item that the row shows now, because
			// the grid reuses the row for other items as it scrolls.
			holder.quantity.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					holder.item.setQuantity(s.toString());
				}
			});
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		OrderItem item = (OrderItem) data.get(position);
		// Must be set before the quantity text below, because setText fires the watcher; set
		// later, the previous item would receive this item's quantity.
		holder.item = item;

		// Same title rule as the favourites grid: int form of the design number, cut to 7
		// characters plus ".." when over 8.
		String imagetitle = "D " + Integer.parseInt(item.getTitle());
		if (imagetitle.length() > 8) {
			holder.imageTitle.setText(imagetitle.substring(0, 7) + "..");
		} else {
			holder.imageTitle.setText(imagetitle);
		}

		holder.image.setImageBitmap(item.getImage());
		
		// The content description carries the book name.
		holder.image.setContentDescription(item.getBookname());

		holder.image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// A tap while the thumbnail is already showing does nothing.
				if(OrderActivity.thumbnaillayout.getVisibility() == View.GONE)
				{
					OrderActivity.thumbnailimage.setImageDrawable(holder.image.getDrawable());
					OrderActivity.thumbnaillayout.setVisibility(View.VISIBLE);
				}
			}
		});

		holder.quantity.setText(item.getQuantity());
		holder.quantity.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event)
            {
            	// Each touch empties the field, and through the watcher the item's quantity
            	// becomes an empty string; returning false lets the normal touch handling give the
            	// field focus.
            	holder.quantity.setText("");
				return false;
            }
           
        });

		holder.Chkbox.setTag(item.getTitle());
		holder.Chkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				item.setChecked(checked);
			}
		});
		// As in the favourites grid, the listener is replaced first so a reused row never writes
		// this state into its previous item.
		holder.Chkbox.setChecked(item.isChecked());
		
		return row;
	}

	class ViewHolder {
		TextView imageTitle;
		ImageView image;
		EditText quantity;
		CheckBox Chkbox;
		OrderItem item;
	}
}
