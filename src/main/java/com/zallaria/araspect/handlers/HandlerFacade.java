/*
 * Gives callers one entry point to a linked chain of handlers: each public call goes to the chain
 * head, which answers or forwards to its next handler. The constructor walks the whole chain so
 * that every handler reads the path and inspector from this facade. The path must be set before
 * handlers that call getPath run, since they dereference it.
 */
package com.zallaria.araspect.handlers;

import com.zallaria.araspect.Inspector;
import com.zallaria.araspect.MethodContainer;
import com.zallaria.araspect.Path;
import com.zallaria.araspect.PathElement;
import com.zallaria.html.Element;
import com.zallaria.html.HtmlWriter;

/**
 * For allowing the inspector to call its handlers methods without
 * knowing anything about what handlers are present in the
 * chain.
 *
 */
public class HandlerFacade {
	private Handler chain;
	private Path path;
	private Inspector inspector;

	public HandlerFacade(Inspector inspector, Handler chain) {
		this.inspector = inspector;
		this.chain = chain;
		Handler curr = chain;
		while (curr != null) {
			curr.setFacade(this);
			curr = curr.getNext();
		}
	}

	public String toString(Object obj, int maxLength) {
		return chain.toString(obj, maxLength);
	}

	/**
	 * Builds a fresh container on each call and lets every handler along the chain add its getters
	 * to it.
	 */
	public MethodContainer getGetters() {
		MethodContainer cont = new MethodContainer();
		chain.addGetters(cont);
		return cont;
	}

	public String typeName(Object value, Class type) {
		return chain.typeName(value, type);
	}

	public boolean needsRecalc(Object obj) {
		return chain.needsRecalc(obj);
	}

	public boolean isEditable() {
		return getChain().isEditable();
	}

	public Element createEditElement(Path parentPath,
									 PathElement pathElement,
									 boolean showClass) {
		return chain.createEditElement(parentPath, pathElement, showClass);
	}

	/**
	 * The header is written for the whole chain before any body output.
	 */
	public void writeHtml(HtmlWriter writer) {
		chain.writeHeaderHtml(writer);
		chain.writeInspectorHtml(writer);
	}

	public Path getPath() {
		return path;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	public Handler getChain() {
		return chain;
	}

	public Inspector getInspector() {
		return inspector;
	}

	public void setInspector(Inspector inspector) {
		this.inspector = inspector;
	}
}
