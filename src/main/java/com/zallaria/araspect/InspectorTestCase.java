/*
 * Drives Inspector.process through TestRequest.inspect, which turns name-value pairs into request
 * parameters, over a root map holding a TestBean under "bean" plus whatever each test adds, and
 * reads the written HTML back as text. Each test requests a path, checks table titles, links and
 * values, and often requests the path a link carries, so the round trip from page to request is
 * tested as a browser would take it. Path elements are joined by '.', and a '.' inside one element
 * is written "$.".
 */
package com.zallaria.araspect;

import com.zallaria.araspect.handlers.GenericCollectionHandler;
import com.zallaria.araspect.handlers.ObjectHandler;
import com.zallaria.io.FileUtils;
import com.zallaria.lang.Classes;
import com.zallaria.test.TestBean;
import com.zallaria.test.TestRequest;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.servlet.GenericServlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import junit.framework.TestCase;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionForwards;

/**
 * Pages that Inspector.process writes for objects made here, requested as the links and forms of
 * the pages ask.
 */
public class InspectorTestCase extends TestCase {

    /**
     * Start of every link that has path as its first query parameter; debug and error pages put
     * their flag first, so those tests match the query text instead.
     */
    private static final String LINK = "href=\"" + TestRequest.URI + "?path=";

    /**
     * Rebuilt by setUp before every test, so entries a test adds do not reach the next; its keys
     * are what map-s- path elements look up.
     */
    private Map root;

    /**
     * Updates sent through a request are checked on this very object; its string property starts
     * as "hello".
     */
    private TestBean bean;

    public InspectorTestCase(String name) {
        super(name);
    }

    public void setUp() {
        bean = new TestBean();
        bean.setStringProperty("hello");
        root = new HashMap();
        root.put("bean", bean);
    }

    private String inspect(String[] parameters) {
        return TestRequest.inspect(root, parameters);
    }

    private static boolean hasTitle(String page, String title) {
        // (?s) lets .* cross line breaks, and \s* allows whitespace inside the <th> cell; the
        // title goes into the pattern unquoted, so titles passed here are plain words.
        return page.matches("(?s).*<th[^>]*>\\s*" + title + "\\s*</th>.*");
    }

    /**
     * Whether the Object Info shows value as the toString of the inspected object.
     */
    private static boolean showsValue(String page, String value) {
        // Pattern.quote makes the value match literally; it must be the whole content of the cell
        // after the toString header.
        return page.matches("(?s).*toString\\s*</th>\\s*<td>\\s*" + Pattern.quote(value) + "\\s*</td>.*");
    }

    public void testWalkPath() {
        // The bean's page has four tables, an about link and a link for each method, here the
        // getter.
        String page = inspect(new String[] { "path", "map-s-bean" });
        assertTrue(hasTitle(page, "Object Info"));
        assertTrue(hasTitle(page, "Bean Attributes"));
        assertTrue(hasTitle(page, "Fields"));
        assertTrue(hasTitle(page, "Methods"));
        assertTrue(page.indexOf(LINK + "map-s-bean&amp;about=true\"") >= 0);
        String link = "map-s-bean.mth-getStringProperty";
        assertTrue(page.indexOf(LINK + link + "\"") >= 0);

        // Following the getter's link evaluates it on the bean.
        page = inspect(new String[] { "path", link });
        // The header's parent link and the path's elements lead back.
        assertTrue(page.indexOf(LINK + "map-s-bean\">") >= 0);
        assertTrue(page.indexOf("getStringProperty()") >= 0);
        assertTrue(showsValue(page, "hello"));
        // The type shows the length: "hello" has five chars, so String(5).
        assertTrue(page.indexOf("String(5)") >= 0);
    }

    public void testUpdateField() {
        String field = "fld-com$.zallaria$.test$.TestBean-";
        // "042" is read as 42; the field is named by its declaring class, with package dots
        // written $. so they are not taken as path separators.
        inspect(new String[] { "path", "map-s-bean", "update", field + "intProperty", "newvalue", "042" });
        assertEquals(42, bean.getIntProperty());

        // The null checkbox wins over the text field.
        inspect(new String[] { "path", "map-s-bean", "update", field + "stringProperty",
                "newvalue", "x", "null", "dummy" });
        assertNull(bean.getStringProperty());

        // "many" does not parse as an int, so the field keeps 42 and the page lists the error
        // instead of failing.
        String page = inspect(new String[] { "path", "map-s-bean", "update", field + "intProperty",
                "newvalue", "many" });
        assertEquals(42, bean.getIntProperty());
        assertTrue(page.indexOf("The following errors occured") >= 0);
    }

