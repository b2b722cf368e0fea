/*
 * Splits Java source text into alternating code and comment parts, beginning with code, and lets
 * the leading comment be read or replaced. parse runs a character state machine that tracks quoted
 * literals, so comment markers inside them stay code. The editor keeps the resulting SourceParts,
 * and writeSourceTo concatenates their sources in order, so untouched parts are written back
 * exactly as read.
 */
package com.zallaria.tools;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CommentEditor {
	public CommentEditor(String s) {
		parts = parse(s);
	}

	public CommentEditor(Reader r) throws IOException {
		parts = parse(r);
	}

	public List getParts() {
		return parts;
	}

	/**
	 * An IOException is printed rather than propagated, and the text written so far is returned.
	 */
	public String getSource() {
		StringWriter sw = new StringWriter();
		try {
			writeSourceTo(sw);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sw.toString();
	}

	public void writeSourceTo(Writer w) throws IOException {
		for (Iterator iter = parts.iterator(); iter.hasNext();) {
			SourcePart part = (SourcePart)iter.next();
			w.write(part.getSource());
		}
	}
	
	public String getHeaderComment() {
		if (parts.isEmpty())
			return null;
		SourcePart comment = (SourcePart)parts.getFirst();
		if (comment.getSource().trim().length() == 0 && parts.size() > 1)
			return ((SourcePart)parts.get(1)).getSource();
		return null;
	}

	/**
	 * Replaces the header comment in place when there is one. Otherwise it prepends the comment
	 * and an empty code part, so parts still alternate. On source "" the parts become "", the
	 * comment, "". getFirst needs a non-empty list, and parse(Reader) always adds at least one
	 * part.
	 */
	public void setHeaderComment(String comment) {
		if (((SourcePart)parts.getFirst()).getSource().trim().length() == 0 && 
			parts.size() > 1) {
			((SourcePart)parts.get(1)).setSource(comment);
		} else {
			parts.addFirst(new SourcePart(comment, true));
			parts.addFirst(new SourcePart("", false));
		}		
	}

	static LinkedList parse(String s) { 
    	try {
			return parse(new StringReader(s));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
    }
    
    
   
    
    private static final char ESCAPE_CHAR = '\\';
	private static final int  STATE_NOT_COMMENT      = 0;
	private static final int  STATE_MAYBE_COMMENT    = 1;
	private static final int  STATE_C_STYLE_COMMENT  = 2;
	private static final int  STATE_CPP_STYLE_COMMENT = 3;
	private static final int  STATE_MAYBE_NOT_COMMENT = 4;
	private static final int  STATE_IN_STRING = 7;
	private static final int  STATE_JAVADOC_COMMENT = 8;
	
	/**
	 * List, alternating between code and comments
	 */
	private LinkedList parts;
	
	/**
	 * A slash that may open a comment is held in the state, not the buffer, so the code before a
	 * comment is flushed whole and the slash moves into the comment's prefix.
	 */
	static LinkedList parse(Reader r) throws IOException {
		List lst = new ArrayList();
		int state = STATE_NOT_COMMENT;
		int ch;
		boolean escaped = false;
		char termination_char = 0; // char that will terminate a quoted string
		StringBuffer sbuf = new StringBuffer();
		while ((ch = r.read()) != -1) {
			switch (state) {
				case STATE_NOT_COMMENT:
					if (ch == '/') {
						state = STATE_MAYBE_COMMENT;
					} else {
						sbuf.append((char)ch);
						if (ch == '"' || ch == '\'') {
							state = STATE_IN_STRING;
							termination_char = (char)ch;
						}
					}
					break;
				case STATE_IN_STRING:
					sbuf.append((char)ch);
					// escaped is updated after the check so it applies to the next character: a
					// backslash keeps a following quote inside the literal, and a doubled
					// backslash cancels itself.
					if (ch == termination_char && !escaped)
						state = STATE_NOT_COMMENT;
					escaped = ch == ESCAPE_CHAR && !escaped;
					break;
				case STATE_MAYBE_COMMENT:
					if (ch == '*') {
						lst.add(sbuf.toString());
						sbuf = new StringBuffer("/*");
						state = STATE_C_STYLE_COMMENT;
					} else if (ch == '/'){
						lst.add(sbuf.toString());
						sbuf = new StringBuffer("//");
						state = STATE_CPP_STYLE_COMMENT;
					} else {
						sbuf.append('/');
						sbuf.append((char)ch);
						state = STATE_NOT_COMMENT;
					}
					break;
				case STATE_CPP_STYLE_COMMENT:
					sbuf.append((char)ch);
					// The newline belongs to the line comment, so the next code part starts after
					// it.
					if (ch == '\n') {
						lst.add(sbuf.toString());
						sbuf = new StringBuffer();
						state = STATE_NOT_COMMENT;
					}
					break;
				case STATE_JAVADOC_COMMENT:
				case STATE_C_STYLE_COMMENT:
					if (ch == '*')
						state = STATE_MAYBE_NOT_COMMENT;
					sbuf.append((char)ch);
					break;
				case STATE_MAYBE_NOT_COMMENT:
					sbuf.append((char)ch);
					if (ch == '/') {
						lst.add(sbuf.toString());
						sbuf = new StringBuffer();
						state = STATE_NOT_COMMENT;
					} else if (ch != '*') {
						state = STATE_C_STYLE_COMMENT;
					}
					break;
				default:
					break;
					
			}
		}
		// A slash at the very end starts no comment, so it is put back into the code.
		if (state == STATE_MAYBE_COMMENT)
			sbuf.append('/');
		lst.add(sbuf.toString());
		// An unclosed comment gets an empty code part after it, so the list ends with code.
		if (state == STATE_C_STYLE_COMMENT 
			|| state == STATE_CPP_STYLE_COMMENT) // no close
			lst.add("");
		LinkedList ll = new LinkedList();
		String[] arr = (String[]) lst.toArray(new String[0]);
		boolean isComment = false;
		for (int i = 0; i < arr.length; i++) {
			ll.add(new SourcePart(arr[i], isComment));
			isComment = !isComment;
		}
		return ll;
	}
}
