package com.zallaria.araspect.evaluators;

import com.zallaria.araspect.EvaluationException;
import com.zallaria.araspect.Inspector;
import com.zallaria.araspect.PathElement;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Abstract class for all evaluators.
 * <p>
 * An evaluator is responsible for evaluating the value of a particular path
 * element (of a particular type) in relation to the current runtime value
 * </p>
 *
 */

public abstract class Evaluator {

    //~ Static fields/initializers ***********************************************

    private static Map evaluators = new HashMap();

    static {
        // Identity evaluator: the element's parts are ignored and the target itself is returned.
        Evaluator idEvaluator = new Evaluator() {
                public Object eval(Object target, PathElement element) {
                    return target;
                }

                public String id() {
                    return "id";
                }
            };

        // FIXME: this seems to be a bit backwards/not intuitive
        idEvaluator.register();
    }

    //~ Methods ******************************************************************

    /**
     * Evaluate the specified element in terms of the specified target
     * object.
     *
     * @param target the target object to use in evaluating <tt>element</tt>
     * @param element the element to evaluate
     *
     * @return the evaluated value of <tt>element</tt> in terms of
     * <tt>target</tt>
     *
     * @throws EvaluationException if the specified element cannot be evaluated
     */
    public abstract Object eval(Object target, PathElement element)
        throws EvaluationException;

    /**
     * Get a unique ID for this evaluator. This must correspond to an existing
     * <tt>PathElement</tt> type ID.
     *
     * @return a string uniquely identifying this evaluator.
     */
    public abstract String id();
    
    /**
     * Returns a string representation of a path element, <tt>pathElement</tt>.
     * <p>
     * This is a nice string representation used for presentation purposes.
     * </p>
     *
     * @param pathElement the element to convert to a string
     * @return a string representing the specified element
     */
    public String prettyPrint(PathElement pathElement) {
        // Default form is the id followed by each part after a colon, e.g. id "fld" with parts
        // "a.B" and "x" gives "fld:a.B:x".
        StringBuffer result = new StringBuffer();
        result.append(id());
        for (Iterator it = pathElement.getParts().iterator(); it.hasNext();) {
            result.append(':').append(it.next());
        }
        return result.toString();
    }
    
    /**
     * Register this evaluator instance in the global environment. Don't
     * forget to call this method, otherwise this evaluator object will
     * not be available when parsing paths etc.
     * <p>
     * This method is simply a shortcut and not necessary to use.
     * </p>
     */
    public void register() {
            Evaluator.register(this);
    }


    /**
     * Get an evaluator object by evaluator ID.
     *
     * @param evaluatorId the evaluator ID
     *
     * @return the requested evaluator object
     */
    public static Evaluator get(String evaluatorId) {
        // Returns null for an id that was never registered.
        return (Evaluator) evaluators.get(evaluatorId);
    }

    /**
     * Register a new evaluator instance with the specified evaluator ID.
     *
     * @param evaluator the evaluator object to register
     */
    protected static void register(Evaluator evaluator) {
        // Keyed by id(), so a second evaluator with the same id replaces the first; the
        // replacement is only logged, not refused.
        Evaluator e = (Evaluator) evaluators.put(evaluator.id(), evaluator);
        if (e != null) {
            Inspector.log("An evaluator with id "+evaluator.id()+" was" +
                    " already registered");
        }
    }

    /**
     * Get all registered evaluator objects.
     *
     * @return a map where the key is the evaluator ID and the value is
     * the regeistered evaluator with that ID
     */
    public static Map getRegisteredEvaluators() {
        // Read-only view of the live registry, so later registrations show through it.
        return Collections.unmodifiableMap(evaluators);
    }
}
