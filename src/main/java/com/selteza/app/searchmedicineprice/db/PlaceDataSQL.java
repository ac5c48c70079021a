/*
 * Caches medicine price data in a local SQLite database of seven tables, all of whose columns are
 * TEXT: compositions, composition and NPPA ceiling-price details, and several brand-wise MRP
 * lists. The tables declare no primary key or unique constraint. Each insert method writes rows in
 * update-then-insert form on its own key columns, and each delete method empties one table. Every
 * write method opens the helper's writable database, works on it, then closes it. Any exception is
 * swallowed, so a caller gets no signal that a write failed.
 */
package com.selteza.app.searchmedicineprice.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.selteza.app.searchmedicineprice.entity.BrandDetailForScheduled;
import com.selteza.app.searchmedicineprice.entity.Composition;
import com.selteza.app.searchmedicineprice.entity.CompositionDetail;
import com.selteza.app.searchmedicineprice.entity.FullBrandDetailForScheduled;
import com.selteza.app.searchmedicineprice.entity.GenericDetailForNonScheduled;
import com.selteza.app.searchmedicineprice.entity.NppaPriceDetail;
import com.selteza.app.searchmedicineprice.entity.OtherBrandWiseMRP;

public class PlaceDataSQL extends SQLiteOpenHelper {

    /**
     * Raising this value makes the helper call onUpgrade on the next open, which drops and
     * rebuilds every table.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "SearchMedicinePriceDB";
    /**
     * Used only by checkDataBase, which needs getDatabasePath to turn a bare file name into a full
     * path.
     */
    Context context;

    public PlaceDataSQL(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Runs when the database file is first created, and again from onUpgrade after ClearAllTable.
     * With no keys declared, duplicate rows are held off only by the insert methods' update-first
     * logic.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sCompositionTable = "CREATE TABLE [COMPOSITION] ([CompositionId] TEXT,[CompositionName] TEXT,[DosageForm] TEXT,[PackType] TEXT,[SearchType] TEXT)";
        db.execSQL(sCompositionTable);

        // Unlike NPPAPRICEDETAIL, this table uses FormulationType and Manufacturer where that
        // table has FormulationName and CompanyName.
        String sCompositionDetailTable = "CREATE TABLE [COMPOSITIONDETAIL] ([NotificationID] TEXT,[Composition] TEXT,[FormulationType] TEXT,[CeilingPrice] TEXT,[DosageForm] TEXT,[SONo] TEXT,[SODate] TEXT,[Manufacturer] TEXT,[PackSize] TEXT,[GST] TEXT)";
        db.execSQL(sCompositionDetailTable);

        String sSheduledBrandDetailTable = "CREATE TABLE [SHEDULEDBRANDDETAIL] ([ITEMCODE] TEXT,[BRAND] TEXT,[PACK] TEXT,[MRP] TEXT)";
        db.execSQL(sSheduledBrandDetailTable);

        String sNonSheduledBrandDetailTable = "CREATE TABLE [NONSHEDULEDGENERICDETAIL] ([ITEMCODE] TEXT,[BRAND] TEXT,[PACK] TEXT,[MRP] TEXT)";
        db.execSQL(sNonSheduledBrandDetailTable);

        String sFullBrandDetailTable = "CREATE TABLE [FULLSHEDULEDBRANDDETAIL] ([ITEMCODE] TEXT,[BRAND] TEXT,[PACK] TEXT,[COMPANY] TEXT,[DRUGTYPE] TEXT,[SKU] TEXT,[MRP] TEXT)";
        db.execSQL(sFullBrandDetailTable);

        String sOtherBrandWiseMrpTable = "CREATE TABLE [OTHERBRANDWISEMRPDETAIL] ([ITEMCODE] TEXT,[BRAND] TEXT,[PACK] TEXT,[COMPANY] TEXT,[DRUGTYPE] TEXT,[SKU] TEXT,[MRP] TEXT)";
        db.execSQL(sOtherBrandWiseMrpTable);

        String sNppaPriceDetailTable = "CREATE TABLE [NPPAPRICEDETAIL] ([NotificationID] TEXT,[Composition] TEXT,[FormulationName] TEXT,[CeilingPrice] TEXT,[DosageForm] TEXT,[SONo] TEXT,[SODate] TEXT,[CompanyName] TEXT,[PackSize] TEXT,[GST] TEXT)";
        db.execSQL(sNppaPriceDetailTable);
    }

