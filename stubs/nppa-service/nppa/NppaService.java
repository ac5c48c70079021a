/*
 * Stand-in for the NPPA medicine price web service, an ASMX service over SOAP 1.1 that the app
 * calls at WebServiceHelper.SERVICEURL and that can't be reached here. It answers the app's seven
 * operations from medicines.tsv beside this file. See README.md.
 *
 * Alone: java stubs/nppa-service/nppa/NppaService.java [port] [data file]
 */
package nppa;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class NppaService implements HttpHandler {

    static final String NS = "http://nppaimis.nic.in/mobile/";
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    static final String PATH = "/mobile/nppawebservice.asmx";
    /** Each operation and the name of its one parameter. */
    static final Map<String, String> PARAMETERS = Map.of(
            "GetCompositionListV2", "_Composition",
            "GetCompositionfulldetailV2", "_NotificationID",
            "GetBrandWiseMRPForScheduledV2", "_NotificationID",
            "GetBrandDetailV2", "_ITEMCODE",
            "GetBrandWiseMRPForNonScheduledV2", "_SG_Id",
            "GetCompositionfulldetailForBrandV2", "_ITEMCODE",
            "GetOtherBrandWiseMRPForSpecificV2", "_ITEMCODE");
    /** The columns of the data file's generic and brand lines, after the first. */
    static final String[] GENERIC = {"NotificationID", "PackType", "Composition", "FormulationName", "CeilingPrice",
            "DosageForm", "SONo", "SODate", "CompanyName", "PackSize", "GST"};
    static final String[] BRAND = {"ITEMCODE", "GenericId", "BRAND", "PACK", "COMPANY", "DRUGTYPE", "SKU", "MRP"};
    static final String[] DETAIL = {"NotificationID", "Composition", "FormulationName", "CeilingPrice", "DosageForm",
            "SONo", "SODate", "CompanyName", "PackSize", "GST"};
    static final String[] BRAND_DETAIL = {"ITEMCODE", "BRAND", "PACK", "COMPANY", "DRUGTYPE", "SKU", "MRP"};
    static final String[] BRAND_MRP = {"ITEMCODE", "BRAND", "PACK", "MRP"};

    final List<Map<String, String>> generics = new ArrayList<>();
    final List<Map<String, String>> brands = new ArrayList<>();

    NppaService(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] cells = line.split("\t", -1);
            if (cells[0].equals("generic")) {
                generics.add(record(GENERIC, cells));
            } else if (cells[0].equals("brand")) {
                brands.add(record(BRAND, cells));
            }
        }
    }

    /**
     * Serves the data file at http://127.0.0.1:port/mobile/nppawebservice.asmx; port 0 takes a
     * free one.
     */
    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, new NppaService(data));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/nppa-service/medicines.tsv"));
        System.out.println("NPPA service stand-in at http://127.0.0.1:" + server.getAddress().getPort() + PATH);
    }

    /**
     * The rows an operation answers for its parameter's value.
     */
    List<Map<String, String>> answer(String operation, String value) {
        List<Map<String, String>> rows = new ArrayList<>();
        switch (operation) {
            case "GetCompositionListV2":
                String text = value.toLowerCase();
                for (Map<String, String> generic : generics) {
                    if (generic.get("Composition").toLowerCase().contains(text)) {
                        rows.add(listRow(generic.get("NotificationID"), generic.get("Composition"),
                                generic.get("DosageForm"), generic.get("PackType"), "Generic"));
                    }
                }
                for (Map<String, String> brand : brands) {
                    if (brand.get("BRAND").toLowerCase().contains(text)) {
                        rows.add(listRow(brand.get("ITEMCODE"), brand.get("BRAND"), brand.get("DRUGTYPE"),
                                find(generics, "NotificationID", brand.get("GenericId")).get("PackType"), "Brand"));
                    }
                }
                break;
            case "GetCompositionfulldetailV2":
                return matching(generics, "NotificationID", value, DETAIL);
            case "GetBrandWiseMRPForScheduledV2":
            case "GetBrandWiseMRPForNonScheduledV2":
                return matching(brands, "GenericId", value, BRAND_MRP);
            case "GetBrandDetailV2":
                return matching(brands, "ITEMCODE", value, BRAND_DETAIL);
            case "GetCompositionfulldetailForBrandV2":
                // The brand's generic, under the brand's item code.
                Map<String, String> brand = find(brands, "ITEMCODE", value);
                if (brand != null) {
                    Map<String, String> row = pick(find(generics, "NotificationID", brand.get("GenericId")), DETAIL);
                    row.put("NotificationID", value);
                    rows.add(row);
                }
                break;
            case "GetOtherBrandWiseMRPForSpecificV2":
                Map<String, String> chosen = find(brands, "ITEMCODE", value);
                for (Map<String, String> other : brands) {
                    if (chosen != null && other != chosen && other.get("GenericId").equals(chosen.get("GenericId"))) {
                        rows.add(pick(other, BRAND_MRP));
                    }
                }
                break;
        }
        return rows;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String content;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            Element request = children(children(envelope).stream()
                    .filter(e -> ENV.equals(e.getNamespaceURI()) && "Body".equals(e.getLocalName()))
                    .findFirst().orElseThrow()).get(0);
            String operation = request.getLocalName();
            String action = exchange.getRequestHeaders().getFirst("SOAPAction");
            if (!NS.equals(request.getNamespaceURI()) || !PARAMETERS.containsKey(operation)
                    || action == null || !action.replace("\"", "").equals(NS + operation)) {
                throw new IllegalArgumentException("Server did not recognize the value of HTTP Header SOAPAction: " + action);
            }
            // A parameter outside the service's namespace, or nil, is missing and matches no row.
            List<Map<String, String>> rows = new ArrayList<>();
            for (Element parameter : children(request)) {
                if (NS.equals(parameter.getNamespaceURI()) && parameter.getLocalName().equals(PARAMETERS.get(operation))
                        && !"true".equals(parameter.getAttributeNS(XSI, "nil"))) {
                    rows = answer(operation, parameter.getTextContent());
                }
            }
            StringBuilder result = new StringBuilder();
            for (Map<String, String> row : rows) {
                result.append("<Table>");
                row.forEach((name, value) -> result.append('<').append(name).append('>').append(escape(value))
                        .append("</").append(name).append('>'));
                result.append("</Table>");
            }
            content = "<" + operation + "Response xmlns=\"" + NS + "\"><" + operation + "Result>" + result
                    + "</" + operation + "Result></" + operation + "Response>";
        } catch (Exception e) {
            status = 500;
            content = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + content + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    static Map<String, String> record(String[] columns, String[] cells) {
        Map<String, String> record = new LinkedHashMap<>();
        for (int i = 0; i < columns.length; i++) {
            record.put(columns[i], cells[i + 1]);
        }
        return record;
    }

    static Map<String, String> pick(Map<String, String> record, String[] fields) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String field : fields) {
            row.put(field, record.get(field));
        }
        return row;
    }

    static Map<String, String> listRow(String id, String composition, String dosageForm, String packType, String searchType) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("Id", id);
        row.put("Composition", composition);
        row.put("DosageForm", dosageForm);
        row.put("PackType", packType);
        row.put("SearchType", searchType);
        return row;
    }

    /**
     * The given fields of every record whose field holds the value.
     */
    static List<Map<String, String>> matching(List<Map<String, String>> records, String field, String value, String[] fields) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> record : records) {
            if (record.get(field).equals(value)) {
                rows.add(pick(record, fields));
            }
        }
        return rows;
    }

    static Map<String, String> find(List<Map<String, String>> records, String field, String value) {
        for (Map<String, String> record : records) {
            if (record.get(field).equals(value)) {
                return record;
            }
        }
        return null;
    }

    static List<Element> children(Element parent) {
        List<Element> children = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                children.add((Element) node);
            }
        }
        return children;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
