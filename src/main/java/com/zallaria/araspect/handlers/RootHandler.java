/*
 * Supplies fallback behaviour for inspected values: a notice page for a null path value, type
 * names, truncated text, and edit elements built by the HTML helpers. Values handled here are
 * never marked as needing recalculation or as editable, and initFromRequest reads nothing from the
 * request.
 */
package com.zallaria.araspect.handlers;

import com.zallaria.araspect.EvaluationException;
import com.zallaria.araspect.Path;
import com.zallaria.araspect.PathElement;
import com.zallaria.html.Element;
import com.zallaria.html.HtmlWriter;
import com.zallaria.lang.Classes;

import javax.servlet.ServletRequest;

public class RootHandler extends Handler {

    void writeInspectorHtml(HtmlWriter out) {
        // Only the null case writes anything; a non-null value produces no output here, and an
        // evaluation failure prints its stack trace into the page.
        try {
            Object value = getPath().getValue();
            if (value == null) {
                out.println("<center>");
                out.println("<h2>Hmmm.... Not much to show about null</h2><br>");
                out.println("Please use the back-button on the browser");
                out.println("</center>");
            }
        } catch (EvaluationException e) {
            e.printStackTrace(out);
        }
    }

    String typeName(Object value, Class expectedType) {
        if (expectedType == null) {
            throw new IllegalArgumentException("Argument class is null");
        }
        // Classes.getName takes an array only with its own class, which may be a subtype of the
        // expected one (a Class[] returned as Type[]).
        if (value != null && expectedType.isArray()) {
            expectedType = value.getClass();
        }
        return Classes.getName(value, expectedType);
    }

    /**
     * Returns null for a null value. A maxLength of 0 means no limit; otherwise longer text is
     * cut, e.g. "abcdef" with 4 gives "abcd...", so the result can be three characters longer than
     * maxLength.
     */
    String toString(Object value, int maxLength) {
        String text;
        if (value == null) {
            text = null;
        } else {
            text = value.toString();
        }
        if ((maxLength != 0) && (text != null) && (text.length() > maxLength)) {
            return text.substring(0, maxLength) + "...";
        } else {
            return text;
        }
    }

    Element createEditElement(Path path, PathElement element,
                              boolean withRecalcCheckBox) {

        return getHtmlUtils().createEditElement(path,
                element, withRecalcCheckBox);
    }

    boolean needsRecalc(Object o) {
        return false;
    }

    boolean isEditable() {
        return false;
    }

    public void initFromRequest(ServletRequest servletRequest) {
    }
}
