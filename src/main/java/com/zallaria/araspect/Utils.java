/*
 * Offers reflection helpers for reading and writing object members by name. Getters and setters
 * are recognised by JavaBeans-style naming and paired through a derived property name. They are
 * invoked with failures wrapped in EvaluationException. Fields are located by declaring class
 * name, made accessible, then read or written. The update methods take a string, convert it with
 * Convert to the member's type, write it, and return the converted value.
 */
package com.zallaria.araspect;

import com.zallaria.lang.Beans;
import com.zallaria.util.ConversionException;
import com.zallaria.util.Convert;

import java.beans.Introspector;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class Utils {

    /**
     * Shared empty argument arrays for looking up and calling no-argument methods.
     */
    static final Object[] NO_OBJECTS = new Object[] {};

    static final Class[] NO_CLASSES = new Class[] {};

    // ========================================================================

    public static int parseInteger(String intString) throws EvaluationException {
        // A NumberFormatException, for example from "12a" or a value beyond int range, becomes an
        // EvaluationException naming the input.
        try {
            return Integer.parseInt(intString);
        } catch (NumberFormatException e) {
            throw new EvaluationException(intString + " is not a valid Ingeger format");
        }
    }

    // ========================================================================

    public static boolean isGetter(Method method) {
        // Accepts public, non-void, no-argument methods named get+X, or is+X only when the return
        // type is primitive boolean; static methods are not excluded. For example, isNotBoolean
        // returns int and fails, while getBoolean passes.
        if (method.getReturnType().equals(void.class)) {
            return false;
        }

        if (method.getParameterTypes().length > 0) {
            return false;
        }

        if (!Modifier.isPublic(method.getModifiers())) {
            return false;
        }

        if (isGetterSetterName(method.getName(), "get")) {
            return true;
        } else if (method.getReturnType().equals(boolean.class)) {
            if (isGetterSetterName(method.getName(), "is")) {
                return true;
            }
        }

        return false;
    }

    private static boolean isGetterSetterName(String name, String getter) {
        // The prefix must be followed by an uppercase letter or a digit: "get" and "getter" fail,
        // while "getX" and "get2d" pass.
        if (!name.startsWith(getter) || name.length() == getter.length()) {
            return false;
        }

        char afterPrefix = name.charAt(getter.length());
        return Character.isUpperCase(afterPrefix) || Character.isDigit(afterPrefix);
    }

    public static boolean isSetter(Method method) {
        // Accepts public void methods with exactly one parameter and a set+X name; the parameter
        // type isn't checked.
        if (!method.getReturnType().equals(void.class)) {
            return false;
        }

        if (method.getParameterTypes().length != 1) {
            return false;
        }

        if (!Modifier.isPublic(method.getModifiers())) {
            return false;
        }

        if (!isGetterSetterName(method.getName(), "set")) {
            return false;
        }

        return true;
    }

    public static Method getSetter(Class cls, Method getter) {
        // Rebuilds the setter name from the property name, then requires a public method, possibly
        // inherited, whose single parameter is exactly the getter's return type. For example,
        // getBoolean2 gives "boolean2", which gives setBoolean2(boolean).
        String name = propertyName(getter);
        name = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);

        Method setter = null;
        try {
            setter = cls.getMethod(name, new Class[] { getter.getReturnType() });
        } catch (NoSuchMethodException e) {
            return null;
        }

        // Verify static modifiers
        if (Modifier.isStatic(setter.getModifiers()) != Modifier.isStatic(getter.getModifiers())) {
            // A static getter paired with an instance setter, or the reverse, counts as no match,
            // as with getBoolean and setBoolean.
            return null;
        }

        return setter;
    }

    /** Fetch a getter method from a class by name */
    public static Method getGetter(Class cls, String fieldName) {
        // The name is used as the method name unchanged, not turned into a getter name; a missing
        // method yields null instead of an exception.
        try {
            return cls.getMethod(fieldName, NO_CLASSES);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    // ========================================================================

    /** Converts a getter method name to a property name */
    public static String propertyName(Method method) {
        return propertyName(method.getName());
    }

    /** Converts a getter method name to a property name */
    public static String propertyName(String getter) {
        // Strips "get" or "is" without checking what follows, then applies
        // Introspector.decapitalize: "getString" gives "string", while "getURL" stays "URL". Any
        // other name gets a "$" prefix, so "size" gives "$size".
        if (getter.startsWith("get")) {
            return Introspector.decapitalize(getter.substring(3));
        } else if (getter.startsWith("is")) {
            return Introspector.decapitalize(getter.substring(2));
        }

        return "$" + getter;
    }

    public static String getterName(String propertyName) {
        // Always uses "get", even for boolean properties: "boolean" gives "getBoolean", not
        // "isBoolean".
        return "get" + Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
    }

    // ========================================================================

    public static Object getPropertyValue(Object object, String methodName) throws EvaluationException {
        try {
            // Looks up a public no-argument method on the runtime class; if it is missing, the
            // result is an EvaluationException that keeps the cause.
            return getPropertyValue(object, object.getClass().getMethod(methodName, NO_CLASSES));
        } catch (NoSuchMethodException e) {
            throw new EvaluationException("No getter named: " + methodName, e);
        }
    }

    public static Object getPropertyValue(Object object, Method method) throws EvaluationException {
        try {
            // A method that can't be invoked directly falls back to Beans.getProperty with the
            // derived property name. An exception thrown inside the getter arrives as
            // InvocationTargetException and is rewrapped around its original cause.
            try {
                return method.invoke(object, NO_OBJECTS);
            } catch (IllegalAccessException e) {
                return Beans.getProperty(object, propertyName(method));
            }
        } catch (InvocationTargetException e) {
            throw new EvaluationException(e.getTargetException());
        }
    }

    // ----------------------------------------------------------------------

    public static Object updatePropertyValue(Object object, String methodName, String value) throws EvaluationException {
        Method getter;
        try {
            // The getter is found by exact method name, and its return type picks the conversion
            // target; the value is then written through the setter that getSetter pairs with it.
            getter = object.getClass().getMethod(methodName, NO_CLASSES);
        } catch (NoSuchMethodException e) {
            throw new EvaluationException(e);
        }

        Object propertyValue = null;
        // A null value skips conversion, so null is written.
        if (value != null) {
            propertyValue = Convert.convert(value, getter.getReturnType());
        }

        setProperty(object, getter, propertyValue);
        return propertyValue;
    }

    public static void setProperty(Object object, Method property, Object value) throws EvaluationException {
        // The setter is looked up on the object's runtime class, so one declared in a subclass is
        // found too.
        Method setter = getSetter(object.getClass(), property);
        if (setter == null) {
            throw new EvaluationException("No setter for " + property.getName());
        }

        try {
            setter.invoke(object, new Object[] { value });
        } catch (IllegalAccessException e) {
            throw new EvaluationException(e);
        } catch (InvocationTargetException e) {
            throw new EvaluationException(e);
        }
    }

    // ========================================================================

    public static void setFieldValue(Object object, Field field, Object value) throws EvaluationException {
        try {
            // Forces access so private and protected fields can be written; for a static field,
            // Field.set ignores the object argument.
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }

            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new EvaluationException("Could not update value of " + field, e);
        }
    }

    public static void setFieldValue(Object object, String className, String fieldName, Object value) throws EvaluationException {
        Field field = getField(object, className, fieldName);
        setFieldValue(object, field, value);
    }

    public static Object getFieldValue(Object object, Field field) throws EvaluationException {
        try {
            // Uses the same access forcing as setFieldValue; a static field is read regardless of
            // the object passed.
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }

            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new EvaluationException("Could not access " + field, e);
        }
    }

    public static Object getFieldValue(Object object, String className, String fieldName) throws EvaluationException {
        return getFieldValue(object, getField(object, className, fieldName));
    }

    public static Field getField(String className, String fieldName) throws EvaluationException {
        Field field;

        // -------------------------------------------------------------------
        // Find the field
        // -------------------------------------------------------------------

        try {
            // Class.forName uses the caller's class loader, and getDeclaredField sees only fields
            // declared in that exact class, not inherited ones.
            Class c = Class.forName(className);
            field = c.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            throw new EvaluationException("Could not get field " + fieldName, e);
        } catch (ClassNotFoundException e) {
            throw new EvaluationException(className + " not found", e);
        }
        return field;
    }

    /**
     * Finds the field in the object's class or the superclass of that name. A container may hide
     * that class from Class.forName, so only a class outside the object's hierarchy is loaded by
     * name.
     */
    static Field getField(Object object, String className, String fieldName) throws EvaluationException {
        // Walks from the runtime class up the superclass chain; the first class whose name matches
        // ends the search, and a missing field there throws instead of continuing upward.
        for (Class c = object.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getName().equals(className)) {
                try {
                    return c.getDeclaredField(fieldName);
                } catch (NoSuchFieldException e) {
                    throw new EvaluationException("Could not get field " + fieldName, e);
                }
            }
        }
        // Reached only when no class in the hierarchy has that name.
        return getField(className, fieldName);
    }

    public static Object updateFieldValue(Object object, String classname, String name, String value) throws EvaluationException {
        // -------------------------------------------------------------------
        // Find the field
        // -------------------------------------------------------------------

        Field field = getField(object, classname, name);

        // -------------------------------------------------------------------
        // Update the field
        // -------------------------------------------------------------------

        Object fieldValue;
        // Converts the string to the field's declared type, and null writes null; a
        // ConversionException is rethrown with its message but without its cause.
        try {
            fieldValue = value == null ? null : Convert.convert(value, field.getType());
        } catch (ConversionException e) {
            throw new EvaluationException(e.getMessage());
        }
        // Writes through setFieldValue, so private fields are covered; the converted value, not
        // the string, is returned.
        setFieldValue(object, field, fieldValue);

        // -------------------------------------------------------------------
        // Done
        // -------------------------------------------------------------------

        return fieldValue;
    }
}
