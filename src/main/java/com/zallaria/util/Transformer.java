package com.zallaria.util;

/** A transformer that does nothing, returning the argument object.
 *
 */
public class Transformer {
  /**
   * Returns the argument unchanged; subclasses override this to map each element.
   */
  public Object transform(Object object) {
    return object;
  }

}
