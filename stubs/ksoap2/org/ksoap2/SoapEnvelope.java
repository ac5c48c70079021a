/*
 * Stand-in for the ksoap2 SOAP client library, which no package registry here serves: only the
 * members the app calls, written from its callers. See README.md.
 */
package org.ksoap2;

public class SoapEnvelope {

    /** SOAP 1.1, the only version the app speaks. */
    public static final int VER11 = 110;
}
