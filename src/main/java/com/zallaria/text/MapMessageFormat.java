/*
 * Fills {key} placeholders in a pattern with values from a map. The constructor splits the pattern
 * once into a list of entries, either literal text or key lookups. format then joins each entry's
 * value in list order, so one instance can serve many maps. A missing or null value prints as
 * <null>.
 */
package com.zallaria.text;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class MapMessageFormat {

  public static final String ldel = "{";
  public static final String rdel = "}";
  
  private abstract static class Entry {
    abstract String valueFor(Map map);
  }
  
  private static class FixedEntry extends Entry {
    private String value;
    FixedEntry(String value) {
      this.value = value;
    }
    String valueFor(Map map) {
      return value;
    }
  }
  
  private static class KeyEntry extends Entry {
    private String key;
    KeyEntry(String key) {
      this.key = key;
    }
    String valueFor(Map map) {
      // Only key entries read the map, so a null map is accepted only by a pattern with no braces.
      return format(map.get(key));
    }
    
    private static String format(Object obj) {
      if (obj == null)
        return "<null>";
      return obj.toString();
    }
  }
    

  private ArrayList entries; // of Entry


  public MapMessageFormat(String pattern) {
    preparePattern(pattern);
  }
  
  public static String format(String pattern, Map map) {
    return new MapMessageFormat(pattern).format(map);
  }
  
  public String format(Map map) {
    StringBuffer sb = new StringBuffer();
    for (Iterator it = entries.iterator(); it.hasNext(); ) {
      Entry entry = (Entry) it.next();
      sb.append(entry.valueFor(map));
    }
    return sb.toString();
  }
  
  
  private void preparePattern(String pattern) throws IllegalArgumentException {
    entries = new ArrayList();
    int start = 0;
    // Each pass takes the text up to the next open brace as a literal and the text up to the first
    // following close brace as a key; for "Hello{sep}World" that gives "Hello", then "sep", then
    // the tail literal "World".
    for (int index = pattern.indexOf(ldel, start); index >= 0; index = pattern.indexOf(ldel, start)) {
      int end = pattern.indexOf(rdel, index + ldel.length());
      if (end < 0)
        throw new IllegalArgumentException("Unmatched Braces at " + index);
      if (index > start)
        entries.add(new FixedEntry(pattern.substring(start, index)));
      entries.add(new KeyEntry(pattern.substring(index + 1, end)));
      start = end + rdel.length();
    }
    entries.add(new FixedEntry(pattern.substring(start)));
  }
}
