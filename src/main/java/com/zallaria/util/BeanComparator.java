package com.zallaria.util;

import com.zallaria.lang.Beans;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

/** 
 * A Comparator that is based on one or more JavaBeans properties.
 * Can be configured to sort on multiple properties and also change order in the middle of a sequence of sorts.
 */
public class BeanComparator implements Comparator {
    /** The fields that this comparator is going to sort by. */
    LinkedList fields = new LinkedList();
    /**
     * Only applies when both compared values are Strings. Other types always use their own
     * compareTo.
     */
    private boolean ignoreCase = true;

    public BeanComparator() {}

    /**
     * @param configuration A comma separated list of fields to sort by. "Id" or "&lt;Id" will
     * sort by Id ascending, "&gt;Id" will sort descending.
     */
    public BeanComparator(String configuration) {
        // Replaces the field list wholesale. An input with no tokens leaves the comparator with no
        // fields.
        setConfigurationString(configuration);
    }

    /**
     * @return A negative value if o1 is less than o2, a zero value if they are
     * equal and a positive value if o1 is greater than o2.
     */
    public int compare(Object o1, Object o2) {
        // With no fields the beans themselves are compared, with case ignored, regardless of the
        // ignoreCase setting.
        if (fields.isEmpty()) {
            return compareObjects(o1, o2);
        }
        Iterator iter = fields.iterator();
        while (iter.hasNext()) {
            FieldInfo fieldInfo = ((FieldInfo) iter.next());
            // The first field giving a non-zero result decides. Later fields only break ties.
            int result = compareProperty(fieldInfo.getPropertyName(), o1, o2);
            if (fieldInfo.isReverse()) {
                result = -result;
            }
            if (result != 0) return result;
        }
        return 0;
    }

    /** 
     * Looks for <code>propertyName</code> as the first sorting property. Adds it if not found, toggles its
     * order if found.
     */
    public void addOrToggle(String propertyName) {
        // Toggles only when the property is already first. If it sits further down, addFirst moves
        // it to the front as ascending.
        if (fields.isEmpty()) {
            addFirst(propertyName, false);
        } else {
            FieldInfo fieldInfo = (FieldInfo) fields.getFirst();
            if (fieldInfo.getPropertyName().equals(propertyName)) {
                fieldInfo.toggleReverse();
            } else addFirst(propertyName, false);
        }
    }

    /** 
     * Adds a new sorting instruction. If there is an existing instruction with the same property, the old
     * will be overwritten.
     */
    public void addFirst(String propertyName, boolean reverse) {
        // Removing first keeps each property at most once among entries added through the add
        // methods.
        remove(propertyName);
        fields.addFirst(new FieldInfo(propertyName, reverse));
    }

    /** 
     * Adds a new sorting instruction. If there is an existing instruction with the same property, the old
     * will be overwritten.
     */
    public void addLast(String propertyName, boolean reverse) {
        remove(propertyName);
        fields.addLast(new FieldInfo(propertyName, reverse));
    }

    /** 
     * Compares to objects. Uses the Comparable interface and ignores case of strings.
     */
    public static int compareObjects(Object o1, Object o2) {
        return compareObjects(o1, o2, true);
    }

    /** 
     * Removes a sorting instruction.
     */
    public void remove(String propertyName) {
        Iterator iter = fields.iterator();
        while (iter.hasNext()) {
            FieldInfo fieldInfo = ((FieldInfo) iter.next());
            if (fieldInfo.getPropertyName().equals(propertyName)) {
                iter.remove();
                // Stops at the first match. The parsed configuration may still hold a name twice.
                return;
            }
        }
    }

    /**
     * @param propertyName
     * @param o1
     * @param o2
     * @return Returns a negative value if the property on o1 is less the the
     * property on o2. Returns zero if they are equals. Positive if greater. 
     * Works with Comparable and ignores case when strings.
     */
    private int compareProperty(String propertyName, Object o1, Object o2) {
        Object property1 = getProperty(o1, propertyName);
        Object property2 = getProperty(o2, propertyName);
        // Nulls sort before any value. This happens before reversal, so a reversed field puts
        // nulls last.
        if (property1 == null) {
            return property2 == null ? 0 : -1;
        } else if (property2 == null) return +1;
        return compareObjects(property1, property2, isIgnoreCase());
    }

    /** 
     * Compares two objects. Uses the Comparable interface.
     * @param ignoreCase Set to true to ignore case when comparing strings.
     * @return Negative when o1 < o2, zero if they are equal and positive when o1 > o2.
     */
    public static int compareObjects(Object o1, Object o2, boolean ignoreCase) {
        // Non-Comparable values are compared by their toString text. A null argument throws
        // NullPointerException here.
        Comparable c1 = (o1 instanceof Comparable) ? (Comparable) o1 : o1.toString();
        Comparable c2 = (o2 instanceof Comparable) ? (Comparable) o2 : o2.toString();
        if (ignoreCase && (c1 instanceof String) && (c2 instanceof String)) {
            return ((String) c1).compareToIgnoreCase((String) c2);
        } else {
            try {
                // Unrelated Comparables, such as String versus Integer, throw. The fallback then
                // orders by class name, so "java.lang.String" sorts after "java.lang.Integer".
                return c1.compareTo(c2);
            } catch (Throwable t) {
                // Fall back to ordering by class name.
                return o1.getClass().getName().compareTo(o2.getClass().getName());
            }
        }
    }

    private void setConfigurationString(String s) {
        fields = parseConfigurationString(s);
    }
    /**
     * Tells whether case is ignored when comparing strings.
     */
    public boolean isIgnoreCase() {
        return ignoreCase;
    }

    /**
     * Set to true to ignore case when comparing strings.
     */
    public void setIgnoreCase(boolean b) {
        ignoreCase = b;
    }

    /**
     * @return The property with name <code>propertyName</code> in <code>object</code>.
     */
    private static Object getProperty(Object object, String propertyName) {
        return Beans.getProperty(object, propertyName);
    }

    /** 
     * Parses a comma separated list of properties to sort by.
     * See the constructor doc for <code>BeanComparator</code> for more information.
     */
    private static LinkedList parseConfigurationString(String s) {
        LinkedList fieldList = new LinkedList();
        StringTokenizer stringTokenizer = new StringTokenizer(s, ",");
        while (stringTokenizer.hasMoreTokens()) {
            String fieldString = stringTokenizer.nextToken();
            if (fieldString.length() == 0) throw new IllegalArgumentException(illegalFormat + s);
            // A leading ">" means descending. A leading "<" or no prefix means ascending, and the
            // prefix is dropped. For example, "a,<b,>c" gives a ascending, b ascending and c
            // descending.
            boolean reverse = fieldString.charAt(0) == '>';
            boolean dontCare = fieldString.charAt(0) == '<';
            String propertyName = (reverse || dontCare) ? fieldString.substring(1) : fieldString;
            fieldList.add(new FieldInfo(propertyName, reverse));
        }
        return fieldList;
    }

    private static final String illegalFormat = "BeanComparator: Illegal configuration String: ";

    /** 
     * Just a data holder holding the name of the field/property to compare and a flag
     * that tells whether the comparation should be reversed.
     */
    static class FieldInfo {
        private String propertyName;
        private boolean reverse;
        public FieldInfo(String propertyName, boolean reverse) {
            this.propertyName = propertyName;
            this.reverse = reverse;
        }
        public String getPropertyName() {
            return propertyName;
        }
        public boolean isReverse() {
            return reverse;
        }
        public void toggleReverse() {
            reverse = !isReverse();
        }
    }
}
