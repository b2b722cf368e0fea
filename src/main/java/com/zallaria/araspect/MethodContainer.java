/*
 * Collects methods under their declaring class while keeping at most one method per name. The
 * first method added under a given name wins, and later ones with that name are dropped. Lookups
 * by class always return a set that is stored in the map, even when the class had none.
 */
package com.zallaria.araspect;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MethodContainer {

    private Map<Class<?>,Collection<Method>> methodByClass = new HashMap<Class<?>,Collection<Method>>();

    private Set<String>                      methodNames   = new HashSet<String>();


    public void add(final Method method) {
        // Set.add returns false for a name already seen, so overloads and overrides after the
        // first are ignored.
        if (methodNames.add(method.getName())) {
            add(method.getDeclaringClass(), method);
        }
    }


    /**
     * On a miss, an empty set is created and stored, so callers may add to the returned
     * collection.
     */
    public Collection<Method> getMethodsFor(final Class<?> key) {
        Collection<Method> result = methodByClass.get(key);
        if (result == null) {
            result = new HashSet<Method>();
            methodByClass.put(key, result);
        }
        return result;
    }


    public boolean containsName(final String name) {
        return methodNames.contains(name);
    }


    protected void add(final Class<?> key, final Method method) {
        getMethodsFor(key).add(method);
    }
}
