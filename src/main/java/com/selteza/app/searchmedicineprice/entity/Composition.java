/*
 * Carries one composition search entry as text: an id, a name, a dosage form, a pack type and a
 * search type. It can be built from a ksoap2 SoapObject, whose properties are read by name, or
 * built empty and filled with the setters. Because it is also Serializable, it can be written with
 * Java object serialization. The KvmSerializable methods expose no properties and ignore writes.
 */
package com.selteza.app.searchmedicineprice.entity;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/*
 * This class have getters & setters of Composition
 */

public class Composition implements KvmSerializable, Serializable {
    private static final Long serialVersionUID = 1L;

    //************* To Create object dynamic using Dynamic xml object Starts **************//
    public static Class<Composition> COMPOSITION_CLASS = Composition.class;
    //******************* To Create object dynamic using Dynamic xml object Ends *******************//
    private String compositionName = "";
    private String dosageForm = "";
    private String packType = "";
    private String searchType = "";
    /**
     * The other fields start as empty strings, but compositionId stays null after the empty
     * constructor until set_compositionId runs. String.valueOf on it then yields the text "null".
     */
    private String compositionId;

    public Composition() {

    }

    //This is used to get dynamic xml loaded to Class
    public Composition(SoapObject soapObject) {
        // The SOAP names differ from the field names: Id fills compositionId and Composition fills
        // compositionName. A missing property makes the constructor throw.
        compositionId = soapObject.getProperty("Id").toString();
        compositionName = soapObject.getProperty("Composition").toString();
        dosageForm = soapObject.getProperty("DosageForm").toString();
        packType = soapObject.getProperty("PackType").toString();
        searchType = soapObject.getProperty("SearchType").toString();
    }

    public String get_compositionName() {
        return compositionName;
    }

    public void set_compositionName(String compositionName) {
        this.compositionName = compositionName;
    }

    public String get_dosageForm() {
        return dosageForm;
    }

    public void set_dosageForm(String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public String get_packType() {
        return packType;
    }

    public void set_packType(String packType) {
        this.packType = packType;
    }

    public String get_searchType() {
        return searchType;
    }

    public void set_searchType(String searchType) {
        this.searchType = searchType;
    }

    public String get_compositionId() {
        return compositionId;
    }

    public void set_compositionId(String compositionId) {
        this.compositionId = compositionId;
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
