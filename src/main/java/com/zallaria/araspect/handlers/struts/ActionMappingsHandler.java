/*
 * Lists the mapping names of a Struts ActionMappings object and resolves each name back to its
 * mapping through an evaluator with id strutsMappings, registered when the class loads. The base
 * handler turns the names into table entries carrying that id.
 */
package com.zallaria.araspect.handlers.struts;

import com.zallaria.araspect.evaluators.Evaluator;

import org.apache.struts.action.ActionMappings;

public class ActionMappingsHandler extends StrutsObjectHandler {

    private static Evaluator evaluator =
            new StrutsObjectEvaluator("strutsMappings") {
                public Object find(Object target, String name) {
                    return ((ActionMappings) target).findMapping(name);
                }
            };

    static {
        evaluator.register();
    }

    protected String[] getNames(Object target) {
        return ((ActionMappings) target).findMappings();
    }

    public Evaluator getEvaluator() {
        return evaluator;
    }

    public String getTitle() {
        return "Action Mappings";
    }
}
