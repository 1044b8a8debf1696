package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ksoap2 library's SoapObject (outside code, not shipped with this project):
 * only the members the app calls. A SOAP element's child values, in order.
 */
public class SoapObject {
    private final List<Object> values = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
    }

    public SoapObject addProperty(String name, Object value) {
        values.add(value);
        return this;
    }

    public int getPropertyCount() {
        return values.size();
    }

    public Object getProperty(int index) {
        return values.get(index);
    }
}
