/*
 * Renders a general object. It first writes a header table with the object's path, toString, type
 * and Javadoc link. It then writes tables of bean getters and, when the settings allow, of fields
 * and of no-argument methods. Each table is built by a member creator that walks the value's class
 * and each superclass, collects members and gives each a path element from the field or method
 * evaluator. An edit control is added where editing is allowed. Each writing method forwards to
 * the next handler after its own output.
 */
package com.zallaria.araspect.handlers;

import com.zallaria.araspect.MethodContainer;
import com.zallaria.araspect.Path;
import com.zallaria.araspect.PathElement;
import com.zallaria.araspect.TableEntry;
import com.zallaria.araspect.Utils;
import com.zallaria.araspect.evaluators.FieldEvaluator;
import com.zallaria.araspect.evaluators.MethodEvaluator;
import com.zallaria.html.Cell;
import com.zallaria.html.CellHeader;
import com.zallaria.html.Element;
import com.zallaria.html.ElementGroup;
import com.zallaria.html.HtmlWriter;
import com.zallaria.html.Row;
import com.zallaria.html.Table;
import com.zallaria.html.Text;
import com.zallaria.lang.Classes;
import com.zallaria.util.BeanComparator;
import com.zallaria.util.Iterators;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Handler for an object.
 *
 */
public class ObjectHandler extends Handler {
	static FieldEvaluator fieldEvaluator = new FieldEvaluator();
	static MethodEvaluator methodEvaluator = new MethodEvaluator();

	static {
		getFieldEvaluator().register();
		getMethodEvaluator().register();
	}

	void writeHeaderHtml(HtmlWriter writer) {
		Table table = new Table();

		Cell cell = new CellHeader("Object Info");
		cell.setBgcolor(getInspector().getHeaderColor());
		cell.setColspan(2);
		table.add(new Row(cell));

		table.add(new Row(new CellHeader("Path"), getHtmlUtils().pathElement(getPath())));
		table.add(new Row(new CellHeader("toString"), getInspector().displayElement(getPath(), getInspector().getShowFullToString())));
		ElementGroup group = new ElementGroup();
		// The type text comes through the facade, so the whole chain can format it. The Javadoc
		// link is left out when the value class is unknown.
		group.add(new Text(getFacade().typeName(getPath().getSafeValue(), getPath().getValueClass())));
		if (getPath().getValueClass() != null) {
			group.add(getHtmlUtils().createOmniDocLink(getPath().getValueClass(), "Javadoc"));
		}
		table.add(new Row(new CellHeader("type"), group));

		table.writeTo(writer);
		super.writeHeaderHtml(writer);
	}

	void writeInspectorHtml(HtmlWriter writer) {
		printMembers(new GetterCreator(), "Bean Attributes", writer);
		if (getSettings().getDisplayFields())
			printMembers(new FieldCreator(), "Fields", writer);
		if (getSettings().getDisplayMethods())
			printMembers(new MethodCreator(), "Methods", writer);
		super.writeInspectorHtml(writer);
	}

	/**
	 * Walks from the value's class up through each superclass, reusing one creator by resetting
	 * its class each time. A class name is added as a sub-header just before that class's entries,
	 * and classes with no entries are left out.
	 */
	void printMembers(MemberCreator mc, String title, HtmlWriter writer) {
		Path path = getPath();
		List data = new ArrayList();
		CellHeader hdrTitle = new CellHeader(title);
		Class clazz = path.getValueClass();
		while (clazz != null) {
			mc.setClazz(clazz);
			List tableEntries = mc.getTableEntries();
			if (!tableEntries.isEmpty()) {
				data.add(Classes.getName(clazz));
				data.addAll(tableEntries);
			}
			clazz = clazz.getSuperclass();
		}

		// The creator's modifier mask is passed on: static and final bits for getters and methods,
		// and also the access bits for fields.
		getHtmlUtils().createSubHeaderedTable(title, new String[]{
			"name", "value", "type"
		}, data, path, mc.getModifierMask()).writeTo(writer);
	}

