package com.zallaria.util;

import com.zallaria.lang.Beans;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/** An accessor that reads the values or items (in the case of collections)
 * of an attribute.
 */
public class PropertyAccessor implements AttributeAccessor {
  private Collection names; // of strings

  public PropertyAccessor(String name) {
    names = new ArrayList(1);
    names.add(name);
  }

  public PropertyAccessor(String name1, String name2) {
    names = new ArrayList(2);
    names.add(name1);
    names.add(name2);
  }

  /**
   * The collection is kept, not copied, so later changes affect reads; each element must be a
   * String.
   */
  public PropertyAccessor(Collection names) {
    this.names = names;
  }

  /**
   * Yields each name's values in turn, in the order the names were given.
   */
  public Object read(Object object) {
    // gather together all nested iterators from each name
    List iterators = new ArrayList();
    for (Iterator i = names.iterator(); i.hasNext(); ) {
      String name = (String) i.next();
      iterators.add(Iterators.convert(getProperty(object, name)));
    }
    return Iterators.concat(iterators);
  }

  /** Overridable getProperty method so subclasses can retrieve values differently.
   */
  protected Object getProperty(Object object, String name) {
    // An unknown name gives null, which contributes no elements.
    if (Beans.hasProperty(object, name)) {
      return Beans.getProperty(object, name);
    }
    else {
      return null;
    }
  }

}
