/*
 * Declares only types: two interfaces and a chain of three abstract classes ending in one concrete
 * class.
 */
package com.zallaria.test;

import java.io.Serializable;

/**
 * A small class hierarchy of fixed shape for the tests that walk one, so that their expected
 * order does not change with the JDK's own collection classes.
 */
public class TestHierarchy {
  public interface Group {}

  public interface Sequence extends Group {}

  public static abstract class AbstractGroup implements Group {}

  public static abstract class AbstractSequence extends AbstractGroup implements Sequence {}

  public static abstract class AbstractLinkedSequence extends AbstractSequence {}

  /**
   * Names Sequence again though AbstractSequence already implements it, so a walk meets Sequence
   * by two routes.
   */
  public static class LinkedSequence extends AbstractLinkedSequence
      implements Sequence, Cloneable, Serializable {}
}