	public static MethodEvaluator getMethodEvaluator() {
		return methodEvaluator;
	}

	public static FieldEvaluator getFieldEvaluator() {
		return fieldEvaluator;
	}

	/*Overrides superclass implementation*/

	public void addGetters(MethodContainer container) {
		Method method = null;
		Class inspClazz = getPath().getValueClass();
		BeanInfo beanInfo = null;
		try {
			// On an introspection failure the error is recorded and this method returns before
			// calling later handlers in the chain, so they add no getters either.
			beanInfo = Introspector.getBeanInfo(inspClazz);
		} catch (IntrospectionException ie) {
			getInspector().addError(ie);
			return;
		}

		PropertyDescriptor[] propDescs = beanInfo.getPropertyDescriptors();
		for (int i = 0; i < propDescs.length; i++) {
			method = propDescs[i].getReadMethod();
			if (method != null) {
				try {
					// Looks the read method up again on the inspected class by name with no
					// parameters. If that lookup fails, the error is recorded and the introspected
					// method is added anyway.
					method =
							inspClazz.getMethod(
									method.getName(),
									null);
				} catch (NoSuchMethodException nsme) {
					getInspector().addError(nsme);
				}
				container.add(method);
			}
		}

		//Add this manually since its' not considered a bean property
		container.add(Utils.getGetter(Object.class, "hashCode"));

		// Public methods, inherited ones included, that the utility judges to be getters are also
		// added, on top of the bean read methods.
		Method[] methods = inspClazz.getMethods();
		for (int i = 0; i < methods.length; i++) {
			method = methods[i];
			if (Utils.isGetter(method)) {
				container.add(method);
			}
		}
		super.addGetters(container);
	}

	/**
	 * Builds rows for getter methods, sorted by name, and uses the declared return type as the row
	 * type. A getter is editable only when the base checks pass and a matching setter exists on
	 * the current class.
	 */
	private class GetterCreator extends ObjectHandler.MemberCreator {

		public Class getStaticType(Member member) {
			return ((Method) member).getReturnType();
		}

		public PathElement createPathElement(Member member) {
			return getMethodEvaluator().createPathElement(member.getName());
		}

		public Collection getObjects() {
			return Iterators.sort(getGetters().iterator(), new BeanComparator("name"));
		}

		protected Collection getGetters() {
			return getFacade().getGetters().getMethodsFor(getClazz());
		}

		public boolean isEditable(HandlerFacade handler, Member member) {
			if (!super.isEditable(handler, member)) return false;
			Method writeMethod = Utils.getSetter(getClazz(), (Method) member);
			return writeMethod != null;
		}

		private GetterCreator() {
		}

	}

	/**
	 * Builds rows for public no-argument methods that are neither getters nor setters and do not
	 * share a name with a collected getter. Each row gets an execute button instead of an edit
	 * field, and its path element has its value set to null.
	 */
	private class MethodCreator extends GetterCreator {

		public PathElement createPathElement(Member member) {
			PathElement pe = getMethodEvaluator().createPathElement(member.getName());
			pe.setValueToNull();
			return pe;
		}

		public Collection getObjects() {
			MethodContainer cont = new MethodContainer();
			MethodContainer getters = getFacade().getGetters();
			// Gathers qualifying methods declared anywhere in the value's class hierarchy. It then
			// narrows them to those the container holds for the current class.
			for (Iterator it = Classes.superclasses(getPath().getValueClass()); it.hasNext(); ) {
				Method[] methods = ((Class) it.next()).getDeclaredMethods();
				for (int i = 0; i < methods.length; i++) {
					Method method = methods[i];
					/*
					Only public methods without arguments that are
					not already shown as accessors.
					*/
					if (Modifier.isPublic(method.getModifiers())
							&& method.getParameterTypes().length == 0
							&& !Utils.isGetter(method)
							&& !Utils.isSetter(method)
							&& !getters.containsName(method.getName())) {
						cont.add(method);
					}
				}
			}
			return Iterators.sort(Iterators.convert(cont.getMethodsFor(getClazz())), new BeanComparator("name"));
		}

