package com.zallaria.util;

import com.zallaria.lang.Classes;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

/** 
 * Converts objects to Strings and vice versa.
 */
public abstract class Convert {
    /** 
     * @return a String representation of an object
     */
    public static String toString(Object o) {
        // o must be non-null.
        PropertyEditor propertyEditor = getPropertyEditor(o.getClass());
        // PropertyEditorManager.findEditor returns null when no editor exists. toString is then
        // used.
        if (propertyEditor==null) {
            return o.toString();
        }
        propertyEditor.setValue(o);
        return propertyEditor.getAsText();
    }

    /** 
     * @return an object that is described by the <code>String</code> <code>s</code> and the type
     * <code>clazz</code>.
     * @throws IllegalArgumentException if the type <code>clazz</code> could not be used 
     * to describe a String.
     * @throws ConversionException if the String could not be converted to the
     * given class. 
     */
    public static Object convert(String s, Class clazz) {
        // Null input returns null before any editor lookup, so even unsupported classes do not
        // throw.
        if (s==null) return null;
        // The editors read a number with a leading zero as octal, so leading zeros are dropped.
        if (Number.class.isAssignableFrom(Classes.getWrapperClass(clazz))) {
            s = s.replaceFirst("^([-+]?)0+(?=\\d)", "$1");
        }
        PropertyEditor propertyEditor = getPropertyEditor(clazz);
        if (propertyEditor==null) {
            throw new IllegalArgumentException("Doesn't know how to convert a String to " + clazz.getName());
        }
        try {
            propertyEditor.setAsText(s);
        } catch (IllegalArgumentException e) {
            throw new ConversionException(s, clazz);
        }
        return propertyEditor.getValue();
    }
    private static PropertyEditor getPropertyEditor(Class clazz) {
        return PropertyEditorManager.findEditor(Classes.getPrimitiveClass(clazz));
    }
}
