/*
 * Shows one medicine record on a detail screen. onCreate takes an item code from the launching
 * Intent and wires the on-screen back button, then getbranddetails looks the code up in the local
 * SQLite table and fills six text views, writing "NA" for any blank column. The hardware back key
 * asks for confirmation before closing, while the on-screen button closes at once. The options
 * menu offers a jump to the SearchMedicine screen.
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

public class ViewFullBrandDetailForNonScheduled extends Activity{

	/**
	 * Item code that getbranddetails looks up. onCreate overwrites it with the "ITEMCODE" Intent
	 * extra, which is null if the extra is absent.
	 */
	String ITEMCODE="";
	String BRAND="";
	/**
	 * Helper that opens the database; getbranddetails creates a new one on each call.
	 */
	PlaceDataSQL placeData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_full_detail_for_nonscheduled);
		
		ITEMCODE=getIntent().getStringExtra("ITEMCODE");
		BRAND=getIntent().getStringExtra("BRAND");
		Button btnBack=(Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Runs after setContentView so the text views it looks up already exist.
		getbranddetails();
	}
	public void getbranddetails()
	{
		placeData = new PlaceDataSQL(this);
		SQLiteDatabase db = placeData.getReadableDatabase();
		String[] param = new String[]{ITEMCODE};
		// The item code is passed as a bind argument rather than joined into the SQL text.
		Cursor cursors = db.rawQuery("select BRAND,PACK,COMPANY,DRUGTYPE,SKU,MRP from FULLSHEDULEDBRANDDETAIL Where ITEMCODE=?",param);
		// Each matching row overwrites the same six views, so with several rows the last one is
		// shown. With no rows the views keep their layout text.
		while(cursors.moveToNext())
		{
			TextView brand=(TextView)findViewById(R.id.brandId);
			TextView company=(TextView)findViewById(R.id.companyId);
			// Views pair with the getString indexes below: DRUGTYPE (3) goes to dosage and SKU (4)
			// goes to composition.
			TextView composition=(TextView)findViewById(R.id.compositionId);
			TextView dosage=(TextView)findViewById(R.id.dosageId);
			TextView pack=(TextView)findViewById(R.id.packId);
			TextView mrp=(TextView)findViewById(R.id.mrpId);
		// A column is shown only if it is non-null, non-empty and not the literal "anyType{}". For
		// example, a null BRAND shows "NA".
		if(cursors.getString(0)!=null && !cursors.getString(0).equals("") && !cursors.getString(0).equals("anyType{}"))
		{
			brand.setText(cursors.getString(0));
		}
		else
		{
			brand.setText("NA");
		}
		if(cursors.getString(1)!=null && !cursors.getString(1).equals("") && !cursors.getString(1).equals("anyType{}"))
		{
			pack.setText(cursors.getString(1));
		}
		else
		{
			pack.setText("NA");
		}
		if(cursors.getString(2)!=null && !cursors.getString(2).equals("") && !cursors.getString(2).equals("anyType{}"))
		{
			company.setText(cursors.getString(2));
		}
		else
		{
			company.setText("NA");
		}
		if(cursors.getString(3)!=null && !cursors.getString(3).equals("") && !cursors.getString(3).equals("anyType{}"))
		{
			dosage.setText(cursors.getString(3));
		}
		else
		{
			dosage.setText("NA");
		}
		if(cursors.getString(4)!=null && !cursors.getString(4).equals("") && !cursors.getString(4).equals("anyType{}"))
		{
			composition.setText(cursors.getString(4));
		}
		else
		{
			composition.setText("NA");
		}
		if(cursors.getString(5)!=null && !cursors.getString(5).equals("") && !cursors.getString(5).equals("anyType{}"))
		{
			mrp.setText(cursors.getString(5));
		}
		else
		{
			mrp.setText("NA");
		}
		
		}
		// Closed only after the loop has read every row. The views keep the text already set.
		cursors.close();
		db.close();
	}
	/**
	 * Back Button
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted; every other key goes to the default handler.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			AlertDialog.Builder ab=new AlertDialog.Builder(this);
			ab.setTitle("Back !");
			ab.setMessage("Are you sure?");
			ab.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					finish();
				}
			});
			// "No" runs no code of its own: the dialog closes and the activity stays open.
			ab.setNegativeButton("No",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			AlertDialog alert = ab.create();
			// Sets the custom animation style on this dialog's window before it is shown.
			alert.getWindow().getAttributes().windowAnimations = R.style.alert_animation;
			alert.show();
			// consume the key so the activity waits for the user's answer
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
	/*
	 * Menu Items 
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only mainId has an action, but true is returned for any item, so no item reaches the
		// default handling.
		switch (item.getItemId()) {
		case R.id.mainId:
			// Opens SearchMedicine on top of this screen without finishing this one.
			startActivity(new Intent(ViewFullBrandDetailForNonScheduled.this,SearchMedicine.class));
			break;
	
			
		}
		return true;

	}

}
