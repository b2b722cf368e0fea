/*
 * Checks the suite builders in Util and LibraryTest by looking for a test class's suite among a
 * suite's direct children, and checks that an unknown runner name is refused with its message.
 */
package com.zallaria.junit;

import com.zallaria.lang.Classes;
import com.zallaria.lang.ClassesTestCase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Suites built from the class directory and from a jar, as the TestAll programs build them.
 */
public class UtilTestCase extends TestCase {

  public UtilTestCase(String name) {
    super(name);
  }

  private static boolean holds(TestSuite suite, Class testClass) {
    for (Enumeration tests = suite.tests(); tests.hasMoreElements();) {
      // A TestSuite built from a class is named after it and its toString is that name, so this
      // finds one child suite per class; nested suites are not searched.
      if (((Test) tests.nextElement()).toString().equals(testClass.getName())) {
        return true;
      }
    }
    return false;
  }

  public void testLibraryTest() {
    TestSuite suite = new LibraryTest(UtilTestCase.class);
    assertTrue(holds(suite, UtilTestCase.class));
    assertTrue(holds(suite, ClassesTestCase.class));
    // The runner's own suites are no test cases.
    assertTrue(!holds(suite, LibraryTest.class));
  }

  public void testJarTest() throws Exception {
    File jar = File.createTempFile("tests", ".jar");
    // Drops the first character so the same name serves as the jar entry and as a path under the
    // class directory.
    String name = Classes.getResourceName(ClassesTestCase.class).substring(1);
    JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
    out.putNextEntry(new ZipEntry(name));
    FileInputStream in = new FileInputStream(new File(Classes.getBase(ClassesTestCase.class), name));
    byte[] buffer = new byte[4096];
    for (int read; (read = in.read(buffer)) != -1;) {
      out.write(buffer, 0, read);
    }
    in.close();
    out.close();
    try {
      TestSuite suite = Util.createJarTest(jar);
      assertTrue(holds(suite, ClassesTestCase.class));
      // The jar holds only this one class, so its suite has as many tests as the class's own
      // suite.
      assertEquals(new TestSuite(ClassesTestCase.class).countTestCases(), suite.countTestCases());
    } finally {
      jar.delete();
    }
  }

  public void testUnknownRunner() {
    try {
      Util.run(UtilTestCase.class, new String[] { "-r", "curses" });
      // fail throws an Error, not a RuntimeException, so the catch below does not swallow it.
      fail();
    } catch (RuntimeException e) {
      assertEquals("The runner value 'curses' is not recognized", e.getMessage());
    }
  }
}