    public void testFieldOfHiddenClass() throws Exception {
        // A class that the inspector's class loader does not see, as a container hides its own.
        ClassLoader loader = new URLClassLoader(new URL[] { Classes.getBase(TestBean.class).toURI().toURL() }, null);
        Object hidden = loader.loadClass(TestBean.class.getName()).newInstance();
        // The setter is called by reflection because a cast to the test's own TestBean would fail
        // across loaders.
        hidden.getClass().getMethod("setIntProperty", new Class[] { int.class }).invoke(hidden,
                new Object[] { new Integer(4242) });
        root.put("hidden", hidden);
        // The field path names the class as text, and the page still reads 4242 from the hidden
        // instance.
        String page = inspect(new String[] { "path", "map-s-hidden.fld-com$.zallaria$.test$.TestBean-intProperty" });
        assertTrue(showsValue(page, "4242"));
    }

    public void testArrayOfSubtype() {
        // Its getGenericInterfaces gives a Class[] as a Type[].
        root.put("type", String[].class);
        assertTrue(hasTitle(inspect(new String[] { "path", "map-s-type" }), "Bean Attributes"));
    }

    public void testUpdateThroughSetter() {
        // An update naming the getter changes the property behind it, so the bean now holds "set".
        inspect(new String[] { "path", "map-s-bean", "update", "mth-getStringProperty", "newvalue", "set" });
        assertEquals("set", bean.getStringProperty());
    }

    public void testExecute() {
        TestObject object = new TestObject();
        root.put("object", object);
        String page = inspect(new String[] { "path", "map-s-object" });
        // Each method gets a form whose execute control carries the method's path element.
        assertTrue(page.indexOf("name=\"execute\" value=\"mth-incrementPublicInt\"") >= 0);
        // Each form keeps the path.
        assertTrue(page.indexOf("<input type=\"hidden\" name=\"path\" value=\"map-s-object\"/>") >= 0);

        // Sending that element runs the method on the object in root; the test then reads its
        // public field directly.
        inspect(new String[] { "path", "map-s-object", "execute", "mth-incrementPublicInt" });
        assertEquals(25, object.publicInt);
    }

    public void testCollections() {
        root.put("list", new ArrayList(Arrays.asList(new String[] { "a", "b", "c" })));
        root.put("ints", new int[] { 7, 8 });
        root.put("objects", new Object[] { "p", "q" });
        root.put("vector", new Vector(Arrays.asList(new String[] { "x", "y" })));
        // A List, an Iterator, an Enumeration, an int[] and an Object[] each get the Elements
        // table and still the Bean Attributes table.
        String[] paths = { "map-s-list", "map-s-list.mth-iterator", "map-s-vector.mth-elements",
                "map-s-ints", "map-s-objects" };
        for (int i = 0; i < paths.length; i++) {
            String page = inspect(new String[] { "path", paths[i] });
            assertTrue(paths[i], hasTitle(page, "Elements"));
            assertTrue(paths[i], hasTitle(page, "Bean Attributes"));
            // Element links append coll-N to the current path; N counts from 0.
            assertTrue(paths[i], page.indexOf(LINK + paths[i] + ".coll-1\"") >= 0);
        }
        // Index 1 of elements() over x, y is "y", and index 1 of {7, 8} is 8.
        assertTrue(showsValue(inspect(new String[] { "path", "map-s-vector.mth-elements.coll-1" }), "y"));
        assertTrue(showsValue(inspect(new String[] { "path", "map-s-ints.coll-1" }), "8"));
    }

    public void testMapSortedByKey() {
        root.put("a", "first");
        root.put("c", "third");
        // No parameters give the root page; though root is a HashMap, its links come in key order
        // a, bean, c.
        String page = inspect(new String[] {});
        int a = page.indexOf(LINK + "map-s-a\"");
        int b = page.indexOf(LINK + "map-s-bean\"");
        int c = page.indexOf(LINK + "map-s-c\"");
        assertTrue(a >= 0 && a < b && b < c);
        assertTrue(showsValue(inspect(new String[] { "path", "map-s-c" }), "third"));
    }

