/*
 * Holds one brand row of four text values (item code, brand, pack and MRP). They are read by name
 * from a ksoap2 SoapObject, or set through the setters after the empty constructor. The
 * KvmSerializable methods report no properties and ignore writes, so ksoap2 cannot read or fill
 * the fields through them, and all values move through the constructor and the accessors.
 */
package com.selteza.app.searchmedicineprice.entity;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/*
 * This class have metadata of BrandDetailForScheduled
 */

public class BrandDetailForScheduled implements KvmSerializable {
    private static final Long serialVersionUID = 1L;

    //************* To Create object dynamic using Dynamic xml object Starts **************//
    public static Class<BrandDetailForScheduled> SCHEDULEDCOMPOSITIONDETAIL_CLASS = BrandDetailForScheduled.class;
    //******************* To Create object dynamic using Dynamic xml object Ends *******************//

    private String ITEMCODE;
    private String BRAND;
    private String PACK;
    private String MRP;

    public BrandDetailForScheduled() {
    }

    //This is used to get dynamic xml loaded to Class
    public BrandDetailForScheduled(SoapObject soapObject) {
        // Each property must exist in the element, or the lookup or the toString call fails and no
        // object is built. Values are kept in string form, so an MRP such as 12.50 stays the text
        // "12.50".
        ITEMCODE = soapObject.getProperty("ITEMCODE").toString();
        BRAND = soapObject.getProperty("BRAND").toString();
        PACK = soapObject.getProperty("PACK").toString();
        MRP = soapObject.getProperty("MRP").toString();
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

    public String getMRP() {
        return MRP;
    }

    public void setMRP(String MRP) {
        this.MRP = MRP;
    }

    @Override
    public Object getProperty(int arg0)
    {
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 0;
    }

    @Override
    public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {

    }

    @Override
    public void setProperty(int arg0, Object arg1) {

    }
}
