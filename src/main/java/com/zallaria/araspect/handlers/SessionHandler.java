/*
 * Renders the inspector page for an HTTP session as one table of its attributes, followed by the
 * inherited output. The attribute evaluator wraps its target in a session attribute map and is
 * registered once when the class loads.
 */
package com.zallaria.araspect.handlers;

import com.zallaria.araspect.evaluators.ServletObjectEvaluator;
import com.zallaria.html.HtmlWriter;
import com.zallaria.servlet.SessionAttributeMap;

import java.util.Map;

import javax.servlet.http.HttpSession;

public class SessionHandler extends Handler {

    private static ServletObjectEvaluator attributeEvaluator = new ServletObjectEvaluator(
            "sesattr", "getAttribute") {
        public Map getMap(Object target) {
            return new SessionAttributeMap((HttpSession) target);
        }
    };

    static {
        // Register evaluators
        SessionHandler.getAttributeEvaluator().register();
    }

    void writeInspectorHtml(HtmlWriter out) {

        // The path value must be an HttpSession, or the cast throws.
        HttpSession session = (HttpSession) getPath().getSafeValue();

        getHtmlUtils().createTable("Attributes",
                new String[] { "name", "value", "type" },
                new SessionAttributeMap(session), getPath(),
                getAttributeEvaluator()).writeTo(out);

        super.writeInspectorHtml(out);

    }

    static public ServletObjectEvaluator getAttributeEvaluator() {
        return attributeEvaluator;
    }
}
