/*
 * Base of the HTML tree; by default an element is neither cell-like nor asks for no-wrap.
 */
package com.zallaria.html;

public abstract class Element {

    public abstract void writeTo(HtmlWriter out);

    public boolean isCellLike() {
        return false;
    }

    public boolean isNowrap() {
        return false;
    }
}
