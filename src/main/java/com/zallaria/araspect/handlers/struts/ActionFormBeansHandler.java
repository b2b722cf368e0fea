/*
 * Lists the form bean names of a Struts ActionFormBeans object and resolves each name back to its
 * bean through an evaluator with id strutsFormBeans, registered when the class loads. The base
 * handler turns the names into table entries that carry this evaluator's id.
 */
package com.zallaria.araspect.handlers.struts;

import com.zallaria.araspect.evaluators.Evaluator;

import org.apache.struts.action.ActionFormBeans;

public class ActionFormBeansHandler extends StrutsObjectHandler {

    private static Evaluator evaluator =
            new StrutsObjectEvaluator("strutsFormBeans") {
                public Object find(Object target, String name) {
                    return ((ActionFormBeans) target).findFormBean(name);
                }
            };

    static {
        evaluator.register();
    }

    protected String[] getNames(Object target) {
        return ((ActionFormBeans) target).findFormBeans();
    }

    public Evaluator getEvaluator() {
        return evaluator;
    }

    public String getTitle() {
        return "Form Beans";
    }
}
