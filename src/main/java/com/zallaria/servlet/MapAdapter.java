/*
 * Presents a name/value store as a java.util.Map with String keys. Subclasses supply four hooks
 * that list, read, write and remove names, and each Map method here either builds on those hooks
 * or throws UnsupportedOperationException. get, put and remove cast the key to String, so a key of
 * any other type fails with ClassCastException.
 */
package com.zallaria.servlet;

import com.zallaria.util.Iterators;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A Map implementation that adapts to name value pairs in
 * a request or session etc.
 * 
 * Keys are Strings. Operations that are not supported by the underlying
 * name value store throw UnsupportedOperationException.
 */
public abstract class MapAdapter implements Map
{
  public void clear()
  {
    throw new UnsupportedOperationException();
  }

  /**
   * A non-null value settles the answer at once. Otherwise the listed names are scanned, so a key
   * whose value reads as null is still found if the store lists it.
   */
  public boolean containsKey(Object key)
  {
    Object v = get(key);
    if (v != null)
    {
      return true;
    }
    if (key == null)
    {
      return false;
    }
    else
    {
      Enumeration keys = keyEnumeration();
      while (keys.hasMoreElements())
      {
        Object k = keys.nextElement();
        if (k.equals(key)){
          return true;
        }
      }
      return false;
    }
  }

  public boolean containsValue(Object value)
  {
    throw new UnsupportedOperationException();
  }

  public Set entrySet()
  {
    throw new UnsupportedOperationException();
  }

  public boolean isEmpty()
  {
    return !keyEnumeration().hasMoreElements();
  }

  public Set keySet()
  {
    return (Set)Iterators.toCollection(keyEnumeration(), HashSet.class);
  }

  /**
   * Each entry goes through put, so a read-only subclass throws on the first entry, and entries
   * written before a failure stay written.
   */
  public void putAll(Map t)
  {
    for (Iterator es = t.entrySet().iterator();es.hasNext();)
    {
      Map.Entry e = (Map.Entry)es.next();
      put(e.getKey(), e.getValue());
    }
  }

  /**
   * The old value is read before removal because the hooks return nothing. put follows the same
   * order.
   */
  public Object remove(Object key)
  {
    String stringKey = (String)key;
    Object oldValue = basicGet(stringKey);
    basicRemove(stringKey);
    return oldValue;
  }

  /**
   * Counts by building a fresh key set from the enumeration on every call.
   */
  public int size()
  {
    return keySet().size();
  }

  public Collection values()
  {
    throw new UnsupportedOperationException();
  }

  public Object get(Object key)
  {
    return basicGet((String)key);
  }

  public Object put(Object key, Object value)
  {
    String stringKey = (String)key;
    Object oldValue = basicGet(stringKey);
    basicPut(stringKey, value);
    return oldValue;
  }

  public Iterator keyIterator(){
    return Iterators.convert(keyEnumeration());
  }
  
  protected abstract Enumeration keyEnumeration();
  protected abstract Object basicGet(String key);
  protected abstract void basicPut(String key, Object value);
  protected abstract void basicRemove(String key);
}
