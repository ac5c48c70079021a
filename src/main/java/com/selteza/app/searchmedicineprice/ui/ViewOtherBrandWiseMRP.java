/*
 * Lists other brands with their pack and MRP for an item passed in by intent, using the
 * OTHERBRANDWISEMRPDETAIL table as a local cache. A background task fetches fresh rows for the
 * "BID" extra while the current cache is shown at once. If the device is online when the fetch
 * ends, the rows replace the cache and the grid is redrawn. Selecting a cell records the row in
 * GlobalVariables and runs a second task that refreshes the full-detail cache and then opens
 * ViewFullOtherBrandWiseMRP with the recorded values.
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

public class ViewOtherBrandWiseMRP extends Activity {
    /**
     * Taken from the intent in onCreate. Composition is only displayed; ItemId goes to the web
     * lookup.
     */
    String ItemId = "", Composition = "";
    PlaceDataSQL placeData;
    private static final String SqliteErr = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_other_brand_wise_mrp);

        // If the extra is absent this is null, and it is passed as is to the fetch task.
        ItemId = getIntent().getStringExtra("BID");

        Composition = getIntent().getStringExtra("Composition");
        TextView comp = (TextView) findViewById(R.id.otherBrandMrp);
        comp.setText(Composition);

        GetOtherBrandWiseMRP getobwm = new GetOtherBrandWiseMRP();
        // The grid is drawn twice: once from the cache right after this call, and again when the
        // fetch has been stored.
        getobwm.execute(ItemId);

        getbrandwisedetails();
    }

    /**
     * Each call reads the cache anew and attaches a fresh adapter and listener, so the captured
     * rows list always matches what the grid displays.
     */
    public void getbrandwisedetails() {

        BrandWiseAdapter adapter = new BrandWiseAdapter(this);
        final ArrayList<OtherBrandWiseMRP> rows = getCachedRows();
        adapter.upDateEntries(rows);

        GridView gv = (GridView) findViewById(R.id.grid3);
        gv.setEmptyView(findViewById(R.id.empty_list_view3));
        gv.setAdapter(adapter);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The position indexes the same list given to the adapter. Example: the first cell
            // reads rows.get(0), and its values are stored in GlobalVariables before the detail
            // fetch starts.
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                final OtherBrandWiseMRP row = rows.get(position);
                GlobalVariables.ITEMCODE = row.getITEMCODE();
                GlobalVariables.BRAND = row.getBRAND().toString().trim();
                GlobalVariables.PACK = row.getPACK().toString().trim();
                GlobalVariables.MRP = row.getMRP().toString().trim();

                GetBrandWiseDetail getbrandwise = new GetBrandWiseDetail();
                // The trimmed brand is passed as a second argument, but doInBackground reads only
                // params[0].
                getbrandwise.execute(row.getITEMCODE(), row.getBRAND().toString().trim());
            }

        });
    }

    /**
     * Returns one entry per cached row, in query order, with the four columns read as strings. On
     * any exception it logs and returns the rows built so far, possibly none; an empty list leaves
     * the grid showing empty_list_view3.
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
            // Reached only if the loop finishes without throwing.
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
            // mainId opens SearchMedicine without finishing this screen; backId closes it.
            // Returning true marks every selection as consumed.
            case R.id.mainId:
                Intent mInEntry = new Intent(ViewOtherBrandWiseMRP.this, SearchMedicine.class);
                startActivity(mInEntry);
                break;
            case R.id.backId:
                finish();
                break;
        }
        return true;
    }

    /**
     * Loads the full detail for the selected item code and then opens the full-detail screen.
     */
    public class GetBrandWiseDetail extends AsyncTask<String, Void, FullBrandDetailForScheduled[]> {
        private final ProgressDialog dialog = new ProgressDialog(ViewOtherBrandWiseMRP.this);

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
            // If the dialog is gone or the activity has been destroyed, the fetched detail is
            // neither cached nor shown, and no navigation happens.
            if (dialog.isShowing() && !isDestroyed()) {
                this.dialog.dismiss();
                PlaceDataSQL placeData = new PlaceDataSQL(ViewOtherBrandWiseMRP.this);
                // Online state is tested only after the fetch has finished. Offline, the stored
                // full-detail rows are kept, and the same screen is still opened with the
                // GlobalVariables values.
                if (Utilities.isOnline(ViewOtherBrandWiseMRP.this)) {
                    placeData.deleteFullBrandDetailForScheduled();
                    placeData.insertFullBrandDetailForScheduled(result);

                    Intent mDetails = new Intent(ViewOtherBrandWiseMRP.this, ViewFullOtherBrandWiseMRP.class);
                    // CLEAR_TOP reuses an existing ViewFullOtherBrandWiseMRP in this task, closing
                    // the activities above it, rather than stacking another.
                    mDetails.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mDetails.putExtra("ITEMCODE", GlobalVariables.ITEMCODE);
                    mDetails.putExtra("BRAND", GlobalVariables.BRAND);
                    mDetails.putExtra("PACK", GlobalVariables.PACK);
                    mDetails.putExtra("MRP", GlobalVariables.MRP);
                    startActivity(mDetails);
                } else {
                    Intent mDetails = new Intent(ViewOtherBrandWiseMRP.this, ViewFullOtherBrandWiseMRP.class);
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
        private final ProgressDialog dialog = new ProgressDialog(ViewOtherBrandWiseMRP.this);

        protected void onPreExecute() {
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setMessage("Loading..\nPlease wait...");
            this.dialog.show();
        }

        @Override
        protected OtherBrandWiseMRP[] doInBackground(String... params) {
            // Runs on a worker thread; its array reaches onPostExecute on the main thread.
            return WebServiceHelper.LoadOtherBrandWiseMrp(params[0]);
        }

        @Override
        protected void onPostExecute(OtherBrandWiseMRP[] result) {
            // The result is used only if this dialog is still up and the screen is not destroyed
            // (as on rotation). Otherwise the fetched rows are dropped without being stored or
            // displayed.
            if (dialog.isShowing() && !isDestroyed()) {
                this.dialog.dismiss();
                PlaceDataSQL placeData = new PlaceDataSQL(ViewOtherBrandWiseMRP.this);
                // Online, the fetched rows replace the cache before the grid is redrawn; offline,
                // the redraw uses the rows already stored.
                if (Utilities.isOnline(ViewOtherBrandWiseMRP.this)) {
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
