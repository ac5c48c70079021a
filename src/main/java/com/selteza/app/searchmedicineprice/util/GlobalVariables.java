/*
 * Public static fields that any class can read or overwrite; the strings stay null until assigned,
 * and access is not synchronized.
 */
package com.selteza.app.searchmedicineprice.util;

public class GlobalVariables {

    public static String SearchType;
    public static String ITEMCODE;
    public static String DosageForm;
    public static String PackType;
    public static String BRAND;
    public static String NotId;
    public static String Composition;
    public static String PACK;
    public static String MRP;
    /**
     * Starts false until some code sets it.
     */
    public static boolean isOffline = false;
}
