/*
 * Reads and writes a property through Utils, using a one-part path element that holds a method
 * name under the id mth. eval and update both give that same stored name to Utils, which does the
 * lookup, and prettyPrint appends () to it.
 */
package com.zallaria.araspect.evaluators;

import com.zallaria.araspect.EvaluationException;
import com.zallaria.araspect.PathElement;
import com.zallaria.araspect.Utils;

/**
 * Evaluator for property getter methods.
 *
 * <p><b>Extends:</b> <a href="Evaluator.html">Evaluator</a></p>
 */
public class MethodEvaluator extends Evaluator implements Updater {

    public PathElement createPathElement(String methodName) {
        return new PathElement(id(), methodName);
    }

    public String prettyPrint(PathElement element) {
        return element.getFirstPart() + "()";
    }

    //~ Constructors *************************************************************

    /**
     * Constructor for MethodEvaluator.
     */
    public MethodEvaluator() {
        super();
    }

    //~ Methods ******************************************************************

    public String id() {
        return "mth";
    }

    /**
     * @see Evaluator#eval(Object, PathElement)
     */
    public Object eval(Object target, PathElement element)
        throws EvaluationException {
        return Utils.getPropertyValue(
            target, element.getFirstPart());
    }

    /* (non-Javadoc)
                 * @see Updater#update(Object, PathElement, String)
                 */
    public void update(Object target, PathElement element, String newValue)
        throws EvaluationException {
        // newValue is passed to Utils unconverted, together with the same name that eval uses.
        Utils.updatePropertyValue(
            target, element.getFirstPart(), newValue);
    }
}
