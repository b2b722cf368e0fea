package com.zallaria.util.cmdline;

/**
 * Exception thrown when at the end of the command stream an option should have
 * been followed by an argument
 */
public class MissingArgumentException extends OptionParserException
{
    /**
     * Thrown when the option's value would lie past the last argument.
     */
    public MissingArgumentException(Option option)
    {
        super("There is no argument for option " + option.getDescription());
    }
}
