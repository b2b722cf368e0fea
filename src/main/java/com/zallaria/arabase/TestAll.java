package com.zallaria.arabase;

import com.zallaria.junit.LibraryTest;
import com.zallaria.junit.Util;

import junit.framework.TestSuite;

public class TestAll extends TestSuite {

    private static final Class THIS_CLASS = TestAll.testAllClass == null ? (TestAll.testAllClass = classForName("com.zallaria.arabase.TestAll")) : TestAll.testAllClass;


    public static void main(final String[] cmdArgs) {
        Util.run(THIS_CLASS, cmdArgs);
    }


    public static TestSuite suite() {
        return new LibraryTest(THIS_CLASS);
    }
    
    
    static Class<?> testAllClass;


    static Class<?> classForName(final String arg) {
        try {
            return Class.forName(arg);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
