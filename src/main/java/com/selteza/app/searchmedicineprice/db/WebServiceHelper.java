/*
 * Calls a SOAP web service for medicine price data and turns each reply into an array of entity
 * objects. Every Load method follows the same path: it builds a request element named after one
 * operation constant with a single string parameter, wraps it in a SOAP 1.1 envelope, registers a
 * type mapping for its entity class, posts it to SERVICEURL, and then walks the children of the
 * reply, building one entity per child. No state is shared between calls beyond the constants, and
 * each call makes its own envelope and transport, so the methods can be called in any order. A
 * null result means the call failed. An array means it succeeded, though the array may be empty or
 * hold null slots.
 */
package com.selteza.app.searchmedicineprice.db;

import com.selteza.app.searchmedicineprice.entity.BrandDetailForScheduled;
import com.selteza.app.searchmedicineprice.entity.Composition;
import com.selteza.app.searchmedicineprice.entity.CompositionDetail;
import com.selteza.app.searchmedicineprice.entity.FullBrandDetailForScheduled;
import com.selteza.app.searchmedicineprice.entity.GenericDetailForNonScheduled;
import com.selteza.app.searchmedicineprice.entity.NppaPriceDetail;
import com.selteza.app.searchmedicineprice.entity.OtherBrandWiseMRP;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds only static constants and static methods, so no instance is needed and nothing carries
 * over from one call to the next.
 */
public class WebServiceHelper {

    /**
     * Each request element and each SOAP action is built from this value, so changing it changes
     * all seven operations at once.
     */
    public static final String SERVICENAMESPACE = "http://nppaimis.nic.in/mobile/";
    /**
     * The system property nppa.service.url points the app at another address of the service.
     */
    public static final String SERVICEURL = System.getProperty("nppa.service.url", "https://nppaimis.nic.in/mobile/nppawebservice.asmx");
    /**
     * Each constant names the request element of exactly one Load method, and the same constant,
     * appended to the namespace, forms that method's SOAP action.
     */
    public static final String COMPOSITION_LIST_METHOD1 ="GetCompositionListV2";
    public static final String COMPOSITIONDETAIL_LIST_METHOD1 ="GetCompositionfulldetailV2";
    public static final String BRANDDETAILFORSCHEDULED_LIST_METHOD1 ="GetBrandWiseMRPForScheduledV2";
    public static final String FULLBRANDDETAILFORSCHEDULED_LIST_METHOD1 ="GetBrandDetailV2";
    public static final String GENERICDETAILFORNONSCHEDULED_LIST_METHOD1 ="GetBrandWiseMRPForNonScheduledV2";
    public static final String NPPAPRICEDETAIL_LIST_METHOD1 ="GetCompositionfulldetailForBrandV2";
    public static final String OTHERBRANDWISEMRP_LIST_METHOD1 ="GetOtherBrandWiseMRPForSpecificV2";

    /**
     * Sends the given text as the _Composition parameter and returns one Composition per child of
     * the reply: null when the call throws, an empty array when the reply holds nothing, otherwise
     * an array sized to the reply's child count.
     */
    public static Composition[] LoadComposition(String P_Composition) {
        String METHOD_NAME = COMPOSITION_LIST_METHOD1;
        SoapObject request = new SoapObject(SERVICENAMESPACE, METHOD_NAME);
        // The parameter name goes out exactly as written here, so it has to match the service's
        // parameter name letter for letter.
        request.addProperty("_Composition", P_Composition);
        Composition[] resp=null;
        SoapObject result;
        try {
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // Switches ksoap2 to the encoding style that .NET ASMX services expect, which is the
            // kind of endpoint the service address points to.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // Registers the entity class under its simple class name in the service namespace, so
            // reply elements with that name can be tied to that class.
            envelope.addMapping(SERVICENAMESPACE, Composition.COMPOSITION_CLASS
                    .getSimpleName(), Composition.COMPOSITION_CLASS);
            HttpTransportSE ht = new HttpTransportSE(SERVICEURL);
            // The namespace already ends with a slash, so simple concatenation yields the
            // namespace immediately followed by the operation name, with no separator added.
            String SOAP_ACTION = SERVICENAMESPACE + METHOD_NAME;
            // A synchronous call: the calling thread blocks until the reply arrives or the
            // transport throws.
            ht.call(SOAP_ACTION, envelope);
            // The cast sits inside the try, so a reply that is not a SoapObject falls into the
            // catch just as a network error does.
            result = (SoapObject) envelope.getResponse();
        } catch (Exception e) {
            // resp is still null at this point, so any failure reaches the caller as a null return
            // instead of an exception, and the exception itself is discarded.
            return resp;
        }
        // A reply with no result element reads as null, and gives an empty array: no rows.
        int TotalProperty = result == null ? 0 : result.getPropertyCount();
        resp = new Composition[TotalProperty];
            for (int i = 0; i < TotalProperty; i++) {
                // Reading stops at the first null child, and later slots stay null even if more
                // children follow. For example, children A, null, C give an array of length 3
                // holding A, null, null.
                if (result.getProperty(i) == null)
                    break;
                Object property = result.getProperty(i);
                // A child that is not a SoapObject, such as a plain value, is skipped and leaves
                // its slot null, so callers must check each element and not just the array.
                if (property instanceof SoapObject) {
                    resp[i] = new Composition((SoapObject) property);
                }
            }
        return resp;
    }

