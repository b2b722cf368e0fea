/*
 * Lists the elements of a collection-like value as table rows addressed by position, and renders
 * the value as a bracketed string. The value is turned into an iterator. Each element gets an
 * index path element from the shared collection evaluator. The resulting entries are cached in the
 * list field on first use. A static block registers that evaluator when the class loads.
 */
package com.zallaria.araspect.handlers;

import com.zallaria.araspect.PathElement;
import com.zallaria.araspect.TableEntry;
import com.zallaria.araspect.evaluators.CollectionEvaluator;
import com.zallaria.util.Iterators;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Handles collection objects.
 *
 */
public class CollectionHandler extends GenericCollectionHandler {

	/**
	 * Cached row entries: built once by getEntryIterator and returned on later calls, even when a
	 * different iterator is passed in.
	 */
	protected List list;

	public static CollectionEvaluator collectionEvaluator = new CollectionEvaluator();
	static {
		getCollectionEvaluator().register();
	}

	Iterator getIterator() {
		return Iterators.convert(getPath().getSafeValue());
	}

	protected Iterator getEntryIterator(Iterator iterator) {
		if (list == null) {
			list = new ArrayList();
			int count = 0;
			for (Iterator it = iterator; it.hasNext(); ) {
				it.next();
				PathElement pe = getCollectionEvaluator().createPathElement(count);
				list.add(new TableEntry(pe, String.valueOf(count++), null, null));
			}
		}
		return list.iterator();
	}

	protected Iterator getEntryIterator() {
		return getEntryIterator(getIterator());
	}

	boolean needsRecalc(Object value) {
		return value instanceof Iterator || value instanceof Enumeration;
	}

	/**
	 * Probes removal support by creating the value's class with its no-argument constructor, then
	 * adding and removing one object. Any instantiation, access, unsupported-operation or cast
	 * failure gives false.
	 */
	public boolean canRemoveEntries() {
		try {
			Class clazz = getPath().getValueClass();
			if (clazz == null)
				return false;

			Collection col = (Collection) clazz.newInstance();
			Object o = new Object();
			col.add(o);
			if (col.size() == 1) {
				col.remove(o);
				return col.size() == 0;
			} else
				return false;
		} catch (InstantiationException e) {
			return false;
		} catch (IllegalAccessException e) {
			return false;
		} catch (UnsupportedOperationException e) {
			return false;
		} catch (ClassCastException e) {
			return false;
		}
	}

	String toString(Object obj, int maxLength) {
		StringBuffer sb = new StringBuffer(30);
		sb.append('[');
		boolean first = true;
		for (Iterator it = Iterators.convert(obj); it.hasNext(); ) {
			if (first == false)
				sb.append(", ");
			first = false;
			Object element = it.next();
			sb.append(getInspector().toString(element));
			// A maxLength of 0 means no limit. Otherwise the check runs after each element is
			// appended, so the text can pass the limit by one element before "..." is added.
			if (sb.length() > maxLength && maxLength != 0) {
				sb.append("...");
				break;
			}
		}
		sb.append(']');
		return sb.toString();
	}

	public static CollectionEvaluator getCollectionEvaluator() {
		return collectionEvaluator;
	}
}
