/*
 * Lists a map's entries as table rows sorted by key label. A map evaluator, registered when the
 * class loads, creates a path element for each key together with its running index.
 * canRemoveEntries always reports true.
 */
package com.zallaria.araspect.handlers;

import com.zallaria.araspect.PathElement;
import com.zallaria.araspect.TableEntry;
import com.zallaria.araspect.evaluators.MapEvaluator;
import com.zallaria.util.BeanComparator;
import com.zallaria.util.Iterators;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Handler for maps.
 *
 */
public class MapHandler extends GenericCollectionHandler {

	public MapHandler() {
	}

	static MapEvaluator mapEvaluator = new MapEvaluator();

	static {
		getMapEvaluator().register();
	}

	protected Iterator getEntryIterator() {
		List tmpList = new ArrayList();
		Iterator iterator = MapEvaluator.entrySetIterator(getMap());
		int count = 0;
		for (Iterator it = iterator; it.hasNext(); ) {
			Map.Entry entry = (Map.Entry) it.next();
			PathElement pe = getMapEvaluator().createPathElement(entry.getKey(), count++);
			tmpList.add(new TableEntry(
					pe,
					(entry.getKey() == null ? null : entry.getKey().toString()),
					null, null
			));
		}
		// Rows are ordered by label, which is the key's toString, not by the map's iteration
		// order. A null key gives a null label.
		return Iterators.sort(tmpList.iterator(), new BeanComparator("label")).iterator();
	}

	private Map getMap() {
		return (Map) getPath().getSafeValue();
	}

	public boolean canRemoveEntries() {
		return true;
	}

	public static MapEvaluator getMapEvaluator() {
		return mapEvaluator;
	}
}
