package com.zallaria.text;

import java.util.Hashtable;
import java.util.Map;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class MapMessageFormatTestCase extends TestCase {

  public MapMessageFormatTestCase(String name) {
      super(name);
  }
  
  /**
   * Basic main for invoking this test as a standalone and outside
   * of a harness.
   */
  public static void main(String[] args) {
     String[] testCaseName = { MapMessageFormatTestCase.class.getName() };
     TestRunner.main(testCaseName); 
  }

  /** 
   * This needs to be <code>static</code> for JUnit to function properly.
   */ 
  public static Test suite() { 
     return new TestSuite(MapMessageFormatTestCase.class); 
  } 
  
  
  
  

  
  
  // Tests --------------------------------------------------------
  
  public void testSample() {
    MapMessageFormat fmt = new MapMessageFormat("hello");
    // A pattern without keys never reads the map, so a null map works here.
    String s = fmt.format((Map) null);
    assertEquals("hello", s);
    
    Map m = new Hashtable();
    m.put("a",  "bb");
    fmt = new MapMessageFormat("{a}");
    s = fmt.format(m);
    assertEquals("bb", s);
    fmt = new MapMessageFormat("Hello{sep}World");
    // The key is added after the formatter is built, because values are looked up at format time
    // rather than at parse time.
    m.put("sep", ", ");
    s = fmt.format(m);
    assertEquals("Hello, World", s);
  }
}
