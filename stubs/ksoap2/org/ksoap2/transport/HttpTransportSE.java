/*
 * Stand-in for the ksoap2 SOAP client library, which no package registry here serves: only the
 * members the app calls, written from its callers. See README.md.
 */
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts a SOAP 1.1 envelope over HTTP and hands the reply to the envelope.
 */
public class HttpTransportSE {

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Throws when the service can't be reached or answers with no envelope.
     */
    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        byte[] request = envelope.write().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            // A SOAP fault comes with status 500, and its envelope is read like any other reply.
            InputStream reply = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (reply == null) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (reply) {
                envelope.parse(reply);
            }
        } finally {
            connection.disconnect();
        }
    }
}
