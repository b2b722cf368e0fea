/*
 * Checks that Iterators.concat yields list1's elements and then list2's. It must throw
 * NoSuchElementException past the end, and remove must delete from whichever list supplied the
 * last element.
 */
package com.zallaria.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class ConcatIteratorTestCase extends TestCase {

	private List list1;
	private List list2;
	private Iterator iter;

	public ConcatIteratorTestCase(String name) {
		super(name);
	}
	
	public static void main(String[] args) {
		TestRunner.main (new String[] { ConcatIteratorTestCase.class.getName() });
	}
	
	public static Test suite() {
		return new TestSuite(ConcatIteratorTestCase.class);
	}

	public void setUp() {
		list1 = new ArrayList();
		list1.add("a");
		list1.add("b");
		list2 = new ArrayList();
		list2.add("c");
		list2.add("d");
		// Fresh lists are built for each test, so removals in one test don't affect another.
		iter = Iterators.concat(list1, list2);
	}
	
	public void testTwoIterators() {
		Assert.assertEquals("a", iter.next());
		Assert.assertEquals("b", iter.next());
		// At the boundary after list1 is used up, hasNext must still report list2's elements.
		Assert.assertTrue(iter.hasNext());
		Assert.assertEquals("c", iter.next());
		Assert.assertEquals("d", iter.next());
		Assert.assertTrue(!iter.hasNext());
		boolean exception = false;
		try {
			iter.next();
		} catch (NoSuchElementException e) {
			exception = true;
		}
		Assert.assertTrue("No exception thrown", exception);
	}
	
	public void testRemove() {
		iter.next();
		// This remove deletes "a" from list1; the later remove after reaching "d" deletes it from
		// list2, leaving ["b"] and ["c"].
		iter.remove();
		iter.next();
		iter.next();
		iter.next();
		iter.remove();
		Assert.assertTrue(list1.size()==1);
		Assert.assertEquals("b", list1.get(0));
		Assert.assertTrue(list2.size()==1);
		Assert.assertEquals("c", list2.get(0));
	}
}
