/*
 * Checkbox input whose checked state is kept in a field and written as checked="true" after the
 * type and the other attributes; when unchecked the attribute is left out.
 */
package com.zallaria.html;

public class Checkbox extends InputElement {

    private boolean checked;

    public Checkbox(String name, String value) {
        super(name, value);
    }

    public void writeAttributes(HtmlWriter out) {
        super.writeAttributes(out);
        if (isChecked()) {
            out.printAttribute("checked", "true");
        }
    }

    public String getType() {
        return "checkbox";
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
