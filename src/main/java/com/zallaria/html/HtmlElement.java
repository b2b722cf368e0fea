/*
 * Base for tagged HTML elements: writeTo prints the tag and its attributes. With no body the tag
 * self-closes; otherwise the body is written indented, between the pre- and post-body hooks and a
 * closing tag. Attributes live in a map created on the first set.
 */
package com.zallaria.html;

import com.zallaria.util.Convert;

import java.util.HashMap;
import java.util.Map;

public abstract class HtmlElement extends Element {

    private Element body;
    private Map attributes;

    public HtmlElement(Element body) {
        this.body = body;
    }

    public HtmlElement() {
    }

    public abstract String getTag();

    /**
     * Before any attribute is set this returns a fresh empty map that is not kept, so putting into
     * it changes nothing.
     */
    public Map getAttributes() {
        if (attributes == null) {
            return new HashMap();
        } else {
            return attributes;
        }
    }

    public final void writeTo(HtmlWriter out) {
        out.print("<" + getTag());
        writeAttributes(out);
        // An element without a body is written as a single self-closed tag such as <input .../>; a
        // body that writes nothing still gets both open and close tags.
        if (getBody() == null) {
            out.println("/>");
        } else {
            out.println('>');
            out.indent();
            preBodyWrite(out);
            getBody().writeTo(out);
            postBodyWrite(out);
            out.outdent();
            out.println("</" + getTag() + '>');
        }
    }

    public void preBodyWrite(HtmlWriter out) {
    }

    public void postBodyWrite(HtmlWriter out) {
    }

    public void writeAttributes(HtmlWriter out) {
        out.printAttributes(getAttributes());
    }

    public Element getBody() {
        return body;
    }

    public void setAttribute(String name, String value) {
        attributes().put(name, value);
    }

    public String getAttribute(String name) {
        return (String) attributes().get(name);
    }

    public void setIntAttribute(String name, int value) {
        attributes().put(name, Integer.toString(value));
    }

    /**
     * Reads back the stored string, e.g. a colspan set to 2 is stored as "2" and converted from
     * that text.
     */
    public int getIntAttribute(String name) {
        return ((Integer) Convert.convert(getAttribute(name), int.class)).
                intValue();
    }

    public void setAlign(String align) {
        setAttribute("align", align);
    }

    public void setWidth(String width) {
        setAttribute("width", width);
    }

    public void setBgcolor(String bgcolor) {
        setAttribute("bgcolor", bgcolor);
    }

    private Map attributes() {
        if (attributes == null) {
            attributes = new HashMap();
        }
        return attributes;
    }

}
