/*
 * Shows the shopping cart stored as JSON in the default shared preferences under "orderitems",
 * lets the user remove checked items or go on to a customer details panel, and emails the order as
 * an HTML table. onCreate must run first: it loads the cart into the grid's adapter, which the
 * menu cells, the delete dialog, confirmOrder and the mail task all read back by building each
 * row's view again. Confirming checks connectivity and the four customer fields, builds the mail
 * body, then sends it on a background task. On success the order is appended to the "orders"
 * history in the same preferences, the cart is cleared and the splash screen opens. Most views and
 * the preferences are held in static fields, so every instance of this activity shares them.
 */
package com.velrerel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * The activity is its own click listener for the four menu cells and its own focus listener for
 * the four customer fields; both handlers switch on the view id.
 */
public class OrderActivity extends Activity implements OnClickListener, OnFocusChangeListener {

	final Context context = this;
	/**
	 * Raw list of OrderItem objects parsed from the stored cart; setOrderItemsTable replaces it on
	 * each load and hands it to the grid adapter.
	 */
	static ArrayList orderitemsdata;
	/**
	 * Set to the item count only when a load finds items; the confirm cell refuses to open the
	 * customer panel while it is 0.
	 */
	static int totalitems = 0;
	static GridView gView;
	static SharedPreferences sharedPreferences;
	static ArrayList<TextView> designslist; 
	static ArrayList<EditText> quantitylist;
	static TableLayout orderitemstable;
	static TableLayout customerdetailstable;
	static ImageView thumbnailimage;
	static RelativeLayout thumbnaillayout;
	/**
	 * Both are read from the launching intent's extras in onCreate.
	 */
	static String bookname,position;
	EditText customername,customeremail,customermobile,customercity;
	TextView customer_name_error,customer_email_error,customer_city_error,customer_mobile_error;
	TextView backtextview,confirmtextview,exittextview,deletetextview;
	RelativeLayout customerdetailslayout;
	ProgressDialog pd;
	/**
	 * Written by the mail task on its worker thread and read in onPostExecute on the main thread
	 * once the send has finished; it stays false unless sendMail returns true.
	 */
	boolean mailresult=false;
	
