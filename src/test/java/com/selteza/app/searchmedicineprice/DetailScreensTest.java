/*
 * Runs the app under Robolectric against the local NPPA service that AppDriver starts, and opens
 * each detail screen the way a user reaches it: a search, a tap on a result row, then the screen's
 * buttons, menus and grids. The helpers open, click and brandRow chain AppDriver's launch and wait
 * calls, so each step returns the next screen only once it has been started, or returns a row only
 * once the grid holds it. The tests check field values from the service's data, unit pricing and
 * its limit, the Back-key question, rotation during a load, and the offline paths that read the
 * local cache.
 */
package com.selteza.app.searchmedicineprice;

import static com.selteza.app.searchmedicineprice.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManagerGlobal;
import android.widget.GridView;

import com.selteza.app.searchmedicineprice.db.PlaceDataSQL;
import com.selteza.app.searchmedicineprice.ui.SearchMedicine;
import com.selteza.app.searchmedicineprice.ui.ViewFullBrandDetailForScheduled;
import com.selteza.app.searchmedicineprice.ui.ViewOtherBrandWiseMRP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * From a tap on the search grid through each detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    @Before
    public void setUp() throws Exception {
        // startService starts a server only while the nppa.service.url property is unset, so one
        // server and its port serve every test in the run; later calls return at once.
        startService();
    }

    /**
     * Searches for the text and taps the match at the position.
     */
    static Activity open(String text, int position) throws Exception {
        // The screen that opens depends on the matched row: a scheduled generic opens its ceiling
        // price screen, a brand its brand detail, a non-scheduled generic its brand list.
        return tapRow(SearchScreenTest.search(text), R.id.grid1, position);
    }

    /**
     * The button may start the next screen only after background work, so the wait polls until an
     * activity has been started before next() launches it; a button that starts nothing fails on
     * the timeout.
     */
    static Activity click(Activity activity, int buttonId) throws Exception {
        activity.findViewById(buttonId).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return next(activity);
    }

    /**
     * Waits until the grid has a row at that position, then builds that row's view from the
     * adapter with no view to recycle and returns its brand field; callers test the text with
     * contains rather than equals.
     */
    static String brandRow(Activity activity, int gridId, int position) throws Exception {
        GridView grid = activity.findViewById(gridId);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > position);
        return text(grid.getAdapter().getView(position, null, grid), R.id.brand);
    }

    @Test
    public void scheduledGenericShowsItsCeilingPriceAndPricesUnits() throws Exception {
        // Row 0 of the paracetamol search is the scheduled generic, so the tap opens its ceiling
        // price screen.
        Activity detail = open("paracetamol", 0);
        assertEquals("Paracetamol 500mg", text(detail, R.id.txtcomposition));
        assertEquals("1.01", text(detail, R.id.txtceilingproice));
        assertEquals("Tablet", text(detail, R.id.txtdosageform));
        assertEquals("1 Tablet", text(detail, R.id.txtpacksize));
        // Typing prices the units at once: ten units give 11.31, not 10 × 1.01 = 10.10, so the
        // per-unit price here is about 1.131, above the ceiling price alone.
        type(detail, R.id.txtunit, "10");
        assertEquals("11.31", text(detail, R.id.txtnewmarketprice));

        // buttonUrl hands the complaint page to a browser through an ACTION_VIEW intent, and
        // button2 closes the screen.
        detail.findViewById(R.id.buttonUrl).performClick();
        Intent complaint = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, complaint.getAction());
        assertTrue(complaint.getData().toString().endsWith("complainmain.aspx"));
        detail.findViewById(R.id.button2).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void unitPriceRuleAndItsLimit() throws Exception {
        Activity detail = open("amoxicillin", 0);
        // Three units at 19.32 put the unit price at 6.44; 999999999 units, the largest count
        // still priced, give 6.44 × 999999999 = 6439999993.56, and clearing the field clears the
        // price.
        type(detail, R.id.txtunit, "3");
        assertEquals("19.32", text(detail, R.id.txtnewmarketprice));
        type(detail, R.id.txtunit, "999999999");
        assertEquals("6439999993.56", text(detail, R.id.txtnewmarketprice));
        type(detail, R.id.txtunit, "");
        assertEquals("", text(detail, R.id.txtnewmarketprice));

        // One unit more, 1000000000, is over the limit: the screen shows the Exceeds Limit alert
        // and, once it is dismissed, shows no price.
        type(detail, R.id.txtunit, "1000000000");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exceeds Limit", shadowOf(alert).getMessage());
        press(alert, AlertDialog.BUTTON_POSITIVE);
        assertEquals("", text(detail, R.id.txtnewmarketprice));
    }

    @Test
    public void marketPriceListsTheBrandsOfAScheduledGeneric() throws Exception {
        // Market price on the generic detail lists its brands in grid2; row 1 leads to the full
        // brand screen with company and MRP.
        Activity brands = click(open("paracetamol", 0), R.id.mktPrice);
        assertEquals("Paracetamol 500mg", text(brands, R.id.brandWiseMrp));
        assertTrue(brandRow(brands, R.id.grid2, 1).contains("Calmadol 500"));
        Activity full = tapRow(brands, R.id.grid2, 1);
        assertEquals("Calmadol 500", text(full, R.id.brandId));
        assertEquals("Medilife Labs", text(full, R.id.companyId));
        assertEquals("16.00", text(full, R.id.mrpId));
    }

    @Test
    public void scheduledBrandShowsItsDetail() throws Exception {
        // A brand match opens the brand detail screen, whose composition ties it back to the
        // generic Paracetamol 500mg.
        Activity brand = open("pyrexa", 0);
        assertEquals("Pyrexa 500", text(brand, R.id.brand));
        assertEquals("10 Tablets", text(brand, R.id.pack));
        assertEquals("Sunrise Pharma", text(brand, R.id.company));
        assertEquals("Tablet", text(brand, R.id.dosage));
        assertEquals("Paracetamol 500mg", text(brand, R.id.composition));
        assertEquals("12.50", text(brand, R.id.mrp));
    }

    @Test
    public void otherBrandsOfAScheduledBrand() throws Exception {
        // The other-brands screen of Pyrexa 500 lists exactly one row, Calmadol 500, whose full
        // detail shows its own pack of 15 Tablets.
        Activity others = click(open("pyrexa", 0), R.id.otherBrand);
        assertEquals(1, ((GridView) others.findViewById(R.id.grid3)).getCount());
        assertTrue(brandRow(others, R.id.grid3, 0).contains("Calmadol 500"));
        Activity full = tapRow(others, R.id.grid3, 0);
        assertEquals("Calmadol 500", text(full, R.id.brandId));
        assertEquals("15 Tablets", text(full, R.id.packId));
    }

    @Test
    public void nppaPriceOfABrandPricesUnits() throws Exception {
        // The NPPA price button leads from a brand to its composition's ceiling price; 3 units
        // give 3.39, the same rate of about 1.131 per unit as the generic's screen.
        Activity nppa = click(open("pyrexa", 0), R.id.nppaId);
        assertEquals("Paracetamol 500mg", text(nppa, R.id.txtcomposition));
        assertEquals("1.01", text(nppa, R.id.txtceilingproice));
        type(nppa, R.id.txtunit, "3");
        assertEquals("3.39", text(nppa, R.id.txtnewmarketprice));
        nppa.findViewById(R.id.button2).performClick();
        assertTrue(nppa.isFinishing());
    }

    @Test
    public void nonScheduledGenericListsItsBrands() throws Exception {
        // A non-scheduled generic opens straight onto its brand list in grid4 instead of a ceiling
        // price screen; row 0 is Cetrizal 10 and row 1, tapped, is Allerfree 10 at 21.50.
        Activity brands = open("cetirizine", 0);
        assertEquals("Cetirizine 10mg", text(brands, R.id.genericBrandNS));
        assertTrue(brandRow(brands, R.id.grid4, 0).contains("Cetrizal 10"));
        Activity full = tapRow(brands, R.id.grid4, 1);
        assertEquals("Allerfree 10", text(full, R.id.brandId));
        assertEquals("21.50", text(full, R.id.mrpId));
    }

    @Test
    public void nonScheduledBrandAndItsOtherBrands() throws Exception {
        // A non-scheduled brand shows its own detail, and its other-brands button fills grid5,
        // whose first row opens the full detail of Allerfree 10.
        Activity brand = open("cetrizal", 0);
        assertEquals("Cetrizal 10", text(brand, R.id.brand));
        assertEquals("18.00", text(brand, R.id.mrp));
        Activity others = click(brand, R.id.otherBrand);
        assertTrue(brandRow(others, R.id.grid5, 0).contains("Allerfree 10"));
        Activity full = tapRow(others, R.id.grid5, 0);
        assertEquals("Allerfree 10", text(full, R.id.brandId));
    }

    @Test
    public void menusAndBackKeyOfTheDetailScreens() throws Exception {
        Activity detail = open("paracetamol", 0);
        // The mainId item of each screen starts SearchMedicine; only the started intent is
        // checked, the screen is not launched.
        shadowOf(detail).clickMenuItem(R.id.mainId);
        assertEquals(SearchMedicine.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        Activity brands = click(detail, R.id.mktPrice);
        shadowOf(brands).clickMenuItem(R.id.mainId);
        assertEquals(SearchMedicine.class.getName(), shadowOf(brands).getNextStartedActivity().getComponent().getClassName());
        // backId finishes the brand list at once, with no question, unlike the Back key below.
        shadowOf(brands).clickMenuItem(R.id.backId);
        assertTrue(brands.isFinishing());

        // The same dialog takes both answers: No leaves the screen open, so Yes can still be
        // pressed on it afterwards and then finishes the screen.
        AlertDialog ask = pressBack(detail);
        press(ask, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(detail.isFinishing());
        press(ask, AlertDialog.BUTTON_POSITIVE);
        assertTrue(detail.isFinishing());

        Activity brand = open("pyrexa", 0);
        // The array is built before the loop, so click opens the NPPA screen from the brand first;
        // pressBack then checks the question on the scheduled brand, its NPPA screen and a
        // non-scheduled brand.
        for (Activity screen : new Activity[]{brand, click(brand, R.id.nppaId), open("cetrizal", 0)}) {
            pressBack(screen);
        }
    }

    /**
     * Presses and releases the Back key: the screen asks and stays until the answer.
     */
    static AlertDialog pressBack(Activity screen) {
        // Both the down and the up event are sent, so the screen gets a whole key press whichever
        // of the two it acts on.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure?", shadowOf(ask).getMessage());
        assertFalse(screen.isFinishing());
        return ask;
    }

    @Test
    public void rotationWhileTheOtherBrandsLoadDropsTheOldScreensResult() throws Exception {
        List<Runnable> held = new ArrayList<>();
        // Each AsyncTask's background work is queued in held instead of run, so the load the first
        // instance starts is still pending when recreate replaces it.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<ViewOtherBrandWiseMRP> screen = Robolectric.buildActivity(ViewOtherBrandWiseMRP.class,
                new Intent().putExtra("BID", "B3001")).setup();
        // The first instance's window token, kept so its windows can be closed after it is
        // destroyed.
        IBinder token = screen.get().getActivityToken();
        screen.recreate();
        // Android removes a destroyed screen's windows, its progress dialog too; Robolectric does not.
        WindowManagerGlobal.getInstance().closeAll(token, ViewOtherBrandWiseMRP.class.getName(), "Activity");
        // Runs every held load, the destroyed instance's included, then lets the main looper
        // deliver the results; the recreated screen's grid3 must still show Calmadol 500.
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(brandRow(screen.get(), R.id.grid3, 0).contains("Calmadol 500"));
    }

    @Test
    public void offlineEachDetailPathOpensOnTheCache() throws Exception {
        // While online, this chain stores each screen's data in the cache: the search for 500, the
        // paracetamol detail, its brand list and the full detail of its first brand.
        tapRow(click(open("500", 0), R.id.mktPrice), R.id.grid2, 0);
        setOnline(false);

        // Offline, the search ignores its text and shows the last cached search, the one for 500,
        // so row 0 is Paracetamol 500mg.
        SearchMedicine search = SearchScreenTest.search("nothing");
        Activity detail = tapRow(search, R.id.grid1, 0);
        assertEquals("1.01", text(detail, R.id.txtceilingproice));
        // The brand list and the Pyrexa 500 detail both come from rows the online chain stored.
        Activity brands = click(detail, R.id.mktPrice);
        assertTrue(brandRow(brands, R.id.grid2, 0).contains("Pyrexa 500"));
        assertEquals("12.50", text(tapRow(brands, R.id.grid2, 0), R.id.mrpId));

        // Offline, a fetch's result is not stored: Amoxicillin's detail was never cached.
        Activity notCached = tapRow(search, R.id.grid1, 1);
        assertEquals("", text(notCached, R.id.txtceilingproice));
    }

    @Test
    public void missingValuesShowNA() throws Exception {
        assertEquals("NA", text(open("amoxicillin", 0), R.id.txtpacksize));
        // No ceiling price or GST: the screens open on "NA" and price no units.
        Activity generic = open("ibuprofen", 0);
        assertEquals("NA", text(generic, R.id.txtceilingproice));
        // Without a ceiling price, typing a count gives no price at all, not a zero.
        type(generic, R.id.txtunit, "2");
        assertEquals("", text(generic, R.id.txtnewmarketprice));
        assertEquals("NA", text(click(open("ibucare", 0), R.id.nppaId), R.id.txtceilingproice));

        // The cached row holds three forms of a missing value, the text anyType{}, an empty string
        // and NULL; the full brand screen opened on item code X1 shows each of them as NA.
        ContentValues row = new ContentValues();
        row.put("ITEMCODE", "X1");
        row.put("BRAND", "anyType{}");
        row.put("PACK", "");
        row.putNull("COMPANY");
        SQLiteDatabase db = new PlaceDataSQL(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.insert("FULLSHEDULEDBRANDDETAIL", null, row);
        db.close();
        Activity full = Robolectric.buildActivity(ViewFullBrandDetailForScheduled.class,
                new Intent().putExtra("ITEMCODE", "X1")).setup().get();
        assertEquals("NA", text(full, R.id.brandId));
        assertEquals("NA", text(full, R.id.packId));
        assertEquals("NA", text(full, R.id.companyId));
    }
}