    public void testStrutsRegistry() {
        ActionForwards forwards = new ActionForwards();
        forwards.addForward(new ActionForward("success", "/done.jsp", false));
        root.put("forwards", forwards);
        // A Struts ActionForwards gets a Forwards table; each forward is reached by name through a
        // strutsForwards- element, and its page shows the forward's path.
        String page = inspect(new String[] { "path", "map-s-forwards" });
        assertTrue(hasTitle(page, "Forwards"));
        String link = "map-s-forwards.strutsForwards-success";
        assertTrue(page.indexOf(LINK + link + "\"") >= 0);
        assertTrue(inspect(new String[] { "path", link }).indexOf("/done.jsp") >= 0);
    }

    public void testCollectionLimit() {
        root.put("list", Arrays.asList(new String[] { "a", "b", "c", "d" }));
        InspectorSettings settings = InspectorSettings.getInstance();
        int limit = settings.getCollectionLimit();
        // Limit 2 with four elements links only coll-0 and coll-1; the settings instance is
        // shared, so finally restores the old limit even when an assertion fails.
        settings.setCollectionLimit(2);
        try {
            String page = inspect(new String[] { "path", "map-s-list" });
            assertTrue(page.indexOf(LINK + "map-s-list.coll-1\"") >= 0);
            assertTrue(page.indexOf(LINK + "map-s-list.coll-2\"") < 0);
        } finally {
            settings.setCollectionLimit(limit);
        }
    }

    /**
     * A caller's own handler: lists a TestBean's string property under the title "Strings".
     */
    public static class StringsHandler extends GenericCollectionHandler {
        /**
         * One row whose path element calls getStringProperty, carrying the text "first" that the
         * test looks for.
         */
        protected Iterator getEntryIterator() {
            List entries = new ArrayList();
            entries.add(new TableEntry(ObjectHandler.getMethodEvaluator().createPathElement(
                    "getStringProperty"), "first", null, null));
            return entries.iterator();
        }

        public String getTitle() {
            return "Strings";
        }
    }

    public void testRegisterHandler() {
        // After registering by class, a TestBean's page shows this handler's Strings table.
        Inspector.registerHandler(TestBean.class, StringsHandler.class);
        String page = inspect(new String[] { "path", "map-s-bean" });
        assertTrue(hasTitle(page, "Strings"));
        assertTrue(page.indexOf("first") >= 0);
    }

    public void testAbout() throws Exception {
        java.util.Properties file = new java.util.Properties();
        // Reads the resource that Properties loads, so the expected name and version come from the
        // file, not from the test.
        InputStream in = Inspector.class.getResourceAsStream("araspect.properties");
        file.load(in);
        in.close();
        String page = inspect(new String[] { "path", "map-s-bean", "about", "true" });
        assertTrue(page.indexOf("<h2>" + file.getProperty("name") + "</h2>") >= 0);
        assertTrue(page.indexOf("version " + file.getProperty("version")) >= 0);
        assertTrue(page.indexOf(LINK + "map-s-bean\">") >= 0);
    }

    public void testErrorPage() {
        Exception exception = new IllegalStateException("broken page");
        StringWriter out = new StringWriter();
        // Passing an exception selects the error page: message, stack trace down to this method's
        // frame, and a link into the exception with isErrorPage ahead of path.
        Inspector.process(TestRequest.create(new HashMap()), exception, root, out);
        String page = out.toString();
        assertTrue(page.indexOf("araSpect error page") >= 0);
        assertTrue(page.indexOf("broken page") >= 0);
        assertTrue(page.indexOf("at com.zallaria.araspect.InspectorTestCase.testErrorPage") >= 0);
        assertTrue(page.indexOf("?isErrorPage=true&amp;path=mth-getException\"") >= 0);

        // A later request keeps to the same exception.
        page = inspect(new String[] { "isErrorPage", "true", "path", "mth-getException" });
        assertTrue(page.indexOf("java.lang.IllegalStateException: broken page") >= 0);
    }

    public void testDebug() {
        // Debug mode adds inspector and testObject to the root's links and keeps debug=true in
        // each link; the inspector's page lists its evaluators and handlers.
        String page = inspect(new String[] { "debug", "true" });
        assertTrue(page.indexOf("debug = true") >= 0);
        assertTrue(page.indexOf("?debug=true&amp;path=map-s-inspector\"") >= 0);
        assertTrue(page.indexOf("?debug=true&amp;path=map-s-testObject\"") >= 0);
        page = inspect(new String[] { "debug", "true", "path", "map-s-inspector" });
        assertTrue(hasTitle(page, "Evaluators"));
        assertTrue(hasTitle(page, "Handlers"));
    }

