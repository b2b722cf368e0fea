/*
 * Wraps one element in a td cell and writes a bare nowrap attribute when its no-wrap flag is set.
 */
package com.zallaria.html;

public class Cell extends CompositeHtmlElement {

    /**
     * Field initializers run before the constructor body, so the call to init below overwrites
     * this value.
     */
    private boolean noWrap = getDefaultNoWrap();

    public Cell(Element body) {
        init(body);
    }

    public Cell(String text) {
        this(new Text(text));
    }

    public String getTag() {
        return "td";
    }

    public void setColspan(int colspan) {
        setIntAttribute("colspan", colspan);
    }

    public boolean isCellLike() {
        return true;
    }

    public void writeAttributes(HtmlWriter out) {
        super.writeAttributes(out);
        if (isNoWrap()) {
            out.write(" nowrap");
        }
    }

    public boolean isNoWrap() {
        return noWrap;
    }

    public void setNoWrap(boolean noWrap) {
        this.noWrap = noWrap;
    }

    protected boolean getDefaultNoWrap() {
        return false;
    }

    protected void init(Element body) {
        // The flag is on if the subclass default says so or the body asks for it; getDefaultNoWrap
        // runs during construction, so an override must not read subclass fields.
        setNoWrap(getDefaultNoWrap() || body.isNowrap());
        super.init(body);
    }
}
