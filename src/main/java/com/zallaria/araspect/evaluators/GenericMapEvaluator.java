package com.zallaria.araspect.evaluators;

import com.zallaria.araspect.EvaluationException;
import com.zallaria.araspect.PathElement;

import java.util.Map;

/**
 * An abstract superclass that helps create path elements
 * @usage _intermediate_
 */
public abstract class GenericMapEvaluator extends MapEvaluator  {

    //~ Instance fields **********************************************************

    private String id;
    /**
     * Used only by prettyPrint, never for the lookup itself.
     */
    private String getterName;

    //~ Constructors *************************************************************

    /**
     * Subclass constructor.
     * @param id The id for this evaluator
     * @param getterName The getter that retieves the map (such as getAttribute,
     * getParameters etc. Used when formatting this element
     */
    protected GenericMapEvaluator(String id, String getterName) {
        this.id = id;
        this.getterName = getterName;
    }

    //~ Methods ******************************************************************

    public String id() {
        return id;
    }

    public Object eval(Object target, PathElement element)
        throws EvaluationException {
        // getMap converts the target first, because MapEvaluator.eval needs a Map.
        return super.eval(getMap(target), element);
    }

    /**
     * Must return the target as a <code>Map</code> before calling super-
     * impl
     */
    protected abstract Map getMap(Object target);

    /**
     * Only string keys can be built here; there is no index form.
     */
    public PathElement createPathElement(String key) {
        // "s" marks a string key for MapEvaluator.eval
        return new PathElement(id(), "s", key);
    }

    public String prettyPrint(PathElement element) {
        // For example, getterName "getAttribute" and key "user" give "getAttribute(user)".
        return getterName + "(" + element.getSecondPart() + ")";

    }
}
