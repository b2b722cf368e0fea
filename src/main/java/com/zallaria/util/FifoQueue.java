/*
 * Queue on an ArrayList that hands out the oldest element first, from index 0.
 */
package com.zallaria.util;

import java.util.ArrayList;

public class FifoQueue extends ArrayList implements Queue {
  public Object peek() {
    return get(0);
  }


  public Object remove() {
    return remove(0);
  }

}
