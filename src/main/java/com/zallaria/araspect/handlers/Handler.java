package com.zallaria.araspect.handlers;

import com.zallaria.araspect.HtmlUtils;
import com.zallaria.araspect.Inspector;
import com.zallaria.araspect.InspectorSettings;
import com.zallaria.araspect.MethodContainer;
import com.zallaria.araspect.Path;
import com.zallaria.araspect.PathElement;
import com.zallaria.html.Element;
import com.zallaria.html.HtmlWriter;

import java.lang.reflect.Modifier;

import javax.servlet.ServletRequest;

/**
 * A handler for an inspector object.
 *
 */
public abstract class Handler {
	/**
	 * Default modifier mask for getter and method tables; MOD_MASK_ALL adds the access modifiers
	 * and is used for fields.
	 */
	static final int MOD_MASK_STATIC_FINAL = Modifier.STATIC | Modifier.FINAL;
	static final int MOD_MASK_ALL = MOD_MASK_STATIC_FINAL | Modifier.PUBLIC | Modifier.PRIVATE | Modifier.PROTECTED;
	private HandlerFacade facade;
	/**
	 * Next handler in the chain; null ends it.
	 */
	private Handler next;

	InspectorSettings getSettings() {
		return InspectorSettings.getInstance();
	}

	/*
	Write the main HTML code for the inspector using the given writer.
	Should be able to handle the specific types supported by the subclass.
	*/
	void writeInspectorHtml(HtmlWriter writer) {
		// The write methods and addGetters stop quietly at the chain end. typeName, toString,
		// needsRecalc, isEditable, initFromRequest and createEditElement call next without a null
		// check, so some handler in the chain must answer them.
		if (getNext() != null) getNext().writeInspectorHtml(writer);
	}

	/*
	Write the HTML code for the header in the inspector using the given writer.
	Should be able to handle the specific types supported by the subclass,
	also giving it an opportunity to write extra info to the writer before the
	normal header info (in case of subclasses)
	*/
	void writeHeaderHtml(HtmlWriter writer) {
		if (getNext() != null) getNext().writeHeaderHtml(writer);
	}

	String typeName(Object value, Class type) {
		return getNext().typeName(value, type);
	}

	/**
	 * Initialize inspector from servlet request.
	 */
	public void initFromRequest(ServletRequest request) {
		getNext().initFromRequest(request);
	}

	String toString(Object obj, int maxLength) {
		return getNext().toString(obj, maxLength);
	}

	/*
	Return true iff the need to be recalculated,
	which happens for iterators in order to add
	contents to them.
	*/
	boolean needsRecalc(Object obj) {
		return getNext().needsRecalc(obj);
	}

	/**
	 * Return true if the element is editable.
	 */
	boolean isEditable() {
		return getNext().isEditable();
	}

	public void addGetters(MethodContainer container) {
		if (getNext() != null)
			getNext().addGetters(container);
	}

	public Handler getNext() {
		return next;
	}

	public void setNext(Handler next) {
		this.next = next;
	}

	public Inspector getInspector() {
		return getFacade().getInspector();
	}

	public Path getPath() {
		return getFacade().getPath();
	}

	Element createEditElement(Path parentPath, PathElement pathElement, boolean showClass) {
		return getNext().createEditElement(parentPath, pathElement, showClass);
	}

	public HandlerFacade getFacade() {
		return facade;
	}

	/**
	 * Set by HandlerFacade for every handler in the chain; getPath and getInspector fail before
	 * that.
	 */
	void setFacade(HandlerFacade facade) {
		this.facade = facade;
	}

	protected HtmlUtils getHtmlUtils() {
		// A new HtmlUtils is made on every call, bound to the current inspector.
		return new HtmlUtils(getInspector());
	}
}
