package com.zallaria.araspect.handlers;

/**
 * For displaying primitive and wrapper objects
 */
public class PrimitiveAndWrapperTypeHandler extends Handler {

	public PrimitiveAndWrapperTypeHandler() {
	}

	/**
	 * Always editable, which ends the isEditable chain here.
	 */
	boolean isEditable() {
		return true;
	}
}
