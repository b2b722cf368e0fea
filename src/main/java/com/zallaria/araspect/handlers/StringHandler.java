/*
 * Labels string values with their type name and length, and marks them editable.
 */
package com.zallaria.araspect.handlers;

import com.zallaria.lang.Classes;

public class StringHandler extends Handler {

    /**
     * A null value goes to the parent; otherwise the expected type wins over the runtime class,
     * e.g. a five-character string gets its type name followed by (5).
     */
    String typeName(Object value, Class expectedType) {
        if (value == null) {
            return super.typeName(value, expectedType);
        }
        Class type;
        if (expectedType != null) {
            type = expectedType;
        } else {
            type = value.getClass();
        }
        return Classes.getName(type) + '(' + ((String) value).length() + ')';
    }

    boolean isEditable() {
        return true;
    }

}
