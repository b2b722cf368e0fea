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
		Class booleanType = boolean.class;
		TestRunner.main (new String[] { (testCaseClass == null ? (testCaseClass = classForName("com.zallaria.util.ConvertTestCase")) : testCaseClass).getName() });
	}
	
	public static Test suite() {
		return new TestSuite(testCaseClass == null ? (testCaseClass = classForName("com.zallaria.util.ConvertTestCase")) : testCaseClass);
	}
	
	public void testToString() {
		Assert.assertEquals("abc", Convert.toString("abc"));
		Assert.assertEquals("12", Convert.toString(new Integer(12)));
		Assert.assertEquals("a", Convert.toString(new Character('a')));
		Assert.assertEquals("12.5", Convert.toString(new Double(12.5)));
		Assert.assertEquals("12345", Convert.toString(new Long(12345)));
	}
		
	public void testConvert() {
		Assert.assertEquals("abc", Convert.convert("abc", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
		// Leading zeros must not change the value. "00321" becomes 321 for both the wrapper class
		// and the primitive type.
		Assert.assertEquals(new Integer(321), Convert.convert("00321", integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass));
		Assert.assertEquals(new Integer(321), Convert.convert("00321", Integer.TYPE));
		// Null converts to null whatever the target class.
		Assert.assertNull(Convert.convert(null, booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass));
	}
	
	public void testException() {
		try {
			// Non-numeric text must raise ConversionException rather than return a value.
			Convert.convert("hello", integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass);
			Assert.fail();
		} catch (ConversionException e) {}
	}
    static Class testCaseClass;

    static Class classForName(String className) {
        try {
            return Class.forName (className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError (ex.getMessage());
        }
    }

    /**
     * This and the fields below are filled lazily by the tests on first use.
     */
    static Class stringClass;

    static Class integerClass;

    static Class booleanClass;
}
