package com.zallaria.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/** Utilities for manipulating the Java Iterator interface.
 */
public abstract class Iterators {
  /**
   * Shared by every empty result; it holds no elements, so hasNext stays false and next throws
   * NoSuchElementException.
   */
  private static final Iterator EMPTY = new ArrayList(0).iterator();

  /** Convert an object to an iterator if possible.
   * @param object Object to convert to iterator. This can be null.
   * @return An empty iterator if object is null. The object itself, if
   * object is an Iterator. The result of object.iterator() if object is a Collection. An
   * iterator over the elements if object is an Enumeration. An array iterator if
   * object is an array. Otherwise, a singleton iterator.
   */
  public static Iterator convert(Object object) {
    // Null means no elements, not one null element.
    if (object == null) {
      return EMPTY;
    }

    // An iterator is returned itself, so consuming the result also advances the caller's iterator.
    if (object instanceof Iterator) {
      return (Iterator) object;
    }

    if (object instanceof Collection) {
      return ((Collection) object).iterator();
    }

    if (object instanceof Enumeration) {
      return new EnumerationIterator((Enumeration) object);
    }

    // Covers primitive arrays too: Array.get boxes each element, so an int[] {1, 2} yields Integer
    // 1 and Integer 2.
    if (object.getClass().isArray()) {
      return new ArrayIterator(object);
    }

    // Anything else, including a String or a Map, counts as a single element.
    return new SingletonIterator(object);
  }


  /** Dynamically creates and populates a collection with the given
   * object or objects.
   * @param object Object to recursively search for items
   * @param cls Class of result collection. This class must have
   * a no-arg constructor.
   *  @return populated collection.
   */
  public static Collection toCollection(Object object, Class cls) {
    Collection c = null;
    try {
      // The cast sits inside the try, so a class that is not a Collection, like one without a
      // usable no-arg constructor, ends as IllegalArgumentException.
      c = (Collection) cls.newInstance();
    }
    catch (Exception e) {
      throw new IllegalArgumentException("Can not instantiate " + cls);
    }
    // A null object leaves the new collection empty.
    Iterators.addAll(c, object);
    return c;
  }


  /** Add all elements in object to the collection */
  public static void addAll(Collection collection, Object object) {
    Iterator i = Iterators.convert(object);
    while (i.hasNext()) {
      collection.add(i.next());
    }
  }


  /** Concatenates two objects (convertable to iterators, as per
   * convert()).
   * @param object1 Object to convert to iterator. This can be null.
   * @param object2 Object to convert to iterator. This can be null.
   * @return An iterator that iterates over object1 and object2 in order.
   */
  public static Iterator concat(Object object1, Object object2) {
    // Each argument is converted first, so a null argument contributes nothing.
    List iterators = new ArrayList(2);
    iterators.add(convert(object1));
    iterators.add(convert(object2));
    return concat(iterators);
  }


  /** Concatenates three objects (convertable to iterators, as per
   * convert()).
   * @param object1 Object to convert to iterator. This can be null.
   * @param object2 Object to convert to iterator. This can be null.
   * @param object3 Object to convert to iterator. This can be null.
   * @return An iterator that iterates over object1 and object2 and object3 in order.
   */
  public static Iterator concat(Object object1, Object object2, Object object3) {
    List iterators = new ArrayList(3);
    iterators.add(convert(object1));
    iterators.add(convert(object2));
    iterators.add(convert(object3));
    return concat(iterators);
  }


  /** Concatenates several iterators into a single iterator.
   * @param iterators Collection of iterators to concatenate.
   * @return An iterator that iterates over all the given iterators in order.
   */
  public static Iterator concat(Collection iterators) {
    // Every element must be an Iterator, or a ClassCastException occurs when it is reached. With
    // zero or one elements no Concat is built, so a single iterator is returned itself and keeps
    // its own remove behaviour.
    int size = iterators.size();

    if (size == 0) {
      return EMPTY;
    }
    else if (size == 1) {
      return (Iterator) iterators.iterator().next();
    }

    return new Concat(iterators);
  }


  /** Returns an empty iterator. This is preferred over creating a new empty
   * list collection and getting its iterator.
   */
  public static Iterator empty() {
    return EMPTY;
  }

  /**
   * Used by filterNulls; keeps every element that is not null.
   */
  private static final Predicate NULL_FILTER = new Predicate() {
                                               public boolean evaluate(Object object) {
                                                 return object != null;
                                               }
                                               };


  /** Filters out nulls from the objects given by the iterator.
   * @param iterator Objects, of which some may be null. Null elements are removed.
   * @return An iterator over all non-null objects.
   */
  public static Iterator filterNulls(Iterator iterator) {
    return filter(iterator, NULL_FILTER);
  }


  /**
   * Lazy: source elements are read only when hasNext or next is called.
   */
  public static Iterator filter(Iterator iterator, Predicate predicate) {
    return new FilterIterator(iterator, predicate);
  }


  public static Iterator transform(Iterator iterator, Transformer transformer) {
    return new TransformIterator(iterator, transformer);
  }


