/*
 * A test on the parsed options, plus its help-text explanation.
 */
package com.zallaria.util.cmdline;

public abstract class Rule
{
    public abstract boolean check(OptionParser parser);

    public abstract String explain();
}