    public void testFile() throws Exception {
        // createTempFile then delete gives a unique unused name, which mkdir turns into an empty
        // directory.
        File directory = File.createTempFile("inspected", "");
        directory.delete();
        directory.mkdir();
        File[] files = { new File(directory, "one.txt"), new File(directory, "two.txt") };
        for (int i = 0; i < files.length; i++) {
            new FileWriter(files[i]).close();
        }
        root.put("directory", directory);
        try {
            String page = inspect(new String[] { "path", "map-s-directory" });
            assertTrue(hasTitle(page, "Files"));
            // Link parameters are URL-encoded, so the '$' escaping the dot in two.txt appears as
            // %24 in the href.
            String link = "map-s-directory.dirfile-s-two%24.txt";
            assertTrue(page.indexOf(LINK + link + "\"") >= 0);

            // The request carries the decoded path; a plain file gets no Files table, only its own
            // members.
            page = inspect(new String[] { "path", "map-s-directory.dirfile-s-two$.txt" });
            assertTrue(page.indexOf(files[1].getPath()) >= 0);
            assertTrue(hasTitle(page, "Bean Attributes"));
            assertTrue(!hasTitle(page, "Files"));
        } finally {
            // Removes the directory even when an assertion fails.
            FileUtils.delete(directory);
        }
    }

    public void testStringWhole() {
        StringBuffer text = new StringBuffer();
        // word0 to word9 take 6 chars each and word10 to word99 take 7, so the text is 60 + 630 =
        // 690 chars.
        for (int i = 0; i < 100; i++) {
            text.append("word").append(i).append(' ');
        }
        root.put("text", text.toString());
        String page = inspect(new String[] { "path", "map-s-text" });
        // By default the page leaves out the end of a long toString and offers a link asking for
        // the whole text.
        assertTrue(page.indexOf("word99") < 0);
        assertTrue(page.indexOf("map-s-text&amp;fullToString=true") >= 0);
        page = inspect(new String[] { "path", "map-s-text", "fullToString", "true" });
        assertTrue(page.indexOf("word99") >= 0);
        // With fullToString the whole text shows, with its length String(690).
        assertTrue(page.indexOf("String(" + text.length() + ")") >= 0);
    }

    public void testServletContext() {
        Map parameters = new HashMap();
        parameters.put("greeting", "Hello there");
        // The proxy answers getInitParameter from the map and getInitParameterNames with its keys,
        // so the context shows one init parameter.
        root.put("context", TestRequest.proxy(ServletContext.class, parameters));
        String page = inspect(new String[] { "path", "map-s-context" });
        assertTrue(hasTitle(page, "Init Parameters"));
        String link = "map-s-context.ctxinit-s-greeting";
        assertTrue(page.indexOf(LINK + link + "\"") >= 0);
        assertTrue(showsValue(inspect(new String[] { "path", link }), "Hello there"));
    }

    public void testServlet() throws Exception {
        Map parameters = new HashMap();
        parameters.put("mode", "fast");
        GenericServlet servlet = new GenericServlet() {
            public void service(ServletRequest request, ServletResponse response) {
            }
        };
        // init stores the proxy config; GenericServlet passes getServletName on to the config, and
        // the proxy answers a no-argument String getter with its own name.
        servlet.init((ServletConfig) TestRequest.proxy(ServletConfig.class, parameters));
        root.put("servlet", servlet);
        String page = inspect(new String[] { "path", "map-s-servlet" });
        assertTrue(hasTitle(page, "Init Parameters"));
        assertTrue(page.indexOf(LINK + "map-s-servlet.servletinit-s-mode\"") >= 0);
        assertTrue(hasTitle(page, "Bean Attributes"));
        assertTrue(hasTitle(page, "Fields"));
        assertTrue(hasTitle(page, "Methods"));
        String link = "map-s-servlet.mth-getServletName";
        assertTrue(page.indexOf(LINK + link + "\"") >= 0);
        // Hence the method's value reads "getServletName".
        assertTrue(showsValue(inspect(new String[] { "path", link }), "getServletName"));
    }
}
