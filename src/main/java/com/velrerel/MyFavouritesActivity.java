/*
 * Shows the favourites saved for one book as a grid of checkable design images, read from a JSON
 * string under "favourites" in the default shared preferences and filtered by the book name passed
 * in the intent. The bottom menu cells go back, open the cart screen when the stored "orderitems"
 * list has entries, add checked designs to that cart list, delete checked favourites after a
 * confirmation, and toggle a popup that checks or clears every box. Each FavouriteItem holds its
 * row's check state, so grid actions rebuild rows through the adapter to read or change it.
 * onCreate sets the static context and gView1, and the static cart helpers and listeners depend on
 * both.
 */
package com.velrerel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class MyFavouritesActivity extends Activity implements View.OnClickListener {


	private QuickAction quick;



	/**
	 * Static so the static helpers and the popup listener can reach the grid and the context; both
	 * are set in onCreate.
	 */
	static GridView gView1;
	static Context context;
	
	TextView headertextview;
	/**
	 * Raw JSON text of all favourites, across every book; favouritesdata holds only this book's
	 * entries as FavouriteItem objects.
	 */
	static String favourites;
	static ArrayList favouritesdata;
	static SharedPreferences sharedPreferences;
	TextView backtextview;
	TextView carttextview;
	TextView ordertextview;
	TextView deletetextview;
	TextView moretextview;
	/**
	 * Book from the intent; it filters the favourites and is written into each cart entry.
	 */
	static String bookname;
	
       static ProgressDialog pd;

	/**
	 * Passed on unchanged to OrderActivity when the cart opens.
	 */
	static String position;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must run before setContentView, because window features cannot be requested once content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_favourites);
		context = this;
		
		// The launching intent must carry "bookname" and "position" extras.
		Bundle bundle = getIntent().getExtras();
		bookname = bundle.getString("bookname");
		position = bundle.getString("position");

		gView1 = (GridView) findViewById(R.id.gridView1);

		backtextview = (TextView) findViewById(R.id.favmenucell1);
		backtextview.setOnClickListener(this);
		carttextview = (TextView) findViewById(R.id.favmenucell2);
		carttextview.setOnClickListener(this);
		ordertextview = (TextView) findViewById(R.id.favmenucell3);
		ordertextview.setOnClickListener(this);
		deletetextview = (TextView) findViewById(R.id.favmenucell4);
		deletetextview.setOnClickListener(this);
		moretextview = (TextView) findViewById(R.id.favmenucell5);
		moretextview.setOnClickListener(this);
		
		// Action ids 1 and 2 are the ones quick_Clicked tests; starting with isDismissed true
		// makes the first tap on the menu cell show the popup.
		quick                             =  new QuickAction(this,3);
		ActionItem itm1  = new ActionItem(1,"Check All",null);
		ActionItem itm2  = new ActionItem(2,"Uncheck All",null);
		quick.addActionItem(itm1);
		quick.addActionItem(itm2);		
		quick.setOnActionItemClickListener(quick_Clicked);
        quick.isDismissed = true;
        

		headertextview = (TextView) findViewById(R.id.headertextview);
		headertextview.setText("My Favourites of ");
		headertextview.append(bookname);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	
		favourites = sharedPreferences.getString("favourites", "");
		if (favourites != null) {
			favouritesdata = getFavouritesData(favourites);
			gView1.setAdapter(new GridViewAdapter(this, R.layout.favouritegrid,
					favouritesdata));
		} else {
			Toast.makeText(context, "All Favourites deleted", Toast.LENGTH_SHORT)
					.show();
			onBackPressed();
			overridePendingTransition(R.anim.push_right, 0);
		}
		
		pd = new ProgressDialog(context);
	}

	/**
	 * Expects {"favourites":[{"bookname","designnum","position"},...]} and keeps only entries
	 * whose bookname equals this screen's book. On a ParseException it returns the empty list,
	 * since parsing fails before any item is added.
	 */
	private ArrayList getFavouritesData(String str) {

		ArrayList favouriteItems = new ArrayList();
		JSONParser jsonparser = new JSONParser();
		try {
			JSONObject jsonObject = (JSONObject) jsonparser.parse(str);
			JSONArray jarray = (JSONArray) jsonObject.get("favourites");

			Iterator i = jarray.iterator();
			while (i.hasNext()) {

				JSONObject jobj = (JSONObject) i.next();

				String tempbookname = jobj.get("bookname").toString();
				if (tempbookname.equals(bookname)) {

					String designnum = jobj.get("designnum").toString();
					String position = jobj.get("position").toString();

					// The design number picks the drawable by offset: designnum "103" gives index
					// 2 of book1DesignsList.
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), CommonUtilities.book1DesignsList[Integer.parseInt(designnum)-101]);
					
					FavouriteItem  item = new FavouriteItem(bitmap, designnum, position);
					favouriteItems.add(item);
				}

			}
				return favouriteItems;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return favouriteItems;
	}

	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.favmenucell1:
			onBackPressed();

			break;

		// The cart screen opens only when the stored cart has at least one entry; it replaces this
		// screen and gets the same book and position.
		case R.id.favmenucell2:
			SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(context);
			String orderitems = sharedPreferences.getString("orderitems", "");
			sharedPreferences.unregisterOnSharedPreferenceChangeListener(null);
			ArrayList orderitemsdata = getOrderItemsData(orderitems);
			if(!orderitemsdata.isEmpty())
			{
			Intent intent = new Intent(MyFavouritesActivity.this, OrderActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Bundle bundle = new Bundle();
			bundle.putString("position", String.valueOf(position));
			bundle.putString("bookname", bookname);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, 0);
			finish();
			}
			else
			{
				Confirmation("Cart", "Cart is empty");
			}
			break;

		case R.id.favmenucell3:

			// The grid has child views only for the rows on screen, so each row is made again from
			// the adapter, which sets its checkbox from the item.
			int gv1 = gView1.getAdapter().getCount();
			// Checked rows are counted first, so nothing is written to the cart when none is
			// selected.
			int gorder = 0;
			for (int x = 0; x < gv1; x++) {

				LinearLayout gvlinear = (LinearLayout) gView1.getAdapter().getView(x, null, gView1);
				CheckBox checkbox = (CheckBox) gvlinear
						.findViewById(R.id.checkBox1);

				if (checkbox.isChecked()) {
					gorder++;
				}
			}
			if (gorder == 0) {
				Confirmation("Add to Cart", "You didn't select any items to add.");
			} else {
				int addcount = 0;
				int already_added = 0;
				for (int x = 0; x < gv1; x++) {

					LinearLayout gvlinear = (LinearLayout) gView1.getAdapter().getView(x, null, gView1);
					CheckBox checkbox = (CheckBox) gvlinear
							.findViewById(R.id.checkBox1);
					TextView textview1 = (TextView) gvlinear
							.findViewById(R.id.textView1);
					ImageView imageview1 = (ImageView) gvlinear
							.findViewById(R.id.imageView1);

					if (checkbox.isChecked()) {
						Log.d("Item " + textview1.getText().toString(), checkbox
								.getTag().toString());
                    // Designs already in the cart for this book are not added again but counted
                    // for the message.
                    if(!isItemAddedToCart(checkbox.getTag().toString(), bookname))
                    {
						 // The cart entry's position is the image's content description, which the
						 // adapter set from the item's position.
						 addToCart(checkbox.getTag().toString(), 1, bookname, imageview1.getContentDescription().toString());
                         addcount++;
                    }
                    else
                    {
					 already_added++;
                    }
					}
				}
				// Since gorder is above zero, at least one count is non-zero; with 2 already
				// present and 3 added, the message reads "2 items already added to cart. 3 Items
				// added successfully."
				if(already_added != 0 && addcount != 0)
				{
					Confirmation("Add to Cart", already_added+" items already added to cart. " + addcount + " Items added successfully.");
				}
				else if(already_added != 0)
				{
					Confirmation("Add to Cart", already_added + " items already added to cart.");
					
				}
				else
				{
					Confirmation("Add to Cart", addcount + " Items added successfully.");
				}
				// After adding, every checkbox is cleared so the next action starts from an empty
				// selection.
				for (int x = 0; x < gv1; x++) {

					LinearLayout gvlinear = (LinearLayout) gView1.getAdapter().getView(x, null, gView1);
					CheckBox checkbox = (CheckBox) gvlinear
							.findViewById(R.id.checkBox1);
					// Unchecking the rebuilt row fires the adapter's listener, which stores false
					// in the item; that is how the clearing reaches the rows on screen.
					checkbox.setChecked(false);

				}
				// Redraws the visible rows so they show the cleared item state.
				gView1.invalidateViews();
			}
			break;

		case R.id.favmenucell4:

			
			// Deleting asks for confirmation only when at least one row is checked.
			int gv = gView1.getAdapter().getCount();
           int gord = 0;
		for (int x = 0; x < gv; x++) {

			LinearLayout gvlinear = (LinearLayout) gView1.getAdapter().getView(x, null, gView1);
			CheckBox checkbox = (CheckBox) gvlinear
					.findViewById(R.id.checkBox1);

			if (checkbox.isChecked()) {
				gord++;
			}
		}
		if (gord == 0) {
			Confirmation("Remove Items", "You didn't select any favourites to remove");
		} else {
				confirmDeleteItem();
		}
			
			break;

		case R.id.favmenucell5:
			// isDismissed tracks whether the popup is showing, so each tap alternates between show
			// and dismiss.
			if(quick.isDismissed)
			{
				quick.show(v);
				quick.isDismissed = false;
			}
			else
			{
				quick.dismiss();
				quick.isDismissed = true;	
			}
			
            break;
           
		}

	}
	
   
    
	/**
	 * Scans the stored cart for an entry matching both design number and book. It returns false
	 * when the stored string is empty or fails to parse, and reads the static context, so onCreate
	 * must have run first.
	 */
	public static boolean isItemAddedToCart(String designnum, String bookname) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		String orderitems = sharedPreferences.getString("orderitems", "");
		if(!orderitems.isEmpty())
		{
		JSONParser jsonParser = new JSONParser();

		JSONObject jsonObject;
		try {

			jsonObject = (JSONObject) jsonParser.parse(orderitems);
			JSONArray jsonarray = (JSONArray) jsonObject.get("orderitems");
			Iterator iterator = jsonarray.iterator();
			while (iterator.hasNext()) {

				JSONObject j = (JSONObject) iterator.next();

				if (j.get("designnum").toString().equals(designnum)
						&& j.get("bookname").toString().equals(bookname)) {
					return true;
				}
				j.clear();
				
			}
			jsonParser.reset();
			jsonObject.clear();

		} catch (ParseException e) {
			e.printStackTrace();
		}
		}
		return false;
	}
	
	/**
	 * Appends {bookname, position, designnum, quantity} to the stored cart array, or creates
	 * {"orderitems":[...]} when nothing is stored; a design already in the cart for that book
	 * leaves storage untouched.
	 */
	public static void addToCart(String designnum, int qty, String bookname, String pos) {
		if(!isItemAddedToCart(designnum, bookname))
        {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		String orderitems = sharedPreferences.getString("orderitems", "");
		if (!orderitems.isEmpty()) {
			
			try {
			JSONParser jsonparser = new JSONParser();
			JSONObject jsonObject = (JSONObject) jsonparser.parse(orderitems);
			JSONArray jarray = (JSONArray) jsonObject.get("orderitems");
			JSONObject newJsonObj = new JSONObject();

			newJsonObj.put("bookname", bookname);
			newJsonObj.put("position", pos);
			newJsonObj.put("designnum", designnum);
			newJsonObj.put("quantity", qty);
			jarray.add(newJsonObj);
			jsonObject.put("orderitems", jarray);
			SharedPreferences.Editor editor = sharedPreferences.edit();

			editor.putString("orderitems", jsonObject.toString());
			// commit writes before returning, so a later call in the same add loop reads the entry
			// just written.
			editor.commit();
			}
			catch (ParseException e) {
				e.printStackTrace();
			}

		} else {
			try {
				JSONParser jsonparser = new JSONParser();
				JSONObject jsonObject = new JSONObject();
				JSONArray jarray = new JSONArray();
				JSONObject newJsonObj = new JSONObject();

				newJsonObj.put("bookname", bookname);
				newJsonObj.put("position", pos);
				newJsonObj.put("designnum", designnum);
				newJsonObj.put("quantity", qty);
				jarray.add(newJsonObj);
				jsonObject.put("orderitems", jarray);

				SharedPreferences.Editor editor = sharedPreferences.edit();

				editor.putString("orderitems", jsonObject.toString());
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        }
	}
	
	/**
	 * One-button message dialog built on the static context; the Ok handler is empty, so the
	 * button only closes the dialog.
	 */
	public static void Confirmation(String title, String message) {
   		new AlertDialog.Builder(context)
		       .setIcon(R.drawable.ic_launcher)
		       .setTitle(title)
		       .setMessage(message)
		       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int which) { 
		         	  
		           }
		      })
		       .show();
   	}
	
	/**
	 * Returns the index, in the full stored favourites array, of the first entry with this design
	 * number and this screen's book name, or null when none matches.
	 */
	public Integer getRemoveItemPosition(String designnum)
	{
	
	Integer result = null;
	
	 // Reads storage afresh on each call, so the index reflects removals already committed earlier
	 // in the same delete loop.
	 String favourites = sharedPreferences.getString("favourites", "");

	
	if (favourites != null) {
		JSONParser jsonparser = new JSONParser();

		JSONObject jsonObject;
		try {
			jsonObject = (JSONObject) jsonparser.parse(favourites);

			JSONArray jarray = (JSONArray) jsonObject.get("favourites");


			Iterator iterator = jarray.iterator();

			// i counts every entry, including other books' entries, because removeItem indexes the
			// full stored array.
			int i = 0;

			while (iterator.hasNext()) {

				JSONObject j = (JSONObject) iterator.next();

				if (j.get("designnum").toString().equals(designnum)
						&& j.get("bookname").toString().equals(bookname)) {
					jsonparser.reset();
					jsonObject.clear();
					return i;
				}
				i++;

			}
			jsonparser.reset();
			jsonObject.clear();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	return result;
   } 
	
	/**
	 * Removes the entry at this index of the full stored favourites array and commits the
	 * rewritten JSON; the index must come from getRemoveItemPosition on the current stored string.
	 */
	public void removeItem(int position)
	{
		String favourites = sharedPreferences.getString("favourites", "");
		if (favourites != null) {
			JSONParser jsonparser = new JSONParser();

			JSONObject jsonObject;
			try {
				jsonObject = (JSONObject) jsonparser.parse(favourites);

				JSONArray jarray = (JSONArray) jsonObject.get("favourites");


				jarray.remove(position);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.remove("favourites");
				editor.putString("favourites", jsonObject.toString());
				editor.commit();
				jsonparser.reset();
				jsonObject.clear();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * On confirmation, each checked row's favourite is looked up and removed one at a time, and
	 * then the grid is rebuilt from storage.
	 */
	public void confirmDeleteItem() {
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.ic_launcher)
				.setTitle("Delete Item")
				.setMessage("Are you sure to delete the Favourite/s.")
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						int gv = gView1.getAdapter().getCount();
						for (int x = 0; x < gv; x++) {

							LinearLayout gvlinear = (LinearLayout) gView1.getAdapter().getView(x, null, gView1);
							
							
							CheckBox checkbox = (CheckBox) gvlinear.findViewById(R.id.checkBox1);
							if (checkbox.isChecked()) {
								
								String designnum = checkbox.getTag().toString();
										
				                // Each removal shifts later entries, so the index is looked up
				                // again per row: with [A, B] both checked, A is removed at 0 and B
				                // is then found at 0.
				                if(MyFavouritesActivity.this.getRemoveItemPosition(designnum) != null)
				                {
					               int pos = MyFavouritesActivity.this.getRemoveItemPosition(designnum);
					               MyFavouritesActivity.this.removeItem(pos);
				                }
				                else
				                {
					              System.out.println("Favourite Remove failed due to some problem. Try again.");
				                }
							}
						}
						// Reloads from storage and sets a new adapter, so deleted designs leave
						// the grid.
						favourites = sharedPreferences.getString("favourites", "");
						favouritesdata = getFavouritesData(favourites);
						gView1.setAdapter(new GridViewAdapter(context, R.layout.favouritegrid,
								favouritesdata));
			       }
				}).setNegativeButton(R.string.no, null).show();
	}
 
	
	
	/**
	 * Reads every cart entry regardless of book; only "Neuzeum" entries get a decoded image, and
	 * the others keep a null bitmap. The caller here uses the list only to test for emptiness.
	 */
	private ArrayList getOrderItemsData(String str) {

		ArrayList orderItems = new ArrayList();
		
		JSONParser jsonparser = new JSONParser();
		try {
			JSONObject jsonObject = (JSONObject) jsonparser.parse(str);
			JSONArray jarray = (JSONArray) jsonObject.get("orderitems");

			Iterator i = jarray.iterator();
			while (i.hasNext()) {

				JSONObject jobj = (JSONObject) i.next();

					String designnum = jobj.get("designnum").toString();
					String quantity = jobj.get("quantity").toString();
					String bookname = jobj.get("bookname").toString();
					

					Bitmap bitmap = null;
					if(bookname.equals("Neuzeum"))
					{
					 bitmap = BitmapFactory.decodeResource(
							getResources(),
							CommonUtilities.book1DesignsList[Integer
									.parseInt(designnum) - 101]);
					
					}

					OrderItem item = new OrderItem(bitmap, designnum, quantity, bookname);
					orderItems.add(item);
				}

			return orderItems;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return orderItems;
	}

	

    /**
     * Action 1 checks every grid checkbox and action 2 clears them. Both mark the popup as
     * dismissed so the next tap on the menu cell shows it again.
     */
    private QuickAction.OnActionItemClickListener quick_Clicked   =  new QuickAction.OnActionItemClickListener()
	{
		@Override
        public void onItemClick(QuickAction source, int pos, int actionId) 
			{		
					
				 		
                  if(actionId == 1)
                  {
                	  
                	  		// Setting each rebuilt row's box fires the adapter listener, which
                	  		// stores the state in the item; invalidateViews then redraws the
                	  		// visible rows from it.
                	  		int gv = gView1.getAdapter().getCount();
                	  		for (int x = 0; x < gv; x++) {

                	  			LinearLayout gvlinear = (LinearLayout) gView1.getAdapter().getView(x, null, gView1);
                	  			CheckBox checkbox = (CheckBox) gvlinear.findViewById(R.id.checkBox1);

                	  			checkbox.setChecked(true);

                	  			
          
                	  		}
                	  		gView1.invalidateViews();
                	  
                	  		quick.isDismissed =  true;
                	  		
                    		return;
                  }
                
                  if(actionId == 2)
                  {
                	  
                	  		int gv = gView1.getAdapter().getCount();
                	  		for (int x = 0; x < gv; x++) {

                	  			LinearLayout gvlinear = (LinearLayout) gView1.getAdapter().getView(x, null, gView1);
                	  			CheckBox checkbox = (CheckBox) gvlinear.findViewById(R.id.checkBox1);

                	  			checkbox.setChecked(false);

                	  			
          
                	  		}
                	  		gView1.invalidateViews();
                	  
                	  		quick.isDismissed =  true;
                    		return;
                  }
			}
           
};   	
	
	
	
	/**
	 * Inner class, so its image click can call the activity's startActivity and finish.
	 */
	public class GridViewAdapter extends ArrayAdapter {
		private Context context;
		private int layoutResourceId;
		private ArrayList data = new ArrayList();

		private String page = "";

		public GridViewAdapter(Context context, int layoutResourceId,
				ArrayList data) {
			super(context, layoutResourceId, data);

			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.data = data;

			this.page = page;

		}

		public View getView(int position, View convertView,
				ViewGroup parent) {
			View row = convertView;
			ViewHolder holder = null;

			if (row == null) {
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);
				holder = new ViewHolder();
				holder.imageTitle = (TextView) row.findViewById(R.id.textView1);
				holder.image = (ImageView) row.findViewById(R.id.imageView1);
				holder.Chkbox = (CheckBox) row.findViewById(R.id.checkBox1);
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}

			FavouriteItem item = (FavouriteItem) data.get(position);

			// The design number is shown as an int, which drops leading zeros ("0105" shows "D
			// 105"); a title over 8 characters keeps 7 plus "..", so "D 123456789" shows "D
			// 12345..".
			String imagetitle = "D " + Integer.parseInt(item.getTitle());
						if (imagetitle.length() > 8) {
				holder.imageTitle.setText(imagetitle.substring(0, 7) + "..");
			} else {
				holder.imageTitle.setText(imagetitle);
			}

			// Computed at bind time; tapping the image opens Book1PageActivity for "Neuzeum" at
			// this page plus one and closes this screen.
			final int pagenumber = Integer.parseInt(Book1PageActivity
					.getPageNumber(item.getTitle()));

			holder.image.setImageBitmap(item.getImage());
			
			// Carries the item's position for the add-to-cart step, which reads it back from the
			// rebuilt row.
			holder.image.setContentDescription(item.getPosition());

			holder.image.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Intent intent = new Intent(context,
							Book1PageActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("position", String.valueOf(pagenumber + 1));
					bundle.putString("bookname", "Neuzeum");
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right, 0);
					finish();
				}

			});

			// The tag carries the design number that the add and delete steps read.
			holder.Chkbox.setTag(item.getTitle());
			// The check is kept in the item, so a reused row shows its own item's check.
			holder.Chkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton button, boolean checked) {
					item.setChecked(checked);
				}
			});
			// The listener is replaced before this call; otherwise, on a reused row, changing the
			// box would write this item's state into the previous item.
			holder.Chkbox.setChecked(item.isChecked());
			return row;
		}

		class ViewHolder {
			TextView imageTitle;
			ImageView image;
			CheckBox Chkbox;
		}
	}
}
