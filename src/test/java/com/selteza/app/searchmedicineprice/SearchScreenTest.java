/*
 * Exercises the search screen under Robolectric against the local NPPA service: what it shows at
 * start online and offline, how it checks typed text, how its menu and info popup act, and how
 * results reach the local database. search() is the entry the detail tests also use; it launches a
 * fresh screen from the launcher intent, types, taps Search and waits for the grid's adapter. Two
 * tests go below the screen to the database helper and the web service helper, for duplicate rows
 * and for failed or empty replies. The server started in setUp serves the whole run, so the test
 * that stops it starts it again before it returns.
 */
package com.selteza.app.searchmedicineprice;

import static com.selteza.app.searchmedicineprice.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.selteza.app.searchmedicineprice.db.PlaceDataSQL;
import com.selteza.app.searchmedicineprice.db.WebServiceHelper;
import com.selteza.app.searchmedicineprice.entity.Composition;
import com.selteza.app.searchmedicineprice.entity.NppaPriceDetail;
import com.selteza.app.searchmedicineprice.entity.OtherBrandWiseMRP;
import com.selteza.app.searchmedicineprice.ui.SearchMedicine;
import com.selteza.app.searchmedicineprice.util.GlobalVariables;

import org.junit.Before;
import org.ksoap2.serialization.SoapObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The search screen: start, search, menu and info popup.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    @Before
    public void setUp() throws Exception {
        startService();
    }

    /**
     * Resolved from the manifest, so these tests open whichever activity is declared as the
     * launcher rather than naming SearchMedicine.
     */
    static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selteza.app.searchmedicineprice");
    }

    static SearchMedicine search(String text) throws Exception {
        // Each call launches a new screen instance; earlier searches reach it only through what
        // they stored.
        SearchMedicine activity = launch(launcher());
        type(activity, R.id.UserText, text);
        withText(activity.getWindow().getDecorView(), "Search").performClick();
        GridView grid = activity.findViewById(R.id.grid1);
        // The adapter is set when the result arrives, empty results included, so waiting for it
        // rather than for rows also ends when nothing matches.
        waitFor(() -> grid.getAdapter() != null);
        return activity;
    }

    static String row(SearchMedicine activity, int position) {
        GridView grid = activity.findViewById(R.id.grid1);
        // Builds the row view from the adapter and reads its composition name; there is no wait,
        // so the caller must hold a filled grid.
        return text(grid.getAdapter().getView(position, null, grid), R.id.txtcompname);
    }

    @Test
    public void launcherOpensTheSearchScreen() throws Exception {
        SearchMedicine activity = launch(launcher());
        assertTrue(activity.findViewById(R.id.UserText) instanceof EditText);
        assertNotNull(activity.findViewById(R.id.button1));
        assertTrue(activity.findViewById(R.id.grid1) instanceof GridView);
        assertNotNull(withText(activity.getWindow().getDecorView(), "Search"));
        // Online, the start opens no dialog; the offline start below is the case that does.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void offlineStartPromptsForTheNetwork() throws Exception {
        // Offline before the screen is created, so setup() shows the network prompt during
        // creation.
        setOnline(false);
        ActivityController<SearchMedicine> controller = Robolectric.buildActivity(SearchMedicine.class, launcher()).setup();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(prompt).getMessage().toString().startsWith("Internet Connection is not available"));
        // The negative answer lets the app run offline and sets the shared
        // GlobalVariables.isOffline flag.
        press(prompt, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(GlobalVariables.isOffline);

        // Pausing and resuming while still offline asks again; this prompt's positive button turns
        // the flag back off and opens the wireless settings screen.
        controller.pause().resume();
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Turn On Network Connection", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        press(prompt, AlertDialog.BUTTON_POSITIVE);
        assertFalse(GlobalVariables.isOffline);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());
    }

    @Test
    public void searchListsTheMatchingNamesAndCachesThem() throws Exception {
        // The reply for 500 holds five matches in order, and each is written to COMPOSITION with
        // its id, pack type and search type; for example Pyrexa 500, row 2, is stored as B3001,
        // Scheduled, Brand.
        SearchMedicine activity = search("500");
        assertEquals(5, ((GridView) activity.findViewById(R.id.grid1)).getAdapter().getCount());
        assertEquals("Paracetamol 500mg", row(activity, 0));
        assertEquals("Pyrexa 500", row(activity, 2));
        Cursor cursor = new PlaceDataSQL(activity).getReadableDatabase()
                .rawQuery("SELECT CompositionId, PackType, SearchType FROM COMPOSITION WHERE CompositionName = ?", new String[]{"Pyrexa 500"});
        assertTrue(cursor.moveToFirst());
        assertEquals("B3001", cursor.getString(0));
        assertEquals("Scheduled", cursor.getString(1));
        assertEquals("Brand", cursor.getString(2));
        cursor.close();
    }

    @Test
    public void searchAlertsOnAnEmptyFieldAndDropsInvalidCharacters() throws Exception {
        SearchMedicine activity = launch(launcher());
        // Tapping Search with nothing typed shows an alert instead of a result.
        withText(activity.getWindow().getDecorView(), "Search").performClick();
        assertEquals("Please Enter Brand / Generic Medicine Name.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        type(activity, R.id.UserText, "para");
        EditText field = activity.findViewById(R.id.UserText);
        // The input check rejects the whole appended chunk, so neither @ nor c reaches the field
        // and para stays para.
        field.append("@c");
        assertEquals("Invalid Character.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Brackets, digits, slash, plus, percent, colon, hyphen, dot and spaces all pass, giving
        // the full text asserted below.
        field.append(" (500mg) 1/2 + 5% : x-y.");
        assertEquals("para (500mg) 1/2 + 5% : x-y.", field.getText().toString());
    }

    @Test
    public void offlineSearchShowsTheLastCachedSearch() throws Exception {
        // The cetirizine search is stored; offline, a paracetamol search shows that stored result,
        // one row, instead of any match for the new text.
        search("cetirizine");
        setOnline(false);
        SearchMedicine activity = search("paracetamol");
        assertEquals(1, ((GridView) activity.findViewById(R.id.grid1)).getAdapter().getCount());
        assertEquals("Cetirizine 10mg", row(activity, 0));
    }

    @Test
    public void refreshEmptiesGridAndFieldAndHelpOpensTheManual() throws Exception {
        SearchMedicine activity = search("500");
        // Refresh empties the grid and the field and switches the empty views: empty_list_view1,
        // the one shown for a search with no rows, hides and empty_list_view2 shows.
        shadowOf(activity).clickMenuItem(R.id.refreshId);
        assertEquals(0, ((GridView) activity.findViewById(R.id.grid1)).getAdapter().getCount());
        assertEquals("", text(activity, R.id.UserText));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_list_view1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_list_view2).getVisibility());

        // Help opens the user manual PDF through an ACTION_VIEW intent.
        shadowOf(activity).clickMenuItem(R.id.helpId);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertTrue(help.getData().toString().endsWith("AppUserManual.pdf"));
    }

    @Test
    public void infoImageOpensThePopupAndCloseClosesIt() throws Exception {
        SearchMedicine activity = launch(launcher());
        activity.findViewById(R.id.button1).performClick();
        // The popup is found through the application's shadow, which records the latest
        // PopupWindow shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_close_popup).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void updateThenInsertKeepsOneRowPerKey() {
        PlaceDataSQL db = new PlaceDataSQL(RuntimeEnvironment.getApplication());
        Composition first = composition("N1", "Old name");
        Composition again = composition("N1", "New name");
        // N1 comes twice in one call: update-then-insert keeps one row, and the later entry, New
        // name, wins.
        db.insertComposition(new Composition[]{first, composition("N2", "Other"), again});
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT CompositionName FROM COMPOSITION WHERE CompositionId = ?", new String[]{"N1"});
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("New name", cursor.getString(0));
        cursor.close();
        // checkDataBase returns true for the app database's name after these writes.
        assertTrue(db.checkDataBase("SearchMedicinePriceDB"));

        // One notification with two compositions, and two brands under one item code, keep a row each.
        String[] compositions = {"Paracetamol 500mg", "Caffeine 30mg", "Paracetamol 500mg"};
        NppaPriceDetail[] prices = new NppaPriceDetail[3];
        for (int i = 0; i < 3; i++) {
            // Each row is a ksoap2 SoapObject shaped like a reply's Table element, with every
            // field set to B1 except Composition.
            SoapObject row = new SoapObject("", "Table");
            for (String field : new String[]{"NotificationID", "Composition", "FormulationName", "CeilingPrice",
                    "DosageForm", "SONo", "SODate", "CompanyName", "PackSize", "GST"}) {
                row.addProperty(field, field.equals("Composition") ? compositions[i] : "B1");
            }
            prices[i] = new NppaPriceDetail(row);
        }
        // Rows 0 and 2 are equal in every field and collapse to one; row 1 differs only in
        // Composition and keeps its own row, so Composition is part of what makes a row distinct.
        db.insertNppaPriceDetail(prices);
        assertEquals(2, count(db, "NPPAPRICEDETAIL"));
        OtherBrandWiseMRP brand = new OtherBrandWiseMRP();
        brand.setITEMCODE("B1");
        brand.setBRAND("Pyrexa 500");
        OtherBrandWiseMRP sameCode = new OtherBrandWiseMRP();
        sameCode.setITEMCODE("B1");
        sameCode.setBRAND("Calmadol 500");
        // brand comes twice and counts once; sameCode shares its item code but not its brand name
        // and gets its own row, giving 2.
        db.insertOtherBrandWiseMrpDetail(new OtherBrandWiseMRP[]{brand, sameCode, brand});
        assertEquals(2, count(db, "OTHERBRANDWISEMRPDETAIL"));
    }

    static long count(PlaceDataSQL db, String table) {
        return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), table);
    }

    static Composition composition(String id, String name) {
        Composition composition = new Composition();
        composition.set_compositionId(id);
        composition.set_compositionName(name);
        return composition;
    }

    @Test
    public void failedCallReturnsNullAndAnOnlineSearchThenShowsNoRows() throws Exception {
        // A first search stores results for 500, so the later online search proves a failed call
        // shows no rows even though a cached result exists.
        search("500");
        stopService();
        try {
            // With nothing listening on the port, the helper returns null rather than throwing.
            assertNull(WebServiceHelper.LoadComposition("500"));
            // Online, a failed call leaves zero rows and shows empty_list_view1, not the cached
            // search the offline path would show.
            SearchMedicine activity = search("500");
            assertEquals(0, ((GridView) activity.findViewById(R.id.grid1)).getAdapter().getCount());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_list_view1).getVisibility());

            // A reply whose response element holds no result is no rows.
            serveResponsesWithoutResult();
            assertEquals(0, ((GridView) search("500").findViewById(R.id.grid1)).getAdapter().getCount());
            // Each helper returns an empty array for such a reply, not the null of a failed call.
            assertEquals(0, WebServiceHelper.LoadCompositionDetail("N1001").length);
            assertEquals(0, WebServiceHelper.LoadBrandDetailForScheduled("N1001").length);
            assertEquals(0, WebServiceHelper.LoadFullBrandDetailForScheduled("B3001").length);
            assertEquals(0, WebServiceHelper.LoadOtherBrandWiseMrp("B3001").length);
            assertEquals(0, WebServiceHelper.LoadGenericDetailForNonScheduled("SG2001").length);
            assertEquals(0, WebServiceHelper.LoadNppaPriceDetail("B3001").length);
        } finally {
            // Stops whichever server is running and serves the service again on the same port,
            // since nppa.service.url is set once per run and later tests still send to it.
            stopService();
            restartService();
        }
    }
}
