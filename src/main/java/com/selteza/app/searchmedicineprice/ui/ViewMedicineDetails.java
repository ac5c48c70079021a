/*
 * Shows ceiling-price details for one composition, read from the local COMPOSITIONDETAIL table by
 * the notification id passed as the "ID" extra, and turns a typed number of units into a total
 * price. onCreate binds the views and reads the extras, fills the fields through getdetails, then
 * wires the buttons. getdetails attaches a text watcher to the unit field that multiplies the
 * count by the GST factor times the ceiling price. The buttons open the brand list for the same
 * composition, a complaint web page, or go back. The hardware back key asks for confirmation
 * first.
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

public class ViewMedicineDetails extends Activity  {
	
	PlaceDataSQL placeData;
	private Button button;

	EditText noofunit;
	TextView newmrp;
	String NotificationId="";
	String Composition="";
/**
 * "#.##" keeps up to two decimals and drops trailing zeros: 11.76 shows as "11.76" and 23.50 as
 * "23.5".
 */
private static DecimalFormat df2 = new DecimalFormat("#.##"); 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.activity_view_medicine_details);
		  noofunit=(EditText) findViewById(R.id.txtunit);
		  newmrp=(TextView) findViewById(R.id.txtnewmarketprice);		 
		  
		  
		  button = (Button) findViewById(R.id.buttonUrl);
		  
		  NotificationId = getIntent().getStringExtra("ID");
		  Composition = getIntent().getStringExtra("Composition");
		  
		       
		 // Runs before the button wiring but after noofunit and newmrp are bound, because the
		 // watcher it attaches uses both fields.
		 getdetails(); 
		 Button mktButton = (Button) findViewById(R.id.mktPrice);
		 Button backButton = (Button) findViewById(R.id.button2);

		  mktButton.setOnClickListener(new View.OnClickListener() {
			  public void onClick(View v) {
			   Intent i = new Intent(ViewMedicineDetails.this, ViewBrandDetailForScheduled.class);
			   // Forwards the same notification id under the key "SID", with the composition, to
			   // ViewBrandDetailForScheduled.
			   i.putExtra("SID", getIntent().getStringExtra("ID"));
				  i.putExtra("Composition", getIntent().getStringExtra("Composition"));
			   startActivity(i);
			  }
			 });
		 backButton.setOnClickListener(new View.OnClickListener() {
			  public void onClick(View v) {
				  finish();
					
			  }
			 });
	
		 // Looks up buttonUrl again and gives it the click handler that opens the complaint page.
		 addListenerOnButton();
	}
	public void addListenerOnButton() {
		 
		  
		button = (Button) findViewById(R.id.buttonUrl);

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// ACTION_VIEW with an http URI lets the system choose an app, usually a browser,
				// to show the page.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://nppaindia.nic.in/cms/complainmain.aspx"));
				startActivity(browserIntent);

			}

		});

  }
	 public void getdetails()
	 {
		
       
        placeData = new PlaceDataSQL(this);
		SQLiteDatabase db = placeData.getReadableDatabase();
		// The id is bound as a selection argument, not concatenated into the SQL.
		String[] param=new String[]{NotificationId};
		      
		 // Nine columns are selected, but only indexes 0, 2, 3, 7 and 8 are read below.
		 Cursor cursors = db.rawQuery("select Composition,FormulationType,CeilingPrice,DosageForm,SONo,SODate,Manufacturer,PackSize,GST from COMPOSITIONDETAIL Where NotificationID=?",param);
		      
		      
		 // Each matching row overwrites the same TextViews, so the last row's values stay on
		 // screen, and each row attaches another watcher to noofunit.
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
				
				// The text set here is read back below as the price, so "NA" makes that parse fail
				// and skips the watcher.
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
				// GST is applied as a multiplier on the ceiling price. For example, 1.12 × 10.50
				// gives 11.76 per unit. A GST or price that is no number ("NA") attaches no watcher.
				double gst= Double.valueOf(cursors.getString(8)) ;
				
				// Final so the anonymous watcher can capture it; the per-unit price is fixed at
				// load time.
				final double mPrice=gst * Double.valueOf(CPrice.getText().toString().trim()); 
				
					
						
				 noofunit.addTextChangedListener(new TextWatcher() {
					    
					    public void onTextChanged(CharSequence s, int start, int before, int count) {

					        
					    	// Clearing the unit field clears the total.
					    	if(noofunit.getText().toString().equals(null) || noofunit.getText().toString().equals("") )
					    	{
					    		 newmrp.setText("");
					    	}
					    	else
					    	{
					    		
					    	
					    	
					    	// Nine digits at most keep the count inside int range (999,999,999 is
					    	// below 2,147,483,647). For example, 3 units at 11.76 gives 35.28.
					    	if(noofunit.length()<=9)
					    	{
					    	Integer unit = Integer.valueOf(noofunit.getText().toString().trim());
					    	
					          double nmrp = unit * mPrice;
					          
					         
					          String nMarkPrice=String.valueOf(df2.format(nmrp));
					         
					          newmrp.setText(String.valueOf(nMarkPrice));
					          
					          
					          
					    	}
					    	else
					    	{
					    		
					    		// Longer input shows this alert instead of parsing; OK clears the
					    		// total, but the typed text stays.
					    		AlertDialog alertDialog = new AlertDialog.Builder(ViewMedicineDetails.this).create();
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
	  * Intercepting back and returning true stops the default finish; only "Yes" finishes. Other
	  * keys go to the default handling.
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
		        // The animation style is set on the window before show so the dialog opens with
		        // it.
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
		
		// Opens SearchMedicine on top of this screen, which stays in the back stack.
		case R.id.mainId:
			Intent mIntent = new Intent(ViewMedicineDetails.this,SearchMedicine.class);
			startActivity(mIntent);
			break;
		
	
		}
		// Returns true for every item, handled or not.
		return true;
	}
}