  /** Depth-first iterator of the elements of an object, a collection of objects, and
   * the values associated with certain attributes (that may in turn be
   * objects, collections of objects, etc.).
   * @param object Objects to iterator over (plus their attributes)
   * @param attribute Attribute whose value, or elements of whose values are to be recursively visited
   * @return The objects and recursive attribute values.
   */
  public static Iterator depthFirst(Object object, String attribute) {
    return depthFirst(object, new PropertyAccessor(attribute));
  }


  public static Iterator depthFirst(Object object, String attribute1, String attribute2) {
    return depthFirst(object, new PropertyAccessor(attribute1, attribute2));
  }


  /**
   * The queue hands out the last added element first, so an object's last child is expanded before
   * its siblings.
   */
  public static Iterator depthFirst(Object object, AttributeAccessor accessor) {
    return new Graph(object, accessor, new LifoQueue());
  }


  /** Like depth-first iterator, except all objects' children are visited
   * before the objects themselves. This does NOT have the guarantee
   * provided by depth-first that children are visited immediately after their parents.
   * @param object Object(s) to iterator over (plus their attributes)
   * @param attribute Attribute whose value, or elements of whose values are to be recursively visited
   * @return The objects and recursive attribute values in bottom-up order.
   */
  public static Iterator depthFirstBottomUp(Object object, String attribute) {
    return depthFirstBottomUp(object, new PropertyAccessor(attribute));
  }


  public static Iterator depthFirstBottomUp(Object object, String attribute1, String attribute2) {
    return depthFirstBottomUp(object, new PropertyAccessor(attribute1, attribute2));
  }


  /**
   * Uses the same last-in-first-out queue as depthFirst; BottomUpGraph delays each object until
   * its children are returned.
   */
  public static Iterator depthFirstBottomUp(Object object, AttributeAccessor accessor) {
    return new BottomUpGraph(object, accessor, new LifoQueue());
  }


  public static Iterator breadthFirst(Object object, String attribute) {
    return breadthFirst(object, new PropertyAccessor(attribute));
  }


  public static Iterator breadthFirst(Object object, String attribute1, String attribute2) {
    return breadthFirst(object, new PropertyAccessor(attribute1, attribute2));
  }


  /**
   * FifoQueue removes from the front, so objects come out level by level in the order they were
   * read.
   */
  public static Iterator breadthFirst(Object object, AttributeAccessor accessor) {
    // Queue instead of Stack
    return new Graph(object, accessor, new FifoQueue());
  }


  /** Sorts the results of an iterator using the same rules as Collections,
   * accessed from Collections.
   */
  public static List sort(Iterator iterator, Comparator comp) {
    // Drains the iterator completely; it is exhausted after this call.
    List list = new ArrayList();
    while (iterator.hasNext()) {
      list.add(iterator.next());
    }

    // null comparator means natural ordering
    if (comp == null) {
      // Elements must be mutually Comparable here, or Collections.sort throws ClassCastException.
      // Both sorts are stable, so equal elements keep the iterator's order.
      Collections.sort(list);
    }
    else {
      Collections.sort(list, comp);
    }

    return list;
  }


  /** Sorts the results of an iterator using the same rules as Collections,
   * accessed from Collections.
   */
  public static List sort(Iterator iterator) {
    return sort(iterator, null);
  }

  /**
   * Base for the read-only iterators below; remove always throws UnsupportedOperationException.
   */
  private abstract static class IteratorWithoutRemove implements Iterator {
    public void remove() {
      throw new UnsupportedOperationException();
    }
  }

  private static class EnumerationIterator extends IteratorWithoutRemove {
    Enumeration enumeration;

    EnumerationIterator(Enumeration enumeration) {
      this.enumeration = enumeration;
    }

    public boolean hasNext() {
      return enumeration.hasMoreElements();
    }

    public Object next() {
      return enumeration.nextElement();
    }

  }

  private static class ArrayIterator extends IteratorWithoutRemove {
    private Object array;
    private final int length;
    private int index;


    ArrayIterator(Object array) {
      this.array = array;
      // An array cannot change length, so reading it once is enough.
      this.length = Array.getLength(array);
      this.index = 0;
    }

    public boolean hasNext() {
      return index < length;
    }

    public Object next() {
      if (hasNext()) {
        return Array.get(array, index++);
      }
      else {
        throw new NoSuchElementException();
      }
    }
  }


  private static class SingletonIterator extends IteratorWithoutRemove {
    private Object object;
    private boolean hasNext;

    SingletonIterator(Object object) {
      this.object = object;
      this.hasNext = true;
    }

    public boolean hasNext() {
      return hasNext;
    }

    public Object next() {
      if (hasNext()) {
        hasNext = false;
        return object;
      }
      else {
        throw new NoSuchElementException();
      }
    }
  }


  private static class TransformIterator extends IteratorWithoutRemove {
    private Transformer transformer;
    private Iterator iterator;

