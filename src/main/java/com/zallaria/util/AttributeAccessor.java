package com.zallaria.util;

/** 
 * Interface for an object that holds String names attributes.
 */
public interface AttributeAccessor {
    /** Read attribute/property/key <code>target</code> from <code>this</code>. */
    Object read(Object target);
}