    /**
     * Same flow and null-versus-empty contract as LoadComposition, except that the argument goes
     * out as _NotificationID and each child becomes a CompositionDetail.
     */
    public static CompositionDetail[] LoadCompositionDetail(String P_ID) {
        String METHOD_NAME = COMPOSITIONDETAIL_LIST_METHOD1;
        SoapObject request = new SoapObject(SERVICENAMESPACE, METHOD_NAME);
        request.addProperty("_NotificationID", P_ID);
        CompositionDetail[] resp=null;
        SoapObject result;
        try {
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            envelope.addMapping(SERVICENAMESPACE, CompositionDetail.COMPOSITIONDETAIL_CLASS
                    .getSimpleName(), CompositionDetail.COMPOSITIONDETAIL_CLASS);
            HttpTransportSE ht = new HttpTransportSE(SERVICEURL);
            String SOAP_ACTION = SERVICENAMESPACE + METHOD_NAME;
            ht.call(SOAP_ACTION, envelope);
            result = (SoapObject) envelope.getResponse();
        } catch (Exception e) {
            return resp;
        }
        int TotalProperty = result == null ? 0 : result.getPropertyCount();
        resp = new CompositionDetail[TotalProperty];
        for (int i = 0; i < TotalProperty; i++) {
            if (result.getProperty(i) == null)
                break;
            Object property = result.getProperty(i);
            if (property instanceof SoapObject) {
                resp[i] = new CompositionDetail((SoapObject) property);
            }
        }
        return resp;
    }

    /**
     * Also sends the argument as _NotificationID, but calls the scheduled brand-wise operation and
     * builds BrandDetailForScheduled objects.
     */
    public static BrandDetailForScheduled[] LoadBrandDetailForScheduled(String P_ID) {
        String METHOD_NAME = BRANDDETAILFORSCHEDULED_LIST_METHOD1;
        SoapObject request = new SoapObject(SERVICENAMESPACE, METHOD_NAME);
        request.addProperty("_NotificationID", P_ID);
        BrandDetailForScheduled[] resp=null;
        SoapObject result;
        try {
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // The class registered here is whatever the entity's SCHEDULEDCOMPOSITIONDETAIL_CLASS
            // constant holds, and its simple name becomes the mapped element name.
            envelope.addMapping(SERVICENAMESPACE, BrandDetailForScheduled.SCHEDULEDCOMPOSITIONDETAIL_CLASS
                    .getSimpleName(), BrandDetailForScheduled.SCHEDULEDCOMPOSITIONDETAIL_CLASS);
            HttpTransportSE ht = new HttpTransportSE(SERVICEURL);
            String SOAP_ACTION = SERVICENAMESPACE + METHOD_NAME;
            ht.call(SOAP_ACTION, envelope);
            result = (SoapObject) envelope.getResponse();
        } catch (Exception e) {
            return resp;
        }
        int TotalProperty = result == null ? 0 : result.getPropertyCount();
        resp = new BrandDetailForScheduled[TotalProperty];
        for (int i = 0; i < TotalProperty; i++) {
            if (result.getProperty(i) == null)
                break;
            Object property = result.getProperty(i);
            if (property instanceof SoapObject) {
                resp[i] = new BrandDetailForScheduled((SoapObject) property);
            }
        }
        return resp;
    }
    /**
     * Sends the argument as _ITEMCODE and builds FullBrandDetailForScheduled objects, returning
     * null on any failure as the other Load methods do.
     */
    public static FullBrandDetailForScheduled[] LoadFullBrandDetailForScheduled(String P_ID) {
        String METHOD_NAME = FULLBRANDDETAILFORSCHEDULED_LIST_METHOD1;
        SoapObject request = new SoapObject(SERVICENAMESPACE, METHOD_NAME);
        request.addProperty("_ITEMCODE", P_ID);
        FullBrandDetailForScheduled[] resp=null;
        SoapObject result;
        try {
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            envelope.addMapping(SERVICENAMESPACE, FullBrandDetailForScheduled.FULLCOMPOSITIONDETAIL_CLASS
                    .getSimpleName(), FullBrandDetailForScheduled.FULLCOMPOSITIONDETAIL_CLASS);
            HttpTransportSE ht = new HttpTransportSE(SERVICEURL);
            String SOAP_ACTION = SERVICENAMESPACE + METHOD_NAME;
            ht.call(SOAP_ACTION, envelope);
            result = (SoapObject) envelope.getResponse();
        } catch (Exception e) {
            return resp;
        }
        int TotalProperty = result == null ? 0 : result.getPropertyCount();
        resp = new FullBrandDetailForScheduled[TotalProperty];
        for (int i = 0; i < TotalProperty; i++) {
            if (result.getProperty(i) == null)
                break;
            Object property = result.getProperty(i);
            if (property instanceof SoapObject) {
                resp[i] = new FullBrandDetailForScheduled((SoapObject) property);
            }
        }
        return resp;
    }

