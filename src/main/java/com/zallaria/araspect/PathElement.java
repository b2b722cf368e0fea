/*
 * Describes one step of a Path: an evaluator id plus string parts passed to that evaluator. It
 * converts to a URL form "id-part-part", with each part escaped through Path.escape, and parses
 * that form back. Path caches the evaluated result in the element's valueRef. Once set, that ref
 * is reused by every Path sharing this element.
 */
package com.zallaria.araspect;

import com.zallaria.araspect.evaluators.Evaluator;
import com.zallaria.util.EscapingStringTokenizer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A path element that is resolved by an evaluator in the Evaluator class.
 */
public class PathElement {

    final static char DELIMITER = '-';

    private ObjectRef valueRef;

    private String    evaluatorId;

    /**
     * Parts are kept in insertion order; getFirstPart to getThirdPart index into this list.
     */
    private List parts        = new ArrayList();


    public PathElement(final String evaluator) {
        evaluatorId = evaluator;
    }


    public PathElement(final String evaluator, final String first) {
        evaluatorId = evaluator;
        addPart(first);
    }


    public PathElement(final String evaluator, final String first, final String second) {
        evaluatorId = evaluator;
        addPart(first);
        addPart(second);
    }


    public PathElement(final String evaluator, final String first, final String second, final String third) {
        evaluatorId = evaluator;
        addPart(first);
        addPart(second);
        addPart(third);
    }


    public void addPart(final String part) {
        parts.add(part);
    }


    public String getFirstPart() {
        // Throws IndexOutOfBoundsException when the element has no parts; the second and third
        // getters likewise need two and three.
        return (String) getParts().get(0);
    }


    public String getSecondPart() {
        return (String) getParts().get(1);
    }


    public String getThirdPart() {
        return (String) getParts().get(2);
    }


    /**
     * Returns null when no evaluator is registered under the id.
     */
    public Evaluator getEvaluator() {
        return Evaluator.get(getEvaluatorId());
    }


    public String getEvaluatorId() {
        return evaluatorId;
    }


    public List getParts() {
        return parts;
    }


    /**
     * The evaluator id is written without escaping, and only parts are escaped, so an id must not
     * contain '-' or '.'.
     */
    public String toUrlString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getEvaluatorId());
        List parts = getParts();
        for (Iterator it = parts.iterator(); it.hasNext();) {
            buffer.append(DELIMITER);
            buffer.append(Path.escape((String) it.next()));
        }
        return buffer.toString();
    }


    /**
     * The first token is the evaluator id and the remaining tokens become parts in order; for
     * example, "id-a-b" yields id "id" with parts "a" and "b".
     */
    public static PathElement fromUrlString(final String urlString) {
        EscapingStringTokenizer tokenizer = new EscapingStringTokenizer(urlString, DELIMITER + "", Path.ESCAPE);
        PathElement instance = new PathElement(tokenizer.nextToken());
        while (tokenizer.hasNext()) {
            instance.addPart(tokenizer.nextToken());
        }
        return instance;
    }


    /**
     * Null until the Path evaluates this element or a value is set.
     */
    ObjectRef getValueRef() {
        return valueRef;
    }


    void setValueRef(final ObjectRef ref) {
        valueRef = ref;
    }


    /**
     * Pins the value to a constant null, so Path.getValueRef returns it without running the
     * evaluator.
     */
    public void setValueToNull() {
        setValueRef(ObjectRef.constant(null));
    }
}
