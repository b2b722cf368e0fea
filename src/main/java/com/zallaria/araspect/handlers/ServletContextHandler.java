/*
 * Renders the inspector page for a servlet context: a general-info table with the servlet API
 * version and server info, then tables of context init parameters and context attributes, then the
 * inherited output. Each table evaluator is an anonymous subclass that wraps its target in the
 * matching map view. The static initializer registers both evaluators when the class loads. The
 * context is read again from the current path on each call to getServletContext.
 */
package com.zallaria.araspect.handlers;

import com.zallaria.araspect.evaluators.ServletObjectEvaluator;
import com.zallaria.html.CellHeader;
import com.zallaria.html.HtmlWriter;
import com.zallaria.html.Table;
import com.zallaria.html.Text;
import com.zallaria.servlet.ServletContextAttributeMap;
import com.zallaria.servlet.ServletContextInitParameterMap;

import java.util.Map;

import javax.servlet.ServletContext;

public class ServletContextHandler extends Handler {

    static ServletObjectEvaluator initParamEvaluator =
            new ServletObjectEvaluator("ctxinit", "getInitParameter") {
                protected Map getMap(Object target) {
                    return new ServletContextInitParameterMap(
                            (ServletContext) target);
                }
            };

    static ServletObjectEvaluator attributeEvaluator =
            new ServletObjectEvaluator("ctxattr", "getAttribute") {
                protected Map getMap(Object target) {
                    return new ServletContextAttributeMap(
                            (ServletContext) target);
                }
            };

    static {
        // Register evaluators
        getInitParamEvaluator().register();
        getAttributeEvaluator().register();
    }

    /**
     * Casts the path's value, so a value that is not a ServletContext throws ClassCastException.
     */
    public ServletContext getServletContext() {
        return (ServletContext) getPath().getSafeValue();
    }

    void writeInspectorHtml(HtmlWriter out) {
        ServletContext context = getServletContext();

        Table generalInfoTable = new Table();
        // A header spanning both columns, so it sits above the label and value cells of each
        // following row.
        generalInfoTable.addRow(new CellHeader("General Info", 2));
        // Joined as major.minor, e.g. major 2 and minor 4 give 2.4.
        generalInfoTable.addRow(new CellHeader("Version"),
                new Text(context.getMajorVersion() + "." +
                context.getMinorVersion()));
        generalInfoTable.addRow(new CellHeader("Server Info"),
                new Text(context.getServerInfo()));

        generalInfoTable.writeTo(out);

        getHtmlUtils().createTable("Init Parameters",
                new String[] { "name", "value" },
                new ServletContextInitParameterMap(context),
                getPath(), getInitParamEvaluator())
                .writeTo(out);

        getHtmlUtils().createTable("Attributes",
                new String[] { "name", "value", "type" },
                new ServletContextAttributeMap(context),
                getPath(), getAttributeEvaluator())
                .writeTo(out);

        super.writeInspectorHtml(out);
    }

    static public ServletObjectEvaluator getInitParamEvaluator() {
        return initParamEvaluator;
    }

    static public ServletObjectEvaluator getAttributeEvaluator() {
        return attributeEvaluator;
    }

}
