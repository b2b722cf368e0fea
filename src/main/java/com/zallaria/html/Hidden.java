/*
 * Hidden input carrying a fixed name and value.
 */
package com.zallaria.html;

public class Hidden extends InputElement {

    public Hidden(String name, String value) {
        super(name, value);
    }

    public String getType() {
        return "hidden";
    }
}
