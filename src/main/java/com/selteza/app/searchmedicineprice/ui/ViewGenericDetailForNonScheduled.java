/*
 * Lists cached non-scheduled rows (item code, brand, pack, MRP) in a grid under the composition
 * passed in the launching intent. A tap fetches the full brand detail for that item in the
 * background, then opens ViewFullBrandDetailForNonScheduled. onCreate reads the extras and calls
 * getnonsheduledetails, which fills the grid from getCachedRows. The tapped row's fields are
 * parked in GlobalVariables because the background task receives only the item code, and
 * onPostExecute reads them back to build the next intent.
 */
package com.selteza.app.searchmedicineprice.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.selteza.app.searchmedicineprice.R;
import com.selteza.app.searchmedicineprice.db.PlaceDataSQL;
import com.selteza.app.searchmedicineprice.db.WebServiceHelper;
import com.selteza.app.searchmedicineprice.entity.FullBrandDetailForScheduled;
import com.selteza.app.searchmedicineprice.entity.GenericDetailForNonScheduled;
import com.selteza.app.searchmedicineprice.entity.NonScheduledAdapter;
import com.selteza.app.searchmedicineprice.util.GlobalVariables;
import com.selteza.app.searchmedicineprice.util.Utilities;

import java.util.ArrayList;

public class ViewGenericDetailForNonScheduled extends Activity{
	
	String ItemId="";
	String Composition="";
	/**
	 * Null tag passed to Log.d when reading the cache fails in getCachedRows.
	 */
	private static final String SqliteErr    = null;
	
	
	PlaceDataSQL placeData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_view_generic_detail_for_nonscheduled);
		
		ItemId= getIntent().getStringExtra("NID");
		Composition= getIntent().getStringExtra("Composition");
		TextView comp = (TextView) findViewById(R.id.genericBrandNS);
		comp.setText(Composition);
		// Must run after setContentView, because it looks up grid4 and its empty view in that
		// layout.
		getnonsheduledetails();
	}

	public void getnonsheduledetails() {
		
		
		final NonScheduledAdapter adapter = new NonScheduledAdapter(this);
		// Kept final so the click listener indexes the same list the adapter was given; a grid
		// position maps directly to an index in rows.
		final ArrayList<GenericDetailForNonScheduled> rows = getCachedRows();
		adapter.upDateEntries(rows);
		
		GridView gv = (GridView) findViewById(R.id.grid4);
		// With zero cached rows the grid hides and empty_list_view4 is shown instead.
		gv.setEmptyView(findViewById(R.id.empty_list_view4));
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GenericDetailForNonScheduled row = rows.get(position);
				// Stored in static fields so onPostExecute, which runs later on the UI thread, can
				// put them into the next intent.
				GlobalVariables.ITEMCODE = row.getITEMCODE();
				GlobalVariables.BRAND = row.getBRAND().toString().trim();
				GlobalVariables.PACK = row.getPACK().toString().trim();
				GlobalVariables.MRP = row.getMRP().toString().trim();
				// The item code becomes params[0], the only parameter doInBackground passes to the
				// web service.
				new GetNonScheduledDetail().execute(row.getITEMCODE(),row.getBRAND().toString().trim());
			}
		});
	}
	public ArrayList<GenericDetailForNonScheduled> getCachedRows() {
		PlaceDataSQL placeData = new PlaceDataSQL(this);
		SQLiteDatabase db = placeData.getReadableDatabase();
		ArrayList<GenericDetailForNonScheduled> rows = new ArrayList<GenericDetailForNonScheduled>();
		try
		{
			
				// Reads the whole table with no filter, in whatever order SQLite returns it; an
				// empty table yields an empty list.
				Cursor cursor = db.rawQuery("SELECT ITEMCODE,BRAND,PACK,MRP FROM NONSHEDULEDGENERICDETAIL", null);
				while(cursor.moveToNext()){
					GenericDetailForNonScheduled row =new GenericDetailForNonScheduled();
					row.setITEMCODE(cursor.getString(0));
					row.setBRAND(cursor.getString(1));
					row.setPACK(cursor.getString(2));
					row.setMRP(cursor.getString(3));
					rows.add(row);
				}
				cursor.close();
				db.close();
		}
		catch (Exception e) {
			// Any failure is only logged, and the rows read before it are still returned, possibly
			// none.
			Log.d(SqliteErr, e.getMessage());
		}
		
		return rows;
	}
	
	
	
