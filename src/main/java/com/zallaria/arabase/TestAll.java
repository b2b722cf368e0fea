/*
 * Exposes a JUnit suite() that wraps this class in a LibraryTest, and a main that passes this
 * class and the command-line arguments to Util.run.
 */
package com.zallaria.arabase;

import com.zallaria.junit.LibraryTest;
import com.zallaria.junit.Util;

import junit.framework.TestSuite;

public class TestAll extends TestSuite {

    private static final Class THIS_CLASS = TestAll.class;


    public static void main(final String[] cmdArgs) {
        Util.run(THIS_CLASS, cmdArgs);
    }


    public static TestSuite suite() {
        return new LibraryTest(THIS_CLASS);
    }
}
