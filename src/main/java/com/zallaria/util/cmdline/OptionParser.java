package com.zallaria.util.cmdline;

import com.zallaria.io.IndentableWriter;
import com.zallaria.lang.Strings;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Parser for command line arguments. This parser supports short and long
 * options, mandatory and optional values and logical relationship between
 * argument, for example, exactly one, at least one, or max one of a set of
 * arguments must be used. <code><pre>
 * public static void main(String[] args)
 * {
 *     OptionParser parser = new OptionParser();
 *     Option verbose = parser.addOption('v', &quot;verbose&quot;, &quot;Extra output (debugging)&quot;, null);
 *     ...
 *     Option filter = parser.addOption('f', &quot;filter&quot;, &quot;Filter expression to use&quot;, String.class);
 *     String[] remainingArguments = parser.safeParse(args);
 * }
 * </pre></code>
 */
public class OptionParser
{
    /**
     * Each option is stored twice, under its Character short name and its String long name.
     * Hashtable rejects null keys, so an option with a null long name fails in addOption.
     */
    private Map options = new Hashtable();
    /**
     * Values are keyed by long name only, and they persist across parse calls until reset().
     */
    private Map values = new Hashtable();

    private Collection rules = new ArrayList();
    /**
     * This stays null until checkRules finds a failed rule.
     */
    private Collection unsatisfiedRules;

    private String usage;
    private String explanation;

    /**
     * Adds an option to the set of accepted options.
     */
    public Option addOption(Option option)
    {
        // A later option with the same short or long name replaces the earlier mapping for that
        // key.
        options.put(new Character(option.getShortName()), option);
        options.put(option.getLongName(), option);
        return option;
    }

    /**
     * Adds an option to the set of accepted options with the given
     * configuration.
     */
    public Option addOption(char shortName, String longName, String description, Class argument)
    {
        return addOption(new Option(shortName, longName, description, argument));
    }

    /**
     * Parses the arguments and returns the remaining, unmatched arguments.
     * Parsing errors are not throws but handled automatically by
     * {@link #printHelp(OptionParserException)}. If you don't want any
     * automatic handling of errors, please use {@link #parse(String[])}.
     * 
     * @param args Arguments to parse
     * @return Remaining arguments that were not matched as options
     */
    public String[] safeParse(String[] args)
    {
        try
        {
            return parse(args);
        }
        catch (OptionParserException exception)
        {
            // System.exit does not return, so the null below is never returned.
            printHelp(exception);
            System.exit(1);
            return null;
        }
    }

