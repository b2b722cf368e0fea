/*
 * Checks MethodEvaluator by storing a nested TestObject through setNested and reading it back
 * through an element that names getNested. The base setUp creates and registers the evaluator
 * before the test runs.
 */
package com.zallaria.araspect.evaluators;

import com.zallaria.araspect.EvaluationException;
import com.zallaria.araspect.PathElement;
import com.zallaria.araspect.TestObject;

import junit.textui.TestRunner;

/**
 * <p><b>Extends:</b> <a href="EvaluatorTestCase.html">EvaluatorTestCase</a></p>
 */
public class MethodEvaluatorTest extends EvaluatorTestCase {

    protected Class getTestedClass() {
        return MethodEvaluator.class;
    } 

    //~ Constructors *************************************************************

    /**
     * Constructor for MethodEvaluatorTest.
     *
     * @param s
     */
    public MethodEvaluatorTest(String s) {
        super(s);
    }

    //~ Methods ******************************************************************

    /**
     * Method main.
     *
     * @param args
     */
    public static void main(String[] args) {
        TestRunner.run(MethodEvaluatorTest.class);
    }

    /**
     * @see TestCase#setUp()
     */
    protected void setUp()
        throws Exception {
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
        TestObject nested = new TestObject();
        object.setNested(nested);
        // The element stores the full getter name getNested, which eval passes to
        // Utils.getPropertyValue.
        PathElement element = ((MethodEvaluator) getEvaluator())
        .createPathElement("getNested");
        // Compares with == so the test passes only if eval returns the very instance that was
        // stored, not an equal copy.
        assertTrue(
            getEvaluator().eval(object, element) ==
            nested);
    }
}