	/**
	 * HTML mail body; confirmOrder builds it, and the mail task reads it afterwards.
	 */
	StringBuffer mailcontent;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		// The launching intent is expected to carry string extras "bookname" and "position".
		Bundle bundle=getIntent().getExtras();
		bookname=bundle.getString("bookname");
		position=bundle.getString("position");
		gView = (GridView) findViewById(R.id.order_items_gridView);
		customerdetailslayout=(RelativeLayout)findViewById(R.id.cutomerdetailslayout);
		backtextview = (TextView)findViewById(R.id.ordemenucell1);
		backtextview.setOnClickListener(this);
		confirmtextview =(TextView)findViewById(R.id.ordemenucell2);
		confirmtextview.setOnClickListener(this);
		deletetextview = (TextView)findViewById(R.id.ordemenucell4);
		deletetextview.setOnClickListener(this);
		exittextview =(TextView)findViewById(R.id.ordemenucell3);
		exittextview.setOnClickListener(this);
		thumbnaillayout=(RelativeLayout)findViewById(R.id.order_thumbnaillayout);
		// Tapping the enlarged thumbnail overlay hides it; tapping the image shows it again, and
		// the back key also hides it.
		thumbnaillayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				thumbnaillayout.setVisibility(View.GONE);
			}	
		});
		thumbnailimage =(ImageView)findViewById(R.id.order_thumbnailimage);
		thumbnailimage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				thumbnaillayout.setVisibility(View.VISIBLE);
			}	
		});
		// One progress dialog is made here and reused: confirmOrder shows it and onPostExecute
		// dismisses it.
		pd=new ProgressDialog(context);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// The cart is a JSON object whose "orderitems" array holds entries with designnum,
		// quantity and bookname.
		String orderitems = sharedPreferences.getString("orderitems", "");
		designslist=new ArrayList<TextView>();
		quantitylist=new ArrayList<EditText>(); 
		setOrderItemsTable(orderitems);
		setCustomerDetails();
		// Closes the progress dialog held in Book1PageActivity's static field, once the grid and
		// customer form are set up.
		Book1PageActivity.pd.dismiss();
	}
	
	
	/**
	 * Rebuilds the grid from a cart JSON string; onCreate uses it, and so does the delete dialog
	 * after it removes entries. When the string yields no entries or cannot be parsed, it shows
	 * "Cart is Empty" and leaves through onBackPressed.
	 */
	public void setOrderItemsTable(String jsonstring){
		
		quantitylist=new ArrayList<EditText>(); 
		designslist=new ArrayList<TextView>();
		orderitemsdata=getOrderItemsData(jsonstring);
		if(!orderitemsdata.isEmpty()){
			gView.setAdapter(new OrderItemGridViewAdapter(this, R.layout.order_item_grid, orderitemsdata));
			totalitems=orderitemsdata.size();
		}else{
			Toast.makeText(context, "Cart is Empty", Toast.LENGTH_SHORT).show();
			onBackPressed();
		}
	}

	
	/**
	 * Binds the four customer fields and their error labels and wires the confirm button that
	 * checks them before confirmOrder runs.
	 */
	public void setCustomerDetails(){
		customername = (EditText)findViewById(R.id.cust_name);
		customername.setOnFocusChangeListener(this);
		customer_name_error =(TextView)findViewById(R.id.cust_name_error_text);
		customeremail = (EditText)findViewById(R.id.cust_email);
		customeremail.setOnFocusChangeListener(this);
		customer_email_error =(TextView)findViewById(R.id.cust_email_error_text);
		customermobile = (EditText)findViewById(R.id.cust_mobile);
		customermobile.setOnFocusChangeListener(this);
		customer_mobile_error =(TextView)findViewById(R.id.cust_mobile_error_text);
		customercity = (EditText)findViewById(R.id.cust_city);
		customercity.setOnFocusChangeListener(this);
		customer_city_error =(TextView)findViewById(R.id.cust_city_error_text);
		Button confirmbutton = (Button)findViewById(R.id.confirmorderbutton);
		confirmbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// All error labels are hidden first, so after a press only the label of the first
				// empty field is visible.
				customer_name_error.setVisibility(TextView.GONE);
				customer_email_error.setVisibility(TextView.GONE);
				customer_mobile_error.setVisibility(TextView.GONE);
				customer_city_error.setVisibility(TextView.GONE);
				
				// Connectivity is checked before any field; with no connection the user is told
				// and sent to the system settings screen.
				ConnectionDetector cd = new ConnectionDetector(context);
				 if(cd.isConnectingToInternet()){
					 // Fields are checked in the order name, email, mobile, city, and the first
					 // empty one stops the check. Only emptiness is tested, so a single space
					 // passes. Only the mobile field also takes focus.
					 if(!customername.getText().toString().equals("")){
						 if(!customeremail.getText().toString().equals("")){
							 if(customermobile.getText().toString().equals("")){
								 customer_mobile_error.setVisibility(TextView.VISIBLE);
								 customermobile.requestFocus();
								 customermobile.setFocusable(true);
							 }
							 else if(customercity.getText().toString().equals("")){
					       		 customer_city_error.setVisibility(TextView.VISIBLE);
					       	 }else{
					       		
					       		 // Every field is non-empty here; confirmOrder builds the mail and
					       		 // starts the send.
					       		 confirmOrder();
					           	
					       	 }
						 }else{
							 customer_email_error.setVisibility(TextView.VISIBLE);
						 }
					}else{
						 customer_name_error.setVisibility(TextView.VISIBLE);
					}
				}else{
					Toast.makeText(context, "You must connect to Internet to process the order", Toast.LENGTH_LONG).show();
				    startActivity(new Intent(Settings.ACTION_SETTINGS));
			    }
			}
		});
	}

	
/**
 * Parses the cart JSON into OrderItem objects in stored order, reading each field with toString.
 * If the parse throws, the list is still empty when it is returned, which setOrderItemsTable
 * treats as an empty cart.
 */
