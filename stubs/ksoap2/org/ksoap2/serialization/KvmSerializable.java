/*
 * Stand-in for the ksoap2 SOAP client library, which no package registry here serves: only the
 * members the app calls, written from its callers. See README.md.
 */
package org.ksoap2.serialization;

import java.util.Hashtable;

/**
 * A class that a reply element of a mapped type is read into, one child value per index.
 */
public interface KvmSerializable {

    Object getProperty(int index);

    int getPropertyCount();

    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);

    void setProperty(int index, Object value);
}