    /**
     * An item-code lookup like LoadFullBrandDetailForScheduled, but it calls the other-brand
     * operation and builds OtherBrandWiseMRP objects.
     */
    public static OtherBrandWiseMRP[] LoadOtherBrandWiseMrp(String P_ID) {
        String METHOD_NAME = OTHERBRANDWISEMRP_LIST_METHOD1;
        SoapObject request = new SoapObject(SERVICENAMESPACE, METHOD_NAME);
        request.addProperty("_ITEMCODE", P_ID);
        OtherBrandWiseMRP[] resp=null;
        SoapObject result;
        try {
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            envelope.addMapping(SERVICENAMESPACE, OtherBrandWiseMRP.OTHERBRANDWISEMRPDETAIL_CLASS
                    .getSimpleName(), OtherBrandWiseMRP.OTHERBRANDWISEMRPDETAIL_CLASS);
            HttpTransportSE ht = new HttpTransportSE(SERVICEURL);
            String SOAP_ACTION = SERVICENAMESPACE + METHOD_NAME;
            ht.call(SOAP_ACTION, envelope);
            result = (SoapObject) envelope.getResponse();
        } catch (Exception e) {
            return resp;
        }
        int TotalProperty = result == null ? 0 : result.getPropertyCount();
        resp = new OtherBrandWiseMRP[TotalProperty];
        for (int i = 0; i < TotalProperty; i++) {
            if (result.getProperty(i) == null)
                break;
            Object property = result.getProperty(i);
            if (property instanceof SoapObject) {
                resp[i] = new OtherBrandWiseMRP((SoapObject) property);
            }
        }
        return resp;
    }

    /**
     * The only method that sends its argument as _SG_Id. Each child becomes a
     * GenericDetailForNonScheduled.
     */
    public static GenericDetailForNonScheduled[] LoadGenericDetailForNonScheduled(String P_ID) {
        String METHOD_NAME = GENERICDETAILFORNONSCHEDULED_LIST_METHOD1;
        SoapObject request = new SoapObject(SERVICENAMESPACE, METHOD_NAME);
        request.addProperty("_SG_Id", P_ID);
        GenericDetailForNonScheduled[] resp=null;
        SoapObject result;
        try {
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            envelope.addMapping(SERVICENAMESPACE, GenericDetailForNonScheduled.NONSCHEDULEDGENERICDETAIL_CLASS
                    .getSimpleName(), GenericDetailForNonScheduled.NONSCHEDULEDGENERICDETAIL_CLASS);
            HttpTransportSE ht = new HttpTransportSE(SERVICEURL);
            String SOAP_ACTION = SERVICENAMESPACE + METHOD_NAME;
            ht.call(SOAP_ACTION, envelope);
            result = (SoapObject) envelope.getResponse();
        } catch (Exception e) {
            return resp;
        }
        int TotalProperty = result == null ? 0 : result.getPropertyCount();
        resp = new GenericDetailForNonScheduled[TotalProperty];
        for (int i = 0; i < TotalProperty; i++) {
            if (result.getProperty(i) == null)
                break;
            Object property = result.getProperty(i);
            if (property instanceof SoapObject) {
                resp[i] = new GenericDetailForNonScheduled((SoapObject) property);
            }
        }
        return resp;
    }

    /**
     * The third method keyed by _ITEMCODE. It calls the price-detail operation and builds
     * NppaPriceDetail objects.
     */
    public static NppaPriceDetail[] LoadNppaPriceDetail(String P_ID) {
        String METHOD_NAME = NPPAPRICEDETAIL_LIST_METHOD1;
        SoapObject request = new SoapObject(SERVICENAMESPACE, METHOD_NAME);
        request.addProperty("_ITEMCODE", P_ID);
        NppaPriceDetail[] resp=null;
        SoapObject result;
        try {
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            envelope.addMapping(SERVICENAMESPACE, NppaPriceDetail.NPPAPRICEDETAIL_CLASS
                    .getSimpleName(), NppaPriceDetail.NPPAPRICEDETAIL_CLASS);
            HttpTransportSE ht = new HttpTransportSE(SERVICEURL);
            String SOAP_ACTION = SERVICENAMESPACE + METHOD_NAME;
            ht.call(SOAP_ACTION, envelope);
            result = (SoapObject) envelope.getResponse();
        } catch (Exception e) {
            return resp;
        }
        int TotalProperty = result == null ? 0 : result.getPropertyCount();
        resp = new NppaPriceDetail[TotalProperty];
        for (int i = 0; i < TotalProperty; i++) {
            // As in every other Load method, a null child ends the loop early and leaves the rest
            // of the array null.
            if (result.getProperty(i) == null)
                break;
            Object property = result.getProperty(i);
            if (property instanceof SoapObject) {
                resp[i] = new NppaPriceDetail((SoapObject) property);
            }
        }
        // The array length always equals the reply's child count, whether or not every slot was
        // filled.
        return resp;
    }
}
