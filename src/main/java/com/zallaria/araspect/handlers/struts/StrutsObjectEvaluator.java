/*
 * Base evaluator for the Struts handlers: a path element is resolved by passing its first part to
 * the subclass's find on the target, and printed as the id, _find and that part in parentheses,
 * e.g. strutsForwards_find(success).
 */
package com.zallaria.araspect.handlers.struts;

import com.zallaria.araspect.PathElement;
import com.zallaria.araspect.evaluators.Evaluator;

public abstract class StrutsObjectEvaluator extends Evaluator {

    private String id;

    public StrutsObjectEvaluator(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    protected abstract Object find(Object target, String name);

    public final Object eval(Object target,
                             PathElement pathElement) {

        return find(target, pathElement.getFirstPart());
    }

    public String prettyPrint(PathElement pathElement) {
        return id + "_find(" + pathElement.getFirstPart() + ")";
    }
}
