package com.zallaria.util;

/** A predicate used to evaluate objects to true or false.
 */
public abstract class Predicate {
  /**
   * Returning true keeps the object in filter results.
   */
  public abstract boolean evaluate(Object object);
}
