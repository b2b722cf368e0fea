package com.zallaria.io;

import java.io.IOException;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 *
 * Tests the OsCommand object.
 *
 */
public class OSCommandTestCase extends TestCase {

    /**
     * @param name the name of the test.
     */
    public OSCommandTestCase(String name) {
        super(name);
    }

    public static void main(String[] args) {
        TestRunner.main(new String[] { OSCommandTestCase.class.getName() });
    }

    /**
     * Create a test-suite from these test cases.
     * @return the test suite.
     */
    public static Test suite() {
        return new TestSuite(OSCommandTestCase.class);
    }

    public void test() throws IOException {
        // This relies on an echo executable on the path that ends its output with '\n', as on
        // Unix-like systems.
        verifyNoInputCommand("echo hello", "hello\n");
        // echo ignores stdin, so the piped input must leave the output unchanged.
        verifyInputCommand("echo hello", "hello\n", "abc");
    }

    public void testResources() throws IOException {
        // If any resources are not cleaned up properly the following will
        // quickly run out of file descriptors.
        for (int i = 0; i < 100; i++) {
            OSCommand.execute("echo");
        }
    }

    private void verifyNoInputCommand(String command, String expected) throws IOException {
        OSCommand osCommand = new OSCommand(command);
        osCommand.execute();
        String out = osCommand.getOutput();
        Assert.assertEquals(expected, out);
    }

    private void verifyInputCommand(String command, String expected, String input) throws IOException {
        OSCommand osCommand = new OSCommand(command);
        // This must come before execute(), which reads the input when starting the process.
        osCommand.setInput(input);
        osCommand.execute();
        String out = osCommand.getOutput();
        Assert.assertEquals(expected, out);
    }
}
