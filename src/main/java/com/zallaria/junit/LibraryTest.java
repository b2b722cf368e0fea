package com.zallaria.junit;

import com.zallaria.lang.Classes;

import java.io.File;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

/**
 * <p>
 * TestSuite that does recursive directory traversal and finds all test classes.
 * </p>
 * <p>
 * Using LibraryTest no explicit enumeration of all testclasses is needed.
 * </p>
 * Usage example
 * <code>java junit.textui.TestRunner com.zallaria.junit.LibraryTest</code>
 *
 * @see com.zallaria.junit.Util
 *
 */
public class LibraryTest extends TestSuite {

    private static final Class THIS_CLASS = LibraryTest.class;

    public LibraryTest(String name, File directory) {
        init(name, directory);
    }

    public LibraryTest(File directory) {
        this("Library Test", directory);
    }

    public LibraryTest(final Class base) {
        this("Library Test", Classes.getBase(base));
    }

    public LibraryTest(String name) {
        // getDefaultRoot is called during construction, so an overriding method runs before the
        // subclass's own fields are set.
        init(name, getDefaultRoot());
    }

    public LibraryTest() {
        this("Library Test");
    }

    protected java.io.File getDefaultRoot() {
        return Classes.getBase(THIS_CLASS);
    }

    public static void main(String args[]) {
        TestRunner.main(new String[] {THIS_CLASS.getName()});
    }


    // ------------------------------------------------------------------------

    /**
     * Init. Sets the test suite up with all test classes.
     * @param name the name of the test-suite.
     * @param directory where to place the root.
     */
    protected void init(String name, File directory) {
        // The directory is part of the name so suites over different roots can be told apart.
        setName(name + " [" + directory + "]");
        // LibraryTest is a TestSuite, not a TestCase, so its own traversal does not pick it up.
        Util.addTests(this, directory);
    }

    /**
     * JUnit runners look up this static suite() by reflection; main passes only the class name for
     * that.
     */
    public static TestSuite suite() { return new LibraryTest(); }
}
