/*
 * Checks that path elements and whole paths survive a round trip through their URL string form,
 * where '-' joins the parts of an element, '.' joins elements and '$' escapes either separator
 * inside a part. Each test builds objects and compares the produced string with one assembled from
 * the three separator fields. It then parses the string back and compares the parsed objects part
 * by part through the private helpers. The parent-path test checks how many elements remain as
 * parents are taken, and what value the one-element parent yields.
 */
package com.zallaria.araspect;

import java.util.Iterator;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class PathTestCase extends TestCase {

    /**
     * The three separator fields match the characters the expected URL strings use, so the
     * expected strings are assembled from them rather than written out.
     */
    char elementSeparator = '-';

    char pathSeparator = '.';

    char escapeChar = '$';

    public PathTestCase(String name) {
        super(name);
    }

    // ------------------------------------------------------------------------

    public static void main(String[] args) {
        TestRunner.main(new String[] { PathTestCase.class.getName() });
    }

    // ========================================================================

    /**
     * Constructs and returns a test suite with all test cases declared in this
     * class
     */
    public static Test suite() {
        return new TestSuite(PathTestCase.class);
    }

    // ========================================================================

    public void testPathElementUrlStringConversion() {
        PathElement pathElement = new PathElement("hello");
        Assert.assertEquals("hello", pathElement.toUrlString());

        pathElement.addPart("world");
        String urlString = pathElement.toUrlString();
        Assert.assertEquals("hello" + elementSeparator + "world", urlString);

        pathElement.addPart(pathSeparator + "" + elementSeparator);
        urlString = pathElement.toUrlString();
        // The part ".-" holds both separators, so each is escaped and the expected string is
        // "hello-world-$.$-".
        Assert.assertEquals("hello" + elementSeparator + "world" + elementSeparator + escapeChar + pathSeparator + escapeChar + elementSeparator, urlString);

        PathElement pathElement2 = PathElement.fromUrlString(pathElement.toUrlString());
        // Parsing must create a new object, so the comparison that follows checks content rather
        // than identity.
        Assert.assertTrue(pathElement != pathElement2);
        comparePathElements(pathElement, pathElement2);
    }

    public void testPathUrlStringConversion() {
        PathElement pathElement1 = new PathElement("hello", "world");
        PathElement pathElement2 = new PathElement("hello2", "world2", "" + elementSeparator + pathSeparator);
        Path path = new Path();
        path.addElement(pathElement1);
        path.addElement(pathElement2);

        String urlString = path.toUrlString();
        Assert.assertEquals("hello" + elementSeparator + "world" + pathSeparator + "hello2" + elementSeparator + "world2" + elementSeparator + escapeChar + elementSeparator + escapeChar + pathSeparator, urlString);

        // With a null root the test expects getValue below to throw EvaluationException.
        Path path2 = Path.fromUrlString(urlString, null);
        verifyLength(path2, 2);

        Iterator elementIterator1 = path.getElementIterator();
        Iterator elementIterator2 = path2.getElementIterator();
        for (int i = 0; i < 2; i = i + 1) {
            comparePathElements((PathElement) elementIterator1.next(), (PathElement) elementIterator2.next());
        }

        try {
            path2.getValue();
            Assert.fail("Shoul throw exception");
        } catch (EvaluationException e) {
            // This is intentional
        }
    }

    public void testParentPath() {
        Object root = new Object();
        Path path = Path.fromUrlString("id" + pathSeparator + "id", root);
        // The test expects the one-element parent of "id.id" to yield the root object itself.
        Assert.assertTrue(path.parentPath().getSafeValue() == root);

        verifyLength(path.parentPath(), 1);
        verifyLength(path.parentPath().parentPath(), 0);
        verifyLength(path.parentPath().parentPath(), 0);
    }

    /**
     * Advances the iterator exactly length times, so any element left over fails the assertion.
     */
    private void verifyLength(Path path, int length) {
        Iterator elements = path.getElementIterator();
        for (int i = 0; i < length; i = i + 1) {
            elements.next();
        }
        Assert.assertTrue("Lenght should be " + length, !elements.hasNext());
    }

    /**
     * Compares evaluator ids first, then part list sizes, then the parts entry by entry.
     */
    private void comparePathElements(PathElement pathElement1, PathElement pathElement2) {
        Assert.assertEquals(pathElement1.getEvaluatorId(), pathElement2.getEvaluatorId());
        Assert.assertTrue(pathElement1.getParts().size() == pathElement2.getParts().size());
        for (int i = 0; i < pathElement1.getParts().size(); i++) {
            Assert.assertEquals(pathElement1.getParts().get(i), pathElement2.getParts().get(i));
        }
    }
}
