/*
 * Base for input fields: the tag is always input and no body is ever passed, so it is written
 * self-closed. The type attribute comes first, then the stored attributes such as name and value.
 * Name and value are plain attributes, so a null value is left out of the output.
 */
package com.zallaria.html;

public abstract class InputElement extends HtmlElement {

    public InputElement() {
    }

    public InputElement(String name, String value) {
        setName(name);
        setValue(value);
    }

    public abstract String getType();

    public final String getTag() {
        return "input";
    }

    public void writeAttributes(HtmlWriter out) {
        out.printAttribute("type", getType());
        super.writeAttributes(out);
    }

    public String getName() {
        return getAttribute("name");
    }

    public void setName(String name) {
        setAttribute("name", name);
    }

    public String getValue() {
        return getAttribute("value");
    }

    public void setValue(String value) {
        setAttribute("value", value);
    }
}
