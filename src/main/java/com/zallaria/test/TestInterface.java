/*
 * Declares a float property x, read by getX and written by setX.
 */
package com.zallaria.test;

public interface TestInterface {
  float getX();
  void  setX(float x);
}
