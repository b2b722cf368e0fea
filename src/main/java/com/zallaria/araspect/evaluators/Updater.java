package com.zallaria.araspect.evaluators;

import com.zallaria.araspect.EvaluationException;
import com.zallaria.araspect.PathElement;

/**
 * Interface marking an <code>Evaluator</code> as able to update values.
 * @preliminary
 */
public interface Updater {
    /**
     * The new value always arrives as text.
     */
    public void update(Object target, PathElement element, String newValue)
    throws EvaluationException ;
}