    TransformIterator(Iterator iterator, Transformer transformer) {
      this.iterator = iterator;
      this.transformer = transformer;
    }

    public boolean hasNext() {
      return iterator.hasNext();
    }

    /**
     * The transformer runs on each call to next, not ahead of time.
     */
    public Object next() {
      return transformer.transform(iterator.next());
    }
  }


  private static class FilterIterator extends IteratorWithoutRemove {
    private Predicate predicate;
    private Iterator iter;
    private Object nextObject;
    private boolean nextObjectSet = false;

    /**
     * Accepts anything convert understands, not only an iterator.
     */
    public FilterIterator(Object object, Predicate predicate) {
      this.iter = Iterators.convert(object);
      this.predicate = predicate;
    }

    /**
     * May pull and test several source elements, holding the first match until next returns it;
     * each source element is tested once.
     */
    public boolean hasNext() {
      if (nextObjectSet) {
        return true;
      }
      else {
        return setNextObject();
      }
    }

    public Object next() {
      // Short-circuit: look ahead only when no element is already buffered.
      if (nextObjectSet || setNextObject()) {
        nextObjectSet = false;
        return nextObject;
      }
      else {
        throw new NoSuchElementException();
      }
    }

    private boolean setNextObject() {
      while (iter.hasNext()) {
        Object object = iter.next();
        if (predicate.evaluate(object)) {
          nextObject = object;
          nextObjectSet = true;
          return true;
        }
      }
      return false;
    }

  }


  /** Implements depthFirstBottomUp.
   */
  private static class BottomUpGraph extends Graph {
    /**
     * Objects whose children have already been pushed; they are returned the next time they reach
     * the top.
     */
    protected final Collection traversed = new HashSet();


    BottomUpGraph(Object object, AttributeAccessor attributeAccessor, Queue queue) {
      super(object, attributeAccessor, queue);
    }


    /**
     * Each object is peeked twice: first its children are pushed on top of it, then, once they
     * have all been returned, it is removed and returned.
     */
    public Object next() {
      if (!hasNext()) {
        throw new NoSuchElementException();
      }

      // get the next element in the queue
      Object peek = queue.peek();
      if (traversed.contains(peek)) {
        // if we visited this object's children already, its
        // time to visit the object itself
        queue.remove();
        visited.add(peek);
        return peek;
      }
      // remember that we visited this object so we don't visit its children again
      traversed.add(peek);
      // visit this object's children
      addAll(queue, convert(attributeAccessor.read(peek)));
      // Recursion depth grows by one for each object expanded before one is returned, so a chain
      // of n nested children takes about n frames. The hasNext call at the start of each round
      // drops objects already returned.
      return next();
    }
  }


  /**
   * Returns each object once, judged by equals and hashCode in the visited set; objects reached
   * again, including through cycles, are skipped.
   */
  private static class Graph extends IteratorWithoutRemove {
    protected final Queue queue;
    protected final Set visited;
    protected final AttributeAccessor attributeAccessor;


    Graph(Object object, AttributeAccessor attributeAccessor, Queue queue) {
      this.attributeAccessor = attributeAccessor;
      this.queue = queue;
      this.visited = new HashSet();
      this.queue.add(object);
    }


    /**
     * Duplicates stay in the queue until they reach the front and are discarded here, so hasNext
     * can remove several elements before answering.
     */
    public boolean hasNext() {
      // drop already visited elements before the next element
      while (!queue.isEmpty()) {
        if (visited.contains(queue.peek())) {
          queue.remove();
        }
        else {
          return true;
        }
      }
      return false;
    }


    public Object next() {
      if (!hasNext()) {
        throw new NoSuchElementException();
      }
      Object object = queue.remove();
      // Marked before its children are pushed, so a child that refers back to it is dropped
      // instead of returned again.
      visited.add(object);

      addAll(queue, convert(attributeAccessor.read(object)));
      return object;
    }
  }


  /**
   * Walks the given iterators in order, skipping empty ones.
   */
  private static class Concat implements Iterator {
    private Iterator iterators;
    private Iterator currentIterator;

    Concat(Collection iterators) {
      this.iterators = iterators.iterator();
    }

    public boolean hasNext() {
      return getCurrentIterator().hasNext();
    }

    public Object next() {
      return getCurrentIterator().next();
    }

    public void remove() {
      if (currentIterator == null) {
        throw new IllegalStateException();
      }
      else {
        currentIterator.remove();
      }
    }

    // returns either the current iterator if it isn't empty
    // or EMPTY if no non-empty iterators are left (that is,
    // there are no more values)
    private Iterator getCurrentIterator() {
      // Each empty iterator in a row costs one recursive call. When all are used up EMPTY is
      // returned, so next throws NoSuchElementException.
      if (currentIterator != null && currentIterator.hasNext()) {
        return currentIterator;
      }
      else if (iterators.hasNext()) {
        currentIterator = (Iterator) iterators.next();
        return getCurrentIterator();
      }
      else {
        return Iterators.EMPTY;
      }
    }

  }

}