private ArrayList getOrderItemsData(String orderitems) {
		
		ArrayList orderItems = new ArrayList();
		Bitmap bitmap;
		JSONParser jsonparser=new JSONParser();
		try {
			JSONObject jsonObject=(JSONObject)jsonparser.parse(orderitems);
			JSONArray jarray=(JSONArray)jsonObject.get("orderitems");
			Iterator iterator=jarray.iterator();
			while(iterator.hasNext()){
				
				JSONObject jobj=(JSONObject)iterator.next();
				String designnum=jobj.get("designnum").toString();
				String quantity=jobj.get("quantity").toString();
				String bookname=jobj.get("bookname").toString();
				// Reset for each entry, so entries from any book other than "Neuzeum" get a null
				// image.
				bitmap=null;
				if(bookname.equals("Neuzeum")){
					// The design number is an offset into CommonUtilities.book1DesignsList:
					// designnum "105" gives index 4. A non-numeric design number throws
					// NumberFormatException, which is not caught here.
					bitmap = BitmapFactory.decodeResource(getResources(), CommonUtilities.book1DesignsList[Integer.parseInt(designnum)-101]);
				}
				
			orderItems.add(new OrderItem(bitmap,designnum,quantity,bookname));
			}
			return orderItems;
		} catch (ParseException e) {e.printStackTrace();}
		return orderItems;
	}
	
	public void confirmDeleteItem(){
		new AlertDialog.Builder(this)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle("Delete Item")
        .setMessage("Are you sure to delete the item/s.")
        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// The grid has child views only for the rows on screen, so each row is made again
            	// from the adapter, which sets its checkbox and quantity from the item.
            	int count =gView.getAdapter().getCount();
        		// Each stored entry is found again by design number and book rather than by grid
        		// index, so earlier removals that shift the stored array do not affect later ones.
        		for(int i=0;i<count;i++){
        	    	LinearLayout itemLayout=(LinearLayout)gView.getAdapter().getView(i, null, gView);
        	    	CheckBox checkbox=(CheckBox) itemLayout.findViewById(R.id.order_item_checkBox);
        	    	if(checkbox.isChecked()){
        	    		// The checkbox tag holds the design number and the image's content
        	    		// description the book, which together find the stored entry.
        	    		String designnum=checkbox.getTag().toString();
        	    		String designbook=itemLayout.findViewById(R.id.order_item_imageView).getContentDescription().toString();
        	    		// A null result means no stored entry matches; the lookup runs again to
        	    		// get the index once it is known to exist.
        	    		if(getRemoveItemPosition(designnum, designbook) != null){
        	    			int pos=getRemoveItemPosition(designnum, designbook);
        	    			removeItem(pos);
        	    		}else{
        	    			System.out.println("Item Remove failed due to some problem. Try again.");
        	    		}
        	    		
        	    	}
        	 	}
        		// The cart is read back from preferences after all removals; if nothing is left,
        		// setOrderItemsTable shows the empty-cart toast and leaves.
        		setOrderItemsTable(sharedPreferences.getString("orderitems", ""));
        		
            }
        })
        .setNegativeButton(R.string.no, null)
        .show();
}
	/**
	 * Returns the index of the first stored cart entry with this design number and book, or null
	 * if there is none or the JSON cannot be parsed. The index counts from 0 in stored order.
	 */
	public Integer getRemoveItemPosition(String designnum, String designbook){
		// Stays null when no entry matches or parsing fails.
		Integer integer=null;
		String orderitems=sharedPreferences.getString("orderitems", "");
		if(orderitems!=null){
		JSONParser jsonparser=new JSONParser();
		try {
			JSONObject jsonObject=(JSONObject)jsonparser.parse(orderitems);
			JSONArray jarray=(JSONArray)jsonObject.get("orderitems");
			Iterator iterator =jarray.iterator();
			int i=0;
			while(iterator.hasNext()){
				JSONObject obj=(JSONObject)iterator.next();
				String designnum1=obj.get("designnum").toString();
				if(designnum1.equals(designnum) && obj.get("bookname").toString().equals(designbook)){
		    		// Reset and clear act only on the locally parsed copy; the stored string is
		    		// unchanged.
		    		jsonparser.reset();
		    		jsonObject.clear();
		    		return i;
		    	}
				// Counts every entry passed, so the index matches the position in the stored
				// array.
				i++;
			}
		 jsonparser.reset();
		 jsonObject.clear();
		} catch (ParseException ex) {ex.printStackTrace();}
		}	
		return integer;
	}
	

	/**
	 * Deletes the entry at a 0-based index from the stored cart and writes the whole object back.
	 * With a stored array A, B, C and position 1, the result is A, C. An index out of range throws
	 * from remove and is not caught.
	 */
	public void removeItem(int position){
		String orderitems=sharedPreferences.getString("orderitems", "");
		if(orderitems!=null){
		JSONParser jsonparser=new JSONParser();
		try {
			JSONObject jsonObject=(JSONObject)jsonparser.parse(orderitems);
			JSONArray jarray=(JSONArray)jsonObject.get("orderitems");
			// The argument is an int, so ArrayList's remove-by-index overload is chosen, not
			// remove-by-object.
			jarray.remove(position);
			Editor store=sharedPreferences.edit();
			store.remove("orderitems");
			store.putString("orderitems", jsonObject.toString());
			// commit writes synchronously, so the read that follows in confirmDeleteItem sees the
			// shortened cart.
			store.commit();
			jsonparser.reset();
		    jsonObject.clear();
		} catch (ParseException ex) {ex.printStackTrace();}
    	}
	}
		
	
	/**
	 * Shows a simple dialog with the launcher icon; its Ok button only closes it.
	 */
	public void Alert(String title,String message){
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
	 * Handles the four menu cells. Each one first checks the customer panel: if it is showing, the
	 * press only hides it.
	 */
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		
		case R.id.ordemenucell1:
			
			if(customerdetailslayout.getVisibility()==View.VISIBLE){
				customerdetailslayout.setVisibility(View.GONE);

			}else{
				// Back cell with the panel closed leaves the activity.
				onBackPressed();
			}
			
			break;
		
		case R.id.ordemenucell2:
			if(customerdetailslayout.getVisibility()==View.VISIBLE){
				customerdetailslayout.setVisibility(View.GONE);
			}else{
				// Uses the count from the last non-empty load rather than the adapter.
				if(totalitems==0){
					Toast.makeText(context, "Cart is empty.", Toast.LENGTH_LONG).show();
				}else{
				boolean allentered=true;
				int count =gView.getAdapter().getCount();

					// Every row's quantity must be non-empty before the customer panel opens. Rows
					// are built fresh from the adapter, so off-screen rows are checked too.
					for(int i=0;i<count;i++){
						LinearLayout itemLayout=(LinearLayout)gView.getAdapter().getView(i, null, gView);
						EditText quantity=(EditText) itemLayout.findViewById(R.id.order_item_edittext);
						if(quantity.getText().toString().equals("")){
							allentered=false;
						}
					}
				
				if(allentered){
					if(customerdetailslayout.getVisibility()==View.GONE){
						customerdetailslayout.setVisibility(View.VISIBLE);
					}
					
				}else{
					Alert("Order Confirmation", "Must fill quantity for all items");
				}
			}
			}
			break;
			
		case R.id.ordemenucell4:
			if(customerdetailslayout.getVisibility()==View.VISIBLE){
				customerdetailslayout.setVisibility(View.GONE);

			}else{
	    	// Counts checked rows; none gives an alert, any gives the confirmation dialog.
	    	int count =gView.getAdapter().getCount();
			int checked=0;
				for(int i=0;i<count;i++){
			    	LinearLayout itemLayout=(LinearLayout)gView.getAdapter().getView(i, null, gView);
			    	CheckBox checkbox=(CheckBox) itemLayout.findViewById(R.id.order_item_checkBox);
			    	if(checkbox.isChecked()){
			    		
			    		checked++;
			    	}
			 	}
			if(checked==0){
				Alert("Remove Items", "You didn't select any items to remove");

			}else{
			
			confirmDeleteItem();
			}
			}
			break;
		
		case R.id.ordemenucell3:
			if(customerdetailslayout.getVisibility()==View.VISIBLE){
				customerdetailslayout.setVisibility(View.GONE);
			}else{
				// CLEAR_TOP returns to an existing splash instance by closing the activities above
				// it.
				Intent intent=new Intent(context,SplashActivity.class);
	    	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    startActivity(intent);
			    overridePendingTransition (R.anim.push_right, 0);
			}
			break;
		}
	}
	
