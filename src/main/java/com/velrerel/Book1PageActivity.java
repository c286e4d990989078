/*
 * Shows one book as a swipeable pager of page images, with a bottom bar of text cells that open
 * slide-in index and design-search panels, go to the cart, add the current page's designs to
 * favourites, or open a small menu. The index and design panels are local HTML pages in WebViews
 * that call back into the activity through a JavaScript bridge to jump the pager to a page.
 * Favourites live in default SharedPreferences as a JSON string of the form {"favourites":[...]},
 * and the design-to-page table comes from a shared JSON of designs. Most state is static, so the
 * static helpers depend on onCreate having stored the current context first.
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
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Only the latest instance is reachable through the static fields, because onCreate overwrites
 * them each time the activity is created.
 */
public class Book1PageActivity extends Activity implements View.OnClickListener {
	PagerAdapter adapter;
	/**
	 * Static copies of the context and activity let the static helpers show dialogs and read
	 * preferences without an instance; they are only valid after onCreate has assigned them.
	 */
	static WebView mWebView ;
	 CustomNativeAccess cna;
	RelativeLayout booklayout;
	static TextView favouritetextview;
	TextView indextextview,ordertextview,designsearchtextview,zoomtextview,exittextview;
	static ImageView exitimage;
	static RelativeLayout favouriteslayout,designslayout,indexlayout,bigimagelayout;
	static Context context;
	static Activity activity;
	static Display display;
	static int width,height;
	static Iterator iterator;
	static ArrayList<String> designlist=null;
	static String bookname;
	  ViewPager viewPager;
	  static TableLayout favouritestable;
	   private GridViewAdapter customGridAdapter;
	   static ImageView thumbnailimage;
	static RelativeLayout thumbnaillayout;
	private WebView indexgridWebView;
	/**
	 * pagenumber is the page index passed in the "position" extra, later updated by design
	 * redirects; it is also written into new favourites and passed on to the favourites and cart
	 * screens.
	 */
	static int position=0;
	static int pagenumber=0;
	/**
	 * Set true in onCreate so that the first onResume does not re-select a page; onResume then
	 * clears it.
	 */
	static boolean startapp=false;
	private WebView designgridWebView;
	static String designnumber="";
	static ProgressDialog pd;
	
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	  	requestWindowFeature(Window.FEATURE_NO_TITLE);
	  	super.onCreate(savedInstanceState);
	      setContentView(R.layout.activity_book1_page);
	      // Lifting the thread policy stops StrictMode from flagging disk or network work done on
	      // the main thread.
	      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			     StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			     StrictMode.setThreadPolicy(policy);
			     }
	     startapp=true;
	     position=0;
	     Bundle bundle = getIntent().getExtras();
	     // The splash screen's progress dialog is still showing at this point, so it is closed
	     // here.
	     if(SplashActivity.pd!=null)
	     {
	    	 SplashActivity.pd.dismiss();
	     }
	     activity=this;
	      context=this;
	     display = getWindowManager().getDefaultDisplay(); 
	     width= display.getWidth();
	   	 height= display.getHeight();
	   	 // Both "bookname" and "position" extras are required; "position" is a numeric string,
	   	 // such as "12", parsed into the starting page.
	   	 bookname=bundle.getString("bookname");
	   	 pagenumber=Integer.parseInt(bundle.getString("position"));
	      initFavourites();

	      // The pager must be set up before the index and design views, because those views pass
	      // viewPager into their JavaScript bridge objects.
	      initViewPager();
	      initIndexView();
	      initOrderView();
	      initDesignSearchView();
	      initMoreView();
	      pd=new ProgressDialog(context);
	  }
	  private void initFavourites() {
		  favouritetextview=(TextView)findViewById(R.id.cell1);
	      favouritetextview.setOnClickListener(this);
	}
	private void initIndexView() {
		indextextview=(TextView)findViewById(R.id.cell4);
		indextextview.setOnClickListener(this);
		indexlayout=(RelativeLayout)findViewById(R.id.indexlayout);
		indexlayout.setVisibility(View.GONE);
		indexlayout.setOnClickListener(this);
		indexgridWebView=(WebView)findViewById(R.id.indexgridWebView);
		 // cna is reassigned again in initDesignSearchView. Each WebView still gets its own bridge
		 // object, because onCreate runs on the UI thread and runOnUiThread then executes the
		 // Runnable immediately, before that reassignment happens.
		 cna = new CustomNativeAccess(this, indexgridWebView,viewPager); 
		 runOnUiThread(new Runnable() {  
			    public void run() { 
			    	// JavaScript must be enabled and the bridge added before loadUrl, so that the
			    	// index page can call CustomNativeAccess.pageRedirectByPageNum.
			    	indexgridWebView.setInitialScale(50);
			    	 indexgridWebView.getSettings() .setJavaScriptEnabled(true);
					 indexgridWebView.addJavascriptInterface(cna, "CustomNativeAccess");
					 indexgridWebView.getSettings().setUseWideViewPort(true);
					 indexgridWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
					 indexgridWebView.getSettings().setBuiltInZoomControls(true);
					 indexgridWebView.getSettings().setSupportZoom(true);
					 indexgridWebView.getSettings().setDisplayZoomControls(false);
					 indexgridWebView.setWebViewClient(new MyWebViewClient()); 
					 indexgridWebView.loadUrl("file:///android_asset/"+"BookMenu/Book1/book1_index.html");
			    }
		 });
	}
	private void initOrderView() {
		ordertextview=(TextView)findViewById(R.id.cell2);
		ordertextview.setOnClickListener(this);
	}
	private void initDesignSearchView() {
		designsearchtextview=(TextView)findViewById(R.id.cell3);
		designsearchtextview.setOnClickListener(this);
		designslayout=(RelativeLayout)findViewById(R.id.designsearchlayout);
		designslayout.setVisibility(View.GONE);
		designslayout.setOnClickListener(this);
		designgridWebView=(WebView)findViewById(R.id.designsgridWebView);
		 cna = new CustomNativeAccess(this, designgridWebView,viewPager); 
		 runOnUiThread(new Runnable() {  

			    public void run() { 
			    	designgridWebView.setInitialScale(50);
			    	 designgridWebView.getSettings() .setJavaScriptEnabled(true);
			    	 designgridWebView.addJavascriptInterface(cna, "CustomNativeAccess");
					 designgridWebView.getSettings().setUseWideViewPort(true);
					 designgridWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
					 designgridWebView.getSettings().setBuiltInZoomControls(true);
					 designgridWebView.getSettings().setSupportZoom(true);
					 designgridWebView.getSettings().setDisplayZoomControls(false);
					 designgridWebView.setWebViewClient(new MyWebViewClient()); 
					 designgridWebView.loadUrl("file:///android_asset/"+"BookMenu/Book1/book1_designs.html");
			    }
		 });
	}
	
	/**
	 * Every link the pages follow is loaded inside the same WebView rather than being handed to an
	 * external browser; returning true marks the navigation as handled.
	 */
	private class MyWebViewClient extends WebViewClient {
	     @Override
	     public boolean shouldOverrideUrlLoading(WebView view, String url) {
	      view.loadUrl(url);
	      return true;
	     }
	     @Override
	     public void onPageFinished(WebView view, String url) {
	      super.onPageFinished(view, url);
	     }
	     @Override
	     public void onPageStarted(WebView view, String url, Bitmap favicon) {
	      super.onPageStarted(view, url, favicon);
	     }
	 }
	private void initViewPager() {
		viewPager=(ViewPager)findViewById(R.id.pager);
		// The pager is filled from the shared image list in CommonUtilities and opens on the page
		// passed in the intent.
		adapter=new ViewPagerAdapter(this, CommonUtilities.images);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(pagenumber);
		
	}
	
	private void initMoreView() {
		// The "more" menu has two items: id 1 opens My Favourites and id 2 closes the activity.
		// isDismissed is a flag kept by hand that onClick uses to toggle the menu.
		quick = new QuickAction(this,3);
		ActionItem itm1 = new ActionItem(1, "My Favourites", null);
		ActionItem itm2 = new ActionItem(2, "Close", null);
        quick.addActionItem(itm1);
        quick.addActionItem(itm2);
        quick.setOnActionItemClickListener(quick_Clicked);
        quick.isDismissed = true;
        exittextview=(TextView)findViewById(R.id.cell6);
   		exittextview.setOnClickListener(this);
	}
	 private QuickAction quick;
	 private QuickAction.OnActionItemClickListener quick_Clicked = new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos,int actionId) {
				if(actionId == 1){
				    // isFavouritesExists only checks that the stored string is non-empty, so a
				    // stored object with an empty array still opens the favourites screen.
				    if(isFavouritesExists())
				    {
					   Intent intent=new Intent(context,MyFavouritesActivity.class);
					   Bundle bundle=new Bundle();
					   bundle.putString("position",String.valueOf(pagenumber));
					   bundle.putString("bookname",bookname);
					   intent.putExtras(bundle);
					   startActivity(intent);
					   overridePendingTransition(R.anim.push_left_in, 0);
				     }
				    else
				    {
				    	Confirmation("My Favourites","There are no favourites added.");
				    }
				 }
				
	            else if (actionId == 2) {
	            	finish();
				}
	            
			}
			 
		 };
		 

		/**
		 * Builds the thumbnail items for a grid: for "designs" it pairs each design thumbnail with
		 * its design number, and for anything else it uses every page thumbnail labelled with its
		 * index as a string.
		 */
		private ArrayList getData(String datatype) {
			ArrayList imageItems = new ArrayList();
			if(datatype.equals("designs"))
			{
			for (int i = 0; i < CommonUtilities.book1DesignNumsList.length; i++) {
				// A design entry is only included when its number, parsed as an int, differs from
				// its thumbnail resource id.
				if(Integer.parseInt(CommonUtilities.book1DesignNumsList[i])!=CommonUtilities.book1DesignsThumbsList[i])
				{
					Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
							CommonUtilities.book1DesignsThumbsList[i]);
					imageItems.add(new ImageItem(bitmap, CommonUtilities.book1DesignNumsList[i]));
				}
				
			}
			}
			else
			{
				for (int i = 0; i < CommonUtilities.book1PagesThumbsList.length; i++) {
					
						Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
								CommonUtilities.book1PagesThumbsList[i]);
						imageItems.add(new ImageItem(bitmap, String.valueOf(i)));
				}
			}
			return imageItems;
		}
		 /**
		  * Collects the design numbers whose "pageno" equals pagenum, stores them in the static
		  * designlist used by the favourites cell, and sets the star icon. The icon is red if at
		  * least one design on the page is already a favourite, and empty otherwise.
		  */
		 public static ArrayList<String> getDesignsList(String pagenum)
			{
				designlist=new ArrayList<String>();
				JSONParser jsonParser = new JSONParser();
				boolean pageadded=false;
				try {
					 	// The designs JSON is parsed again from its string form on every call, so
					 	// clearing the parsed objects afterwards does not touch the shared source.
					 	JSONObject jsonObject = (JSONObject) jsonParser.parse(CommonUtilities.designs_json.toString());
					 	JSONArray jsonarray  = (JSONArray) jsonObject.get("designs");
					 	Iterator iterator= jsonarray.iterator();
					 	while(iterator.hasNext()) 
					 	{
					 		JSONObject j = (JSONObject) iterator.next();
					 		if(j.get("pageno").toString().equals(pagenum))
					 		{
					 			designlist.add(j.get("designnum").toString());
					 			if(isItemAddedToFavourite(j.get("designnum").toString()))
					 			{
					 				pageadded=true;
					 			}
					 		}
					 		j.clear();
					 	}
					 	jsonParser.reset();
					 	jsonObject.clear();
					 	iterator.remove();
					} 
				catch (ParseException e) {
						e.printStackTrace();
					}
				
				// On a ParseException, designlist stays empty, so the icon falls back to the empty
				// star.
				if(pageadded)
 				{
 					favouritetextview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.redstar,0, 0);
 				}
 				else
 				{
 					favouritetextview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.emptystar,0, 0);
 				}
				return designlist;
			}
		/**
		 * Does a linear scan of the stored favourites and returns true on the first entry whose
		 * "designnum" string equals designnum. An empty preference string, or a parse failure,
		 * yields false.
		 */
		public static boolean isItemAddedToFavourite(String designnum) {
			SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(context);
	    	String favourites=preferences.getString("favourites", "");
	    	if(!favourites.isEmpty())
	    	{
	    		JSONParser jsonParser = new JSONParser();
	    				try {
							 	JSONObject jsonObject = (JSONObject) jsonParser.parse(favourites);
							 	JSONArray orderitems  = (JSONArray) jsonObject.get("favourites");
							 	// This assigns the shared static iterator field rather than a
							 	// local variable.
							 	iterator= orderitems.iterator();
							 	while(iterator.hasNext()) 
							 	{
							 		JSONObject j = (JSONObject) iterator.next();
							 		if(j.get("designnum").toString().equals(designnum))
							 		{
							 			return true;
							 		}
							 		j.clear();
							 	}
							 	jsonParser.reset();
							 	jsonObject.clear();
					 	} 
						catch (ParseException e) {
						e.printStackTrace();
					}
	    }
			return false;
		}
		@Override
		public void onClick(View v) {
			
			switch(v.getId())
			{
			case R.id.cell1:
				// isAnyPopupEnabled always returns false, so every case in this switch runs its
				// action.
				if(!isAnyPopupEnabled())
				{
					if(designlist==null || designlist.isEmpty())
					{
						Confirmation("Add to Favourite","There are no designs in this page to add as favourite.");
					}
					else
					{
						// Splits the page's designs into those not yet favourited. For example,
						// with designlist [101,102,103] and 102 already stored, notaddeddesigns is
						// [101,103], which leads to the confirmation dialog below.
						ArrayList<String> notaddeddesigns=new ArrayList<String>();
						for(int i=0;i<designlist.size();i++)
						{
						    String designnum=designlist.get(i);
						    if(!isItemAddedToFavourite(designnum))
						    	{
						    	notaddeddesigns.add(designnum);
						    	}
						}
						if(!notaddeddesigns.isEmpty())
						{
							 // When none of the page's designs are favourites yet, they are all
							 // added without asking.
							 if(notaddeddesigns.size()==designlist.size())
							{
								for(int j=0;j<notaddeddesigns.size();j++)
								{
									addToFavourites(notaddeddesigns.get(j),1);
								}
								Confirmation("Add to favourites",notaddeddesigns.size()+" Item/s added to My Favourites successfully.");
								favouritetextview.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.redstar, 0, 0);
							}
							 else
							 {
								 // The dialog's Yes handler adds the pending designs. The list is
								 // a local variable captured by the anonymous listener, which Java
								 // only allows because it is effectively final.
								 new AlertDialog.Builder(this)
									 .setIcon(android.R.drawable.ic_dialog_alert).setTitle("Favourites")
							 		 .setMessage("Some of the Designs "+notaddeddesigns+" in this page are not yet added to My Favourites. Do you want to add them now.")
							 		 .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							 		 public void onClick(DialogInterface dialog, int which) { 
							 			for(int j=0;j<notaddeddesigns.size();j++)
										{
											addToFavourites(notaddeddesigns.get(j),1);
										}
										Confirmation("Add to favourites",notaddeddesigns.size()+" Item/s added to My Favourites successfully.");
										favouritetextview.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.redstar, 0, 0);
							 		 	}
							 		 }).setNegativeButton(R.string.no, null).show();
							}
						}
						else
						{
							// Reached when every design on the page is already a favourite.
							Confirmation("Favourites","All Designs in this page has already added to My Favourites");
						}
					}
				}
				break;
			case R.id.cell4:
				if(!isAnyPopupEnabled())
				{
					// The same cell toggles the index panel: it slides in when the panel is gone
					// and is hidden otherwise.
					if(indexlayout.getVisibility()==View.GONE)
					{
						showLayoutFromLeftToRight(indexlayout);
					}
					else
					{
						hideLayout(indexlayout);
					}
				}
				break;
			case R.id.cell2:
				if(!isAnyPopupEnabled())
				{
				// The cart is only opened when the stored "orderitems" JSON yields at least one
				// item; the progress dialog covers the switch to the order screen.
				String orderitems=PreferenceManager.getDefaultSharedPreferences(context).getString("orderitems", "");
				ArrayList orderitemslist=getOrderItemsData(orderitems);
				if(!orderitemslist.isEmpty())
				{
					 pd.setMessage("Redirecting to Cart...");
					 pd.show();
					 Intent intent=new Intent(context,OrderActivity.class);
					 // FLAG_ACTIVITY_CLEAR_TOP reuses an existing order screen in the task,
					 // closing any activities above it, instead of stacking a new one.
					 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 Bundle bundle=new Bundle();
					 bundle.putString("position",String.valueOf(pagenumber));
					 bundle.putString("bookname",bookname);
					 intent.putExtras(bundle);
					 startActivity(intent);
					 overridePendingTransition(R.anim.push_left_in, 0);
					
					}
				else
					{
						Confirmation("Cart","Cart is empty");
					}
				}
				break;
				
			case R.id.cell3:
				if(!isAnyPopupEnabled())
				{
					if(designslayout.getVisibility()==View.GONE)
					{
						showLayoutFromLeftToRight(designslayout);
					}
					else
					{
						hideLayout(designslayout);
					}	
				}
				break;
			case R.id.cell6:
				if(!isAnyPopupEnabled())
				{
					// quick.isDismissed is toggled here on each tap, and onResume sets it back to
					// true, so after returning to this screen the next tap shows the menu.
					if(quick.isDismissed)
					{
					    quick.show(v);
				        quick.isDismissed=false;
					}
					else
					{
						quick.dismiss();
						quick.isDismissed=true;
					}
				}
				break;
			
			}
		}
		
		/**
		 * Appends one favourite entry holding bookname, the current pagenumber as position,
		 * designnum and quantity. If favourites exist it parses the stored object and adds to its
		 * array; otherwise it creates a new {"favourites":[entry]}. A design that is already
		 * stored only triggers a message.
		 */
		public static void addToFavourites(String designnum, int quantity) {
			
			if(isItemAddedToFavourite(designnum))
			{
				Confirmation("Add to favourites","Item already added to favourite");
						
			}
			else
			{
				
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
				String favourites=preferences.getString("favourites", "");
				if(!favourites.isEmpty())
				{
					
					try {
						
						  JSONParser jsonparser = new JSONParser();
						  JSONObject jsonObject = (JSONObject) jsonparser.parse(favourites);
						  JSONArray jarray  = (JSONArray) jsonObject.get("favourites");
						  JSONObject newJsonObj = new JSONObject();
						  newJsonObj.put("bookname",bookname);
						  // The position saved is the static pagenumber at the time of the call,
						  // not necessarily the page the design belongs to.
						  newJsonObj.put("position",pagenumber);
						  newJsonObj.put("designnum",designnum);
						  newJsonObj.put("quantity",quantity);
						  jarray.add(newJsonObj);
					      jsonObject.put("favourites",jarray);
					      SharedPreferences.Editor editor=preferences.edit();
					      editor.putString("favourites", jsonObject.toString());
					      // commit writes synchronously, so the next isItemAddedToFavourite call
					      // in the same loop sees the new entry.
					      editor.commit();
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
				}
				else if(favourites.isEmpty())
				{
					try {
						
					
						JSONParser jsonparser = new JSONParser();
						JSONObject jsonObject = new JSONObject();
						JSONArray jarray  = new JSONArray();
						JSONObject newJsonObj = new JSONObject();
						newJsonObj.put("bookname",bookname);
						newJsonObj.put("position",pagenumber);
						newJsonObj.put("designnum",designnum);
						newJsonObj.put("quantity",quantity);
						jarray.add(newJsonObj);
						jsonObject.put("favourites",jarray);
						SharedPreferences.Editor editor=preferences.edit();
						editor.putString("favourites", jsonObject.toString());
						editor.commit();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}

			}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			 boolean result = true;
		     // Back first closes whichever panels are open, and both can close at once; only when
		     // neither is visible does it finish the activity. Other keys get the default
		     // handling.
		     if (keyCode == KeyEvent.KEYCODE_BACK) {
		    	 if(designslayout.getVisibility()==View.VISIBLE || indexlayout.getVisibility()==View.VISIBLE)
		    	 {
		    		 if(designslayout.getVisibility()==View.VISIBLE)
		    		 {
		    			 hideLayout(designslayout);
		    		 } 
		    		 if(indexlayout.getVisibility()==View.VISIBLE)
		    		 {
		    			 hideLayout(indexlayout);
		    		 }
		    	 }
		    	 else
		    	 {
		    		 finish();
		    	 }
		     }
		     else 
		     {
		    	 result =super.onKeyDown(keyCode, event);
		     }
		     return result;
		}
		/**
		 * Selects a page index directly, closing the index panel first if it is open.
		 */
		public void pageRedirectByPageNumber(int pagenum)
		{
			if(indexlayout.getVisibility()==View.VISIBLE)
			{
				hideLayout(indexlayout);
			}
			viewPager.setCurrentItem(pagenum);
		}
		/**
		 * Looks up the page of a design and moves the pager one item past that page number; for
		 * example, pageno "7" selects item 8 and stores 8 in pagenumber. An unknown design shows
		 * an error, and the panel is closed in both cases.
		 */
		public void pageRedirectByDesign(String designnum) {
	   	 String pagenum=getPageNumber(designnum);
	  	 if(!	pagenum.equals(""))
	  	 {
	  		 hideLayout(designslayout);
	  		viewPager.setCurrentItem(Integer.parseInt(pagenum)+1);
	  	    pagenumber=Integer.parseInt(pagenum)+1;
	  	 }
	  	 else
	  	 {
	  		 Confirmation("Design wise Search","Invalid Design Number");
	  		 hideLayout(designslayout);
	  	 }
		}

			/**
			 * Returns the "pageno" string of the first design whose "designnum" matches, or an
			 * empty string when nothing matches or parsing fails. Callers test for the empty
			 * string before parsing.
			 */
			public static String  getPageNumber(String design_num)
	   {
		   String pagenumber="";
		   JSONParser jsonParser = new JSONParser();
			try {
				 	JSONObject jsonObject = (JSONObject) jsonParser.parse(CommonUtilities.designs_json.toString());
				 	JSONArray jsonarray  = (JSONArray) jsonObject.get("designs");
				 	Iterator pageiterator= jsonarray.iterator();
				 	while(pageiterator.hasNext()) 
				 	{
				 		JSONObject j = (JSONObject) pageiterator.next();
				 		if(j.get("designnum").toString().equals(design_num))
				 		{
				 			pagenumber = j.get("pageno").toString();
				 			return pagenumber;
				 		}
				 		j.clear();
				 	}
				 	jsonParser.reset();
				 	jsonObject.clear();
				 	pageiterator.remove();
			} 
			catch (ParseException e) {
					e.printStackTrace();
				}
			
			return pagenumber;
		}

			
		/**
		 * The panel's enter animation starts before it becomes visible; both this method and
		 * hideLayout set enabled to false.
		 */
		public static void showLayoutFromLeftToRight(View layout)
		{
			layout.clearAnimation();
			layout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right));
			layout.setVisibility(View.VISIBLE);
			layout.setEnabled(false);
			
		}

		/**
		 * The view is marked GONE immediately after the slide-out animation starts.
		 */
		public static void hideLayout(View layout)
		{
			layout.clearAnimation();
			layout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_up));
			layout.setVisibility(View.GONE);
			layout.setEnabled(false);
		}
		/**
		 * Shows a simple titled message with an Ok button that only closes the dialog. It needs
		 * the static context, so it works only after onCreate has run.
		 */
		public static void Confirmation(String title,String message)
		{
	          new AlertDialog.Builder(context)
                 .setIcon(R.drawable.ic_launcher)
                 .setTitle(title)
                 .setMessage(message)
                 .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int which) { 
                     }

                 }).show();
		}
		/**
		 * Currently reports no open popup, so no onClick action is ever blocked.
		 */
		public boolean isAnyPopupEnabled()
		{
			return false;
		}
		@Override
		public void onDestroy() {
			Cleanup();
			super.onDestroy();
		}
		
		/**
		 * Only asks the runtime for a garbage collection; the static fields keep their references.
		 */
		private void Cleanup() {
		     System.gc();
		     Runtime.getRuntime().gc();
		}
		@Override
		protected void onResume() {
			// On later resumes, for example after coming back from the favourites or cart screen,
			// the pager is moved back to pagenumber.
			if(!startapp)
			{
				pageRedirectByPageNumber(pagenumber);	
			}
			startapp=false;
			// The menu is treated as closed after the activity returns, matching the toggle logic
			// in onClick.
			quick.isDismissed=true;
			super.onResume();
		}
		
		/**
		 * True for any non-empty stored favourites string, without parsing it.
		 */
		public static boolean isFavouritesExists()
		{
			SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(context);
	    	String data=preferences.getString("favourites","");
	    	if(!data.equals(""))
	    	{
	    		 return true;
	    	}
	    	return false;
		}
		
		 /**
		  * Parses the stored order items into OrderItem objects. Only entries from one particular
		  * book name get a bitmap, taken from book1DesignsList at index designnum minus 101
		  * (design "105" maps to index 4); other entries keep a null bitmap. A parse failure
		  * returns the empty list.
		  */
		 private ArrayList getOrderItemsData(String orderitems) {
			ArrayList orderItems = new ArrayList();
			JSONParser jsonparser = new JSONParser();
			try {
				  JSONObject jsonObject = (JSONObject) jsonparser.parse(orderitems);
				  JSONArray jarray  = (JSONArray) jsonObject.get("orderitems");
				  
				  Iterator iterator= jarray.iterator();
				  while(iterator.hasNext()) {
				   JSONObject jobj = (JSONObject) iterator.next();
				   String designnum=jobj.get("designnum").toString();
				   String quantity=jobj.get("quantity").toString();
				   String bookname=jobj.get("bookname").toString();
				   Bitmap bitmap=null;
				   if(bookname.equals("Neuzeum"))
				   {
				   bitmap=BitmapFactory.decodeResource(this.getResources(),
						   CommonUtilities.book1DesignsList[Integer.parseInt(designnum)-101]);
				   }
				   orderItems.add(new OrderItem(bitmap, designnum, quantity, 
						    bookname));
				  
				   }
				  return orderItems;
						  
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return orderItems;
		}
		 
		 public class CustomNativeAccess {
			 
			    // The webview for our app
			    private WebView mAppView;
			 
			    private Context mContext;

			    ViewPager viewpager;
			 
			    public CustomNativeAccess(Context context, WebView view,ViewPager viewpager) {
	            	
			        mAppView = view;
			        mContext = context;
			        this.viewpager=viewpager;
			    }
			    
			   /**
			    * Called from the design page with a design number; it uses the same page+1 mapping
			    * as the activity's pageRedirectByDesign, and sets the pager item both on the
			    * stored viewpager and through changeViewPagerItem.
			    */
			   @JavascriptInterface
			    public void pageRedirectByDesign(final String designnum) 
			    {
				  runOnUiThread(new Runnable() {  
				    public void run() {
				    	 String pagenum=getPageNumber(designnum);
					  	 if(!	pagenum.equals(""))
					  	 {
					  		 hideLayout(designslayout);
					  		viewpager.setCurrentItem(Integer.parseInt(pagenum)+1);
					  		Book1PageActivity.this.changeViewPagerItem(Integer.parseInt(pagenum)+1);
					  	    pagenumber=Integer.parseInt(pagenum)+1;
					  	 }
					  	 else
					  	 {
					  		 Confirmation("Design wise Search","Invalid Design Number");
					  		 hideLayout(designslayout);
					  	 }
				    }
				  });
			      }
			   
			   /**
			    * Called from the index page with a page index as a string, used as is with no
			    * offset. It moves the activity's viewPager field rather than this object's stored
			    * viewpager.
			    */
			   @JavascriptInterface
			    public void pageRedirectByPageNum(final String pagenum) 
			    {
				  runOnUiThread(new Runnable() {  
				    public void run() 
				    { 
				    	if(indexlayout.getVisibility()==View.VISIBLE)
						{
							hideLayout(indexlayout);
					    }
					   viewPager.setCurrentItem(Integer.parseInt(pagenum));
				    }
				  });
			      }
		    
			 
			}

		/**
		 * Lets the inner bridge class set the activity's pager item directly.
		 */
		public void changeViewPagerItem(int item) {
			viewPager.setCurrentItem(item);
			
		}
}
