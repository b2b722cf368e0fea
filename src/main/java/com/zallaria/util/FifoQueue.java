package com.zallaria.util;

import java.util.ArrayList;

public class FifoQueue extends ArrayList implements Queue {
  /**
   * Takes the last added element, so elements come out in reverse order of adding.
   */
  public Object peek() {
    return get(size() - 1);
  }


  public Object remove() {
    return remove(size() - 1);
  }

}
