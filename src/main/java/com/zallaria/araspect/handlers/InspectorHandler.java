/*
 * Shows the inspector's own registries: two tables list the registered evaluators and handlers,
 * and then the rest of the handler chain writes its output. Each table is paired with a map
 * evaluator registered at class load. That evaluator's map is the same global registry, so each
 * row can be followed by its id or class.
 */
package com.zallaria.araspect.handlers;

import com.zallaria.araspect.Inspector;
import com.zallaria.araspect.evaluators.Evaluator;
import com.zallaria.araspect.evaluators.GenericMapEvaluator;
import com.zallaria.html.HtmlWriter;

import java.util.Map;

/**
 * For inspecting the Inspector itself...
 *
 */
public class InspectorHandler extends Handler {
	static GenericMapEvaluator evaluatorEvaluator = new GenericMapEvaluator("evaluator",
			"getEvaluator") {

		public Map getMap(Object parent) {
			return Evaluator.getRegisteredEvaluators();
		}
	};
	static GenericMapEvaluator handlerEvaluator;

	static {
		handlerEvaluator = new GenericMapEvaluator("handler",
				"getHandler") {

			// The result comes from the static handler registry, whatever parent is passed in.
			public Map getMap(Object parent) {
				Inspector i = (Inspector) parent;
				return Inspector.getHandlers();
			}
		};
		getEvaluatorEvaluator().register();
		getHandlerEvaluator().register();
	}

	void writeInspectorHtml(HtmlWriter writer) {
		getHtmlUtils().createTable("Evaluators", new String[]{
			"id", "value"
		}, Evaluator.getRegisteredEvaluators(), getPath(),
				getEvaluatorEvaluator()).writeTo(writer);
		getHtmlUtils().createTable("Handlers", new String[]{
			"class", "value"
		}, Inspector.getHandlers(), getPath(),
				getHandlerEvaluator()).writeTo(writer);
		super.writeInspectorHtml(writer);
	}

	public static GenericMapEvaluator getEvaluatorEvaluator() {
		return evaluatorEvaluator;
	}

	public static GenericMapEvaluator getHandlerEvaluator() {
		return handlerEvaluator;
	}
}
