/*
 * Writes a table of a servlet's init parameters, then lets the rest of the handler chain write its
 * output. The static evaluator is registered under the id "servletinit" when the class loads. It
 * exposes those parameters as a map, so each table row can be addressed by parameter name.
 */
package com.zallaria.araspect.handlers;

import com.zallaria.araspect.evaluators.ServletObjectEvaluator;
import com.zallaria.html.HtmlWriter;
import com.zallaria.servlet.ServletInitParameterMap;

import java.util.Map;

import javax.servlet.GenericServlet;

/**
 * Handler for a servlet
 *
 */
public class GenericServletHandler extends Handler {
	static ServletObjectEvaluator initParamEvaluator;

	static {
		initParamEvaluator = new ServletObjectEvaluator("servletinit", "getInitParameter") {

			protected Map getMap(java.lang.Object value) {
				return new ServletInitParameterMap((GenericServlet) value);
			}
		};
		getInitParamEvaluator().register();
	}

	void writeInspectorHtml(HtmlWriter writer) {
		GenericServlet servlet = (GenericServlet) getPath().getSafeValue();

		getHtmlUtils().createTable("Init Parameters", new String[]{"name", "value"},
				new ServletInitParameterMap(servlet), getPath(), getInitParamEvaluator()
		).writeTo(writer);

		super.writeInspectorHtml(writer);
	}

	public static ServletObjectEvaluator getInitParamEvaluator() {
		return initParamEvaluator;
	}
}
