package com.zallaria.util;

import java.util.Collection;

/** A collection without a particular ordering and two additional operations for
 * examining elements in an order defined by subinterfaces.
 */
public interface Queue extends Collection {
  /** Pushes the element onto the queue. Returns true always.
   */
  boolean add(Object object);

  /** Removes the "next" element from the queue, or throws an exception if
   * the queue is empty.
   */
  Object remove();


  /** Peeks at the "next" element in the queue, or throws an exception if
   * the queue is empty.
   */
  Object peek() throws UnsupportedOperationException;
}
