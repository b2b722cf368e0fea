package com.zallaria.util.cmdline;

/**
 * Exception thrown when an option was not recognized, for example a misspelled
 * option.
 */
public class UnknownOptionException extends OptionParserException
{
    /**
     * string is the option as typed, including its dashes, such as "-x".
     */
    public UnknownOptionException(String string)
    {
        super("Option " + string + " is not valid");
    }
}
