package com.zallaria.util.cmdline;

import com.zallaria.lang.Classes;

/**
 * Exception thrown when the format of some option value is wrong.
 */
public class IllegalFormatException extends OptionParserException
{

    /**
     * The message combines the rejected value with the name of the option's type.
     */
    public IllegalFormatException(Option option, String value)
    {
        super(value + " is not valid format for a(n) " + Classes.getName(option.getType()));
    }

    public IllegalFormatException(String string)
    {
        super(string);
    }

}
