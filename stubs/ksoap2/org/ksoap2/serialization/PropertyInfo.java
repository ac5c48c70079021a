/*
 * Stand-in for the ksoap2 SOAP client library, which no package registry here serves: only the
 * members the app calls, written from its callers. See README.md.
 */
package org.ksoap2.serialization;

/**
 * Describes one property of a KvmSerializable; the app's classes describe none.
 */
public class PropertyInfo {
}
