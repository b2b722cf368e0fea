/*
 * Serves as a fixture for reflective access tests, offering members of many kinds: public, static
 * and final fields, methods of each visibility, and getter/setter pairs whose names, types or
 * static modifiers do or don't match. It also has getters that return arrays, collections,
 * iterators, maps and exceptions, plus one that always throws. Static state, publicStaticInt and
 * s_bool, is shared by all instances, so a test that changes it affects later reads.
 */
package com.zallaria.araspect;

import com.zallaria.util.Iterators;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/** This class intentionally contains some stupid methods. */
public class TestObject {

    public String publicStringField = "Hello";

    public static int publicStaticInt = 42;

    public int publicInt = 24;

    public static final int CONSTANT = 98;

    // For <null>
    private TestObject nested;

    private String string;

    private Integer integer;

    public Boolean aBoolean;

    private boolean bool;

    private static boolean s_bool;

    private Character ch;

    // An object value that can't be resolved
    private Map map = createMap();

    private Throwable unthrownException;

    private Throwable thrownException;

    public transient String transientString = "Transient";

    public int publicMethod(int i) {
        return i;
    }

    int defaultMethod(int i) {
        return i;
    }

    protected int protectedMethod(int i) {
        return i;
    }

    private int privateMethod(int i) {
        return i;
    }

    public TestObject getNested() {
        return nested;
    }

    public void setNested(TestObject nested) {
        this.nested = nested;
    }

    /**
     * Starts with "is" but returns int, so Utils.isGetter rejects it.
     */
    public int isNotBoolean() {
        return 0;
    }

    public boolean isBoolean() {
        return bool;
    }

    /**
     * Static and always true; its setter setBoolean is an instance method, so Utils.getSetter
     * finds no setter for it.
     */
    public static boolean getBoolean() {
        return true;
    }

    public void setBoolean(boolean bool) {
        this.bool = bool;
    }

    /**
     * An instance getter whose only matching setter, setBoolean2, is static, so the pair is
     * rejected.
     */
    public boolean isBoolean2() {
        return false;
    }

    public static boolean getBoolean2() {
        return s_bool;
    }

    public static void setBoolean2(boolean s_bool) {
        TestObject.s_bool = s_bool;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public Integer getInteger() {
        return integer;
    }

    /**
     * Always throws, so a read through Utils.getPropertyValue surfaces as EvaluationException.
     */
    public String getThisGetterThrowsAnException() {
        throw new RuntimeException("Test Exception");
    }

    public void setInteger(Integer integer) {
        this.integer = integer;
    }

    public Character getCh() {
        return ch;
    }

    public void setCh(Character ch) {
        this.ch = ch;
    }

    public Iterator getIterator() {
        return Iterators.convert(new String[] { "a", "b", "c" });
    }

    public String[] getArray() {
        return new String[] { "abc", "def" };
    }

    /**
     * "get" is followed by a digit, which Utils still accepts as a getter name.
     */
    public String[][] get2dArray() {
        return new String[][] { { "abc", "def" }, { "ghi", "jkl" } };
    }

    public Collection getCollection() {
        ArrayList result = new ArrayList();
        result.add("one");
        result.add("two");
        result.add("three");
        return result;
    }

    /**
     * Keys mix a Date, the default Locale, an Integer and two plain Objects.
     */
    private Map createMap() {
        Map map = new HashMap();

        map.put(new Date(), "first");
        map.put(Locale.getDefault(), "second");
        map.put(new Integer(3), "third");
        map.put(new Object(), "object 1");
        map.put(new Object(), "object 2");

        return map;
    }

    public Map getMap() {
        return map;
    }

    /**
     * Throws and catches once, then caches the caught exception so every later call returns the
     * same instance.
     */
    public Throwable getThrownException() {
        if (thrownException == null) {
            try {
                throw new RuntimeException("Thrown");
            } catch (Exception e) {
                thrownException = e;
            }
        }

        return thrownException;
    }

    public String getTransientString() {
        return transientString;
    }

    /** Returns an exception that is created but never thrown. */
    public Throwable getUnthrownException() {
        if (unthrownException == null) {
            unthrownException = new RuntimeException("Unthrown");
        }

        return unthrownException;
    }

    public void setTransientString(String transientString) {
        this.transientString = transientString;
    }

    /**
     * A void method with no arguments, which neither isGetter nor isSetter accepts.
     */
    public void incrementPublicInt() {
        publicInt = publicInt + 1;
    }

    public void throwAnException() {
        throw new RuntimeException("just an exception");
    }

}
