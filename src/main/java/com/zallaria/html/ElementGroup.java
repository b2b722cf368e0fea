/*
 * Tagless container that writes its children in insertion order with no markup of its own, and
 * carries a no-wrap flag that a Cell reads when wrapping it.
 */
package com.zallaria.html;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ElementGroup extends Element {

    private boolean nowrap;
    private List elements = new ArrayList();

    public void writeTo(HtmlWriter out) {
        for (Iterator i = elements.iterator(); i.hasNext();) {
            Element element = (Element) i.next();
            element.writeTo(out);
        }
    }

    public void add(Element element) {
        elements.add(element);
    }

    /**
     * Returns the live list, so changes made through it change what is written.
     */
    public List getElements() {
        return elements;
    }

    public boolean isNowrap() {
        return nowrap;
    }

    public void setNowrap(boolean nowrap) {
        this.nowrap = nowrap;
    }

    public int size() {
        return getElements().size();
    }

    public boolean isEmpty() {
        return getElements().isEmpty();
    }
}
