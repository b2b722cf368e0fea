/*
 * Exercises the Utils helpers against TestObject and its subclass: pairing getters with setters,
 * classifying getters by name and type, and reading and writing fields by Field object or by class
 * and field name.
 */
package com.zallaria.araspect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class UtilsTestCase extends TestCase {

    public UtilsTestCase(String name) {
        super(name);
    }

    // ------------------------------------------------------------------------

    public static void main(String[] args) {
        TestRunner.main(new String[] { UtilsTestCase.class.getName() });
    }

    // ========================================================================

    /**
     * Constructs and returns a test suite with all test cases declared in this
     * class
     */
    public static Test suite() {
        return new TestSuite(UtilsTestCase.class);
    }

    // ========================================================================

    public void testGetSetter() throws NoSuchMethodException {
        // Only pairs with matching static modifiers and an exact parameter type pass. isBoolean
        // and setBoolean are both instance methods, and getBoolean2 and setBoolean2 are both
        // static. getBoolean and isBoolean2 mix static and instance, and no setNotBoolean(int)
        // exists for isNotBoolean.
        verifyGetSetter("isBoolean", "setBoolean");
        verifyGetSetter("isNotBoolean", null);
        verifyGetSetter("getBoolean", null);
        verifyGetSetter("isBoolean2", null);
        verifyGetSetter("getBoolean2", "setBoolean2");
    }

    private void verifyGetSetter(String getterName, String expectedSetterName) throws NoSuchMethodException {
        Method getter = TestObject.class.getMethod(getterName, new Class[] {});
        Method setter = Utils.getSetter(TestObject.class, getter);
        if (expectedSetterName == null) {
            Assert.assertNull(setter);
        } else {
            Assert.assertEquals(expectedSetterName, setter.getName());
        }
    }

    public void testIsGetter() throws NoSuchMethodException {
        // isNotBoolean fails because "is" needs a primitive boolean return; getBoolean passes even
        // though it is static.
        verifyIsGetter("isBoolean", true);
        verifyIsGetter("isNotBoolean", false);
        verifyIsGetter("getBoolean", true);
    }

    private void verifyIsGetter(String methodName, boolean expected) throws NoSuchMethodException {
        Method method = TestObject.class.getMethod(methodName, new Class[] {});
        Assert.assertTrue("Method name: " + methodName, expected == Utils.isGetter(method));
    }

    public void testGetAndSetField() throws EvaluationException, NoSuchFieldException {
        // Verify field setting
        TestObject object = new TestObject();
        String fieldName = "publicStringField";
        Field field = TestObject.class.getDeclaredField(fieldName);
        // publicStringField is a public instance field, so this covers a plain write and read
        // through the helpers.
        Utils.setFieldValue(object, field, "abc");
        Assert.assertEquals("abc", Utils.getFieldValue(object, field));

        fieldName = "publicStaticInt";
        field = TestObject.class.getDeclaredField(fieldName);
        // publicStaticInt is static, so this write changes the value for every TestObject and
        // stays visible to later tests in the same run.
        Utils.setFieldValue(object, field, new Integer(56));
        Assert.assertEquals(new Integer(56), Utils.getFieldValue(object, field));

        // The class-and-name overload finds TestObject in the object's own hierarchy and reads the
        // same static value.
        Assert.assertEquals(new Integer(56), Utils.getFieldValue(object, "com.zallaria.araspect.TestObject", "publicStaticInt"));
    }

    public void testGetField() throws EvaluationException {
        String className = TestObject.class.getName();
        String subclassName = TestObjectSubclass.class.getName();
        Field field1 = Utils.getField(className, "publicStringField");
        Assert.assertEquals("publicStringField", field1.getName());

        // bool is private; getField still finds it because getDeclaredField ignores access.
        field1 = Utils.getField(className, "bool");
        Assert.assertEquals("bool", field1.getName());

        // subclassField is declared in the subclass itself, which a lookup by that class's name
        // needs.
        field1 = Utils.getField(subclassName, "subclassField");
        Assert.assertEquals("subclassField", field1.getName());
    }
}
