/*
 * Lists the brands for a scheduled composition in a grid and, when one is tapped, fetches its full
 * detail before opening ViewFullBrandDetailForScheduled. onCreate shows the composition, starts
 * GetBrandDetailForScheduled with the "SID" item id and at once fills the grid from the local
 * SHEDULEDBRANDDETAIL cache, so cached rows appear while the web call runs. When that call returns
 * and the device is online, the cache is replaced and the grid rebuilt. A tap copies the row into
 * GlobalVariables, then GetBrandDetail refreshes FULLSHEDULEDBRANDDETAIL and passes those globals
 * on as extras.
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
import com.selteza.app.searchmedicineprice.entity.BrandDetailForScheduled;
import com.selteza.app.searchmedicineprice.entity.FullBrandDetailForScheduled;
import com.selteza.app.searchmedicineprice.entity.ScheduledAdapter;
import com.selteza.app.searchmedicineprice.util.GlobalVariables;
import com.selteza.app.searchmedicineprice.util.Utilities;

import java.util.ArrayList;

public class ViewBrandDetailForScheduled extends Activity {
	PlaceDataSQL placeData;
	String ItemId="",Composition="";
	/**
	 * Tag passed to Log.d when reading the cache throws; its value is null.
	 */
	private static final String SqliteErr = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_detail_for_scheduled);
		ItemId=getIntent().getStringExtra("SID");
		Composition=getIntent().getStringExtra("Composition");
		TextView comp=(TextView)findViewById(R.id.brandWiseMrp);
		comp.setText(Composition);
		GetBrandDetailForScheduled getbdfs = new GetBrandDetailForScheduled();
		getbdfs.execute(ItemId);
		// Shows the current cache right away; onPostExecute calls this again after the download,
		// so on a normal load the grid is built twice.
		getsheduledetails();
	}
	public class GetBrandDetailForScheduled extends AsyncTask<String, Void, BrandDetailForScheduled[]>{
		private final ProgressDialog dialog = new ProgressDialog(ViewBrandDetailForScheduled.this);
		@Override
		protected void onPreExecute() {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("Loading..\nPlease wait...");
			dialog.show();
		}
		@Override
		protected BrandDetailForScheduled[] doInBackground(String... params) {
			return WebServiceHelper.LoadBrandDetailForScheduled(params[0]);
		}
		@Override
		protected void onPostExecute(BrandDetailForScheduled[] result) {
			// Acts only while the progress dialog is still showing and the activity is alive;
			// otherwise the result is dropped and the cache is left unchanged. When offline, the
			// downloaded result is not stored and the grid simply reloads the existing cache.
			if (dialog.isShowing() && !isDestroyed()) {
				dialog.dismiss();
				PlaceDataSQL placeData = new PlaceDataSQL(ViewBrandDetailForScheduled.this);
				if (Utilities.isOnline(ViewBrandDetailForScheduled.this)) {
					// The delete runs before the insert, so the table holds only the rows of this
					// response and not a mix with an earlier item's brands.
					placeData.deleteBrandDetailForScheduled();
					placeData.insertscheduledBrandDetail(result);

					getsheduledetails();
				} else {
					getsheduledetails();
				}
			}
		}

	}
	/**
	 * Builds a new adapter on each call. The click handler indexes into the same list it was
	 * given, so grid positions match list entries.
	 */
	public void getsheduledetails()
	{
		final ScheduledAdapter adapter = new ScheduledAdapter(this);
		final ArrayList<BrandDetailForScheduled> rows = getCachedRows();
		adapter.upDateEntries(rows);			
		final GridView gv = (GridView)findViewById(R.id.grid2);
		gv.setEmptyView(findViewById(R.id.empty_list_view2));
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the captured list directly; for example, tapping the third
				// cell reads rows.get(2).
				BrandDetailForScheduled row = rows.get(position);
			    // The globals must be set before the task starts, because
			    // GetBrandDetail.onPostExecute reads them to build the detail intent; a later tap
			    // overwrites them.
			    GlobalVariables.ITEMCODE = row.getITEMCODE();
			    GlobalVariables.BRAND = row.getBRAND().toString().trim();
			    GlobalVariables.PACK = row.getPACK().toString().trim();
			    GlobalVariables.MRP = row.getMRP().toString().trim();
		    	GetBrandDetail getbrand = new GetBrandDetail();
				// Only params[0], the item code, reaches the web service; doInBackground ignores
				// the brand argument.
				getbrand.execute(row.getITEMCODE(),row.getBRAND().toString().trim());	    
				}  
	    });
	}
	/**
	 * Reads every cached row in table order with no filter. On any exception it logs the message
	 * and returns the rows gathered so far, which may be an empty list; an empty list makes the
	 * grid show its empty view.
	 */
	public ArrayList<BrandDetailForScheduled> getCachedRows() {
		PlaceDataSQL placeData = new PlaceDataSQL(this);
		SQLiteDatabase db = placeData.getReadableDatabase();
		ArrayList<BrandDetailForScheduled> rows = new ArrayList<BrandDetailForScheduled>();

		try {
			String query = "SELECT ITEMCODE,BRAND,PACK,MRP FROM SHEDULEDBRANDDETAIL";
			Cursor cursor = db.rawQuery(query, null);
			while (cursor.moveToNext()) {
				BrandDetailForScheduled row = new BrandDetailForScheduled();
				row.setITEMCODE(cursor.getString(0));
				row.setBRAND(cursor.getString(1));
				row.setPACK(cursor.getString(2));
				row.setMRP(cursor.getString(3));
				rows.add(row);
		}
			cursor.close();
        db.close();
	}
	catch(Exception e)
	{
		Log.d(SqliteErr, e.getMessage());
	}
		return rows;
	}
	public class GetBrandDetail extends AsyncTask<String, Void, FullBrandDetailForScheduled[]>{
	private final ProgressDialog dialog = new ProgressDialog(ViewBrandDetailForScheduled.this);
	@Override
	protected void onPreExecute() {
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("Loading..\nPlease wait...");
		dialog.show();
	}
	@Override
	protected FullBrandDetailForScheduled[] doInBackground(String... params) {
		return WebServiceHelper.LoadFullBrandDetailForScheduled(params[0]);
	}
	@Override
	protected void onPostExecute(FullBrandDetailForScheduled[] result) {
		// Uses the same guard as the list task. When online, FULLSHEDULEDBRANDDETAIL is cleared
		// and refilled with this result; when offline, the detail screen opens over whatever that
		// table already holds. CLEAR_TOP brings an existing detail activity in the task to the
		// front and removes the activities above it, instead of stacking another copy.
		if (dialog.isShowing() && !isDestroyed()) {
			dialog.dismiss();
			PlaceDataSQL placeData = new PlaceDataSQL(ViewBrandDetailForScheduled.this);
			if (Utilities.isOnline(ViewBrandDetailForScheduled.this)) {
				placeData.deleteFullBrandDetailForScheduled();
				placeData.insertFullBrandDetailForScheduled(result);

				Intent mDetails = new Intent(ViewBrandDetailForScheduled.this, ViewFullBrandDetailForScheduled.class);
				mDetails.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mDetails.putExtra("ITEMCODE", GlobalVariables.ITEMCODE);
				mDetails.putExtra("BRAND", GlobalVariables.BRAND);
				mDetails.putExtra("PACK", GlobalVariables.PACK);
				mDetails.putExtra("MRP", GlobalVariables.MRP);
				startActivity(mDetails);

			} else {
				Intent mDetails = new Intent(ViewBrandDetailForScheduled.this, ViewFullBrandDetailForScheduled.class);
				mDetails.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mDetails.putExtra("ITEMCODE", GlobalVariables.ITEMCODE);
				mDetails.putExtra("BRAND", GlobalVariables.BRAND);
				mDetails.putExtra("PACK", GlobalVariables.PACK);
				mDetails.putExtra("MRP", GlobalVariables.MRP);
				startActivity(mDetails);
			}
		}
	}

}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main3, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.mainId:
				Intent intent1 = new Intent(ViewBrandDetailForScheduled.this, SearchMedicine.class);
				startActivity(intent1);
				break;
			// backId closes this screen and mainId opens SearchMedicine; every item returns true.
			case R.id.backId:
				finish();
		}
		return true;
	}
}
