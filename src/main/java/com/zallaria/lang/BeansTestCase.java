/*
 * Exercises the Beans reflection helpers against a TestBean, covering reading, existence checks
 * and writing of properties. It also covers objects obtained as TestInterface from the bean, whose
 * accessors Beans may have to resolve through a public interface rather than through the declaring
 * class. Both set-and-get round trips pass through Method.invoke, so float values travel boxed as
 * Float.
 */
package com.zallaria.lang;

import com.zallaria.test.TestBean;
import com.zallaria.test.TestInterface;

import java.lang.reflect.InvocationTargetException;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class BeansTestCase extends TestCase {

	private TestBean bean;

	/**
	 * Constructor for BeansTestCase.
	 * @param name
	 */
	public BeansTestCase(String name) {
		super(name);
	}

	public static void main(String[] args) {
		TestRunner.main(new String[] { BeansTestCase.class.getName() });
	}
	
	public static Test suite() {
		return new TestSuite(BeansTestCase.class);
	}

	/**
	 * JUnit runs this before every test method, so each test starts with a new bean whose
	 * stringProperty is "test value".
	 */
	public void setUp() {
		bean = new TestBean();
		bean.setStringProperty("test value");
	}

	public void testGetProperty() {
		assertEquals("test value", Beans.getProperty(bean, "stringProperty"));
	}

	public void testHasProperty() {
		assertTrue(Beans.hasProperty(bean, "stringProperty"));
		assertTrue(!Beans.hasProperty(bean, "noSuchProperty"));
	}

	public void testGetFromInterface() {
		TestInterface ti = bean.createTestInterface1();
		ti.setX(0.5f);
		// The getter returns a primitive float, which Method.invoke hands back boxed, so the
		// expected value must be a Float.
		assertEquals(new Float(0.5), Beans.getProperty(ti, "x"));
	}

	public void testGetAndSetProperty() throws InvocationTargetException {
		// This local bean hides the field set up in setUp, so the round trip starts from
		// TestBean's own initial state.
		TestBean bean = new TestBean();
		Beans.setProperty(bean, "stringProperty", "hello");
		String s = (String) Beans.getProperty(bean, "stringProperty");
		assertEquals("hello", s);
		float x;

		TestInterface ti = bean.createTestInterface1();
		// Method.invoke unwraps the Float argument for the setter's float parameter.
		Beans.setProperty(ti, "x", new Float(10.0f));
		x = ((Float) Beans.getProperty(ti, "x")).floatValue();
		assertTrue(10.0 == x);

		ti = bean.createTestInterface2();
		Beans.setProperty(ti, "x", new Float(11.0f));
		x = ((Float) Beans.getProperty(ti, "x")).floatValue();
		assertTrue(11.0 == x);
	}

}
