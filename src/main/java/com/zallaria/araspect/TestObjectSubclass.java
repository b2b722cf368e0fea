/*
 * Negates the inherited boolean on both write and read, so values round-trip, and adds a field.
 */
package com.zallaria.araspect;

public class TestObjectSubclass extends TestObject {

    public int subclassField = 10;

    public boolean isBoolean() {
        return !super.isBoolean();
    }

    public void setBoolean(boolean bool) {
        super.setBoolean(!bool);
    }
}
