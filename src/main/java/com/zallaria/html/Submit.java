/*
 * Submit button input; the one-argument form uses the fixed name _dummy_ with the given label as
 * its value.
 */
package com.zallaria.html;

public class Submit extends InputElement {

    public Submit(String name, String value) {
        super(name, value);
    }

    public Submit(String value) {
        super("_dummy_", value);
    }

    public String getType() {
        return "submit";
    }
}
