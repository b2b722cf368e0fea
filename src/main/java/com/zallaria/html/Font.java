/*
 * Font element around a body or plain text, with color and size stored as attributes and written
 * only once they are set.
 */
package com.zallaria.html;

public class Font extends HtmlElement {

    public Font(String text) {
        this(new Text(text));
    }

    public Font(Element body) {
        super(body);
    }

    public String getColor() {
        return getAttribute("color");
    }

    public void setColor(String color) {
        setAttribute("color", color);
    }

    public String getTag() {
        return "font";
    }

    public void setSize(String size) {
        setAttribute("size", size);
    }
}
