/*
 * Shows saved orders as generated HTML in a WebView. onCreate reads a JSON string stored under
 * "orders" in the default SharedPreferences. It walks the "Orders" array and each order's "Items"
 * array, appending escaped field values as tables into one StringBuffer that is loaded once at the
 * end. When nothing is stored it loads a fixed "No Orders Available" page instead. The viewport
 * width comes from the static width held by Book1PageActivity.
 */
package com.velrerel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class OrdersListActivity extends Activity 
{
	ImageView backtextview;
	ProgressDialog pd;
	Context context=this;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before setContentView adds content; calling this
		// afterwards throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orders_list);
		
		pd = new ProgressDialog(context);

		backtextview=(ImageView)findViewById(R.id.ordersmenucell1);
		
		backtextview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				onBackPressed();
			} 
		});

		WebView webView1 = (WebView) findViewById(R.id.orderlistwebview);
		webView1.setWebViewClient(new MyWebViewClient());
		// The page starts at 50% zoom, and the wide viewport plus built-in zoom let the user pinch
		// to resize the tables. The on-screen zoom buttons are hidden.
		webView1.setInitialScale(50);

		webView1.getSettings().setJavaScriptEnabled(true);
		webView1.getSettings().setUseWideViewPort(true);
		webView1.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webView1.getSettings().setBuiltInZoomControls(true);
		webView1.getSettings().setSupportZoom(true);
		webView1.getSettings().setDisplayZoomControls(false);
		webView1.setWebViewClient(new WebViewClient());

		// An absent key yields the empty string, which leads to the no-orders page below rather
		// than to the parser.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		String orders= pref.getString("orders", "");

		// Every generated page uses this as its viewport width, so the layout follows the size
		// recorded in Book1PageActivity.
		int width=Book1PageActivity.width;

		if(!orders.isEmpty()){
			JSONParser parser = new JSONParser();

			try{
				// Only malformed JSON is caught below. A top level that is not an object, or an
				// "Orders" value that is absent or not an array, raises an unchecked exception
				// here instead.
				JSONObject obj = (JSONObject) parser.parse(orders);
				JSONArray ordersobj = (JSONArray)obj.get("Orders");
				StringBuffer ordercontent=new StringBuffer();

				for(int i=0;i<ordersobj.size();i++){
					JSONObject ordr = (JSONObject)ordersobj.get(i);

					// htmlEncode escapes characters such as <, >, & and quotes, so stored text
					// shows literally inside the markup. A missing key makes get return null, and
					// toString then throws.
					String ordernum=TextUtils.htmlEncode(ordr.get("OrderNo").toString());
					String order_date=TextUtils.htmlEncode(ordr.get("order_date").toString());
					String customername=TextUtils.htmlEncode(ordr.get("CustomerName").toString());
					String email=TextUtils.htmlEncode(ordr.get("CustomerEmail").toString());
					String mobile=TextUtils.htmlEncode(ordr.get("Mobile").toString());
					String city=TextUtils.htmlEncode(ordr.get("City").toString());

					///////////////////////////////////// Order details ///////////////////////////////////////////////////////////


					ordercontent.append("<html><head><meta name=\"viewport\" content=\"width="+width+", initial-scale=0.65 \" /></head><body style=\"background-color: #FFFFFF; padding: 1em 1em;\">");
					// Each order appends its own html, head and body wrapper to the shared buffer,
					// so several orders produce several consecutive documents in one string.
					ordercontent.append("<div></div>");

					// This first table holds six label/value rows: order number, date, customer
					// name, email, mobile and city.
					ordercontent.append("<table style=\"z-index:1001\">");
					ordercontent.append("<tr>");
					ordercontent.append("<td style=\"padding: 5px; color: #039; font-size: 14px; font-weight: normal;\">Order Number</td>");
					ordercontent.append("<td>&nbsp;:&nbsp;</td><td style=\"padding: 5px; color: #669;\">"+ordernum+"</td>");
					ordercontent.append("</tr>");
					ordercontent.append("<tr>");
					ordercontent.append("<td style=\"padding: 5px; color: #039; font-size: 14px; font-weight: normal;\">Order Date</td>");
					ordercontent.append("<td>&nbsp;:&nbsp;</td><td style=\"padding: 5px; color: #669;\">"+order_date+"</td>");
					ordercontent.append("</tr>");
					ordercontent.append("<tr>");
					ordercontent.append("<td style=\"padding: 5px; color: #039; font-size: 14px; font-weight: normal;\">Customer Name</td>");
					ordercontent.append("<td>&nbsp;:&nbsp;</td><td style=\"padding: 5px; color: #669;\">"+customername+"</td>");
					ordercontent.append("</tr>");
					ordercontent.append("<tr>");
					ordercontent.append("<td style=\"padding: 5px; color: #039; font-size: 14px; font-weight: normal;\">Customer EMail</td>");
					ordercontent.append("<td>&nbsp;:&nbsp;</td><td style=\"padding: 5px; color: #669;\">"+email+"</td>");
					ordercontent.append("</tr>");
					ordercontent.append("<tr>");
					ordercontent.append("<td style=\"padding: 5px; color: #039; font-size: 14px; font-weight: normal;\">Customer Mobile</td>");
					ordercontent.append("<td>&nbsp;:&nbsp;</td><td style=\"padding: 5px; color: #669;\">"+mobile+"</td>");
					ordercontent.append("</tr>");
					ordercontent.append("<tr>");
					ordercontent.append("<td style=\"padding: 5px; color: #039; font-size: 14px; font-weight: normal;\">City</td>");
					ordercontent.append("<td>&nbsp;:&nbsp;</td><td style=\"padding: 5px; color: #669;\">"+city+"</td>");
					ordercontent.append("</tr>");

					ordercontent.append("</table>");

					// The second table lists the order's items, one row per entry of "Items",
					// under the Design No., Quantity and Category headings.
					ordercontent.append("<table style=\"background-repeat: repeat; background-attachment: scroll; background-image: none; border-collapse: collapse; font-family: 'Lucida Sans Unicode','Lucida Grande',Sans-Serif; font-size: 12px; text-align: left; width: 100%; z-index:1001\">");
					ordercontent.append("<thead>");
					ordercontent.append("<tr style=\"border: 0 none; padding: 0; margin: 0; background-image: none; background-attachment: scroll; background-color: rgba(0, 0, 0, 0); background-repeat: repeat; font-size: 100%; outline: 0 none; vertical-align: baseline;\" bgcolor=\"rgba(0, 0, 0, 0)\">");
					ordercontent.append("<th scope=\"col\" style=\"padding: 10px 8px; border-bottom-style: solid; border-bottom-color: #6678b1; border-bottom-width: 2px; color: #039; font-size: 14px; font-weight: normal;\">Design No.</th>");
					ordercontent.append("<th scope=\"col\" style=\"padding: 10px 8px; border-bottom-style: solid; border-bottom-color: #6678b1; border-bottom-width:2px; color: #039; font-size: 14px; font-weight: normal;\">Quantity</th>");
					ordercontent.append("<th scope=\"col\" style=\"padding: 10px 8px; border-bottom-style: solid; border-bottom-color: #6678b1; border-bottom-width:2px; color: #039; font-size: 14px; font-weight: normal;\">Category</th>");	
					ordercontent.append("</tr>");
					ordercontent.append("</thead>");
					ordercontent.append("<tbody>");

					// ordered items
					JSONArray itemsobj = (JSONArray)ordr.get("Items");

					// An order with an empty "Items" array still gets the headings and an empty
					// body. A missing "Items" key leaves itemsobj null, and size() then throws.
					for(int j=0;j<itemsobj.size();j++){
						JSONObject ordritem = (JSONObject)itemsobj.get(j);

						ordritem.get("Image").toString();
						// The title fills the Design No. column.
						String title=TextUtils.htmlEncode(ordritem.get("Title").toString());
						String quantity=TextUtils.htmlEncode(ordritem.get("Quantity").toString());
						String category=TextUtils.htmlEncode(ordritem.get("Category").toString());

						ordercontent.append("<tr>");
						ordercontent.append("<td style=\"padding: 6px 8px; border-bottom-width: 1px; border-bottom-style: solid; border-bottom-color: #ccc; color: #669;\">"+title+"</td>");
						ordercontent.append("<td style=\"padding: 6px 8px; border-bottom-width: 1px; border-bottom-style: solid; border-bottom-color: #ccc; color: #669;\">"+quantity+"</td>");
						ordercontent.append("<td style=\"padding: 6px 8px; border-bottom-width: 1px; border-bottom-style: solid; border-bottom-color: #ccc; color: #669;\">"+category+"</td>");

						ordercontent.append("</tr>");


					}

					ordercontent.append("</tbody>");
					ordercontent.append("</table>");
					// The rule and closing tags end this order's document; the next iteration
					// starts a new one in the same buffer.
					ordercontent.append("<hr style=\"margin-top:20px; color: #000000\">");
					ordercontent.append("</body></html>");
				}

				// The buffer is loaded only after all orders are appended. The asset base URL lets
				// relative paths resolve inside the app's assets folder. With an empty "Orders"
				// array the buffer is empty and a blank page loads.
				webView1.loadDataWithBaseURL("file:///android_asset/", ordercontent.toString(), "text/html", "utf-8", null);

			}catch(ParseException e){
				// On malformed JSON only the stack trace is printed and nothing is loaded, so the
				// WebView stays blank.
				e.printStackTrace();

			}

		}else{
			StringBuffer ordercontent1=new StringBuffer();

			ordercontent1.append("<html><head><meta name=\"viewport\" content=\"width="+width+", initial-scale=0.65 \" /></head>");
			ordercontent1.append("<body style=\" background:url('images/background.jpg')\">");
			ordercontent1.append("<table style=\"text-align:center; font-size:18px; margin-top:20px; width:100%\">");
			ordercontent1.append("<tr><td><span>::: No Orders Available :::</span></td></tr>");

			ordercontent1.append("</table>");
			ordercontent1.append("</body></html>");

			webView1.loadDataWithBaseURL("file:///android_asset/", ordercontent1.toString(), "text/html","utf-8", null);
		}
	}






	/**
	 * Keeps link navigation inside the WebView. Each requested URL is loaded into the same view,
	 * and returning true tells the WebView the load was handled here.
	 */
	private class MyWebViewClient extends WebViewClient{
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
	}
}
