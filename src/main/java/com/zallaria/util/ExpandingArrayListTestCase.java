/*
 * Checks that an ExpandingArrayList grows when get or set names an index past its end and fills
 * the gap with nulls, yet still rejects a negative index; main runs it in the text JUnit runner.
 */
package com.zallaria.util;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * TestCase for ExpandingArrayList
 *
 */
public class ExpandingArrayListTestCase extends TestCase {


  public ExpandingArrayListTestCase(String name) {
    super(name);
  }


  public static Test suite() {
    return new TestSuite(ExpandingArrayListTestCase.class);
  }


  public void test() {
    ExpandingArrayList a = new ExpandingArrayList();
    Assert.assertTrue(a.size() == 0);
    Assert.assertNull(a.get(0)); // auto-expands
    Assert.assertTrue(a.size() == 1);

    a.set(3, "a"); // auto-expands
    Assert.assertNull(a.get(1));
    Assert.assertNull(a.get(2));
    Assert.assertEquals("a", a.get(3));
    // Setting index 3 on a one-element list adds nulls at 1 and 2, so the size becomes 3 + 1 = 4.
    Assert.assertTrue(a.size() == 4);

    try {
      a.get(-1); // still throws exception
      Assert.fail();
    }
    catch (IndexOutOfBoundsException e) {/* good */}
  }


  public static void main(String[] args) {
    TestRunner.main(new String[]{ExpandingArrayListTestCase.class.getName()});
  }
}
