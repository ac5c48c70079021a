/*
 * Stand-in for the ksoap2 SOAP client library, which no package registry here serves: only the
 * members the app calls, written from its callers. See README.md.
 */
package org.ksoap2.serialization;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Writes the request as a SOAP 1.1 envelope and reads the reply's body.
 */
public class SoapSerializationEnvelope {

    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /**
     * Writes the parameters in the request's namespace, as an ASMX service reads them. Otherwise
     * they are unqualified and typed.
     */
    public boolean dotNet;
    private SoapObject bodyOut;
    private Element bodyIn;
    private final Map<String, Class<?>> mappings = new HashMap<>();

    /**
     * The version is ignored and the envelope is always SOAP 1.1, whereas ksoap2 keeps the version
     * and picks the envelope namespace from it.
     */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject request) {
        bodyOut = request;
    }

    /**
     * Reply elements whose xsi:type is this name in this namespace are read into the class.
     */
    public void addMapping(String namespace, String name, Class clazz) {
        mappings.put(namespace + ":" + name, clazz);
    }

    /**
     * ksoap2 writes through an XmlSerializer passed to write; this stub takes no argument and
     * returns the whole envelope as one string.
     */
    public String write() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"" + ENV + "\" xmlns:i=\"" + XSI + "\" xmlns:d=\"" + XSD + "\">")
                .append("<v:Header /><v:Body>");
        String tag = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
        xml.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(bodyOut.namespace)).append("\">");
        for (int i = 0; i < bodyOut.values.size(); i++) {
            String name = bodyOut.names.get(i);
            Object value = bodyOut.values.get(i);
            if (value == null) {
                xml.append('<').append(name).append(" i:nil=\"true\" />");
            } else {
                xml.append('<').append(name).append(dotNet ? "" : " i:type=\"d:string\"").append('>')
                        .append(escape(value.toString())).append("</").append(name).append('>');
            }
        }
        return xml.append("</").append(tag).append("></v:Body></v:Envelope>").toString();
    }

    public void parse(InputStream in) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
            Element body = children(envelope).stream()
                    .filter(e -> ENV.equals(e.getNamespaceURI()) && "Body".equals(e.getLocalName()))
                    .findFirst().orElseThrow(() -> new IOException("no SOAP body"));
            List<Element> content = children(body);
            bodyIn = content.isEmpty() ? null : content.get(0);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * The first child of the reply element: a SoapObject when it has children, its text when it
     * has text, and an empty "anyType" SoapObject when it has neither. A SOAP fault throws.
     */
    public Object getResponse() throws Exception {
        if (bodyIn == null) {
            return null;
        }
        if (ENV.equals(bodyIn.getNamespaceURI()) && "Fault".equals(bodyIn.getLocalName())) {
            throw new IOException("SOAP fault: " + bodyIn.getTextContent());
        }
        List<Element> result = children(bodyIn);
        return result.isEmpty() ? null : read(result.get(0));
    }

    private Object read(Element element) throws Exception {
        List<Element> children = children(element);
        Class<?> mapped = mappings.get(typeOf(element));
        if (mapped != null) {
            KvmSerializable object = (KvmSerializable) mapped.getDeclaredConstructor().newInstance();
            // Here the children fill the object's properties by position, whereas ksoap2 matches
            // each child's name against the object's PropertyInfo names.
            for (int i = 0; i < children.size(); i++) {
                object.setProperty(i, read(children.get(i)));
            }
            return object;
        }
        if (children.isEmpty()) {
            String text = element.getTextContent();
            // A text element gives a plain String here, where ksoap2 gives a SoapPrimitive that
            // holds the text.
            return text.isEmpty() ? new SoapObject(XSD, "anyType") : text;
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Element child : children) {
            object.addProperty(child.getLocalName(), read(child));
        }
        return object;
    }

    private static String typeOf(Element element) {
        String type = element.getAttributeNS(XSI, "type");
        if (type.isEmpty()) {
            return null;
        }
        int colon = type.indexOf(':');
        return element.lookupNamespaceURI(colon < 0 ? null : type.substring(0, colon)) + ":" + type.substring(colon + 1);
    }

    private static List<Element> children(Element parent) {
        List<Element> children = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                children.add((Element) node);
            }
        }
        return children;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
