package com.zallaria.util.cmdline;

import java.util.Collection;

/**
 * Exception thrown when some rule regarding several options are not satisfied.
 * {@link OptionParser#addRuleAtMostOne(Option, Option)} and
 * {@link OptionParser#addRuleExactlyOne(Option, Option)} are two examples of
 * such rules.
 */
public class UnsatisfiedRulesException extends OptionParserException
{
    private Collection rules;

    /**
     * No message is given to super; getMessage builds it from the rules.
     */
    public UnsatisfiedRulesException(Collection rules)
    {
        this.rules = rules;
    }

    public String getMessage()
    {
        // Only the first failed rule is explained; checkRules never throws this with an empty
        // collection.
        return ((Rule) rules.iterator().next()).explain();
    }
}
