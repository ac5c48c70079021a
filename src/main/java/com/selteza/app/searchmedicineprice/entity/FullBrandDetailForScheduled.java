/*
 * Holds the full record of one brand as seven text values, including company, drug type, SKU and
 * MRP, read by name from a ksoap2 SoapObject. There is no empty constructor, so every instance is
 * built from a SOAP element and changed afterwards only through the setters. The KvmSerializable
 * hooks return fixed values and ignore their arguments, so none of the fields is exposed through
 * them.
 */
package com.selteza.app.searchmedicineprice.entity;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/*
 * This class have metadata of FullBrandDetailForScheduled
 */

public class FullBrandDetailForScheduled implements KvmSerializable {

    //************* To Create object dynamic using Dynamic xml object Starts **************//
    public static Class<FullBrandDetailForScheduled> FULLCOMPOSITIONDETAIL_CLASS = FullBrandDetailForScheduled.class;
    //******************* To Create object dynamic using Dynamic xml object Ends *******************//

    private String ITEMCODE;
    private String BRAND;
    private String PACK;
    private String COMPANY;
    private String DRUGTYPE;
    private String SKU;
    private String MRP;

    /**
     * All seven names must exist in the element, or the lookup or toString fails and no object is
     * made. Values keep their string form, so an MRP comes back exactly as the service sent it.
     */
    public FullBrandDetailForScheduled(SoapObject soapObject) {
        ITEMCODE = soapObject.getProperty("ITEMCODE").toString();
        BRAND = soapObject.getProperty("BRAND").toString();
        PACK = soapObject.getProperty("PACK").toString();
        COMPANY = soapObject.getProperty("COMPANY").toString();
        DRUGTYPE = soapObject.getProperty("DRUGTYPE").toString();
        SKU = soapObject.getProperty("SKU").toString();
        MRP = soapObject.getProperty("MRP").toString();
    }

    /**
     * Any index gives the boxed integer 0, never a field value.
     */
    @Override
    public Object getProperty(int index) {
        return 0;
    }

    @Override
    public int getPropertyCount() {
        return 8;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo propertyInfo) {

    }

    @Override
    public void setProperty(int index, Object obj) {

    }

    public String getITEMCODE() {
        return ITEMCODE;
    }

    public void setITEMCODE(String ITEMCODE) {
        this.ITEMCODE = ITEMCODE;
    }

    public String getBRAND() {
        return BRAND;
    }

    public void setBRAND(String BRAND) {
        this.BRAND = BRAND;
    }

    public String getPACK() {
        return PACK;
    }

    public void setPACK(String PACK) {
        this.PACK = PACK;
    }

    public String getCOMPANY() {
        return COMPANY;
    }

    public void setCOMPANY(String COMPANY) {
        this.COMPANY = COMPANY;
    }

    public String getDRUGTYPE() {
        return DRUGTYPE;
    }

    public void setDRUGTYPE(String DRUGTYPE) {
        this.DRUGTYPE = DRUGTYPE;
    }

    public String getSKU() {
        return SKU;
    }

    public void setSKU(String SKU) {
        this.SKU = SKU;
    }

    public String getMRP() {
        return MRP;
    }

    public void setMRP(String MRP) {
        this.MRP = MRP;
    }
}
