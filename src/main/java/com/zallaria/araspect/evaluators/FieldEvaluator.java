/*
 * Reads and writes a field through Utils, using a path element whose first part names the class
 * and second part the field, under the id fld. eval and update pass the same two parts to Utils,
 * and prettyPrint shows only the field name.
 */
package com.zallaria.araspect.evaluators;

import com.zallaria.araspect.EvaluationException;
import com.zallaria.araspect.PathElement;
import com.zallaria.araspect.Utils;

/**
 * Evaluator for field values.
 *
 * <p><b>Extends:</b> <a href="Evaluator.html">Evaluator</a></p>
 */
public class FieldEvaluator extends Evaluator implements Updater {

    //~ Methods ******************************************************************

    /**
     * Method createPathElement.
     *
     * @param className
     * @param fieldName
     *
     * @return PathElement
     */
    public PathElement createPathElement(String className, String fieldName) {
        return new PathElement(id(), className, fieldName);
    }

    //~ Methods ******************************************************************

    public String id() {
        return "fld";
    }

    public Object eval(Object target, PathElement element)
        throws EvaluationException {
        return Utils.getFieldValue(target, element.getFirstPart(),
            element.getSecondPart());
    }

    public void update(Object target, PathElement element, String newValue)
        throws EvaluationException {
        // The new value arrives as a string and goes to Utils unconverted, with the same class and
        // field parts that eval uses.
        Utils.updateFieldValue(target, element.getFirstPart(),
            element.getSecondPart(), newValue);
    }

    public String prettyPrint(PathElement element) {
        return element.getSecondPart();
    }
}
