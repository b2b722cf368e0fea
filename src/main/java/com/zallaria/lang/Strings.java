package com.zallaria.lang;

/**
 * Utility methods for handling java Strings   
 */
public class Strings
{
  public static final String LINE_SEPARATOR = System.getProperty("line.separator");
  public static final char DEFAULT_ESCAPE = '\\';

  /**
   * Escapes all characters in the specified string that:
   * <li> is included in charactersToEscape
   * <li> is the escape character
   * 
   * The char is escaped by putting the escape character in front of it.
   * @return the escaped version of the string 
   */
  public static String escape(final String text, final String charactersToEscape, final char escapeChar)
  {
    final int len = text.length();
    StringBuffer result = new StringBuffer(len);
    for (int i = 0; i < len; i++)
    {
      char ch = text.charAt(i);
      // The escape character is itself escaped so unescape can restore the text: with ".", "a.b\"
      // becomes "a\.b\\".
      if (ch == escapeChar || charactersToEscape.indexOf(ch) >= 0)
      {
        result.append(escapeChar);
      }
      result.append(ch);
    }
    return result.toString();
  }

  public static String escape(final String text, final String charactersToEscape)
  {
    return escape(text, charactersToEscape, DEFAULT_ESCAPE);    
  }
  
  public static String unescape(final String escaped, char escapeChar)
  {
    final int len = escaped.length();
    StringBuffer result = new StringBuffer(len);
    for (int i = 0; i < len; i++)
    {
      char ch = escaped.charAt(i);
      if (ch == escapeChar) 
      {
        // A lone escape character at the very end is dropped, so "abc\" unescapes to "abc".
        if (i+1 == len)
        {
          return result.toString();
        }
        else
        {
          ch = escaped.charAt(++i);
        }
      }
      result.append(ch);
    }
    return result.toString();
  }

  public static String unescape(String escaped)
  {
    return unescape(escaped, DEFAULT_ESCAPE);
  }

  
  public static String trimStart(String text) 
  {
    final int len = text.length();
    // As in String.trim, every char up to ' ' counts as whitespace; if nothing needs trimming, the
    // same instance is returned.
    if (len == 0 || text.charAt(0) > ' ')
    {
      return text;
    }
    int i = 0;
    while ((i < len) && (text.charAt(i) <= ' ')) 
    {
        i++;
    }
    return text.substring(i);
  }
  
  public static String trimEnd(String text) 
  {
    final int len = text.length();
    // Same whitespace rule as trimStart; an all-whitespace string gives "".
    if (len == 0 || text.charAt(len-1) > ' ')
    {
      return text;
    }
    int i = len - 1;
    while ((i >= 0) && (text.charAt(i) <= ' ')) 
    {
      i--;
    }
    return text.substring(0, i+1);
  }

  
  /**
   * Do word based (well at least space based) line wrap of the specified text.
   * The maximum line length is the <code>combined length of the line prefix and the line text</code>
   * There is one exception.
   * if the next word exeeds width - prefix.length then the word is <code>allowed</code> to 
   * stick out to the side of the right margin   
   * @param text the text to wrap
   * @param width the maximum width of the line to wrap
   * @param prefix for each new line (will count towards width)
   */
  public static String lineWrap(String text, final int width, String prefix) 
  {
    // Breaks at spaces or existing separators, replacing the consumed one with LINE_SEPARATOR plus
    // prefix. With width 5, "hello world" gives "hello", separator, "world".
    StringBuffer result = new StringBuffer(2*text.length());
    final int len = text.length();
    int es = 0;  /* end of last segment */

    int nextBreak = -1; /* position of the next line separator */
    // The first line has no prefix, so this stays 0 until a break is written.
    int prefixLen = 0;
    // The rest does not fit here, so e below is always less than len and charAt(e) is in range.
    while (len-es > width - prefixLen) 
    {
      int lineBrkLen = 1;
      if (nextBreak < es) 
      {
        /* the last found line separator has been passed, look for the next one */
        nextBreak = text.indexOf(LINE_SEPARATOR, es);
        if (nextBreak == -1) 
        {
          /* no line separator left, the rest of the text is the final line */
          nextBreak = len;
        } 
      }
      int space;
      if (nextBreak - es >= width - prefixLen)
      {
        // A space exactly at e is accepted, because substring(es, e) holds width - prefixLen
        // chars.
        final int e = es + width - prefixLen;
        // find last space before e
        space = e;
        while (space >= es && text.charAt(space) != ' ')
        {        
          space--;
        }
        if (space < es) 
        {
          /* no spaces found, use the first space after e */
          space = e;
          // The word sticks out past the margin up to the next space or line separator; if
          // neither follows, space reaches len and the rest is the last line.
          while (space < nextBreak && text.charAt(space) != ' ') 
          {
            space++;
          }
          if (space == nextBreak)
          {
            lineBrkLen = LINE_SEPARATOR.length();
          }
        }
      }
      else
      {
        /* the line separator comes before the width is reached */
        space = nextBreak;
        lineBrkLen = LINE_SEPARATOR.length();
      }
      final String ln = text.substring(es, space);
      result.append(ln);
      if (space < len)
      {
        result.append(LINE_SEPARATOR);       
        result.append(prefix);
        prefixLen = prefix.length();
      }
      // Skips the space or the whole existing separator so it is not copied twice.
      es = space+lineBrkLen;
    } 
    if (es < len) 
    {
      String ln = text.substring(es, len);
      result.append(ln);
    }      
    return result.toString();
  }
  
  public static String lineWrap(String text, final int width) 
  {
    return lineWrap(text, width, "");
  }

  public static String replace(String text, String replaceThis, String withThis)
  {
    int from = 0;
    final int rtl = replaceThis.length();
    final int len = text.length();
    
    // With an empty target indexOf would match at from every time and from would never advance.
    if (rtl == 0)
    {
      throw new IllegalArgumentException("String to replace can't be empty");
    }
    StringBuffer replaced = new StringBuffer(len);
    int i;
    while ((i = text.indexOf(replaceThis, from)) != -1)
    {
      replaced.append(text.substring(from, i));
      replaced.append(withThis);
      // Resuming after the match keeps replacements non-overlapping and never rescans inserted
      // text: "abab" with "ab" to "ba" gives "baba".
      from = i + replaceThis.length();
    }
    replaced.append(text.substring(from, text.length()));

    return replaced.toString();
  }

  public static String spaces(int i)
  {
    return extend("", i);
  }

  /**
   * Pads the string with spaces up to length i.
   */
  public static String extend(String str, int i)
  {
    int len = str.length();
    // Never truncates; a string already i long or longer comes back unchanged.
    if (len >= i){
      return str;
    } else {
      StringBuffer sb = new StringBuffer(i);
      sb.append(str);
      for (int ii = len; ii < i; ii++){
        sb.append(' ');
      }
      return sb.toString();
    }
  }
}
