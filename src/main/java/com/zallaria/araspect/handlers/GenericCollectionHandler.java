/*
 * Subclasses supply an iterator of TableEntry rows and may rename the table; this base caps the
 * rows, writes the table and records evaluation errors on the inspector.
 */
package com.zallaria.araspect.handlers;

import com.zallaria.araspect.EvaluationException;
import com.zallaria.html.HtmlWriter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base for the handlers that show a value's elements as a table. The subclass supplies the rows.
 */
public abstract class GenericCollectionHandler extends Handler {

	/**
	 * An iterator of TableEntry rows, one for each element.
	 */
	protected abstract Iterator getEntryIterator() throws EvaluationException;

	public String getTitle() {
		return "Elements";
	}

	/**
	 * Writes at most the collection limit's count of rows, then hands on to the chain, so the
	 * object's own members follow.
	 */
	void writeInspectorHtml(HtmlWriter writer) {
		try {
			List entries = new ArrayList();
			int limit = getSettings().getCollectionLimit();
			// The size check ends the loop before next is called again, so with limit 2 a
			// four-element list gives rows 0 and 1 and leaves the rest unread.
			for (Iterator it = getEntryIterator(); it.hasNext() && entries.size() < limit; ) {
				entries.add(it.next());
			}
			getHtmlUtils().createTable(getTitle(), new String[]{"name", "value", "type"},
					entries, getPath(), 0).writeTo(writer);
		} catch (EvaluationException e) {
			// A failing evaluation becomes a page error, and the chain below still runs.
			getInspector().addError(e);
		}
		super.writeInspectorHtml(writer);
	}
}
