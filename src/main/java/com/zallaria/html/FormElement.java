/*
 * Builds a form whose first children are hidden inputs, one per name-value pair.
 */
package com.zallaria.html;

import java.util.Collection;
import java.util.Iterator;

/**
 * Form that starts with a hidden input for each of the given parameters, so a submit keeps them.
 * The inputs added to it follow.
 */
public class FormElement extends CompositeHtmlElement {

    /**
     * @param parameters String arrays of name and value.
     */
    public FormElement(Collection parameters) {
        for (Iterator i = parameters.iterator(); i.hasNext();) {
            // Each entry must be a String array with the name at 0 and the value at 1.
            String[] parameter = (String[]) i.next();
            add(new Hidden(parameter[0], parameter[1]));
        }
    }

    public String getTag() {
        return "form";
    }
}
