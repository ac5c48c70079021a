/*
 * Shows NPPA ceiling-price details for one item, read from the local NPPAPRICEDETAIL table by the
 * code passed as the "ITEMCODE" extra, and computes a total price for a typed number of units.
 * onCreate binds the unit field and total label, reads the extra, wires the back and complaint
 * buttons, then calls getnppapricedetails last. That method fills the composition, price, dosage
 * form and pack size, using "NA" for blank values, and attaches a watcher that multiplies the unit
 * count by the GST factor times the ceiling price. The hardware back key asks for confirmation
 * before leaving.
 */
package com.selteza.app.searchmedicineprice.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selteza.app.searchmedicineprice.R;
import com.selteza.app.searchmedicineprice.db.PlaceDataSQL;

import java.text.DecimalFormat;

public class ViewNPPAPrice extends Activity  {
	
	PlaceDataSQL placeData;
private Button button;
	
	EditText noofunit;
	TextView newmrp;
	String NotificationID="";
	/**
	 * "#.##" prints at most two decimals and no trailing zeros: 21.00 shows as "21" and 42.105
	 * rounds to two places.
	 */
	private static DecimalFormat df2 = new DecimalFormat("#.##"); 
 @Override
protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.activity_view_nppa_price_details);
	  
	  noofunit=(EditText) findViewById(R.id.txtunit);
	  newmrp=(TextView) findViewById(R.id.txtnewmarketprice);		 
	   button = (Button) findViewById(R.id.buttonUrl);
	   // The item code from the extra is used as the NotificationID match in the query.
	   NotificationID = getIntent().getStringExtra("ITEMCODE");
	    
	   Button backButton = (Button) findViewById(R.id.button2);

		 backButton.setOnClickListener(new View.OnClickListener() {
			  public void onClick(View v) {
				  finish();
					
			  }
			 });
	  addListenerOnButton();
	  // Runs last, after noofunit and newmrp are bound, because the watcher it attaches refers to
	  // both.
	  getnppapricedetails();
 }
 public void addListenerOnButton() {
	  
		 
		 
	  button = (Button) findViewById(R.id.buttonUrl);

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// ACTION_VIEW with an http URI hands the complaint page to whichever app handles
				// web links.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://nppaimis.nic.in/cms/complainmain.aspx"));
				startActivity(browserIntent);

			}

		});

 }
 
 
 public void getnppapricedetails()
	{
		placeData = new PlaceDataSQL(this);
		SQLiteDatabase db = placeData.getReadableDatabase();
		
		  // Passed as a bound selection argument, not concatenated into the SQL.
		  String[] param=new String[]{NotificationID};
		// Of the nine selected columns, only indexes 0, 2, 3, 7 and 8 are read below.
		Cursor cursors = db.rawQuery("select Composition,FormulationName,CeilingPrice,DosageForm,SONo,SODate,CompanyName,PackSize,GST from NPPAPRICEDETAIL Where NotificationID=?",param);
		
		      
		// With several matching rows, the last one's values remain on screen and each row adds
		// another watcher; with none, the fields keep their layout text and no watcher is
		// attached.
		while(cursors.moveToNext())
		{
			TextView Comp = (TextView) findViewById(R.id.txtcomposition);
			TextView CPrice = (TextView) findViewById(R.id.txtceilingproice);
			TextView Dform = (TextView) findViewById(R.id.txtdosageform);
			TextView PackSize = (TextView) findViewById(R.id.txtpacksize);
			

			// "anyType{}" is how an empty web service value was stored
			if(cursors.getString(0)!=null && !cursors.getString(0).equals("") && !cursors.getString(0).equals("anyType{}"))
				Comp.setText(cursors.getString(0));
			else
				Comp.setText("NA");
			
			// The ceiling price shown here is parsed again below, so "NA" skips the watcher.
			if(cursors.getString(2)!=null && !cursors.getString(2).equals("") && !cursors.getString(2).equals("anyType{}"))
				CPrice.setText(cursors.getString(2));
			else
				CPrice.setText("NA");
			
			if(cursors.getString(3)!=null && !cursors.getString(3).equals("") && !cursors.getString(3).equals("anyType{}"))
				Dform.setText(cursors.getString(3));
			else
				Dform.setText("NA");
				
			if(cursors.getString(7)!=null && !cursors.getString(7).equals("") && !cursors.getString(7).equals("anyType{}"))
				PackSize.setText(cursors.getString(7));
			else
				PackSize.setText("NA");
			
			try
			{
			// mPrice is the GST factor times the ceiling price. For example, 1.05 × 20.00 gives
			// 21.00 per unit. A GST or price that is no number ("NA") attaches no watcher.
			double gst= Double.valueOf(cursors.getString(8)) ;
			
			// Captured as final by the watcher, so later edits to the price label do not change
			// it.
			final double mPrice=gst * Double.valueOf(CPrice.getText().toString().trim()); 
			
			 noofunit.addTextChangedListener(new TextWatcher() {
				    
				    public void onTextChanged(CharSequence s, int start, int before, int count) {

				    	// An empty unit field clears the total rather than parsing.
				    	if(noofunit.getText().toString().equals(null) || noofunit.getText().toString().equals("") )
				    	{
				    		 newmrp.setText("");
				    	}
				    	else
				    	{
				    		
				    	
				    	
				    	// At most nine digits, so the count fits in an int. For example, 4 units
				    	// at 21.00 gives 84.
				    	if(noofunit.length()<=9)
				    	{
				    	Integer unit = Integer.valueOf(noofunit.getText().toString().trim());
				    	
				          double nmrp = unit * mPrice;
				         
				          String nMarkPrice=String.valueOf(df2.format(nmrp));
				         
				          newmrp.setText(String.valueOf(nMarkPrice));
				          
				          
				          
				    	}
				    	else
				    	{
				    		
				    		// Over nine digits, this alert appears instead; its OK button only
				    		// clears the total.
				    		AlertDialog alertDialog = new AlertDialog.Builder(ViewNPPAPrice.this).create();
							alertDialog.setTitle("Alert");
							alertDialog.setMessage("Exceeds Limit");
							alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
						
					            newmrp.setText("");
							}
							}); 
							alertDialog.show();
				    	}
				    	}
				    }
				  
				    public void beforeTextChanged(CharSequence s, int start,
				            int count, int after) {
				    	
				    }
				   
				
				    public void afterTextChanged(Editable s) {
				    	
				    	
				    }

				});
			}
			catch(Exception e)
			{
				Log.d("error", e.toString());
			}
		}
		cursors.close();
	      db.close();
	}
 /**
  * Returns true on back so the activity stays open until "Yes" is chosen; "No" just closes the
  * dialog.
  */
 public boolean onKeyDown(int keyCode, KeyEvent event)  {
	    if (keyCode == KeyEvent.KEYCODE_BACK)   {
	    	AlertDialog.Builder ab = new AlertDialog.Builder(this);
	        ab.setTitle("Back !");
	        ab.setMessage("Are you sure?");
	        ab.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	                dialog.dismiss();
	                
	                 finish();
	            	
	            }
	        });
	        ab.setNegativeButton("No", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	            }
	        });
	        AlertDialog alert = ab.create();
	        // Sets the dialog's window animation before it is shown.
	        alert.getWindow().getAttributes().windowAnimations = R.style.alert_animation;
	        alert.show();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
 @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main2, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		
		// Starts SearchMedicine over this screen without finishing it.
		case R.id.mainId:
			Intent mIntent = new Intent(ViewNPPAPrice.this,SearchMedicine.class);
			startActivity(mIntent);
			break;
		
	
		}
		// Returns true even for items the switch does not handle.
		return true;
	}


}