/**
 * Runs the web service call off the UI thread and returns its array to onPostExecute on the UI
 * thread.
 */
public class GetNonScheduledDetail extends AsyncTask<String, Void, FullBrandDetailForScheduled[]>{

		
		/**
		 * Bound to this activity; shown in onPreExecute and dismissed in onPostExecute.
		 */
		private final ProgressDialog dialog = new ProgressDialog(ViewGenericDetailForNonScheduled.this);
        
        @Override
        protected void onPreExecute()
        {
          
                
                // Stops a tap outside the dialog from dismissing it while the request runs.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage("Loading..\nPlease wait...");
                dialog.show();
                
                
        }
		
		  @Override
		    protected FullBrandDetailForScheduled []doInBackground(String... params) {
		    	return WebServiceHelper.LoadFullBrandDetailForScheduled(params[0]);
		    }

		   @Override
		   protected void onPostExecute(FullBrandDetailForScheduled[] result) 
		   {
		// If the dialog is gone or the activity is destroyed, the result is dropped and no screen
		// opens.
		if (this.dialog.isShowing() && !isDestroyed()) 
			{
		    
		    this.dialog.dismiss();
			PlaceDataSQL placeData = new PlaceDataSQL(ViewGenericDetailForNonScheduled.this);
			// Online, the stored full brand detail is cleared and replaced with this result before
			// navigating; offline, the next screen opens without touching the table.
			if(Utilities.isOnline(ViewGenericDetailForNonScheduled.this))
			{
				placeData.deleteFullBrandDetailForScheduled();
				placeData.insertFullBrandDetailForScheduled(result);
				Intent mDetails = new Intent(ViewGenericDetailForNonScheduled.this,ViewFullBrandDetailForNonScheduled.class);
				// If a ViewFullBrandDetailForNonScheduled is already in the back stack, the
				// activities above it are cleared and it is brought forward.
				mDetails.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mDetails.putExtra("ITEMCODE", GlobalVariables.ITEMCODE);
				mDetails.putExtra("BRAND", GlobalVariables.BRAND);
				mDetails.putExtra("PACK", GlobalVariables.PACK );
				mDetails.putExtra("MRP", GlobalVariables.MRP );
				startActivity(mDetails);
			}
			else
			{
				Intent mDetails = new Intent(ViewGenericDetailForNonScheduled.this,ViewFullBrandDetailForNonScheduled.class);
				mDetails.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mDetails.putExtra("ITEMCODE", GlobalVariables.ITEMCODE);
				mDetails.putExtra("BRAND", GlobalVariables.BRAND);
				mDetails.putExtra("PACK", GlobalVariables.PACK );
				mDetails.putExtra("MRP", GlobalVariables.MRP );
				startActivity(mDetails);
			}
		    	
		   }   
		   }
		  }

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.main3, menu);
	return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	// Handle item selection
	switch (item.getItemId()) {
	
	// Opens SearchMedicine on top of this screen without finishing it.
	case R.id.mainId:
		Intent mIntent = new Intent(ViewGenericDetailForNonScheduled.this,SearchMedicine.class);
		startActivity(mIntent);
		break;
	// Closes this screen and returns to the one below it.
	case R.id.backId:
		finish();
		break;
	
	}
	// Returns true for every item, including ones the switch does not handle.
	return true;
}

}
