/*
 * Builds the HTML elements of the inspector pages from Path values and Inspector settings. Edit
 * forms, boolean toggle buttons and execute buttons all post hidden fields such as "update",
 * "newvalue", "null" or "execute" that carry the target element's URL string. Tables list
 * TableEntry rows: a row header from createRowHeader, a value cell that is either the entry's edit
 * element or the Inspector's display element, and an optional type column. pathElement renders the
 * breadcrumb of links from the root to the current path. Every method reads its state through the
 * shared Inspector.
 */
package com.zallaria.araspect;

import com.zallaria.araspect.evaluators.MapEvaluator;
import com.zallaria.html.CellHeader;
import com.zallaria.html.Checkbox;
import com.zallaria.html.Element;
import com.zallaria.html.ElementGroup;
import com.zallaria.html.Font;
import com.zallaria.html.FormElement;
import com.zallaria.html.Hidden;
import com.zallaria.html.Link;
import com.zallaria.html.Row;
import com.zallaria.html.Submit;
import com.zallaria.html.Table;
import com.zallaria.html.Text;
import com.zallaria.html.TextInput;
import com.zallaria.lang.Classes;
import com.zallaria.util.BeanComparator;
import com.zallaria.util.Iterators;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HtmlUtils {

    private Inspector inspector;


    public HtmlUtils(final Inspector inspector) {
        this.inspector = inspector;
    }


    /**
     * Builds a form with an optional "null" checkbox, a "newvalue" text field prefilled by the
     * path handler's toString of the current value, and a hidden "update" field holding the
     * element's URL string.
     */
    public Element createEditElement(final Path path, final PathElement elm, final boolean allowNull) {
        Collection parameters = getInspector().getParameters(null);
        FormElement formEl = new FormElement(parameters);
        String elmUrl = elm.toUrlString();
        Path p = path.append(elm);
        Object value = p.getSafeValue();
        String initValue = getInspector().getHandlerForPath(p).toString(value, 0);
        if (allowNull) {
            Checkbox nullCheckBox = new Checkbox("null", "dummy");
            nullCheckBox.setChecked(value == null);
            formEl.add(nullCheckBox);
        }
        TextInput input = new TextInput("newvalue", initValue);
        // Field width is the text length plus 8, capped at 80, or 10 when there is no text:
        // "hello" gives 13, and a 100-character value gives 80.
        input.setSize(Math.min(80, initValue == null ? 10 : initValue.length() + 8));
        formEl.add(input);
        formEl.add(new Hidden("update", elmUrl));
        formEl.add(new Submit("button:" + elmUrl, "Set"));
        return formEl;
    }


    /**
     * Shows the current value and one button for each other value it can be set to. For true with
     * allowNull, that is the text "true" plus "set 'false'" and "set 'null'" buttons. For null, it
     * is the null element plus "set 'true'" and "set 'false'". The cast fails if the path value is
     * not a Boolean.
     */
    public Element createBooleanEditElement(final Path path, final PathElement elm, final boolean allowNull) {
        Boolean value = (Boolean) path.append(elm).getSafeValue();
        if (value == null && !allowNull) {
            throw new IllegalArgumentException("null value not allowed");
        }
        Table table = new Table();
        table.setCellpadding(0);
        table.setCellspacing(0);
        table.setBorder(0);
        Row row = new Row();
        row.add(value == null ? Inspector.getNullElement() : new Text(value.toString()));
        if (!Boolean.TRUE.equals(value)) {
            row.add(createFormWithButton("set 'true'", "newvalue", "true", elm));
        }
        if (!Boolean.FALSE.equals(value)) {
            row.add(createFormWithButton("set 'false'", "newvalue", "false", elm));
        }
        if (value != null && allowNull) {
            row.add(createFormWithButton("set 'null'", "null", "null", elm));
        }
        table.add(row);
        return table;
    }


    /**
     * Each button gets its own form, so a click posts only its hidden attribute/value pair and the
     * "update" URL string.
     */
    private FormElement createFormWithButton(final String text, final String attribute, final String value,
            final PathElement elm) {
        FormElement formEl = new FormElement(getInspector().getParameters(null));
        formEl.add(new Hidden(attribute, value));
        formEl.add(new Hidden("update", elm.toUrlString()));
        formEl.add(new Submit(text));
        return formEl;
    }


    /**
     * Turns each map key into a row whose path element comes from the evaluator, using the key and
     * its iteration position. Rows are then sorted by label, so the displayed order can differ
     * from the index each path element was created with.
     */
    public Table createTable(final String title, final String[] subtitles, final Map map, final Path path,
            final MapEvaluator evaluator) {
        // create table entries from Map.
        List entries = new ArrayList();
        int index = 0;
        for (Iterator it = map.keySet().iterator(); it.hasNext(); index++) {
            Object key = it.next();
            PathElement pathElement = evaluator.createPathElement(key, index);
            String label = getInspector().toString(key);
            entries.add(new TableEntry(pathElement, label, null, null));
        }
        // Sorting happens after path elements are created, so each element keeps the index of the
        // key's original iteration position.
        Collections.sort(entries, new BeanComparator("label"));
        return createTable(title, subtitles, entries, path, 0);
    }


    public Element createExecuteButton(final Path containerPath, final PathElement pe) {
        FormElement formEl = new FormElement(getInspector().getParameters(containerPath));
        formEl.add(new Hidden("execute", pe.toUrlString()));
        formEl.add(new Submit("Execute"));
        return formEl;
    }


    /**
     * The label is plain text when the entry's value is null or its static type is primitive.
     * Otherwise it is a link to the entry's path. Any visibility/static/final markers are
     * prepended to it. The cell is right-aligned.
     */
    public CellHeader createRowHeader(final Path containerPath, final TableEntry entry, final int modifierMask) {
        Element modifierElement = createModifierElement(entry.getModifiers(), modifierMask);
        Element el;
        // && binds tighter than ||, so this reads as: value null, or (static type known and
        // primitive).
        if (containerPath.append(entry.getPathElement()).getSafeValue() == null || entry.getStaticType() != null
                && entry.getStaticType().isPrimitive()) {
            el = new Text(entry.getLabel());
        } else {
            el = getInspector().createLink(entry.getLabel(), containerPath.append(entry.getPathElement()));
        }
        if (modifierElement != null) {
            ElementGroup group = new ElementGroup();
            group.add(modifierElement);
            group.add(el);
            el = group;
        }
        CellHeader rowHeader = new CellHeader(el);
        rowHeader.setAlign("right");
        return rowHeader;
    }


    public Link createOmniDocLink(final Object value, final Class staticType) {
        String typeName = getInspector().typeName(value, staticType);
        return createOmniDocLink(staticType, typeName);
    }


    /**
     * The root component type is used, so an array type such as String[][] links to its element
     * class.
     */
    public Link createOmniDocLink(final Class staticType, final String label) {
        String className = Classes.getRootComponentType(staticType).getName();
        String link = "http://docs.example/doc?class=" + className;
        Link result = new Link(label, link);
        result.setTarget("OmniDoc");
        return result;
    }


    /**
     * Returns null when modifiers is -1 or nothing survives the mask. Only one visibility word is
     * shown, checked in the order public, protected, private, so package-private members get none.
     * Example: public static final with a mask of PUBLIC|STATIC shows "public" and "static" but
     * not "final".
     */
    private static Element createModifierElement(final int modifiers, final int modifierMask) {
        if (modifiers == -1) {
            return null;
        }
        int mod = modifiers & modifierMask;
        ElementGroup group = new ElementGroup();
        String modifierText = null;
        String color = null;
        if (Modifier.isPublic(mod)) {
            modifierText = "public";
            color = "green";
        } else if (Modifier.isProtected(mod)) {
            modifierText = "protected";
            color = "yellow";
        } else if (Modifier.isPrivate(mod)) {
            modifierText = "private";
            color = "red";
        }
        if (modifierText != null) {
            Font fontEl = new Font(modifierText);
            fontEl.setColor(color);
            fontEl.setSize("-3");
            group.add(fontEl);
        }
        if (Modifier.isStatic(mod)) {
            Font fontEl = new Font("static");
            fontEl.setColor("grey");
            fontEl.setSize("-3");
            group.add(fontEl);
        }
        if (Modifier.isFinal(mod)) {
            Font fontEl = new Font("final");
            fontEl.setColor("grey");
            fontEl.setSize("-3");
            group.add(fontEl);
        }
        return group.isEmpty() ? null : group;
    }


    public Table createSubHeaderedTable(final String title, final String[] subtitles, final List entries,
            final Path containerPath, final int modifierMask) {
        return createTable(title, subtitles, entries, containerPath, modifierMask, false);
    }


    public Table createTable(final String title, final String[] subtitles, final List entries,
            final Path containerPath, final int modifierMask) {
        return createTable(title, subtitles, entries, containerPath, modifierMask, false);
    }


    /**
     * Starts with a "root" link to an empty Path, then for each element adds " . " and a link to
     * the prefix of the path ending at that element, giving "root . a . b".
     */
    public Element pathElement(final Path path) {
        ElementGroup group = new ElementGroup();
        group.add(getInspector().createLink("root", new Path()));
        for (Iterator it = path.getElementIterator(); it.hasNext();) {
            group.add(new Text(" . "));
            PathElement pelement = (PathElement) it.next();
            // upTo matches by identity, so the link target ends at exactly this element object.
            Element elm = getInspector().createLink(getInspector().prettyPrint(pelement), path.upTo(pelement));
            group.add(elm);
        }
        return group;
    }


    /**
     * Creates a Table with a title row, a subtitle row and one row per entry, in 2 or 3 columns
     */
    private Table createTable(final String title, final String[] subtitles, final List entries, final Path containerPath,
            final int modifierMask, final boolean subHeader) {
        // The subtitle count fixes the layout: 2 gives label and value columns, 3 adds a type
        // column. The title cell spans all of them.
        int columnMax = subtitles.length;
        if (columnMax < 2 || columnMax > 3) {
            throw new IllegalArgumentException("There must be 2 or 3 subtitles");
        }
        boolean extendedTable = columnMax == 3;
        Table table = new Table();
        Row row = new Row(new CellHeader(title, columnMax));
        row.setBgcolor(getInspector().getHeaderColor());
        table.add(row);
        row = new Row(new CellHeader(subtitles[0]), new CellHeader(subtitles[1]));
        if (extendedTable) {
            row.add(new CellHeader(subtitles[2]));
        }
        row.setBgcolor(getInspector().getHeaderColor());
        table.add(row);
        // With subHeader set, entries are visited in label order; otherwise in list order.
        Iterator iter = subHeader ? Iterators.sort(entries.iterator(), new BeanComparator("label")).iterator() : entries
                .iterator();
        while (iter.hasNext()) {
            Object obj = iter.next();
            // A String in the list becomes a left-aligned section header that spans every column,
            // not a data row.
            if (obj instanceof String) {
                CellHeader cell = new CellHeader((String) obj, columnMax);
                cell.setBgcolor(getInspector().getHeaderColor());
                cell.setAlign("left");
                table.add(new Row(cell));
                continue;
            }
            TableEntry entry = (TableEntry) obj;
            Path entryPath = containerPath.append(entry.getPathElement());
            Element el;
            // A prebuilt edit element takes precedence over the Inspector's read-only display of
            // the value.
            if (entry.getEditElement() != null) {
                el = entry.getEditElement();
            } else {
                el = getInspector().displayElement(entryPath, false);
            }
            row = new Row(createRowHeader(containerPath, entry, modifierMask), el);
            if (extendedTable) {
                String typeName = getInspector().typeName(entryPath.getSafeValue(), entry.getStaticType());
                // A null type name shows as an empty cell, so every row keeps the same column
                // count.
                Text type = new Text(typeName == null ? "" : typeName);
                row.add(type);
            }
            table.add(row);
        }
        return table;
    }


    public Inspector getInspector() {
        return inspector;
    }
}
