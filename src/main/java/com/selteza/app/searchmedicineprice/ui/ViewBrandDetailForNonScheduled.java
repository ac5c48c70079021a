/*
 * Shows one brand's details read from the local FULLSHEDULEDBRANDDETAIL table, the same table that
 * ViewBrandDetailForScheduled's detail task fills, for the item code given in the "DID" extra.
 * onCreate reads the extras, wires the two buttons and then calls getbmdetails, which fills six
 * text views from the query. The other-brand button passes the same item code and composition to
 * ViewNonScheduledBrandWiseMRP as "BID" and "Composition". The hardware back key asks for
 * confirmation, while the on-screen back button finishes at once.
 */
package com.selteza.app.searchmedicineprice.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selteza.app.searchmedicineprice.R;
import com.selteza.app.searchmedicineprice.db.PlaceDataSQL;

public class ViewBrandDetailForNonScheduled extends Activity {
	PlaceDataSQL placeData;
	/**
	 * Values of the "DID" and "Composition" extras, null when the extra is absent; only ITEMCODE
	 * is used by the query in getbmdetails.
	 */
	String ITEMCODE="",Composition="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_brand_detail_for_nonscheduled);
		ITEMCODE=getIntent().getStringExtra("DID");
		Composition=getIntent().getStringExtra("Composition");
		Button backButton=(Button)findViewById(R.id.brandBack);
		Button brandButton=(Button)findViewById(R.id.otherBrand);
		brandButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent i=new Intent(ViewBrandDetailForNonScheduled.this,ViewNonScheduledBrandWiseMRP.class);
				// Reads the extra from the intent again rather than using the field, so the value
				// sent as "BID" equals ITEMCODE.
				i.putExtra("BID",getIntent().getStringExtra("DID"));
				i.putExtra("Composition",getIntent().getStringExtra("Composition"));
				startActivity(i);
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				finish();
			}
		});
		// Called last, after setContentView, because getbmdetails looks up its views by id.
		getbmdetails();
	}
	public void getbmdetails()
	{
		// Opens a new helper and readable database on each call; the cursor and the database are
		// both closed once the loop ends.
		placeData = new PlaceDataSQL(this);
		SQLiteDatabase db = placeData.getReadableDatabase();
		String mrp="";
		String brand="";
		String company="";
		String dosage="";
		String pack="";
		String composition="";
		String[] param = new String[] {ITEMCODE};
			// Indexes 0 to 5 below follow this column order: BRAND, PACK, COMPANY, DRUGTYPE, SKU,
			// MRP, so DRUGTYPE fills the dosage view and SKU fills the composition view. If no row
			// matches, the views keep their layout text; if several match, each pass overwrites
			// them and the last row's values remain.
			Cursor cursors = db.rawQuery("select BRAND,PACK,COMPANY,DRUGTYPE,SKU,MRP from FULLSHEDULEDBRANDDETAIL Where ITEMCODE=?", param );
			while (cursors.moveToNext()){
					TextView brand1 = (TextView)findViewById(R.id.brand);
					TextView company1 = (TextView)findViewById(R.id.company);
					TextView composition1 = (TextView)findViewById(R.id.composition);
					TextView dosage1 = (TextView)findViewById(R.id.dosage);
					TextView pack1 = (TextView)findViewById(R.id.pack);
					TextView mrp1=(TextView)findViewById(R.id.mrp);
					
					// Each field shows "NA" when its column is null, empty or the literal
					// "anyType{}"; for example, a PACK of "" shows NA, while "10 tablets" is shown
					// unchanged.
					if(cursors.getString(0)!=null && !cursors.getString(0).equals("") && !cursors.getString(0).equals("anyType{}")){
					brand=cursors.getString(0);
					brand1.setText(brand);}
					else
					{
						brand1.setText("NA");
					}
					if(cursors.getString(1)!=null && !cursors.getString(1).equals("") && !cursors.getString(1).equals("anyType{}")){
					pack=cursors.getString(1);
					pack1.setText(pack);}
					else
					{
						pack1.setText("NA");
					}
					if(cursors.getString(2)!=null && !cursors.getString(2).equals("") && !cursors.getString(2).equals("anyType{}")){
					company=cursors.getString(2);
					company1.setText(company);}
					else
					{
						company1.setText("NA");
					}
					if(cursors.getString(3)!=null && !cursors.getString(3).equals("") && !cursors.getString(3).equals("anyType{}")){
					dosage=cursors.getString(3);
					dosage1.setText(dosage);}
					else
					{
						dosage1.setText("NA");
					}
					if(cursors.getString(4)!=null && !cursors.getString(4).equals("") && !cursors.getString(4).equals("anyType{}")){
					composition=cursors.getString(4);
					composition1.setText(composition);}
					else
					{
						composition1.setText("NA");
					}
					if(cursors.getString(5)!=null && !cursors.getString(5).equals("") && !cursors.getString(5).equals("anyType{}")){
					mrp=cursors.getString(5);
					mrp1.setText(mrp);}
					else
					{
						mrp1.setText("NA");
					}
				}

		     cursors.close();
		     db.close();
		}
	/**
	 * Consumes the back key and shows a Yes/No dialog in its place; Yes dismisses the dialog and
	 * finishes, No leaves the screen open. Any other key goes to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setTitle("Back !");
			ab.setMessage("Are you sure?");
			ab.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
							ViewBrandDetailForNonScheduled.this.finish();
						}

					});

			ab.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});

			AlertDialog alert = ab.create();
			// getWindow() is available once the dialog is created, and the style is set before
			// show() so the animation applies when the dialog appears.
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
			// Only mainId opens SearchMedicine, but every item, matched or not, is reported as
			// handled by the return of true.
			case R.id.mainId:
				Intent intent = new Intent(ViewBrandDetailForNonScheduled.this, SearchMedicine.class);
				startActivity(intent);
				break;
		}
		return true;
	}
}
