/*
 * Lists the forward names of a Struts ActionForwards object and resolves each name back to its
 * forward through an evaluator with id strutsForwards, registered when the class loads. The base
 * handler turns the names into table entries carrying that id.
 */
package com.zallaria.araspect.handlers.struts;

import com.zallaria.araspect.evaluators.Evaluator;

import org.apache.struts.action.ActionForwards;

public class ActionForwardsHandler extends StrutsObjectHandler {

    private static Evaluator evaluator =
            new StrutsObjectEvaluator("strutsForwards") {
                public Object find(Object target, String name) {
                    return ((ActionForwards) target).findForward(name);
                }
            };

    static {
        evaluator.register();
    }

    protected String[] getNames(Object target) {
        return ((ActionForwards) target).findForwards();
    }

    public Evaluator getEvaluator() {
        return evaluator;
    }

    public String getTitle() {
        return "Forwards";
    }
}
