package com.zallaria.junit;

import com.zallaria.lang.Classes;
import com.zallaria.util.cmdline.OptionParser;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * A utility class that is used to create a test suite from a .jar file.
 *
 */
public class Util {

    /**
     * Traverse a file (directory or jar) and create a new test suite with all
     * found test cases.
     * @param file the file to use.
     * @return the test-suite containing all test-cases found.
     */
    public static TestSuite createJarTest(File file) {
        // The absolute path in the name shows which file the tests came from.
        TestSuite testSuite = new TestSuite("Test for " + file.getAbsolutePath());
        addTests(testSuite, file);
        return testSuite;
    }

    /**
     * Traverse the directory or jar in which the supplied class resides in to
     * create the test-suite.
     * @param classInDirectoryOrJar class the supplied class is used to create a
     *        new test-suite containing all JUnit test-cases that are found.
     * @return the test-suite
     * @see {@link #createJarTest(File)}
     */
    public static TestSuite createJarTest(Class classInDirectoryOrJar) {
        return createJarTest(Classes.getBase(classInDirectoryOrJar));
    }

    /**
     * Traverse the directory or jar and add all test-cases found to the
     * test-suite.
     * @param directoryOrJar file that the test-suite is build from.
     * @param testSuite test-suite add the test-cases to.
     * @see {@link #createJarTest(File)}
     */
    public static void addTests(TestSuite testSuite, File directoryOrJar) {
        // Traverse all class-files and add all tests found.
        Iterator allClasses = Classes.traverse(directoryOrJar);
        while (allClasses.hasNext()) {
            Class clazz = (Class) allClasses.next();
            if (isConcreteTestCaseClass(clazz)) {
                // addTestSuite builds a suite from the class's test methods.
                testSuite.addTestSuite(clazz);
            }
        }
    }

    /**
     * Verify that the class is a concrete test-class. Does it inherit from
     * junit.framework.TestCase, is it public and not abstract.
     * @param clazz class to verify.
     * @return true if the class is a test-class.
     */
    public static boolean isConcreteTestCaseClass(Class clazz) {
        // TestCase itself is abstract, so it fails the next check even though it is assignable.
        if (!TestCase.class.isAssignableFrom(clazz)) {
            return false;
        }
        int modifiers = clazz.getModifiers();
        // TestSuite can only instantiate public classes, and abstract ones cannot be created at
        // all.
        return !Modifier.isAbstract(modifiers) && Modifier.isPublic(modifiers);
    }

    /**
     * Runs a testsuite within the given test class.
     * @param testClass A test class. <b>Note</b> The "suite" method will be
     *        invoked and not the "main" method.
     */
    public static void run(Class testClass, String[] args) {
        // Arrays.asList is fixed-size, so it is copied into an ArrayList before anything is
        // appended.
        List arglist = new ArrayList(Arrays.asList(args));
        // "--" ends the options, so the class name is passed through to the runner as an argument.
        arglist.add("--");
        arglist.add(testClass.getName());
        OptionParser parser = createOptionParser();
        args = parser.safeParse((String[]) arglist.toArray(new String[0]));
        String runner = parser.getStringValue("runner");

        // Without the runner option the Swing runner is used.
        if (runner == null) {
            runner = "swing";
        }

        // The graphical runners use the normal class loader: their reloading one cannot load the
        // JDK's internal classes on Java 9 and later.
        String[] guiArgs = new String[args.length + 1];
        guiArgs[0] = "-noloading";
        System.arraycopy(args, 0, guiArgs, 1, args.length);

        if (runner.equals("text")) {
            TestRunner.main(args);
        } else if (runner.equals("swing")) {
            junit.swingui.TestRunner.main(guiArgs);
        } else if (runner.equals("awt")) {
            junit.awtui.TestRunner.main(guiArgs);
        } else {
            // Any other value fails before a runner starts.
            throw new RuntimeException("The runner value '" +
                    runner + "' is not recognized");
        }
    }

    /**
     * Creates the option parser.
     * @return the created option parser
     */
    static OptionParser createOptionParser() {
        OptionParser parser = new OptionParser();
        parser.addOption('r', "runner",
                "Specify what runner to run the tests with. " +
                "Must be either 'swing', 'awt, or 'text'.",
                String.class);
        return parser;
    }
}
