package com.zallaria.araspect;

import com.zallaria.junit.LibraryTest;
import com.zallaria.junit.Util;

import junit.framework.TestSuite;

public class TestAll extends TestSuite {

    /**
     * Shared by main and suite so both run the same library suite.
     */
    private static final Class THIS_CLASS = TestAll.class;

    public static void main(String[] args) {
        Util.run(THIS_CLASS, args);
    }

    // ========================================================================

    /**
     * Constructs and returns a test suite with all test cases from this
     * library.
     */
    public static TestSuite suite() {
        return new LibraryTest(THIS_CLASS);
    }
}
