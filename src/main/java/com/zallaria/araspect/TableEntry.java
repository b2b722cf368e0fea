/*
 * Holds one table entry: a path element, its label, its static type and an element used to edit
 * it, all fixed at construction.
 */
package com.zallaria.araspect;

import com.zallaria.html.Element;

public class TableEntry {

    private PathElement pathElement;

    private String label;

    private Class staticType;

    private Element editElement;

    /**
     * Holds -1 until setModifiers is called.
     */
    private int modifiers = -1;

    public TableEntry(PathElement pathElement, String label, Class staticType, Element editElement) {
        this.pathElement = pathElement;
        this.label = label;
        this.staticType = staticType;
        this.editElement = editElement;
    }

    public PathElement getPathElement() {
        return pathElement;
    }

    public String getLabel() {
        return label;
    }

    public Class getStaticType() {
        return staticType;
    }

    public Element getEditElement() {
        return editElement;
    }

    public int getModifiers() {
        return modifiers;
    }

    public void setModifiers(int modifiers) {
        this.modifiers = modifiers;
    }
}
