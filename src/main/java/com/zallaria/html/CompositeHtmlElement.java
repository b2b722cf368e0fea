/*
 * HTML element whose body is always an ElementGroup, so children are kept in insertion order and
 * written one after another. The init overloads add up to four children and serve subclass
 * constructors. The no-argument init runs from this constructor, before subclass fields are
 * initialized.
 */
package com.zallaria.html;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class CompositeHtmlElement extends HtmlElement {

    public CompositeHtmlElement() {
        super(new ElementGroup());
        init();
    }

    protected void init() {
    }

    /**
     * Each init overload goes through the overridable add, so a subclass override such as Row's
     * wrapping of non-cell elements also applies here.
     */
    protected void init(Element a) {
        add(a);
    }

    protected void init(Element a, Element b) {
        add(a);
        add(b);
    }

    protected void init(Element a, Element b, Element c) {
        add(a);
        add(b);
        add(c);
    }

    protected void init(Element a, Element b, Element c, Element d) {
        add(a);
        add(b);
        add(c);
        add(d);
    }

    public void add(Element element) {
        ((ElementGroup) getBody()).add(element);
    }

    public void addAll(Collection elements) {
        addAll(elements.iterator());
    }

    public void addAll(Iterator elements) {
        while (elements.hasNext()) {
            add((Element) elements.next());
        }
    }

    public List getElements() {
        return ((ElementGroup) getBody()).getElements();
    }

    public int size() {
        return getElements().size();
    }

    public boolean isEmpty() {
        return getElements().isEmpty();
    }
}
