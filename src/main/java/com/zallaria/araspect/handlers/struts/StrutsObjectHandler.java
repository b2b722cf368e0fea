/*
 * Builds the entry list for a Struts collection handler from two subclass hooks: the names held by
 * the current path value, and the evaluator that finds an object by name. Each name becomes one
 * table entry whose path element pairs the evaluator's id with that name and whose label is the
 * name itself.
 */
package com.zallaria.araspect.handlers.struts;

import com.zallaria.araspect.EvaluationException;
import com.zallaria.araspect.PathElement;
import com.zallaria.araspect.TableEntry;
import com.zallaria.araspect.evaluators.Evaluator;
import com.zallaria.araspect.handlers.GenericCollectionHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class StrutsObjectHandler extends GenericCollectionHandler {

    protected Iterator getEntryIterator() throws EvaluationException {
        List entryList = new ArrayList();

        // Names are kept in the order the subclass returns them, with no sorting; a null array
        // would throw when its length is read.
        String[] names = getNames(getPath().getSafeValue());

        for (int i = 0; i < names.length; i++) {
            PathElement pathElement =
                    new PathElement(getEvaluator().id(), names[i]);

            TableEntry entry =
                    new TableEntry(pathElement, names[i], null, null);

            entryList.add(entry);
        }

        return entryList.iterator();
    }

    protected abstract String[] getNames(Object target);

    protected abstract Evaluator getEvaluator();

}
