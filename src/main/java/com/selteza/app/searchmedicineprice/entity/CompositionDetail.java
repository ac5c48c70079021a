/*
 * Holds one composition price record of ten text values, such as composition, ceiling price, pack
 * size and GST. The only constructor reads each value by name from a ksoap2 SoapObject, so every
 * instance starts from a parsed SOAP element, and the setters can then overwrite single values.
 * The KvmSerializable methods hand back fixed values and ignore their arguments, so data moves
 * only through the constructor and the accessors.
 */
package com.selteza.app.searchmedicineprice.entity;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/*
 * This class have metadata of compositon
 */

public class CompositionDetail implements KvmSerializable {

    //************* To Create object dynamic using Dynamic xml object Starts **************//
    public static Class<CompositionDetail> COMPOSITIONDETAIL_CLASS = CompositionDetail.class;
    //******************* To Create object dynamic using Dynamic xml object Ends *******************//

    private String NotificationID;
    private String Composition;
    private String FormulationType;
    private String CeilingPrice;
    private String DosageForm;
    private String SONo;
    private String SODate;
    private String CompanyName;
    private String PackSize;
    private String GST;

    /**
     * Every one of the ten names must be present in the element, or construction fails with an
     * exception. Each value is stored through toString, so a ceiling price or GST figure arrives
     * as text rather than a number, and any caller needing arithmetic must parse it.
     */
    public CompositionDetail(SoapObject soapObject) {
        NotificationID = soapObject.getProperty("NotificationID").toString();
        Composition = soapObject.getProperty("Composition").toString();
        // The FormulationType field is filled from the property named FormulationName, so the
        // getter and setter names do not match the SOAP name.
        FormulationType = soapObject.getProperty("FormulationName").toString();
        CeilingPrice = soapObject.getProperty("CeilingPrice").toString();
        DosageForm = soapObject.getProperty("DosageForm").toString();
        SONo = soapObject.getProperty("SONo").toString();
        SODate = soapObject.getProperty("SODate").toString();
        CompanyName = soapObject.getProperty("CompanyName").toString();
        PackSize = soapObject.getProperty("PackSize").toString();
        GST = soapObject.getProperty("GST").toString();
    }

    /**
     * Returns the boxed integer 0 for any index, so no field value is ever returned through this
     * hook.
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

    public String getNotificationID() {
        return NotificationID;
    }

    public void setNotificationID(String notificationID) {
        NotificationID = notificationID;
    }

    public String getComposition() {
        return Composition;
    }

    public void setComposition(String composition) {
        Composition = composition;
    }

    public String getFormulationType() {
        return FormulationType;
    }

    public void setFormulationType(String formulationType) {
        FormulationType = formulationType;
    }

    public String getCeilingPrice() {
        return CeilingPrice;
    }

    public void setCeilingPrice(String ceilingPrice) {
        CeilingPrice = ceilingPrice;
    }

    public String getDosageForm() {
        return DosageForm;
    }

    public void setDosageForm(String dosageForm) {
        DosageForm = dosageForm;
    }

    public String getSONo() {
        return SONo;
    }

    public void setSONo(String SONo) {
        this.SONo = SONo;
    }

    public String getSODate() {
        return SODate;
    }

    public void setSODate(String SODate) {
        this.SODate = SODate;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getPackSize() {
        return PackSize;
    }

    public void setPackSize(String packSize) {
        PackSize = packSize;
    }

    public String getGST() {
        return GST;
    }

    public void setGST(String GST) {
        this.GST = GST;
    }
}