		public boolean isEditable(HandlerFacade handler, Member member) {
			return true;
		}

		Element createEditElement(Member member, HandlerFacade fac, PathElement pathElement, boolean showClass) {
			return getHtmlUtils().createExecuteButton(getPath(), pathElement);
		}

		private MethodCreator() {
		}
	}

	/**
	 * Builds rows for fields declared directly on the current class, sorted by name and typed by
	 * the field's declared type. Each path element carries the declaring class name as well as the
	 * field name, so same-named fields in a class and its superclass stay distinct. Final fields
	 * are never editable.
	 */
	private class FieldCreator extends ObjectHandler.MemberCreator {

		public Class getStaticType(Member member) {
			return ((Field) member).getType();
		}

		public PathElement createPathElement(Member member) {
			return getFieldEvaluator().createPathElement(
					member.getDeclaringClass().getName(),
					member.getName());
		}

		public int getModifierMask() {
			return MOD_MASK_ALL;
		}

		public Collection getObjects() {
			List list = new ArrayList();
			Field[] fields = getClazz().getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				Field f = fields[i];
				/*
				Filter out transient fields of throwables
				*/
				boolean showField = true;
				// Transient fields are hidden for throwable classes. Separately, non-public fields
				// are hidden when the settings restrict display to public fields.
				if (Throwable.class.isAssignableFrom(getClazz())) {
					if (Modifier.isTransient(f.getModifiers())) {
						showField = false;
					}
				}
				/*
				Filter out non public fields if so configured.
				*/
				if (!Modifier.isPublic(f.getModifiers())
						&& getSettings().getDisplayOnlyPublicFields()) {
					showField = false;
				}
				if (showField) list.add(f);
			}
			Collections.sort(list, new BeanComparator("name"));
			return list;
		}

		public boolean isEditable(HandlerFacade handler, Member member) {
			if (!super.isEditable(handler, member)) return false;
			return !Modifier.isFinal(member.getModifiers());
		}

		private FieldCreator() {
		}
	}

	/**
	 * Base for the row builders. printMembers sets the current class before each getTableEntries
	 * call, and getObjects must return Member instances.
	 */
	private abstract class MemberCreator {

		public int getModifierMask() {
			return MOD_MASK_STATIC_FINAL;
		}

		public void setClazz(Class clazz) {
			this.clazz = clazz;
		}

		public Class getClazz() {
			return this.clazz;
		}

		public abstract Class getStaticType(Member member);

		public abstract PathElement createPathElement(Member member);

		public abstract Collection getObjects();

		public String getName(Member member) {
			return member.getName();
		}

		public boolean isEditable(HandlerFacade handler, Member member) {
			// Editing needs both the global edit setting and a handler chain for the member's type
			// that reports editable values.
			return getSettings().isEditEnabled() && handler.isEditable();
		}

		public List getTableEntries() {
			Collection objs = getObjects();
			List list = new ArrayList();
			for (Iterator it = objs.iterator(); it.hasNext(); ) {
				Member member = (Member) it.next();
				Class clazz = getStaticType(member);
				PathElement pe = createPathElement(member);

				Element editField = null;
				// The handler chain chosen for the member's static type, not its runtime value,
				// decides editability and builds the edit control. showClass is false only for
				// primitive types.
				HandlerFacade fac = getInspector().getHandlerForClass(clazz);
				boolean showClass = !clazz.isPrimitive();
				if (isEditable(fac, member)) {
					editField = createEditElement(member, fac, pe, showClass);
				}
				TableEntry entry = new TableEntry(
						pe,
						getName(member),
						clazz,
						editField
				);
				entry.setModifiers(member.getModifiers());
				list.add(entry);
			}
			return list;
		}

		Element createEditElement(Member member, HandlerFacade fac, PathElement pathElement, boolean showClass) {
			return fac.createEditElement(getPath(), pathElement, showClass);
		}

		private Class clazz;
	}

}
