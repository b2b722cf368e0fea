package com.zallaria.util;

import java.util.LinkedList;

public class LifoQueue extends LinkedList implements Queue {
  /**
   * Takes the earliest added element, giving first-in-first-out order.
   */
  public Object remove() {
    return removeFirst();
  }

  public Object peek() {
    return getFirst();
  }

}
