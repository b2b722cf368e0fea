/*
 * Tests how IndentableWriter places its indention string. setUp wraps a fresh StringWriter and
 * sets the indention to a tab; each test indents, writes, and then compares everything written so
 * far. The expected results show that indention is written only before non-empty line content, so
 * empty strings and bare newlines never get tabs.
 */
package com.zallaria.io;

import com.zallaria.lang.Strings;

import java.io.IOException;
import java.io.StringWriter;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class IndentableWriterTestCase extends TestCase {

    private IndentableWriter writer;
    private StringWriter subWriter;
    /**
     * testPrintln expects this separator after each line, because println ends lines through
     * PrintWriter rather than with a plain '\n'.
     */
    private String nl = Strings.LINE_SEPARATOR;


    /**
     * @param name the name of the test.
     */
    public IndentableWriterTestCase(final String name) {
        super(name);
    }

    public static void main(String[] args) {
        TestRunner.main(new String[] { IndentableWriterTestCase.class.getName() });
    }

    public void setUp() {
        // subWriter is kept so verify can read the raw output underneath the writer.
        writer = new IndentableWriter(subWriter = new StringWriter());
        writer.setIndentionString("\t");
    }

    public void tearDown() {
        writer = null;
    }

    public static Test suite() {
        return new TestSuite(IndentableWriterTestCase.class);
    }

    public void testEmptyString() throws IOException {
        writer.write("");
        verify("");
    }

    public void testEmptyStringWithIndention() throws IOException {
        writer.indent();
        writer.write("");
        verify("");
    }

    public void testStringWithoutIndention() throws IOException {
        writer.write("hello");
        verify("hello");
    }

    public void testDontIndent() throws IOException {
        writer.indent();
        writer.dontIndent();
        writer.write("hello");
        verify("hello");
        writer.doIndent();
        // The newline sets the indention flag again, so after doIndent "world" gets one tab while
        // "hello" stayed unindented.
        writer.write("\nworld");
        verify("hello\n\tworld");
    }

    public void testMultiLines() throws IOException {
        writer.indent();
        writer.write("hello\nworld");
        verify("\thello\n\tworld");
    }

    public void testEmptyLines() throws IOException {
        writer.indent();
        writer.write("\n\n\n");
        // Each newline goes straight through, and the zero-length segments between them return
        // early, so no tab is written.
        verify("\n\n\n");
    }

    public void testEmptyLinesBetweenStrings() throws IOException {
        writer.indent();
        writer.write("hello\n\nworld");
        verify("\thello\n\n\tworld");
    }

    public void testPrintln() {
        writer.indent();
        writer.println("A");
        writer.println("B");
        verify("\tA" + nl + "\tB" + nl);
    }

    /**
     * The check covers the whole accumulated output, so a second call includes text from earlier
     * writes.
     */
    private void verify(String excepted) {
        Assert.assertEquals(excepted, subWriter.toString());
    }
}
