/*
 * Exercises Convert in both directions, converting values to text and text to values. It covers
 * wrapper and primitive targets, null input, and rejected text.
 */
package com.zallaria.util;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class ConvertTestCase extends TestCase {

	public ConvertTestCase(String name) {
		super(name);
	}
	
	public static void main(String[] args) {
		TestRunner.main (new String[] { ConvertTestCase.class.getName() });
	}
	
	public static Test suite() {
		return new TestSuite(ConvertTestCase.class);
	}
	
	public void testToString() {
		Assert.assertEquals("abc", Convert.toString("abc"));
		Assert.assertEquals("12", Convert.toString(new Integer(12)));
		Assert.assertEquals("a", Convert.toString(new Character('a')));
		Assert.assertEquals("12.5", Convert.toString(new Double(12.5)));
		Assert.assertEquals("12345", Convert.toString(new Long(12345)));
	}
		
	public void testConvert() {
		Assert.assertEquals("abc", Convert.convert("abc", String.class));
		// convert strips the leading zeros, so the editor parses "321".
		Assert.assertEquals(new Integer(321), Convert.convert("00321", Integer.class));
		// A primitive target is checked through its wrapper class, so leading zeros are stripped
		// here too.
		Assert.assertEquals(new Integer(321), Convert.convert("00321", Integer.TYPE));
		// Null input returns null before any editor is looked up.
		Assert.assertNull(Convert.convert(null, Boolean.class));
	}
	
	public void testException() {
		try {
			// The editor's IllegalArgumentException for non-numeric text is rethrown as
			// ConversionException.
			Convert.convert("hello", Integer.class);
			Assert.fail();
		} catch (ConversionException e) {}
	}
}