    /**
     * Parses the arguments and returns the remaining, unmatched arguments.
     * Errors are throws as {@link OptionParserException}.
     * 
     * @param args Arguments to parse
     * @return Remaining arguments that were not matched as options
     * @throws OptionParserException
     */
    public String[] parse(String[] args)
    {
        // After the loop, i marks the first unconsumed argument, which becomes the start of the
        // returned array.
        int i = 0;
        for (i = 0; i < args.length; i++)
        {
            String arg = args[i];
            // The first argument without a dash, or a lone dash, ends option parsing; it and
            // everything after it are returned, even later dashed ones.
            if (!arg.startsWith("-") || arg.equals("-"))
                break; // Stop when remaining options doesn't start with dash.

            String value = null;
            Option o = null;
            if (arg.startsWith("--"))
            {
                if (arg.equals("--"))
                {
                    // The "--" itself is consumed and does not appear in the remaining arguments.
                    i++;
                    break; // Stop at "--"
                }

                int pos;

                /*
                 * Check for optional argument in the form 'arg=value' or
                 * '--arg'
                 */
                if ((pos = arg.indexOf('=')) >= 0)
                {
                    value = arg.substring((pos + 1));
                    arg = arg.substring(2, pos);
                }
                else
                {
                    arg = arg.substring(2);
                }

                o = (Option) options.get(arg);
                if (o == null)
                    throw new UnknownOptionException("--" + arg);

                // A flag given as --flag=value is rejected.
                if (pos >= 0 && !o.needsValue())
                {
                    throw new UnexpectedArgument(o, value);
                }

                if (o.needsValue())
                {
                    // The value is the next argument; ++i consumes it so the loop skips it.
                    if (pos == -1)
                        value = getValue(o, ++i, args);
                }
                else
                {
                    setValue(o, o.getValue(null));
                }
            }
            else
            {
                // Bundled short options such as "-vh" set each flag. A value option takes the rest
                // of the token ("-nabc" gives "abc") or, if it is last, the next argument.
                for (int j = 1; j < arg.length(); j++)
                {
                    char c = arg.charAt(j);

                    o = (Option) options.get(new Character(c));
                    if (o == null)
                        throw new UnknownOptionException("-" + c);

                    if (o.needsValue())
                    {
                        if (j < arg.length() - 1)
                        {
                            value = arg.substring(j + 1);
                            // This ends the inner loop, since the rest of the token was the value.
                            j = arg.length();
                        }
                        else
                        {
                            value = getValue(o, ++i, args);
                        }
                    }
                    else
                    {
                        setValue(o, o.getValue(null));
                    }
                }
            }

            // Only the last option handled in a token can have collected a value, so o is that
            // option here.
            if (o.needsValue())
            {
                // One pair of surrounding double quotes is removed, so "\"abc\"" becomes abc and
                // "\"\"" becomes the empty string.
                if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\""))
                {
                    value = value.substring(1, value.length() - 1);
                }
                setValue(o, o.getValue(value));
            }
        }

        // Rules are checked only after every option is read; a failure throws before the remaining
        // arguments are built.
        checkRules();
        // For example, {"-vh", "abc"} leaves i at 1, so remaining is {"abc"}.
        String[] remaining = new String[args.length - i];
        System.arraycopy(args, i, remaining, 0, remaining.length);
        return remaining;
    }

    /**
     * Returns <code>true</code> if the value of the option has been set
     * during {@link #parse(String[])} or {@link #safeParse(String[])}. The long
     * name of the option must be used.
     * 
     * @see #hasOption(Option)
     */
    public boolean hasOption(String longName)
    {
        return values.containsKey(longName);
    }

    /**
     * Returns <code>true</code> if the value of the option has been set
     * during {@link #parse(String[])} or {@link #safeParse(String[])}.
     * 
     * @see #hasOption(String)
     */
    public boolean hasOption(Option option)
    {
        return hasOption(option.getLongName());
    }

    /**
     * Returns the value of the option. The long name of the option must be
     * used. If the option was not present, <code>null</code> is returned.
     * Options without any arguments store a shared static object instance and
     * should be used to check wether a certain option was used or not.
     */
    public Object getValue(String longName)
    {
        // Returns null when the option is absent and NO_VALUE for flags.
        return values.get(longName);
    }

    public String getStringValue(String longName)
    {
        // Throws ClassCastException if the option's type is not String.
        return (String) getValue(longName);
    }

    public int getIntValue(String longName)
    {
        // An absent option yields 0, the same as an explicit 0.
        Integer i = (Integer) getValue(longName);
        if (i == null)
            return 0;
        return i.intValue();
    }

    /**
     * Shows the help (usage and options explanations) on <code>System.out</code>.
     */
    public void printHelp()
    {
        printHelp(null, null);
    }

    /**
     * Shows the help (usage and options explanations) on <code>System.out</code>.
     */
    public void printHelp(String message)
    {
        printHelp(message, null);
    }

    /**
     * Shows the help (usage and options explanations) on <code>System.out</code>.
     */
    public void printHelp(OptionParserException exception)
    {
        // The exception message is prefixed with "Error: ".
        printHelp("Error: " + exception.getMessage());
    }

    /**
     * Shows the help (usage and options explanations) on <code>System.out</code>.
     */
    public void printHelp(String message, PrintWriter out)
    {
        // The default writer wraps System.out; it is flushed at the end, not closed, so System.out
        // stays open.
        if (out == null)
            out = new PrintWriter(System.out);

        if (message != null)
            out.println(message);

        if (getUsage() != null)
            out.println("Usage: " + getUsage());

        if (getExplanation() != null)
            out.println(Strings.lineWrap(getExplanation(), 70));

        out.println();
        out.println("Valid options:");
        printOptions(out);
        out.println();
        printRules(out);

        out.flush();
    }

    /**
     * Adds a rule that specifies that exactly one of the given options must be
     * present.
     */
    public void addRuleExactlyOne(Option option, Option option2, Option option3, Option option4)
    {
        // IntervalRule skips null options, which is how the shorter overloads omit slots.
        IntervalRule rule = new IntervalRule();
        rule.addOption(option);
        rule.addOption(option2);
        rule.addOption(option3);
        rule.addOption(option4);
        rule.setMin(1);
        rule.setMax(1);
        addRule(rule);
    }

    /**
     * Adds a rule that specifies that exactly one of the given options must be
     * present.
     */
    public void addRuleExactlyOne(Option option, Option option2, Option option3)
    {
        addRuleExactlyOne(option, option2, option3, null);
    }

    /**
     * Adds a rule that specifies that exactly one of the given options must be
     * present.
     */
    public void addRuleExactlyOne(Option option, Option option2)
    {
        addRuleExactlyOne(option, option2, null, null);
    }

    /**
     * Adds a rule that specifies that at most one of the given options can be
     * present.
     */
    public void addRuleAtMostOne(Option option, Option option2, Option option3, Option option4)
    {
        // min keeps its default of 0, so no option is also accepted.
        IntervalRule rule = new IntervalRule();
        rule.addOption(option);
        rule.addOption(option2);
        rule.addOption(option3);
        rule.addOption(option4);
        rule.setMax(1);
        addRule(rule);
    }

    /**
     * Adds a rule that specifies that at most one of the given options can be
     * present.
     */
    public void addRuleAtMostOne(Option option, Option option2, Option option3)
    {
        addRuleAtMostOne(option, option2, option3, null);
    }

    /**
     * Adds a rule that specifies that at most one of the given options can be
     * present.
     */
    public void addRuleAtMostOne(Option option, Option option2)
    {
        addRuleAtMostOne(option, option2, null, null);
    }

    /**
     * Adds a rule for some options, see {@link IntervalRule} and especially
     * {@link IntervalRule#setMin(int)} and {@link IntervalRule#setMax(int)}.
     */
    public void addRule(Rule rule)
    {
        rules.add(rule);
    }

    /**
     * Returns a list of rules that have been checked and are not satisfied by
     * the current options.
     */
    public Collection getUnsatisfiedRules()
    {
        // Returns null if parse has not failed on a rule since the last reset.
        return unsatisfiedRules;
    }

    public void printOptions(PrintWriter out)
    {
        IndentableWriter writer = new IndentableWriter(out);

        // The column is the widest "long=<type>" text plus 2. The 6 added to the indentation
        // covers the "-x, --" prefix. For example, a widest "verbose" gives a column of 9, an
        // indentation of 15 and a wrap width of 55.
        int lengthOfLongest = 0;
        // The set removes the duplicate entries from the two keys per option; the printing order
        // is unspecified.
        Set unique = new HashSet(options.values());
        for (Iterator i = unique.iterator(); i.hasNext();)
        {
            Option option = (Option) i.next();
            if (option.getLongNameWithArg().length() > lengthOfLongest)
                lengthOfLongest = option.getLongNameWithArg().length();
        }

        lengthOfLongest += 2;
        int indentation = 6 + lengthOfLongest;
        writer.setIndentionString(Strings.spaces(indentation));

        for (Iterator i = unique.iterator(); i.hasNext();)
        {
            Option option = (Option) i.next();
            writer.print('-');
            writer.print(option.getShortName());
            writer.print(", --");
            writer.print(Strings.extend(option.getLongNameWithArg(), lengthOfLongest));
            writer.indent();
            // The wrap width never drops below 20, even for very long option names.
            writer.print(Strings.lineWrap(option.getExplanation(), Math.max(20, 70 - indentation)));
            writer.outdent();
            writer.println();
        }
    }

    public void printRules(PrintWriter out)
    {
        for (Iterator i = rules.iterator(); i.hasNext();)
        {
            Rule rule = (Rule) i.next();
            out.println(rule.explain());
        }
    }

    //
    // Private (and not public) methods
    //

    private static String getValue(Option option, int index, String[] args)
    {
        // An index past the end means the option's value is missing.
        if (index >= args.length)
            throw new MissingArgumentException(option);

        return args[index];
    }

    private void setValue(Option option, Object value)
    {
        // A repeated option overwrites its earlier value.
        values.put(option.getLongName(), value);
    }

    private void checkRules()
    {
        Collection unsatisfied = new ArrayList();
        for (Iterator j = rules.iterator(); j.hasNext();)
        {
            Rule rule = (Rule) j.next();
            if (!rule.check(this))
            {
                unsatisfied.add(rule);
            }
        }

        // Every rule is checked, so getUnsatisfiedRules lists all failures, while the exception
        // message explains only the first.
        if (unsatisfied.isEmpty())
            return;

        unsatisfiedRules = unsatisfied;
        throw new UnsatisfiedRulesException(unsatisfied);
    }

    /**
     * Clears parsed values so a parser can be reused; options and rules are kept.
     */
    void reset()
    {
        values = new Hashtable();
        unsatisfiedRules = null;
    }

    public String getUsage()
    {
        return usage;
    }

    public void setUsage(String usage)
    {
        this.usage = usage;
    }

    public String getExplanation()
    {
        return explanation;
    }

    public void setExplanation(String explanation)
    {
        this.explanation = explanation;
    }
}
