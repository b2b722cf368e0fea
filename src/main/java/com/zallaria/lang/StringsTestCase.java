/*
 * Runs JUnit 3 checks on the Strings helpers, either through suite() or directly from main, which
 * passes the class name to the text runner. Escape checks also round-trip through unescape.
 * Line-wrap checks write the input and expected text with $ standing for the platform line
 * separator and always wrap at width 5.
 */
package com.zallaria.lang;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class StringsTestCase extends TestCase
{
  public StringsTestCase(String s)
  {
    super(s);
  }

  public static void main(String args[]){
    TestRunner.main(new String[] {StringsTestCase.class.getName()});
  }

  public static Test suite(){
    return new TestSuite(StringsTestCase.class);
  }
  public void testEscapeUnecape()
  {
    verifyEscape("", "");
    verifyEscape("abc", "abc");
    // With the default backslash escape and '.' as the only character to escape, each dot gets a
    // backslash in front, and a backslash in the input is doubled.
    verifyEscape("..", "\\.\\.");
    verifyEscape("..ab\\", "\\.\\.ab\\\\");
    // A lone escape character at the very end has nothing to escape, so unescape drops it.
    assertEquals("abc", Strings.unescape("abc\\"));
  }

  private void verifyEscape(String text, String expectedEscape)
  {
    String escaped = Strings.escape(text, ".");
    assertEquals(expectedEscape, escaped);
    String unescaped = Strings.unescape(escaped);
    assertEquals(text, unescaped);
  }

  public void testTrimStart()
  {
    assertEquals("", Strings.trimStart(""));
    assertEquals("", Strings.trimStart("  "));
    assertEquals("a ", Strings.trimStart(" a "));
    assertEquals("abc", Strings.trimStart("abc"));
  }

  public void testTrimEnd()
  {
    assertEquals("", Strings.trimEnd(""));
    assertEquals("", Strings.trimEnd("  "));
    assertEquals(" a", Strings.trimEnd(" a "));
    assertEquals(" abc", Strings.trimEnd(" abc"));
  }
  
  public void testReplace() 
  {
    verifyReplace("hello", "abc", "abc", "hello");
    verifyReplace("hello", "el", "abcde", "habcdelo");
    verifyReplace("hello", "hello", "", "");
    verifyReplace("", "a", "", "");
    // Matches are found left to right and inserted text is not searched again, so "abab" becomes
    // "baba" and not something longer.
    verifyReplace("abab", "ab", "ba", "baba");
    verifyReplace("abbccbba", "bb", "d", "adccda");    
  }

  private void verifyReplace(String source, String target, String replacement, String expected)
  {
    String result = Strings.replace(source, target, replacement);
    assertEquals(expected, result);
  }
  public void testLineWrap() 
  {
    verifyLineWrap("hello", "hello");
    verifyLineWrap("hello$world", "hello world");
    verifyLineWrap("hello$$world", "hello  world");
    verifyLineWrap("abc$def$ghi", "abc def ghi");
    verifyLineWrap("HelloWorld", "HelloWorld");
    verifyLineWrap("abcdef$abcdef$abc", "abcdef abcdef abc");
    verifyLineWrap("a b c$d e f", "a b c d e f");
    verifyLineWrap("a b c$d e f$g", "a b c d e f g");
    // A separator in the source ends a line early: "d" stands alone because the next separator
    // comes before the width is reached, and that separator is kept in the output.
    verifyLineWrap("a b c$d$e f g", "a b c d$e f g");        
    // The marker starts every line after the first and counts toward the width, which leaves 3
    // characters per line: "a b c", then ">>d e", then ">>f".
    verifyLineWrapWithMarker("a b c$>>d e$>>f", "a b c d e f", ">>");        
    // A word too long for the width ends at the separator right after it.
    verifyLineWrapWithMarker("abcdefgh$>>xy$>>zz", "abcdefgh$xy zz", ">>");
  }
  
  public void verifyLineWrap(String expected, String source) 
  {
    verifyLineWrapWithMarker(expected, source, ""); 
  }

  public void verifyLineWrapWithMarker(String expected, String source, String marker) 
  {
    source = Strings.replace(source, "$", Strings.LINE_SEPARATOR);
    String result = Strings.lineWrap(source, 5, marker);
    expected = Strings.replace(expected, "$", Strings.LINE_SEPARATOR);
    assertEquals(expected, result);
  }  
  
}
