/*
 * Takes a brand or generic medicine name, searches for it on a background task through
 * WebServiceHelper, and lists the matching compositions in a grid. When the device is online,
 * results are written to local SQLite tables through PlaceDataSQL. The grid is always filled from
 * the COMPOSITION table, so when offline it shows whatever the last online search stored. Tapping
 * a row copies its fields into GlobalVariables and, by pack type and search type, starts one of
 * four detail tasks. Each task refreshes its own cached table when online and then opens the
 * matching detail activity, passing those global values as extras. Every resume re-checks
 * connectivity and records the user's choice in GlobalVariables.isOffline.
 */
package com.selteza.app.searchmedicineprice.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selteza.app.searchmedicineprice.R;
import com.selteza.app.searchmedicineprice.db.PlaceDataSQL;
import com.selteza.app.searchmedicineprice.db.WebServiceHelper;
import com.selteza.app.searchmedicineprice.entity.Composition;
import com.selteza.app.searchmedicineprice.entity.CompositionDetail;
import com.selteza.app.searchmedicineprice.entity.FullBrandDetailForScheduled;
import com.selteza.app.searchmedicineprice.entity.GenericDetailForNonScheduled;
import com.selteza.app.searchmedicineprice.entity.PendingUploadsAdapter;
import com.selteza.app.searchmedicineprice.util.GlobalVariables;
import com.selteza.app.searchmedicineprice.util.Utilities;

import java.util.ArrayList;

public class SearchMedicine extends Activity {
    EditText UserText;
    Button btnClosePopup;
    ImageView btnCreatePopup;
    PlaceDataSQL db;
    private static final String SqliteErr = null;