    // Returns true if the named database file can be opened read-only.
    public boolean checkDataBase(String dbname) {
        SQLiteDatabase checkDB = null;
        try {
            // Opening a path that does not exist throws an SQLiteException subclass; either catch
            // leaves checkDB null, so the method returns false.
            checkDB = SQLiteDatabase.openDatabase(context.getDatabasePath(dbname).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {

        } catch (Exception e) {

        }
        // The handle is only a probe, so it is closed at once; the result depends only on whether
        // it opened.
        if (checkDB != null)
            checkDB.close();
        return checkDB != null;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every upgrade discards all cached rows, because the tables are dropped before onCreate
        // rebuilds them; the data must be fetched and inserted again afterwards. The oldVersion ==
        // 1 branch only logs.
        if (oldVersion < newVersion) {
            ClearAllTable(db);
            onCreate(db);
            if (oldVersion == 1) {
                Log.d("New Version", "Data can be upgraded");
            }
            Log.d("Sample Data", "onUpgrade\t: " + newVersion);
        }
    }

    /**
     * Works on the handle passed in rather than calling getWritableDatabase, because from
     * onUpgrade the helper is still opening the database. No foreign keys exist, so the drop order
     * does not matter.
     */
    public void ClearAllTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS COMPOSITION");
        db.execSQL("DROP TABLE IF EXISTS COMPOSITIONDETAIL");
        db.execSQL("DROP TABLE IF EXISTS SHEDULEDBRANDDETAIL");
        db.execSQL("DROP TABLE IF EXISTS NONSHEDULEDGENERICDETAIL");
        db.execSQL("DROP TABLE IF EXISTS FULLSHEDULEDBRANDDETAIL");
        db.execSQL("DROP TABLE IF EXISTS OTHERBRANDWISEMRPDETAIL");
        db.execSQL("DROP TABLE IF EXISTS NPPAPRICEDETAIL");
    }

    // Each insert method updates the matching row first and inserts only when nothing was updated.
    public void insertComposition(Composition[] result) {
        // Keyed on CompositionId alone. If the array holds id "A" twice, the first pass inserts,
        // the second updates that row, and one row with the later values remains. No transaction
        // is used, so rows written before an exception stay, and later rows are skipped.
        try {
            SQLiteDatabase db = getWritableDatabase();
            for (Composition composition : result) {
                ContentValues values = new ContentValues();
                values.put("CompositionId", composition.get_compositionId());
                values.put("CompositionName", composition.get_compositionName());
                values.put("DosageForm", composition.get_dosageForm());
                values.put("PackType", composition.get_packType());
                values.put("SearchType", composition.get_searchType());

                String[] whereArgs = {composition.get_compositionId()};
                long c = db.update("COMPOSITION", values, "CompositionId=?",
                        whereArgs);
                // update returns how many rows matched; zero means no row has this key yet, so a
                // new row is added. If the table already held duplicates for a key, all of them
                // are overwritten together.
                if (c <= 0) {
                    db.insert("COMPOSITION", null, values);
                }
            }
            // Closes the helper's shared instance; the next getWritableDatabase call opens it
            // again.
            db.close();
        } catch (Exception e) {
        }
    }

    public void insertCompositionDetail(CompositionDetail[] result) {

        // Keyed on NotificationID and Composition together. (N1, Paracetamol) and (N1, Ibuprofen)
        // stay two rows, while a second (N1, Paracetamol) overwrites the first.
        try {
            SQLiteDatabase db = getWritableDatabase();
            for (CompositionDetail compositiondetail : result) {
                ContentValues values = new ContentValues();
                values.put("NotificationID", compositiondetail.getNotificationID());
                values.put("Composition", compositiondetail.getComposition());
                values.put("FormulationType", compositiondetail.getFormulationType());
                values.put("CeilingPrice", compositiondetail.getCeilingPrice());
                values.put("DosageForm", compositiondetail.getDosageForm());
                values.put("SONo", compositiondetail.getSONo());
                values.put("SODate", compositiondetail.getSODate());
                // The Manufacturer column is filled from getCompanyName, the same getter
                // insertNppaPriceDetail stores under CompanyName.
                values.put("Manufacturer", compositiondetail.getCompanyName());
                values.put("PackSize", compositiondetail.getPackSize());
                values.put("GST", compositiondetail.getGST());

                String[] whereArgs = {compositiondetail.getNotificationID(), compositiondetail.getComposition()};
                long c = db.update("COMPOSITIONDETAIL", values, "NotificationID=? and Composition=?",
                        whereArgs);
                if (c <= 0) {
                    db.insert("COMPOSITIONDETAIL", null, values);
                }
            }
            db.close();
        } catch (Exception e) {
        }
    }

    public void insertNppaPriceDetail(NppaPriceDetail[] result) {

        try {
            SQLiteDatabase db = getWritableDatabase();
            for (NppaPriceDetail nppaPriceDetail : result) {
                ContentValues values = new ContentValues();
                values.put("NotificationID", nppaPriceDetail.getNotificationID());
                values.put("Composition", nppaPriceDetail.getComposition());
                values.put("FormulationName", nppaPriceDetail.getFormulationName());
                values.put("CeilingPrice", nppaPriceDetail.getCeilingPrice());
                values.put("DosageForm", nppaPriceDetail.getDosageForm());
                values.put("SONo", nppaPriceDetail.getSONo());
                values.put("SODate", nppaPriceDetail.getSODate());
                values.put("CompanyName", nppaPriceDetail.getCompanyName());
                values.put("PackSize", nppaPriceDetail.getPackSize());
                values.put("GST", nppaPriceDetail.getGST());

                // Keyed by NotificationID and Composition together, as COMPOSITIONDETAIL is, so one
                // notification can hold several compositions.
                String[] whereArgs = {nppaPriceDetail.getNotificationID(), nppaPriceDetail.getComposition()};
                long c = db.update("NPPAPRICEDETAIL", values, "NotificationID=? and Composition=?",
                        whereArgs);
                if (c <= 0) {

                    db.insert("NPPAPRICEDETAIL", null, values);
                }
            }
            db.close();
        } catch (Exception e) {
        }
    }

    public void insertscheduledBrandDetail(BrandDetailForScheduled[] result) {

        // Keyed on ITEMCODE and BRAND, so one brand listed under two item codes gives two rows,
        // and a repeated pair replaces PACK and MRP in place.
        try {
            SQLiteDatabase db = getWritableDatabase();
            for (BrandDetailForScheduled sbranddetail : result) {
                ContentValues values = new ContentValues();
                values.put("ITEMCODE", sbranddetail.getITEMCODE());
                values.put("BRAND", sbranddetail.getBRAND());
                values.put("PACK", sbranddetail.getPACK());
                values.put("MRP", sbranddetail.getMRP());

                String[] whereArgs = {sbranddetail.getITEMCODE(), sbranddetail.getBRAND()};
                long c = db.update("SHEDULEDBRANDDETAIL", values, "ITEMCODE=? and BRAND=?",
                        whereArgs);
                if (c <= 0) {

                    db.insert("SHEDULEDBRANDDETAIL", null, values);
                }
            }
            db.close();
        } catch (Exception e) {
        }
    }

    public void insertNonScheduledGenericDetail(GenericDetailForNonScheduled[] result) {

        // Writes the same four columns as the scheduled table but into its own table, so each set
        // can be cleared on its own by its delete method.
        try {
            SQLiteDatabase db = getWritableDatabase();
            for (GenericDetailForNonScheduled nsbranddetail : result) {
                ContentValues values = new ContentValues();
                values.put("ITEMCODE", nsbranddetail.getITEMCODE());
                values.put("BRAND", nsbranddetail.getBRAND());
                values.put("PACK", nsbranddetail.getPACK());
                values.put("MRP", nsbranddetail.getMRP());

                // Keyed by ITEMCODE and BRAND, the same as the scheduled brand table.
                String[] whereArgs = {nsbranddetail.getITEMCODE(), nsbranddetail.getBRAND()};
                long c = db.update("NONSHEDULEDGENERICDETAIL", values, "ITEMCODE=? and BRAND=?",
                        whereArgs);
                if (c <= 0) {

                    db.insert("NONSHEDULEDGENERICDETAIL", null, values);
                }
            }
            db.close();
        } catch (Exception e) {
        }
    }

    public void insertOtherBrandWiseMrpDetail(OtherBrandWiseMRP[] result) {

        // OTHERBRANDWISEMRPDETAIL also has COMPANY, DRUGTYPE and SKU columns, but only four
        // columns are put here. New rows leave those three NULL, and updated rows keep their old
        // values, because update changes only the columns named in the ContentValues.
        try {
            SQLiteDatabase db = getWritableDatabase();
            for (OtherBrandWiseMRP sbranddetail : result) {
                ContentValues values = new ContentValues();
                values.put("ITEMCODE", sbranddetail.getITEMCODE());
                values.put("BRAND", sbranddetail.getBRAND());
                values.put("PACK", sbranddetail.getPACK());
                values.put("MRP", sbranddetail.getMRP());

                String[] whereArgs = {sbranddetail.getITEMCODE(), sbranddetail.getBRAND()};
                long c = db.update("OTHERBRANDWISEMRPDETAIL", values, "ITEMCODE=? and BRAND=?",
                        whereArgs);
                if (c <= 0) {

                    db.insert("OTHERBRANDWISEMRPDETAIL", null, values);
                }
            }
            db.close();
        } catch (Exception e) {
        }
    }

    public void insertFullBrandDetailForScheduled(FullBrandDetailForScheduled[] result) {

        // Unlike the other brand tables, this one fills all seven columns, so a matching row is
        // fully overwritten.
        try {
            SQLiteDatabase db = getWritableDatabase();
            for (FullBrandDetailForScheduled compositionfulldetail : result) {
                ContentValues values = new ContentValues();
                values.put("ITEMCODE", compositionfulldetail.getITEMCODE());
                values.put("BRAND", compositionfulldetail.getBRAND());
                values.put("PACK", compositionfulldetail.getPACK());
                values.put("COMPANY", compositionfulldetail.getCOMPANY());
                values.put("DRUGTYPE", compositionfulldetail.getDRUGTYPE());
                values.put("SKU", compositionfulldetail.getSKU());
                values.put("MRP", compositionfulldetail.getMRP());

                String[] whereArgs = {compositionfulldetail.getITEMCODE(), compositionfulldetail.getBRAND()};
                long c = db.update("FULLSHEDULEDBRANDDETAIL", values, "ITEMCODE=? and BRAND=?",
                        whereArgs);
                if (c <= 0) {
                    db.insert("FULLSHEDULEDBRANDDETAIL", null, values);
                }
            }
            db.close();
        } catch (Exception e) {
        }
    }

    public void deleteComposition() {
        // DELETE FROM keeps the table and its schema and removes only the rows, unlike
        // ClearAllTable's DROP. Running a delete before the matching insert replaces a table's
        // contents; without it, rows missing from the new data remain.
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("DELETE FROM COMPOSITION");
            db.close();
        } catch (Exception e) {

        }
    }

