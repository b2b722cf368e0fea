/*
 * Table row whose children are always cell-like: any other element added is first wrapped in a new
 * Cell.
 */
package com.zallaria.html;

public class Row extends CompositeHtmlElement {

    public Row() {
    }

    public Row(Element a) {
        init(a);
    }

    public Row(Element a, Element b) {
        init(a, b);
    }

    public Row(Element a, Element b, Element c) {
        init(a, b, c);
    }

    public Row(Element a, Element b, Element c, Element d) {
        init(a, b, c, d);
    }

    public String getTag() {
        return "tr";
    }

    /**
     * The parent's init helpers call add with an Element argument, so they reach this overload,
     * e.g. a Text passed to a constructor ends up inside a td.
     */
    public void add(Element element) {
        if (element.isCellLike()) {
            super.add(element);
        } else {
            add(new Cell(element));
        }
    }

    public void add(Cell cell) {
        super.add(cell);
    }
}
