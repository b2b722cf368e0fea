package com.zallaria.araspect.evaluators;

import com.zallaria.araspect.TestObject;

import junit.framework.TestCase;

/**
 * Base class for evaluator tests; creates and registers the tested evaluator.
 */
public abstract class EvaluatorTestCase extends TestCase {

    //~ Instance fields **********************************************************

    protected TestObject object = new TestObject();

    private Evaluator evaluator;

    //~ Constructors *************************************************************

    /**
     * Constructor for EvaluatorTestCase.
     *
     * @param s the test name
     */
    public EvaluatorTestCase(String s) {
        super(s);
    }

    //~ Methods ******************************************************************

    protected abstract Class getTestedClass();

    protected Evaluator getEvaluator() {
        return evaluator;
    }

    protected void setUp()
        throws Exception {
        super.setUp();
        // The tested class needs a public no-argument constructor.
        evaluator = (Evaluator) getTestedClass().newInstance();
        // Registered so lookups by id find this instance; any earlier evaluator with the same id
        // is replaced.
        Evaluator.register(evaluator);
    }

}
