/*
 * Checks MapEvaluator against a map with both String and Integer keys, so both key styles are
 * used. String keys become string-key elements, and Integer keys become index elements. The
 * expected value for each entry comes from iterating the same map.
 */
package com.zallaria.araspect.evaluators;

import com.zallaria.araspect.EvaluationException;
import com.zallaria.araspect.PathElement;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import junit.textui.TestRunner;

/**
 * <p><b>Extends:</b> <a href="EvaluatorTestCase.html">EvaluatorTestCase</a></p>
 */
public class MapEvaluatorTest extends EvaluatorTestCase {

    /* (non-Javadoc)
             * @see EvaluatorTestCase#getTestedClass()
             */
    protected Class getTestedClass() {
        return MapEvaluator.class;
    } 

    //~ Constructors *************************************************************

    /**
     * Constructor for MapEvaluatorTest.
     *
     * @param s
     */
    public MapEvaluatorTest(String s) {
        super(s);
    }

    //~ Methods ******************************************************************

    /**
     * Method main.
     *
     * @param args
     */
    public static void main(String[] args) {
        TestRunner.run(MapEvaluatorTest.class);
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
        Map map = new HashMap();
        map.put("one", new Integer(1));
        map.put("two", new Integer(2));
        map.put(new Integer(1), "one");
        map.put(new Integer(2), "two");
        Iterator it = MapEvaluator.entrySetIterator(map);
        // i counts entries in entrySetIterator order, which is the order getEntryAtIndex walks, so
        // an index element built from i points back to this entry while the map is unchanged.
        int i = 0;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // For an Integer key such as 1, the element stores the position i rather than the key,
            // because createPathElement uses indexNumber only when the key is not a String.
            PathElement element = ((MapEvaluator) getEvaluator())
            .createPathElement(entry.getKey(), i++);
            assertEquals(entry.getValue(),
                getEvaluator().eval(map, element));
        }
    }
}
