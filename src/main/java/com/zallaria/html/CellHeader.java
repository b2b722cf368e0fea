/*
 * Header variant of a cell that writes th, does not wrap by default, and can span several columns.
 */
package com.zallaria.html;

public class CellHeader extends Cell {

    public CellHeader(String text) {
        super(text);
    }

    public CellHeader(String text, int colspan) {
        super(text);
        setColspan(colspan);
    }

    public CellHeader(Element body) {
        super(body);
    }

    public String getTag() {
        return "th";
    }

    protected boolean getDefaultNoWrap() {
        return true;
    }
}
