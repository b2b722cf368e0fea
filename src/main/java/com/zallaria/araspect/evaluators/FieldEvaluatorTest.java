/*
 * Checks FieldEvaluator by building a class-and-field element for TestObject's publicInt, reading
 * it through eval, and writing a string through the Updater interface. The base setUp creates and
 * registers a fresh evaluator before each test, so getEvaluator is non-null only after super.setUp
 * runs.
 */
package com.zallaria.araspect.evaluators;

import com.zallaria.araspect.EvaluationException;
import com.zallaria.araspect.PathElement;
import com.zallaria.araspect.TestObject;

import junit.textui.TestRunner;

/**
 * <p><b>Extends:</b> <a href="EvaluatorTestCase.html">EvaluatorTestCase</a></p>
 */
public class FieldEvaluatorTest extends EvaluatorTestCase {

    protected Class getTestedClass() {
        return FieldEvaluator.class;
    } 

    //~ Constructors *************************************************************

    /**
     * Constructor for FieldEvaluatorTest.
     *
     * @param s
     */
    public FieldEvaluatorTest(String s) {
        super(s);
    }

    //~ Methods ******************************************************************

    /**
     * Method main.
     *
     * @param args
     */
    public static void main(String[] args) {
        TestRunner.run(FieldEvaluatorTest.class);
    }

    /**
     * @see TestCase#setUp()
     */
    protected void setUp()
        throws Exception {
        // Must call super so the tested evaluator is created and registered; without it
        // getEvaluator returns null.
        super.setUp();
    }

    /**
     * @see TestCase#tearDown()
     */
    protected void tearDown()
        throws Exception {
        super.tearDown();
    }

    /**
     * Method testEval.
     */
    public void testEval()
        throws EvaluationException {
        object.publicInt = 987;
        PathElement element = ((FieldEvaluator) getEvaluator()).createPathElement(TestObject.class
                        .getName(), "publicInt");
        // The cast shows that eval returns the field as an Integer object, so the value is unboxed
        // before it is compared with 987.
        assertTrue(987 == ((Integer) getEvaluator().eval(object, element))
        .intValue());
    }

    /**
     * Method testUpdate.
     */
    public void testUpdate()
        throws EvaluationException {
        object.publicInt = 987;
        PathElement element = ((FieldEvaluator) getEvaluator()).createPathElement(TestObject.class
                        .getName(), "publicInt");
        ((Updater) getEvaluator()).update(object, element, "1234");
        // Reading back 1234 shows that update turned the string "1234" into the int field's value.
        assertTrue(1234 == ((Integer) getEvaluator().eval(object, element))
        .intValue());
    }

}
