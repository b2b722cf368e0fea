/*
 * Renders the inspector page for a servlet request as a table of request parameters, then a table
 * of request attributes, then whatever the inherited writeInspectorHtml adds. Each table pairs a
 * map view of the request with the matching evaluator. Each evaluator is created once per class as
 * an anonymous subclass whose getMap builds the same kind of map from any target it is given. The
 * static initializer registers both evaluators when the class is loaded, before any instance
 * writes HTML.
 */
package com.zallaria.araspect.handlers;

import com.zallaria.araspect.evaluators.ServletObjectEvaluator;
import com.zallaria.html.HtmlWriter;
import com.zallaria.servlet.RequestAttributeMap;
import com.zallaria.servlet.RequestParameterMap;

import java.util.Map;

import javax.servlet.ServletRequest;

public class RequestHandler extends Handler {

    /**
     * Evaluator with id reqattr; getMap casts its target to ServletRequest, so it only suits
     * request values.
     */
    static ServletObjectEvaluator attributeEvaluator = new ServletObjectEvaluator(
            "reqattr", "getAttribute") {
        public Map getMap(Object target) {
            return new RequestAttributeMap((ServletRequest) target);
        }
    };

    static ServletObjectEvaluator parameterEvaluator = new ServletObjectEvaluator(
            "reqparam", "getParameterValues") {
        public Map getMap(Object target) {
            return new RequestParameterMap((ServletRequest) target);
        }
    };

    static {
        // Register evaluators
        getAttributeEvaluator().register();
        getParameterEvaluator().register();
    }

    void writeInspectorHtml(HtmlWriter out) {

        // The current path value is taken as the request; any other kind of value there makes the
        // cast throw ClassCastException.
        ServletRequest request =
                (ServletRequest) getPath().getSafeValue();

        getHtmlUtils()
                .createTable("Parameters",
                        new String[] { "name", "value" },
                        new RequestParameterMap(request),
                        getPath(),
                        getParameterEvaluator())
                .writeTo(out);

        getHtmlUtils()
                .createTable("Attributes",
                        new String[] { "name", "value", "type" },
                        new RequestAttributeMap(request),
                        getPath(),
                        getAttributeEvaluator())
                .writeTo(out);

        super.writeInspectorHtml(out);
    }

    static public ServletObjectEvaluator getAttributeEvaluator() {
        return attributeEvaluator;
    }

    static public ServletObjectEvaluator getParameterEvaluator() {
        return parameterEvaluator;
    }

}
