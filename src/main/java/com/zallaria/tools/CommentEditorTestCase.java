/*
 * JUnit checks of CommentEditor. They cover how parse splits text into code and comment parts,
 * including quotes, escapes, char literals and unclosed comments, and how the header comment is
 * read and replaced. Each case lists the expected parts in order, code first, and verify compares
 * them with the editor's list.
 */
package com.zallaria.tools;

import java.io.IOException;
import java.util.Iterator;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class CommentEditorTestCase extends TestCase {

  public CommentEditorTestCase(String name) {
      super(name);
  }
  
  /**
   * Basic main for invoking this test as a standalone and outside
   * of a harness.
   */
  public static void main(String[] args) {
     String[] testCaseName = { CommentEditorTestCase.class.getName() };
     TestRunner.main(testCaseName); 
  }

  public void setUp() throws Exception {
      super.setUp();
  }
  
  public void tearDown() throws Exception {
      super.tearDown(); 
  }
  

  /** 
   * This needs to be <code>static</code> for JUnit to function properly.
   */ 
  public static Test suite() { 
     return new TestSuite(CommentEditorTestCase.class); 
  } 
  

  
  
  // Tests --------------------------------------------------------
  
  public void testParse() throws IOException {
  	verify("", new String[] { "" });
  	verify("/*abc*/", new String[] { "", "/*abc*/", "" });
  	verify("\n//  \nhello/*/*/", new String[] { "\n", "//  \n", "hello", "/*/*/", "" });
  	verify("/* and/or */", new String[] { "", "/* and/or */", "" });
  	verify("/* * / */", new String[] { "", "/* * / */", ""});
  	verify("/**/", new String[] { "", "/**/", ""});
  	// Further stars before the slash still end the comment.
  	verify("/** text **/\nclass A {}", new String[] { "", "/** text **/", "\nclass A {}" });
  }
  
  public void testInString() throws IOException {
  	// Comment markers inside string literals stay in the single code part.
  	verify("\"/*\" \"*/\"", new String[] { "\"/*\" \"*/\""}  );
  }
  
  public void testEscapeInString() throws IOException {
	verify("\"\\\"/*\" \"*/\"", new String[] { "\"\\\"/*\" \"*/\""});
  }
  
  public void testNotMatching() throws IOException {
    verify("/*", new String[] { "", "/*", "" });
  }
  
  public void testCharConstants() throws IOException {
    verify("'/'", new String[] { "'/'" });
  }
  
  private void verify(String source, String[] parts) throws IOException {
    verify(new CommentEditor(source), parts);
  }

  public void testGetHeaderComment() {
    assertEquals("/*a*/", new CommentEditor(" /*a*/ class A {}").getHeaderComment());
    // Blank source has no comment part at all.
    assertNull(new CommentEditor(" \n").getHeaderComment());
  }

  public void testSetHeaderComment() throws IOException {
    CommentEditor ce = new CommentEditor("");
    // empty 
    ce.setHeaderComment("/**/");
    verify(ce, new String[] { "", "/**/", "" });
    // not empty
    ce.setHeaderComment("/*aa*/");
    verify(ce, new String[] { "", "/*aa*/", "" });
  }
  
  private void verify(CommentEditor ce, String[] parts) throws IOException {
    // An odd count is required because a split starts and ends with code. The parity of each index
    // tells whether that part must be a comment, and the final check rejects extra parts.
    assertTrue(parts.length % 2 == 1);
    Iterator iter = ce.getParts().iterator();
    for (int i = 0; i < parts.length; i ++) {
      SourcePart e = (SourcePart)iter.next();
      assertEquals(parts[i], e.getSource());
      assertTrue(e.isComment() == (i % 2 == 1));
    }
    assertTrue(!iter.hasNext());
  }
  
   
}
