/*
 * JUnit tests that drive OptionParser.parse with argument arrays and check the stored values, the
 * exception types thrown and the arguments left over. Before each test, setUp builds a fresh
 * parser with two flags, -v/--verbose and -h/--help, and two valued options, -n/--name taking a
 * String and -s/--size taking an Integer. Tests that parse more than once call reset between
 * parses, because stored values otherwise carry over.
 */
package com.zallaria.util.cmdline;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class OptionParserTestCase extends TestCase
{
    private OptionParser parser;

    public OptionParserTestCase(String name)
    {
        super(name);
    }

    public static void main(String[] args) {
        TestRunner.main(new String[] { OptionParserTestCase.class.getName() });
    }

    public void setUp() throws Exception
    {
        super.setUp();
        parser = new OptionParser();
        Option option;
        
        option = new Option('v', "verbose", "Extra output messages", null);
        parser.addOption(option);

        option = new Option('h', "help", "Display the help", null);
        parser.addOption(option);

        option = new Option('n', "name", "The name", String.class);
        parser.addOption(option);

        option = new Option('s', "size", "The size", Integer.class);
        parser.addOption(option);
    }

    public void tearDown() throws Exception
    {
        super.tearDown();
        parser = null;
    }

    public static Test suite()
    {
        return new TestSuite(OptionParserTestCase.class);
    }

    public void testExceptions()
    {
        try
        {
            // verbose has no type, so giving it a value with = must fail.
            parser.parse(new String[] { "--verbose=true" });
            fail();
        }
        catch (UnexpectedArgument exception)
        {
        }

        try
        {
            // -n needs a value but is the last argument, so the index after it is past the end of
            // the array.
            parser.parse(new String[] { "-n" });
            fail();
        }
        catch (MissingArgumentException exception)
        {
        }

        try
        {
            parser.parse(new String[] { "-x" });
            fail();
        }
        catch (UnknownOptionException exception)
        {
        }

        try
        {
            // The rest of the token, 43g, is taken as the size value and must fail Integer
            // conversion.
            parser.parse(new String[] { "-s43g" });
            fail();
        }
        catch (IllegalFormatException exception)
        {
        }
    }

    public void testSimpleOptions()
    {
        parser.parse(new String[] { "-v" });
        assertTrue(parser.hasOption("verbose"));
        parser.reset();

        // Each letter of a bundled token is read as a separate flag.
        parser.parse(new String[] { "-vh" });
        assertTrue(parser.hasOption("verbose"));
        assertTrue(parser.hasOption("help"));
        parser.reset();

        parser.parse(new String[] { "--verbose", "--help" });
        assertTrue(parser.hasOption("verbose"));
        assertTrue(parser.hasOption("help"));
    }

    public void testStringOption()
    {
        // Text that follows a valued short option in the same token is its value.
        parser.parse(new String[] { "-nabc" });
        assertEquals("abc", parser.getValue("name"));
        parser.reset();

        parser.parse(new String[] { "-n", "abc" });
        assertEquals("abc", parser.getValue("name"));
        parser.reset();

        parser.parse(new String[] { "--name", "abc" });
        assertEquals("abc", parser.getValue("name"));
        parser.reset();

        parser.parse(new String[] { "--name=abc" });
        assertEquals("abc", parser.getValue("name"));
    }

    public void testIntOption()
    {
        parser.parse(new String[] { "-s123" });
        assertTrue(parser.getIntValue("size") == 123);
    }

    public void testQuotedArgument()
    {
        // The value "" has length 2 and starts and ends with a quote, so the parser strips both
        // quotes and stores the empty string.
        parser.parse(new String[] { "-n\"\"" });
        assertEquals("", parser.getValue("name"));
        parser.reset();

        parser.parse(new String[] { "-n", "\"\"" });
        assertEquals("", parser.getValue("name"));
    }

    public void testRules()
    {
        Option a = new Option('a', "a", "a", null);
        parser.addOption(a);

        Option b = new Option('b', "b", "b", null);
        parser.addOption(b);

        Option c = new Option('c', "c", "c", null);
        parser.addOption(c);

        parser.addRuleExactlyOne(a, b, c);
        try
        {
            // Two of the three options are present, a count of 2 against the rule's maximum of 1,
            // so checkRules throws after the options are read.
            parser.parse(new String[] { "-ab" });
            fail();
        }
        catch (UnsatisfiedRulesException exception)
        {
        }
    }

    public void testRemainingArgs()
    {
        String[] args;
        args = new String[0];
        verify(args, 0);

        // The offset is the index where parsing stops: here abc, at index 1, is the first argument
        // without a dash.
        args = new String[] { "-vh", "abc" };
        verify(args, 1);

        args = new String[] { "--verbose", "--help" };
        verify(args, 2);

        // A first argument without a dash ends parsing at once, so nothing is consumed.
        args = new String[] { "hello" };
        verify(args, 0);

        args = new String[] { "-v", "-", "abc" };
        // A lone dash, which names standard input, is not an option.
        verify(args, 1);
    }

    public void testMissingArgument()
    {
        // Parsing an empty array stores nothing, so lookups of an absent option give null.
        parser.parse(new String[0]);
        Object o;
        o = parser.getValue("name");
        assertNull(o);
        o = parser.getStringValue("name");
        assertNull(o);
    }

    private void verify(String[] args, int offset)
    {
        // remaining must equal the suffix of args that starts at offset, element by element.
        String[] remaining = parser.parse(args);
        assertTrue("Wrong number of arguments", remaining.length == args.length - offset);
        for (int i = 0; i < remaining.length; i++)
        {
            assertEquals(remaining[i], args[i + offset]);
        }

    }

}
