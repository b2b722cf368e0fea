/*
 * Supplies the edit control for boolean values by delegating to the shared HTML helpers;
 * editability comes from the primitive and wrapper handler.
 */
package com.zallaria.araspect.handlers;

import com.zallaria.araspect.Path;
import com.zallaria.araspect.PathElement;
import com.zallaria.html.Element;

/**
 * For displaying booleans...
 *
 */
public class BooleanHandler extends PrimitiveAndWrapperTypeHandler {

	Element createEditElement(Path path, // Path for component
							  PathElement pathElement, boolean showValue) {
		return getHtmlUtils().createBooleanEditElement(path, pathElement, showValue);
	}
}