/**
 * Builds the HTML mail body: a table of the four customer fields, then one row per grid item with
 * a running number, design number, quantity and book. It then shows the progress dialog and starts
 * the send. Customer fields and quantities go through htmlEncode before they enter the markup.
 */
public void confirmOrder(){
		
		mailcontent=new StringBuffer();
		mailcontent.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" \"http://www.w3.org/TR/REC-html40/loose.dtd\">" +
				"<html><body>" +
				"<table>" +
				"<tr><td style=\"padding: 5px; color: #039; font-size: 14px; font-weight: normal;\">Customer Name</td><td>&nbsp;:&nbsp;</td><td style=\"padding: 5px; color: #669;\">"+TextUtils.htmlEncode(customername.getText().toString())+"</td></tr>" +
				"<tr><td style=\"padding: 5px; color: #039; font-size: 14px; font-weight: normal;\">Customer EMail</td><td>&nbsp;:&nbsp;</td><td style=\"padding: 5px; color: #669;\">"+TextUtils.htmlEncode(customeremail.getText().toString())+"</td></tr>" +
				"<tr><td style=\"padding: 5px; color: #039; font-size: 14px; font-weight: normal;\">Customer Mobile</td><td>&nbsp;:&nbsp;</td><td style=\"padding: 5px; color: #669;\">"+TextUtils.htmlEncode(customermobile.getText().toString())+"</td></tr>" +
		
				"<tr><td style=\"padding: 5px; color: #039; font-size: 14px; font-weight: normal;\">City</td><td>&nbsp;:&nbsp;</td><td style=\"padding: 5px; color: #669;\">"+TextUtils.htmlEncode(customercity.getText().toString())+"</td></tr></table>"+
				
				"<table style=\"background-color: #fff; background-repeat: repeat; background-attachment: scroll; background-image: none; border-collapse: collapse; font-family: 'Lucida Sans Unicode','Lucida Grande',Sans-Serif; font-size: 12px; text-align: left; width: 480px;\" bgcolor=\"#fff\">" +
				"<thead><tr style=\"border: 0 none; padding: 0; margin: 0; background-image: none; background-attachment: scroll; background-color: rgba(0, 0, 0, 0); background-repeat: repeat; font-size: 100%; outline: 0 none; vertical-align: baseline;\" bgcolor=\"rgba(0, 0, 0, 0)\">"+
				"<th scope=\"col\" style=\"padding: 10px 8px; border-bottom-style: solid; border-bottom-color: #6678b1; border-bottom-width: 2px; color: #039; font-size: 14px; font-weight: normal;\">S.No</th><th scope=\"col\" style=\"padding: 10px 8px; border-bottom-style: solid; border-bottom-color: #6678b1; border-bottom-width: 2px; color: #039; font-size: 14px; font-weight: normal;\">Design No.</th><th scope=\"col\" style=\"padding: 10px 8px; border-bottom-style: solid; border-bottom-color: #6678b1; border-bottom-width:2px; color: #039; font-size: 14px; font-weight: normal;\">Quantity</th><th scope=\"col\" style=\"padding: 10px 8px; border-bottom-style: solid; border-bottom-color: #6678b1; border-bottom-width:2px; color: #039; font-size: 14px; font-weight: normal;\">Category</th></tr></thead>"+
				"<tbody>");
		
				// Rows are read from views rebuilt by the adapter, so every item is included, not
				// only those on screen.
				int count =gView.getAdapter().getCount();
				for(int i=0;i<count;i++){
					LinearLayout itemLayout=(LinearLayout)gView.getAdapter().getView(i, null, gView);
					TextView design=(TextView) itemLayout.findViewById(R.id.order_item_textView);
					EditText quantity=(EditText) itemLayout.findViewById(R.id.order_item_edittext);
					String designnum=design.getText().toString();
					String quant=quantity.getText().toString();
					mailcontent.append("<tr>");
					// The running number counts from 1: grid position 0 becomes row 1.
					mailcontent.append("<td style=\"padding: 6px 8px; border-bottom-width: 1px; border-bottom-style: solid; border-bottom-color: #ccc; color: #669;\">"+(i+1)+"</td>");
					mailcontent.append("<td style=\"padding: 6px 8px; border-bottom-width: 1px; border-bottom-style: solid; border-bottom-color: #ccc; color: #669;\">"+designnum+"</td>");
					mailcontent.append("<td style=\"padding: 6px 8px; border-bottom-width: 1px; border-bottom-style: solid; border-bottom-color: #ccc; color: #669;\">"+TextUtils.htmlEncode(quant)+"</td>");
					// The category column shows the item's own book, which the row's image carries
					// as its content description.
					mailcontent.append("<td style=\"padding: 6px 8px; border-bottom-width: 1px; border-bottom-style: solid; border-bottom-color: #ccc; color: #669;\">"+itemLayout.findViewById(R.id.order_item_imageView).getContentDescription()+"</td>");
					mailcontent.append("</tr>");
				}
		mailcontent.append("</tbody></table></body></html>");
		pd.setMessage("Order Processing...");
		pd.show();
		new OrderMailSendTask().execute();
	}
	

	