    public void deleteCompositionDetail() {
        // Clears COMPOSITIONDETAIL only; NPPAPRICEDETAIL has similar columns but its own delete
        // method.
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("DELETE FROM COMPOSITIONDETAIL");
            db.close();
        } catch (Exception e) {

        }
    }

    public void deleteNppaPriceDetail() {
        // Empties NPPAPRICEDETAIL; as with the other deletes, a failure is swallowed and the rows
        // stay.
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("DELETE FROM NPPAPRICEDETAIL");
            db.close();
        } catch (Exception e) {

        }
    }

    public void deleteBrandDetailForScheduled() {
        // Removes only the four-column scheduled brand rows; FULLSHEDULEDBRANDDETAIL is cleared
        // separately by deleteFullBrandDetailForScheduled.
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("DELETE FROM SHEDULEDBRANDDETAIL");
            db.close();
        } catch (Exception e) {

        }
    }

    public void deleteNonScheduledGenericDetail() {
        // Empties the non-scheduled table alone; the scheduled tables keep their rows.
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("DELETE FROM NONSHEDULEDGENERICDETAIL");
            db.close();
        } catch (Exception e) {

        }
    }

    public void deleteOtherBrandWiseMrpDetail() {
        // Removes every row, including the COMPANY, DRUGTYPE and SKU columns that
        // insertOtherBrandWiseMrpDetail never fills.
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("DELETE FROM OTHERBRANDWISEMRPDETAIL");
            db.close();
        } catch (Exception e) {

        }
    }

    public void deleteFullBrandDetailForScheduled() {
        // Clears the seven-column scheduled table; SHEDULEDBRANDDETAIL, which shares its ITEMCODE
        // and BRAND key, is untouched.
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("DELETE FROM FULLSHEDULEDBRANDDETAIL");
            db.close();
        } catch (Exception e) {

        }
    }
}
