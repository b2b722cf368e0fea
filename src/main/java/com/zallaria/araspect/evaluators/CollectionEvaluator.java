/*
 * Resolves a positional path element against a List, or against any other object by walking the
 * iterator that Iterators.convert returns. createPathElement stores the index as the element's
 * single part under the id coll, eval parses it back, and prettyPrint shows it as get(n).
 */
package com.zallaria.araspect.evaluators;

import com.zallaria.araspect.EvaluationException;
import com.zallaria.araspect.PathElement;
import com.zallaria.util.Iterators;

import java.util.Iterator;
import java.util.List;

/**
 * Evaluator for values in collections and Lists
 * @preliminary
 */
public class CollectionEvaluator extends Evaluator  {
    //~ Constructors *************************************************************

    public CollectionEvaluator() {
        super();
    }

    //~ Methods ******************************************************************

    public PathElement createPathElement(int index) {
        return new PathElement(id(), String.valueOf(index));
    }

    public Object eval(Object target, PathElement element)
        throws EvaluationException {
        // The index is parsed from the string createPathElement stored, so 2 stored as "2" gives
        // 2; a non-numeric part throws NumberFormatException.
        int index = Integer.parseInt(element.getFirstPart());
        if (target instanceof List) {
            return ((List) target).get(index);
        } else {
            Iterator it = Iterators.convert(target);
            // Discards index items, then returns the next one, so index 2 calls next three times
            // and returns the third item.
            for (int i = 0; i < index; i++) {
                it.next();
            }
            return it.next();
        }
    }

    public String id() {
        return "coll";
    }

    public String prettyPrint(PathElement element) {
        return "get(" + element.getFirstPart() + ")";
    }
}