//	Async Task Class to send mail
	
	final class OrderMailSendTask extends AsyncTask<Void,Integer,Void>{

		/**
		 * Runs off the main thread. Any exception from building the sender or sending is logged,
		 * and mailresult keeps its value.
		 */
		@Override
		protected Void doInBackground(Void... arg2) {
			try
		      {
		        // The account's password is a setting, the system property mail.smtp.password.
		        GmailSender sender = new GmailSender("order.sender@mail.example", System.getProperty("mail.smtp.password", ""));
		        // The subject carries the customer's name, and sendMail's boolean becomes
		        // mailresult.
		        mailresult= sender.sendMail("Order for the Customer "+customername.getText().toString(),  
		        		   mailcontent.toString(),
		                   "order.api@mail.example",
		                   "admin@mail.example,info@mail.example");
		        
		      }
		      catch (Exception e)
		      {   
		        Log.e("SendMail", e.getMessage(), e);
		        e.printStackTrace();
		      }
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			pd.dismiss();
			if(mailresult){
				Editor store=sharedPreferences.edit();
				Toast.makeText(context, "Order Sent Successfully", Toast.LENGTH_LONG).show();
				// The history is a JSON object whose "Orders" array gets one entry per sent order.
				String orders=sharedPreferences.getString("orders", "");
					if(orders.isEmpty()){
						JSONObject j=new JSONObject();
						JSONArray jarray=new JSONArray();
						JSONObject newj=new JSONObject();
						// With no history yet, the first order is numbered 1.
						newj.put("OrderNo", 1);
						JSONArray newja=new JSONArray();
						JSONObject newitem1;
						int count =gView.getAdapter().getCount();
						for(int i=0;i<count;i++){
							newitem1= new JSONObject();
							LinearLayout itemLayout=(LinearLayout)gView.getAdapter().getView(i, null, gView);
							ImageView  imgview=(ImageView) itemLayout.findViewById(R.id.order_item_imageView);
							TextView design=(TextView) itemLayout.findViewById(R.id.order_item_textView);
							EditText quantity=(EditText) itemLayout.findViewById(R.id.order_item_edittext);
							String designnum=design.getText().toString();
							String quant=quantity.getText().toString();
							// Image and Title both hold the design number; Category takes the book
							// from the image's content description.
							newitem1.put("Image", designnum);
							newitem1.put("Title", designnum);
							newitem1.put("Quantity", quant);
							newitem1.put("Category", imgview.getContentDescription().toString());
							newja.add(newitem1);
						}
						newj.put("Items", newja);
						newj.put("CustomerName", customername.getText().toString());
						newj.put("CustomerEmail", customeremail.getText().toString());
						newj.put("Mobile", customermobile.getText().toString());
						newj.put("City", customercity.getText().toString());
						// The order time is stored as day/abbreviated month/four-digit year, then
						// 24-hour hours and minutes, in the default locale and time zone.
						SimpleDateFormat sdf=new SimpleDateFormat("dd/MMM/yyyy HH:mm");
						newj.put("order_date", sdf.format(new Date()));
						jarray.add(newj);
						j.put("Orders", jarray);
						store.putString("orders",j.toString());
						
					}else{
						JSONParser jsonparser=new JSONParser();
						try {
							JSONObject j=(JSONObject)jsonparser.parse(orders);
							JSONArray jarray=(JSONArray)j.get("Orders");
							JSONObject newj=new JSONObject();
							// Numbers follow the stored count: with 2 orders stored, the new one
							// gets 3.
							newj.put("OrderNo", jarray.size()+1);
							JSONArray newja=new JSONArray();
							JSONObject newitem1;
							int count =gView.getAdapter().getCount();
						for(int i=0;i<count;i++){
								newitem1= new JSONObject();
								LinearLayout itemLayout=(LinearLayout)gView.getAdapter().getView(i, null, gView);
								ImageView  imgview=(ImageView) itemLayout.findViewById(R.id.order_item_imageView);
								TextView design=(TextView) itemLayout.findViewById(R.id.order_item_textView);
								EditText quantity=(EditText) itemLayout.findViewById(R.id.order_item_edittext);
								String designnum=design.getText().toString();
								String quant=quantity.getText().toString();
								newitem1.put("Image", designnum);
								newitem1.put("Title", designnum);
								newitem1.put("Quantity", quant);
								newitem1.put("Category", imgview.getContentDescription().toString());
								
									newja.add(newitem1);
							}
						newj.put("Items", newja);
						newj.put("CustomerName", customername.getText().toString());
						newj.put("CustomerEmail", customeremail.getText().toString());
						newj.put("Mobile", customermobile.getText().toString());
						newj.put("City", customercity.getText().toString());
						SimpleDateFormat sdf=new SimpleDateFormat("dd/MMM/yyyy HH:mm");
						newj.put("order_date", sdf.format(new Date()));
						jarray.add(newj);
						j.put("Orders", jarray);
						store.putString("orders",j.toString());
						
						}catch (org.json.simple.parser.ParseException e) {
							
							// If the stored history cannot be parsed, it is left as it was, but
							// the cart is still cleared below.
							e.printStackTrace();
						}
					}
				
				// Both the history write and the cart removal belong to this one editor, so a
				// single commit saves them together.
				store.remove("orderitems");
				store.commit();
				Intent intent = new Intent(context, SplashActivity.class);
			    startActivity(intent); 
			    overridePendingTransition (R.anim.push_right, 0);
			    // Finishing here keeps the sent cart's screen out of the back stack.
			    finish();
			}else{
				// The cart is still in preferences, so pressing confirm again resends the same
				// items.
				Alert("Order", "Order Sent failed. try again.");
			}
			super.onPostExecute(result);
		}

	}
	
	/**
	 * Asks before quitting; yes opens the splash screen with a push_right transition and leaves
	 * this activity on the stack.
	 */
	public void exitApp(){
		new AlertDialog.Builder(this)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle(R.string.quit)
        .setMessage(R.string.really_quit)
        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            		Intent intent=new Intent(context,SplashActivity.class);
			    	startActivity(intent);
			    	overridePendingTransition (R.anim.push_right, 0);	    	
            }
        })
        .setNegativeButton(R.string.no, null)
        .show();
	}
	
	/**
	 * The back key closes the thumbnail overlay first, then the customer panel, and only then does
	 * the normal back action. It always returns true for back, so the system does not handle it
	 * again.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			boolean returnvalue = true;
			if(thumbnaillayout.getVisibility()==View.VISIBLE){
				thumbnaillayout.setVisibility(View.GONE);
			}else if(customerdetailslayout.getVisibility()==View.VISIBLE){
				customerdetailslayout.setVisibility(View.GONE);
			}else{
				onBackPressed();
			}
			return returnvalue;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
	/**
	 * Swaps each customer field's left icon: the drawable ending in 1 while the field has focus,
	 * the plain one when it loses focus.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		switch(v.getId()){
		case R.id.cust_name:
			if(hasFocus){
				customername.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user1, 0, 0, 0);
			}else{
				customername.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user, 0, 0, 0);
			}
			
			break;
		case R.id.cust_email:
			if(hasFocus){
				customeremail.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mail1, 0, 0, 0);
				
			}else{
				customeremail.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mail, 0, 0, 0);
			}
		     break;
		     	
		case R.id.cust_mobile:
				
			if(hasFocus){
				customermobile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.phone1, 0, 0, 0);
				
			}else{
				customermobile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.phone, 0, 0, 0);
			}
			break;
				
		case R.id.cust_city:
			
			if(hasFocus){
				customercity.setCompoundDrawablesWithIntrinsicBounds(R.drawable.map1, 0, 0, 0);
				
			}else{
				customercity.setCompoundDrawablesWithIntrinsicBounds(R.drawable.map, 0, 0, 0);
			}
			break;
		}
	}

	
	
}
