/*
 * Shows a grid of other brands with pack and MRP for the item id and composition passed in the
 * launching intent, read from the local OTHERBRANDWISEMRPDETAIL table. onCreate starts a
 * background web fetch and at once renders whatever is already cached. The grid is rebuilt once
 * the fetched rows have been stored. Tapping a cell copies that row into the static
 * GlobalVariables fields, fetches the brand's full detail in the background, caches it when online
 * and then opens ViewFullNonScheduledBrandWiseMRP with those fields as extras.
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
import com.selteza.app.searchmedicineprice.entity.BrandWiseAdapter;
import com.selteza.app.searchmedicineprice.entity.FullBrandDetailForScheduled;
import com.selteza.app.searchmedicineprice.entity.OtherBrandWiseMRP;
import com.selteza.app.searchmedicineprice.util.GlobalVariables;
import com.selteza.app.searchmedicineprice.util.Utilities;

import java.util.ArrayList;

public class ViewNonScheduledBrandWiseMRP extends Activity {
    /**
     * Both are filled from the "BID" and "Composition" intent extras; ItemId is the key sent to
     * the other-brand web lookup.
     */
    String ItemId = "", Composition = "";
    PlaceDataSQL placeData;
    private static final String SqliteErr = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_nonscheduled_brand_wise_mrp);

        ItemId = getIntent().getStringExtra("BID");

        Composition = getIntent().getStringExtra("Composition");
        TextView comp = (TextView) findViewById(R.id.otherBrandMrp);
        comp.setText(Composition);

        GetOtherBrandWiseMRP getobwm = new GetOtherBrandWiseMRP();
        // The task runs off the main thread, so the call below shows the cached rows before the
        // web result arrives, and onPostExecute rebuilds the grid afterwards.
        getobwm.execute(ItemId);

        getbrandwisedetails();
    }

    /**
     * A new adapter and listener are built on each call, so after a refresh the listener's rows
     * list and the adapter's entries come from the same read, and grid positions map to the same
     * rows.
     */
    public void getbrandwisedetails() {
        BrandWiseAdapter adapter = new BrandWiseAdapter(this);
        final ArrayList<OtherBrandWiseMRP> rows = getCachedRows();
        adapter.upDateEntries(rows);

        GridView gv = (GridView) findViewById(R.id.grid5);
        gv.setEmptyView(findViewById(R.id.empty_list_view5));
        gv.setAdapter(adapter);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Example: tapping position 2 reads the third cached row. Its item code, trimmed
            // brand, pack and MRP go into GlobalVariables, which GetBrandWiseDetail.onPostExecute
            // later reads to fill the intent extras.
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                final OtherBrandWiseMRP row = rows.get(position);
                GlobalVariables.ITEMCODE = row.getITEMCODE();
                GlobalVariables.BRAND = row.getBRAND().toString().trim();
                GlobalVariables.PACK = row.getPACK().toString().trim();
                GlobalVariables.MRP = row.getMRP().toString().trim();

                GetBrandWiseDetail getbrandwise = new GetBrandWiseDetail();
                // doInBackground uses only the first parameter, the item code.
                getbrandwise.execute(row.getITEMCODE(), row.getBRAND().toString().trim());
            }

        });
    }

    /**
     * Reads every cached row, mapping columns 0 to 3 to item code, brand, pack and MRP. If the
     * query or a read throws, the message is logged and the rows read so far are returned. An
     * empty table gives an empty list, and the grid then shows its empty view.
     */
    public ArrayList<OtherBrandWiseMRP> getCachedRows() {
        PlaceDataSQL placeData = new PlaceDataSQL(this);
        SQLiteDatabase db = placeData.getReadableDatabase();
        ArrayList<OtherBrandWiseMRP> rows = new ArrayList<OtherBrandWiseMRP>();
        try {
            Cursor cursor = db.rawQuery("SELECT ITEMCODE,BRAND,PACK,MRP FROM OTHERBRANDWISEMRPDETAIL", null);
            while (cursor.moveToNext()) {
                OtherBrandWiseMRP row = new OtherBrandWiseMRP();
                row.setITEMCODE(cursor.getString(0));
                row.setBRAND(cursor.getString(1));
                row.setPACK(cursor.getString(2));
                row.setMRP(cursor.getString(3));
                rows.add(row);
            }
            // These closes run only when no exception was thrown.
            cursor.close();
            db.close();

        } catch (Exception e) {
            Log.d(SqliteErr, e.getMessage());
        }
        return rows;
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
            // Opens the search screen on top of this one; backId finishes this screen. Any item,
            // matched or not, is reported as handled.
            case R.id.mainId:
                Intent mInEntry = new Intent(ViewNonScheduledBrandWiseMRP.this, SearchMedicine.class);
                startActivity(mInEntry);
                break;
            case R.id.backId:
                finish();
                break;
        }
        return true;
    }

    public class GetBrandWiseDetail extends AsyncTask<String, Void, FullBrandDetailForScheduled[]> {
        private final ProgressDialog dialog = new ProgressDialog(ViewNonScheduledBrandWiseMRP.this);

        protected void onPreExecute() {
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setMessage("Loading..\nPlease wait...");
            this.dialog.show();
        }

        @Override
        protected FullBrandDetailForScheduled[] doInBackground(String... params) {
            return WebServiceHelper.LoadFullBrandDetailForScheduled(params[0]);
        }

        @Override
        protected void onPostExecute(FullBrandDetailForScheduled[] result) {
            // The result is used only while this task's dialog is still showing and the activity
            // is not destroyed. Otherwise nothing is stored and no screen is opened.
            if (dialog.isShowing() && !isDestroyed()) {
                this.dialog.dismiss();
                PlaceDataSQL placeData = new PlaceDataSQL(ViewNonScheduledBrandWiseMRP.this);
                // Connectivity is checked after the fetch has finished. When online, the cached
                // full-detail table is cleared and refilled from the result; when offline, it is
                // left untouched and the detail screen is opened anyway.
                if (Utilities.isOnline(ViewNonScheduledBrandWiseMRP.this)) {
                    placeData.deleteFullBrandDetailForScheduled();
                    placeData.insertFullBrandDetailForScheduled(result);
                    Intent mDetails = new Intent(ViewNonScheduledBrandWiseMRP.this, ViewFullNonScheduledBrandWiseMRP.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing detail screen in this task
                    // forward and closes the activities above it, instead of stacking a second
                    // copy.
                    mDetails.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mDetails.putExtra("ITEMCODE", GlobalVariables.ITEMCODE);
                    mDetails.putExtra("BRAND", GlobalVariables.BRAND);
                    mDetails.putExtra("PACK", GlobalVariables.PACK);
                    mDetails.putExtra("MRP", GlobalVariables.MRP);
                    startActivity(mDetails);
                } else {
                    Intent mDetails = new Intent(ViewNonScheduledBrandWiseMRP.this, ViewFullNonScheduledBrandWiseMRP.class);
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

    public class GetOtherBrandWiseMRP extends AsyncTask<String, Void, OtherBrandWiseMRP[]> {
        private final ProgressDialog dialog = new ProgressDialog(ViewNonScheduledBrandWiseMRP.this);

        protected void onPreExecute() {
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setMessage("Loading..\nPlease wait...");
            this.dialog.show();
        }

        @Override
        protected OtherBrandWiseMRP[] doInBackground(String... params) {
            return WebServiceHelper.LoadOtherBrandWiseMrp(params[0]);
        }

        @Override
        protected void onPostExecute(OtherBrandWiseMRP[] result) {
            if (dialog.isShowing() && !isDestroyed()) {
                this.dialog.dismiss();
                PlaceDataSQL placeData = new PlaceDataSQL(ViewNonScheduledBrandWiseMRP.this);
                // When online, the cached table is replaced by the fetched rows before the grid is
                // rebuilt; when offline, the grid is rebuilt from the existing cache.
                if (Utilities.isOnline(ViewNonScheduledBrandWiseMRP.this)) {
                    placeData.deleteOtherBrandWiseMrpDetail();
                    placeData.insertOtherBrandWiseMrpDetail(result);
                    getbrandwisedetails();
                } else {
                    getbrandwisedetails();
                }


            }
        }
    }

}
