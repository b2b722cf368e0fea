/*
 * Exercises Iterators: graph walks over Class objects along the "superclass" and "interfaces"
 * properties (depth-first, bottom-up and breadth-first), the two Queue orders those walks rely on,
 * and convert on empty, object and primitive arrays. Each expected sequence pins the exact visit
 * order, so changing a walk's queue type, or the order in which PropertyAccessor concatenates its
 * names, reorders the results.
 */
package com.zallaria.util;

import com.zallaria.test.TestHierarchy.AbstractGroup;
import com.zallaria.test.TestHierarchy.AbstractLinkedSequence;
import com.zallaria.test.TestHierarchy.AbstractSequence;
import com.zallaria.test.TestHierarchy.Group;
import com.zallaria.test.TestHierarchy.LinkedSequence;
import com.zallaria.test.TestHierarchy.Sequence;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/** Test case for Iterators
 */
public class IteratorsTestCase extends TestCase {
  public IteratorsTestCase(String name) {
    super(name);
  }

  /**
   * Runs every test method in the text-mode JUnit runner.
   */
  public static void main(String[] args) {
    TestRunner.main(new String[] {IteratorsTestCase.class.getName()});
  }

  public void setUp() throws Exception {
    super.setUp();
  }

  public void tearDown() throws Exception {
    super.tearDown();
  }

  public static Test suite() {
    return new TestSuite(IteratorsTestCase.class);
  }

  /**
   * Object has no superclass, so the walk stops after two classes.
   */
  public void testDepthFirst() {
    Iterator iter = Iterators.depthFirst(Class.class, "superclass");
    assertTrue(iter.hasNext());
    assertEquals(Class.class, iter.next());

    assertTrue(iter.hasNext());
    assertEquals(Object.class, iter.next());

    assertTrue(!iter.hasNext());
  }


  public void testQueues() {
    // Each queue hands out its elements in the order its name gives.
    Queue fifo = new FifoQueue();
    fifo.add("first");
    fifo.add("second");
    assertEquals("first", fifo.peek());
    assertEquals("first", fifo.remove());
    Queue lifo = new LifoQueue();
    lifo.add("first");
    lifo.add("second");
    assertEquals("second", lifo.peek());
    assertEquals("second", lifo.remove());
  }


  /**
   * A name with no matching property gives null, which convert turns into an empty iterator, so
   * the result matches testDepthFirst.
   */
  public void testUnknownAttribute() {
    Iterator iter = Iterators.depthFirst(Class.class, "superclass", "dummyxxx");
    assertTrue(iter.hasNext());
    assertEquals(Class.class, iter.next());

    assertTrue(iter.hasNext());
    assertEquals(Object.class, iter.next());

    assertTrue(!iter.hasNext());
  }


  /**
   * Children are pushed superclass first and interfaces after, so the LifoQueue pops the last
   * interface, Serializable, first; Sequence is followed at once by its own child Group, and the
   * superclass chain comes last.
   */
  public void testDepthFirst2() {
    Iterator iter = Iterators.depthFirst(LinkedSequence.class, "superclass", "interfaces");
    assertEquals(LinkedSequence.class, iter.next());
    assertEquals(Serializable.class, iter.next());
    assertEquals(Cloneable.class, iter.next());
    assertEquals(Sequence.class, iter.next());
    assertEquals(Group.class, iter.next());
    assertEquals(AbstractLinkedSequence.class, iter.next());
    assertEquals(AbstractSequence.class, iter.next());
    assertEquals(AbstractGroup.class, iter.next());
    assertEquals(Object.class, iter.next());
  }


  /**
   * Class is expanded first but handed out only after its child Object, giving the reverse of
   * testDepthFirst.
   */
  public void testDepthFirstBottomUp() {
    Iterator iter = Iterators.depthFirstBottomUp(Class.class, new PropertyAccessor("superclass"));
    assertTrue(iter.hasNext());
    assertEquals(Object.class, iter.next());

    assertTrue(iter.hasNext());
    assertEquals(Class.class, iter.next());

    assertTrue(!iter.hasNext());
  }


  public void testDepthFirstBottomUp2() {
    // Every class comes after everything reachable from it; LinkedSequence, the start, is last.
    Iterator iter = Iterators.depthFirstBottomUp(LinkedSequence.class, new PropertyAccessor("superclass", "interfaces"));
    assertEquals(Serializable.class, iter.next());
    assertEquals(Cloneable.class, iter.next());
    assertEquals(Group.class, iter.next());
    assertEquals(Sequence.class, iter.next());
    // Object is reached only through the chain AbstractLinkedSequence, AbstractSequence,
    // AbstractGroup, which then unwinds innermost first.
    assertEquals(Object.class, iter.next());
    assertEquals(AbstractGroup.class, iter.next());
    assertEquals(AbstractSequence.class, iter.next());
    assertEquals(AbstractLinkedSequence.class, iter.next());
    assertEquals(LinkedSequence.class, iter.next());
  }


  /**
   * FifoQueue hands out children in the order read returns them, superclass before interfaces, one
   * level at a time.
   */
  public void testBreadthFirst2() {
    Iterator iter = Iterators.breadthFirst(LinkedSequence.class, "superclass", "interfaces");
    assertEquals(LinkedSequence.class, iter.next());
    assertEquals(AbstractLinkedSequence.class, iter.next());
    assertEquals(Sequence.class, iter.next());
    assertEquals(Cloneable.class, iter.next());
    assertEquals(Serializable.class, iter.next());
    // The second level keeps the first level's order: AbstractLinkedSequence's superclass is
    // queued before Sequence's interface Group.
    assertEquals(AbstractSequence.class, iter.next());
    assertEquals(Group.class, iter.next());
    assertEquals(AbstractGroup.class, iter.next());
    assertEquals(Object.class, iter.next());
  }


  /**
   * A zero-length array still becomes an ArrayIterator, whose next throws because index 0 already
   * equals length 0.
   */
  public void testEmptyArray() {
    Iterator iter = Iterators.convert(new Object[] {});
    assertTrue(!iter.hasNext());
    try {
      iter.next();
      fail();
    }
    catch (NoSuchElementException e) {/* good */}
  }


  public void testStringArray() {
    Iterator iter = Iterators.convert(new String[] {"a", "b"});
    assertTrue(iter.hasNext());
    assertEquals("a", iter.next());
    assertTrue(iter.hasNext());
    assertEquals("b", iter.next());
    assertTrue(!iter.hasNext());
    try {
      iter.next();
      fail();
    }
    catch (NoSuchElementException e) {/* good */}
  }


  /**
   * Array.get wraps each int in an Integer, so the elements compare equal to Integer objects.
   */
  public void testIntArray() {
    Iterator iter = Iterators.convert(new int[] {1, 2});
    assertTrue(iter.hasNext());
    assertEquals(new Integer(1), iter.next());
    assertTrue(iter.hasNext());
    assertEquals(new Integer(2), iter.next());
    assertTrue(!iter.hasNext());
    try {
      iter.next();
      fail();
    }
    catch (NoSuchElementException e) {/* good */}
  }

}
