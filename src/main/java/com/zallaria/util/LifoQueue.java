/*
 * Queue on a LinkedList that hands out the newest element first, from its tail.
 */
package com.zallaria.util;

import java.util.LinkedList;

public class LifoQueue extends LinkedList implements Queue {
  public Object remove() {
    return removeLast();
  }

  public Object peek() {
    return getLast();
  }

}
