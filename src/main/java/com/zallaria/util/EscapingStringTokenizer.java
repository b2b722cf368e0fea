package com.zallaria.util;

import com.zallaria.lang.Strings;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** 
 * Like a java.util.StringTokenizer, but this one uses the escape char to mask
 * the delimiter characters.
 */
public class EscapingStringTokenizer implements Iterator {
	public static final char DEFAULT_ESCAPE = '\\';
	private final String string;
	private final int len;
	private int currentPos;
	private boolean unescaping = true;
	private char escapeCharacter;
	private String delimiters;
	
	public EscapingStringTokenizer(String string, String delimiters, char escapeCharacter){
		this.string = string;
		len = string.length();
		this.delimiters = delimiters;
		this.escapeCharacter = escapeCharacter;
		// Leading delimiters are skipped up front, so input of only delimiters has no tokens.
		currentPos = skipDelimiters(0);
	}
	public EscapingStringTokenizer(String string, String delimiters){
		this(string, delimiters, DEFAULT_ESCAPE);
	}

	/** 
	 * Tells if the returned tokens should be unescaped. 
	 */
	public boolean isUnescaping() {
		return unescaping;
	}

	/** 
	 * Sets if the returned tokens should be unescaped. Default is true.
	 */
	public void setUnescaping(boolean unescaping) {
		this.unescaping = unescaping;
	}

	public boolean hasNext(){
		// Valid because currentPos always points at a non-delimiter or at len.
		return currentPos < len;
	}
	
	public Object next() {
		return nextToken();
	}
	
	public String nextToken() {
		if (currentPos >= len) throw new NoSuchElementException();
		int end = scan(currentPos);
		String token = string.substring(currentPos, end);
		// Unescaping after slicing keeps escaped delimiters inside the token.
		if (unescaping) token = Strings.unescape(token, escapeCharacter);
		// end+1 steps over the delimiter scan stopped at. When end is len, skipDelimiters just
		// returns len.
		currentPos = skipDelimiters(end+1);
		return token;
    }
	
	public void remove() {
		throw new UnsupportedOperationException();
	}
	
	/** 
	 * @return the escape character
	 */
	public char getEscapeCharacter() {
		return escapeCharacter;
	}

	/** Sets the escape character */
	public void setEscapeCharacter(char escapeCharacter) {
		this.escapeCharacter = escapeCharacter;
	}

	/** @return the delimiters */
	public String getDelimiters() {
		return delimiters;
	}

	/** Sets the delimiters */
	public void setDelimiters(String delimiters) {
		this.delimiters = delimiters;
	}

	private boolean isDelim(char c) {
		return delimiters.indexOf(c) >= 0;
	}
	
	private int scan(int start) {
		for (int i = start; i< len; i++) {
			char c = string.charAt(i);
			if (c==escapeCharacter) {
				// The escape makes the next character literal, even a delimiter. A trailing escape
				// runs the token to the end.
				i++;
				if (i==len) return len;
				c = string.charAt(i);
			} else {
				if (isDelim(c)) return i;
			}
		}
		return len;
	}
	
	private int skipDelimiters(int start) {
		for (int i=start; i<len; i++) {
			if (!isDelim(string.charAt(i))) return i;
		}
		return len;
	}
}