    /**
     * Holds the popup opened by initiatePopupWindow; the close listener dismisses whichever popup
     * was opened last.
     */
    private PopupWindow pwindo;
    /**
     * Attached only to the close button inside the popup, so pwindo is already set by the time
     * this can fire.
     */
    private View.OnClickListener cancel_button_click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pwindo.dismiss();


        }


    };


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_medicine);
        UserText = (EditText) findViewById(R.id.UserText);

        btnCreatePopup = (ImageView) findViewById(R.id.button1);
        btnCreatePopup.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                initiatePopupWindow();
            }
        });


        // Each edit's inserted text is checked as a whole. If non-empty text holds any character
        // other than letters, digits, space or ( ) / . % + : -, an alert is shown and "" is
        // returned, so nothing is inserted. For example, pasting "para#500" inserts nothing, while
        // "para 500" passes unchanged.
        UserText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {

                if (!src.equals("")) {

                    if (!src.toString().matches("[a-zA-Z0-9 ()/.%+:-]+")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(SearchMedicine.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Invalid Character.");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                        return "";
                    }
                }
                return src;
            }

        }
        });


        db = new PlaceDataSQL(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the wireless settings screen checks the
        // network again.
        checkOnline();
    }

    protected void checkOnline() {
        super.onResume();
        // When offline the user picks: opening network settings leaves isOffline false, and
        // "Continue Offline" sets it true. When online it is reset to false without a dialog.
        if (!Utilities.isOnline(this)) {
            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setMessage(Html.fromHtml("<font color=#FFFFFF>Internet Connection is not available.Please Turn ON Network Connection OR Continue With Off-line Mode</font>"));
            ab.setPositiveButton("Turn On Network Connection", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    GlobalVariables.isOffline = false;
                    Intent I = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(I);

                }
            });
            ab.setNegativeButton("Continue Offline", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    GlobalVariables.isOffline = true;
                }

            });

            AlertDialog alert = ab.create();
            // The animation style must be set on the window before show() for it to apply to this
            // dialog.
            alert.getWindow().getAttributes().windowAnimations = R.style.alert_animation;
            alert.show();
        } else {
            GlobalVariables.isOffline = false;
        }

    }


    public void Login(View view) {

        // Length counts spaces, while the task trims. So a single space passes here, and the
        // search then sends an empty string.
        if (UserText.length() >= 1) {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard so it does not cover the grid that is filled when the search
            // finishes.
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);


            GetComposition getcomp = new GetComposition();
            getcomp.execute();


        } else if (UserText.length() < 1) {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Please Enter Brand / Generic Medicine Name.");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    UserText.setText("");
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Fetches compositions for the typed text off the main thread, with a modal progress dialog
     * shown from start to finish. The grid is then rebuilt from the local cache, not from the
     * returned array.
     */
    public class GetComposition extends AsyncTask<Void, Void, Composition[]> {

        //ProgressBar
        private final ProgressDialog dialog = new ProgressDialog(SearchMedicine.this);

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Loading..\nPlease wait...");
            dialog.show();


        }

        @Override
        protected Composition[] doInBackground(Void... params) {
            // The text is read when the task runs, not when Login was tapped, and is trimmed
            // before it is sent.
            String searchtext = UserText.getText().toString().trim();

            return WebServiceHelper.LoadComposition(searchtext);
        }

        @Override
        protected void onPostExecute(Composition[] result) {


            // call a method to refresh the ListView
            if (dialog.isShowing() && !isDestroyed()) {
                // Nothing below runs unless the progress dialog is still up and the activity is
                // not destroyed; otherwise the result is dropped.
                dialog.dismiss();
                PlaceDataSQL placeData = new PlaceDataSQL(SearchMedicine.this);

                // Connectivity is checked again when the result arrives. Online: the cached
                // COMPOSITION rows are replaced by this result. Offline: the cache is left as is,
                // so the grid shows the previous search's rows.
                if (Utilities.isOnline(SearchMedicine.this)) {
                    placeData.deleteComposition();
                    placeData.insertComposition(result);
                    getGridDetails();
                } else {

                    getGridDetails();
                }


            }
        }
    }


    /**
     * Builds a fresh adapter from the cached rows and binds it and a click handler to grid1. It
     * runs after every search, so each call replaces the previous adapter and listener.
     */
    public void getGridDetails() {
        PendingUploadsAdapter adapter = new PendingUploadsAdapter(this);
        final ArrayList<Composition> rows = getCachedRows();
        adapter.upDateEntries(rows);


        GridView gv = (GridView) findViewById(R.id.grid1);

        // The empty view appears in place of the grid when the cached table has no rows.
        gv.setEmptyView(findViewById(R.id.empty_list_view1));

        gv.setAdapter(adapter);


        // The listener captures rows. Position indexes it directly because the adapter was
        // filled with this same list.
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Composition row = rows.get(position);

                // These globals carry the tapped row to whichever detail task runs. The task's
                // onPostExecute reads them later to fill the intent extras.
                GlobalVariables.NotId = row.get_compositionId();
                GlobalVariables.Composition = row.get_compositionName().toString().trim();
                GlobalVariables.DosageForm = row.get_dosageForm().toString().trim();
                GlobalVariables.PackType = row.get_packType().toString().trim();
                GlobalVariables.SearchType = row.get_searchType().toString().trim();


                // The four checks cover each pair of Scheduled/NonScheduled and Generic/Brand,
                // compared without regard to case. For example, pack type "scheduled" with search
                // type "BRAND" starts GetCompositionBrandDetail. Any other pair starts no task and
                // opens no screen.
                if (GlobalVariables.PackType.equalsIgnoreCase("Scheduled") && GlobalVariables.SearchType.equalsIgnoreCase("Generic")) {
                    GetCompositionDetail getcompdetail = new GetCompositionDetail();
                    // Both id and name are passed, but doInBackground uses only params[0], the
                    // composition id.
                    getcompdetail.execute(row.get_compositionId(),row.get_compositionName().toString().trim());
                }
                if (GlobalVariables.PackType.equalsIgnoreCase("Scheduled") && GlobalVariables.SearchType.equalsIgnoreCase("Brand")) {
                    GetCompositionBrandDetail getcompbranddetail = new GetCompositionBrandDetail();
                    getcompbranddetail.execute(row.get_compositionId(),row.get_compositionName().toString().trim());
                }
                if (GlobalVariables.PackType.equalsIgnoreCase("NonScheduled") && GlobalVariables.SearchType.equalsIgnoreCase("Generic")) {
                    GetGenericNonScheduledDetail getgennsbranddetail = new GetGenericNonScheduledDetail();
                    getgennsbranddetail.execute(row.get_compositionId(),row.get_compositionName().toString().trim());
                }
                if (GlobalVariables.PackType.equalsIgnoreCase("NonScheduled") && GlobalVariables.SearchType.equalsIgnoreCase("Brand")) {
                    GetBrandNonScheduledDetail getbnsbranddetail = new GetBrandNonScheduledDetail();
                    getbnsbranddetail.execute(row.get_compositionId(),row.get_compositionName().toString().trim());
                }



            }
        });


    }


    /**
     * Reads every COMPOSITION row into Composition objects. If an exception occurs, it logs the
     * message and returns the rows read so far, which may be none.
     */
    public ArrayList<Composition> getCachedRows() {
        PlaceDataSQL placeData = new PlaceDataSQL(SearchMedicine.this);
        SQLiteDatabase db = placeData.getReadableDatabase();
        ArrayList<Composition> rows = new ArrayList<Composition>();
        try {
            // The column order here fixes the indices 0 to 4 used by the getString calls below.
            Cursor cursor = db.rawQuery("SELECT CompositionId,CompositionName,DosageForm,PackType,SearchType FROM COMPOSITION", null);
            while (cursor.moveToNext()) {
                Composition row = new Composition();
                row.set_compositionId(cursor.getString(0));
                row.set_compositionName(cursor.getString(1));
                row.set_dosageForm(cursor.getString(2));
                row.set_packType(cursor.getString(3));
                row.set_searchType(cursor.getString(4));

                rows.add(row);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.d(SqliteErr, e.getMessage());
        }
        return rows;
    }


    //open popup window
    private void initiatePopupWindow() {
        try {
            //We need to get the instance of the LayoutInflater
            LayoutInflater inflater = (LayoutInflater) SearchMedicine.this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.screen_popup,
                    (ViewGroup) findViewById(R.id.popup_element));
            // The popup is a fixed 640 by 410 pixels. Passing true makes it focusable, so it takes
            // touches and key presses until dismissed.
            pwindo = new PopupWindow(layout, 640, 410, true);
            // Centred on screen, then moved 200 pixels down from centre.
            pwindo.showAtLocation(layout, Gravity.CENTER, 0, 200);
            btnClosePopup = (Button) layout.findViewById(R.id.btn_close_popup);

            btnClosePopup.setOnClickListener(cancel_button_click_listener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh clears the current search from the screen. Help opens the user manual in
        // whatever app handles the link.
        switch (item.getItemId()) {
            case R.id.refreshId:
                // A new adapter that has not been given entries replaces the grid's adapter, and a
                // second empty view takes the place of empty_list_view1.
                PendingUploadsAdapter adapter1 = new PendingUploadsAdapter(SearchMedicine.this);
                GridView gv = (GridView) findViewById(R.id.grid1);
                gv.setEmptyView(findViewById(R.id.empty_list_view2));
                gv.setAdapter(adapter1);
                EditText UserText=(EditText)findViewById(R.id.UserText);
                UserText.setText("");
                TextView lv=(TextView)findViewById(R.id.empty_list_view1);
                // empty_list_view1 is hidden explicitly because it was set as the grid's empty
                // view earlier and may still be visible.
                lv.setVisibility(View.GONE);


                break;
            case R.id.helpId:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://medicine-pricing.example/order/AppUserManual.pdf"));
                startActivity(browserIntent);
                break;

        }
        // Returns true for every item, handled or not.
        return true;
    }

    /**
     * Loads composition details for a Scheduled and Generic row, caches them when online, and then
     * opens ViewMedicineDetails.
     */
    public class GetCompositionDetail extends AsyncTask<String, Void, CompositionDetail[]> {

        //ProgressBar
        private final ProgressDialog dialog = new ProgressDialog(SearchMedicine.this);

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Loading..\nPlease wait...");
            dialog.show();


        }

        @Override
        protected CompositionDetail[] doInBackground(String... params) {

            // Uses only the composition id; the name in params[1] is ignored.
            return WebServiceHelper.LoadCompositionDetail(params[0]);
        }

        @Override
        protected void onPostExecute(CompositionDetail[] result) {


            // As in GetComposition, the result is used only while the dialog is showing and the
            // activity is alive.
            if (dialog.isShowing() && !isDestroyed()) {
                dialog.dismiss();
                PlaceDataSQL placeData = new PlaceDataSQL(SearchMedicine.this);

                // Online: the cached composition-detail table is emptied and refilled from this
                // result before the screen opens. Offline: the screen opens on whatever the table
                // held already.
                if (Utilities.isOnline(SearchMedicine.this)) {
                    placeData.deleteCompositionDetail();
                    placeData.insertCompositionDetail(result);
                    Intent mDetails = new Intent(SearchMedicine.this, ViewMedicineDetails.class);
                    // If ViewMedicineDetails is already in the task, the activities above it are
                    // cleared instead of a second copy being stacked.
                    mDetails.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // This screen reads the id under the key "ID". The brand screens use "DID" and
                    // the non-scheduled generic screen uses "NID", so the key must match the
                    // target activity.
                    mDetails.putExtra("ID", GlobalVariables.NotId);
                    mDetails.putExtra("Composition", GlobalVariables.Composition);
                    mDetails.putExtra("DosageForm", GlobalVariables.DosageForm);
                    mDetails.putExtra("PackType", GlobalVariables.PackType);
                    mDetails.putExtra("SearchType", GlobalVariables.SearchType);
                    startActivity(mDetails);
                } else {

                    Intent mDetails = new Intent(SearchMedicine.this, ViewMedicineDetails.class);
                    mDetails.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mDetails.putExtra("ID", GlobalVariables.NotId);
                    mDetails.putExtra("Composition", GlobalVariables.Composition);
                    mDetails.putExtra("DosageForm", GlobalVariables.DosageForm);
                    mDetails.putExtra("PackType", GlobalVariables.PackType);
                    mDetails.putExtra("SearchType", GlobalVariables.SearchType);
                    startActivity(mDetails);
                }


            }
        }
    }


    /**
     * Loads full brand details for a Scheduled and Brand row into the scheduled brand table when
     * online, then opens ViewBrandMedicineDetails.
     */
    public class GetCompositionBrandDetail extends AsyncTask<String, Void, FullBrandDetailForScheduled[]> {

        //ProgressBar
        private final ProgressDialog dialog = new ProgressDialog(SearchMedicine.this);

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


            if (dialog.isShowing() && !isDestroyed()) {
                dialog.dismiss();
                PlaceDataSQL placeData = new PlaceDataSQL(SearchMedicine.this);

                // Same online/offline split as the other detail tasks: refresh the cached table
                // only when connected, and open the screen in both cases.
                if (Utilities.isOnline(SearchMedicine.this)) {
                    placeData.deleteFullBrandDetailForScheduled();
                    placeData.insertFullBrandDetailForScheduled(result);
                    Intent mDetails = new Intent(SearchMedicine.this, ViewBrandMedicineDetails.class);
                    mDetails.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mDetails.putExtra("DID", GlobalVariables.NotId);
                    mDetails.putExtra("Composition", GlobalVariables.Composition);
                    mDetails.putExtra("DosageForm", GlobalVariables.DosageForm);
                    mDetails.putExtra("PackType", GlobalVariables.PackType);
                    mDetails.putExtra("SearchType", GlobalVariables.SearchType);
                    startActivity(mDetails);
                } else {

                    Intent mDetails = new Intent(SearchMedicine.this, ViewBrandMedicineDetails.class);
                    mDetails.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mDetails.putExtra("DID", GlobalVariables.NotId);
                    mDetails.putExtra("Composition", GlobalVariables.Composition);
                    mDetails.putExtra("DosageForm", GlobalVariables.DosageForm);
                    mDetails.putExtra("PackType", GlobalVariables.PackType);
                    mDetails.putExtra("SearchType", GlobalVariables.SearchType);
                    startActivity(mDetails);
                }


            }
        }
    }


    /**
     * Loads generic details for a NonScheduled and Generic row into the non-scheduled generic
     * table when online, then opens ViewGenericDetailForNonScheduled.
     */
    public class GetGenericNonScheduledDetail extends AsyncTask<String, Void, GenericDetailForNonScheduled[]> {

        //ProgressBar
        private final ProgressDialog dialog = new ProgressDialog(SearchMedicine.this);

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Loading..\nPlease wait...");
            dialog.show();

        }

        @Override
        protected GenericDetailForNonScheduled[] doInBackground(String... params) {

            return WebServiceHelper.LoadGenericDetailForNonScheduled(params[0]);
        }

        @Override
        protected void onPostExecute(GenericDetailForNonScheduled[] result) {


            if (dialog.isShowing() && !isDestroyed()) {
                dialog.dismiss();
                PlaceDataSQL placeData = new PlaceDataSQL(SearchMedicine.this);

                // Whether the cache is replaced depends on connectivity when the result arrives,
                // not when the task started.
                if (Utilities.isOnline(SearchMedicine.this)) {
                    placeData.deleteNonScheduledGenericDetail();
                    placeData.insertNonScheduledGenericDetail(result);
                    Intent mDetails = new Intent(SearchMedicine.this, ViewGenericDetailForNonScheduled.class);
                    mDetails.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mDetails.putExtra("NID", GlobalVariables.NotId);
                    mDetails.putExtra("Composition", GlobalVariables.Composition);
                    mDetails.putExtra("DosageForm", GlobalVariables.DosageForm);
                    mDetails.putExtra("PackType", GlobalVariables.PackType);
                    mDetails.putExtra("SearchType", GlobalVariables.SearchType);
                    startActivity(mDetails);
                } else {
                    Intent mDetails = new Intent(SearchMedicine.this, ViewGenericDetailForNonScheduled.class);
                    mDetails.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mDetails.putExtra("NID", GlobalVariables.NotId);
                    mDetails.putExtra("Composition", GlobalVariables.Composition);
                    mDetails.putExtra("DosageForm", GlobalVariables.DosageForm);
                    mDetails.putExtra("PackType", GlobalVariables.PackType);
                    mDetails.putExtra("SearchType", GlobalVariables.SearchType);
                    startActivity(mDetails);


                }

            }
        }
    }


    /**
     * Handles NonScheduled and Brand rows. It uses the same web call and cached table as
     * GetCompositionBrandDetail but opens ViewBrandDetailForNonScheduled.
     */
    public class GetBrandNonScheduledDetail extends AsyncTask<String, Void, FullBrandDetailForScheduled[]> {

        //ProgressBar
        private final ProgressDialog dialog = new ProgressDialog(SearchMedicine.this);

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


            if (dialog.isShowing() && !isDestroyed()) {
                dialog.dismiss();
                PlaceDataSQL placeData = new PlaceDataSQL(SearchMedicine.this);

                // Online, the full brand detail table is cleared and refilled, so this result
                // replaces any rows an earlier scheduled brand lookup stored.
                if (Utilities.isOnline(SearchMedicine.this)) {
                    placeData.deleteFullBrandDetailForScheduled();
                    placeData.insertFullBrandDetailForScheduled(result);
                    Intent mDetails = new Intent(SearchMedicine.this, ViewBrandDetailForNonScheduled.class);
                    mDetails.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mDetails.putExtra("DID", GlobalVariables.NotId);
                    mDetails.putExtra("Composition", GlobalVariables.Composition);
                    mDetails.putExtra("DosageForm", GlobalVariables.DosageForm);
                    mDetails.putExtra("PackType", GlobalVariables.PackType);
                    mDetails.putExtra("SearchType", GlobalVariables.SearchType);
                    startActivity(mDetails);
                } else {

                    Intent mDetails = new Intent(SearchMedicine.this, ViewBrandDetailForNonScheduled.class);
                    mDetails.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mDetails.putExtra("DID", GlobalVariables.NotId);
                    mDetails.putExtra("Composition", GlobalVariables.Composition);
                    mDetails.putExtra("DosageForm", GlobalVariables.DosageForm);
                    mDetails.putExtra("PackType", GlobalVariables.PackType);
                    mDetails.putExtra("SearchType", GlobalVariables.SearchType);
                    startActivity(mDetails);
                }


            }
        }
    }


}
