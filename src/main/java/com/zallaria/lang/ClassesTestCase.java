/*
 * Checks the Classes helpers: the two-way wrapper and primitive mapping, interface traversal
 * order, simple names with array lengths, array dimension, locating the root a class was loaded
 * from, and scanning such a root for classes. The getBase and traverse tests depend on the runtime
 * class path, since they expect this class in some directory or archive and JUnit's TestCase
 * inside a jar.
 */
package com.zallaria.lang;

import com.zallaria.test.TestHierarchy.Group;
import com.zallaria.test.TestHierarchy.LinkedSequence;
import com.zallaria.test.TestHierarchy.Sequence;

import com.zallaria.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Iterator;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class ClassesTestCase extends TestCase {

	/**
	 * Constructor for ClassesTestCase.
	 * @param name
	 */
	public ClassesTestCase(String name) {
		super(name);
	}

	public static void main(String[] args) {
		TestRunner.main(new String[] { ClassesTestCase.class.getName() });
	}

	public static Test suite() {
		return new TestSuite(ClassesTestCase.class);
	}

	public void testIsWrapper() {
		assertTrue(Classes.isWrapperClass(Integer.class));
		// Integer.TYPE is the primitive int class, so isWrapperClass returns false before it looks
		// in the map.
		assertTrue(! Classes.isWrapperClass(Integer.TYPE));
		assertTrue(! Classes.isWrapperClass(Object.class));
		// Cloneable is neither a wrapper nor primitive, so it is absent from the map.
		assertTrue(! Classes.isWrapperClass(Cloneable.class));
	}
	
	public void testGetPrimitiveClass() {
		assertEquals(Float.TYPE, Classes.getPrimitiveClass(Float.class));
		assertEquals(Float.TYPE, Classes.getPrimitiveClass(Float.TYPE));
		// A class with no primitive counterpart comes back unchanged rather than null.
		assertEquals(Object.class, Classes.getPrimitiveClass(Object.class));
		assertEquals(Cloneable.class, Classes.getPrimitiveClass(Cloneable.class));
	}

	public void testGetWrapperClass() {
		assertEquals(Float.class, Classes.getWrapperClass(Float.class));
		assertEquals(Float.class, Classes.getWrapperClass(Float.TYPE));
		// Any non-primitive class is returned as it is, without consulting the map.
		assertEquals(Object.class, Classes.getWrapperClass(Object.class));
		assertEquals(Cloneable.class, Classes.getWrapperClass(Cloneable.class));
	}
	
	public void testAllInterfaces() {
		Iterator i = Classes.allInterfaces(LinkedSequence.class);
		// The expected order follows the breadth-first walk over the interfaces the
		// hierarchy declares. An added interface in that hierarchy changes the sequence.
		assertEquals(Sequence.class, i.next());
		assertEquals(Cloneable.class, i.next());
		assertEquals(Serializable.class, i.next());
		assertEquals(Group.class, i.next());
		assertTrue(! i.hasNext());
	}
	
	public void testGetName() {
		// The name "int" has no period, so getName returns it without any package handling.
		assertEquals("int", Classes.getName(Integer.TYPE));
		// Passing no package list falls back to omitting only "java.lang".
		assertEquals("Object", Classes.getName(Object.class));
		Object o = new String[1][2][3];
		// With an instance given, each bracket holds the length of the array reached by following
		// element 0: o has length 1, o[0] has length 2 and o[0][0] has length 3.
		assertEquals("String[1][2][3]", Classes.getName(o, o.getClass()));
	}

	public void testGetArrayDimension() {
		assertTrue(Classes.getArrayDimension(Integer.TYPE)==0);
		// The dimension is read from the class, so an empty array still counts as one dimension.
		Object o = new String[0];
		assertTrue(Classes.getArrayDimension(o.getClass())==1);
		o = new String[1][2];
		assertTrue(Classes.getArrayDimension(o.getClass())==2);
	}

	public void testGetBaseDirectory() {
		// Test a class that must have the same class path as this class.
		Class thisClass = ClassesTestCase.class;
		File base = Classes.getBase(thisClass);
		assertNotNull(base);
		assertTrue(base.exists());
		
		// A class from a jar on the class path.
		base = Classes.getBase(TestCase.class);
		assertNotNull(base);
		assertTrue(! base.isDirectory());
		assertTrue(base.exists());
	}
	
	public void testGetBaseWithSpace() throws Exception {
		// A class root whose name has a space, which the class's URL escapes.
		File root = File.createTempFile("class root", "");
		// The temporary file only reserves a unique name; deleting it lets mkdirs create a
		// directory there.
		root.delete();
		File classFile = new File(root, "com/zallaria/lang/Strings.class");
		classFile.getParentFile().mkdirs();
		InputStream in = Strings.class.getResourceAsStream("Strings.class");
		OutputStream out = new FileOutputStream(classFile);
		int b;
		while ((b = in.read()) != -1)
			out.write(b);
		in.close();
		out.close();
		try {
			// A null parent keeps the loader from delegating to the application class path, so the
			// class and its resource URL come from root.
			Class clazz = new URLClassLoader(new URL[] { root.toURI().toURL() }, null)
					.loadClass(Strings.class.getName());
			assertEquals(root, Classes.getBase(clazz));
		} finally {
			FileUtils.delete(root);
		}
	}

	public void testTraverseDir() {
		File root = Classes.getBase(ClassesTestCase.class);
		// traverse picks directory or zip scanning by isDirectory, so this works however the tests
		// are deployed.
		Iterator iter = Classes.traverse(root);
		boolean found = false;
		while (iter.hasNext()) {
			Class clazz = (Class) iter.next();
			if (clazz.equals(ClassesTestCase.class))
				found = true;
		}
		assertTrue(found);
	}

	public void testTraverseZip() {
		Class clazz = TestCase.class;
		File zip = Classes.getBase(clazz);
		assertTrue(! zip.isDirectory());
		Iterator iter = Classes.traverse(zip);
		boolean found = false;
		while (iter.hasNext()) {
			Object c = iter.next();
			// Directory entries and non-class files fail Class.forName and are filtered out as
			// nulls, so only Class objects arrive here.
			if (clazz.equals(c))
				found = true;
		}
		assertTrue(found);
	}

}
