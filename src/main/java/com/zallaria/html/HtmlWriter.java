/*
 * Writer for HTML output that adds escaping and attribute printing on top of the indenting writer.
 * Attribute values are escaped and double-quoted. Attributes with null values are skipped, so an
 * unset or cleared attribute leaves no trace in the markup.
 */
package com.zallaria.html;

import com.zallaria.io.IndentableWriter;

import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

public class HtmlWriter extends IndentableWriter {

    public HtmlWriter(Writer out) {
        super(out);
    }

    /**
     * in must not be null. Single quotes pass unchanged, which is enough because attributes here
     * are always double-quoted. For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
     */
    public static String escape(String in) {
        StringBuffer out = new StringBuffer(in.length());
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            switch (c) {
                case '&':
                    out.append("&amp;");
                    break;
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append("&gt;");
                    break;
                case '"':
                    out.append("&quot;");
                    break;
                default:
                    out.append(c);
                    break;
            }
        }
        return out.toString();
    }

    public void printEscapedString(String string) {
        print(escape(string));
    }

    public void printAttributes(Map attributes) {
        // A null map prints nothing; attributes come out in the map's key order, which for a
        // HashMap is not fixed.
        if (attributes == null) {
            return;
        }
        for (Iterator i = attributes.keySet().iterator(); i.hasNext();) {
            String attr = (String) i.next();
            printAttribute(attr, (String) attributes.get(attr));
        }
    }

    public void printAttribute(String attr, String value) {
        if (value == null) {
            return;
        }
        // Output starts with a space so it can follow the tag name, e.g. name with value a&b gives
        // name="a&amp;b".
        print(' ');
        print(attr);
        print("=\"");
        printEscapedString(value);
        print("\"");
    }

    public void printSeparator() {
        println();
        println("<hr>");
    }
}
