/*
 * Tests BeanComparator by sorting a four-bean array with Arrays.sort and checking the order by
 * identity. It also checks how configuration strings are parsed and how the static compareObjects
 * falls back. Each test starts from the beans and the empty comparator that setUp builds.
 */
package com.zallaria.util;

import com.zallaria.test.TestBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class BeanComparatorTestCase extends TestCase {
	
	private TestBean[] array;
	private TestBean b1;
	private TestBean b2;
	private TestBean b3;
	private TestBean b4;
	private BeanComparator comparator;
	
	public BeanComparatorTestCase(String name) {
		super(name);
	}

	public void setUp() {
		comparator = new BeanComparator();
		b1 = new TestBean();
		b1.setIntProperty(1);
		b1.setStringProperty("one");
		b2 = new TestBean();
		b2.setIntProperty(2);
		b2.setStringProperty("two");
		b3 = new TestBean();
		b3.setIntProperty(3);
		// b3 and b4 share a string value, so string sorts tie on them and the int property or sort
		// stability decides their order.
		b3.setStringProperty("same");
		b4 = new TestBean();
		b4.setIntProperty(4);
		b4.setStringProperty("same");
		array = new TestBean[] {b1, b2, b3, b4};
	}
	
	public void tearDown() {
		b4 = null;
		b3 = null;
		b2 = null;
		b1 = null;
		array = null;
		comparator = null;
	}
	
	public static Test suite() {
		return new TestSuite(BeanComparatorTestCase.class);
	}
	
	public void testNoFields() {
		// With no fields, compare calls compareObjects on the beans themselves; the test only
		// needs distinct beans not to compare equal.
		Assert.assertTrue(comparator.compare(b1, b2)!=0); 
		Assert.assertTrue(comparator.compare(b3, b4)!=0); 
	}

	public void testStringPropertyAscending() {
		comparator.addFirst("stringProperty", false);
		sort();
		// Ignoring case, "one" < "same" < "two"; b3 and b4 tie and keep their input order.
		verifyArray(b1,b3,b4, b2);
	}
	
	public void testStringPropertyDescending() {
		comparator.addFirst("stringProperty", true);
		sort();
		verifyArray(b2,b3,b4,b1);
	}

	public void testIntProperty() {
		comparator.addFirst("intProperty", true);
		sort();
		verifyArray(b4,b3,b2,b1);
	}
	
	public void testTwoProperties() {
		comparator.addFirst("stringProperty", false);
		comparator.addLast("intProperty", true);
		sort();
		// String ascending comes first, then int descending breaks the "same" tie: b4 (4) before
		// b3 (3).
		verifyArray(b1,b4,b3,b2);
	}
	
	public void testIgnoreCase() {
		b1.setStringProperty("aaa");
		b2.setStringProperty("AAA");
		b3.setStringProperty("aAa");
		b4.setStringProperty("AaA");
		comparator.addFirst("stringProperty", false);
		sort();
		verifyArray(b1,b2, b3, b4);
		comparator.setIgnoreCase(false);
		sort();
		// Case-sensitive compareTo orders by char code, and 'A' precedes 'a', giving AAA (b2), AaA
		// (b4), aAa (b3), aaa (b1).
		verifyArray(b2,b4,b3,b1);
	}
	
	public void testSet() {
		comparator.addOrToggle("stringProperty");
		sort();
		verifyArray(b1,b3,b4, b2);
		comparator.addOrToggle("stringProperty");
		sort();
		verifyArray(b2,b3,b4, b1);
		comparator.addOrToggle("intProperty");
		sort();
		verifyArray(b1,b2,b3, b4);
		comparator.addOrToggle("intProperty");
		sort();
		verifyArray(b4,b3,b2, b1);
		comparator.addOrToggle("stringProperty");
		sort();
		// stringProperty is not first here, so addFirst drops its descending entry and puts it in
		// front ascending, ahead of intProperty descending.
		verifyArray(b1,b4,b3, b2);
		comparator.addOrToggle("stringProperty2");
		sort();
		verifyArray(b1,b4,b3, b2);
		b1.setStringProperty2("");
		sort();
		// b1 now has a non-null stringProperty2 while the others are unset, and compareProperty
		// puts null first, so ascending order moves b1 last.
		verifyArray(b4,b3,b2, b1);
		comparator.addOrToggle("stringProperty2");
		sort();
		verifyArray(b1,b4,b3, b2);
	}

	public void testCreation() {
		// '<' is stripped and means ascending, like no prefix; '>' is stripped and sets reverse.
		comparator = new BeanComparator("a,<b,>c");
		BeanComparator.FieldInfo fieldInfo = (BeanComparator.FieldInfo) comparator.fields.getFirst();
		Assert.assertTrue(!fieldInfo.isReverse());
		Assert.assertEquals("a", fieldInfo.getPropertyName());
		fieldInfo = (BeanComparator.FieldInfo) comparator.fields.get(1);
		Assert.assertTrue(!fieldInfo.isReverse());
		Assert.assertEquals("b", fieldInfo.getPropertyName());
		fieldInfo = (BeanComparator.FieldInfo) comparator.fields.get(2);
		Assert.assertTrue(fieldInfo.isReverse());
		Assert.assertEquals("c", fieldInfo.getPropertyName());
	}
	
	public void testDifferentTypes() {
		Comparable c1 = "abc";
		Comparable c2 = new Integer(5);
		try {
			c1.compareTo(c2);
			Assert.fail("Should have thrown an exception");
		} catch(Exception e) {}
		// String.compareTo throws on an Integer; compareObjects catches this and compares class
		// names, so "java.lang.String" against "java.lang.Integer" gives a positive result instead
		// of an exception.
		BeanComparator.compareObjects(c1,c2);
	}

	public void testRecursiveObjects() {
		Map m1 = new HashMap();
		Map m2 = new HashMap();
		m1.put(m1,m1);
		m2.put(m2,m2);
		// HashMap is not Comparable, so compareObjects compares toString values; this only checks
		// that the call returns for self-containing maps.
		BeanComparator.compareObjects(m1, m2);
	}
	
	private void verifyArray(TestBean b1, TestBean b2, TestBean b3, TestBean b4) {
		Assert.assertTrue(array[0] == b1);
		Assert.assertTrue(array[1] == b2);
		Assert.assertTrue(array[2] == b3);
		Assert.assertTrue(array[3] == b4);
	}
	
	private void sort() {
			// Arrays.sort on objects is stable, which the tests rely on for tied beans.
			Arrays.sort(array, comparator);
	}
	
	public static void main(String[] args) {
		TestRunner.main (new String[] { BeanComparatorTestCase.class.getName() });
	}
}
