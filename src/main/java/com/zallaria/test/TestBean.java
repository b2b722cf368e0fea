/*
 * Getters and setters over three private fields give a bean whose properties tests read and write
 * by name; the two factories return instances whose classes are not public, though their
 * TestInterface methods are.
 */
package com.zallaria.test;

/**
 * A plain bean for the tests, with int and String properties and two non-public implementations
 * of TestInterface.
 */
public class TestBean {
  private int intProperty;
  private String stringProperty;
  private String stringProperty2;

  public int getIntProperty() {
    return intProperty;
  }

  public void setIntProperty(int intProperty) {
    this.intProperty = intProperty;
  }

  public String getStringProperty() {
    return stringProperty;
  }

  public void setStringProperty(String stringProperty) {
    this.stringProperty = stringProperty;
  }

  public String getStringProperty2() {
    return stringProperty2;
  }

  public void setStringProperty2(String stringProperty2) {
    this.stringProperty2 = stringProperty2;
  }

  public TestInterface createTestInterface1() {
    return new TestInterface1();
  }

  public TestInterface createTestInterface2() {
    return new TestInterface2();
  }

  /**
   * Private, so outside TestBean its methods are reached only through the interface.
   */
  private static class TestInterface1 implements TestInterface {
    private float x;

    public float getX() {
      return x;
    }

    public void setX(float x) {
      this.x = x;
    }
  }

  /** Keeps the value as a double, to differ from TestInterface1. */
  static class TestInterface2 implements TestInterface {
    private double value;

    public float getX() {
      return (float) value;
    }

    public void setX(float x) {
      // A float widened to double and narrowed back is unchanged, so getX returns what setX got,
      // 0.1f in gives 0.1f out.
      value = x;
    }
  }
}
