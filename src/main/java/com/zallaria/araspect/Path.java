/*
 * A chain of PathElements evaluated from a root object. Each element's evaluator is applied to the
 * previous value. Results are cached in each element's ObjectRef, and Path copies share those
 * element objects and so share the cache. Paths convert to and from URL strings: elements are
 * joined with '.', and '$' escapes the special characters. append, upTo and parentPath return new
 * Paths and never change this one.
 */
package com.zallaria.araspect;

import com.zallaria.araspect.evaluators.Evaluator;
import com.zallaria.lang.Strings;
import com.zallaria.util.EscapingStringTokenizer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Path {

    private List elements = new ArrayList();

    private Object root;

    final static char ESCAPE = '$';

    final static char DELIMITER = '.';

    final static String SPECIAL_CHARS = DELIMITER + "-";

    
    /**
     * Requires at least one element; on an empty path, remove(-1) throws
     * IndexOutOfBoundsException.
     */
    public Path parentPath() {
        Path clone = clonePath();
        clone.elements.remove(clone.elements.size() - 1);
        return clone;
    }

    
    void addElement(PathElement pathElement) {
        elements.add(pathElement);
    }
    
    
    
    /**
     * Any throwable other than EvaluationException is wrapped, so callers only ever see
     * EvaluationException.
     */
    public Object getValue() throws EvaluationException {
        try {
            return getValueRef().getValue();
        }
        catch (EvaluationException ex) {
            throw ex;
        }
        catch (Throwable ex) {
            throw new EvaluationException("Exception: " + ex.getMessage(), ex);
        }
    }

    
    /**
     * If the last element already holds a ref, it is returned without evaluating anything.
     * Otherwise every element is walked from the root, and those without a ref are evaluated
     * against the previous ref's value. An element that already holds a ref is reused as is.
     */
    protected ObjectRef getValueRef() throws EvaluationException {
        PathElement lastElement = getLastPathElement();
        if (lastElement == null) { // no path elements
            return ObjectRef.constant(root);
        }

        if (lastElement.getValueRef() == null) {
            ObjectRef prev = ObjectRef.constant(root);
            for (Iterator it = getElementIterator(); it.hasNext();) {
                PathElement pe = (PathElement) it.next();
                if (pe.getValueRef() == null) {
                    Evaluator evaluator = Evaluator.get(pe.getEvaluatorId());
                    // An element whose evaluator id is not registered stops the whole evaluation.
                    if (evaluator == null) {
                        throw new EvaluationException("No evaluator defined for " + pe.getEvaluatorId());
                    }
                    else {
                        Object result = evaluator.eval(prev.getValue(), pe);
                        ObjectRef newRef = null;
                        if (result == null) {
                            newRef = ObjectRef.constant(null);
                        }
                        else if (new Inspector().getHandlerForClass(result.getClass()).needsRecalc(result)) {
                            // dynamic Element
                            newRef = createDynamicObjectRef(evaluator, prev, pe);
                        }
                        else {
                            // The evaluator runs a second time here, and that second result is
                            // cached.
                            newRef = ObjectRef.constant(evaluator.eval(prev.getValue(), pe));
                        }
                        pe.setValueRef(newRef);
                    }
                }
                prev = pe.getValueRef();
            }
        }
        return lastElement.getValueRef();
    }

    
    /**
     * The returned ref pulls from prev every time, so changes earlier in the chain show through.
     */
    protected ObjectRef createDynamicObjectRef(final Evaluator evaluator, final ObjectRef prev, final PathElement elm) {
        return new ObjectRef() {
            public Object getValue() throws EvaluationException {
                return evaluator.eval(prev.getValue(), elm);
            }
        };
    }

    
    /**
     * Any evaluation failure comes back as null, which is indistinguishable from a genuine null
     * value.
     */
    public Object getSafeValue() {
        try {
            return getValue();
        }
        catch (EvaluationException ex) {
            return null;
        }
    }

    
    public Class getValueClass() {
        Object value = getSafeValue();
        return value == null ? null : value.getClass();
    }

    
    public Iterator getElementIterator() {
        return getElements().iterator();
    }

    
    PathElement getLastPathElement() {
        if (elements.isEmpty()) {
            return null;
        }
        else {
            return (PathElement) elements.get(elements.size() - 1);
        }
    }

    
    private List getElements() {
        return elements;
    }

    
    /**
     * Copies elements up to and including the one identical to aPathElement; if it is absent, the
     * copy holds every element.
     */
    public Path upTo(final PathElement aPathElement) {
        Path copy = shallowClone();
        for (Iterator it = getElements().iterator(); it.hasNext();) {
            PathElement element = (PathElement) it.next();
            copy.addElement(element);
            if (element == aPathElement) {
                break;
            }
        }
        return copy;
    }

    
    /**
     * Returns the last element's evaluator id and throws IllegalStateException for an empty path.
     */
    public String getHandlerId() {
        if (elements.isEmpty()) {
            throw new IllegalStateException("Path has no elements");
        }
        else {
            return getLastPathElement().getEvaluatorId();
        }
    }

    
    protected Path shallowClone() {
        Path copy = new Path();
        copy.root = this.root;
        return copy;
    }

    
    /**
     * The list is new but holds the same PathElement objects, so cached refs are shared with the
     * copy.
     */
    protected Path clonePath() {
        Path copy = shallowClone();
        copy.elements = new ArrayList(getElements());
        return copy;
    }

    
    public Path append(final PathElement pathElement) {
        Path copy = clonePath();
        copy.addElement(pathElement);
        return copy;
    }

    
    /**
     * Elements are joined with '.', e.g. two elements give "first.second", where each is the
     * element's own URL form.
     */
    public String toUrlString() {
        StringBuffer buffer = new StringBuffer();
        boolean wasFirst = true;
        for (Iterator it = getElements().iterator(); it.hasNext();) {
            if (!wasFirst) {
                buffer.append(DELIMITER);
            }
            else wasFirst = false;
            PathElement element = (PathElement) it.next();
            buffer.append(element.toUrlString());
        }
        return buffer.toString();
    }

    
    /**
     * Splits on unescaped '.' and leaves escapes in each token so PathElement.fromUrlString can
     * still tell escaped '-' from its own delimiters.
     */
    public static Path fromUrlString(final String urlString, final Object root) {
        EscapingStringTokenizer tokenizer = new EscapingStringTokenizer(urlString, Path.DELIMITER + "", Path.ESCAPE);
        tokenizer.setUnescaping(false);
        Path path = new Path();
        path.root = root;
        while (tokenizer.hasNext()) {
            path.addElement(PathElement.fromUrlString(tokenizer.nextToken()));
        }
        return path;
    }


    public String toString() {
        return toUrlString();
    }
    
    
    static String escape(final String text) {
        return Strings.escape(text, SPECIAL_CHARS, ESCAPE);
    }
}
