package com.zallaria.util;

/** 
 * An exception that is thrown by Convert.convert(String, Class).
 */
public class ConversionException extends RuntimeException {
    public ConversionException(String s, Class clazz) {
        // The message names both the input text and the target class name.
        super("Cannot convert \"" + s + "\" to " + clazz.getName());
    }
}
