/*
 * Adds no behaviour to GenericMapEvaluator; subclasses pass their id and getter name through and
 * supply getMap.
 */
package com.zallaria.araspect.evaluators;

/**
 * @preliminary
 */
public abstract class ServletObjectEvaluator extends GenericMapEvaluator {


    //~ Constructors *************************************************************

    /**
     * Constructor for ServletObjectEvaluator.
     */
    protected ServletObjectEvaluator(String id, String getterName) {
        super(id, getterName);
    }

}
