package com.zallaria.araspect.evaluators;

import com.zallaria.araspect.EvaluationException;
import com.zallaria.araspect.PathElement;

import java.util.Iterator;
import java.util.Map;

/**
 * Evaluator for values of a certain key in collections and Maps
 * @preliminary
 */
public class MapEvaluator extends Evaluator {
    //~ Methods ******************************************************************

    /**
     * The key can either be an String or a number.
     * <p>
     * The definition is that a reference to an entry in a Map is by
     * by a string key or a number idenifying the entry
     * </p>
     *
     * @param key
     * @param indexNumber an index number, only used if key is not a String
     *
     * @return PathElement
     */
    public PathElement createPathElement(Object key, int indexNumber) {
        // A String key is stored as itself. Any other key is stored as its position in the
        // entry-set iteration order, not as the key.
        if (key instanceof String) {
            return new PathElement(id(), STRING_KEY, (String) key);
        }
        return new PathElement(id(), INDEX_KEY, String.valueOf(indexNumber));
    }

    /**
     * @param coll
     * @param index
     *
     * @return Map.Entry
     */
    public static Map.Entry getEntryAtIndex(Map coll, int index) {
        // The result depends on the map's iteration order, so an index is only meaningful while
        // the map is unchanged. An index past the last entry throws NoSuchElementException.
        Iterator entryIt = entrySetIterator(coll);
        for (int i = 0; i < index; i++) {
            entryIt.next();
        }
        return (Map.Entry) entryIt.next();
    }

    /**
     * @param coll
     *
     * @return Iterator
     */
    public static Iterator entrySetIterator(Map coll) {
        return coll.entrySet().iterator();
    }

    public String id() {
        return "map";
    }

    public Object eval(Object target, PathElement element)

        throws EvaluationException {
            // A target that is not a Map throws ClassCastException here.
            Map map = (Map) target;
            String keyType = element.getFirstPart();
            String key = element.getSecondPart();
            if (STRING_KEY.equals(keyType)) {
                // containsKey separates a missing key from a key mapped to null; only the missing
                // key throws.
                if (map.containsKey(key)) {
                    return map.get(key);
                }
                
                throw new EvaluationException("Map does not contain key: "+key);
            } else if (INDEX_KEY.equals(keyType)) {
                return getEntryAtIndex(map, Integer.parseInt(key)).getValue();
            } 
            
            // An unknown key type is an IllegalArgumentException, not an EvaluationException.
            throw new IllegalArgumentException(keyType + 
                " is not a valid key type for a Map");
        
    }

    public String prettyPrint(PathElement element) {
        // Both key forms print the second part, so an index of 0 and a string key "0" print alike.
        return "get(" + element.getSecondPart() + ")";

    }

    //~ Static fields/initializers ***********************************************
    final static private String STRING_KEY = "s";
    final static private String INDEX_KEY = "i";
}
