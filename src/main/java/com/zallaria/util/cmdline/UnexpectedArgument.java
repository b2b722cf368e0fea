package com.zallaria.util.cmdline;

/**
 * Exception thrown when there is an argument as in --option=value but --option
 * is a non-argument option. 
 */
public class UnexpectedArgument extends OptionParserException
{

    /**
     * value is the text after '=' in --option=value, quoted back in the message.
     */
    public UnexpectedArgument(Option option, String value)
    {
        super("The option `" + option.getDescription()
            + "' does not take any argument. `" + value + "' was given.");
    }

}
